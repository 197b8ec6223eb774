package com.alneno.imsdk.contact.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.imsdk.contact.R;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.List;

/**
 * 联系人-好友列表适配器
 */
public class ContactAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {

    public ContactAdapter(int layoutResId, List<ContactEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContactEntity item) {
        holder.setText(R.id.tv_name, item.getNickNameOrRemark());
        ImageLoader.getInstance().loadUrl(item.getAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.iv_avatar));
    }
}
