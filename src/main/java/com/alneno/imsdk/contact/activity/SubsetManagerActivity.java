package com.alneno.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.imsdk.contact.ContactInitializer;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.databinding.ActivitySubsetManagerBinding;
import com.alneno.imsdk.contact.pop.SubsetNamePop;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.SubsetEntity;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * 分组页。带好友 uid 打开（好友管理的“分组”）时为该好友选分组，点选即移入；
 * 不带参数打开（分组管理菜单）时新建、改名、删除分组。分组取自分组表，打开时经 SubsetListApi 同步
 */
public class SubsetManagerActivity extends BaseActivity<ActivitySubsetManagerBinding> {
    public String friendUid, ugUuid, userUid;
    public BaseQuickAdapter<SubsetEntity, BaseViewHolder> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SubsetManagerActivity.class));
    }

    public static void start(Context context, String friendUid, String ugUuid) {
        Intent intent = new Intent(context, SubsetManagerActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), friendUid);
        intent.putExtra(H9036c7ab._se_v1("").intern(), ugUuid);
        context.startActivity(intent);
    }

    public final boolean isChoosing() {
        return !TextUtils.isEmpty(friendUid);
    }

    @Override
    public void initView() {
        friendUid = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        ugUuid = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        userUid = SpManager.getInstance().getLoginModel().getUserUID();
        setTitle(getString(isChoosing() ? R.string.contact_subset : R.string.contact_subset_manage));
        adapter = new BaseQuickAdapter<SubsetEntity, BaseViewHolder>(R.layout.item_subset_manage) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, SubsetEntity item) {
                holder.setText(R.id.tv_subset_name, item.isDefaultSubset() && TextUtils.isEmpty(item.getUgName())
                        ? StringUtils.getString(R.string.contact_subset_default_name) : item.getUgName());
                holder.setGone(R.id.tv_current, !isChoosing() || !Objects.equals(ugUuid, item.getUgUuid()));
                holder.setGone(R.id.tv_delete, isChoosing() || item.isDefaultSubset());
            }
        };
        adapter.addChildClickViewIds(R.id.tv_delete);
        mBinding.rvSubset.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvSubset.setAdapter(adapter);
        loadSubsets();
        // 分组同步完成（或失败）后会发通知，重新读取
        LiveDataBus.getInstance().getChannel(H9036c7ab._se_v1("").intern()).observe(this, value -> loadSubsets());
        ContactInitializer.syncSubsets(userUid);
    }

    @Override
    public void onEvent() {
        adapter.setOnItemClickListener((a, view, position) -> onSubsetClick(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> deleteSubset(adapter.getItem(position)));
        click(mBinding.tvAdd, this::onAddClick);
    }

    public final void loadSubsets() {
        List<SubsetEntity> subsets = DbManager.getInstance().getSubsetManager().queryAll();
        adapter.setList(subsets);
    }

    /** 选分组时移入该分组；管理时改名 */
    private void onSubsetClick(SubsetEntity subset) {
        if (isChoosing()) {
            DbManager.getInstance().getContactManager().updateUgUuid(friendUid, subset.getUgUuid());
            ContactInitializer.postGroupUpdate(userUid);
            finish();
        } else {
            showNamePop(subset.getUgName(), name -> {
                subset.setUgName(name);
                saveSubset(subset);
            });
        }
    }

    private void onAddClick(View view) {
        showNamePop(null, name -> {
            SubsetEntity subset = new SubsetEntity();
            subset.setUgUuid(UUID.randomUUID().toString());
            subset.setUgName(name);
            long order = 0;
            for (SubsetEntity each : adapter.getData()) {
                order = Math.max(order, each.ugOrder + 1);
            }
            subset.setUgOrder(order);
            saveSubset(subset);
        });
    }

    public final void showNamePop(String name, SubsetNamePop.OnConfirmListener listener) {
        new XPopup.Builder(this).m(false).asCustom(new SubsetNamePop(this, name, listener)).show();
    }

    public final void saveSubset(SubsetEntity subset) {
        DbManager.getInstance().getSubsetManager().saveSubset(subset);
        loadSubsets();
        ContactInitializer.postGroupUpdate(userUid);
    }

    /** 删除分组，其中的好友回到默认分组 */
    public final void deleteSubset(SubsetEntity subset) {
        DbManager.getInstance().getSubsetManager().deleteSubset(subset.getUgUuid());
        DbManager.getInstance().getContactManager().resetUgUuid(subset.getUgUuid());
        loadSubsets();
        ContactInitializer.postGroupUpdate(userUid);
    }
}
