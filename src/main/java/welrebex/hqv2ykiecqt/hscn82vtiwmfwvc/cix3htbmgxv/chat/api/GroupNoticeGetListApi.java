/*
 * Builds a paged JSON request for a group's notices and defines GroupNoticeListResult, the page
 * object the list is returned in. The caller sets user, group, page number and page size through
 * chaining setters. The result holds page counters, ordering data, two count flags and the notice
 * rows typed as GroupEntity.GroupNoticeDTO.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.owen.im.internal.connect.db.model.GroupEntity;

import java.io.Serializable;
import java.util.List;

public class GroupNoticeGetListApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String userUid;
    private String groupId;
    private String noticeId;
    private int pageNumber;
    /**
     * pageNumber and pageSize default to 0 when their setters are not called, and no bounds are
     * checked before the request is sent.
     */
    private int pageSize;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeGetListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeGetListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupNoticeGetListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupNoticeGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Because this implements Serializable, writing an instance with Java serialization also needs
     * the orders list and every element of rows to be serializable.
     */
    public static class GroupNoticeListResult implements Serializable {
        private int total;
        private int pages;
        private int current;
        private int size;
        /**
         * orders is typed List<?>, so its element type is not fixed here and callers must cast
         * what they read from getOrders.
         */
        private List<?> orders;
        private boolean hitCount;
        private boolean searchCount;

        /**
         * The list lives in the field rows although its accessors are named getRecords and
         * setRecords, so anything that maps JSON by field name uses the key rows.
         */
        private List<GroupEntity.GroupNoticeDTO> rows;

        public int getCurrent() {
            return current;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        public List<GroupEntity.GroupNoticeDTO> getRecords() {
            return rows;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public boolean isHitCount() {
            return hitCount;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setHitCount(boolean hitCount) {
            this.hitCount = hitCount;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<GroupEntity.GroupNoticeDTO> records) {
            this.rows = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
