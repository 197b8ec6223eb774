/*
 * Shows quick web entries in a floating list, binding each entry's name and loading its picture
 * from a URL into a small icon.
 */
package com.alneno.base.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.R;
import com.alneno.base.quickweb.QuickWebEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

public class PopQuickWebFloatListRvAdapter extends BaseQuickAdapter<QuickWebEntity, BaseViewHolder> {

    public PopQuickWebFloatListRvAdapter() {
        super(R.layout.item_pop_float_quick_web_list_rv);
    }

    @Override
    public void convert(BaseViewHolder helper, QuickWebEntity item) {
        helper.setText(R.id.tv, item.getQaName());
        ImageView iv = helper.findView(R.id.iv);
        // Clearing the bitmap first stops a recycled view from showing the previous entry's icon
        // while the new load runs. One drawable serves as both placeholder and error image. The
        // memory cache is skipped, and setRatio receives 8 dp converted to pixels.
        iv.setImageBitmap(null);
        ImageLoader.getInstance().loadUrl(item.getQaAppPic())
                .setErrorResId(R.drawable.ic_pop_quick)
                .setPlaceholderResId(R.drawable.ic_pop_quick)
                .setSkipMemoryCache(true)
                .setRatio(ConvertUtils.dp2px(8.0F))
                .into(iv);
    }
}
