package com.owen.im.internal.connect.db.model;

/**
 * 角色配置（角色 id、中英文名、是否显示角色名）
 */
public class RoleConfigEntity {
    private int roleId;
    private String roleName;
    private String enName;
    private boolean showRoleName;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public boolean getShowRoleName() {
        return showRoleName;
    }

    public void setShowRoleName(boolean showRoleName) {
        this.showRoleName = showRoleName;
    }
}
