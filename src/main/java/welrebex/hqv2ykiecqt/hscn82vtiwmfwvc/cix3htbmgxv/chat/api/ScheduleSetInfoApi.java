/*
 * JSON request that saves a frequency for one dialog. It uses the same userUid, peerUid and
 * dialogType keys as ScheduleGetInfoApi, plus the freq to store. All four setters return this, so
 * the request is built in one chain.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ScheduleSetInfoApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    private String userUid;
    private String peerUid;

    /**
     * Both are primitive ints and stay 0 if their setters are skipped.
     */
    private int freq;
    private int dialogType;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public ScheduleSetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ScheduleSetInfoApi setPeerUid(String peerUid) {
        this.peerUid = peerUid;
        return this;
    }

    public ScheduleSetInfoApi setFreq(int freq) {
        this.freq = freq;
        return this;
    }

    public ScheduleSetInfoApi setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

}
