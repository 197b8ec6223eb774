/*
 * Requests one page of teams from Api.teamList using a page number and size, and defines
 * TeamListResult to hold the paged reply, whose records are TeamInfoModel items. The request side
 * has only chained setters; the result side has plain getters and setters that store and return
 * the exact references given.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.base.http.model.TeamInfoModel;

import java.io.Serializable;
import java.util.List;

public class TeamListApi implements IRequestType, IRequestApi {

    /**
     * Both default to 0 when no setter is called, and no range check happens here, so 0 or
     * negative values are sent as they are.
     */
    private int pageNumber;
    private int pageSize;

    public TeamListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public TeamListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return Api.teamList;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Holds a paged reply in plain fields with no derived values; orders is an untyped List<?>, so
     * any element read from it must be cast by the reader.
     */
    public static class TeamListResult implements Serializable {
        private int current;
        private boolean hitCount;
        private List<?> orders;
        private int pages;
        private List<TeamInfoModel> records;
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
         * Returns the stored list itself, not a copy, so a caller's changes alter this result; it
         * is null if nothing set it.
         */
        public List<TeamInfoModel> getRecords() {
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

        public void setRecords(List<TeamInfoModel> records) {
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
    }
}
