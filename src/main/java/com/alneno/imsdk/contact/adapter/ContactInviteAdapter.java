package com.alneno.imsdk.contact.adapter;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.imsdk.contact.R;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人选择列表适配器：点选切换勾选，已选的按点选顺序保存
 */
public class ContactInviteAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {

    public final List<ContactEntity> selectedList = new ArrayList<>();
    public final boolean singleSelect;
    public final Context context;

    public ContactInviteAdapter(int layoutResId, boolean singleSelect, Context context) {
        super(layoutResId);
        this.singleSelect = singleSelect;
        this.context = context;
    }

    public List<ContactEntity> getSelectedList() {
        return selectedList;
    }

    /** 切换一个联系人的勾选；notify 为 true 时刷新其所在行 */
    public void selectContact(ContactEntity contact, boolean notify) {
        if (!selectedList.remove(contact)) {
            if (singleSelect) {
                selectedList.clear();
            }
            selectedList.add(contact);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContactEntity item) {
        holder.setText(R.id.tv_name, item.getNickNameOrRemark());
        CheckBox check = holder.getView(R.id.cb_select);
        check.setChecked(selectedList.contains(item));
        ImageLoader.getInstance().loadUrl(item.getAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.iv_avatar));
    }
}
