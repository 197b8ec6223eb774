/*
 * Requests one month of a user's points history as JSON and defines the nested reply types. The
 * caller sets year, month and user id, all as strings, and sends the request to
 * ApiPath.signInGetPointRecords. The reply is a Response holding the gained and used totals plus a
 * list of RecordEntity rows, each with a time, an amount, an operation type and a remark.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class SignInGetPointRecordApi implements IRequestApi, IRequestType {

    private String month;
    private String userUid;
    private String year;

    public SignInGetPointRecordApi setMonth(String month) {
        this.month = month;
        return this;
    }

    public SignInGetPointRecordApi setYear(String year) {
        this.year = year;
        return this;
    }

    public SignInGetPointRecordApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return ApiPath.signInGetPointRecords;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * createTime is a long and money is text, so amounts must be parsed before any arithmetic;
     * opeType is a primitive int and reads as 0 when absent.
     */
    public static class RecordEntity {
        private long createTime;
        private String money;
        private int opeType;
        private String remark;

        public long getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public int getOpeType() {
            return opeType;
        }

        /**
         * Joins label and value pairs in the order time, operation type, remark, money; each
         * append of an empty string leaves the text unchanged.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(createTime);
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(opeType);
            stringBuilder.append("");
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(remark);
            stringBuilder.append("");
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(money);
            stringBuilder.append("");
            return stringBuilder.toString();
        }
    }

    public static class Response {
        private String gainIntegral;
        private List<RecordEntity> integralRecordVos;
        private String useIntegral;

        public String getGainIntegral() {
            return gainIntegral;
        }

        /**
         * The return type is a raw List, so callers get Object elements and must cast them to
         * RecordEntity; the value may be null when the reply carries no list.
         */
        public List getIntegralRecordVos() {
            return integralRecordVos;
        }

        public String getUseIntegral() {
            return useIntegral;
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(useIntegral);
            stringBuilder.append("");
            stringBuilder.append(StringDecoder._se_v1("").intern());
            stringBuilder.append(gainIntegral);
            stringBuilder.append("");
            stringBuilder.append(StringDecoder._se_v1("").intern());
            // Appending the list uses its own toString, which calls RecordEntity.toString for each
            // row, so the output nests every record, as in [row1, row2]; a null list prints as
            // null.
            stringBuilder.append(integralRecordVos);
            stringBuilder.append("");
            return stringBuilder.toString();
        }
    }
}
