package com.owen.im.proto.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

import org.junit.Test;

/**
 * Build, serialise and parse the frames that the IM SDK sends over its socket
 * (generated from src/main/proto/im_message.proto).
 */
public class IMMessageRoundTripTest {

    @Test
    public void chatMessageWithTextBody() throws Exception {
        IMChatMessage chat = IMChatMessage.newBuilder()
                .setMsgId("c-1").setFrom("u1").setTo("u2").setToUid("u2").setNick("Ann")
                .setCType(ChatType.GroupChat).setMType(IMChatMessage.MessageType.TextMessage)
                .setSendTime(1700000000000L).setSnapchat(30L).setIsAck(true)
                .setTextMessage(TextMessage.newBuilder().setContent("hello").setTranslate("bonjour"))
                .build();
        IMMessage message = IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.IMChatMessage).setChatMessage(chat).build();

        IMMessage parsed = IMMessage.parseFrom(message.toByteArray());

        assertTrue(parsed instanceof GeneratedMessageLite);
        assertEquals(IMMessage.DataType.IMChatMessage, parsed.getDataType());
        assertEquals(IMMessage.DataBodyCase.CHATMESSAGE, parsed.getDataBodyCase());
        IMChatMessage got = parsed.getChatMessage();
        assertEquals("c-1", got.getMsgId());
        assertEquals("u2", got.getToUid());
        assertEquals(ChatType.GroupChat, got.getCType());
        assertEquals(IMChatMessage.MessageType.TextMessage, got.getMType());
        assertEquals(IMChatMessage.MessageBodyCase.TEXTMESSAGE, got.getMessageBodyCase());
        assertEquals("hello", got.getTextMessage().getContent());
        assertEquals("bonjour", got.getTextMessage().getTranslate());
        assertEquals(1700000000000L, got.getSendTime());
        assertEquals(chat, got);
    }

    @Test
    public void requestAndResponse() throws Exception {
        RequestMessage request = RequestMessage.newBuilder()
                .setPath("/api/user/info").setMethod("POST").setRequestId("r-1")
                .setBody("{}").setBytesBody(ByteString.copyFromUtf8("raw"))
                .putHeaders("token", "t")
                .build();
        IMMessage sent = IMMessage.parseFrom(IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.RequestMessage).setRequestMessage(request).build()
                .toByteArray());
        assertEquals(IMMessage.DataType.RequestMessage, sent.getDataType());
        assertEquals(request, sent.getRequestMessage());
        assertEquals("t", sent.getRequestMessage().getHeadersMap().get("token"));

        ResponseMessage response = ResponseMessage.newBuilder()
                .setRequestId("r-1").setStatus(200).setBody("{\"code\":10000}").setExtension("{}")
                .build();
        IMMessage received = IMMessage.parseFrom(IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.ResponseMessage).setResponseMessage(response).build()
                .toByteString());
        assertEquals(IMMessage.DataType.ResponseMessage, received.getDataType());
        assertEquals("r-1", received.getResponseMessage().getRequestId());
        assertEquals(200, received.getResponseMessage().getStatus());
        assertEquals(response, received.getResponseMessage());
    }
}
