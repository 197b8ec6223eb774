/*
 * Wraps a message-forward request whose body the caller supplies already built, so no per-field
 * parameters are added. The body comes either as protobuf bytes or as an OkHttp RequestBody. The
 * nested Response reports two lists read from the reply.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.ByteString;
import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import java.util.List;

import okhttp3.RequestBody;

public class MessageForwardApi extends RequestParams {

    /**
     * The ByteString overload stores its bytes with setBytesBody and the RequestBody overload uses
     * setBody; both still set the same path and the JSON type.
     */
    public MessageForwardApi(ByteString byteString) {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
        setBytesBody(byteString);
    }

    public MessageForwardApi(RequestBody requestBody) {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
        setBody(requestBody);
    }

    public static final class Response {
        private List<String> failId;
        /**
         * Each element is itself a list of strings, so the result has two levels; an empty outer
         * list differs from a null field.
         */
        private List<List<String>> sMsgId;

        public List<String> getFailId() {
            return failId;
        }

        public List<List<String>> getsMsgId() {
            return sMsgId;
        }

        public void setFailId(List<String> failId) {
            this.failId = failId;
        }

        public void setsMsgId(List<List<String>> sMsgId) {
            this.sMsgId = sMsgId;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + sMsgId
                    + StringDecoder._se_v1("").intern() + failId + "";
        }
    }
}
