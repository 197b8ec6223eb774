/*
 * Holds one page of message-search results as Gson reads them from JSON: a total count plus a list
 * of message rows. Each RowsBean row is a record of one chat message that Gson fills by field
 * name, and it can also cross Android component boundaries as a Parcelable. writeToParcel writes
 * its fields one by one, and the Parcel constructor reads them back in the same order. Most string
 * getters turn null into an empty string, so callers can use the result directly. A row's body may
 * carry JSON, which getGameBody parses on demand into a GameBean.
 */
package com.owen.im.internal.connect.http.mode;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level result object for one query; total and rows are set by Gson or through the setters,
 * with no checks that the two agree.
 */
public class FindMessageBean {

    /**
     * total : 档前面查询条件下的数据总数目
     */

    private int total;
    /**
     * Rows of the current page only, so its size can be smaller than total; it stays null if the
     * JSON has no rows key and nothing calls setRows.
     */
    private List<RowsBean> rows;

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
        // Joins total and the rows list, each placed after a label string that StringDecoder
        // returns and that is interned; the rows part relies on each RowsBean's own toString.
        return StringDecoder._se_v1("").intern() +
                total +
                StringDecoder._se_v1("").intern() +
                rows +
                "";
    }

    /**
     * One message row. Gson fills it through the no-argument constructor and the field names or
     * SerializedName keys. The Parcel constructor and writeToParcel carry it between components.
     */
    public static class RowsBean implements Parcelable {

        /**
         * Gson sets this only when the JSON has a gameBody key. getGameBody neither reads nor
         * stores it, and the Parcel round trip leaves it out, so toString is the only method that
         * reads it.
         */
        private GameBean gameBody;
        private int id;
        private String msgId;
        private String fromUid;
        private String nick;
        private String icon;
        private String toUid;
        private int isAck;
        private int isEncry;
        /**
         * Gson accepts either a body or a messageBody key for this field and writes it back as
         * body.
         */
        @SerializedName(value = "body", alternate = "messageBody")
        private String body;
        private int snapchat;
        private long sendTime;
        private String status;
        private String referenceMsgId;
        private boolean isRead;
        @SerializedName(value = "smsgId", alternate = "")
        private String smsgId;
        /**
         * Accepts ctype or cType from the server, so both key spellings land in the same field.
         */
        @SerializedName(value = "ctype", alternate = "cType")
        private int ctype;
        private int topType;
        /**
         * Like ctype, this accepts mtype or mType so that either spelling fills one field.
         */
        @SerializedName(value = "mtype", alternate = "mType")
        private int mtype;
        private long totalNeedReadCount;
        private long haveReadCount;

        // 角色名字
        private String roleName;
        // 角色名字英文
        private String roleNameEn;
        // 头饰链接
        private String headWearUrl;

        /**
         * Reads the values in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one method without the other shifts every later read, and values
         * land in the wrong fields.
         */
        public RowsBean(Parcel in) {
            id = in.readInt();
            msgId = in.readString();
            fromUid = in.readString();
            nick = in.readString();
            icon = in.readString();
            toUid = in.readString();
            isAck = in.readInt();
            isEncry = in.readInt();
            body = in.readString();
            snapchat = in.readInt();
            sendTime = in.readLong();
            status = in.readString();
            referenceMsgId = in.readString();
            // The flag travels as a single byte, and any non-zero byte counts as true, to match
            // the 1/0 byte that writeToParcel writes.
            isRead = in.readByte() != 0;
            smsgId = in.readString();
            ctype = in.readInt();
            topType = in.readInt();
            mtype = in.readInt();
            totalNeedReadCount = in.readLong();
            haveReadCount = in.readLong();
            roleName = in.readString();
            roleNameEn = in.readString();
            headWearUrl = in.readString();
        }

        /**
         * Kept so Gson and callers can build an empty row; all fields start at Java defaults
         * (null, 0, false).
         */
        public RowsBean() {

        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild rows from a Parcel,
         * so it must keep this name and modifiers.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                // Used by Android to build typed arrays when unparceling arrays of rows; the slots
                // start out null.
                return new RowsBean[size];
            }
        };

        /**
         * This and the other null-to-empty getters let UI code skip null checks. For example, a
         * row parsed without a body key returns an empty string here rather than null.
         */
        public String getBody() {
            return body == null ? "" : body;
        }

        public int getCtype() {
            return ctype;
        }

        public String getFromUid() {
            return fromUid == null ? "" : fromUid;
        }

        /**
         * Parses body with a new Gson instance on each call, so each call returns a fresh object
         * and edits to it are not kept. A null body gives null, and a body that is not valid JSON
         * makes Gson throw.
         */
        public GameBean getGameBody() {
            return new Gson().fromJson(body, GameBean.class);
        }

        public long getHaveReadCount() {
            return haveReadCount;
        }

        /**
         * Unlike most string getters, this and the two role-name getters return the raw field,
         * which can be null.
         */
        public String getHeadWearUrl() {
            return headWearUrl;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public int getId() {
            return id;
        }

        public int getIsAck() {
            return isAck;
        }

        public int getIsEncry() {
            return isEncry;
        }

        /**
         * Returns the same field as isRead(); either name can be used and both see the same value.
         */
        public boolean getIsRead() {
            return isRead;
        }

        public String getMsgId() {
            return msgId == null ? "" : msgId;
        }

        public int getMtype() {
            return mtype;
        }

        public String getNick() {
            return nick == null ? "" : nick;
        }

        public String getReferenceMsgId() {
            return referenceMsgId == null ? "" : referenceMsgId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }

        public long getSendTime() {
            return sendTime;
        }

        public String getSmsgId() {
            return smsgId == null ? "" : smsgId;
        }

        public int getSnapchat() {
            return snapchat;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getToUid() {
            return toUid == null ? "" : toUid;
        }

        public int getTopType() {
            return topType;
        }

        public long getTotalNeedReadCount() {
            return totalNeedReadCount;
        }

        /**
         * Second accessor for the same read flag. setIsRead and setRead both write it, so a change
         * through either setter shows up in both getters.
         */
        public boolean isRead() {
            return isRead;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public void setHaveReadCount(long haveReadCount) {
            this.haveReadCount = haveReadCount;
        }

        public void setHeadWearUrl(String headWearUrl) {
            this.headWearUrl = headWearUrl;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAck(int isAck) {
            this.isAck = isAck;
        }

        public void setIsEncry(int isEncry) {
            this.isEncry = isEncry;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        /**
         * Same effect as setIsRead; both assign the one isRead field.
         */
        public void setRead(boolean read) {
            isRead = read;
        }

        public void setReferenceMsgId(String referenceMsgId) {
            this.referenceMsgId = referenceMsgId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRoleNameEn(String roleNameEn) {
            this.roleNameEn = roleNameEn;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public void setSmsgId(String smsgId) {
            this.smsgId = smsgId;
        }

        public void setSnapchat(int snapchat) {
            this.snapchat = snapchat;
        }

        /**
         * The only setter that turns null into an empty string, so status holds null only if Gson
         * or the Parcel constructor leaves it unset.
         */
        public void setStatus(String status) {
            this.status = status == null ? "" : status;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public void setTopType(int topType) {
            this.topType = topType;
        }

        public void setTotalNeedReadCount(long totalNeedReadCount) {
            this.totalNeedReadCount = totalNeedReadCount;
        }

        @NonNull
        @Override
        public String toString() {
            // Joins every field in declaration order, ending with gameBody, and puts an interned
            // label string from StringDecoder before each one. Null fields print as null here
            // because the raw fields are used, not the empty-string getters.
            return StringDecoder._se_v1("").intern() +
                    id +
                    StringDecoder._se_v1("").intern() +
                    msgId +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    fromUid +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    nick +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    icon +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    toUid +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    isAck +
                    StringDecoder._se_v1("").intern() +
                    isEncry +
                    StringDecoder._se_v1("").intern() +
                    body +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    snapchat +
                    StringDecoder._se_v1("").intern() +
                    sendTime +
                    StringDecoder._se_v1("").intern() +
                    status +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    referenceMsgId +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    isRead +
                    StringDecoder._se_v1("").intern() +
                    smsgId +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    ctype +
                    StringDecoder._se_v1("").intern() +
                    mtype +
                    StringDecoder._se_v1("").intern() +
                    totalNeedReadCount +
                    StringDecoder._se_v1("").intern() +
                    haveReadCount +
                    StringDecoder._se_v1("").intern() +
                    roleName +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    roleNameEn +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    headWearUrl +
                    "" +
                    StringDecoder._se_v1("").intern() +
                    gameBody +
                    "";
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor one to one. A new
            // field has to be added at the same spot in both methods.
            dest.writeInt(id);
            dest.writeString(msgId);
            dest.writeString(fromUid);
            dest.writeString(nick);
            dest.writeString(icon);
            dest.writeString(toUid);
            dest.writeInt(isAck);
            dest.writeInt(isEncry);
            dest.writeString(body);
            dest.writeInt(snapchat);
            dest.writeLong(sendTime);
            dest.writeString(status);
            dest.writeString(referenceMsgId);
            // A boolean goes into the Parcel as one byte, 1 for true and 0 for false, which the
            // constructor turns back with a non-zero test.
            dest.writeByte((byte) (isRead ? 1 : 0));
            dest.writeString(smsgId);
            dest.writeInt(ctype);
            dest.writeInt(topType);
            dest.writeInt(mtype);
            dest.writeLong(totalNeedReadCount);
            dest.writeLong(haveReadCount);
            dest.writeString(roleName);
            dest.writeString(roleNameEn);
            dest.writeString(headWearUrl);
        }

        /**
         * Shape of the JSON carried in a row's body, with result, ext and type keys; getGameBody
         * builds it, and its toString joins the three values after labels from StringDecoder.
         */
        public class GameBean {
            private String result;
            private String ext;
            private int type;

            public String getExt() {
                return ext;
            }

            public String getResult() {
                return result;
            }

            public int getType() {
                return type;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public String toString() {
                return StringDecoder._se_v1("").intern() +
                        result +
                        "" +
                        StringDecoder._se_v1("").intern() +
                        ext +
                        "" +
                        StringDecoder._se_v1("").intern() +
                        type +
                        "";
            }
        }
    }
}
