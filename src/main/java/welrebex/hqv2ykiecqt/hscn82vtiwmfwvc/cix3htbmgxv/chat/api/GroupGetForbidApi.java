/*
 * Describes a JSON request that asks about mute state for one user in one group, and the shape of
 * its reply. Callers chain setGroupId and setUserUid, which return this, then hand the object to
 * the HTTP client. The client reads getApi for the path and getBodyType for the body encoding. The
 * nested Response holds a muting window, both as text and as epoch-millisecond values, plus two
 * flags: one for whether the whole group is muted and one for whether this user is muted.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupGetForbidApi implements IRequestApi, IRequestType {

    /**
     * Both ids stay null until their setters are called.
     */
    private String groupId;
    private String userUid;

    public GroupGetForbidApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupGetForbidApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        // The path is produced at runtime by StringDecoder and interned, so repeated calls return
        // one shared String instance.
        return StringDecoder._se_v1("").intern();
    }


    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class Response {


        /**
         * The millisecond pair is the only part with setters, so callers can overwrite the window
         * after parsing. The String pair and the two flags have no setters and can only be set by
         * reflection.
         */
        private long endTimeMilli;
        private long startTimeMilli;
        private String endTime;
        private String startTime;
        private int isGroupChat;//该群是否被禁言
        private int isGroupForbid;//该用户是否被禁言


        public String getEndTime() {
            return endTime;
        }

        public long getEndTimeMilli() {
            return endTimeMilli;
        }

        public int getIsGroupChat() {
            return isGroupChat;
        }

        public int getIsGroupForbid() {
            return isGroupForbid;
        }

        public String getStartTime() {
            return startTime;
        }

        public long getStartTimeMilli() {
            return startTimeMilli;
        }

        public void setEndTimeMilli(long endTimeMilli) {
            this.endTimeMilli = endTimeMilli;
        }

        public void setStartTimeMilli(long startTimeMilli) {
            this.startTimeMilli = startTimeMilli;
        }

        @Override
        public String toString() {
            // Builds a dump of labels and values. The trailing empty-string concatenations add
            // nothing, and a null endTime or startTime prints as the text null.
            return StringDecoder._se_v1("").intern() + endTimeMilli
                    + StringDecoder._se_v1("").intern() + startTimeMilli
                    + StringDecoder._se_v1("").intern() + endTime + ""
                    + StringDecoder._se_v1("").intern() + startTime + ""
                    + StringDecoder._se_v1("").intern() + isGroupChat
                    + StringDecoder._se_v1("").intern() + isGroupForbid + "";
        }
    }

}
