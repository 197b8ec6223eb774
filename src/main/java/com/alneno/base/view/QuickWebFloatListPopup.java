package com.alneno.base.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.alneno.base.R;
import com.alneno.base.adapter.PopQuickWebFloatListRvAdapter;
import com.alneno.base.quickweb.QuickWebEntity;
import com.alneno.base.quickweb.QuickWebManager;
import com.alneno.base.view.web.WebViewActivity;

import java.util.ArrayList;

/**
 * 快捷网页悬浮窗的列表：保持打开的页面；点击重新打开，“清空”关闭全部
 * 并隐藏悬浮窗。
 */
public class QuickWebFloatListPopup extends BottomPopupView {

    public QuickWebFloatListPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_quick_web_float_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        PopQuickWebFloatListRvAdapter adapter = new PopQuickWebFloatListRvAdapter();
        rv.setAdapter(adapter);
        adapter.setList(new ArrayList<QuickWebEntity>(QuickWebManager.getInstance().getEntityList()));
        adapter.setOnItemClickListener((a, view, position) -> {
            QuickWebEntity entity = adapter.getItem(position);
            dismiss();
            WebViewActivity.startWithEntity(getContext(), entity);
        });
        findViewById(R.id.tv_clear).setOnClickListener(v -> {
            dismiss();
            QuickWebManager.getInstance().reset();
        });
    }
}
