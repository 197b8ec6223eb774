/*
 * Hosts the group notification screen as tabbed pages: a ViewPager2 filled by GroupAidPageAdapter,
 * with tab labels from the group_aid_tab string array linked by TabLayoutMediator. An optional
 * source string from startWithSource is forwarded to the adapter and switches the title to the
 * apply-list title. Tab labels are rebuilt as bold or normal spans as the selection changes, and
 * the first tab is bolded directly because the listener is registered after the tabs exist.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alneno.base.activity.BaseActivity;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import app.messenger.client.module.chat.adapter.GroupAidPageAdapter;
import app.messenger.client.module.chat.databinding.ActivityGroupAidBinding;

/**
 * 群通知界面
 */
public class GroupApplyListActivity extends BaseActivity<ActivityGroupAidBinding> {

    public String source;

    public GroupAidPageAdapter adapter;

    public static void start(final Context ctx) {
        Intent intent = new Intent(ctx, GroupApplyListActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Unlike start, which leaves source null and so keeps the notice title, any non-empty source
     * here switches to the apply-list title.
     */
    public static void startWithSource(final Context ctx, String source) {
        Intent intent = new Intent(ctx, GroupApplyListActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), source);
        ctx.startActivity(intent);
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.groupAidVp);
        source = getIntent().getStringExtra(StringDecoder._se_v1("").intern());

        setTitle(getString(R.string.group_notice_title));
        // The notice title is set first and replaced only for a non-empty source, so null and
        // empty both keep it.
        if (!TextUtils.isEmpty(source)) {
            setTitle(getString(R.string.group_apply_list_title));
        }
        final String[] titles = getResources().getStringArray(R.array.group_aid_tab);
        adapter = new GroupAidPageAdapter(this, titles, source);
        mBinding.groupAidVp.setAdapter(adapter);
        // Labels are taken from titles by page position, so every page the adapter reports must
        // have an entry in that array.
        new TabLayoutMediator(mBinding.groupAidTab, mBinding.groupAidVp, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();

        mBinding.groupAidTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中改变字体
                setTabBold(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中不加粗
                setTabBold(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

// 初次加载时，第一个页卡是选中状态，字体加粗
        String firstTab = titles[0];
        SpannableString spannableString = new SpannableString(firstTab);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstTab.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBinding.groupAidTab.getTabAt(0).setText(spannableString);
    }

    private void setTabBold(TabLayout.Tab tab, boolean isBold) {
        // The span is rebuilt from the trimmed plain text, so any earlier style is dropped and the
        // new one covers the whole label.
        String tabText = tab.getText().toString().trim();
        SpannableString spannableString = new SpannableString(tabText);
        spannableString.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL), 0, tabText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tab.setText(spannableString);
    }

    @Override
    public void onEvent() {
    }
}
