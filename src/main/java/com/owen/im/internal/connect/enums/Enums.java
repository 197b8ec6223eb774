/*
 * Holds the int and String constants used to tag conversation operations, withdrawal notices,
 * conversation targets, upload, translation, send, message, read and connection states, app state,
 * group state and group roles. Each group follows an empty marker annotation with
 * RetentionPolicy.SOURCE, so the marker is discarded at compile time and checks no values; callers
 * compare raw numbers against these constants. Numbers repeat across groups, so a value only has
 * meaning next to the field it was read from.
 */
package com.owen.im.internal.connect.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * IM 枚举类
 *
 */
public class Enums {


    //会话操作
    // 0不显示 1仅本人 2 好友也 都可见
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConversationOperate {
    }

    //删除 更新 添加 不显示  仅自己 参与人都可以撤回
    public static final int TYPE_DELETE = 2;
    /**
     * Values 1 to 3 name an operation, while the display-scope constants below reuse 0 to 2.
     * TYPE_DELETE and TYPE_NORMAL_OTHER are therefore both 2 and are told apart only by which
     * field holds them.
     */
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_ADD_OR_UPDATE = 3;
    public static final int TYPE_NORMAL_OTHER = 2;
    public static final int TYPE_NORMAL_SELF = 1;
    public static final int TYPE_NO_DISPLAY = 0;

    //消息撤回聊天类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackMessageType {
    }

    /**
     * TYPE_ADD_FRIEND, TYPE_GROUP_WITHDRAWN and SYSTEM_NOTICE all equal 4, so an equality test
     * against any one of them also matches the other two.
     */
    public static final int TYPE_ADD_FRIEND = 4; // 某好友申请添加好友
    public static final int TYPE_GROUP_SOMEBODY = 3; // 某人撤回了一条消息
    public static final int TYPE_GROUP_BE_WITHDRAWN = 5;
    public static final int TYPE_GROUP_BY_MANAGER = 6;
    public static final int TYPE_GROUP_WITHDRAWN = 4; // 你撤回了一条消息
    public static final int SYSTEM_NOTICE = 4;

    //消息响应回话ID目标类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConversationType {
    }

    /**
     * The target type values are not contiguous (0, 1, 3, 5 and 99), so they cannot serve as an
     * index or a loop range.
     */
    public static final int PRIVATE = 0; // 点对点私聊
    public static final int GROUP = 1; // 群聊
    public static final int GROUP_SEND = 3; // 发出
    public static final int GROUP_AID = 5;
    public static final int SIGN_IN = 99; // 签到

    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadStatus {
    }

    public static final int UPLOADING = 0;//上传中
    public static final int UPLOAD_SUCCESS = 1;//上传成功
    public static final int UPLOAD_ERROR = -1;//上传失败


    @Retention(RetentionPolicy.SOURCE)
    public @interface TranslateStatus {
    }

    public static final int STATUS_LOADING = 1;//加载中
    public static final int STATUS_SUCCESS = 2;//加载成功
    public static final int STATUS_FAIL = 3;//加载失败
    public static final int STATUS_SEND_FAIL = 4;//发送失败


    //消息发送状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendStatus {
    }

    /**
     * The positive send states rise as the message travels: 1 is sending, 2 has reached the
     * server, 3 has reached the peer and 4 has been read. The error state is negative and lies
     * below all of them.
     */
    public static final int SEND_ERROR = -1; // 错误类型
    public static final int SEND_SENDING = 1; // 发送中
    public static final int SEND_SUCCESS = 2; // 到达服务器
    public static final int SEND_ARRIVED = 3; // 到达对方
    public static final int SEND_READ_OVER = 4; // 已读完（非名词）


    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStatus {
    }

    public static final int MESSAGE_STATUS_DELETE = 0; // 删除
    public static final int MESSAGE_STATUS_NORMAL = 1; // 正常
    public static final int MESSAGE_STATUS_WITHDRAW = 2; // 撤回

    //消息是否已读
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadStatus {
    }

    public static final int UN_READ = 0; // 未读
    public static final int READ = 1; // 已读

    //TCP 连接状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectStatus {
    }

    /**
     * STATUS_AUTHENTICATED has the highest value and is the only state the comments mark as able
     * to carry messages.
     */
    public static final int STATUS_CLOSE = 0; // TCP 未初始化
    public static final int STATUS_CONNECTING = 0; // 连接中
    public static final int STATUS_CONNECTED = 1; // 连接成功
    public static final int STATUS_CONNECTED_ERROR = 2; // 异常断开
    public static final int STATUS_AUTHENTICATED = 3; // 鉴权成功（可传输消息）

    //APP前后台切换
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppStatus {

    }

    public static final int APP_STATUS_BACKGROUND = -1;
    public static final int APP_STATUS_FOREGROUND = 0;

    //群状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupStatus {
    }

    /**
     * Group states are Strings, so comparisons need equals rather than ==.
     */
    public static final String GROUP_STATUS_BAN = "0";//禁用
    public static final String GROUP_STATUS_NORMAL = "1";//正常
    public static final String GROUP_STATUS_DELETE = "2";//删除

    //群聊角色
    @Retention(RetentionPolicy.SOURCE)
    public @interface Role {
    }

    public static final int GROUP_ROLE_NORMAL = 0;//普通
    public static final int GROUP_ROLE_MANAGER = 1;//管理员
    public static final int GROUP_ROLE_OWNER = 2;//群主
    public static final int GROUP_ROLE_ROBOT = 3;
}
