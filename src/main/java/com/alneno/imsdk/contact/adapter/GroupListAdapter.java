package com.alneno.imsdk.contact.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.imsdk.contact.R;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

/**
 * 联系人-群聊列表适配器
 */
public class GroupListAdapter extends BaseQuickAdapter<GroupListEntity, BaseViewHolder> {

    public GroupListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupListEntity item) {
        holder.setText(R.id.tv_group_name, item.getGroupName());
        ImageLoader.getInstance().loadUrl(item.getGroupAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.iv_group_avatar));
    }
}
