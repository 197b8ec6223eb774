/*
 * Converts @-mentions between stored and displayed forms. parseAtUsers rewrites the raw text by
 * replacing each mention's character range with the user id, and records the ids and nicknames on
 * the content. buildDisplayText later finds each id with a pattern built around it and puts back a
 * display name, optionally the caller's own name for the current user. getDisplayContent picks the
 * original or shown text that both display paths start from.
 */
package com.owen.im.internal.tool;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.google.gson.Gson;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.model.message.at.AtUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtMessageUtil {

    /**
     * Mentions are first sorted by position, largest first, so replacing a later range never
     * shifts the offsets of earlier ones. For example, with ranges 10-15 and 2-6, 10-15 is
     * rewritten first and 2-6 still points at the same characters. The first character of each
     * nickname is dropped before it is stored.
     */
    public static void parseAtUsers(TextMsgContent content, String msgContent, final ArrayList<HashMap<String, Object>> atUsers) {
        StringBuilder sb = new StringBuilder(msgContent);
        final HashMap<String, String> uidsInfo = new HashMap<>();

        Collections.sort(atUsers, (t, t1) -> compareAtPosition(t, t1));
        List<AtUser> userEntityList = new ArrayList<>();
        for (HashMap item : atUsers) {
            String uid = (String) item.get(H9036c7ab._se_v1("").intern());
            String group_nickname = (String) item.get(H9036c7ab._se_v1("").intern());
            int start = (int) item.get(H9036c7ab._se_v1("").intern());
            int end = (int) item.get(H9036c7ab._se_v1("").intern());
            int length = (int) item.get(H9036c7ab._se_v1("").intern());
            String uidStr = "" + uid + "";
            sb.replace(start, end, uidStr);
            String nickName = group_nickname.substring(1);
            // A uid mentioned twice keeps one map entry with the last nickname but appears twice
            // in the list.
            uidsInfo.put(uid, nickName);
            userEntityList.add(new AtUser(uid, nickName));
        }
        //保存 uid
        content.setAtUsers(userEntityList);

        content.setAtInfo(new Gson().toJson(uidsInfo));
        //修改后好的
        content.setContent(sb.toString());
    }

    /**
     * Challenge mode always shows the stored text. Otherwise the stored text is used when it
     * equals the translation, and getRealShowContent decides in the remaining case.
     */
    public static String getDisplayContent(boolean isOpenChallenge, TextMsgContent content){
        if (isOpenChallenge) {
            return  content.getContent();
        }
        if (content.getContent().equals(content.getTranslate())){
            return  content.getContent();
        }
        return  content.getRealShowContent();
    }


    /**
     * Returns 1 when t's position is smaller and -1 otherwise, so sorting puts larger positions
     * first.
     */
    public static int compareAtPosition(HashMap t, HashMap t1){
        String key = H9036c7ab._se_v1("").intern();
        return ((int) t.get(key)) < ((int) t1.get(key)) ? 1 : -1;
    }



    /**
     * After each replacement the matcher is rebuilt on the edited builder and searches again from
     * the start, because the text and its length have changed.
     */
    public static void replaceAtMention(SpannableStringBuilder spannableStringBuilder, CharSequence charSequence, String userId) {
        Pattern pattern = Pattern.compile(H9036c7ab._se_v1("").intern() + userId + H9036c7ab._se_v1("").intern());
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableStringBuilder.replace(start, end, "");
            spannableStringBuilder.insert(start,  charSequence);
            matcher = pattern.matcher(spannableStringBuilder);
        }
    }


    /**
     * Returns an empty string when there is no text content, and the chosen text as is when there
     * are no mentions. Exceptions during replacement are printed, and the partly replaced text is
     * returned.
     */
    public static String buildDisplayText(MsgBean msgBean, String selfUid, boolean replaceSelfName,  String selfName, boolean isOpenChallenge) {
        String namePrefix = H9036c7ab._se_v1("").intern();
        TextMsgContent textMsgContent = msgBean.getTextMsgContent();
        if (textMsgContent == null) {
            return "";
        }
        if (textMsgContent.getAtUsers() == null || textMsgContent.getAtUsers().isEmpty()) {
            return getDisplayContent(isOpenChallenge, textMsgContent);
        } else {
            SpannableStringBuilder messageBuilder = new SpannableStringBuilder(getDisplayContent(isOpenChallenge, textMsgContent));
            try {
                List<AtUser> list = textMsgContent.getAtUsers();
                for (AtUser user : list) {
                    String displayName = namePrefix + user.getName();
                    // The caller's own name is used only when requested, when the mention is the
                    // current user, and when a non-empty name is supplied.
                    if (replaceSelfName && selfUid.equals(user.getUid()) && !TextUtils.isEmpty(selfName)) {
                        displayName = namePrefix + selfName;
                    }
                    AtMessageUtil.replaceAtMention(messageBuilder, displayName, user.getUid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return messageBuilder.toString();
        }
    }


}
