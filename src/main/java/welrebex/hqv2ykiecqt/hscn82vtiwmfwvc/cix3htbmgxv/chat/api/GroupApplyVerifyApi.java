/*
 * Describes a request that reviews a batch of group applications in one call. The caller sets the
 * reviewer id, a list of MemReq items (each pairing a group id with an application uuid) and a
 * review status picked from a boolean. All of these are posted as JSON to the path from getApi.
 * The nested Result models a reply carrying a status, an application uuid and a success flag.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

public class GroupApplyVerifyApi implements IRequestType, IRequestApi {
    private String verfiyUserId; // 审核人id
    private List<MemReq> memreqParams;
    private String verfiyStatus; // 审核状态

    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }



    public GroupApplyVerifyApi setVerfiyUserId(String verfiyUserId) {
        this.verfiyUserId = verfiyUserId;
        return this;
    }

    /**
     * The parameter is a raw List, so its element type is not checked when compiling, even though
     * the field is declared as List<MemReq>. The list reference is stored without copying, so
     * later changes by the caller show up in the body that gets sent.
     */
    public GroupApplyVerifyApi setMemreqParams(List memreqParams) {
        this.memreqParams = memreqParams;
        return this;
    }

    /**
     * Always assigns the first decoded value, then overwrites it with the second only when the
     * flag is true. The result: false leaves the first string in place and true gives the second.
     */
    public GroupApplyVerifyApi setVerfiyStatus(boolean verfiyStatus) {
        this.verfiyStatus = StringDecoder._se_v1("").intern();
        if(verfiyStatus){
            this.verfiyStatus = StringDecoder._se_v1("").intern();
        }
        return this;
    }

    /**
     * One application to review, identified by its group id and application uuid. The no-argument
     * constructor lets an empty instance be created and filled through the setters.
     */
    public static class MemReq implements Serializable {
        private String groupId;
        private String memreqUuid;

        public MemReq() {
        }

        public MemReq(String groupId, String memreqUuid) {
            this.groupId = groupId;
            this.memreqUuid = memreqUuid;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getMemreqUuid() {
            return memreqUuid;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setMemreqUuid(String memreqUuid) {
            this.memreqUuid = memreqUuid;
        }
    }

    public static class Result {
        private String beStatus; // 审核状态
        private String memreqUuid;
        private boolean result;

        public String getBeStatus() {
            return beStatus;
        }

        /**
         * The accessor names end in 2, but they still read and write the memreqUuid field.
         */
        public String getMemreqUuid2() {
            return memreqUuid;
        }

        public boolean isResult() {
            return result;
        }

        public void setBeStatus(String beStatus) {
            this.beStatus = beStatus;
        }

        public void setMemreqUuid2(String memreqUuid) {
            this.memreqUuid = memreqUuid;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
