/*
 * Builds the JSON request that creates a labelled selection of groups and users: a label, the
 * caller's user id, and lists of group ids and user ids. Setters store values and return this for
 * chaining. Both getApi and getBodyType are marked NonNull.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

/**
 * 创建群发标签
 */
public class GroupSendCreateLabelApi implements IRequestApi, IRequestType, Serializable {

    // 用户标识
    private String userUid;

    /**
     * Both lists keep the exact reference the caller passed to the setter, so later changes to the
     * caller's list show up in this request.
     */
    private List<String> groupUidList;
    private String label;
    private List<String> userUidList;

    @NonNull
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSendCreateLabelApi setGroupUidList(List<String> groupUidList) {
        this.groupUidList = groupUidList;
        return this;
    }

    public GroupSendCreateLabelApi setLabel(String label) {
        this.label = label;
        return this;
    }

    public GroupSendCreateLabelApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupSendCreateLabelApi setUserUidList(List<String> userUidList) {
        this.userUidList = userUidList;
        return this;
    }
}
