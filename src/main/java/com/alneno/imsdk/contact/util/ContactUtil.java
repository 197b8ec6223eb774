package com.alneno.imsdk.contact.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.R;
import com.alneno.imsdk.contact.adapter.ContactSubsetAdapter;
import com.alneno.imsdk.contact.bean.FirstNode;
import com.alneno.imsdk.contact.bean.SecondNode;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人工具：从数据库组装分组树
 */
public class ContactUtil {
    public static volatile ContactUtil instance;

    public static ContactUtil getInstance() {
        if (instance == null) {
            synchronized (ContactUtil.class) {
                if (instance == null) {
                    instance = new ContactUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 每个分组一个父节点，其成员为子节点；未分组的好友归入默认分组
     */
    public List<ContactSubsetAdapter.ParentVO> loadSubsetNodes() {
        List<ContactSubsetAdapter.ParentVO> nodes = new ArrayList<>();
        List<SubsetEntity> subsets = DbManager.getInstance().getSubsetManager().queryAll();
        if (subsets == null) {
            return nodes;
        }
        for (SubsetEntity subset : subsets) {
            List<ContactEntity> contacts = DbManager.getInstance().getContactManager()
                    .getContactsByUgUuid(subset.getUgUuid(), subset.isDefaultSubset());
            List<BaseNode> children = new ArrayList<>(contacts.size());
            for (ContactEntity contact : contacts) {
                children.add(new ContactSubsetAdapter.ChildVO(contact));
            }
            ContactSubsetAdapter.ParentVO parent = new ContactSubsetAdapter.ParentVO(subset);
            parent.setChildNode(children);
            nodes.add(parent);
        }
        return nodes;
    }

    /**
     * 选择联系人树：好友一个分区，群一个分区（withGroups 时），每个分组一个分区
     */
    public List<FirstNode> loadPickerNodes(boolean withGroups) {
        List<FirstNode> nodes = new ArrayList<>();
        List<BaseNode> friends = new ArrayList<>();
        for (ContactEntity contact : (List<ContactEntity>) DbManager.getInstance().getContactManager().getFriendContacts()) {
            friends.add(new SecondNode(contact));
        }
        nodes.add(new FirstNode(StringUtils.getString(R.string.contact_tab_friend), friends));
        if (withGroups) {
            List<BaseNode> groups = new ArrayList<>();
            for (GroupListEntity group : DbManager.getInstance().getGroupListManager().queryAll()) {
                groups.add(new SecondNode(group));
            }
            nodes.add(new FirstNode(StringUtils.getString(R.string.contact_tab_group), groups));
        }
        for (ContactSubsetAdapter.ParentVO parent : loadSubsetNodes()) {
            List<BaseNode> members = new ArrayList<>();
            for (BaseNode child : parent.getChildNode()) {
                members.add(new SecondNode(((ContactSubsetAdapter.ChildVO) child).getContact()));
            }
            SubsetEntity subset = parent.getSubset();
            nodes.add(new FirstNode(subset.isDefaultSubset() && TextUtils.isEmpty(subset.getUgName())
                    ? StringUtils.getString(R.string.contact_subset_default_name) : subset.getUgName(), members));
        }
        return nodes;
    }
}
