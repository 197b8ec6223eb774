/*
 * Binds each BootErrorInfo to one row of item_boot_connect_error. The code text is colored by
 * success, and the row shows a 1-based index, a masked URL with an optional type-specific prefix,
 * the code, a masked server message and the trace id. shortenUrl does the masking by splitting the
 * text on a separator and replacing the two parts before the last one. convert applies it to both
 * the URL and the server message.
 */
package com.alneno.login.adapter;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.racing.models.BootErrorInfo;
import com.alneno.login.R;

public class BootConnectErrorAdapter extends BaseQuickAdapter<BootErrorInfo, BaseViewHolder> {
    public BootConnectErrorAdapter() {
        super(R.layout.item_boot_connect_error);
    }
    @Override
    public void convert(BaseViewHolder holder, BootErrorInfo bootErrorInfo) {
        // A successful result uses the normal color resource, and any failure uses the red-toned
        // one.
        if (bootErrorInfo.isSuccess()) {
            holder.setTextColor(R.id.tv_code, getContext().getResources().getColor(R.color.color_boot_normal));
        } else {
            holder.setTextColor(R.id.tv_code, getContext().getResources().getColor(R.color.color_F93A2F));
        }
        // The position is looked up in the adapter's list and shown 1-based, so the third item
        // reads "3".
        int position = getItemPosition(bootErrorInfo);
        holder.setText(R.id.tv_index, "" + (position + 1));
        String newUrl = shortenUrl(bootErrorInfo.getUrl());
        // Only two specific type values add a prefix. Any other type, or an empty one, leaves the
        // masked URL as it is.
        if (!TextUtils.isEmpty(bootErrorInfo.getType())
        ) {
            String type = bootErrorInfo.getType();
            if (type.equals(StringDecoder._se_v1("").intern())) {
                newUrl = StringDecoder._se_v1("").intern() + newUrl;
            } else if (type.equals(StringDecoder._se_v1("").intern())) {
                newUrl = StringDecoder._se_v1("").intern() + newUrl;
            }
        }
        holder.setText(R.id.tv_url, newUrl);
        holder.setText(R.id.tv_code, "" + bootErrorInfo.getCode());
        // newUrl is reused here to hold the masked server message, not a URL.
        newUrl = shortenUrl(bootErrorInfo.getServerMsg());
        holder.setText(R.id.tv_server_msg, StringDecoder._se_v1("").intern() + newUrl);
        holder.setText(R.id.tv_trace_id, StringDecoder._se_v1("").intern() + bootErrorInfo.getTraceId());
    }

    /**
     * Returns "" for null or empty input. With four or more parts, the third- and second-from-last
     * parts are replaced and the parts are rejoined with the separator. For example, parts
     * a,b,c,d,e keep a, b and e and mask c and d. With fewer than four parts newUrl stays empty,
     * so the input is returned unchanged.
     */
    public final String shortenUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String[] part = url.split(StringDecoder._se_v1("").intern());
        String newUrl = "";
        if (part.length >= 4) {
            // Mask the two parts before the last one
            part[part.length - 3] = StringDecoder._se_v1("").intern();
            part[part.length - 2] = StringDecoder._se_v1("").intern();
            // The separator goes before every part except the first, so the result has no leading
            // separator.
            for (int i = 0; i < part.length; i++) {
                if (i != 0) {
                    newUrl = newUrl + StringDecoder._se_v1("").intern() + part[i];
                } else {
                    newUrl += part[i];
                }
            }
        }
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }
        return url;
    }
}
