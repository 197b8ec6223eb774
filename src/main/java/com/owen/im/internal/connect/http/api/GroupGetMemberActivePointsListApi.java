/*
 * Builds a JSON-typed paged request for the activity points of a group's members and declares the
 * paged reply. The constructor sets the path and the JSON parameter type. The chained setters then
 * add group id, last sync time, page number and page size, and each returns this instance.
 * Response carries the paging numbers and a list of Records, and each record holds a member uid
 * with its activity and daily scores as longs.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import java.util.List;

public class GroupGetMemberActivePointsListApi extends RequestParams {
    public static final String KEY_GROUP_MEMBER_ACTIVITY = "";

    public GroupGetMemberActivePointsListApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    public GroupGetMemberActivePointsListApi setGroupId(String groupId) {
        addParam(StringDecoder._se_v1("").intern(), groupId);
        return this;
    }

    /**
     * The long is passed through unchanged, so a value beyond the int range is kept; the page
     * number and page size below are ints.
     */
    public GroupGetMemberActivePointsListApi setLastSyncTime(long lastSyncTime) {
        addParam(StringDecoder._se_v1("").intern(), lastSyncTime);
        return this;
    }

    /**
     * pageNumber and pageSize reach addParam as given with no range check, so 0 or negative values
     * are passed on unchanged.
     */
    public GroupGetMemberActivePointsListApi setPageNumber(int pageNumber) {
        addParam(StringDecoder._se_v1("").intern(), pageNumber);
        return this;
    }

    public GroupGetMemberActivePointsListApi setPageSize(int pageSize) {
        addParam(StringDecoder._se_v1("").intern(), pageSize);
        return this;
    }

    public static class Response {

        private int currentPage;

        private List<Records> records;

        private int pageSize;

        private int pages;

        /**
         * totalCount, pages and currentPage are stored separately; nothing here derives pages from
         * totalCount and pageSize.
         */
        private int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * The records list is exposed under the name items: getItems and setItems read and write
         * the records field, and getItems returns the same list reference.
         */
        public List<Records> getItems() {
            return records;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setItems(List<Records> records) {
            this.records = records;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


        /**
         * Starts with the records list, printed through List.toString and so through each
         * Records.toString, then totalCount, currentPage, pageSize and pages; a null list prints
         * as null.
         */
        @Override
        public String toString() {
            return  
                    StringDecoder._se_v1("").intern() + records
                     + StringDecoder._se_v1("").intern() + totalCount
                     + StringDecoder._se_v1("").intern() + currentPage
                     + StringDecoder._se_v1("").intern() + pageSize
                     + StringDecoder._se_v1("").intern() + pages
                    + "";
        }

        public static class Records {

            /**
             * Both scores are longs; toString prints activityScore, then dailyScore, then
             * memberUid, each after a decoded label.
             */
            private long activityScore;

            private long dailyScore;

            private String memberUid;

            public long getActivityScore() {
                return activityScore;
            }

            public long getDailyScore() {
                return dailyScore;
            }

            public String getMemberUid() {
                return memberUid;
            }

            public void setActivityScore(long activityScore) {
                this.activityScore = activityScore;
            }

            public void setDailyScore(long dailyScore) {
                this.dailyScore = dailyScore;
            }

            public void setMemberUid(String memberUid) {
                this.memberUid = memberUid;
            }


            @Override
            public String toString() {
                return  
                        StringDecoder._se_v1("").intern() + activityScore
                         + StringDecoder._se_v1("").intern() + dailyScore
                         + StringDecoder._se_v1("").intern() + memberUid
                        + "";
            }
        }
    }
}
