package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.GroupMsgTopListApi;

/**
 * 消息列表上方置顶栏中的置顶消息。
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
