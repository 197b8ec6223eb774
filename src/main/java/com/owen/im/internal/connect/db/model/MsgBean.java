/*
 * Holds one chat message: its ids, sender and group details, send, read, upload and translation
 * states, file paths and a content string, plus typed payload objects and list state that live
 * only in memory. The static obtain* factories each call createMsgBean for the shared outgoing
 * defaults. Most then store the byte array from the payload's toByteArray() in content through
 * setContent(byte[]); the text factory stores Gson JSON instead. The Parcel constructor and
 * writeToParcel move the same fields in one fixed order and must be changed together.
 * getBackMsgType and getRealShowTranslateStatus work out display states from the stored fields
 * rather than storing them.
 */
package com.owen.im.internal.connect.db.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.owen.im.internal.model.message.BackMsgContent;
import com.owen.im.internal.model.message.CardMsgContent;
import com.owen.im.internal.model.message.FileMsgContent;
import com.owen.im.internal.model.message.GameStickersMsgContent;
import com.owen.im.internal.model.message.GeoMsgContent;
import com.owen.im.internal.model.message.GroupNoticeMsgContent;
import com.owen.im.internal.model.message.ImageMsgContent;
import com.owen.im.internal.model.message.MergeForwardMessage;
import com.owen.im.internal.model.message.StickersMsgContent;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.model.message.SystemNoticeMessage;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.model.message.VideoMsgContent;
import com.owen.im.internal.model.message.VoiceMsgContent;
import com.owen.im.internal.model.message.call.BizCallEvent;
import com.owen.im.internal.tool.TimeUtils;

import java.util.Objects;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Mutable message record implementing Parcelable. A Parcel carries only the fields written in
 * writeToParcel. After a Parcel round trip, every transient field, and also contentTranslate,
 * haveReadType, ext, result, type and fromDisableStatus, come back at their Java defaults.
 */
@Keep//不被混淆
public class MsgBean implements Parcelable {

    /**
     * Display type codes. equals compares this value, and the obtain* factories pass one of these
     * codes to createMsgBean.
     */
    public static final int DISPLAYTYPE_TXT = 0;//文字消息
    public static final int DISPLAYTYPE_IMAGE = 1;
    public static final int DISPLAYTYPE_VIDEO = 2;
    public static final int DISPLAYTYPE_LOCAION = 3;
    public static final int DISPLAYTYPE_VOICE = 4;
    public static final int DISPLAYTYPE_FILE = 5;
    /**
     * obtainTextMsg picks this code instead of DISPLAYTYPE_TXT when the text payload's at info
     * string is longer than two characters.
     */
    public static final int DISPLAYTYPE_AT_NOTIFY = 10;//群消息中@消息真实类型DISPLAYTYPE_TXT

    public static final int DISPLAYTYPE_MERGEFORWARD = 18;//合并转发消息
    public static final int DISPLAYTYPE_STICKERS = 12;//动态表情消息
    public static final int DISPLAYTYPE_GAMESTICKERS = 21;//游戏大厅表情消息
    /**
     * obtainUnReadMessages uses this value, 13, both as the type passed to createMsgBean and as
     * its explicit messageType.
     */
    public static final int DISPLAYTYPE_UNDELIVERED = 13;// 未送达


    /**
     * Value 1 is the unread state of msgStatus. The one-argument constructor, createBaseSystemMsg
     * and createMsgBean all start messages in this state.
     */
    public static final int MESSAGE_STATUS_NO = 1;// 消息未读、未处理状态

    /**
     * createMsgBean starts every outgoing message at this value. createBaseSystemMsg instead marks
     * its messages as already sent with SEND_STATUS_YES (4).
     */
    public static final int SEND_STATUS_ING = 1;// 发送中

    public static final int SEND_STATUS_YES = 4;// 成功（已发送）

    /**
     * 翻译状态
     */
    public static final int TRANSLATE_STATUS_TRANSLATE = 0;//未翻译

    /**
     * getRealShowTranslateStatus compares against these two values. The in-progress value 1 named
     * in the translateStatus field comment has no constant here.
     */
    public static final int TRANSLATE_STATUS_TRANSLATED = 2;//已翻译

    //是否已读，0：已读，1：未读
    private int isRead;
    //好友或者群主昵称
    private String fromNickName;
    //角色名称
    private String roleName;
    //角色英文名称
    private String roleNameEn;
    //桌面挂件
    private String headWearUrl;
    //真实昵称
    private String fromRealName;
    //发信人uid
    private String fromUid;
    //发信人真实id
    private String fromRealUid;
    //群id
    private String gid;
    //群名称
    private String gName;
    //是否多选状态，是否选中
    private boolean isSelector;
    //父位置
    private int parentPosition;
    //过期时间
    private long expireTime;
    //用户头像
    private String fromAvatar;
    //群公告id,或者其他ID
    private String noticeID;
    //引用的信息id
    private String quoteID;
    /**
     * Holds SEND_STATUS_ING (1) or SEND_STATUS_YES (4) as set by the factories. It is carried
     * through the Parcel and included in hashCode.
     */
    private int sendStatus;
    /**
     * Transient playback flag. It is not parcelled, so it reads false after a round trip, yet
     * hashCode and toString still include it.
     */
    private transient boolean isPlay;

