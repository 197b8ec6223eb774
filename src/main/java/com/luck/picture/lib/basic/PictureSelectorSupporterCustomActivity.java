/*
 * Hosts the custom picture-selector fragment in a full-screen container. onCreate styles the
 * system bars, inflates the container layout, pads its bottom on Android 15 and later, then
 * injects PictureSelectorCustomFragment through FragmentInjectManager. Language comes from the
 * shared PictureSelectionConfig singleton, both when the base context is attached and again on
 * every configuration change. finish applies the configured exit animation.
 */
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelectorCustomFragment;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.language.PictureLanguageUtils;
import com.luck.picture.lib.utils.UiModeUtil;
import com.alneno.mediapick.R;

public class PictureSelectorSupporterCustomActivity extends AppCompatActivity {

    /**
     * Bar styling runs on every resume as well as at creation, so each return to the foreground
     * applies it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 设置沉浸式状态栏
        immersive();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置沉浸式状态栏
        immersive();
        setContentView(R.layout.ps_activity_container);
        // 设置容器底部内边距
        setNavigationPadding();
        // 实例相关业务Fragment
        setupFragment();
    }

    /**
     * On API 35 and later, the bottom padding of the container comes from a dimension resource
     * looked up by name at runtime. When the lookup returns 0 (not found), the padding is 0. Below
     * API 35 the container keeps its inflated padding.
     */
    private void setNavigationPadding() {
        // Android 15 及以上为容器设置底部内边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            int bottomPadding = 0;
            Resources resources = getResources();
            String defType = StringDecoder._se_v1("").intern();
            String defPackage = StringDecoder._se_v1("").intern();
            int resourceId = resources.getIdentifier(StringDecoder._se_v1("").intern(), defType, defPackage);
            if (resourceId > 0) {
                bottomPadding = resources.getDimensionPixelSize(resourceId);
            }
            // Must run after setContentView, because support_container belongs to that layout and
            // findViewById would otherwise return null.
            findViewById(R.id.support_container).setPadding(0, 0, 0, bottomPadding);
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    private void immersive() {
        // Dark mode is read from the application context on each call, and the chain below
        // receives its negation.
        boolean isDarkMode = UiModeUtil.isDarkMode(getApplicationContext());
        ImmersionBar.r0(this)
                .g0(R.color.color_FFFFFF_17181A)
                .L(R.color.color_FFFFFF_17181A)
                .i0(!isDarkMode)
                .D();
    }

    /**
     * Fragment实例化
     */
    private void setupFragment() {
        FragmentInjectManager.injectFragment(this, PictureSelectorCustomFragment.TAG, PictureSelectorCustomFragment.newInstance());
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // The context handed to super is the one PictureContextWrapper.wrap returns for the
        // configured language and default language, so the activity's resources come from it.
        super.attachBaseContext(PictureContextWrapper.wrap(newBase,
                PictureSelectionConfig.getInstance().language,
                PictureSelectionConfig.getInstance().defaultLanguage));
    }

    @Override
    public void finish() {
        super.finish();
        // The enter animation is 0 and the exit animation is taken from
        // PictureSelectionConfig.selectorStyle, which must be set by the time finish is called.
        overridePendingTransition(0, PictureSelectionConfig.selectorStyle.getWindowAnimationStyle().activityExitAnimation);
    }

    /**
     * 初始化语言配置
     */
    public void initAppLanguage() {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // The language is applied only when it is not -2 and the selector is not camera-only.
        if (config.language != -2 && !config.isOnlyCamera) {
            PictureLanguageUtils.setAppLanguage(this, config.language, config.defaultLanguage);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the configured language after super has handled each configuration change.
        initAppLanguage();
    }
}
