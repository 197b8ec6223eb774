/*
 * Binds one step line of a network check, showing the pair's text in one color resource when its
 * Boolean is true and in another when it is false.
 */
package com.alneno.base.adapter;

import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.R;

public class NetworkDetectionContentAdapter extends BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder> {

    public NetworkDetectionContentAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.ll_title);
    }

    @Override
    public void convert(BaseViewHolder helper, Pair<String, Boolean> item) {
        helper.setText(R.id.tv_step, item.first);
        // The Boolean is unboxed here, so a pair whose second value is null throws a
        // NullPointerException.
        if (item.second) {
            helper.setTextColor(R.id.tv_step, ContextCompat.getColor(getContext(), R.color.color_00D971));
        } else {
            helper.setTextColor(R.id.tv_step, ContextCompat.getColor(getContext(), R.color.color_F93A2F));
        }
    }
}
