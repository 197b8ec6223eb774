package com.alneno.imsdk.contact.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alneno.imsdk.contact.util.GroupSendTransfer;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;

import java.util.List;
import java.util.Locale;

/**
 * 选择联系人树的二级节点：一个联系人（306）或一个群（305）
 */
public class SecondNode extends BaseNode {
    public static final int TYPE_CONTACT = 306;
    public static final int TYPE_GROUP = 305;

    public final int type;
    public final String id, name, avatar, roleName, roleNameEn;
    public boolean checked;
    // 是否符合当前搜索词
    public boolean visible = true;

    public SecondNode(ContactEntity contact) {
        this(TYPE_CONTACT, contact.getFriendUserUID(), contact.getNickNameOrRemark(), contact.getAvatar(),
                contact.getRoleName(), contact.getRoleNameEn());
    }

    public SecondNode(GroupListEntity group) {
        this(TYPE_GROUP, group.getGroupId(), group.getGroupName(), group.getGroupAvatar(), null, null);
    }

    public SecondNode(int type, String id, String name, String avatar, String roleName, String roleNameEn) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.roleName = roleName;
        this.roleNameEn = roleNameEn;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** 名称是否含搜索词（不分大小写） */
    public boolean matches(String text) {
        return TextUtils.isEmpty(text) || name != null
                && name.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    /** 交回群发页的选中项 */
    public GroupSendTransfer.ResultModel toResult() {
        return new GroupSendTransfer.ResultModel(type, id, name, avatar, roleName, roleNameEn);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
