package app.client.messenger.modules.chat.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.MessageForwardPreCheckApi;

/**
 * 转发未能送达的目标，各附其错误码对应的原因。
 */
public class ForwardErrorAdapter extends BaseQuickAdapter<MessageForwardPreCheckApi.Response, BaseViewHolder> {
    private final SparseArray errorMessages;

    public ForwardErrorAdapter(List<MessageForwardPreCheckApi.Response> data, SparseArray errorMessages) {
        super(R.layout.item_forward_error, data);
        this.errorMessages = errorMessages;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageForwardPreCheckApi.Response item) {
        holder.setText(R.id.name_tv, item.getTargetName());
        Object reason = errorMessages.get(item.getCode(), errorMessages.get(99999));
        holder.setText(R.id.content_tv, reason == null ? "" : reason.toString());
        ImageLoader.getInstance().loadUrl(item.getAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.avatar_iv));
    }
}
