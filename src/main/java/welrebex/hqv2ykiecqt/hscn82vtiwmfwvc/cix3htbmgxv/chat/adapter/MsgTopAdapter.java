package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupMsgTopListApi;

/**
 * Pinned messages of a chat in the strip above the message list.
 */
public class MsgTopAdapter extends BaseQuickAdapter<GroupMsgTopListApi.MsgTopBean, BaseViewHolder> {

    public MsgTopAdapter() {
        super(R.layout.item_chat_msg_top);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMsgTopListApi.MsgTopBean item) {
        holder.setText(R.id.name_tv, item.getMessageModel().getSenderRealShowName());
        holder.setText(R.id.content_tv, item.getMessageModel().getMessageTypeBaseModel() == null ? ""
                : item.getMessageModel().getMessageTypeBaseModel().getSimpleDisplayContent());
    }
}