    /**
     * The one-argument constructor sets this to MESSAGE_STATUS_NO (1). The two-argument
     * constructor leaves it at 0.
     */
    private int msgStatus;// 消息已读0，消息未读1
    //图片、视频、文件名
    private String fileName;
    /**
     * Transient progress value. It is part of hashCode, so updating it changes the hash of the
     * same instance.
     */
    private transient long progress;
    //文件缩略图名
    private String fileThumbName;
    /**
     * Public and also reachable through setMeSend. Every factory sets it to true. getBackMsgType
     * and getRealShowTranslateStatus branch on it.
     */
    public boolean isMeSend;
    /**
     * No factory here sets sMsgId. getsMsgId maps null to an empty string.
     */
    private String sMsgId;
    /**
     * Factories fill this from getFpMsgId. equals relies on it, so two beans match only when their
     * client sequences match.
     */
    private String clientSeq;
    /**
     * Factories fill this from TimeUtils.nextTimestamp(). The same value is written to the log.
     */
    private long localSendTime;
    private int displayType;// 显示的类型,文字or图片
    // 文本,如果是文本消息,这里为文本内容
    private String content;
    //接收到后台的content正文，待翻译内容
    private String contentTranslate;
    /**
     * createMsgBean stores its type argument here. createBaseSystemMsg sets 100, and
     * obtainUnReadMessages sets 13.
     */
    private int messageType;
    /**
     * No code in this class reads type beyond its getter. It is neither parcelled nor hashed.
     */
    private int type;
    /**
     * Both counters start at 1 for new instances. The Parcel constructor overwrites them with the
     * sent values.
     */
    private long sendReadCount = 1;
    private long sendTotalCount = 1;
    //已读类型，1：20人已读，2：5/20人已读
    private String haveReadType;
    /**
     * Factories store 1 when their mode argument is 1 and 0 for any other value. getBackMsgType
     * treats 1 as its own branch.
     */
    private int message_mode;
    private String ext;//拓展字段
    private int uploadFileStatus;//上传状态  0: 上传中  1: 上传成功   2: 上传失败
    /**
     * The image, geo, voice, video and file factories set this to true together with
     * uploadFileStatus 0. The text, sticker, forward and system builders leave it false.
     */
    private boolean isUpload;// 是否有上传图片或其他文件
    private String filePath;// 储存路径:音频路径、200图路径
    /**
     * The geo, voice, video and file factories copy the same path into filePath and localFilePath.
     * The image factory sets only the local paths.
     */
    private String localFilePath;
    /**
     * Only obtainVideoMsg sets thumbPath, using the same value it puts in localFileThumbPath.
     */
    private String thumbPath;
    private String localFileThumbPath;// 储存路径:音频路径、180图路径
    /**
     * The typed payload objects from here down are transient, so they are not parcelled and, by
     * Gson's default rules, not serialised. Each factory fills only the one that matches its kind.
     * After a Parcel round trip all of them are null, and only content still holds the payload.
     */
    private transient BackMsgContent mBackMsgContent;
    private transient String fileSimpleName;//纯文件名：不包含扩展名（格式）
    private transient TextMsgContent mTextMsgContent;
    private transient ImageMsgContent mImageMsgContent;
    private transient GeoMsgContent mGeoMsgContent;
    private transient FileMsgContent mFileMsgContent;
    private transient VideoMsgContent mVideoMsgContent;
    private transient VoiceMsgContent mVoiceMsgContent;
    private transient CardMsgContent mCardMsgContent;
    private transient GroupNoticeMsgContent mGroupNoticeMsgContent;
    private transient StickersMsgContent mStickersMsgContent;
    private transient GameStickersMsgContent mGameStickersMsgContent;
    private transient MergeForwardMessage mMergeForwardMessage;
    private transient BizCallEvent mBizCallEvent;
    private transient SystemMsgContent mSystemMsgContent;
    private transient SystemNoticeMessage mSystemNoticeMessage;
    /**
     * Transient role value. It appears in toString but is not parcelled or hashed.
     */
    private transient int groupMemberRole;

    private int fromDisableStatus;//是否被封禁：1：未封禁，4：封禁
    private int translateStatus;//翻译状态，0：未翻译，1：翻译中，2：已翻译

    private int sendFailureReason;//消息发送失败原因,0：未知，1：不在群内


    /**
     * Plain string with a getter and setter only. It is not parcelled, hashed or used in equals.
     */
    private String result;

    private transient long activityScore;//活动成就

    private transient long dailyScore;//每日积分

    private transient String fromGName;//群转发时：用户所在群的昵称

    /**
     * createMsgBean sets this field. Because it is transient, it is lost across a Parcel.
     */
    private transient String targetId;//会话id 单聊是用户id 群聊是群id

    /**
     * Starts a bean in the unread state with only the display type set. The sender flag stays
     * false until it is set.
     */
    public MsgBean(int displayType) {
        this.displayType = displayType;
        msgStatus = MESSAGE_STATUS_NO;
    }

