/*
 * Shows the user's groups for one contact tab. loadGroups reads every group row from the DB on an
 * IO thread, sorts the rows with SortComparator and copies them into the shared groups list, then
 * hands that list to GroupListAdapter on the UI thread. initData calls initViews, which builds the
 * adapter and starts the first load, and onResume reloads the list each time. The LiveDataBus
 * channels registered in initListener handle later changes: a full reload, removal by ID, an
 * update or re-sort of one group, and an insertion. groups is written from the IO task and from
 * the UI callbacks.
 */
package com.alneno.imsdk.contact.fragment;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneno.base.fragment.BaseFragment;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.adapter.GroupListAdapter;
import com.alneno.imsdk.contact.databinding.FragmentContactTabGroupBinding;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.utils.SortComparator;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群聊列表页（联系人 tab）。
 * <p>从 DB 加载群列表，支持增量刷新。</p>
 */
public class ContactTabGroupFragment extends BaseFragment<FragmentContactTabGroupBinding> {
    /**
     * Set only through newInstance; it is added to the RecyclerView tag so each tab's list gets
     * its own tag.
     */
    public int tabIndex = 0;
    public String userUid = "";
    public SortComparator sortComparator;
    public GroupListAdapter groupAdapter;
    /**
     * Sorted copy of the DB rows. It is refilled on an IO thread and edited by the bus handlers on
     * the UI thread, so it is a copy-on-write list that can be iterated while it is being
     * modified.
     */
    public List<GroupListEntity> groups = new CopyOnWriteArrayList<>();

    /**
     * Stores the tab position in a plain field rather than an arguments Bundle.
     */
    public static ContactTabGroupFragment newInstance(int tabIndex) {
        ContactTabGroupFragment fragment = new ContactTabGroupFragment();
        fragment.tabIndex = tabIndex;
        return fragment;
    }

