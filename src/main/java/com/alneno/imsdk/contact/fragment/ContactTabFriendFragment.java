/*
 * Shows the logged-in user's friends as a RecyclerView grouped by each contact's word, with a side
 * index bar, and reloads them from the local contact database on an IO thread. initData reads the
 * user ID and subscribes to a LiveDataBus channel whose every event calls loadContacts, then
 * builds the list and its listeners. loadContacts only runs while the fragment is resumed. The
 * background task sorts the contacts, puts them in buckets by word, moves one decoded group after
 * the others and puts disabled friends last. The main thread then refills the shared contacts and
 * wordList that the adapter and side bar read, and scrolling keeps the side bar's selected letter
 * and image loading in step.
 */
package com.alneno.imsdk.contact.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneno.base.fragment.BaseFragment;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.activity.ContactDetailActivity;
import com.alneno.imsdk.contact.adapter.ContactAdapter;
import com.alneno.imsdk.contact.databinding.FragmentContactTabFriendBinding;
import com.alneno.imsdk.contact.view.sidebar.SideBarLayout;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.utils.SortComparator;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人-好友标签
 */
public class ContactTabFriendFragment extends BaseFragment<FragmentContactTabFriendBinding> {

    /**
     * Set in initData from the stored login model; onResume appends it to a preference key, so the
     * cache timestamp is kept per user.
     */
    public String userUid = "";
    /**
     * Set by newInstance and appended to the RecyclerView tag, so each tab's list gets its own
     * tag.
     */
    public int tabIndex = 0;
    public ContactAdapter adapter;
    public SortComparator comparator;
    public LinearLayoutManager layoutManager;

    /**
     * Set to -1 in initData, and set back to -1 from 0 in onScrolled.
     */
    public int scrollPosition = -1;
    /**
     * The adapter is given this exact list instance, so it is refilled in place with clear and
     * addAll, followed by notifyDataSetChanged, rather than replaced.
     */
    public List<ContactEntity> contacts = new ArrayList<>();

    public int pageIndex = 1;
    public int pageSize = 100;

    //右侧分组列表
    public List<String> wordList = new ArrayList<>();


