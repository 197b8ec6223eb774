/*
 * Shows a chat's history as tabs. Two static starters put the chat id, the name and tab flags into
 * the intent. initView reads them back, where a flag that is absent reads as false, and passes
 * them to PageAdapter together with the titles from R.array.chat_history_tab. The tab layout is
 * then bound to the view pager.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.base.activity.BaseActivity;

import java.util.Arrays;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.PageAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityChatHistoryBinding;

/**
 * 聊天记录
 */
public class ChatHistoryActivity extends BaseActivity<ActivityChatHistoryBinding> {
    public String chatId;
    public String chatName;
    /**
     * Each flag decides whether PageAdapter includes the matching tab content; each defaults to
     * false when its extra is absent.
     */
    public boolean showFiles, showImages, showLinks, showVideos, showAudios;

    public PageAdapter pagerAdapter;

    /**
     * Puts only the chat id, the name and the file and image flags, so the flags not passed here
     * read as false in initView.
     */
    public static void startChatHistory(Context context, String chatId, boolean showFiles, String chatName, boolean showImages) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), chatId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), showFiles);
        intent.putExtra(H9036c7ab._se_v1("").intern(), chatName);
        intent.putExtra(H9036c7ab._se_v1("").intern(), showImages);
        context.startActivity(intent);
    }

    /**
     * Same as startChatHistory, but also puts the link and video flags.
     */
    public static void startChatHistoryWithTabs(Context context, String chatId, boolean showFiles, String chatName, boolean showImages, boolean showLinks, boolean showVideos) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), chatId);
        intent.putExtra(H9036c7ab._se_v1("").intern(), showFiles);
        intent.putExtra(H9036c7ab._se_v1("").intern(), chatName);
        intent.putExtra(H9036c7ab._se_v1("").intern(), showImages);
        intent.putExtra(H9036c7ab._se_v1("").intern(), showLinks);
        intent.putExtra(H9036c7ab._se_v1("").intern(), showVideos);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.chatHistoryVp);
        setTitle(getString(R.string.chat_history_title));
        chatId = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        chatName = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        showFiles = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        showImages = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        showLinks = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        showVideos = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);
        showAudios = getIntent().getBooleanExtra(H9036c7ab._se_v1("").intern(), false);

        String[] resources = getResources().getStringArray(R.array.chat_history_tab);
        // The arguments are not in field order: showVideos comes right after chatId and showAudios
        // last. Keep them matched to PageAdapter's constructor when editing.
        pagerAdapter = new PageAdapter(getSupportFragmentManager(), Arrays.asList(resources), chatId, showVideos, chatName, showFiles, showImages, showLinks,showAudios);
        mBinding.chatHistoryVp.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the tabs and
        // pages in sync.
        mBinding.chatHistoryTab.setupWithViewPager(mBinding.chatHistoryVp);
    }

    @Override
    public void onEvent() {
        // The header back icon simply finishes this screen.
        click(mIvLeftBack, this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
