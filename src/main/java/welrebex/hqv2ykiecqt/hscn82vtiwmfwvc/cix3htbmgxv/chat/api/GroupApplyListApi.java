/*
 * Describes a paged request for the join applications of a group, together with the shape of the
 * reply. The setters fill in page number, page size and group id, and each returns the same
 * instance so calls can be chained. EasyHttp reads getApi for the endpoint path and getBodyType to
 * send the request's fields as a JSON body. The nested Result holds one page of the reply, and
 * each entry in its records list is a RecordsBean describing one application.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

/**
 * One object serves as both the request descriptor and its payload: IRequestApi supplies the path,
 * and IRequestType supplies the body format.
 */
public class GroupApplyListApi implements IRequestType, IRequestApi {
    /**
     * Both paging fields are primitive ints, so they are sent as 0 unless their setters are called
     * first.
     */
    private int pageNumber;
    private int pageSize;
    private String userUid;
    private String groupId;
    private String beStatus; // 审核状态

    /**
     * Each setter returns this, so a request can be built in one expression, for example new
     * GroupApplyListApi().setPageNumber(1).setPageSize(20).setGroupId(id).
     */
    public GroupApplyListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupApplyListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupApplyListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * A mutable holder with one getter and one setter per field. It implements Serializable, and
     * so does RecordsBean. That matters because Java serialization of a Result with a non-empty
     * records list also writes every element.
     */
    public static class Result implements Serializable {

        private int current;
        private boolean hitCount;
        private int pages;
        private boolean searchCount;
        private int size;
        /**
         * Like the other int and boolean fields here, total is 0 or false when the reply leaves it
         * out, so a missing value cannot be told apart from a real zero.
         */
        private int total;
        private List<String> orders;
        /**
         * getRecords returns whatever list was last stored, and null if none was set, so callers
         * iterating it need a null check.
         */
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public boolean isHitCount() {
            return hitCount;
        }

        public void setHitCount(boolean hitCount) {
            this.hitCount = hitCount;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<String> getOrders() {
            return orders;
        }

        public void setOrders(List<String> orders) {
            this.orders = orders;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are visible through this
         * Result.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * A flat record for one listed application, made up of string identifiers, names, avatar
         * file names and a few int fields.
         */
        public static class RecordsBean implements Serializable {

            private String batchId;
            private String beDesc;
            private String beInviteNickname;
            private String beInviteTime;
            private String beInviteType;
            private String beInviteUserId;
            /**
             * Here beStatus is an int, while the request's beStatus field is a String, so the two
             * cannot be compared directly.
             */
            private int beStatus;
            private String beUserAvatarFileName;
            private String groupId;
            private String groupName;
            private String headWearUrl;
            private String memreqUuid;
            /**
             * num and roleId default to 0 when absent from the reply.
             */
            private int num;
            private int roleId;
            private String roleName;
            private String roleNameEn;
            private String userAvatarFileName;
            private String userNickName;
            private String userUid;

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public String getBeDesc() {
                return beDesc;
            }

            public void setBeDesc(String beDesc) {
                this.beDesc = beDesc;
            }

            public String getBeInviteNickname() {
                return beInviteNickname;
            }

            public void setBeInviteNickname(String beInviteNickname) {
                this.beInviteNickname = beInviteNickname;
            }

            public String getBeInviteTime() {
                return beInviteTime;
            }

            public void setBeInviteTime(String beInviteTime) {
                this.beInviteTime = beInviteTime;
            }

            public String getBeInviteType() {
                return beInviteType;
            }

            public void setBeInviteType(String beInviteType) {
                this.beInviteType = beInviteType;
            }

            public String getBeInviteUserId() {
                return beInviteUserId;
            }

            public void setBeInviteUserId(String beInviteUserId) {
                this.beInviteUserId = beInviteUserId;
            }

            public int getBeStatus() {
                return beStatus;
            }

            public void setBeStatus(int beStatus) {
                this.beStatus = beStatus;
            }

            public String getBeUserAvatarFileName() {
                return beUserAvatarFileName;
            }

            public void setBeUserAvatarFileName(String beUserAvatarFileName) {
                this.beUserAvatarFileName = beUserAvatarFileName;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getHeadWearUrl() {
                return headWearUrl;
            }

            public void setHeadWearUrl(String headWearUrl) {
                this.headWearUrl = headWearUrl;
            }

            public String getMemreqUuid() {
                return memreqUuid;
            }

            public void setMemreqUuid(String memreqUuid) {
                this.memreqUuid = memreqUuid;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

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

            public String getRoleNameEn() {
                return roleNameEn;
            }

            public void setRoleNameEn(String roleNameEn) {
                this.roleNameEn = roleNameEn;
            }

            public String getUserAvatarFileName() {
                return userAvatarFileName;
            }

            public void setUserAvatarFileName(String userAvatarFileName) {
                this.userAvatarFileName = userAvatarFileName;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }
}
