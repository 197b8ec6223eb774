package com.alneno.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.H9036c7ab;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.adapter.NodeAdapter;
import com.alneno.imsdk.contact.bean.FirstNode;
import com.alneno.imsdk.contact.bean.SecondNode;
import com.alneno.imsdk.contact.databinding.ActivityContactPickerBinding;
import com.alneno.imsdk.contact.util.ContactUtil;
import com.alneno.imsdk.contact.util.GroupSendTransfer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactInviteNodeNotifier;
import unnamed.ContactInviteNodeUpdater;

/**
 * 选择联系人与群页（入口：群发“添加群发对象”）：好友、群组、各分组为一级节点，可按名称搜索；
 * 已选的经 GroupSendTransfer 往返，完成后通知群发页读取
 */
public class ContactInviteNewActivity extends BaseActivity<ActivityContactPickerBinding> {
    public NodeAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ContactInviteNewActivity.class);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_picker_title));
        adapter = new NodeAdapter(this::updateDoneText);
        mBinding.rvContact.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvContact.setAdapter(adapter);
        adapter.setNodes(ContactUtil.getInstance().loadPickerNodes(true), GroupSendTransfer.getInstance().getSelectedIds());
        updateDoneText();
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, this::onDoneClick);
        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    /** 按名称筛选各分区；搜索时展开有结果的分区，清空后收起 */
    public final void search(String text) {
        adapter.showAll();
        adapter.getFirstNodes().forEach(new ContactInviteNodeUpdater(this, text));
        adapter.getFirstNodes().forEach(new ContactInviteNodeNotifier(this, text));
        if (TextUtils.isEmpty(text)) {
            adapter.collapseAll();
        }
    }

    public final void updateDoneText() {
        setRightTvText(getString(R.string.contact_picker_done, adapter.getSelectedNodes().size()));
    }

    private void onDoneClick(View view) {
        List<GroupSendTransfer.ResultModel> results = new ArrayList<>();
        for (SecondNode node : adapter.getSelectedNodes()) {
            results.add(node.toResult());
        }
        GroupSendTransfer.getInstance().setResults(results);
        LiveDataBus.getInstance().getChannel(H9036c7ab._se_v1("").intern()).setValue("");
        finish();
    }

    /** 隐藏该分区内名称不含搜索词的，显示其余 */
    public static void updateFirstNode(ContactInviteNewActivity activity, String text, FirstNode node) {
        List<BaseNode> shown = new ArrayList<>();
        for (BaseNode child : node.getAllNodes()) {
            SecondNode second = (SecondNode) child;
            if (!second.matches(text)) {
                second.setVisible(false);
            } else if (second.isVisible()) {
                shown.add(second);
            }
        }
        activity.adapter.nodeReplaceChildData(node, shown);
    }

    /** 搜索时展开有结果的分区 */
    public static void notifyFirstNode(ContactInviteNewActivity activity, String text, FirstNode node) {
        if (!TextUtils.isEmpty(text) && !node.isExpanded() && !node.getChildNode().isEmpty()) {
            activity.adapter.expand(activity.adapter.getItemPosition(node));
        }
    }
}
