/*
 * Requests one page of a team's members from Api.teamMemberList, built by chaining setTeamId,
 * setPageNumber and setPageSize and sent as JSON. TeamMemberListResult holds the paged reply, and
 * its nested RecordsBean holds one member's avatar, nickname, uid and time values. The result
 * classes only store what they are given: getters hand back the same references, and nothing is
 * validated or computed.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

public class TeamMemberListApi implements IRequestType, IRequestApi {

    /**
     * pageNumber and pageSize default to 0 and teamId to null if their setters are never called;
     * nothing is checked before sending.
     */
    private int pageNumber;
    private int pageSize;
    private String teamId;

    public TeamMemberListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public TeamMemberListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public TeamMemberListApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    @Override
    public String getApi() {
        return Api.teamMemberList;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Has the same paging fields as TeamListApi.TeamListResult but is a separate class, so a
     * change to one does not reach the other; its records are RecordsBean items.
     */
    public static class TeamMemberListResult implements Serializable {

        private int current;
        private boolean hitCount;
        private List<?> orders;
        private int pages;
        private List<RecordsBean> records;
        private boolean searchCount;
        private int size;
        private int total;

        public int getCurrent() {
            return current;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        /**
         * Returns the stored list reference directly, so a caller that adds or removes items
         * alters this result; null comes back if the list was never set.
         */
        public List<RecordsBean> getRecords() {
            return records;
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

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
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

        /**
         * Every field is an object type, so each one is null until a setter or parser fills it.
         */
        public static class RecordsBean implements Serializable {
            private String avatar;
            private String joinTime;
            private String lastLineTime;
            /**
             * Boxed Long rather than long, so auto-unboxing it into a primitive throws
             * NullPointerException while it is null; joinTime and lastLineTime stay raw strings
             * with no parsing here.
             */
            private Long latestOfflineTime;
            private String nickname;
            private String userUid;

            public String getAvatar() {
                return avatar;
            }

            public String getJoinTime() {
                return joinTime;
            }

            public String getLastLineTime() {
                return lastLineTime;
            }

            public Long getLatestOfflineTime() {
                return latestOfflineTime;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setJoinTime(String joinTime) {
                this.joinTime = joinTime;
            }

            public void setLastLineTime(String lastLineTime) {
                this.lastLineTime = lastLineTime;
            }

            public void setLatestOfflineTime(Long latestOfflineTime) {
                this.latestOfflineTime = latestOfflineTime;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }
}
