// Stand-in for XPopup (com.lxj.xpopup, not served): a bottom list of texts (asBottomList).
// With bindLayoutId its layout is the frame and items go into the ViewGroup whose id is named
// "recyclerView" (else into the root); with bindItemLayoutId each row is that layout, its first TextView
// showing the text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final int checkedPosition;
    private final OnSelectListener selectListener;
    private final int bindLayoutId;
    private final int bindItemLayoutId;

    public BottomListPopupView(@NonNull Context context, CharSequence title, String[] data, int checkedPosition,
                               OnSelectListener selectListener, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        ViewGroup list;
        if (bindLayoutId == 0) {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            list = ll;
        } else {
            int id = getResources().getIdentifier("recyclerView", "id", getContext().getPackageName());
            View v = id == 0 ? null : findViewById(id);
            list = v instanceof ViewGroup ? (ViewGroup) v : this;
            int titleId = getResources().getIdentifier("tv_title", "id", getContext().getPackageName());
            View t = titleId == 0 ? null : findViewById(titleId);
            if (t instanceof TextView) {
                t.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
                ((TextView) t).setText(title);
            }
        }
        for (int i = 0; i < data.length; i++) {
            View row = bindItemLayoutId == 0 ? new TextView(getContext())
                    : LayoutInflater.from(getContext()).inflate(bindItemLayoutId, list, false);
            TextView tv = firstText(row);
            if (tv != null) {
                tv.setText(data[i]);
                tv.setSelected(i == checkedPosition);
            }
            final int position = i;
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                dismiss();
            });
            list.addView(row);
        }
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