    @Override
    public void initViews() {
        // A null adapter tells loadGroups that the views have not been built yet.
        groupAdapter = new GroupListAdapter(R.layout.item_contact_group);
        groupAdapter.setOnItemClickListener(this::onGroupClick);
        binding.rvGroup.setAdapter(groupAdapter);
        // The tag is a fixed prefix plus tabIndex, so tab 0 and tab 1 give their lists different
        // tags.
        binding.rvGroup.setTag(StringDecoder._se_v1("").intern() + tabIndex);

        // A private pool for this list that keeps up to 20 recycled holders of view type 0.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 20);
        binding.rvGroup.setRecycledViewPool(pool);
        // Image loading is paused while the list is moving, and ImageLoader.init is called once
        // scrolling settles to idle.
        binding.rvGroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                FragmentActivity context = getActivity();
                // Scroll callbacks can still arrive after the fragment is detached, when
                // getActivity returns null, so nothing is done then.
                if (context == null || !isAdded()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().init(context);
                } else {
                    ImageLoader.getInstance().pause(context);
                }
            }
        });

        // 列表空视图
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_list_no_data, null);
        TextView tv = v.findViewById(R.id.tv);
        ImageView iv = v.findViewById(R.id.iv);
        // The null checks keep the empty view from failing if the inflated layout lacks either id.
        if (tv != null) tv.setText(getResString(R.string.contact_group_list_empty_tip));
        if (iv != null) iv.setImageResource(R.mipmap.bg_list_empty);
        groupAdapter.setEmptyView(v);

        loadGroups();
    }

    /**
     * 群点击：携带群 ID、群名称、群头像跳转。
     */
    private void onGroupClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads from the adapter's data rather than from groups, so the position matches the row
        // that was actually tapped.
        GroupListEntity obj = groupAdapter.getItem(position);
        if (obj != null) {
            Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
            intent.putExtra(StringDecoder._se_v1("").intern(), obj.getGroupId());
            intent.putExtra(StringDecoder._se_v1("").intern(), obj.getGroupName());
            intent.putExtra(StringDecoder._se_v1("").intern(), obj.getGroupAvatar());
            startActivity(intent);
        }
    }

    /**
     * 异步从 DB 加载群列表：{@link SortComparator} 排序。
     */
    private void loadGroups() {
        // When the adapter is missing, initViews builds it and then calls loadGroups itself, so
        // returning here avoids a second load.
        if (groupAdapter == null) {
            initViews();
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // Runs on an IO thread. The query result is sorted in place first and only then
                // copied into the shared list.
                final List<GroupListEntity> groups = DbManager.getInstance().getGroupListManager().queryAll();
                if (sortComparator == null) {
                    sortComparator = new SortComparator();
                }
                Collections.sort(groups, sortComparator);
                ContactTabGroupFragment.this.groups.clear();
                ContactTabGroupFragment.this.groups.addAll(groups);
                return null;
            }

            @Override
            public void onSuccess(Void unused) {
                // Runs on the UI thread after the background copy has finished.
                groupAdapter.setList(groups);
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initListener() {
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed.
        // The four channels map to a full reload, removal by ID, an update, and an insertion.
        LiveDataBus.getInstance().getChannelOfType(StringDecoder._se_v1("").intern(), String.class).observe(getViewLifecycleOwner(), (Observer<String>) this::onGroupsChanged);
        LiveDataBus.getInstance().getChannelOfType(StringDecoder._se_v1("").intern(), String.class).observe(getViewLifecycleOwner(), (Observer<String>) this::removeGroup);
        LiveDataBus.getInstance().getChannelOfType(StringDecoder._se_v1("").intern(), Pair.class).observe(getViewLifecycleOwner(), (Observer<Pair>) this::onGroupUpdated);
        LiveDataBus.getInstance().getChannelOfType(StringDecoder._se_v1("").intern(), GroupListEntity.class).observe(getViewLifecycleOwner(), (Observer<GroupListEntity>) this::addGroup);
    }

    @Override
    public void initData() {
        userUid = SpManager.getInstance().getLoginModel().getUserUID();
        // Creating the comparator before initViews means the first load finds it already set; the
        // lazy null checks elsewhere cover any other order of calls.
        sortComparator = new SortComparator();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_tab_group;
    }

    /**
     * 增量添加群：重建 sortComparator（防空）、重新排序后通知。
     *
     * @param obj 新群
     */
    public final void addGroup(final GroupListEntity obj) {
        // Null events are ignored, so groups never gets a null entry from this path.
        if (obj == null) return;
        groups.add(obj);
        if (sortComparator == null) {
            sortComparator = new SortComparator();
        }
        // Sorts a plain snapshot that includes the new item and then replaces the list contents.
        // For example, a new group that the comparator puts first ends up at index 0.
        final List<GroupListEntity> tmps = new ArrayList<>(groups);
        Collections.sort(tmps, sortComparator);
        groups.clear();
        groups.addAll(tmps);
        //适配器持有的是列表副本，需用新列表刷新
        groupAdapter.setList(groups);
    }

    /**
     * 从列表移除群（按 groupId）。
     */
    public final void removeGroup(final String groupId) {
        // Builds a probe entity that holds only the ID; removing it from both lists relies on
        // GroupListEntity equality matching by group ID.
        GroupListEntity obj = new GroupListEntity();
        obj.setGroupId(groupId);
        groups.remove(obj);
        groupAdapter.remove(obj);
    }

    /**
     * The event value is not read; any event triggers a full reload from the DB.
     */
    public final void onGroupsChanged(String groupId) {
        loadGroups();
    }

    /**
     * 群信息变更：在 IO 线程从 DB 读取最新对象，再回 UI 线程更新：
     * <ul>
     *   <li>{@code second=true} → 整体重排</li>
     *   <li>{@code second=false} → 仅就地更新该项</li>
     * </ul>
     */
    public final void onGroupUpdated(final Pair value) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<GroupListEntity>() {
            @Override
            public GroupListEntity doInBackground() {
                // value.first is cast to the group ID String and value.second to the Boolean that
                // chooses between a re-sort and an in-place update.
                return DbManager.getInstance().getGroupListManager().getGroup((String) value.first);
            }

            @Override
            public void onSuccess(GroupListEntity result) {
                // A group that is not already in the list is not added here; insertion goes
                // through addGroup.
                if (groups != null && groups.contains(result)) {
                    int index = groups.indexOf(result);
                    // Replaces the stale instance with the fresh DB object at the same index
                    // before any re-sort.
                    groups.set(index, result);
                    if ((Boolean) value.second) {
                        if (sortComparator == null) {
                            sortComparator = new SortComparator();
                        }
                        Collections.sort(groups, sortComparator);
                        groupAdapter.setList(groups);
                    } else {
                        // 按适配器数据中的位置更新，适配器持有的是列表副本
                        int adapterIndex = groupAdapter.getData().indexOf(result);
                        // If the adapter's data lacks the item, the update is skipped.
                        if (adapterIndex >= 0) {
                            groupAdapter.setData(adapterIndex, result);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made on other screens show up when the user
        // returns.
        loadGroups();
    }
}
