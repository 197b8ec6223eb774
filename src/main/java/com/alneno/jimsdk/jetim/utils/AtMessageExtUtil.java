/*
 * Handles @-mentions in text messages: it rewrites outgoing text so that each mention is stored by
 * uid, and turns stored text back into readable names for display. applyAtInfo replaces mention
 * ranges with uids and saves a uid-to-name map as JSON in the content's atInfo. getAtTextWithName
 * rebuilds the AtUser list from that JSON, while getAtDisplayText uses the list already present;
 * both then call replaceAtSpans to swap each marked uid for a mention prefix plus a name.
 * getDisplayContent picks the original or the translated text that these replacements start from.
 */
package com.alneno.jimsdk.jetim.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.owen.im.internal.model.message.at.AtUser;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtMessageExtUtil {

    /**
     * 是否@我的
     */
    public static boolean hasAtMe(MessageModel model) {
        // Casts the message body to MsgTextContent, so a message of another type throws here and
        // is reported as not mentioning me. A mention matches if the list contains an AtUser for
        // the current user's id or for a second fixed value, compared through AtUser equality.
        try {
            MsgTextContent content = (MsgTextContent) model.getMessageTypeBaseModel();
            if (content.getAtUsers() != null && !content.getAtUsers().isEmpty()) {
                if (content.getAtUsers().contains(new AtUser(JIMSdk.getInstance().getConfigManager().getUserId()))
                        || (content.getAtUsers().contains(new AtUser(StringDecoder._se_v1("").intern())))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Each map in listAtExt must hold the uid, name, index and length entries read below, and a
     * missing or mistyped entry throws. Mentions are handled from the highest index down, so
     * replacing a later span does not shift the positions of earlier ones still waiting; for
     * example, mentions at 0 and 10 are handled 10 first, then 0.
     */
    public static void applyAtInfo(MsgTextContent textExt, String text, ArrayList<? extends HashMap> listAtExt) {
        StringBuilder textBuilder = new StringBuilder(text);

        /**
         * 记录uid与名称的映射，用于解析@信息
         */
        HashMap<String, String> atInfoMap = new HashMap<>();
        /**
         * 先排序一下
         * 排序按照从后往前
         */
        Collections.sort(listAtExt, (o1, o2) -> AtMessageExtUtil.compareAtPosition(o1, o2));
        /**
         * 遍历替换文本中的@内容
         */
        List<AtUser> atUsers = new ArrayList<>();
        for (HashMap objectMap : listAtExt) {
            String uid = (String) objectMap.get(StringDecoder._se_v1("").intern());
            String name = (String) objectMap.get(StringDecoder._se_v1("").intern());
            int index = (int) objectMap.get(StringDecoder._se_v1("").intern());
            int length = (int) objectMap.get(StringDecoder._se_v1("").intern());
            int addLength = (int) objectMap.get(StringDecoder._se_v1("").intern());
            //用 uid 替换 name在原始文本中的位置
            textBuilder.replace(index, length, "" + uid + "");
            // Drops the first character of the name, so a name stored with its mention prefix is
            // kept without it; an empty name throws here.
            String strName = name.substring(1);
            // A uid mentioned twice keeps one map entry, holding the name processed last, but gets
            // two AtUser entries.
            atInfoMap.put(uid, strName);
            atUsers.add(new AtUser(uid, strName));
        }
        textExt.setAtUsers(atUsers);
        //uid与名称映射的json格式
        Gson gson = new Gson();
        // atInfo holds a JSON object mapping uid to name, which getAtTextWithName parses back
        // later.
        textExt.setAtInfo(gson.toJson(atInfoMap));
        //替换后的文本
        textExt.setContent(textBuilder.toString());
    }

    /**
     * 获取原始文本 或者 翻译文本
     */
    public static String getDisplayContent(boolean isMeSend, MsgTextContent textExt) {
        // The sender sees the stored content; others see the content when it equals the
        // translation, and otherwise getRealShowContent. A null content throws in the receiver
        // branch when equals is called.
        String sourceText = "";
        if (isMeSend) {
            //自己展示 原始文本
            sourceText = textExt.getContent();
        } else {
            //他人展示 翻译文本
            if (textExt.getContent().equals(textExt.getTranslate()))
                sourceText = textExt.getContent();
            else
                sourceText = textExt.getRealShowContent();
        }
        return sourceText;
    }

    /**
     * 位置的逆序比较函数
     */
    public static int compareAtPosition(HashMap pos1, HashMap pos2) {
        // Returns 1 when pos1's position is smaller, so larger positions sort first; for example,
        // positions 3 and 8 are ordered 8, then 3.
        return ((int) (pos1.get(StringDecoder._se_v1("").intern())) < (int) (pos2.get(StringDecoder._se_v1("").intern()))) ? 1 : -1;
    }

    /**
     * 将特定uid在字符串中用特定字符串替换
     *
     * @param spannableStringBuilder 待处理消息
     * @param repStr                 替换字符
     * @param forwardStr             原字符的特定标识
     */
    public static void replaceAtSpans(SpannableStringBuilder spannableStringBuilder, CharSequence repStr, String forwardStr) {
        // forwardStr, the uid being replaced, goes between two fixed pattern pieces to mark where
        // it occurs in the text.
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern() + forwardStr + StringDecoder._se_v1("").intern());
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            int start = matcher.start();
            spannableStringBuilder.replace(start, matcher.end(), "");
            spannableStringBuilder.insert(start, repStr);
            // The matcher is rebuilt because editing the builder invalidates the old matcher's
            // positions; each new search starts again at the beginning of the edited text.
            matcher = pattern.matcher(spannableStringBuilder);
        }
    }

    /**
     * @param needSubstituteNickName 个人设置是否开启 替换昵称
     * @param n                      用户昵称
     */
    public static String getAtText(MessageModel messageModel, boolean needSubstituteNickName, String n) {
        // Uses the message's own sender flag to choose between the original and the translated
        // text.
        return getAtTextWithName(messageModel, needSubstituteNickName, n, messageModel.isMeSend());
    }

    /**
     * @param needSubstituteNickName 个人设置是否开启 替换昵称
     * @param n                      用户昵称
     */
    public static String getAtTextWithName(MessageModel targetMsg, boolean needSubstituteNickName, String n, boolean isMeSend) {
        // forwardStr is the mention prefix placed before each displayed name.
        String forwardStr = StringDecoder._se_v1("").intern();
        MsgTextContent textExt = (MsgTextContent) targetMsg.getMessageTypeBaseModel();
        if (textExt == null) {
            return "";
        }
        // An atInfo longer than two characters is taken as a non-empty JSON object, since "{}" is
        // exactly two; the AtUser list is then rebuilt from it and replaces any list already on
        // the content. A null atInfo throws here.
        if (textExt.getAtInfo().length() > 2) {
            List<AtUser> atUsers = new ArrayList<>();
            try {
                Gson gson = new Gson();
                JsonObject asJsonObject = gson.fromJson(textExt.getAtInfo(), JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                    String uid = entry.getKey();
                    String name = entry.getValue().getAsString();
                    atUsers.add(new AtUser(uid, name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even after a parse error, so the list then holds only the entries read before
            // the failure, possibly none.
            textExt.setAtUsers(atUsers);
        }

        if (textExt.getAtUsers() != null && !textExt.getAtUsers().isEmpty()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getDisplayContent(isMeSend, textExt));
            try {
                for (AtUser model : textExt.getAtUsers()) {
                    String c = forwardStr + model.getName();
                    // When the setting is on, the mention is of the current user and a nickname n
                    // is given, the mention shows n instead of the stored name.
                    if (needSubstituteNickName && JIMSdk.getInstance().getConfigManager().getUserId().equals(model.getUid()) && !TextUtils.isEmpty(n) ) {
                        c = forwardStr + n;
                    }
                    replaceAtSpans(spannableStringBuilder, c, model.getUid());
                }
            } catch (Exception e) {
                // A failure partway leaves the earlier replacements in place, and the partly
                // converted text is returned.
                e.printStackTrace();
            }
            return spannableStringBuilder.toString();
        } else {
            // With no mentions the result is the same text getDisplayContent gives for this sender
            // flag.
            if (isMeSend) {
                //自己展示 原始文本
                String ss = textExt.getContent();
                return ss;
            } else {
                //他人展示 翻译文本
                if (textExt.getContent().equals(textExt.getTranslate())) {
                    String ss = textExt.getContent();
                    return ss;
                } else {
                    String ss = textExt.getRealShowContent();
                    return ss;
                }
            }
        }
    }

    /**
     * 获取组件上的名称信息
     */
    public static String getAtDisplayText(MessageModel messageModel) {
        // Unlike getAtTextWithName, this does not reparse atInfo and uses only the AtUser list
        // already on the content, and it always shows the current user's own configured nickname
        // for mentions of them when that nickname is set.
        String forwardStr = StringDecoder._se_v1("").intern();
        MsgTextContent textExt = (MsgTextContent) messageModel.getMessageTypeBaseModel();
        if (textExt == null) {
            return "";
        }

        if (textExt.getAtUsers() != null && !textExt.getAtUsers().isEmpty()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getDisplayContent(messageModel.isMeSend(), textExt));
            try {
                for (AtUser model : textExt.getAtUsers()) {
                    String c = forwardStr + model.getName();
                    if (JIMSdk.getInstance().getConfigManager().getUserId().equals(model.getUid())
                            && !TextUtils.isEmpty(JIMSdk.getInstance().getConfigManager().getUserInfo().getNickname())) {
                        c = forwardStr + JIMSdk.getInstance().getConfigManager().getUserInfo().getNickname();
                    }
                    replaceAtSpans(spannableStringBuilder, c, model.getUid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return spannableStringBuilder.toString();
        } else {
            return getDisplayContent(messageModel.isMeSend(), textExt);
        }
    }
}
