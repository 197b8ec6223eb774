package com.alneno.imsdk.contact.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人树的一级节点：一个分区（好友、群组或一个分组），二级节点为其下的联系人或群
 */
public class FirstNode extends BaseExpandNode {
    public final String title;
    // 分区内全部二级节点
    public final List<BaseNode> allNodes;
    // 当前显示的二级节点（按搜索词筛过）
    public final List<BaseNode> childNode;

    public FirstNode(String title, List<BaseNode> nodes) {
        this.title = title;
        this.allNodes = nodes;
        this.childNode = new ArrayList<>(nodes);
        setExpanded(false);
    }

    public String getTitle() {
        return title;
    }

    public List<BaseNode> getAllNodes() {
        return allNodes;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
