/*
 * Converts text and @-mention messages between the local MsgBean form, whose content is a
 * JSON-serialized TextMsgContent, and the protobuf IMChatMessage. fillMessage reads the text and
 * mention map from the bean and fills an AtMessage or a TextMessage, chosen by the builder's
 * message type, so that type must be set before the call. toMsgBean goes the other way: it
 * normalizes the text, encodes mentions as a uid-to-nickname JSON object and records translation
 * state through applyTranslate.
 */
package com.owen.im.internal.build.impl;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.owen.im.internal.build.IMChatMessageBuilder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.proto.message.AtInfo;
import com.owen.im.proto.message.AtMessage;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextOrAtMessageBuilder implements IMChatMessageBuilder {
    @Override
    public IMChatMessage.Builder fillMessage(IMChatMessage.Builder builder, MsgBean msgBean) {
        // A TextMsgContent cached on the bean by toMsgBean is reused; otherwise it is rebuilt from
        // the stored content string.
        TextMsgContent textMsgContent = msgBean.getTextMsgContent();
        if (textMsgContent == null) {
            textMsgContent = TextMsgContent.from(msgBean.getContent());
        }
        if (builder.getMType() == IMChatMessage.MessageType.AtMessage) {
            // 消息内容，@人消息
            AtMessage atMessage = AtMessage.newBuilder()
                    .setContent(textMsgContent.getContent())
                    .setTranslate(textMsgContent.getTranslate())
                    .build();
            // The AtMessage built above has no mentions, and it is the result kept when atInfo is
            // null, empty or not valid JSON.
            try {
                String atInfo = textMsgContent.getAtInfo();
                if (atInfo != null && !atInfo.isEmpty()) {
                    List<AtInfo> list = new ArrayList<>();
                    // atInfo is a JSON object keyed by user id with nickname values, the same
                    // shape toMsgBean writes. {"u1":"Ann"} yields one AtInfo with uId u1 and uNick
                    // Ann. A JSONException at any point leaves the mention-free message in place,
                    // because the list is attached only after the loop finishes.
                    JSONObject determinateObjectArray = new JSONObject(atInfo);
                    Iterator<String> stringIterator = determinateObjectArray.keys();
                    while (stringIterator.hasNext()) {
                        String next = stringIterator.next();
                        list.add(AtInfo.newBuilder().setUId(next).setUNick(determinateObjectArray.getString(next)).build());
                    }
                    atMessage = AtMessage.newBuilder().setContent(textMsgContent.getContent()).addAllAtInfo(list).setTranslate(textMsgContent.getTranslate()).build();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setAtMessage(atMessage);
        } else {
            // 消息内容
            TextMessage textMessage = TextMessage.newBuilder()
                    .setContent(textMsgContent.getContent())
                    .setExt(StringDecoder._se_v1("").intern())
                    .setTranslate(textMsgContent.getTranslate())
                    .build();
            builder.setTextMessage(textMessage);
        }
        return builder;
    }

    @Override
    public MsgBean toMsgBean(MsgBean msgBean, IMChatMessage imChatMessage, int serverStatus) {
        // 内容组装
        TextMsgContent textMsgContent = new TextMsgContent();
        // These three decoded constants normalize the content: every occurrence of target, and
        // then of altTarget, is replaced with replacement, in that order.
        String altTarget = StringDecoder._se_v1("").intern();
        String target = StringDecoder._se_v1("").intern();
        String replacement = StringDecoder._se_v1("").intern();
        if (imChatMessage.getMType() == IMChatMessage.MessageType.AtMessage) {
            // The stored message type is 10 for an @ message and 0 (below) for plain text.
            msgBean.setMessageType(10);
            AtMessage atMessage = imChatMessage.getAtMessage();
            List<AtInfo> atUIdList = atMessage.getAtInfoList();
            Map<String, String> atInfo = new HashMap<>();
            // The map is keyed by uid, so a duplicate uid keeps only the later nickname.
            for (AtInfo atUId : atUIdList) {
                atInfo.put(atUId.getUId(), atUId.getUNick());
            }
            String content = atMessage.getContent().replace(target, replacement)
                    .replace(altTarget, replacement);
            textMsgContent.setContent(content);
            textMsgContent.setAtInfo(new Gson().toJson(atInfo));
            // applyTranslate runs before serializing because it may replace the content with the
            // translation; serializing first would store the untranslated text.
            applyTranslate(msgBean, textMsgContent, atMessage.getTranslate());
            msgBean.setContent(new Gson().toJson(textMsgContent));
        } else {
            msgBean.setMessageType(0);
            String content = imChatMessage.getTextMessage().getContent().replace(target, replacement)
                    .replace(altTarget, replacement);
            textMsgContent.setContent(content);

            // Plain text stores this decoded constant as its atInfo instead of a mention map.
            textMsgContent.setAtInfo(StringDecoder._se_v1("").intern());
            applyTranslate(msgBean, textMsgContent, imChatMessage.getTextMessage().getTranslate());
            msgBean.setContent(new Gson().toJson(textMsgContent));
        }
        // Both kinds get send status 3, read flag 1, the message's send time and the referenced
        // message id.
        msgBean.setSendStatus(3);
        msgBean.setLocalSendTime(imChatMessage.getSendTime());
        msgBean.setIsRead(1);
        msgBean.setQuoteID(imChatMessage.getReferenceMsgId());
        //最终赋值
        msgBean.setTextMsgContent(textMsgContent);
        return msgBean;
    }

    /**
     * A null or empty translation clears the translate field and sets translate status 0.
     * Otherwise the translation is stored with status 2, and for a message not sent by the current
     * user the shown content becomes the translation.
     */
    public void applyTranslate(MsgBean msgBean, TextMsgContent textMsgContent, String translateMsg) {
        if (TextUtils.isEmpty(translateMsg)) {
            textMsgContent.setTranslate("");
            msgBean.setTranslateStatus(0);
        } else {
            String target = StringDecoder._se_v1("").intern();
            String replacement = StringDecoder._se_v1("").intern();
            // The translation is normalized by replacing each of two decoded constants with a
            // third, in this order.
            translateMsg = translateMsg.replace(target, replacement).replace(StringDecoder._se_v1("").intern(), replacement);
            textMsgContent.setTranslate(translateMsg);
            msgBean.setTranslateStatus(2);
            if (!msgBean.isMeSend())
                textMsgContent.setContent(translateMsg);
        }
    }
}
