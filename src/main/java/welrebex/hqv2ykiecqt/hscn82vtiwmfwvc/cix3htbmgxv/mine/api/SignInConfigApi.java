/*
 * Requests the sign-in configuration for one user as JSON and defines the Response type the reply
 * is read into. The caller sets the user id and sends the request to ApiPath.signInConfig, then
 * reads the amounts and the mode from Response through its getters.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class SignInConfigApi implements IRequestApi, IRequestType {

    private String userUid;

    @Override
    public String getApi() {
        return ApiPath.signInConfig;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SignInConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Response has no setters or constructor here, so each field keeps its Java default (0 for the
     * ints, null for the strings) unless it is filled from the reply JSON; a missing key therefore
     * reads as 0 from getSignDayMoney and the other int getters.
     */
    public static class Response {
        private String signContinueReward;
        private String signContinueRule;
        private int signDayMoney;
        private int signInSwitch;
        private int signMaxMoney;
        private int signMinMoney;
        private int signMode;
        private String signRandomRule;

        public String getSignContinueReward() {
            return signContinueReward;
        }

        public int getSignDayMoney() {
            return signDayMoney;
        }

        public int getSignMaxMoney() {
            return signMaxMoney;
        }

        public int getSignMinMoney() {
            return signMinMoney;
        }

        public int getSignMode() {
            return signMode;
        }
    }
}
