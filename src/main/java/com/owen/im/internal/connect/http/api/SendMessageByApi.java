/*
 * Sends a message whose body the caller builds as an OkHttp RequestBody. The constructor sets
 * path, JSON type and body in one step, so no parameters are added afterwards. ResponseDTO pairs a
 * dataType string with a ChatMessageAckDTO that carries message ids and a send time.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import okhttp3.RequestBody;

public class SendMessageByApi extends RequestParams {

    public SendMessageByApi(RequestBody body) {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
        setBody(body);
    }


    /**
     * Both fields are null until their setters run. A reply without the ack leaves
     * getChatMessageAck returning null.
     */
    public static class ResponseDTO {

        private ChatMessageAckDTO chatMessageAck;
        private String dataType;

        public ChatMessageAckDTO getChatMessageAck() {
            return chatMessageAck;
        }

        public String getDataType() {
            return dataType;
        }

        public void setChatMessageAck(ChatMessageAckDTO chatMessageAck) {
            this.chatMessageAck = chatMessageAck;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            // A null chatMessageAck prints as null; otherwise its own toString output is embedded
            // in this string.
            return StringDecoder._se_v1("").intern() + dataType + ""
                    + StringDecoder._se_v1("").intern() + chatMessageAck + "";
        }

        public static class ChatMessageAckDTO {
            private String ackMsgId;
            private String msgId;
            private String sMsgId;
            /**
             * sendTime is a primitive long, so it reads 0 when never set, while the three id
             * strings read null.
             */
            private long sendTime;

            public String getAckMsgId() {
                return ackMsgId;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getSMsgId() {
                return sMsgId;
            }

            public long getSendTime() {
                return sendTime;
            }

            public void setAckMsgId(String ackMsgId) {
                this.ackMsgId = ackMsgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setSMsgId(String sMsgId) {
                this.sMsgId = sMsgId;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            @Override
            public String toString() {
                // Prints msgId, ackMsgId, sMsgId, then sendTime, each after a label from
                // StringDecoder.
                return StringDecoder._se_v1("").intern() + msgId + ""
                        + StringDecoder._se_v1("").intern() + ackMsgId + ""
                        + StringDecoder._se_v1("").intern() + sMsgId + ""
                        + StringDecoder._se_v1("").intern() + sendTime + "";
            }
        }
    }


}
