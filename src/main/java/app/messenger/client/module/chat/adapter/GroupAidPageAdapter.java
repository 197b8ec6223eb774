package app.messenger.client.module.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.fragment.GroupAidAllFragment;

/**
 * 入群申请页的标签：每个标签一个申请列表。
 */
public class GroupAidPageAdapter extends FragmentStateAdapter {
    private final String[] titles;
    private final String source;

    public GroupAidPageAdapter(@NonNull FragmentActivity activity, String[] titles, String source) {
        super(activity);
        this.titles = titles;
        this.source = source;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return GroupAidAllFragment.newInstance(source);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
