package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

/**
 * 群发消息记录（分页）
 */
public class GroupSendMessagesApi implements IRequestApi, IRequestType {

    // 用户标识
    private String userUid;
    private int pageNumber;
    private int pageSize;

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

    public GroupSendMessagesApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupSendMessagesApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupSendMessagesApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static class Result {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean implements Serializable {
            private long id;
            private long labelId;
            // 收件人标签
            private String label;
            // 0: 文本 1: 图片 2: 视频 5: 文件
            private int mtype;
            // 消息体 JSON
            private String body;
            private String sendTime;
            // 发送失败的人数
            private int failCount;
            private List<String> userUidList;
            private List<String> groupUidList;
            // 发送失败的收件人（好友或群的 id）
            private List<String> failUidList;

            public long getId() {
                return id;
            }

            public long getLabelId() {
                return labelId;
            }

            public String getLabel() {
                return label;
            }

            public int getMtype() {
                return mtype;
            }

            public String getBody() {
                return body;
            }

            public String getSendTime() {
                return sendTime;
            }

            public int getFailCount() {
                return failCount;
            }

            public List<String> getUserUidList() {
                return userUidList;
            }

            public List<String> getGroupUidList() {
                return groupUidList;
            }

            public List<String> getFailUidList() {
                return failUidList;
            }
        }
    }

    /** 图片消息体 */
    public static class ImageBody {
        private String name;
        private String iImg;

        public String getName() {
            return name;
        }

        public String getiImg() {
            return iImg;
        }
    }

    /** 视频消息体 */
    public static class VideoBody {
        private String name;
        private String cImg;

        public String getName() {
            return name;
        }

        public String getcImg() {
            return cImg;
        }
    }

    /** 文件消息体 */
    public static class FileBody {
        private String name;
        private String path;
        private long size;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }
    }
}
