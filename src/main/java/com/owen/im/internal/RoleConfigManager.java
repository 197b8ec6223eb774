package com.owen.im.internal;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.RoleConfigEntity;

import java.util.List;

/**
 * 角色配置：服务端下发后存本地，按角色 id 读取
 */
public class RoleConfigManager {

    public IMCore imCore;

    public RoleConfigManager(IMCore imCore) {
        this.imCore = imCore;
    }

    public void saveRoleConfigs(List<RoleConfigEntity> configs) {
        if (configs != null && imCore.getDbManager().isOpen()) {
            imCore.getDbManager().getRoleConfigSql().saveAll(configs);
        }
    }

    public RoleConfigEntity getRoleConfig(int roleId) {
        if (!imCore.getDbManager().isOpen()) {
            return null;
        }
        return imCore.getDbManager().getRoleConfigSql().findById(roleId);
    }
}
