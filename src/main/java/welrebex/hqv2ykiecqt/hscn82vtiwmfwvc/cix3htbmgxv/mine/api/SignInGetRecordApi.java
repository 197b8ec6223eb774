/*
 * Requests one month of a user's sign-in history as JSON and describes the reply. After year,
 * month and user id are set, the request goes to ApiPath.signInGetRecords. The reply maps onto
 * Response, which holds a totalLoyalty string and a list of RecordEntity rows, each carrying
 * createTime, signMoneyDay, signMoneyAway and money.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class SignInGetRecordApi implements IRequestApi, IRequestType {

    private String month;
    private String userUid;
    private String year;

    public SignInGetRecordApi setMonth(String month) {
        this.month = month;
        return this;
    }

    public SignInGetRecordApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SignInGetRecordApi setYear(String year) {
        this.year = year;
        return this;
    }

    @Override
    public String getApi() {
        return ApiPath.signInGetRecords;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Only createTime is numeric; the three amounts are strings, so they arrive as text and must
     * be parsed before they are compared or added.
     */
    public static class RecordEntity {
        private long createTime;
        private String money;
        private String signMoneyAway;
        private String signMoneyDay;

        public long getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getSignMoneyAway() {
            return signMoneyAway;
        }

        public String getSignMoneyDay() {
            return signMoneyDay;
        }

        /**
         * The output order is createTime, signMoneyDay, signMoneyAway, money, each value placed
         * after its decoded label.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(createTime);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(signMoneyDay);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(signMoneyAway);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(money);
            stringBuilder.append("");
            return stringBuilder.toString();
        }
    }

    public static class Response {
        private List<RecordEntity> signInRecords;
        private String totalLoyalty;

        /**
         * The return type is a raw List, so the caller must cast each element to RecordEntity.
         */
        public List getSignInRecords() {
            return signInRecords;
        }

        public String getTotalLoyalty() {
            return totalLoyalty;
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(totalLoyalty);
            stringBuilder.append("");
            stringBuilder.append(StringDecoder._se_v1("").intern());
            // The list is rendered through its own toString, which calls RecordEntity.toString on
            // each row; a null list prints as null.
            stringBuilder.append(signInRecords);
            stringBuilder.append("");
            return stringBuilder.toString();
        }
    }
}
