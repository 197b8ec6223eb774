/*
 * Binds quick web entries for a manager list in which one special entry, recognized by its uuid,
 * becomes an add tile. Every other entry shows its name, its icon and, in edit mode, possibly a
 * delete button. editMode is state read on every bind, and setEditMode changes it and rebinds all
 * rows. getItem is overridden to return null for out-of-range positions instead of using the base
 * lookup.
 */
package com.alneno.base.adapter;

import android.widget.ImageView;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.R;
import com.alneno.base.quickweb.QuickWebEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

public class PopQuickWebManagerRvAdapter extends BaseQuickAdapter<QuickWebEntity, BaseViewHolder> {

    /**
     * The field is public, so writing it directly skips the rebind in setEditMode, and rows keep
     * the old delete-button state until they are next bound.
     */
    public boolean editMode;

    public PopQuickWebManagerRvAdapter() {
        super(R.layout.item_pop_quick_web_manager_rv);
    }

    @Override
    public void convert(BaseViewHolder helper, QuickWebEntity item) {
        // A null entry leaves the recycled views exactly as they were.
        if (item == null) {
            return;
        }
        ImageView iv = helper.getView(R.id.iv_avatar);
        // Cleared before either branch so neither the add tile nor a loading icon shows a stale
        // bitmap.
        iv.setImageBitmap(null);
        // An entry whose uuid equals this decoded constant is the add tile. It gets no delete
        // button, the add label and the add icon, and no URL is loaded.
        if (StringDecoder._se_v1("").intern().equals(item.getQaUuid())) {
            helper.setVisible(R.id.bt_delete, false);
            helper.setText(R.id.tv_name, R.string.pop_quick_web_manager_bt_add);
            helper.setImageResource(R.id.iv_avatar, R.drawable.ic_pop_quick_manager_add);
        } else {
            // In edit mode, appType 0 shows the button only when allowUserDelete is 1, and any
            // other appType shows it. For example, appType 0 with allowUserDelete 0 has no button
            // even in edit mode. Outside edit mode the button is hidden.
            if (editMode) {
                if (item.getAppType() == 0) {
                    if (item.getAllowUserDelete() == 1) {
                        helper.setVisible(R.id.bt_delete, true);
                    } else {
                        helper.setVisible(R.id.bt_delete, false);
                    }
                } else {
                    helper.setVisible(R.id.bt_delete, true);
                }
            } else {
                helper.setVisible(R.id.bt_delete, false);
            }
            helper.setText(R.id.tv_name, item.getQaName());
            ImageLoader.getInstance().loadUrl(item.getQaAppPic())
                    .setErrorResId(R.drawable.ic_my_app_link)
                    .setPlaceholderResId(R.drawable.ic_my_app_link)
                    .setRatio(ConvertUtils.dp2px(8.0F))
                    .into(helper.getView(R.id.iv_avatar));
        }
    }

    @Override
    public QuickWebEntity getItem(int position) {
        // Negative or too-large positions return null instead of reaching the base lookup, so
        // callers must handle null.
        if (position < getData().size() && position >= 0) {
            return super.getItem(position);
        }
        return null;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every row so each delete button follows the new mode.
        notifyDataSetChanged();
    }
}
