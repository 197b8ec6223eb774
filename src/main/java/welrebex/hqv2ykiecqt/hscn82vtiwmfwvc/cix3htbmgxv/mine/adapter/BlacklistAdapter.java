package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;

/**
 * 黑名单列表适配器：左滑露出“解除拉黑”，点击条目查看资料
 */
public class BlacklistAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {
    public OnItemClickListener listener;
    public boolean isRtl;

    public BlacklistAdapter(int layoutResId, List<ContactEntity> data, boolean isRtl) {
        super(layoutResId, data);
        this.isRtl = isRtl;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContactEntity item) {
        holder.setText(R.id.name_tv, item.getNickNameOrRemark());
        ImageLoader.getInstance().loadUrl(item.getAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.avatar_iv));
        SwipeMenuLayout swipeLayout = holder.getView(R.id.swipe_layout);
        swipeLayout.setLeftSwipe(!isRtl);
        holder.getView(R.id.content_ll).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        holder.getView(R.id.unblock_tv).setOnClickListener(v -> {
            swipeLayout.quickClose();
            if (listener != null) {
                listener.onItemUnblock(swipeLayout, holder.getBindingAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemUnblock(SwipeMenuLayout layout, int position);

        void onItemClick(ContactEntity entity);
    }
}
