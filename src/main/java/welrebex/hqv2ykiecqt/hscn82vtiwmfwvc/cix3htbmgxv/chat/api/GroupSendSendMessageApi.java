package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 群发消息发送
 */
public class GroupSendSendMessageApi implements IRequestApi, IRequestType {

    // 用户标识
    private String userUid;
    // 群发标签
    private String labelId;
    // 0: 文本 1: 图片 2: 视频 5: 文件
    private int msgType;
    // 消息体 JSON
    private String content;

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

    public GroupSendSendMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupSendSendMessageApi setLabelId(String labelId) {
        this.labelId = labelId;
        return this;
    }

    public GroupSendSendMessageApi setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    public GroupSendSendMessageApi setContent(String content) {
        this.content = content;
        return this;
    }
}
