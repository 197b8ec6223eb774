/*
 * Describes a paged JSON request for the ids of a user's online friends, returned as OnlineResult,
 * whose rows are plain String ids. The setters chain for the paging values and userUid, and the
 * library takes the path from getApi and sends the fields as JSON. OnlineResult has the same shape
 * as GroupListApi.GroupResult and differs only in its row type.
 */
package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

// 获取在线好友ID
public class OnlineFriendIdsApi implements IRequestApi, IRequestType {
    /**
     * No setter is declared for lastSyncTime, so the builder methods here never change it from
     * null.
     */
    private Long lastSyncTime;
    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * pageNumber, pageSize and pageStart are ints that stay 0 if their setters are not called.
     */
    public OnlineFriendIdsApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public OnlineFriendIdsApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public OnlineFriendIdsApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public OnlineFriendIdsApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    /**
     * Serializable with List<String> rows. Java serialization still needs the list implementation
     * itself to be serializable.
     */
    public static class OnlineResult implements Serializable {

        private int current;

        private int pages;

        private List<String> rows;

        private int total;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<String> getRows() {
            return rows;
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

        public void setRows(List<String> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern()+ total + StringDecoder._se_v1("").intern()+ pages + StringDecoder._se_v1("").intern()+ current + StringDecoder._se_v1("").intern()+ rows +"";
        }
    }
}
