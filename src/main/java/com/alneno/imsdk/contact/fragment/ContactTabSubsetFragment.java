/*
 * Shows contact subsets as an expandable node list: each ParentVO is a subset, and its ChildVO
 * children are contacts. loadSubsets builds all the nodes through ContactUtil on an IO thread,
 * orders each parent's children with sortChildNodes, and then puts them into ContactSubsetAdapter
 * on the UI thread and swaps the loading view for the list. initData shows the loader and calls
 * initViews. onResume and the subset bus channel trigger full reloads, while OnlineStatusHelper
 * callbacks re-sort a single parent through refreshSubset. The status callback is added in
 * initListener and removed in onDestroy. sortComparator is created lazily from either thread.
 */
package com.alneno.imsdk.contact.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lxj.xpopup.XPopup;
import com.alneno.base.fragment.BaseFragment;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.OnlineStatusHelper;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.UiModeUtil;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.activity.ContactDetailActivity;
import com.alneno.imsdk.contact.activity.SubsetManagerActivity;
import com.alneno.imsdk.contact.adapter.ContactSubsetAdapter;
import com.alneno.imsdk.contact.databinding.FragmentContactTabSubsetBinding;
import com.alneno.imsdk.contact.pop.SubsetManagerPop;
import com.alneno.imsdk.contact.util.ContactUtil;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.utils.SortComparator;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.jetim.callback.interfaces.OnlineStatusCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 子集列表页（联系人 tab）。
 * <ul>
 *   <li>每个子集是一个父节点，父节点内的成员为子节点（在线排序分组：在线 → 离线 → 完全停用）</li>
 *   <li>通过 {@link #onlineStatusCallback} 接收在线状态变更</li>
 *   <li>支持：单个子集在线状态刷新 / 子集全量重新加载 / 长按显示管理菜单</li>
 * </ul>
 */
public class ContactTabSubsetFragment extends BaseFragment<FragmentContactTabSubsetBinding> {
    /**
     * Set by newInstance. It is used in the RecyclerView tag and passed to notifyItemChanged in
     * refreshSubset.
     */
    public int tabIndex = 0;
    public String userUid = "";
    public SortComparator sortComparator;
    public ContactSubsetAdapter subsetAdapter;

    /**
     * 在线状态回调：刷新对应子集的成员排序。
     */
    public final OnlineStatusCallback onlineStatusCallback = this::onOnlineStatusChanged;

    public static ContactTabSubsetFragment newInstance(int tabIndex) {
        ContactTabSubsetFragment fragment = new ContactTabSubsetFragment();
        fragment.tabIndex = tabIndex;
        return fragment;
    }

    @Override
    public void initViews() {
        // Clicks on children arrive through the adapter's constructor callback; long presses come
        // through the BaseQuickAdapter listener.
        subsetAdapter = new ContactSubsetAdapter(this::onChildClick);
        subsetAdapter.setOnItemLongClickListener(this::onItemLongClick);

        binding.rvGroup.setLayoutManager(new LinearLayoutManager(context));
        binding.rvGroup.setAdapter(subsetAdapter);
        binding.rvGroup.setNestedScrollingEnabled(false);
        binding.rvGroup.setTag(StringDecoder._se_v1("").intern() + tabIndex);
        // With no item animator, node replacement and re-sorts redraw without change animations.
        disableItemAnimator();

        // 列表空视图
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_list_no_data, null);
        TextView tv = v.findViewById(R.id.tv);
        ImageView iv = v.findViewById(R.id.iv);
        if (tv != null) tv.setText(getResString(R.string.contact_subset_list_empty_tip));
        if (iv != null) iv.setImageResource(R.mipmap.bg_list_empty);
        subsetAdapter.setEmptyView(v);
    }

    private void disableItemAnimator() {
        // Returns early when no animator is set, so the setter is only called when there is
        // something to clear.
        if (binding.rvGroup.getItemAnimator() == null) return;
        binding.rvGroup.setItemAnimator(null);
    }

    /**
     * 子集成员点击：进入联系人详情页。
     */
    public final void onChildClick(ContactSubsetAdapter.ChildVO obj) {
        if (obj != null) {
            // Opens the detail screen using the contact's friend user UID.
            ContactDetailActivity.start(getActivity(), obj.getContact().getFriendUserUID());
        }
    }

    /**
     * 长按子集父项 → 弹出子集管理弹窗（仅父节点）。
     * @return true 表示已消费事件
     */
    public final boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        BaseNode node = subsetAdapter.getItem(position);
        // Returns false for child rows so their long press is not consumed.
        if (node instanceof ContactSubsetAdapter.ParentVO) {
            showSubsetMenu(((ContactSubsetAdapter.ParentVO) node).getSubset());
            return true;
        }
        return false;
    }

    /**
     * 异步加载所有子集（{@link ContactUtil#loadSubsetNodes()}），并对每个父的子成员排序。
     */
    private void loadSubsets() {
        // When the adapter is missing, initViews builds it and the method stops without loading
        // data.
        if (subsetAdapter == null) {
            initViews();
            return;
        }

        // Passing false reveals the list only if the adapter already holds data, as on a reload
        // after resume; on the first load the loader stays visible.
        updateContentVisibility(false);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<ContactSubsetAdapter.ParentVO>>() {
            @Override
            public List<ContactSubsetAdapter.ParentVO> doInBackground() {
                long time = System.currentTimeMillis();
                List<ContactSubsetAdapter.ParentVO> nodes = ContactUtil.getInstance().loadSubsetNodes();
                // Logs how many milliseconds loadSubsetNodes took.
                Log.d(StringDecoder._se_v1("").intern(), "" + (System.currentTimeMillis() - time));
                if (sortComparator == null) {
                    sortComparator = new SortComparator();
                }
                // sortChildNodes changes each parent in place before the list reaches the adapter.
                for (ContactSubsetAdapter.ParentVO p : nodes) {
                    sortChildNodes(p, sortComparator);
                }
                return nodes;
            }

            @Override
            public void onSuccess(List<ContactSubsetAdapter.ParentVO> results) {
                subsetAdapter.setList(results);
                subsetAdapter.notifyDataSetChanged();
                // Passing true forces the list visible even when the result is empty, so the empty
                // view replaces the loader.
                updateContentVisibility(true);
            }
        });
    }

    /**
     * 有数据或强制显示时，隐藏加载视图并显示列表。
     */
    private void updateContentVisibility(boolean hasData) {
        // && binds tighter than ||, so the list is shown when the adapter has non-empty data or
        // when hasData is true.
        if (subsetAdapter != null && subsetAdapter.getData() != null && !subsetAdapter.getData().isEmpty()
                || hasData) {
            binding.contentLoading.setVisibility(View.GONE);
            binding.rvGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        OnlineStatusHelper.getInstance().addCallback(onlineStatusCallback);
        LiveDataBus.getInstance().getChannelOfType(StringDecoder._se_v1("").intern(), String.class).observe(getViewLifecycleOwner(), (Observer<String>) this::onSubsetChanged);
    }

    @Override
    public void initData() {
        userUid = SpManager.getInstance().getLoginModel().getUserUID();
        // The loader is shown and the list hidden until the first loadSubsets result arrives.
        binding.contentLoading.setVisibility(View.VISIBLE);
        binding.rvGroup.setVisibility(View.GONE);
        sortComparator = new SortComparator();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_tab_subset;
    }

    /**
     * 在线状态变更：刷新对应子集父节点（重排子成员）。
     */
    public final void onOnlineStatusChanged(boolean connected, String userUID) {
        // The connected flag is not read; only the ID is forwarded, and refreshSubset looks it up
        // as a subset ID.
        refreshSubset(userUID);
    }

    /**
     * 收到子集通知：整体重载。
     */
    public final void onSubsetChanged(String userUID) {
        // The value is ignored; every notification reloads all subsets.
        loadSubsets();
    }

    /**
     * 弹出子集管理弹窗，点击跳转 {@link SubsetManagerActivity}。
     *
     * @param obj 当前长按的子集实体（未使用）
     */
    public final void showSubsetMenu(SubsetEntity obj) {
        SubsetManagerPop pop = new SubsetManagerPop(getActivity()).setOnManageClickListener(this::openSubsetManager);
        // The two dark-mode flags get opposite values from UiModeUtil.isDarkMode, and the offset
        // is the negated getTopOffset.
        new XPopup.Builder(getActivity())
                .t(!UiModeUtil.isDarkMode(getActivity()))
                .m(false)
                .x(-getTopOffset())
                .q(UiModeUtil.isDarkMode(getActivity()))
                .e(pop)
                .show();
    }

    /**
     * 进入子集管理页面。
     */
    public final void openSubsetManager() {
        // Starts the manager screen from the fragment's context field.
        SubsetManagerActivity.start(context);
    }

    /**
     * 刷新单个子集：
     * <ol>
     *   <li>从 DB 取出最新实体（不存在 return）</li>
     *   <li>对其下成员重排</li>
     *   <li>通过 {@code nodeReplaceChildData} 替换 child（局部刷新）</li>
     * </ol>
     *
     * @param subsetId 子集 ID
     */
    public final void refreshSubset(String subsetId) {
        // A null or empty ID returns at once, without scheduling any IO work.
        if (TextUtils.isEmpty(subsetId)) {
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<ContactSubsetAdapter.ParentVO>() {
            @Override
            public ContactSubsetAdapter.ParentVO doInBackground() {
                // The DB lookup only confirms that the subset exists; the node that gets sorted is
                // the adapter's own ParentVO.
                SubsetEntity sub = DbManager.getInstance().getSubsetManager().getSubset(subsetId);
                if (sub == null) {
                    return null;
                }

                // This probe node is used only for indexOf, which relies on ParentVO equality
                // identifying the subset. The matching node's children are then re-sorted on the
                // IO thread.
                ContactSubsetAdapter.ParentVO target = new ContactSubsetAdapter.ParentVO(sub);
                int index = subsetAdapter.getData().indexOf(target);
                if (index >= 0) {
                    ContactSubsetAdapter.ParentVO parent = (ContactSubsetAdapter.ParentVO) subsetAdapter.getData().get(index);
                    if (sortComparator == null) {
                        sortComparator = new SortComparator();
                    }
                    sortChildNodes(parent, sortComparator);
                    return parent;
                }
                // A subset that is not currently shown yields null, and onSuccess then returns
                // without changes.
                return null;
            }

            @Override
            public void onSuccess(ContactSubsetAdapter.ParentVO parent) {
                if (parent == null || parent.getChildNode() == null) {
                    return;
                }
                // The sorted children are copied into a new list before being passed to
                // nodeReplaceChildData.
                ArrayList<BaseNode> newChildList = new ArrayList<>(parent.getChildNode());
                subsetAdapter.notifyItemChanged(tabIndex);
                subsetAdapter.nodeReplaceChildData(parent, newChildList);
            }
        });
    }

    /**
     * 子成员排序（在线状态优先）：
     * <ol>
     *   <li>将 child 按状态拆分：完全停用（recycle）、在线、离线</li>
     *   <li>在线、离线分别用 {@link SortComparator} 排序</li>
     *   <li>拼接 online + offline + recycle 重新 setChildNode</li>
     *   <li>将每个 child 的在线态写入 ChildVO 并更新父的 onlineCount</li>
     * </ol>
     *
     * @param obj     目标父节点
     * @param comparator 排序比较器
     */
    public final void sortChildNodes(ContactSubsetAdapter.ParentVO obj, SortComparator comparator) {
        // A null child list is treated as empty, which gives the parent an empty child list and an
        // onlineCount of 0.
        List<BaseNode> childNode = obj.getChildNode();
        if (childNode == null) {
            childNode = new ArrayList<>();
        }

        List<ContactSubsetAdapter.ChildVO> recycles = new LinkedList<>();
        List<ContactSubsetAdapter.ChildVO> onlines = new LinkedList<>();
        List<ContactSubsetAdapter.ChildVO> offlines = new LinkedList<>();
        OnlineStatusHelper onlineStatusHelper = OnlineStatusHelper.getInstance();
        for (BaseNode node : childNode) {
            // The cast assumes every child node is a ChildVO.
            ContactSubsetAdapter.ChildVO item = (ContactSubsetAdapter.ChildVO) node;
            ContactEntity contact = item.getContact();
            boolean isOnline = onlineStatusHelper.isOnline(contact.getFriendUserUID());
            // Every child gets its online flag refreshed, including disabled contacts.
            item.setOnline(isOnline);
            // Disabled contacts go to the recycle group even when they are online, and they keep
            // their incoming order unsorted. Example: A online, B offline, C disabled and online,
            // D online gives [A, D] sorted, then B, then C, with onlineCount 2.
            if (contact.isStatusDisabled()) {
                recycles.add(item);
            } else {
                if (isOnline) {
                    onlines.add(item);
                } else {
                    offlines.add(item);
                }
            }
        }
        // SortComparator 比较的是联系人：取节点所含的联系人来比较
        Collections.sort(onlines, (a, b) -> comparator.compare(a.getContact(), b.getContact()));
        Collections.sort(offlines, (a, b) -> comparator.compare(a.getContact(), b.getContact()));

        // Sized up front to hold all three groups.
        List<BaseNode> list = new ArrayList<>(onlines.size() + offlines.size() + recycles.size());
        list.addAll(onlines);
        list.addAll(offlines);
        list.addAll(recycles);
        obj.setChildNode(list);
        // Counts only enabled online contacts; a disabled contact that is online is not included.
        obj.getSubset().setOnlineCount(onlines.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same callback instance that initListener added.
        OnlineStatusHelper.getInstance().removeCallback(onlineStatusCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds all subset nodes from scratch.
        loadSubsets();
    }
}