    /**
     * Keeps the fragment's no-argument constructor and stores the tab index straight on the field.
     */
    public static ContactTabFriendFragment newInstance(int tabIndex) {
        ContactTabFriendFragment fragment = new ContactTabFriendFragment();
        fragment.tabIndex = tabIndex;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_tab_friend;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        //获取登录用户ID
        userUid = SpManager.getInstance().getLoginModel().getUserUID();
        scrollPosition = -1;
        // Any value posted on this channel reloads the list and the payload string is ignored;
        // using this fragment as the owner ties the subscription to its lifecycle.
        LiveDataBus.getInstance().getChannelOfType(StringDecoder._se_v1("").intern(), String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        loadContacts();
                    }
                });
        //默认显示加载中
        binding.contentLoading.setVisibility(View.VISIBLE);
        // The list and side bar stay hidden until the first successful load calls
        // updateContentVisibility(true).
        binding.rvFriend.setVisibility(View.GONE);
        binding.sbvFriend.setVisibility(View.GONE);
        // setupRecyclerView also starts the first load, so the listeners are attached right after
        // it.
        setupRecyclerView();
        setupListeners();
    }

    private void setupRecyclerView() {
        //recyclerview
        adapter = new ContactAdapter(R.layout.item_contact, contacts);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.rvFriend.setLayoutManager(layoutManager);
        binding.rvFriend.setAdapter(adapter);
        binding.rvFriend.setNestedScrollingEnabled(false);
        // The tag is a decoded prefix followed by tabIndex, e.g. that prefix plus 2 for tabIndex
        // 2.
        binding.rvFriend.setTag(StringDecoder._se_v1("").intern() + tabIndex);

        //为 RecyclerView 设置一个新的 RecycledViewPool，并将类型0的最大回收数设为20
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled rows of view type 0 in a pool used only by this list, instead of
        // the default of five.
        pool.setMaxRecycledViews(0, 20);
        binding.rvFriend.setRecycledViewPool(pool);

        //事件：查看详情
        adapter.setOnItemClickListener((adapter, view, position) -> onContactClick(adapter, view, position));

        //没有数据提示
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_list_no_data, null);
        TextView tv = emptyView.findViewById(R.id.tv);
        ImageView iv = emptyView.findViewById(R.id.iv);
        if (tv != null) {
            tv.setText(getResString(R.string.contact_friend_list_empty_tip));
        }
        if (iv != null) {
            iv.setImageResource(R.mipmap.bg_list_empty);
        }
        // The adapter shows this view while contacts is empty, which is why
        // updateContentVisibility(true) can reveal the list even when no friends load.
        adapter.setEmptyView(emptyView);
        //加载数据
        loadContacts();
    }

    private void onContactClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads from the adapter field rather than the callback parameter; both refer to the same
        // ContactAdapter.
        ContactEntity contact = this.adapter.getItem(position);

        // System contacts open a separate screen through an action intent instead of the regular
        // detail activity.
        if (contact.isUserTypeSystem()) {
            //系统联系人
            openSystemContact(contact);
            return;
        }

        //展示联系人信息界面
        ContactDetailActivity.start(getActivity(), contact.getFriendUserUID());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference key is a decoded prefix plus the user ID, so each account keeps its own
        // last-cache time.
        String value = StringDecoder._se_v1("").intern() + userUid;
        long lastCacheTime = SPUtils.getInstance().getLong(value, 0);
        // 0 is the default when the key is absent: with no cache time the loading view stays up
        // and the list waits for a bus event instead of loading now.
        if (lastCacheTime == 0) {
            binding.contentLoading.setVisibility(View.VISIBLE);
        } else {
            loadContacts();
        }
    }

    private void loadContacts() {
        //所附加的Fragment可见
        if (isResumed()) {
            // When no adapter exists yet, setupRecyclerView creates one and calls back into
            // loadContacts, which then takes the IO branch.
            if (adapter == null) {
                setupRecyclerView();
            } else {
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<ContactEntity>>() {
                    //在IO线程收集本次的分组字母，回到主线程再替换 wordList
                    final List<String> newWords = new ArrayList<>();

                    @Override
                    public List<ContactEntity> doInBackground() {

                        // Runs on an IO thread; the comparator is created lazily here and kept on
                        // the fragment for later loads.
                        List<ContactEntity> list = DbManager.getInstance().getContactManager().getAllContacts();
                        if (comparator == null) {
                            comparator = new SortComparator();
                        }
                        //排序
                        Collections.sort(list, comparator);

                        // Each bucket keeps the comparator's order because contacts are appended
                        // in sorted sequence.
                        Map<String, List<ContactEntity>> map = new HashMap<>();
                        List<ContactEntity> disabledFriends = new ArrayList<>();
                        //分组
                        for (Iterator<ContactEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                            ContactEntity contact = iterator.next();

                            //已停用的好友
                            if (contact.isStatusDisabled()) {
                                contact.setWord(StringDecoder._se_v1("").intern());
                                disabledFriends.add(contact);
                                continue;
                            }

                            String word = contact.getWord();
                            // The contains check keeps newWords free of duplicates in first-seen
                            // order; it is sorted later on the main thread.
                            if (!newWords.contains(word)) {
                                newWords.add(word);
                            }
                            map.computeIfAbsent(word, k -> new ArrayList<>()).add(contact);
                        }

                        //分组后的数据
                        List<String> words = new ArrayList<>(map.keySet());
                        //按顺序排列
                        Collections.sort(words);
                        //将该分组移动到最后面
                        String lastWord = StringDecoder._se_v1("").intern();
                        // Moves one decoded key after all the others: if sorting gives [K, A, B]
                        // where K is that key, the result is [A, B, K].
                        if (words.contains(lastWord)) {
                            words.remove(lastWord);
                            words.add(lastWord);
                        }

                        //在IO线程组好新列表，回到主线程再替换适配器的数据
                        List<ContactEntity> sorted = new ArrayList<>();
                        //按组循环追加到联系人列表
                        for (String word : words) {
                            // map.get cannot return null here because words was copied from
                            // map.keySet().
                            sorted.addAll(map.get(word));
                        }
                        //追加已停用的好友到末尾
                        if (!disabledFriends.isEmpty()) {
                            sorted.addAll(disabledFriends);
                        }
                        // A new list is returned so the adapter's backing list is changed only on
                        // the main thread in onSuccess.
                        return sorted;
                    }

                    @Override
                    public void onSuccess(List<ContactEntity> sorted) {
                        // Runs on the main thread; refilling in place keeps the adapter pointing
                        // at the same list.
                        contacts.clear();
                        contacts.addAll(sorted);
                        wordList.clear();
                        wordList.addAll(newWords);
                        adapter.notifyDataSetChanged();
                        // Passing true reveals the list even when sorted is empty, so the
                        // adapter's empty view can show.
                        updateContentVisibility(true);

                        //右侧：组更新
                        if (!wordList.isEmpty()) {
                            //word值排序
                            Collections.sort(wordList, (o1, o2) -> {
                                // The same key the background step moved last; the comparator pins
                                // it to the end and orders the rest with String.compareTo,
                                // matching the group order of contacts.
                                String lastWord = StringDecoder._se_v1("").intern();
                                if (o1.equals(lastWord)) {
                                    return 1;
                                }
                                if (o2.equals(lastWord)) {
                                    return -1;
                                }
                                return o1.compareTo(o2);
                            });

                            //组排序后不相同，则更新右侧
                            String[] newWorldList = (String[]) wordList.toArray(new String[0]);
                            // The side bar is reset and the list scrolled to the top only when the
                            // sorted letters changed, so a reload with the same groups keeps the
                            // user's scroll position.
                            if (!Arrays.equals(newWorldList, binding.sbvFriend.getSidebarList())) {
                                binding.sbvFriend.setSidebarList(newWorldList);

                                //有数据时滚动到顶部
                                if (!contacts.isEmpty()) {
                                    binding.rvFriend.scrollToPosition(0);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public final void setupListeners() {
        binding.sbvFriend.setSideBarLayout(new SideBarLayout.OnSideBarLayoutListener() {
            @Override
            public void onWordSelected(String word) {
                // Selecting this decoded entry jumps to the very top instead of searching for a
                // matching word.
                if (StringDecoder._se_v1("").intern().equals(word)) {
                    //滑到指定位置
                    binding.rvFriend.scrollToPosition(0);
                } else {
                    // Searches for the first contact with the chosen word; since contacts is
                    // grouped, that is the group's first row. With no match the position is left
                    // unchanged.
                    for (int i = 0; i < contacts.size(); i++) {
                        ContactEntity contact = contacts.get(i);
                        if (!contact.getWord().equals(word)) {
                            continue;
                        }
                        //滚动到指定位置
                        if (layoutManager != null) {
                            // Offset 0 puts the match at the top edge, unlike scrollToPosition,
                            // which only brings it into view.
                            layoutManager.scrollToPositionWithOffset(i, 0);
                        }
                        break;
                    }
                }
            }
        });

        binding.rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                FragmentActivity activity = getActivity();
                // Scroll callbacks can still arrive when no activity is available or the fragment
                // is not added; this check keeps a null or detached activity away from
                // ImageLoader.
                if (activity == null || !isAdded()) {
                    return;
                }

                //图片加载：停止滚动时恢复，滚动中暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The idle state calls init to resume image loading for this activity, and
                    // every other scroll state pauses it.
                    ImageLoader.getInstance().init(activity);
                } else {
                    ImageLoader.getInstance().pause(activity);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //右侧：组更新
                int pos = 0;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // findFirstVisibleItemPosition gives the index of the top row, whose word
                    // becomes the highlighted side-bar letter.
                    pos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                }
                if (!contacts.isEmpty()) {
                    //更新位置
                    binding.sbvFriend.updateSelectedWord(contacts.get(pos).getWord());
                }
                if (scrollPosition == 0) {
                    scrollPosition = -1;
                }
            }
        });
    }

    /**
     * 打开系统联系人对应的界面
     */
    public final void openSystemContact(ContactEntity contact) {
        // The intent targets a decoded action and carries the friend UID, getNickNameOrRemark and
        // the avatar under decoded extra keys, which the receiving screen must read back.
        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        String friendUserUID = contact.getFriendUserUID();
        intent.putExtra(StringDecoder._se_v1("").intern(), friendUserUID);
        intent.putExtra(StringDecoder._se_v1("").intern(), contact.getNickNameOrRemark());
        intent.putExtra(StringDecoder._se_v1("").intern(), contact.getAvatar());
        startActivity(intent);
    }

    /**
     * 更新内容界面可见性
     *
     * @param ignoreListEmpty 忽略列表为空检查，true-忽略，false-不忽略
     */
    public final void updateContentVisibility(boolean ignoreListEmpty) {
        // With false and no contacts the loading view stays up; otherwise it is hidden and the
        // list and side bar are shown.
        if (contacts.isEmpty() && !ignoreListEmpty) {
            return;
        }
        binding.contentLoading.setVisibility(View.GONE);
        binding.rvFriend.setVisibility(View.VISIBLE);
        binding.sbvFriend.setVisibility(View.VISIBLE);
    }

}
