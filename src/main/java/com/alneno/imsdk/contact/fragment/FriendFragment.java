package com.alneno.imsdk.contact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.pop.FriendApplyPop;
import com.alneno.jimsdk.db.DbManager;

/**
 * 首页“通讯录”Tab：好友申请未读数（点开为申请列表），好友 / 群组 / 分组三个子页
 */
public class FriendFragment extends Fragment {

    public TextView tvApply;
    public int unreadCount = 0;

    public static FriendFragment newInstance() {
        return new FriendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvApply = view.findViewById(R.id.tv_friend_apply);
        tvApply.setOnClickListener(v -> showApplyList());
        TabLayout tabLayout = view.findViewById(R.id.tl_contact);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.contact_tab_friend));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.contact_tab_group));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.contact_tab_subset));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            showTab(0);
        }
        showUnreadCount();
    }

    public final void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = ContactTabGroupFragment.newInstance(position);
                break;
            case 2:
                fragment = ContactTabSubsetFragment.newInstance(position);
                break;
            default:
                fragment = ContactTabFriendFragment.newInstance(position);
                break;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_contact_content, fragment).commit();
    }

    /**
     * 好友申请列表：通过一条后按申请表重算未读数
     */
    public final void showApplyList() {
        FriendApplyPop pop = new FriendApplyPop(getContext(),
                () -> setUnreadCount(DbManager.getInstance().getFriendApplyManager().count()));
        new XPopup.Builder(getContext()).m(false).asCustom(pop).show();
    }

    /**
     * 好友申请未读数
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
        showUnreadCount();
    }

    public final void showUnreadCount() {
        if (tvApply == null) {
            return;
        }
        tvApply.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        tvApply.setText(getString(R.string.friend_apply_count, unreadCount));
    }
}
