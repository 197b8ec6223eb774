package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.jimsdk.imageloader.ImageLoader;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.StickersBean;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.MessageExtUtils;

/**
 * 表情包中的表情，网格显示。
 */
public class FrgStickersMallFeaturedRvAdapter extends BaseQuickAdapter<StickersBean, BaseViewHolder> {

    public FrgStickersMallFeaturedRvAdapter() {
        super(R.layout.item_stickers);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StickersBean item) {
        ImageLoader.getInstance().loadUrl(MessageExtUtils.getFullPath(item.getUrl()))
                .setErrorResId(R.drawable.error_image_icon_no_corner)
                .setPlaceholderResId(R.drawable.error_image_icon_no_corner)
                .into(holder.getView(R.id.content_iv));
    }
}
