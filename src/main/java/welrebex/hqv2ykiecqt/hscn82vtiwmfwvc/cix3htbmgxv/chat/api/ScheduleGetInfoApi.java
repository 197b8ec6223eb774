/*
 * JSON request that reads the frequency set for one dialog, keyed by userUid, peerUid and
 * dialogType. The value comes back in Response.freq. Callers chain the three setters before
 * sending, and getFreq is the only accessor on the reply.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ScheduleGetInfoApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String userUid;
    private String peerUid;
    /**
     * A primitive int, so it is 0 when setDialogType is never called.
     */
    private int dialogType;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ScheduleGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ScheduleGetInfoApi setPeerUid(String peerUid) {
        this.peerUid = peerUid;
        return this;
    }

    public ScheduleGetInfoApi setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public final static class Response {
        /**
         * 对对话设置的频率
         */
        private int freq;

        public int getFreq() {
            // freq is an int, so a reply without it reads as 0.
            return freq;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + freq + "";
        }
    }
}
