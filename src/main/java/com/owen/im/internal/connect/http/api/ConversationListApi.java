/*
 * Requests a page of the conversation list as JSON and describes the reply. Chained setters add
 * the sync time, paging and user parameters to the request. Response holds the page counters, an
 * unread total and the ConversationEntity items that the reply carries.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import java.util.List;

/*
*获取会话列表
 */

public class ConversationListApi extends RequestParams {


    public ConversationListApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }


    /**
     * This setter takes a boxed Long, so unlike the int setters it can be handed null.
     */
    public ConversationListApi setLastSyncTime(Long lastSyncTime) {
        addParam(StringDecoder._se_v1("").intern(), lastSyncTime);
        return this;
    }

    /**
     * A page number and a page start offset can both be set, and each goes in as its own
     * parameter.
     */
    public ConversationListApi setPageNumber(int pageNumber) {
        addParam(StringDecoder._se_v1("").intern(), pageNumber);
        return this;
    }

    public ConversationListApi setPageSize(int pageSize) {
        addParam(StringDecoder._se_v1("").intern(), pageSize);
        return this;
    }

    public ConversationListApi setPageStart(int pageStart) {
        addParam(StringDecoder._se_v1("").intern(), pageStart);
        return this;
    }

    public ConversationListApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }


    /**
     * A plain holder for the reply. The getters return the fields as stored, so getItems hands
     * back the same List the setter received, and changes made through it affect this Response.
     */
    public static final class Response {

        /**
         * currentPage, pages, pageSize and totalCount are independent fields. Nothing here checks
         * them against each other or against the size of items.
         */
        private int currentPage;

        private int pages;

        private int pageSize;

        private int totalCount;

        private int unReadTotalCount;

        private List<ConversationEntity> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public List<ConversationEntity> getItems() {
            return items;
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

        public int getUnReadTotalCount() {
            return unReadTotalCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setItems(List<ConversationEntity> items) {
            this.items = items;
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

        public void setUnReadTotalCount(int unReadTotalCount) {
            this.unReadTotalCount = unReadTotalCount;
        }
    }
}
