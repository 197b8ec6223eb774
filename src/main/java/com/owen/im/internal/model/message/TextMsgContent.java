/*
 * Models a text message body: the content, an at-info JSON string mapping user ids to names, and
 * server and local translations. from parses a stored JSON form and rebuilds the transient
 * mAtUsers and mUrls lists, which Gson skips. obtain builds a new message from text and optional
 * spans. The getRealShow and getTopMsgContent methods choose which text to display by translation
 * priority.
 */
package com.owen.im.internal.model.message;

import android.text.TextUtils;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.owen.im.internal.model.message.at.AtUser;
import com.owen.im.internal.tool.AtMessageUtil;
import com.owen.im.internal.tool.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class TextMsgContent extends MsgContent {
    /**
     * JSON object text keyed by user id with the display name as value, read by from.
     */
    private String mAtInfo;
    private String mContent;
    private String translate;//翻译内容
    private String translateLocal;//本地翻译内容
    /**
     * Transient lists are never in JSON and are rebuilt by from and obtain.
     */
    private transient List<AtUser> mAtUsers;
    private transient List<String> mUrls;

    public static TextMsgContent from(String data) {
        TextMsgContent content = new Gson().fromJson(data, TextMsgContent.class);
        // An at-info of two characters or fewer, such as the empty object {}, counts as no
        // mentions and leaves mAtUsers null; {"u1":"Ann"} gives one AtUser with id u1 and name
        // Ann.
        if (content.getAtInfo().length() > 2) {
            List<AtUser> atList = new ArrayList<>();
            try {
                JsonObject atInfos = new Gson().fromJson(content.getAtInfo(), JsonObject.class);
                for (Map.Entry entry : atInfos.entrySet()) {
                    String atId = (String) entry.getKey();
                    String atName = ((JsonElement) entry.getValue()).getAsString();
                    atList.add(new AtUser(atId, atName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            content.setAtUsers(atList);
        }
        // Uses getContent, which turns a null content into an empty string before matching.
        content.setUrls(StringUtils.findAllMatches(content.getContent()));
        return content;
    }

    public static TextMsgContent obtain(String content) {
        return obtain(content, null);
    }

    public static TextMsgContent obtain(String text, ArrayList<HashMap<String, Object>> spans) {

        TextMsgContent textMsgContent = new TextMsgContent();
        if (spans == null || spans.isEmpty()) {
            // Without spans the text is stored unchanged and at-info gets a fixed StringDecoder
            // value.
            textMsgContent.setAtInfo(StringDecoder._se_v1("").intern());
            textMsgContent.setContent(text);
        } else {
            // Content is not set in this branch, so it comes only from AtMessageUtil.parseAtUsers,
            // which receives this object along with the text and spans.
            AtMessageUtil.parseAtUsers(textMsgContent, text, spans);
        }

        textMsgContent.setUrls(StringUtils.findAllMatches(textMsgContent.getContent()));

        return textMsgContent;
    }

    public String getAtInfo() {
        return mAtInfo == null ? "" : mAtInfo;
    }

    public List<AtUser> getAtUsers() {
        return mAtUsers;
    }

    public String getContent() {
        return mContent == null ? "" : mContent;
    }

    /**
     * 获取真实要显示的内容(优先获取本地翻译，其次服务器翻译)
     */
    public String getRealShowContent() {
        // Falls through to the raw mContent, which can be null, unlike getContent.
        if (!TextUtils.isEmpty(translateLocal)) {
            return translateLocal;
        } else if (!TextUtils.isEmpty(translate)) {
            return translate;
        } else {
            return mContent;
        }
    }

    public String getRealShowTranslate() {
        // Can return null or empty when no translation is set, because translate is returned here
        // without the null check that getTranslate applies.
        if (!TextUtils.isEmpty(translateLocal)) {
            return translateLocal;
        } else {
            return translate;
        }
    }

    /**
     * 置顶消息显示的内容(优先翻译，其次原文)
     */
    public String getTopMsgContent() {
        // Ignores translateLocal, so a translation that exists only locally is not shown here.
        if (!TextUtils.isEmpty(translate)) {
            return translate;
        } else {
            return mContent;
        }
    }

    public String getTranslate() {
        return translate == null ? "" : translate;
    }

    public String getTranslateLocal() {
        return translateLocal;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public void setAtInfo(String atInfo) {
        this.mAtInfo = atInfo;
    }

    public void setAtUsers(List<AtUser> atUsers) {
        this.mAtUsers = atUsers;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setTranslateLocal(String translateLocal) {
        this.translateLocal = translateLocal;
    }

    public void setUrls(List<String> urls) {
        this.mUrls = urls;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + mContent + "" +
                StringDecoder._se_v1("").intern() + mAtInfo + "" +
                StringDecoder._se_v1("").intern() + translate + "" +
                StringDecoder._se_v1("").intern() + translateLocal + "" +
                StringDecoder._se_v1("").intern() + mAtUsers +
                StringDecoder._se_v1("").intern() + mUrls + "";
    }
}
