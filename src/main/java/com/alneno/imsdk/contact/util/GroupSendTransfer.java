package com.alneno.imsdk.contact.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 群发对象的中转：群发页交给联系人选择页已选的 id，选择页交回选中的联系人与群
 */
public class GroupSendTransfer {

    private static final GroupSendTransfer INSTANCE = new GroupSendTransfer();

    private final Set<String> selectedIds = new HashSet<>();
    private final List<ResultModel> results = new ArrayList<>();

    public static GroupSendTransfer getInstance() {
        return INSTANCE;
    }

    public void setSelectedIds(Set<String> ids) {
        selectedIds.clear();
        if (ids != null) {
            selectedIds.addAll(ids);
        }
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    public void setResults(List<ResultModel> list) {
        results.clear();
        if (list != null) {
            results.addAll(list);
        }
    }

    public List<ResultModel> getResults() {
        return results;
    }

    /** 选中的一项：type 306 联系人，305 群 */
    public static class ResultModel {
        private final int type;
        private final String id;
        private final String name;
        private final String avatar;
        private final String roleName;
        private final String roleNameEn;

        public ResultModel(int type, String id, String name, String avatar, String roleName, String roleNameEn) {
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

        public String getRoleName() {
            return roleName;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }
    }
}
