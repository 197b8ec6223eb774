/*
 * Holds the payload of a system message and converts it to and from JSON with Gson. Only
 * operatedUsers, extra and needDisplay travel through JSON. Gson skips the three transient extra
 * objects, so after fromJson they are null until their setters are called. The nested UserInfo
 * describes each affected user by uid and name.
 */
package com.owen.im.internal.model.message;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.model.message.call.GroupCallNotifyEvent;
import com.owen.im.internal.model.message.call.SingleCallEvent;

import io.netty.util.internal.StringUtil;

import java.util.List;

@Keep
public class SystemMsgContent {
    /**
     * Transient, so toJson does not write it and fromJson does not fill it; after parsing it is
     * null unless set.
     */
    private transient SingleCallEvent extraSingleCall;//放在extra中的消息类
    private transient GroupCallNotifyEvent extraGroupCall;//放在extra中的群聊消息类
    private List<UserInfo> operatedUsers;//受到影响的人员
    private transient GroupEntity.GroupNoticeDTO extraGroupNotice;
    /**
     * Raw extra string carried in JSON; this class does not derive the transient event and notice
     * fields from it.
     */
    private String extra;
    /**
     * Defaults to true. Gson builds this class through its no-argument constructor, so the
     * initializer runs and JSON without this key leaves it true.
     */
    private boolean needDisplay = true;//不需要显示的消息做个标记

    public static SystemMsgContent fromJson(String json) {
        // Null or empty input gives null rather than an exception, so callers must check the
        // result; malformed JSON still makes Gson throw.
        if (StringUtil.isNullOrEmpty(json)) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, SystemMsgContent.class);
    }

    public static String toJson(SystemMsgContent systemMsgContent) {
        // Null gives an empty string, which fromJson maps back to null, so a null survives a round
        // trip as null, then empty string, then null.
        if (systemMsgContent == null) return "";
        Gson gson = new Gson();

        return gson.toJson(systemMsgContent);
    }

    public String getExtra() {
        return extra;
    }

    public GroupCallNotifyEvent getExtraGroupCall() {
        return extraGroupCall;
    }

    public GroupEntity.GroupNoticeDTO getExtraGroupNotice() {
        return extraGroupNotice;
    }

    public SingleCallEvent getExtraSingleCall() {
        return extraSingleCall;
    }

    public List<UserInfo> getOperatedUsers() {
        return operatedUsers;
    }

    public boolean isNeedDisplay() {
        return needDisplay;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraGroupCall(GroupCallNotifyEvent extraGroupCall) {
        this.extraGroupCall = extraGroupCall;
    }

    public void setExtraGroupNotice(GroupEntity.GroupNoticeDTO extraGroupNotice) {
        this.extraGroupNotice = extraGroupNotice;
    }

    public void setExtraSingleCall(SingleCallEvent extraSingleCall) {
        this.extraSingleCall = extraSingleCall;
    }

    public void setNeedDisplay(boolean needDisplay) {
        this.needDisplay = needDisplay;
    }

    public void setOperatedUsers(List<UserInfo> operatedUsers) {
        this.operatedUsers = operatedUsers;
    }

    @Override
    public String toString() {
        // Lists the fields in a fixed order, each value preceded by a string from StringDecoder;
        // the transient objects appear here even though they are absent from JSON.
        return StringDecoder._se_v1("").intern() + operatedUsers +
                StringDecoder._se_v1("").intern() + extra + "" +
                StringDecoder._se_v1("").intern() + extraSingleCall +
                StringDecoder._se_v1("").intern() + extraGroupCall +
                StringDecoder._se_v1("").intern() + extraGroupNotice +
                StringDecoder._se_v1("").intern() + needDisplay + "";
    }

    /**
     * Entry of operatedUsers; the no-argument constructor lets Gson build it from JSON, where keys
     * match the field names uid, name and isInquire.
     */
    public static class UserInfo {
        private boolean isInquire;
        private String uid;
        private String name;

        public UserInfo() {
        }

        public UserInfo(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        public boolean isInquire() {
            return isInquire;
        }

        public void setInquire(boolean inquire) {
            isInquire = inquire;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + uid + "" +
                    StringDecoder._se_v1("").intern() + name + "";
        }
    }
}
