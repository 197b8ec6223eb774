/*
 * Builds a request naming a group, the current user and a list of target member uids, sent as a
 * JSON body to the path from getApi. The reason field has no setter, so it is always sent at its
 * default of null.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.ArrayList;

public class GroupDeleteGroupMemberHistoryApi  implements IRequestApi, IRequestType {

    /**
     * groupId : string
     * targetUidList : ["string"]
     * userUid : string
     */

    private String groupId;
    private String reason; // 此处不用填
    private String userUid; // 当前用户ID

    private ArrayList<String> targetUidList; // 踢出的群成员uid 数组

    @Override
    public String getApi() {
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }



    public GroupDeleteGroupMemberHistoryApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Takes a raw ArrayList and stores the reference without copying. Its elements are therefore
     * unchecked when compiling, and later edits by the caller change what gets sent.
     */
    public GroupDeleteGroupMemberHistoryApi setTargetUidList(ArrayList targetUidList) {
        this.targetUidList = targetUidList;
        return this;
    }

    public GroupDeleteGroupMemberHistoryApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
