/*
 * Builds the request for a user's collected stickers, one page at a time, and holds the paged
 * reply. A caller sets the user id, paging values and last-update time through setters that each
 * return the same instance, so the calls chain in any order. The caller then hands the object to
 * the EasyHttp client, which takes the path from getApi and the encoding from getBodyType. Fields
 * left unset stay null for userUid and 0 for the numbers.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.StickersBean;

/**
 * 表情收藏夹获取列表接口
 */
public class StickersCollectGetListApi implements IRequestApi, IRequestType {

    /**
     * The path comes from StringDecoder on each call, and intern makes repeated calls return one
     * shared String instance.
     */
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String userUid;
    private long lastUpdateTime;
    private int pageNumber;
    private int pageStart;
    private int pageSize;

    public StickersCollectGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersCollectGetListApi setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public StickersCollectGetListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public StickersCollectGetListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public StickersCollectGetListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    //接收响应数据
    public static class Response {

        /**
         * 当前页数
         */
        private int current;

        /**
         * 总页数
         */
        private int pages;

        /**
         * 记录列表
         */
        private List<StickersBean> rows;

        /**
         * 总记录条数
         */
        private int total;

        /**
         * Returns a raw List whose elements are StickersBean, as the field declares, so callers
         * must cast; it is null if the field was never filled.
         */
        public List getRows() {
            return rows;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + rows +
                    StringDecoder._se_v1("").intern() + total +
                    StringDecoder._se_v1("").intern() + current +
                    StringDecoder._se_v1("").intern() + pages + "";
        }
    }
}
