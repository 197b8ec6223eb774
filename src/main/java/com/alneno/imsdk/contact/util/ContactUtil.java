package com.alneno.imsdk.contact.util;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.adapter.ContactSubsetAdapter;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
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
}
