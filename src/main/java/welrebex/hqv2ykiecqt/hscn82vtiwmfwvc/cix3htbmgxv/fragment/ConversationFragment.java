package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.alneno.im.databinding.LayoutFrgConversationListRvLoadingBinding;

import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.ConvertMIMSDKConversationUtil;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.owen.im.OIM;
import com.owen.im.callback.interfaces.ConversationGetListener;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.listener.ConversationUpdateListener;
import com.owen.im.internal.model.message.TextMsgContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.FileHelperChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupSendListActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.SingleChatActivity;

/**
 * 首页“消息”Tab：IM 会话列表（置顶在前），跟随会话管理器的变化；点击进入单聊 / 群聊 / 文件助手
 */
public class ConversationFragment extends Fragment {

    public TextView tvTitle;
    public RecyclerView rvConversation;
    public LayoutFrgConversationListRvLoadingBinding loadingBinding;
    public BaseQuickAdapter<ConversationEntity, BaseViewHolder> adapter;
    // 全部未读数（免打扰不计）
    public int unreadCount = 0;
    // 一次读取的最多会话数
    public int maxCount = 1000;

    public final ConversationUpdateListener updateListener = new ConversationUpdateListener() {
        @Override
        public void onConversationsUpdated(int updateType, List<ConversationEntity> list) {
            applyUpdate(updateType, list);
        }

        @Override
        public void onUpdate(String conversationId, String draft) {
            updateDraft(conversationId, draft);
        }

        @Override
        public void onFail(int code, String reason) {
            showList();
        }
    };

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        tvTitle = view.findViewById(R.id.tv_page_title);
        rvConversation = view.findViewById(R.id.rv_conversation);
        loadingBinding = LayoutFrgConversationListRvLoadingBinding.bind(view.findViewById(R.id.loading_root));
        view.findViewById(R.id.tv_group_send).setOnClickListener(v -> GroupSendListActivity.start(requireContext()));
        adapter = new BaseQuickAdapter<ConversationEntity, BaseViewHolder>(R.layout.item_conversation) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ConversationEntity item) {
                bindConversation(holder, item);
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> openConversation(adapter.getItem(position)));
        rvConversation.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvConversation.setAdapter(adapter);
        refreshUserInfo();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OIM.getInstance().getConversationManager().addListener(updateListener);
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OIM.getInstance().getConversationManager().removeListener(updateListener);
    }

    /**
     * 从本地读取最近会话
     */
    public void loadConversations() {
        OIM.getInstance().getConversationManager().loadRecentConversations(false, maxCount, new ConversationGetListener() {
            @Override
            public void onConversations(List<ConversationEntity> conversations) {
                if (adapter == null) {
                    return;
                }
                List<ConversationEntity> list = new ArrayList<>(conversations);
                sortConversations(list);
                adapter.setList(list);
                showList();
                refreshUnreadCount();
            }

            @Override
            public void onFail(int code, String msg) {
                showList();
            }
        });
    }

    /**
     * 会话变化：2 为删除，其余为新增或更新
     */
    public final void applyUpdate(int updateType, List<ConversationEntity> list) {
        if (adapter == null || list == null) {
            return;
        }
        List<ConversationEntity> data = new ArrayList<>(adapter.getData());
        for (ConversationEntity conversation : list) {
            data.remove(conversation);
            if (updateType != 2) {
                data.add(conversation);
            }
        }
        sortConversations(data);
        adapter.setList(data);
        showList();
        refreshUnreadCount();
    }

    public final void updateDraft(String conversationId, String draft) {
        if (adapter == null) {
            return;
        }
        List<ConversationEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(conversationId, data.get(i).getPeerUid())) {
                data.get(i).setDraft(draft);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 置顶的在前（按置顶时间），其余按会话时间倒序
     */
    public static void sortConversations(List<ConversationEntity> list) {
        Collections.sort(list, (a, b) -> {
            if (a.getPinnedTime() != b.getPinnedTime()) {
                return Long.compare(b.getPinnedTime(), a.getPinnedTime());
            }
            return Long.compare(b.getDialogTime(), a.getDialogTime());
        });
    }

    /**
     * 加载完成：有会话显示列表，没有则显示空提示
     */
    public final void showList() {
        if (loadingBinding == null) {
            return;
        }
        boolean empty = adapter.getData().isEmpty();
        loadingBinding.noDataIv.setVisibility(View.GONE);
        loadingBinding.noDataTv.setText(R.string.conversation_empty);
        loadingBinding.loadingRoot.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public final void refreshUnreadCount() {
        OIM.getInstance().getConversationManager().getAllUnReadCount(count -> {
            unreadCount = count;
            refreshUserInfo();
        });
    }

    /**
     * 会话的名称和头像：本地联系人 / 群资料优先，其次会话自带的
     */
    public final Pair<String, String> getDisplayInfo(ConversationEntity conversation) {
        Pair<String, String> info = ConvertMIMSDKConversationUtil.getDisplayInfo(conversation.getDialogType() == 1, conversation.getPeerUid());
        String name = info == null || TextUtils.isEmpty(info.first) ? conversation.getUserName() : info.first;
        String avatar = info == null || TextUtils.isEmpty(info.second) ? conversation.getAvatar() : info.second;
        return new Pair<>(name, avatar);
    }

    public final void bindConversation(BaseViewHolder holder, ConversationEntity item) {
        Pair<String, String> info = getDisplayInfo(item);
        holder.setText(R.id.tv_name, info.first);
        holder.setText(R.id.tv_time, item.getDialogTime() > 0 ? TimeUtils.millis2String(item.getDialogTime()) : "");
        holder.setText(R.id.tv_last_msg, getLastMessageText(item));
        holder.setText(R.id.tv_unread, String.valueOf(item.getUnReadCount()));
        holder.setGone(R.id.tv_unread, item.getUnReadCount() <= 0);
        holder.itemView.setBackgroundColor(item.getPinnedTime() > 0
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.home_pinned_bg) : 0);
        ImageLoader.getInstance().loadUrl(info.second)
                .setErrorResId(item.getDialogType() == 1 ? R.drawable.default_group_avatar : R.drawable.default_avatar)
                .setPlaceholderResId(item.getDialogType() == 1 ? R.drawable.default_group_avatar : R.drawable.default_avatar)
                .into(holder.getView(R.id.iv_avatar));
    }

    /**
     * 草稿优先，否则为最后一条消息的摘要
     */
    public final String getLastMessageText(ConversationEntity item) {
        if (!TextUtils.isEmpty(item.getDraft())) {
            return getString(R.string.home_conversation_draft, TextMsgContent.from(item.getDraft()).getContent());
        }
        MessageModel last = OIMMsgBeanConverterUtils.convert(item.getLastMessage());
        if (last == null || last.getMessageTypeBaseModel() == null) {
            return "";
        }
        return last.getMessageTypeBaseModel().getSimpleDisplayContent();
    }

    /**
     * 进入会话：群聊、文件助手或单聊
     */
    public final void openConversation(ConversationEntity conversation) {
        Pair<String, String> info = getDisplayInfo(conversation);
        String peerUid = conversation.getPeerUid();
        if (conversation.getDialogType() == 1) {
            GroupChatActivity.start(requireContext(), peerUid, info.first, info.second);
            return;
        }
        ContactEntity contact = DbManager.getInstance().getContactManager().getContact(peerUid);
        if (contact != null && contact.isUserFileHelper()) {
            FileHelperChatActivity.start(requireContext(), peerUid, info.first, "");
        } else {
            SingleChatActivity.start(requireContext(), peerUid, info.first, info.second);
        }
    }

    /**
     * 再次点击“消息”Tab：重新读取会话并回到列表顶部
     */
    public void onTabReselected() {
        if (rvConversation == null) {
            return;
        }
        loadConversations();
        rvConversation.scrollToPosition(0);
    }

    /**
     * 用户信息或未读数更新后刷新标题
     */
    public void refreshUserInfo() {
        if (tvTitle == null || !isAdded()) {
            return;
        }
        UserInfoApi.UserInfo info = SpManager.getInstance().getUserInfo();
        String name = info == null ? null : info.getNickname();
        String title = TextUtils.isEmpty(name) ? getString(R.string.main_tab_msg)
                : getString(R.string.main_tab_msg) + " · " + name;
        tvTitle.setText(unreadCount > 0 ? getString(R.string.home_conversation_title_unread, title, unreadCount) : title);
    }
}
