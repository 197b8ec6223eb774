package com.alneno.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alneno.base.R;
import com.alneno.base.view.custom.LoadingView;
import com.blankj.utilcode.util.BarUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面基类：把类型参数指定的 ViewBinding 填充到 {@link #mBinding}，
 * {@link #isShowActionBar()} 返回 true 时在其上方加标题栏，然后依次执行
 * {@link #beforeInitView()}、{@link #initView()} 和 {@link #onEvent()}。
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB mBinding;
    public ImageView mIvLeftBack;
    public TextView mTvCenterTitle;
    public TextView mTvRightSubTitle;
    public ImageView mIvRight;
    public boolean mCurrentIsNightMod;
    private LoadingView loadingView;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentIsNightMod = isNightMode(this);
        mBinding = inflateBinding(getLayoutInflater());
        if (mBinding != null) {
            if (isShowActionBar()) {
                LinearLayout root = new LinearLayout(this);
                root.setOrientation(LinearLayout.VERTICAL);
                View bar = getLayoutInflater().inflate(R.layout.layout_base_action_bar, root, false);
                root.addView(bar);
                root.addView(mBinding.getRoot(), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                setContentView(root);
                mIvLeftBack = bar.findViewById(R.id.iv_left_back);
                mTvCenterTitle = bar.findViewById(R.id.tv_center_title);
                mTvRightSubTitle = bar.findViewById(R.id.tv_right_sub_title);
                mIvRight = bar.findViewById(R.id.iv_right);
                click(mIvLeftBack, v -> onBackPressed());
                if (getTitle() != null) {
                    mTvCenterTitle.setText(getTitle());
                }
            } else {
                setContentView(mBinding.getRoot());
            }
        }
        beforeInitView();
        initView();
        // 在 initView 中自行关闭的页面（如缺少参数）不再绑定事件
        if (!isFinishing()) {
            onEvent();
        }
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        // 沿继承链上行，记下每层类型变量的实参，取 BaseActivity 自身声明的 ViewBinding
        Map<TypeVariable<?>, Type> args = new HashMap<>();
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                Type[] actual = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
                TypeVariable<?>[] vars = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    args.put(vars[i], args.getOrDefault(actual[i], actual[i]));
                }
            }
        }
        Type arg = args.get(BaseActivity.class.getTypeParameters()[0]);
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            return (VB) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void beforeInitView() {
    }

    public abstract void initView();

    public abstract void onEvent();

    /** 是否显示通用标题栏。 */
    public boolean isShowActionBar() {
        return true;
    }

    /** 返回键：页面已自行处理时返回 true。 */
    public boolean onHandleOnBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onHandleOnBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTvCenterTitle != null) {
            mTvCenterTitle.setText(title);
        }
    }

    public void click(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showRightTv(boolean show) {
        if (mTvRightSubTitle != null) {
            mTvRightSubTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightTvText(CharSequence text) {
        if (mTvRightSubTitle != null) {
            mTvRightSubTitle.setText(text);
            mTvRightSubTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTvTextSize(float sp) {
        if (mTvRightSubTitle != null) {
            mTvRightSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public void showRightIm(boolean show) {
        if (mIvRight != null) {
            mIvRight.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadingDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingView = new LoadingView(this);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            loadingView.setPadding(pad, pad, pad, pad);
            loadingView.setBackgroundColor(0xCC000000);
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        loadingView.setMessage(message);
        loadingDialog.show();
    }

    public void hideDialog() {
        if (loadingDialog != null && !isFinishing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    /** 页面正在关闭时也隐藏加载框。 */
    public void hideDialogForce() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** 给 view 底部加上导航栏高度的内边距。 */
    public void setViewNavigationHeight(View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingBottom() + getNavigationBarHeightApi15());
        }
    }

    /** 给 view 顶部加上状态栏高度的内边距（用于页面自带的标题栏）。 */
    public void setViewHeight(View view) {
        setViewSystemBarHeight(view);
    }

    public void setViewSystemBarHeight(View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + BarUtils.getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public int getNavigationBarHeightApi15() {
        return BarUtils.isNavBarVisible(this) ? BarUtils.getNavBarHeight() : 0;
    }

    public boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected void onDestroy() {
        hideDialogForce();
        super.onDestroy();
    }
}
