/*
 * Describes a paged JSON request to Api.sensitiveApi for sensitive word records, and the shape of
 * its reply. The caller sets page number, page size and an updateTime string through chained
 * setters. The reply wraps a page of SensitiveWordEntity records with paging counters, plus an
 * updateTime of its own.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.jimsdk.db.entity.SensitiveWordEntity;

import java.io.Serializable;
import java.util.List;

public class SensitiveApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Api.sensitiveApi;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private int pageNumber;
    private int pageSize;
    private int pageStart;
    /**
     * updateTime is held as a plain String, and no date parsing or formatting happens in this
     * class.
     */
    private String updateTime;

    public SensitiveApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public SensitiveApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SensitiveApi setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    /**
     * Reply wrapper with getters only, so its values can only be set by filling the fields
     * directly; page stays null if nothing fills it.
     */
    public static class SensitiveResult {
        private PageBean page;
        private String updateTime;

        public PageBean getPage() {
            return page;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * A page of records with its current index, size, page count and total. Counters read 0
         * and the two boolean flags read false when absent, while records stays null rather than
         * becoming an empty list.
         */
        public static class PageBean implements Serializable {
            private boolean hitCount;
            private int current;
            private List<SensitiveWordEntity> records;
            private boolean searchCount;
            private int size;
            private int pages;
            private int total;

            public void setCurrent(int current) {
                this.current = current;
            }

            public void setHitCount(boolean hitCount) {
                this.hitCount = hitCount;
            }

            public void setRecords(List<SensitiveWordEntity> records) {
                this.records = records;
            }

            public void setSearchCount(boolean searchCount) {
                this.searchCount = searchCount;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getCurrent() {
                return current;
            }

            public List<SensitiveWordEntity> getRecords() {
                return records;
            }

            public int getSize() {
                return size;
            }

            public int getPages() {
                return pages;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Boolean flags use the is-prefix getter form, and their setters use set, which bean
             * tooling pairs as hitCount and searchCount properties.
             */
            public boolean isHitCount() {
                return hitCount;
            }

            public boolean isSearchCount() {
                return searchCount;
            }
        }
    }
}
