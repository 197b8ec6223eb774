package app.client.messenger.modules.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alneno.jimsdk.jetim.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import app.client.messenger.modules.chat.viewholder.BaseMessageHolder;

/**
 * 合并转发中的消息；超过最深层级的不能再转发。
 */
public class ForwardDetailAdapter extends RecyclerView.Adapter<BaseMessageHolder> {
    private final boolean isGroupChat;
    private final boolean tooDeep;
    private final List<MessageModel> messages = new ArrayList<>();
    private BaseMessageHolder.OnMsgActionCallback onMsgActionCallback;

    public ForwardDetailAdapter(boolean isGroupChat, boolean tooDeep) {
        this.isGroupChat = isGroupChat;
        this.tooDeep = tooDeep;
    }

    public void setMessages(List<MessageModel> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<MessageModel> getData() {
        return messages;
    }

    public void setOnMsgActionCallback(BaseMessageHolder.OnMsgActionCallback callback) {
        this.onMsgActionCallback = callback;
    }

    /** 释放消息与回调（页面关闭时）。 */
    public void release() {
        messages.clear();
        onMsgActionCallback = null;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public BaseMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageHolder holder, int position) {
        holder.bind(messages.get(position), !tooDeep, onMsgActionCallback);
    }
}
