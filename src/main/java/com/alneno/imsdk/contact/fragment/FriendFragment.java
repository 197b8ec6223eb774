package com.alneno.imsdk.contact.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alneno.base.fragment.BaseFragment;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.databinding.FragmentContactBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“联系人”标签：好友 / 群聊 / 分组 三个子标签
 */
public class FriendFragment extends BaseFragment<FragmentContactBinding> {
    public final List<Fragment> tabs = new ArrayList<>();
    public int currentTab = -1;

    public static FriendFragment newInstance() {
        return new FriendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initData() {
        tabs.clear();
        tabs.add(ContactTabFriendFragment.newInstance(0));
        tabs.add(ContactTabGroupFragment.newInstance(1));
        tabs.add(ContactTabSubsetFragment.newInstance(2));
        binding.tvTabFriend.setOnClickListener(v -> selectTab(0));
        binding.tvTabGroup.setOnClickListener(v -> selectTab(1));
        binding.tvTabSubset.setOnClickListener(v -> selectTab(2));
        selectTab(0);
    }

    /**
     * 切换子标签：隐藏当前，显示（首次则添加）目标
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs.get(currentTab));
        }
        Fragment target = tabs.get(index);
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_contact_container, target, target.getClass().getName());
        }
        transaction.commitNow();
        currentTab = index;
        TextView[] tabViews = {binding.tvTabFriend, binding.tvTabGroup, binding.tvTabSubset};
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    /**
     * 好友申请未读数角标
     */
    public void setUnreadCount(int count) {
        if (binding == null) {
            return;
        }
        binding.tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.tvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
