/*
 * Converts an incoming text or mention message into TextMsgContent JSON stored on the bean.
 * Mentions get type 10 and a JSON map from user id to nickname. Every other message type is read
 * as plain text with type 0 and a fixed atInfo string. Both paths run the content through two
 * chained fixed substring replacements, then through setTranslation, and finally mark the bean
 * read and copy the referenced message id.
 */
package com.owen.im.internal.processor.chatmessage.impl;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.processor.chatmessage.impl.base.BaseMessageParser;
import com.owen.im.proto.message.AtInfo;
import com.owen.im.proto.message.AtMessage;
import com.owen.im.proto.message.IMChatMessage;

import java.util.HashMap;
import java.util.List;

public class TextMessageParser extends BaseMessageParser {

    @Override
    public void parseMessage(MsgBean msgBean, IMCore imCore, IMChatMessage chatMessage) {
        IMChatMessage.MessageType mType = chatMessage.getMType();
        // Any type other than AtMessage is read through getTextMessage.
        if (mType == IMChatMessage.MessageType.AtMessage) {
            msgBean.setMessageType(10);
            TextMsgContent textMsgContent = new TextMsgContent();
            AtMessage atMessage = chatMessage.getAtMessage();
            List<AtInfo> atInfoList = atMessage.getAtInfoList();
            HashMap<String, String> atInfos = new HashMap<>();
            // If a user id repeats, the later nickname overwrites the earlier one.
            for (AtInfo info : atInfoList) {
                atInfos.put(info.getUId(), info.getUNick());
            }
            String content = atMessage.getContent().replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()).replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            textMsgContent.setContent(content);
            textMsgContent.setAtInfo(new Gson().toJson(atInfos));
            // Runs after the content is set because setTranslation may overwrite it with the
            // translation.
            setTranslation(msgBean, textMsgContent, atMessage.getTranslate());
            msgBean.setContent(new Gson().toJson(textMsgContent));
        } else {
            msgBean.setMessageType(0);
            String content = chatMessage.getTextMessage().getContent().replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()).replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            TextMsgContent textMsgContent = new TextMsgContent();
            textMsgContent.setContent(content);
            textMsgContent.setAtInfo(StringDecoder._se_v1("").intern());
            setTranslation(msgBean, textMsgContent, chatMessage.getTextMessage().getTranslate());
            msgBean.setContent(new Gson().toJson(textMsgContent));
        }
        msgBean.setIsRead(1);
        msgBean.setQuoteID(chatMessage.getReferenceMsgId());
    }

    /**
     * Empty or null text clears translate and sets status 0. Otherwise the text gets the same
     * two-step replacement, is stored as translate, and sets status 2. When the bean is not marked
     * as sent by the current user, the shown content is also replaced. Example: incoming "hola"
     * with translation "hello" ends with content and translate both "hello". isMeSend is read as
     * the bean holds it when this runs.
     */
    public final void setTranslation(MsgBean msgBean, TextMsgContent content, String translateContent) {
        if (TextUtils.isEmpty(translateContent)) {
            content.setTranslate("");
            msgBean.setTranslateStatus(0);
        } else {
            translateContent = translateContent.replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                    .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            content.setTranslate(translateContent);
            msgBean.setTranslateStatus(2);
            if (!msgBean.isMeSend()) {
                content.setContent(translateContent);
            }
        }
    }
}
