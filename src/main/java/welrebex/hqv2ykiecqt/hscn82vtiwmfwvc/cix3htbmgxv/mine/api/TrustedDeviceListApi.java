/*
 * Requests a user's trusted devices as a JSON call, with the path produced by StringDecoder.
 * DeviceInfo describes one device in the reply: its id, name and type, when it was last seen and
 * from which address, the previous address, an anomaly count and flag, and a current flag.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class TrustedDeviceListApi implements IRequestApi, IRequestType {

    private String userUid;

    public TrustedDeviceListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * trustedAt and ipChangedAt have no getters, so they can't be read from outside this class.
     * Times such as lastSeenAt are kept as strings, not parsed dates. The int and boolean fields
     * default to 0 and false when the reply omits them.
     */
    public static class DeviceInfo {
        private String deviceUuid;
        private String deviceName;
        private String deviceType;
        private String lastSeenAt;
        private String lastIp;
        private String trustedAt;
        private String ipChangedAt;
        private String previousIp;
        private int anomalyCount;
        private boolean anomalyFlag;
        private boolean current;

        public String getDeviceUuid() { return deviceUuid; }

        public String getDeviceName() { return deviceName; }

        public String getDeviceType() { return deviceType; }
        public String getLastIp() { return lastIp; }
        public String getLastSeenAt() { return lastSeenAt; }
        public String getPreviousIp() { return previousIp; }
        public int getAnomalyCount() { return anomalyCount; }
        public boolean isAnomalyFlag() { return anomalyFlag; }
        public boolean isCurrent() { return current; }
    }
}
