package com.alneno.imsdk.contact.pop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.imsdk.contact.ContactInitializer;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.api.PassApplyApi;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.FriendApplyEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

/**
 * 好友申请列表弹窗（点通讯录的申请数打开）：列出本地存的申请，未处理的可经 PassApplyApi 通过，
 * 通过后写回申请表、拉取新好友资料，并刷新申请数
 */
public class FriendApplyPop extends BottomPopupView {
    public BaseQuickAdapter<FriendApplyEntity, BaseViewHolder> adapter;
    public OnApplyChangedListener applyChangedListener;

    public FriendApplyPop(@NonNull Context context, OnApplyChangedListener applyChangedListener) {
        super(context);
        this.applyChangedListener = applyChangedListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_friend_apply;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = new BaseQuickAdapter<FriendApplyEntity, BaseViewHolder>(R.layout.item_friend_apply) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FriendApplyEntity item) {
                boolean pending = item.getBeStatus() == null || item.getBeStatus() == 0;
                holder.setText(R.id.tv_name, item.getHashKey());
                holder.setText(R.id.tv_accept, pending ? R.string.friend_apply_accept : R.string.friend_apply_accepted);
                holder.getView(R.id.tv_accept).setEnabled(pending);
            }
        };
        adapter.addChildClickViewIds(R.id.tv_accept);
        adapter.setOnItemChildClickListener((a, view, position) -> accept(adapter.getItem(position)));
        RecyclerView rv = findViewById(R.id.rv_apply);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.setList(DbManager.getInstance().getFriendApplyManager().queryAll());
    }

    public final void accept(FriendApplyEntity apply) {
        String userUid = SpManager.getInstance().getLoginModel().getUserUID();
        PassApplyApi api = new PassApplyApi().setFriendUserUid(apply.getHashKey()).setUserUid(userUid);
        HttpEngine.postRequestAppLifecycle(api, new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                if (result.getData() != null && result.getData()) {
                    apply.setBeStatus(1);
                    apply.setIsRead(1);
                    DbManager.getInstance().getFriendApplyManager().insert(apply);
                    adapter.notifyItemChanged(adapter.getItemPosition(apply));
                    ContactInitializer.fetchFriendDetail(apply.getHashKey(), userUid);
                    applyChangedListener.onApplyChanged();
                } else {
                    ToastUtil.show(R.string.common_operate_fail);
                }
            }

            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.handleError(e);
            }
        });
    }

    public interface OnApplyChangedListener {
        void onApplyChanged();
    }
}
