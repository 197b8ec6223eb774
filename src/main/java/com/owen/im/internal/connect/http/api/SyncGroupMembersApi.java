/*
 * Fetches a group's members one page at a time. The constructor fixes the path and JSON type, and
 * the chained setters add the group id, page number and size, the user uid and a last-sync time.
 * The nested Response holds one page of GroupMember records plus int counters for current page,
 * page count, page size and total.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import java.util.List;

public class SyncGroupMembersApi extends RequestParams {

    public SyncGroupMembersApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    public SyncGroupMembersApi setGroupId(String groupId) {
        addParam(StringDecoder._se_v1("").intern(), groupId);
        return this;
    }

    /**
     * lastSyncTime is a boxed Long, so a caller may pass null. What addParam does with a null
     * value is decided outside this class.
     */
    public SyncGroupMembersApi setLastSyncTime(Long lastSyncTime) {
        addParam(StringDecoder._se_v1("").intern(), lastSyncTime);
        return this;
    }

    /**
     * 页码
     */
    public SyncGroupMembersApi setPageNumber(int pageNumber) {
        // pageNumber and pageSize are plain ints with no range check here, so zero or negative
        // values are added as given.
        addParam(StringDecoder._se_v1("").intern(), pageNumber);
        return this;
    }

    /**
     * 每页显示的个数值
     */
    public SyncGroupMembersApi setPageSize(int pageSize) {
        addParam(StringDecoder._se_v1("").intern(), pageSize);
        return this;
    }

    /**
     * 用户userUid
     */
    public SyncGroupMembersApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }

    /**
     * The int counters read 0 and records reads null until set, so an empty reply looks like total
     * 0; check records for null before iterating.
     */
    public static class Response {
        private int current;
        private int pages;
        private List<GroupMember> records;
        private int size;
        private int total;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<GroupMember> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<GroupMember> records) {
            this.records = records;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // Prints records first, then total, current, size and pages, each after a label from
            // StringDecoder; a null records list prints as null.
            return StringDecoder._se_v1("").intern() + records
                    + StringDecoder._se_v1("").intern() + total
                    + StringDecoder._se_v1("").intern() + current
                    + StringDecoder._se_v1("").intern()
                    + size + StringDecoder._se_v1("").intern() + pages + "";
        }
    }
}
