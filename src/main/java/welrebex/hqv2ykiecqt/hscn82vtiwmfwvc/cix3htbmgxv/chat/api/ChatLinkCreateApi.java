/*
 * Describes a JSON request that creates a tag for a dialog. Callers fill in the dialog, user,
 * name, URL and tag type through setters that each return this, so the whole request can be built
 * in one chained expression.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ChatLinkCreateApi implements IRequestApi, IRequestType {
    private String dialog, userUid, tagName, tagUrl;
    /**
     * Stays 0 when setTagType is not called, since int fields default to zero, and the string
     * fields default to null.
     */
    private int tagType;

    public ChatLinkCreateApi setDialog(String dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * Setters store their argument as given, with no null or blank checks.
     */
    public ChatLinkCreateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ChatLinkCreateApi setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    public ChatLinkCreateApi setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
        return this;
    }

    public ChatLinkCreateApi setTagType(int tagType) {
        this.tagType = tagType;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

}