    /**
     * Unlike the one-argument form, this constructor does not set msgStatus, so it stays 0.
     */
    public MsgBean(int displayType, boolean isMeSend) {
        this.displayType = displayType;
        this.isMeSend = isMeSend;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change in order or count on
     * one side shifts every later value on the other side. Fields not read here keep their
     * declared or default values.
     */
    public MsgBean(Parcel in) {
        sMsgId = in.readString();
        displayType = in.readInt();
        isMeSend = in.readByte() != 0;
        clientSeq = in.readString();
        localSendTime = in.readLong();
        isRead = in.readInt();
        fromNickName = in.readString();
        roleName = in.readString();
        roleNameEn = in.readString();
        headWearUrl = in.readString();
        fromRealName = in.readString();
        fromUid = in.readString();
        fromRealUid = in.readString();
        gid = in.readString();
        gName = in.readString();
        isSelector = in.readByte() != 0;
        parentPosition = in.readInt();
        expireTime = in.readLong();
        fromAvatar = in.readString();
        noticeID = in.readString();
        quoteID = in.readString();
        sendStatus = in.readInt();
        sendReadCount = in.readLong();
        sendTotalCount = in.readLong();
        content = in.readString();
        messageType = in.readInt();
        message_mode = in.readInt();
        uploadFileStatus = in.readInt();
        isUpload = in.readByte() != 0;
        filePath = in.readString();
        localFilePath = in.readString();
        thumbPath = in.readString();
        localFileThumbPath = in.readString();
        fileName = in.readString();
        fileThumbName = in.readString();
        msgStatus = in.readInt();
        translateStatus = in.readInt();
        sendFailureReason = in.readInt();
    }

    /**
     * Parcelable requires this public CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array filled with nulls.
     */
    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel in) {
            return new MsgBean(in);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };

