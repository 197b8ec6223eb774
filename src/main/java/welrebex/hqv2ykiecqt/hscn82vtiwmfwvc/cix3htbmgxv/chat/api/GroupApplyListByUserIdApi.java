/*
 * Builds a paged request for group applications, narrowed by user uid, group id and a
 * review-status value, and sent as a JSON body through EasyHttp. Every setter stores one field and
 * returns this for chaining. Fields that are never set go out at their defaults: 0 for the page
 * numbers and null for the strings.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupApplyListByUserIdApi implements IRequestType, IRequestApi {
    private int pageNumber;
    private int pageSize;
    private String userUid;
    private String groupId;
    private String beStatus; // 审核状态



    public GroupApplyListByUserIdApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupApplyListByUserIdApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupApplyListByUserIdApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupApplyListByUserIdApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Maps the boolean onto one of two stored strings: true stores the literal "", and false
     * stores the interned value from StringDecoder._se_v1. The field stays null until this method
     * is called.
     */
    public GroupApplyListByUserIdApi setBeStatus(boolean beStatus) {
        if(beStatus){
            this.beStatus = "";
        } else {
            this.beStatus = StringDecoder._se_v1("").intern();
        }
        return this;
    }


    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


}
