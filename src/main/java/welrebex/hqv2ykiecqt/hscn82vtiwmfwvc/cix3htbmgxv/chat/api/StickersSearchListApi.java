/*
 * Searches stickers by name and returns one page of matches. A caller sets the name, user id and
 * paging values through setters that each return this instance. The caller passes the object to
 * the EasyHttp client, which takes the path from getApi and form-encodes the values, and then
 * reads the matches from the nested Response. That Response names its list records rather than
 * rows, as the other paged replies do, so code reading it calls getRecords.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.StickersBean;

/**
 * 搜索表情接口
 */
public class StickersSearchListApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String name;
    private int pageNumber;
    private int pageSize;
    private String userUid;
    private int pageStart;

    public StickersSearchListApi setName(String name) {
        this.name = name;
        return this;
    }

    public StickersSearchListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public StickersSearchListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public StickersSearchListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersSearchListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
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
        private List<StickersBean> records;

        /**
         * 每页条数
         */
        private int size;

        /**
         * 总记录条数
         */
        private int total;

        /**
         * Returns a raw List declared with StickersBean elements, so callers cast; it is null if
         * the field was never filled.
         */
        public List getRecords() {
            return records;
        }

        @Override
        public String toString() {
            // Prints the records, then total, current, size and pages, each after a label string.
            return StringDecoder._se_v1("").intern() + records +
                    StringDecoder._se_v1("").intern() + total +
                    StringDecoder._se_v1("").intern() + current +
                    StringDecoder._se_v1("").intern() + size +
                    StringDecoder._se_v1("").intern() + pages + "";
        }
    }
}
