/*
 * Describes a paged JSON list request to Api.quickWebGetList and the reply it expects. Unlike the
 * other quick web requests, it also implements the library's cache interface, so a stored reply is
 * used if the network call fails. The reply holds the entity list along with paging totals.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.alneno.base.quickweb.QuickWebEntity;

import java.util.List;

/**
 * 获取列表
 * */
public class QuickWebGetListApi implements IRequestApi, IRequestType, IRequestCache {

    @Override
    public CacheMode getCacheMode() {
        // USE_CACHE_AFTER_FAILURE tries the network first and reads the cached copy only when that
        // request fails.
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public long getCacheTime() {
        return 0;
    }

    @Override
    public String getApi() {
        return Api.quickWebGetList;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
    /**
     * Paging fields are primitive ints, so any whose setter is not called stays 0.
     */
    private int pageNumber;
    private int pageSize;
    private int pageStart;

    public QuickWebGetListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public QuickWebGetListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public QuickWebGetListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public static class Response {
        private List<QuickWebEntity> items;
        private int totalCount;
        private int currentPage;
        private int pageSize;
        private int pages;

        /**
         * Returns a raw List, so callers receive the QuickWebEntity items without the element type
         * and have to cast them.
         */
        public List getItems() {
            return items;
        }

        public int getTotalCount() {
            return totalCount;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + items + StringDecoder._se_v1("").intern() + totalCount + StringDecoder._se_v1("").intern() + currentPage + StringDecoder._se_v1("").intern() + pageSize + StringDecoder._se_v1("").intern() + pages + "";
        }
    }

}
