package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.fragment.MediaMsgHistoryFragment;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.fragment.TextMsgHistoryFragment;

/**
 * 聊天记录页的标签：文字搜索页；显示图片或视频时再加媒体页。
 */
public class PageAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    // isGroupChat：ChatHistoryActivity 在此位传入的 showFiles，群聊设置页打开时为 true
    public PageAdapter(FragmentManager fm, List<String> tabTitles, String chatId, boolean showVideos, String chatName,
                       boolean isGroupChat, boolean showImages, boolean showLinks, boolean showAudios) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles.add(tabTitles.get(0));
        fragments.add(TextMsgHistoryFragment.newInstance(chatId, true, chatName, isGroupChat, true, false, true));
        if ((showImages || showVideos) && tabTitles.size() > 1) {
            titles.add(tabTitles.get(1));
            fragments.add(MediaMsgHistoryFragment.newInstance(chatId, isGroupChat, true));
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
