package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;

/**
 * 聊天记录中图片和视频的缩略图网格；视频带播放标记。
 */
public class MediaMsgHistoryAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    public MediaMsgHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageModel item) {
        ImageLoader.getInstance().loadUrl(MessageExtUtils.getMediaUrls(item).first)
                .setErrorResId(R.drawable.error_image_icon_no_corner)
                .setPlaceholderResId(R.drawable.error_image_icon_no_corner)
                .into(holder.getView(R.id.content_iv));
        holder.setGone(R.id.player_iv, item.getMessageType() != 2);
    }
}
