/*
 * Binds each Prefix to a row whose layout the caller chooses, showing the country name and, after
 * a fixed string, its numeric dialing prefix.
 */
package com.alneno.login.adapter;

import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.login.R;
import com.alneno.login.bean.Prefix;

public class CountryCodeAdapter extends BaseQuickAdapter<Prefix, BaseViewHolder> {
    public CountryCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, Prefix prefix) {
        // The layout passed to the constructor must contain both the tv_country_name and
        // tv_country_code views.
        TextView tv_country_name = holder.getView(R.id.tv_country_name);
        TextView tv_country_code = holder.getView(R.id.tv_country_code);
        tv_country_name.setText(prefix.getEsName());
        tv_country_code.setText(StringDecoder._se_v1("").intern() + prefix.getPrefix());
    }
}
