package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.base.activity.BaseActivity;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.adapter.NodeAdapter;
import com.alneno.imsdk.contact.bean.FirstNode;
import com.alneno.imsdk.contact.bean.SecondNode;
import com.alneno.imsdk.contact.databinding.ActivityContactPickerBinding;
import com.alneno.imsdk.contact.util.ContactUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactsSelectNodeNotifier;
import unnamed.ContactsSelectNodeUpdater;

/**
 * 选择联系人页（入口：聊天页 openContactSelect）：好友与各分组为一级节点，可按名称搜索；
 * 传入的已选 uid 预先勾上，“完成”把勾选的 uid 交回发起的聊天页
 */
public class ContactsSelectActivity extends BaseActivity<ActivityContactPickerBinding> {
    public NodeAdapter adapter;

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_picker_title));
        adapter = new NodeAdapter(this::updateDoneText);
        mBinding.rvContact.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvContact.setAdapter(adapter);
        adapter.setNodes(ContactUtil.getInstance().loadPickerNodes(false),
                getIntent().getStringArrayListExtra(StringDecoder._se_v1("").intern()));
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
        adapter.getFirstNodes().forEach(new ContactsSelectNodeUpdater(this, text));
        adapter.getFirstNodes().forEach(new ContactsSelectNodeNotifier(this, text));
        if (TextUtils.isEmpty(text)) {
            adapter.collapseAll();
        }
    }

    public final void updateDoneText() {
        setRightTvText(getString(R.string.contact_picker_done, adapter.getSelectedNodes().size()));
    }

    private void onDoneClick(View view) {
        ArrayList<String> uids = new ArrayList<>();
        for (SecondNode node : adapter.getSelectedNodes()) {
            uids.add(node.getId());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(StringDecoder._se_v1("").intern(), uids);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** 隐藏该分区内名称不含搜索词的，显示其余 */
    public static void updateFirstNode(ContactsSelectActivity activity, String text, FirstNode node) {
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
    public static void notifyFirstNode(ContactsSelectActivity activity, String text, FirstNode node) {
        if (!TextUtils.isEmpty(text) && !node.isExpanded() && !node.getChildNode().isEmpty()) {
            activity.adapter.expand(activity.adapter.getItemPosition(node));
        }
    }
}
