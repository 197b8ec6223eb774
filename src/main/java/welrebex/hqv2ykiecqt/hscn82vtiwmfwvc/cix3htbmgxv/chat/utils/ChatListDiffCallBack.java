/*
 * Tells RecyclerView's DiffUtil how two snapshots of the message list differ, so the adapter
 * redraws only rows that changed. A row's identity is its client sequence. A row counts as
 * unchanged only when the sequence, server message id, status, read flag, read count, type and
 * displayed text all match. extractDisplayContent reduces a message to the short text its content
 * model reports for display, which is what gets compared.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;

import java.util.Objects;

import java.util.List;

/**
 * 消息列表diff util  差异化比较
 */
public class ChatListDiffCallBack extends DiffUtil.Callback {

    /**
     * Raw lists whose elements are cast to MessageModel when compared; the size methods treat a
     * null list as empty.
     */
    public final List oldList;
    public final List newList;

    public ChatListDiffCallBack(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * 判断新旧数据列表项是否表示的是同一个对象
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MessageModel oldBean = oldList != null ? (MessageModel) oldList.get(oldItemPosition) : null;  // 判断数据模型是否相同
        MessageModel newBean = newList != null ? (MessageModel) newList.get(newItemPosition) : null;
        // Two rows are the same message when their client sequences are equal, so a message keeps
        // its row even when its server id or status changes.
        return Objects.equals(oldBean.getClientSeq(), newBean.getClientSeq());
    }

    /**
     * 如果areItemsTheSame方法返回true时调用，此方法用来判断对象的内容以及显示的数据是否相同
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MessageModel oldBean = oldList != null ? (MessageModel) oldList.get(oldItemPosition) : null;
        MessageModel newBean = newList != null ? (MessageModel) newList.get(newItemPosition) : null;
        String oldBeanContent = extractDisplayContent(oldBean);
        String newBeanContent = extractDisplayContent(newBean);
        // Example: a message whose status changes keeps its client sequence, so areItemsTheSame is
        // true, but this returns false and DiffUtil rebinds only that row.
        return Objects.equals(oldBean.getClientSeq(), newBean.getClientSeq()) &&
                Objects.equals(oldBean.getsMsgId(), newBean.getsMsgId()) &&
                oldBean.getMsgStatus() == newBean.getMsgStatus() &&
                oldBean.isRead() == newBean.isRead() &&
                oldBean.getSendReadCount() == newBean.getSendReadCount() &&
                oldBean.getMessageType() == newBean.getMessageType() &&
                Objects.equals(oldBeanContent, newBeanContent);
    }

    /**
     * 获取实际内容对比
     */
    public final String extractDisplayContent(MessageModel messageModel){
        // Returns null when the message or its content model is missing; Objects.equals then
        // treats two null contents as equal.
        if(messageModel != null){
            MsgBaseContent msgBaseContent = messageModel.getMessageTypeBaseModel();
            if(msgBaseContent != null){
                return msgBaseContent.getSimpleDisplayContent();
            }
        }
        return null;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

}
