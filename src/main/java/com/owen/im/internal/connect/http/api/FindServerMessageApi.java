/*
 * Describes a JSON request for server-side messages, set up by the constructor with a path from
 * H9036c7ab._se_v1 and the JSON parameter type, plus a nested Response that a caller fills with a
 * total count and a list of message rows. Unlike FindSingleMessageApi and FriendInfoApi, the
 * setters here do not call addParam. Each one keeps its value in a private field of this object
 * and returns this, so calls can be chained. Response and RowsBean are plain holders whose
 * toString methods join labels from H9036c7ab._se_v1 with the field values.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import java.util.List;

public class FindServerMessageApi extends RequestParams {
    /**
     * Path and parameter type are set here, before any setter can run, so each new instance is
     * already marked as a JSON request.
     */
    public FindServerMessageApi() {
        setPath(H9036c7ab._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * Writes only the private field below; no addParam call is made, so this value is not added to
     * the inherited parameters the way FindSingleMessageApi's setters add theirs.
     */
    public FindServerMessageApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public FindServerMessageApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public FindServerMessageApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public FindServerMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The three paging ints default to 0 and userUid to null until their setters are called.
     */
    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;

    /**
     * Nothing links total to rows: both are set independently, so total can differ from
     * rows.size(), for example a total of 120 alongside a list of 20 rows.
     */
    public static final class Response {

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // Java string concatenation prints a null rows list as null instead of throwing, so
            // toString also works on a Response whose setters never ran.
            return H9036c7ab._se_v1("").intern() + total + H9036c7ab._se_v1("").intern() + rows + "";
        }

        private int total;
        private List<RowsBean> rows;

        /**
         * One message row with no validation: any String field may be null, and sendTime and
         * smsgType stay 0 until set.
         */
        public static class RowsBean {
            public String getFromUid() {
                return fromUid;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getMessageBody() {
                return messageBody;
            }

            public String getNick() {
                return nick;
            }

            public long getSendTime() {
                return sendTime;
            }

            public String getSmsgId() {
                return smsgId;
            }

            public int getSmsgType() {
                return smsgType;
            }

            public String getToUid() {
                return toUid;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMessageBody(String messageBody) {
                this.messageBody = messageBody;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            public void setSmsgId(String smsgId) {
                this.smsgId = smsgId;
            }

            public void setSmsgType(int smsgType) {
                this.smsgType = smsgType;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            @Override
            public String toString() {
                // Each label from H9036c7ab._se_v1 comes before its value in field order, the
                // empty-string literals add no characters, and null fields appear as null.
                return H9036c7ab._se_v1("").intern() + id + "" + H9036c7ab._se_v1("").intern() + fromUid + "" +
                    H9036c7ab._se_v1("").intern() + nick + "" + H9036c7ab._se_v1("").intern() + icon + "" + H9036c7ab._se_v1("")
                    .intern() + toUid + "" + H9036c7ab._se_v1("").intern() + messageBody + "" +
                    H9036c7ab._se_v1("").intern() +
                    sendTime + H9036c7ab._se_v1("").intern() + smsgType + H9036c7ab._se_v1("").intern() + smsgId +
                    "";
            }

            private String fromUid;
            private String icon;
            private String id;
            private String messageBody;
            private String nick;
            private long sendTime;
            private String smsgId;
            private int smsgType;
            private String toUid;
        }
    }
}
