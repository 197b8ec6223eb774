package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 * 转发前检查：逐个目标返回不能转发的原因
 */
public class MessageForwardPreCheckApi implements IRequestApi, IRequestType {

    // 用户标识
    private String userUid;
    // 目标会话 id
    private List<String> targetIds;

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

    public MessageForwardPreCheckApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public MessageForwardPreCheckApi setTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
        return this;
    }

    public static class Response {
        // 目标会话 id
        private String targetId;
        // 目标名称
        private String targetName;
        private String avatar;
        // 失败码
        private int code;

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCode() {
            return code;
        }
    }
}
