package com.alneno.imsdk.contact.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.bean.FirstNode;
import com.alneno.imsdk.contact.bean.SecondNode;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.BooleanNodeConsumer;
import unnamed.NodeAdapterConsumer;
import unnamed.NodeAdapterPredicate;
import unnamed.NodeAdapterPredicateA;
import unnamed.NodeAdapterPredicateB;
import unnamed.NodeFilter;
import unnamed.NodeVisibilityConsumer;

/**
 * 选择联系人树的适配器：一级节点为分区（点击展开/收起），二级节点为联系人或群（点击勾选）。
 * 勾选按 id 记录，同一联系人在各分区里一起勾选
 */
public class NodeAdapter extends BaseNodeAdapter {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

    public final Set<String> selectedIds = new LinkedHashSet<>();
    public OnSelectChangedListener selectChangedListener;

    public NodeAdapter(OnSelectChangedListener selectChangedListener) {
        super();
        this.selectChangedListener = selectChangedListener;
        addNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider());
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof FirstNode ? TYPE_FIRST : TYPE_SECOND;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged();
    }

    /** 设置分区；预选的 id 勾上 */
    public void setNodes(List<FirstNode> nodes, Collection<String> presetIds) {
        selectedIds.clear();
        if (presetIds != null) {
            selectedIds.addAll(presetIds);
        }
        setList(nodes);
        getSecondNodes().forEach(new NodeAdapterConsumer(this, selectedIds));
    }

    /** 列表中的分区 */
    public List<FirstNode> getFirstNodes() {
        return (List<FirstNode>) getData().stream().filter(new NodeFilter()).map(FirstNode.class::cast).collect(Collectors.toList());
    }

    /** 各分区下全部二级节点（含收起的、被搜索滤掉的） */
    public List<SecondNode> getSecondNodes() {
        List<BaseNode> nodes = new ArrayList<>();
        for (FirstNode first : getFirstNodes()) {
            nodes.addAll(first.getAllNodes());
        }
        return (List<SecondNode>) nodes.stream().filter(new NodeAdapterPredicateA()).map(SecondNode.class::cast).collect(Collectors.toList());
    }

    /** 已选的联系人与群，各分区重复的只取一次 */
    public List<SecondNode> getSelectedNodes() {
        return (List<SecondNode>) getSecondNodes().stream().filter(new NodeAdapterPredicate(this, new HashSet<>())).collect(Collectors.toList());
    }

    /** 切换一项的勾选 */
    public void toggle(SecondNode node) {
        if (!selectedIds.remove(node.getId())) {
            selectedIds.add(node.getId());
        }
        getSecondNodes().forEach(new NodeAdapterConsumer(this, selectedIds));
        // 分区头上的已选数
        for (FirstNode first : getFirstNodes()) {
            notifyItemChanged(getItemPosition(first) + getHeaderLayoutCount());
        }
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged();
        }
    }

    /** 重新搜索前：全部二级节点复为可见 */
    public void showAll() {
        getSecondNodes().forEach(new NodeVisibilityConsumer(true));
    }

    /** 清空搜索后：收起全部分区 */
    public void collapseAll() {
        List<FirstNode> firstNodes = getFirstNodes();
        firstNodes.forEach(new BooleanNodeConsumer(false));
        setList(firstNodes);
    }

    /** 已选且前面没有出现过的 id */
    public static boolean matchesSecondNode(NodeAdapter adapter, Set set, SecondNode node) {
        return adapter.selectedIds.contains(node.getId()) && set.add(node.getId());
    }

    /** 按已选 id 设置勾选，有变化且在列表中时刷新该行 */
    public static void handleSecondNode(NodeAdapter adapter, Set set, SecondNode node) {
        boolean checked = set.contains(node.getId());
        if (node.isChecked() == checked) {
            return;
        }
        node.setChecked(checked);
        int position = adapter.getItemPosition(node);
        if (position >= 0) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    public static boolean testNode(BaseNode node) {
        return node instanceof SecondNode;
    }

    public static boolean checkNode(BaseNode node) {
        return node instanceof SecondNode && ((SecondNode) node).isChecked();
    }

    public static boolean matchesNode(BaseNode node) {
        return node instanceof FirstNode;
    }

    public static void applyToNode(boolean visible, BaseNode node) {
        if (node instanceof SecondNode) {
            ((SecondNode) node).setVisible(visible);
        }
    }

    public static void applyFlagToNode(boolean flag, BaseNode node) {
        if (node instanceof FirstNode) {
            ((FirstNode) node).setExpanded(flag);
        }
    }

    public class FirstProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_FIRST;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_subset_parent;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
            FirstNode first = (FirstNode) item;
            holder.setText(R.id.tv_subset_name, first.getTitle());
            long checked = first.getAllNodes().stream().filter(new NodeAdapterPredicateB()).count();
            holder.setText(R.id.tv_subset_count, checked + "/" + first.getAllNodes().size());
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            getAdapter().expandOrCollapse(position, true, true, null);
        }
    }

    public class SecondProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_SECOND;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_invite;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
            SecondNode second = (SecondNode) item;
            holder.setText(R.id.tv_name, second.getName());
            CheckBox check = holder.getView(R.id.cb_select);
            check.setChecked(second.isChecked());
            ImageLoader.getInstance().loadUrl(second.getAvatar())
                    .setErrorResId(R.drawable.default_avatar)
                    .setPlaceholderResId(R.drawable.default_avatar)
                    .into(holder.getView(R.id.iv_avatar));
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            toggle((SecondNode) data);
        }
    }
}
