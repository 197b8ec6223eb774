/*
 * Fetches one page of a user's collection. Setters fill the page number, page size, start offset
 * and user uid, which are sent as a JSON body to Api.collectList. The reply maps onto Response,
 * which carries the page's ItemsDTO entries together with the paging counters. ItemsDTO compares
 * and hashes by collect id alone, so sets and list lookups treat two entries with the same id as
 * one item even when their other fields differ. It also picks the name to show from either the
 * friend remark or the nickname.
 */
package com.alneno.base.http.api;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.Objects;

import java.util.List;

public class CollectGetListApi implements IRequestApi, IRequestType {

    /** 分页当前页码 */
    private int pageNumber;
    /** 每页条目数 */
    private int pageSize;
    /** 起始位置 */
    private int pageStart;
    /** 用户uid */
    private String userUid;

    /**
     * No range check is made here; zero or negative values are sent exactly as given.
     */
    public CollectGetListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public CollectGetListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CollectGetListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public CollectGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return Api.collectList;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Paging reply: items holds the entries of this page, and the four int fields carry the totals
     * and page counters that their field comments describe.
     */
    public static class Response {

        /** 数据集 */
        private List<ItemsDTO> items;
        /** 总条目数 */
        private int totalCount;
        /** 当前页码 */
        private int currentPage;
        /** 每页条目数 */
        private int pageSize;
        /** 总页数 */
        private int pages;

        /**
         * One collected entry within a page; its fields are read through getters and
         * getDisplayName.
         */
        public static class ItemsDTO {

            /** 收藏id */
            private String collectId;
            /** 源id */
            private String fromUid;
            /** 昵称 */
            private String nick;
            /** 好友备注 */
            private String friendRemark;
            /** 头像 */
            private String icon;
            /** 创建时间 */
            private String createTime;
            /** 内容 */
            private String body;
            /** 聊天类型 */
            private int ctype;
            /** 消息类型 */
            private int mtype;

            /**
             * Equality rests only on collectId, so two entries with the same id are equal even if
             * nick, body or times differ; two entries whose ids are both null are also equal,
             * because Objects.equals treats null against null as true.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o)
                    return true;
                // Uses getClass rather than instanceof, so an instance of a subclass never equals
                // an ItemsDTO.
                if (o == null || getClass() != o.getClass())
                    return false;
                ItemsDTO itemsDTO = (ItemsDTO) o;
                return Objects.equals(collectId, itemsDTO.collectId);
            }

            @Override
            public int hashCode() {
                // Hashes the single field that equals compares, which keeps equal entries in the
                // same hash bucket; a null id hashes to 31, since this is Arrays.hashCode of a
                // one-element array holding null.
                return Objects.hash(collectId);
            }

            public String getBody() {
                return body;
            }

            public String getCollectId() {
                return collectId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCtype() {
                return ctype;
            }

            public String getFromUid() {
                return fromUid;
            }

            public String getIcon() {
                return icon;
            }

            public int getMtype() {
                return mtype;
            }

            /** 有好友备注时显示备注，否则显示昵称 */
            public String getDisplayName() {
                // TextUtils.isEmpty is true for both null and zero-length text, so in either case
                // the nick is shown. For example, remark Boss with nick amy gives Boss, while a
                // null remark with nick amy gives amy. If both are empty, the nick is returned as
                // it is, which may be null.
                return TextUtils.isEmpty(friendRemark) ? nick : friendRemark;
            }

            public static class Body {
                private String name;
                private String path;
                private int size;
                private String type;
                private String ext;

                public String getName() {
                    return name;
                }

                public String getPath() {
                    return path;
                }

                public int getSize() {
                    return size;
                }
            }

            @Override
            public String toString() {
                // Follows the same pattern as Response.toString: interned labels from
                // StringDecoder, each followed by one field value, in the order the fields are
                // declared.
                return StringDecoder._se_v1("").intern() + collectId
                        + StringDecoder._se_v1("").intern()
                        + fromUid + StringDecoder._se_v1("").intern() + nick
                        + ""
                        + StringDecoder._se_v1("").intern() + friendRemark + ""
                        + StringDecoder._se_v1("").intern() + icon + ""
                        + StringDecoder._se_v1("").intern() + createTime + ""
                        + StringDecoder._se_v1("").intern() + body + ""
                        + StringDecoder._se_v1("").intern() + ctype
                        + StringDecoder._se_v1("").intern() + mtype + "";
            }
        }

        @Override
        public String toString() {
            // Appending items calls the list's own toString, which calls ItemsDTO.toString for
            // each entry, so a page of n items prints n entry strings inside brackets; a null list
            // prints as null.
            return StringDecoder._se_v1("").intern() + items
                    + StringDecoder._se_v1("").intern() + totalCount
                    + StringDecoder._se_v1("").intern() + currentPage
                    + StringDecoder._se_v1("").intern()
                    + pageSize + StringDecoder._se_v1("").intern() + pages
                    + "";
        }

        /**
         * Returned as a raw List whose elements are ItemsDTO, so callers cast each element; the
         * result is null when no items were ever set.
         */
        public List getItems() {
            return items;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
