/*
 * Asks for a user's sign-in status as JSON and describes the Response the reply maps onto. Callers
 * set the user id and send the request to ApiPath.signInGetInfo. Response exposes the totals, the
 * sign-in flag, the sign-in time and the mode through getters, and toString joins all eight fields
 * into one labelled line.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class SignInGetInfoApi implements IRequestApi, IRequestType {

    private String userUid;

    @Override
    public String getApi() {
        return ApiPath.signInGetInfo;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public SignInGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {
        private String continuityDay;
        /**
         * isSignIn is a primitive boolean, so a reply without this key reads as false rather than
         * null.
         */
        private boolean isSignIn;
        private String loyalty;
        private String monthTotalDay;
        private int signModel;
        private long signTime;
        private String signTotalDay;
        private String signTotalLoyalty;

        public String getLoyalty() {
            return loyalty;
        }

        public String getMonthTotalDay() {
            return monthTotalDay;
        }

        public int getSignModel() {
            return signModel;
        }

        public long getSignTime() {
            return signTime;
        }

        public String getSignTotalDay() {
            return signTotalDay;
        }

        public String getSignTotalLoyalty() {
            return signTotalLoyalty;
        }

        public boolean isSignIn() {
            return isSignIn;
        }

        /**
         * Builds the text by putting a decoded label before each field value in a fixed order;
         * null String fields print as the word null, and continuityDay can be read only here
         * because it has no getter.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(signTotalDay);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(continuityDay);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(signTotalLoyalty);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(loyalty);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(monthTotalDay);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            // The boolean appends as true or false, and signTime appends as its plain long digits.
            stringBuilder.append(isSignIn);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(signTime);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(signModel);
            // Appending the empty string adds nothing, so the result ends with the digits of
            // signModel, for example ...2 when signModel is 2.
            stringBuilder.append("");
            return stringBuilder.toString();
        }
    }
}