    /**
     * Builds a locally made message that is already marked as sent, with messageType 100, isMeSend
     * true, no upload and isRead 1. The state is set through the one-argument constructor and then
     * again explicitly.
     */
    public static MsgBean createBaseSystemMsg(int displayTyp) {
        MsgBean msgBean = new MsgBean(displayTyp);
        long l = TimeUtils.nextTimestamp();
        // Diagnostic log only. It joins decoded labels with the timestamp and the display type,
        // and nothing depends on its output.
        Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + l
                + StringDecoder._se_v1("").intern() + displayTyp);
        // getFpMsgId yields a new random UUID-based value on each call, so two system messages
        // built in the same millisecond still get different client sequences.
        msgBean.setClientSeq(MsgBean.getFpMsgId());
        msgBean.setMessageType(100);
        msgBean.setLocalSendTime(l);
        msgBean.setMeSend(true);
        msgBean.setUpload(false);
        msgBean.setIsRead(1);
        msgBean.setSendStatus(MsgBean.SEND_STATUS_YES);
        msgBean.setMsgStatus(MsgBean.MESSAGE_STATUS_NO);// 消息已读0，消息未读1
        return msgBean;
    }

    /**
     * Shared defaults for outgoing messages. The bean is built with DISPLAYTYPE_TXT, and the
     * displayType argument is stored through setMessageType. It is marked as sent by me, sending,
     * unread and isRead 1, with a fresh client sequence, the current timestamp and targetId.
     */
    private static MsgBean createMsgBean(int displayType, int mode, String targetId) {
        MsgBean mTxtMsgBean = new MsgBean(DISPLAYTYPE_TXT);
        mTxtMsgBean.setMeSend(true);
        mTxtMsgBean.setIsRead(1);
        long l = TimeUtils.nextTimestamp();
        Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + l
                + StringDecoder._se_v1("").intern() + displayType);
        mTxtMsgBean.setLocalSendTime(l);
        mTxtMsgBean.setClientSeq(MsgBean.getFpMsgId());
        mTxtMsgBean.setSendStatus(SEND_STATUS_ING);
        mTxtMsgBean.setMsgStatus(MESSAGE_STATUS_NO);// 消息已读0，消息未读1
        mTxtMsgBean.setTargetId(targetId);
        // Normalises the mode: for example, mode 1 stays 1, while 0, 2 or -1 all become 0.
        if (mode == 1) {
            mTxtMsgBean.setMessage_mode(1);
        } else {
            mTxtMsgBean.setMessage_mode(0);
        }
        mTxtMsgBean.setMessageType(displayType);
        return mTxtMsgBean;
    }

    /**
     * Builds a text message. Content is the Gson JSON of the TextMsgContent rather than a byte
     * form, and the object itself is kept in the transient field. textMsgContent and its
     * getAtInfo() must be non-null, or the length check throws.
     */
    public static MsgBean obtainTextMsg(String uid, int mode, TextMsgContent textMsgContent) {
        int displayType = MsgBean.DISPLAYTYPE_TXT;
        // For example, an at info of length 3 or more selects DISPLAYTYPE_AT_NOTIFY (10), which
        // createMsgBean then stores as messageType. A length of 0 to 2 keeps DISPLAYTYPE_TXT (0).
        if (textMsgContent.getAtInfo().length() > 2) {
            displayType = MsgBean.DISPLAYTYPE_AT_NOTIFY;
        }
        MsgBean msgBean = createMsgBean(displayType, mode, uid);
        if (mode == 1) {
            msgBean.setMessage_mode(1);
        } else {
            msgBean.setMessage_mode(0);
        }
        msgBean.setTextMsgContent(textMsgContent);
        // A new Gson instance is created on every call. Its JSON covers the non-transient fields
        // of TextMsgContent.
        Gson gson = new Gson();
        msgBean.setContent(gson.toJson(textMsgContent));
        msgBean.setTargetId(uid);
        return msgBean;
    }


    /**
     * Image messages store the image message bytes in content as an ISO-8859-1 string. They start
     * with uploadFileStatus 0 (uploading, per the field comment) and record only the local file
     * and thumbnail paths plus the file name.
     */
    public static MsgBean obtainImageMsg(String uid, int mode, ImageMsgContent imageMsgContent) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_IMAGE, mode, uid);
        msgBean.setContent(imageMsgContent.getImageMessage().toByteArray());//byte type
        msgBean.setUpload(true);
        msgBean.setUploadFileStatus(0);
        msgBean.setLocalFilePath(imageMsgContent.getLocalPath());
        msgBean.setLocalFileThumbPath(imageMsgContent.getLocalThumbPath());
        msgBean.setFileName(imageMsgContent.getName());
        msgBean.setImageMsgContent(imageMsgContent);
        return msgBean;
    }

    /**
     * The geo payload's single path is written into both filePath and localFilePath, and its bytes
     * go into content.
     */
    public static MsgBean obtainGeoMsg(String uid, int mode, GeoMsgContent geoMsgContent) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_LOCAION, mode, uid);
        String path = geoMsgContent.getPath();
        msgBean.setContent(geoMsgContent.getGEOMessage().toByteArray());//byte type
        msgBean.setUpload(true);
        msgBean.setUploadFileStatus(0);
        msgBean.setFileName(geoMsgContent.getName());
        msgBean.setFilePath(path);
        msgBean.setLocalFilePath(path);
        msgBean.setGeoMsgContent(geoMsgContent);
        return msgBean;
    }

    /**
     * Same pattern as the geo factory: the one voice path fills both the remote and local path
     * fields, and the upload starts at status 0.
     */
    public static MsgBean obtainVoiceMsg(String uid, int mode, VoiceMsgContent voiceMsgContent) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_VOICE, mode, uid);
        String path = voiceMsgContent.getPath();
        msgBean.setContent(voiceMsgContent.getVoiceMessage().toByteArray());//byte type
        msgBean.setUpload(true);
        msgBean.setUploadFileStatus(0);
        msgBean.setFileName(voiceMsgContent.getName());
        msgBean.setFilePath(path);
        msgBean.setLocalFilePath(path);
        msgBean.setVoiceMsgContent(voiceMsgContent);
        return msgBean;
    }

    /**
     * Video keeps two paths. The video path fills filePath and localFilePath, and the thumbnail
     * path fills thumbPath and localFileThumbPath, with its name in fileThumbName.
     */
    public static MsgBean obtainVideoMsg(String uid, int mode, VideoMsgContent videoMsgContent) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_VIDEO, mode, uid);
        String videoPath = videoMsgContent.getVideoPath();
        msgBean.setContent(videoMsgContent.getVideoMessage().toByteArray());//byte type
        msgBean.setUpload(true);
        msgBean.setUploadFileStatus(0);
        msgBean.setFileName(videoMsgContent.getVideoName());
        msgBean.setFilePath(videoPath);
        msgBean.setLocalFilePath(videoPath);
        String thumbPath = videoMsgContent.getThumbPath();
        msgBean.setFileThumbName(videoMsgContent.getThumbName());
        msgBean.setThumbPath(thumbPath);
        msgBean.setLocalFileThumbPath(thumbPath);
        msgBean.setVideoMsgContent(videoMsgContent);
        return msgBean;

    }

    /**
     * File messages follow the geo and voice pattern: one path in both path fields, the file name,
     * and upload status 0.
     */
    public static MsgBean obtainFileMsg(String uid, int mode, FileMsgContent fileMsgContent) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_FILE, mode, uid);
        String path = fileMsgContent.getPath();
        msgBean.setContent(fileMsgContent.getFileMessage().toByteArray());//byte type
        msgBean.setUpload(true);
        msgBean.setUploadFileStatus(0);
        msgBean.setFileName(fileMsgContent.getName());
        msgBean.setFilePath(path);
        msgBean.setLocalFilePath(path);
        msgBean.setFileMsgContent(fileMsgContent);
        return msgBean;
    }

    /**
     * Sticker messages set no upload flags or paths. Only the payload object and its bytes in
     * content are added to the createMsgBean defaults.
     */
    public static MsgBean obtainStickersMessage(String uid, int mode, StickersMsgContent stickersMsgContent) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_STICKERS, mode, uid);
        msgBean.setStickersMsgContent(stickersMsgContent);
        msgBean.setContent(stickersMsgContent.getStickersMessage().toByteArray());//byte type
        msgBean.setTargetId(uid);
        return msgBean;
    }

    /**
     * Like the sticker factory, but it keeps the payload in mGameStickersMsgContent. targetId
     * comes only from createMsgBean.
     */
    public static MsgBean obtainGameStickersMessage(String uid, int mode, GameStickersMsgContent gameStickersMsgContent) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_GAMESTICKERS, mode, uid);
        msgBean.setContent(gameStickersMsgContent.getGameStickersMessage().toByteArray());//byte type
        msgBean.setmGameStickersMsgContent(gameStickersMsgContent);
        return msgBean;
    }


    /**
     * Returns a new random UUID string on each call. Nothing in it is tied to the device.
     */
    private static String genFingerPrint() {
        String deviceId = UUID.randomUUID().toString();
        return deviceId;
    }

    /**
     * Builds the client sequence: the random UUID string with every occurrence of a decoded string
     * removed, followed by the decimal digits of System.currentTimeMillis(). Uniqueness comes from
     * the random UUID, and the time only adds a suffix.
     */
    public static String getFpMsgId() {
        String deviceId = genFingerPrint();
        String nowDate = String.valueOf(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        sb.append(deviceId.replace(StringDecoder._se_v1("").intern(), "")).append(nowDate);
        return sb.toString();
    }

    /**
     * ISO-8859-1 maps each byte 0 to 255 to the character with the same code. For example, byte
     * 0xFF becomes U+00FF and encodes back to 0xFF. This one-to-one mapping is what lets
     * setContent(byte[]) and getContentByte round-trip arbitrary bytes.
     */
    public static Charset getIso88591() {
        return StandardCharsets.ISO_8859_1;
    }

    /**
     * Builds a marker message of type 13. The boolean mode becomes 1 for true or 0 for false,
     * haveReadType keeps the given tab setting string, and content is a fixed decoded string.
     */
    public static MsgBean obtainUnReadMessages(String uid, boolean mode, String tabLastReadSetting) {
        MsgBean msgBean = createMsgBean(MsgBean.DISPLAYTYPE_UNDELIVERED, mode ? 1 : 0, uid);
        msgBean.setHaveReadType(tabLastReadSetting);
        msgBean.setMessageType(13);
        msgBean.setContent(StringDecoder._se_v1("").intern());
        return msgBean;
    }

    /**
     * Forward messages store the forward payload bytes in content and keep the payload object in
     * the transient field. Mode and targetId are set again after createMsgBean.
     */
    public static MsgBean obtainForwardMessage(String uid, int mode, MergeForwardMessage forwardMessage) {
        MsgBean mMsgBean = createMsgBean(MsgBean.DISPLAYTYPE_MERGEFORWARD, mode, uid);
        if (mode == 1) {
            mMsgBean.setMessage_mode(1);
        } else {
            mMsgBean.setMessage_mode(0);
        }
        mMsgBean.setMergeForwardMessage(forwardMessage);
        mMsgBean.setContent(forwardMessage.getForwardMessage().toByteArray());//byte type
        mMsgBean.setTargetId(uid);
        return mMsgBean;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two beans are equal when their class, displayType, clientSeq and content match. Status,
     * paths and payload objects are ignored, so an upload in progress and the finished copy of the
     * same message compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MsgBean msgBean = (MsgBean) o;

        // getContent maps a null content to an empty string, so a null content and an empty
        // content compare equal.
        return displayType == msgBean.displayType
                && clientSeq.equals(msgBean.clientSeq)
                && getContent().equals(msgBean.getContent());
    }

    public long getActivityScore() {
        return activityScore;
    }

    public BackMsgContent getBackMsgContent() {
        return mBackMsgContent;
    }

    //0：默认，1：我发送给自己，2:他发给我，3：在群内他发的，4：我在群内发的，5：自己在群内被操作，6：别人在群内被操作
    public int getBackMsgType() {
        // Returns -1 when no back content is attached. Because that field is transient, this also
        // holds for any bean rebuilt from a Parcel.
        if (mBackMsgContent == null) {
            return -1;
        }
        boolean isDialog = false;
        if (getMessage_mode() == 1) {
            isDialog = true;
        } else {
            isDialog = false;
        }
        if (!isDialog && isMeSend()) {//单聊发的
            return 1;
        } else if (!isDialog && !isMeSend()) {
            return 2;
        } else if (!mBackMsgContent.isGroupOperate() && isMeSend()) {
            return 1;
        } else if (!mBackMsgContent.isGroupOperate() && !isMeSend()) {
            return 3;
        } else if (isMeSend()) {//自己在群内发的
            return 4;
        } else if (mBackMsgContent.isSelfBeOperated()) {//自己在群内被操作
            return 5;
        } else if (mBackMsgContent.isSelfRoleOwner()) {//别人在群内被操作
            return 6;
        }
        return 0;
    }

    public BizCallEvent getBizCallEvent() {
        return mBizCallEvent;
    }

    public CardMsgContent getCardMsgContent() {
        return mCardMsgContent;
    }

    /**
     * Null becomes an empty string here, but equals reads the field directly.
     */
    public String getClientSeq() {
        return clientSeq == null ? "" : clientSeq;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * The reverse of setContent(byte[]): a null content gives an empty array. String.getBytes
     * replaces characters above U+00FF with the charset's replacement byte, and such characters
     * can appear when content was set as text.
     */
    public byte[] getContentByte() {
        if (content == null) {
            return new byte[]{};
        }
        return content.getBytes(getIso88591());
    }

    public String getContentTranslate() {
        return contentTranslate;
    }

    public long getDailyScore() {
        return dailyScore;
    }

    public int getDisplayType() {
        return displayType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExt() {
        return ext;
    }

    public FileMsgContent getFileMsgContent() {
        return mFileMsgContent;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public String getFileSimpleName() {
        return fileSimpleName == null ? "" : fileSimpleName;
    }

    public String getFileThumbName() {
        return fileThumbName == null ? "" : fileThumbName;
    }

    public String getFromAvatar() {
        return fromAvatar == null ? "" : fromAvatar;
    }

    public int getFromDisableStatus() {
        return fromDisableStatus;
    }

    public String getFromGName() {
        return fromGName == null ? "" : fromGName;
    }

    public String getFromNickName() {
        return fromNickName == null ? "" : fromNickName;
    }

    public String getFromRealName() {
        return fromRealName == null ? "" : fromRealName;
    }

    public String getFromRealUid() {
        return fromRealUid == null ? "" : fromRealUid;
    }

    public String getFromUid() {
        return fromUid == null ? "" : fromUid;
    }

    public GeoMsgContent getGeoMsgContent() {
        return mGeoMsgContent;
    }

    public String getGid() {
        return gid == null ? "" : gid;
    }

    public int getGroupMemberRole() {
        return groupMemberRole;
    }

    public GroupNoticeMsgContent getGroupNoticeMsgContent() {
        return mGroupNoticeMsgContent;
    }

    public String getHaveReadType() {
        return haveReadType;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public ImageMsgContent getImageMsgContent() {
        return mImageMsgContent;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getLocalFilePath() {
        return localFilePath == null ? "" : localFilePath;
    }

    public String getLocalFileThumbPath() {
        return localFileThumbPath == null ? "" : localFileThumbPath;
    }

    public long getLocalSendTime() {
        return localSendTime;
    }

    public MergeForwardMessage getMergeForwardMessage() {
        return mMergeForwardMessage;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMessage_mode() {
        return message_mode;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getNoticeID() {
        return noticeID == null ? "" : noticeID;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public long getProgress() {
        return progress;
    }

    public String getQuoteID() {
        return quoteID == null ? "" : quoteID;
    }

    public int getRealShowTranslateStatus() {
        if (isMeSend()) {
            return getTranslateStatus();
        } else {
            if (getTranslateStatus() == MsgBean.TRANSLATE_STATUS_TRANSLATED) {
                if (getTextMsgContent() != null && !TextUtils.isEmpty(getTextMsgContent().getTranslateLocal())) {
                    return MsgBean.TRANSLATE_STATUS_TRANSLATED;
                }
                return MsgBean.TRANSLATE_STATUS_TRANSLATE;
            } else {
                return getTranslateStatus();
            }
        }
    }

    public String getResult() {
        return result;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public int getSendFailureReason() {
        return sendFailureReason;
    }

    public long getSendReadCount() {
        return sendReadCount;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public long getSendTotalCount() {
        return sendTotalCount;
    }

    public StickersMsgContent getStickersMsgContent() {
        return mStickersMsgContent;
    }

    public SystemMsgContent getSystemMsgContent() {
        return mSystemMsgContent;
    }

    public SystemNoticeMessage getSystemNoticeMessage() {
        return mSystemNoticeMessage;
    }

    public String getTargetId() {
        return targetId;
    }

    public TextMsgContent getTextMsgContent() {
        return mTextMsgContent;
    }

    public String getThumbPath() {
        return thumbPath == null ? "" : thumbPath;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public int getType() {
        return type;
    }

    public int getUploadFileStatus() {
        return uploadFileStatus;
    }

    public VideoMsgContent getVideoMsgContent() {
        return mVideoMsgContent;
    }

    public VoiceMsgContent getVoiceMsgContent() {
        return mVoiceMsgContent;
    }

    public String getgName() {
        return gName == null ? "" : gName;
    }

    public GameStickersMsgContent getmGameStickersMsgContent() {
        return mGameStickersMsgContent;
    }

    public String getsMsgId() {
        return sMsgId == null ? "" : sMsgId;
    }

    @Override
    public int hashCode() {
        // Covers most fields, including mutable and transient ones such as progress, isPlay and
        // sendStatus. Changing any of them changes the hash, so a bean must not be mutated while
        // it sits in a hash-based collection.
        return Objects.hash(sMsgId, displayType, isMeSend, clientSeq, localSendTime, isRead,
                fromNickName, roleName, roleNameEn, headWearUrl, fromRealName, fromAvatar, fromUid,
                fromRealUid, gid, gName, isSelector, parentPosition, expireTime, noticeID, quoteID,
                sendReadCount, sendTotalCount, sendStatus, content, contentTranslate, messageType,
                message_mode, uploadFileStatus, isUpload, filePath, localFilePath, thumbPath,
                localFileThumbPath, fileName, fileThumbName, msgStatus, isPlay, progress,
                fromGName, fileSimpleName, translateStatus, sendFailureReason);
    }

    /**
     * True only for the value 4. Any other value, including the default 0, counts as not disabled.
     */
    public boolean isFromStatusDisabled() {
        return fromDisableStatus == 4;
    }

    public boolean isMeSend() {
        return isMeSend;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setActivityScore(long activityScore) {
        this.activityScore = activityScore;
    }

    public void setBackMsgContent(BackMsgContent mBackMsgContent) {
        this.mBackMsgContent = mBackMsgContent;
    }

    public void setBizCallEvent(BizCallEvent mBizCallEvent) {
        this.mBizCallEvent = mBizCallEvent;
    }

    public void setCardMsgContent(CardMsgContent card) {
        mCardMsgContent = card;
    }

    public void setClientSeq(String clientSeq) {
        this.clientSeq = clientSeq;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores raw bytes losslessly as an ISO-8859-1 string, one character per byte. A null array
     * throws from the String constructor.
     */
    public void setContent(byte[] contentbyte) {
        content = new String(contentbyte, getIso88591());
    }

    public void setContentTranslate(String contentTranslate) {
        this.contentTranslate = contentTranslate;
    }

    public void setDailyScore(long dailyScore) {
        this.dailyScore = dailyScore;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileMsgContent(FileMsgContent fileMsgContent) {
        mFileMsgContent = fileMsgContent;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSimpleName(String fileSimpleName) {
        this.fileSimpleName = fileSimpleName;
    }

    public void setFileThumbName(String fileThumbName) {
        this.fileThumbName = fileThumbName;
    }

    public void setFromAvatar(String fromAvatar) {
        // Null is stored as an empty string. The gid, noticeID, quoteID and gName setters do the
        // same, while the other string setters keep null.
        this.fromAvatar = fromAvatar == null ? "" : fromAvatar;
    }

    public void setFromDisableStatus(int fromStatus) {
        this.fromDisableStatus = fromStatus;
    }

    public void setFromGName(String fromGName) {
        this.fromGName = fromGName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    public void setFromRealUid(String fromRealUid) {
        this.fromRealUid = fromRealUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setGeoMsgContent(GeoMsgContent _geoMessage) {
        mGeoMsgContent = _geoMessage;
    }

    public void setGid(String gid) {
        this.gid = gid == null ? "" : gid;
    }

    public void setGroupMemberRole(int groupMemberRole) {
        this.groupMemberRole = groupMemberRole;
    }

    public void setGroupNoticeMsgContent(GroupNoticeMsgContent _groupNotice) {
        mGroupNoticeMsgContent = _groupNotice;
    }

    public void setHaveReadType(String haveReadType) {
        this.haveReadType = haveReadType;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public void setImageMsgContent(ImageMsgContent _image) {
        mImageMsgContent = _image;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setLocalFileThumbPath(String localFileThumbPath) {
        this.localFileThumbPath = localFileThumbPath;
    }

    public void setLocalSendTime(long localSendTime) {
        this.localSendTime = localSendTime;
    }

    public void setMeSend(boolean isMeSend) {
        this.isMeSend = isMeSend;
    }

    public void setMergeForwardMessage(MergeForwardMessage _forwardMsg) {
        mMergeForwardMessage = _forwardMsg;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessage_mode(int message_mode) {
        this.message_mode = message_mode;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID == null ? "" : noticeID;
    }

    public void setParentPosition(int position) {
        this.parentPosition = position;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setQuoteID(String quoteID) {
        this.quoteID = quoteID == null ? "" : quoteID;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public void setSendFailureReason(int sendFailureReason) {
        this.sendFailureReason = sendFailureReason;
    }

    public void setSendReadCount(long sendReadCount) {
        this.sendReadCount = sendReadCount;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendTotalCount(long sendTotalCount) {
        this.sendTotalCount = sendTotalCount;
    }

    public void setStickersMsgContent(StickersMsgContent stickersMsgContent) {
        mStickersMsgContent = stickersMsgContent;
    }

    public void setSystemMsgContent(SystemMsgContent systemMsgContent) {
        mSystemMsgContent = systemMsgContent;
    }

    public void setSystemNoticeMessage(SystemNoticeMessage systemNoticeMessage) {
        mSystemNoticeMessage = systemNoticeMessage;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTextMsgContent(TextMsgContent _text) {
        mTextMsgContent = _text;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setUploadFileStatus(int uploadFileStatus) {
        this.uploadFileStatus = uploadFileStatus;
    }

    public void setVideoMsgContent(VideoMsgContent _video) {
        mVideoMsgContent = _video;
    }

    public void setVoiceMsgContent(VoiceMsgContent _voice) {
        mVoiceMsgContent = _voice;
    }

    public void setgName(String gName) {
        this.gName = gName == null ? "" : gName;
    }

    public void setmGameStickersMsgContent(GameStickersMsgContent mGameStickersMsgContent) {
        this.mGameStickersMsgContent = mGameStickersMsgContent;
    }

    public void setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
    }

    @Override
    public String toString() {
        // Joins a decoded label with each field value. Null fields print as "null", and payload
        // objects print through their own toString. The output includes content, paths and names.
        return StringDecoder._se_v1("").intern() + sMsgId + "" +
                StringDecoder._se_v1("").intern() + displayType + "" +
                StringDecoder._se_v1("").intern() + isMeSend + "" +
                StringDecoder._se_v1("").intern() + clientSeq + "" +
                StringDecoder._se_v1("").intern() + localSendTime + "" +
                StringDecoder._se_v1("").intern() + isRead + "" +
                StringDecoder._se_v1("").intern() + fromNickName + "" +
                StringDecoder._se_v1("").intern() + roleName + "" +
                StringDecoder._se_v1("").intern() + roleNameEn + "" +
                StringDecoder._se_v1("").intern() + headWearUrl + "" +
                StringDecoder._se_v1("").intern() + fromRealName + "" +
                StringDecoder._se_v1("").intern() + fromAvatar + "" +
                StringDecoder._se_v1("").intern() + fromUid + "" +
                StringDecoder._se_v1("").intern() + fromRealUid + "" +
                StringDecoder._se_v1("").intern() + gid + "" +
                StringDecoder._se_v1("").intern() + gName + "" +
                StringDecoder._se_v1("").intern() + isSelector + "" +
                StringDecoder._se_v1("").intern() + parentPosition + "" +
                StringDecoder._se_v1("").intern() + expireTime + "" +
                StringDecoder._se_v1("").intern() + noticeID + "" +
                StringDecoder._se_v1("").intern() + quoteID + "" +
                StringDecoder._se_v1("").intern() + sendReadCount + "" +
                StringDecoder._se_v1("").intern() + sendTotalCount + "" +
                StringDecoder._se_v1("").intern() + sendStatus + "" +
                StringDecoder._se_v1("").intern() + content + "" +
                StringDecoder._se_v1("").intern() + contentTranslate + "" +
                StringDecoder._se_v1("").intern() + messageType + "" +
                StringDecoder._se_v1("").intern() + haveReadType + "" +
                StringDecoder._se_v1("").intern() + message_mode + "" +
                StringDecoder._se_v1("").intern() + uploadFileStatus + "" +
                StringDecoder._se_v1("").intern() + isUpload + "" +
                StringDecoder._se_v1("").intern() + msgStatus + "" +
                StringDecoder._se_v1("").intern() + filePath + "" +
                StringDecoder._se_v1("").intern() + localFilePath + "" +
                StringDecoder._se_v1("").intern() + thumbPath + "" +
                StringDecoder._se_v1("").intern() + localFileThumbPath + "" +
                StringDecoder._se_v1("").intern() + fileName + "" +
                StringDecoder._se_v1("").intern() + fileThumbName + "" +
                StringDecoder._se_v1("").intern() + isPlay + "" +
                StringDecoder._se_v1("").intern() + progress + "" +
                StringDecoder._se_v1("").intern() + fromGName + "" +
                StringDecoder._se_v1("").intern() + fileSimpleName + "" +
                StringDecoder._se_v1("").intern() + targetId + "" +
                StringDecoder._se_v1("").intern() + groupMemberRole + "" +

                StringDecoder._se_v1("").intern() + mVoiceMsgContent + "" +
                StringDecoder._se_v1("").intern() + mImageMsgContent + "" +
                StringDecoder._se_v1("").intern() + mVideoMsgContent + "" +
                StringDecoder._se_v1("").intern() + mFileMsgContent + "" +
                StringDecoder._se_v1("").intern() + mTextMsgContent + "" +
                StringDecoder._se_v1("").intern() + mGeoMsgContent + "" +
                StringDecoder._se_v1("").intern() + mMergeForwardMessage + "" +
                StringDecoder._se_v1("").intern() + mCardMsgContent + "" +
                StringDecoder._se_v1("").intern() + mGroupNoticeMsgContent + "" +
                StringDecoder._se_v1("").intern() + mBizCallEvent + "" +
                StringDecoder._se_v1("").intern() + mSystemMsgContent + "" +
                StringDecoder._se_v1("").intern() + mSystemNoticeMessage + "" +
                StringDecoder._se_v1("").intern() + mBackMsgContent + "" +
                StringDecoder._se_v1("").intern() + mStickersMsgContent + "" +
                StringDecoder._se_v1("").intern() + mGameStickersMsgContent + "" +
                StringDecoder._se_v1("").intern() + fromDisableStatus + "" +
                StringDecoder._se_v1("").intern() + translateStatus + "" +
                StringDecoder._se_v1("").intern() + sendFailureReason + "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. Booleans go out as a
        // byte of 1 or 0, and strings may be null because Parcel.writeString accepts null and
        // readString returns it.
        dest.writeString(sMsgId);
        dest.writeInt(displayType);
        dest.writeByte((byte) (isMeSend ? 1 : 0));
        dest.writeString(clientSeq);
        dest.writeLong(localSendTime);
        dest.writeInt(isRead);
        dest.writeString(fromNickName);
        dest.writeString(roleName);
        dest.writeString(roleNameEn);
        dest.writeString(headWearUrl);
        dest.writeString(fromRealName);
        dest.writeString(fromUid);
        dest.writeString(fromRealUid);
        dest.writeString(gid);
        dest.writeString(gName);
        dest.writeByte((byte) (isSelector ? 1 : 0));
        dest.writeInt(parentPosition);
        dest.writeLong(expireTime);
        dest.writeString(fromAvatar);
        dest.writeString(noticeID);
        dest.writeString(quoteID);
        dest.writeInt(sendStatus);
        dest.writeLong(sendReadCount);
        dest.writeLong(sendTotalCount);
        dest.writeString(content);
        dest.writeInt(messageType);
        dest.writeInt(message_mode);
        dest.writeInt(uploadFileStatus);
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeString(filePath);
        dest.writeString(localFilePath);
        dest.writeString(thumbPath);
        dest.writeString(localFileThumbPath);
        dest.writeString(fileName);
        dest.writeString(fileThumbName);
        dest.writeInt(msgStatus);
        dest.writeInt(translateStatus);
        dest.writeInt(sendFailureReason);
    }

    /**
     * A non-static inner class holding a single text string. Creating an instance needs an
     * enclosing MsgBean.
     */
    public class TxtContent {
        /**
         * 文本内容
         */
        String mContent;

        public String getmContent() {
            return mContent;
        }

        public void setmContent(String mContent) {
            this.mContent = mContent;
        }
    }
}
