package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 群内被禁言的成员，各带禁言结束时间和解除按钮。
 */
public class SingleForbidAdapter extends BaseQuickAdapter<GroupEntity.GroupMemberForbidDTO, BaseViewHolder> {

    public interface OnRemoveListener {
        void onRemove(GroupEntity.GroupMemberForbidDTO item);
    }

    private final OnRemoveListener onRemoveListener;

    public SingleForbidAdapter(Context context, int layoutResId, OnRemoveListener onRemoveListener) {
        super(layoutResId);
        this.onRemoveListener = onRemoveListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupEntity.GroupMemberForbidDTO item) {
        holder.setText(R.id.name_tv, item.getForbidUserNickName());
        holder.setText(R.id.time_tv, item.isForbidForever() ? "" : TimeUtils.millis2String(item.getEndTimeMilli()));
        ImageLoader.getInstance().loadUrl(item.getForbidUserIcon())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.avatar_iv));
        holder.getView(R.id.bt_remove).setOnClickListener(v -> onRemoveListener.onRemove(item));
    }
}
