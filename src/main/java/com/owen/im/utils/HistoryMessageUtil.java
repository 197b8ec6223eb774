/*
 * Converts server history-message rows into protobuf chat messages and local message records. Rows
 * come as JSON text, which parseRowsBeans turns into FindMessageBean.RowsBean objects; the rowTo*
 * methods copy a row's header fields into an IMChatMessage builder; fillMessageBody then parses
 * the JSON body into the sub-message that matches the message type. Forwarded messages hold their
 * own row list, so parseForwardMessage and rowToChatMessage call each other with a growing depth.
 * toSyncedMsgBean and toTranslatedMsgBean finish the path: they turn the chat message into a
 * MsgBean, merge read state, status, file paths and translations from the stored copy, and save it
 * when asked.
 */
package com.owen.im.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.owen.im.OIM;
import com.owen.im.internal.build.IMMessageFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.processor.chatmessage.IMChatMessageParserFactory;
import com.owen.im.proto.message.AtInfo;
import com.owen.im.proto.message.AtMessage;
import com.owen.im.proto.message.BackDelMessage;
import com.owen.im.proto.message.CardMessage;
import com.owen.im.proto.message.ChatType;
import com.owen.im.proto.message.CustomMessage;
import com.owen.im.proto.message.FileMessage;
import com.owen.im.proto.message.ForwardMessage;
import com.owen.im.proto.message.GEOMessage;
import com.owen.im.proto.message.GameStickersMessage;
import com.owen.im.proto.message.GroupNotice;
import com.owen.im.proto.message.GroupShock;
import com.owen.im.proto.message.HaveReadMessage;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.ImageMessage;
import com.owen.im.proto.message.NoticeMessage;
import com.owen.im.proto.message.StickersMessage;
import com.owen.im.proto.message.TextMessage;
import com.owen.im.proto.message.VideoMessage;
import com.owen.im.proto.message.VoiceMessage;

import java.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and one JSON model, with no shared state, so its methods can be called
 * in any order from any caller.
 */
public class HistoryMessageUtil {

    /**
     * Gson target for the body of the join-group rows handled in toSyncedMsgBean; with no
     * annotations, Gson matches JSON keys to these field names exactly, so renaming a field stops
     * it from being filled.
     */
    public static class JoinGroupReqModel implements Serializable {
        private String gid;
        private String nick;
        private String g_name;
        private String uid;
        private String reason;
        /**
         * List of invited users, read in toSyncedMsgBean to build the operated-user list; it stays
         * null when the JSON has no matching key.
         */
        private List<InviteUidBean> inviteUid;

        /**
         * One invited user as it appears in the join-group JSON; only uId and uNick are copied
         * into SystemMsgContent, and uHeader is kept but not read in this class.
         */
        public static class InviteUidBean implements Serializable {
            private String uNick;
            private String uId;
            private String uHeader;


            public String getuHeader() {
                return uHeader;
            }


            public String getuId() {
                return uId;
            }


            public String getuNick() {
                return uNick;
            }


            public void setuHeader(String uHeader) {
                this.uHeader = uHeader;
            }


            public void setuId(String uId) {
                this.uId = uId;
            }


            public void setuNick(String uNick) {
                this.uNick = uNick;
            }
        }


        public String getG_name() {
            return g_name;
        }

        public String getGid() {
            return gid;
        }


        public List<InviteUidBean> getInviteUid() {
            return inviteUid;
        }


        public String getNick() {
            return nick;
        }


        public String getReason() {
            return reason;
        }


        public String getUid() {
            return uid;
        }


        public void setG_name(String g_name) {
            this.g_name = g_name;
        }


        public void setGid(String gid) {
            this.gid = gid;
        }


        public void setInviteUid(List<InviteUidBean> inviteUid) {
            this.inviteUid = inviteUid;
        }


        public void setNick(String nick) {
            this.nick = nick;
        }


        public void setReason(String reason) {
            this.reason = reason;
        }


        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Builds a MsgBean straight from a row, without the read-state, status and local-merge work
     * done in toSyncedMsgBean, and without calling setIsGrouphair the way rowToChatMessage does.
     */
    public static MsgBean rowToMsgBean(FindMessageBean.RowsBean rowsBean) throws JSONException {
        IMChatMessage.Builder builder = IMChatMessage.newBuilder().setMsgId(rowsBean.getMsgId()).setFrom(rowsBean.getFromUid())
                .setNick(rowsBean.getNick()).setIcon(rowsBean.getIcon()).setTo(rowsBean.getToUid())
                .setIsAck(rowsBean.getIsAck() == 1).setIsEncry(rowsBean.getIsEncry() == 1)
                .setSnapchat(rowsBean.getSnapchat()).setSendTime(rowsBean.getSendTime()).setSMsgId(rowsBean.getSmsgId())
                .setReferenceMsgId(rowsBean.getReferenceMsgId())
                .setCType(ChatType.forNumber(rowsBean.getCtype()))
                .setMType(IMChatMessage.MessageType.forNumber(rowsBean.getMtype()));
        // The row's recipient id goes where other callers pass the local user id, and nesting
        // starts at depth 0, so forwarded content is expanded up to the full depth limit.
        fillMessageBody(builder, rowsBean, rowsBean.getToUid(), 0);
        return IMMessageFactory.convertToMsgBean(builder.build());
    }

    /**
     * Parses a JSON array of message rows into beans, reading every field with the strict
     * JSONObject getters, so a row missing any of these keys throws.
     */
    public static List<FindMessageBean.RowsBean> parseRowsBeans(String json) {
        List<FindMessageBean.RowsBean> rowsBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);
                FindMessageBean.RowsBean rowsBean = new FindMessageBean.RowsBean();
                rowsBean.setMsgId(jObj.getString(StringDecoder._se_v1("").intern()));
                rowsBean.setFromUid(jObj.getString(StringDecoder._se_v1("").intern()));
                rowsBean.setNick(jObj.getString(StringDecoder._se_v1("").intern()));
                rowsBean.setIcon(jObj.getString(StringDecoder._se_v1("").intern()));
                rowsBean.setToUid(jObj.getString(StringDecoder._se_v1("").intern()));
                // JSON booleans are stored as 1 or 0 here, and the rowTo* methods turn them back
                // into booleans by comparing with 1, so both ends must keep that mapping.
                rowsBean.setIsAck(jObj.getBoolean(StringDecoder._se_v1("").intern()) ? 1 : 0);
                rowsBean.setIsEncry(jObj.getBoolean(StringDecoder._se_v1("").intern()) ? 1 : 0);
                rowsBean.setBody(jObj.getString(StringDecoder._se_v1("").intern()));
                rowsBean.setSnapchat(jObj.getInt(StringDecoder._se_v1("").intern()));
                rowsBean.setSendTime(jObj.getLong(StringDecoder._se_v1("").intern()));
                rowsBean.setReferenceMsgId(jObj.getString(StringDecoder._se_v1("").intern()));
                rowsBean.setSmsgId(jObj.getString(StringDecoder._se_v1("").intern()));
                rowsBean.setCtype(jObj.getInt(StringDecoder._se_v1("").intern()));
                rowsBean.setMtype(jObj.getInt(StringDecoder._se_v1("").intern()));
                rowsBeans.add(rowsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rowsBeans;
    }

    /**
     * Full conversion of one row into a chat message, used by toSyncedMsgBean and, for nested
     * rows, by parseForwardMessage; depth counts how many forward levels sit above this row.
     */
    public static IMChatMessage rowToChatMessage(FindMessageBean.RowsBean rowsBean, String myId, int depth) throws JSONException {
        IMChatMessage.Builder builder = IMChatMessage.newBuilder().setMsgId(rowsBean.getMsgId()).setFrom(rowsBean.getFromUid())
                .setNick(rowsBean.getNick()).setIcon(rowsBean.getIcon()).setTo(rowsBean.getToUid())
                .setIsAck(rowsBean.getIsAck() == 1).setIsEncry(rowsBean.getIsEncry() == 1)
                .setSnapchat(rowsBean.getSnapchat()).setSendTime(rowsBean.getSendTime()).setSMsgId(rowsBean.getSmsgId())
                .setReferenceMsgId(rowsBean.getReferenceMsgId()).setIsGrouphair(false)
                .setCType(ChatType.forNumber(rowsBean.getCtype()))
                .setMType(IMChatMessage.MessageType.forNumber(rowsBean.getMtype()));
        // myId and depth are passed on only so that a ForwardMessage body can parse its nested
        // rows at the right level.
        fillMessageBody(builder, rowsBean, myId, depth);
        return builder.build();
    }

    /**
     * Lighter conversion used by toTranslatedMsgBean: it fills a body only for text and
     * at-messages, so every other type comes back with header fields alone.
     */
    public static IMChatMessage rowToBasicChatMessage(FindMessageBean.RowsBean rowsBean) throws JSONException {

        IMChatMessage.Builder builder = IMChatMessage.newBuilder().setMsgId(rowsBean.getMsgId()).setFrom(rowsBean.getFromUid())
                .setNick(rowsBean.getNick()).setIcon(rowsBean.getIcon()).setTo(rowsBean.getToUid())
                .setIsAck(rowsBean.getIsAck() == 1).setIsEncry(rowsBean.getIsEncry() == 1)
                .setSnapchat(rowsBean.getSnapchat()).setSendTime(rowsBean.getSendTime()).setSMsgId(rowsBean.getSmsgId())
                .setReferenceMsgId(rowsBean.getReferenceMsgId()).setIsGrouphair(false)
                .setCType(ChatType.forNumber(rowsBean.getCtype()))
                .setMType(IMChatMessage.MessageType.forNumber(rowsBean.getMtype()));
        // Only TextMessage and AtMessage bodies are parsed here; other types pass through the
        // switch with no body set.
        fillTextAndAtBody(builder, rowsBean);
        return builder.build();
    }

    /**
     * Repeats the text and at-message branches of fillMessageBody, reading its keys locally
     * instead of from shared variables, so a key change in one method has to be made in both.
     */
    public static void fillTextAndAtBody(IMChatMessage.Builder builder, FindMessageBean.RowsBean rowsBean) throws JSONException {
        switch (builder.getMType()) {
            case TextMessage: {
                String translate = StringDecoder._se_v1("").intern();
                String content = StringDecoder._se_v1("").intern();
                // This case has no try block, so a body that is not valid JSON throws
                // JSONException to the caller instead of leaving the message without a body.
                JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                TextMessage textMessage = TextMessage.newBuilder()
                        .setContent(getStringField(bodyJson, content))
                        .setTranslate(getStringField(bodyJson, translate))
                        .setExt(getStringField(bodyJson, StringDecoder._se_v1("").intern())).build();
                builder.setTextMessage(textMessage);
                break;
            }

            case AtMessage: {
                // Errors in the at-message body are printed and swallowed, so the builder is left
                // with no AtMessage set rather than failing the whole row.
                try {
                    List<AtInfo> atInfos = new ArrayList<>();
                    String translate = StringDecoder._se_v1("").intern();
                    String content = StringDecoder._se_v1("").intern();
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    String atText = getStringField(bodyJson, content);
                    String translateText = getStringField(bodyJson, translate);
                    JSONArray atInfoJsonArray = getJsonArrayField(bodyJson, StringDecoder._se_v1("").intern());
                    // Each entry of the mention array becomes one AtInfo with a user id and
                    // nickname, kept in array order.
                    for (int i = 0; i < atInfoJsonArray.length(); i++) {
                        JSONObject atInfoJson = atInfoJsonArray.getJSONObject(i);
                        String uId = getStringField(atInfoJson, StringDecoder._se_v1("").intern());
                        String uNick = getStringField(atInfoJson, StringDecoder._se_v1("").intern());
                        AtInfo atInfo = AtInfo.newBuilder().setUId(uId).setUNick(uNick).build();
                        atInfos.add(atInfo);
                    }
                    AtMessage atMessage = AtMessage.newBuilder().setContent(atText).setTranslate(translateText)
                            .addAllAtInfo(atInfos).build();
                    builder.setAtMessage(atMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Parses the row's JSON body into the sub-message that matches the builder's message type,
     * which must already be set because the switch reads it back from the builder.
     */
    public static void fillMessageBody(IMChatMessage.Builder builder, FindMessageBean.RowsBean rowsBean, String myId, int depth) throws JSONException {
        // The common keys are looked up once here and shared by the cases below; a field read by
        // several cases, such as the name or extension, uses the same key in every message type.
        String length = StringDecoder._se_v1("").intern();

        String height = StringDecoder._se_v1("").intern();
        String width = StringDecoder._se_v1("").intern();
        String type = StringDecoder._se_v1("").intern();
        String cWidth = StringDecoder._se_v1("").intern();
        String cHeight = StringDecoder._se_v1("").intern();
        String cImg = StringDecoder._se_v1("").intern();
        String size = StringDecoder._se_v1("").intern();
        String content = StringDecoder._se_v1("").intern();
        String name = StringDecoder._se_v1("").intern();
        String ext = StringDecoder._se_v1("").intern();
        String translate = StringDecoder._se_v1("").intern();
        // A message type with no case here is left with header fields only and no body.
        switch (builder.getMType()) {
            case TextMessage: {
                // Like TextMessage, the GroupNotice and SystemMessage cases sit outside any try
                // block, so a malformed body in those three throws JSONException; every other case
                // prints the error and goes on.
                JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                TextMessage textMessage = TextMessage.newBuilder()
                        .setContent(getStringField(bodyJson, content))
                        .setTranslate(getStringField(bodyJson, translate))
                        .setExt(getStringField(bodyJson, ext)).build();
                builder.setTextMessage(textMessage);
                break;
            }
            case AtMessage: {
                try {
                    List<AtInfo> atInfos = new ArrayList<>();
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    String atText = getStringField(bodyJson, content);
                    String translateText = getStringField(bodyJson, translate);
                    JSONArray atInfoJsonArray = getJsonArrayField(bodyJson, StringDecoder._se_v1("").intern());
                    for (int i = 0; i < atInfoJsonArray.length(); i++) {
                        JSONObject atInfoJson = atInfoJsonArray.getJSONObject(i);
                        String uId = getStringField(atInfoJson, StringDecoder._se_v1("").intern());
                        String uNick = getStringField(atInfoJson, StringDecoder._se_v1("").intern());
                        AtInfo atInfo = AtInfo.newBuilder().setUId(uId).setUNick(uNick).build();
                        atInfos.add(atInfo);
                    }
                    AtMessage atMessage = AtMessage.newBuilder().setContent(atText).setTranslate(translateText)
                            .addAllAtInfo(atInfos).build();
                    builder.setAtMessage(atMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // A missing type key gives -1 through getIntField, and a missing string gives an empty
            // string, so a partly filled body still builds.
            case CustomMessage:
                try {
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    CustomMessage customMessage = CustomMessage.newBuilder()
                            .setContent(getStringField(bodyJson, content))
                            .setType(getIntField(bodyJson, type))
                            .setExt(getStringField(bodyJson, ext)).build();
                    builder.setCustomMessage(customMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CardMessage:
                try {
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    CardMessage cardMessage = CardMessage.newBuilder()
                            .setUrl(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setName(getStringField(bodyJson, name))
                            .setUserId(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setHeadPicUrl(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setNickName(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setUserName(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setExt(getStringField(bodyJson, ext)).build();
                    builder.setCardMessage(cardMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // All five fields of the group shock body are strings, and each missing one becomes an
            // empty string.
            case GroupShock:
                try {
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    GroupShock groupShock = GroupShock.newBuilder()
                            .setBubbleMessage(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setGroupId(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setGroupName(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setOwnerName(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setTopMessage(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .build();
                    builder.setGroupShock(groupShock);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Coordinates are read as strings, not numbers, while the cover image height and width
            // are read as integers that default to -1.
            case GEOMessage:
                try {
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    GEOMessage geoMessage = GEOMessage.newBuilder()
                            .setLng(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setLat(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setName(getStringField(bodyJson, name))
                            .setCImg(getStringField(bodyJson, cImg))
                            .setCHeight(getIntField(bodyJson, cHeight))
                            .setCWidth(getIntField(bodyJson, cWidth))
                            .setExt(getStringField(bodyJson, ext))
                            .setDetails(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .build();
                    builder.setGeoMessage(geoMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Size is read as a long and the set flag as a boolean, which defaults to false when
            // absent.
            case StickersMessage:
                try {
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    StickersMessage stickersMessage = StickersMessage.newBuilder()
                            .setWidth(getIntField(bodyJson, width)).setHeight(getIntField(bodyJson, height))
                            .setSize(getLongField(bodyJson, size)).setId(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setName(getStringField(bodyJson, name)).setImg(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setThumbImg(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setIsStickersSet(getBooleanField(bodyJson, StringDecoder._se_v1("").intern()))
                            .setExt(getStringField(bodyJson, ext)).build();
                    builder.setStickersMessage(stickersMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The body carries an array of server message ids that this read receipt covers,
            // copied in order into the HaveReadMessage.
            case HaveReadMessage:
                try {
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    JSONArray jsonArray = getJsonArrayField(bodyJson, StringDecoder._se_v1("").intern());
                    List<String> sMsgList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        sMsgList.add(jsonArray.getString(i));
                    }
                    HaveReadMessage haveReadMessage = HaveReadMessage.newBuilder()
                            .setExt(getStringField(bodyJson, ext))
                            .addAllSMsgId(sMsgList).build();
                    builder.setHaveReadMessage(haveReadMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A two-sided delete reuses the TextMessage body but reads only content and extension,
            // leaving the translation unset.
            case BilateralDel:
                try {
                    JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                    TextMessage textMessage = TextMessage.newBuilder()
                            .setContent(getStringField(bodyJson, content))
                            .setExt(getStringField(bodyJson, ext)).build();
                    builder.setTextMessage(textMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // GroupNotice reads the same content and extension keys as text messages, plus a
            // translated content and notice id.
            case GroupNotice:
                JSONObject bodyJson = new JSONObject(rowsBean.getBody());
                GroupNotice groupNotice = GroupNotice.newBuilder()
                        .setContent(getStringField(bodyJson, content))
                        .setTransContent(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                        .setNoticeId(getStringField(bodyJson, StringDecoder._se_v1("").intern()))
                        .setExt(getStringField(bodyJson, ext)).build();
                builder.setGroupNotice(groupNotice);
                break;
            // The body is handed to parseForwardMessage with the current myId and depth, which
            // decide how deep nested rows are expanded.
            case ForwardMessage:
                builder.setForwardMessage(parseForwardMessage(rowsBean.getBody(), myId, depth));
                break;
            // The system body becomes a NoticeMessage with title, notice text and an images
            // string, each an empty string when absent.
            case SystemMessage:
                JSONObject noticeJson = new JSONObject(rowsBean.getBody());
                NoticeMessage noticeMessage = NoticeMessage.newBuilder()
                        .setTitle(getStringField(noticeJson, StringDecoder._se_v1("").intern()))
                        .setNotice(getStringField(noticeJson, StringDecoder._se_v1("").intern()))
                        .setImages(getStringField(noticeJson, StringDecoder._se_v1("").intern())).build();
                builder.setSystemMessage(noticeMessage);
                break;
            // The file type is read as a string here, unlike CustomMessage, where the same key is
            // read as an integer.
            case FileMessage:
                try {
                    JSONObject bodyJson2 = new JSONObject(rowsBean.getBody());
                    FileMessage fileMessage = FileMessage.newBuilder()
                            .setPath(getStringField(bodyJson2, StringDecoder._se_v1("").intern()))
                            .setSize(getLongField(bodyJson2, size))
                            .setName(getStringField(bodyJson2, name))
                            .setExt(getStringField(bodyJson2, ext))
                            .setType(getStringField(bodyJson2, type)).build();
                    builder.setFileMessage(fileMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Image width and height default to -1 and size to -1 when their keys are absent.
            case ImageMessage:
                try {
                    JSONObject bodyJson2 = new JSONObject(rowsBean.getBody());
                    ImageMessage imageMessage = ImageMessage.newBuilder()
                            .setWidth(getIntField(bodyJson2, width))
                            .setHeight(getIntField(bodyJson2, height))
                            .setSize(getLongField(bodyJson2, size))
                            .setName(getStringField(bodyJson2, name))
                            .setIImg(getStringField(bodyJson2, StringDecoder._se_v1("").intern())).build();
                    builder.setImageMessage(imageMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Voice length is read as an int, while the video case below reads the same key as a
            // long.
            case VoiceMessage:
                try {
                    JSONObject bodyJson2 = new JSONObject(rowsBean.getBody());
                    VoiceMessage voiceMessage = VoiceMessage.newBuilder()
                            .setLength(getIntField(bodyJson2, length))
                            .setName(getStringField(bodyJson2, name)).build();
                    builder.setVoiceMessage(voiceMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case VideoMessage:
                try {
                    JSONObject bodyJson2 = new JSONObject(rowsBean.getBody());
                    VideoMessage videoMessage = VideoMessage.newBuilder()
                            .setLength(getLongField(bodyJson2, length))
                            .setName(getStringField(bodyJson2, name))
                            .setCImg(getStringField(bodyJson2, cImg))
                            .setCHeight(getIntField(bodyJson2, cHeight))
                            .setCWidth(getIntField(bodyJson2, cWidth)).build();
                    builder.setVideoMessage(videoMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Game stickers take their type, result and extension from the row's separate game
            // body object, not from the JSON body string.
            case GameStickersMessage:
                try {
                    GameStickersMessage gameStickersMessage = GameStickersMessage.newBuilder()
                            .setType(rowsBean.getGameBody().getType())
                            .setResult(rowsBean.getGameBody().getResult())
                            .setExt(rowsBean.getGameBody().getExt()).build();
                    builder.setGameStickersMessage(gameStickersMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A recall body lists the users to inform, the server id of the message it targets, an
            // extension and an inform switch.
            case BackMessage:
                try {
                    JSONObject jsonObject = new JSONObject(rowsBean.getBody());
                    JSONArray array = getJsonArrayField(jsonObject, StringDecoder._se_v1("").intern());
                    List<String> informUid = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        informUid.add(array.getString(i));
                    }
                    BackDelMessage backDelMessage = BackDelMessage.newBuilder()
                            .setSMsgId(getStringField(jsonObject, StringDecoder._se_v1("").intern()))
                            .setExt(getStringField(jsonObject, ext))
                            .setInformSwitch(getIntField(jsonObject, StringDecoder._se_v1("").intern()))
                            .addAllInformUid(informUid).build();
                    builder.setBackDelMessage(backDelMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a ForwardMessage from its JSON body: type and title always, and the nested messages
     * only while depth is within the limit returned by OIM.getInstance().getStatus().
     */
    public static ForwardMessage parseForwardMessage(String body, String myId, int depth) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            ForwardMessage.Builder builder = ForwardMessage.newBuilder()
                    .setType(getIntField(jsonObject, StringDecoder._se_v1("").intern()))
                    .setTitle(getStringField(jsonObject, StringDecoder._se_v1("").intern()));
            // With a limit of 2, depths 0, 1 and 2 expand their nested rows, while depth 3 gets
            // only type and title, which bounds recursion on deeply nested forwards.
            if (depth > OIM.getInstance().getStatus()) {
                return builder.build();
            }
            // The nested messages are stored as a JSON array held in a string field, so they are
            // parsed with parseRowsBeans just like top-level rows.
            List<FindMessageBean.RowsBean> forwardMessageBeans = parseRowsBeans(getStringField(jsonObject, StringDecoder._se_v1("").intern()));
            List<IMChatMessage> imChatMessageModels = new ArrayList<>();
            for (FindMessageBean.RowsBean rowsBean : forwardMessageBeans) {
                // Each nested row is converted one level deeper; a nested ForwardMessage therefore
                // reaches this method again through fillMessageBody with depth plus one.
                IMChatMessage chatMessage = rowToChatMessage(rowsBean, myId, depth + 1);
                if (chatMessage.getMType() == IMChatMessage.MessageType.ForwardMessage) {
                    toBuilder(chatMessage).setForwardMessage(parseForwardMessage(rowsBean.getBody(), myId, depth + 1));
                }
                imChatMessageModels.add(chatMessage);
            }
            builder.addAllMessageList(imChatMessageModels);
            return builder.build();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Looks the key up as given, then with a suffix appended.
    public static String getStringField(JSONObject jsonObject, String key) throws JSONException {
        // Returns the field as a string, or an empty string when neither key exists, so callers
        // never get null from this helper.
        if (jsonObject.has(key)) {
            return jsonObject.getString(key);
        }
        String suffix = StringDecoder._se_v1("").intern();
        if (jsonObject.has(key + suffix)) {
            return jsonObject.getString(key + suffix);
        }
        return "";
    }

    /**
     * Same lookup for integers; -1 marks a missing key, so callers cannot tell it from a real
     * value of -1.
     */
    public static int getIntField(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getInt(key);
        }
        String suffix = StringDecoder._se_v1("").intern();
        if (jsonObject.has(key + suffix)) {
            return jsonObject.getInt(key + suffix);
        }
        return -1;
    }

    /**
     * Long version of the lookup; it also returns -1 when neither key is present.
     */
    public static long getLongField(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getLong(key);
        }
        String suffix = StringDecoder._se_v1("").intern();
        if (jsonObject.has(key + suffix)) {
            return jsonObject.getLong(key + suffix);
        }
        return -1;
    }

    /**
     * Unlike the other helpers, this one returns null when neither key exists, so callers that
     * loop over the result depend on the key being present.
     */
    public static JSONArray getJsonArrayField(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getJSONArray(key);
        }
        String suffix = StringDecoder._se_v1("").intern();
        if (jsonObject.has(key + suffix)) {
            return jsonObject.getJSONArray(key + suffix);
        }
        return null;
    }

    /**
     * Boolean version of the lookup; a missing key reads as false.
     */
    public static boolean getBooleanField(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getBoolean(key);
        }
        String suffix = StringDecoder._se_v1("").intern();
        if (jsonObject.has(key + suffix)) {
            return jsonObject.getBoolean(key + suffix);
        }
        return false;
    }

    /**
     * Copies only the header fields of a built message into a new builder; the body and the
     * isGrouphair flag are not copied.
     */
    public static IMChatMessage.Builder toBuilder(IMChatMessage imMessageModel) {
        IMChatMessage.Builder builder = IMChatMessage.newBuilder();
        builder.setMsgId(imMessageModel.getMsgId()).setFrom(imMessageModel.getFrom())
                .setNick(imMessageModel.getNick()).setIcon(imMessageModel.getIcon()).setTo(imMessageModel.getToUid())
                .setIsAck(imMessageModel.getIsAck()).setIsEncry(imMessageModel.getIsEncry())
                .setSnapchat(imMessageModel.getSnapchat()).setSendTime(imMessageModel.getSendTime()).setSMsgId(imMessageModel.getSMsgId())
                .setReferenceMsgId(imMessageModel.getReferenceMsgId())
                .setCType(imMessageModel.getCType()).setMType(imMessageModel.getMType());
        return builder;
    }

    /**
     * Turns one synced history row into a MsgBean, optionally saving it; it returns null for
     * two-sided deletes, and for recalls when saving, after handing them to their parser.
     */
    public static MsgBean toSyncedMsgBean(IMCore dispatcher, FindMessageBean.RowsBean rowsBean, String myId, boolean save, int depth) throws JSONException {
        // A row from this one fixed sender id is taken as a join-group request and built as a
        // system message of type 214 from the Gson-parsed body, skipping the protobuf path
        // entirely.
        if (StringDecoder._se_v1("").intern().equals(rowsBean.getFromUid())) {
            MsgBean lmMessageModel = MsgBean.createBaseSystemMsg(214);
            lmMessageModel.setsMsgId(rowsBean.getSmsgId());
            lmMessageModel.setLocalSendTime(rowsBean.getSendTime());
            lmMessageModel.setMessage_mode(5);
            // Group name becomes the sender nickname and the group id the sender id, while the
            // requester's nick and uid go into the real-name and real-uid fields.
            JoinGroupReqModel joinGroupReqModel = new Gson().fromJson(rowsBean.getBody(), JoinGroupReqModel.class);
            lmMessageModel.setFromNickName(joinGroupReqModel.getG_name());
            lmMessageModel.setFromRealName(joinGroupReqModel.getNick());
            lmMessageModel.setFromUid(joinGroupReqModel.getGid());
            lmMessageModel.setFromRealUid(joinGroupReqModel.getUid());
            lmMessageModel.setRoleName(rowsBean.getRoleName());
            lmMessageModel.setRoleNameEn(rowsBean.getRoleNameEn());
            lmMessageModel.setHeadWearUrl(rowsBean.getHeadWearUrl());
            SystemMsgContent systemMsgContent = new SystemMsgContent();
            List<SystemMsgContent.UserInfo> userInfos = new ArrayList<>();
            List<JoinGroupReqModel.InviteUidBean> inviteUidBeans = joinGroupReqModel.getInviteUid();
            // Every invited user becomes one operated user in SystemMsgContent, which is stored
            // both as JSON content and as the parsed object.
            for (JoinGroupReqModel.InviteUidBean inviteUidBean : inviteUidBeans) {
                SystemMsgContent.UserInfo userInfo = new SystemMsgContent.UserInfo(inviteUidBean.getuId(), inviteUidBean.getuNick());
                userInfos.add(userInfo);
            }
            systemMsgContent.setOperatedUsers(userInfos);
            lmMessageModel.setContent(SystemMsgContent.toJson(systemMsgContent));
            lmMessageModel.setSystemMsgContent(systemMsgContent);
            // The system message is saved only when save is true; it is returned either way.
            if (save) {
                dispatcher.getDbManager().getMessageSql().saveMessage(lmMessageModel, myId, true);
            }
            return lmMessageModel;
        }
        IMChatMessage chatMessage = rowToChatMessage(rowsBean, myId, depth);
        // Two-sided deletes are applied by their parser against the dispatcher and never become a
        // returned or saved message.
        if (chatMessage.getMType() == IMChatMessage.MessageType.BilateralDel) {
            IMChatMessageParserFactory.getParser(chatMessage.getMType()).processMessage(chatMessage, dispatcher);
            return null;
        }
        // A recall is always applied by its parser; when save is false it also goes on to be
        // converted and returned, but not saved.
        if (chatMessage.getMType() == IMChatMessage.MessageType.BackMessage) {
            IMChatMessageParserFactory.getParser(chatMessage.getMType()).processMessage(chatMessage, dispatcher);
            if (save) {
                return null;
            }
        }
        MsgBean lmMessageModel = IMMessageFactory.convertToMsgBean(chatMessage);
        // The stored copy found by server message id supplies read state, file paths and
        // translation data below; it is null for messages not yet stored.
        MsgBean localModel = dispatcher.getDbManager().getMessageById(myId, lmMessageModel.getsMsgId());
        // For message type 4 the stored read flag is kept, and a message with no stored copy
        // starts unread with 0.
        if (lmMessageModel.getMessageType() == 4) {
            if (localModel != null) {
                lmMessageModel.setIsRead(localModel.getIsRead());
            } else {
                lmMessageModel.setIsRead(0);
            }
        }
        // In group chat, status 4 is set when one of my messages has at least one reader, or when
        // another user's message has been read, and the read and total counts are copied from the
        // row.
        if (chatMessage.getCType() == ChatType.GroupChat) {
            if (lmMessageModel.isMeSend() && rowsBean.getHaveReadCount() > 0) {
                lmMessageModel.setSendStatus(4);
            }
            if (!lmMessageModel.isMeSend() && rowsBean.getIsRead()) {
                lmMessageModel.setSendStatus(4);
            }
            lmMessageModel.setSendReadCount(rowsBean.getHaveReadCount());
            lmMessageModel.setSendTotalCount(rowsBean.getTotalNeedReadCount());
        } else if (chatMessage.getCType() == ChatType.SingleChat) {
            // In single chat only the row's read flag decides whether status 4 is set.
            if (rowsBean.getIsRead()) {
                lmMessageModel.setSendStatus(4);
            }
        }
        // The row status is matched against three keys: the first maps to 0, the second to 2, the
        // third keeps a stored 0 or 2, and any other value gives 1.
        String status = rowsBean.getStatus();
        if (status.equals(StringDecoder._se_v1("").intern())) {
            lmMessageModel.setMsgStatus(0);
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            lmMessageModel.setMsgStatus(2);
        } else if (status.equals(StringDecoder._se_v1("").intern())) {
            // For the third status, a stored copy already at 0 or 2 keeps that value, so the sync
            // does not undo a state recorded locally; without one the status becomes 1.
            MsgBean data = dispatcher.getDbManager().getMessageById(myId, lmMessageModel.getsMsgId());
            if (data != null && data.getMsgStatus() == 0) {
                lmMessageModel.setMsgStatus(0);
            } else if (data != null && data.getMsgStatus() == 2) {
                lmMessageModel.setMsgStatus(2);
            } else {
                lmMessageModel.setMsgStatus(1);
            }
        } else {
            lmMessageModel.setMsgStatus(1);
        }
        // Merging with stored data and writing to the database happen only when save is true;
        // otherwise the converted model is returned as is.
        if (save) {
            if (localModel != null) {
                // Local file and thumbnail paths exist only on the device, so they are copied from
                // the stored copy to stop a re-sync from dropping downloaded media.
                lmMessageModel.setLocalFilePath(localModel.getLocalFilePath());
                lmMessageModel.setLocalFileThumbPath(localModel.getLocalFileThumbPath());
                //媒体文件的本地路径获取之后，获取翻译字段数据，然后在赋值给消息体
                if ((0 == lmMessageModel.getMessageType() && 0 == localModel.getMessageType()) || 10 == lmMessageModel.getMessageType() && 10 == localModel.getMessageType()) {
                    TextMsgContent localContent = localModel.getTextMsgContent();
                    if (localContent == null) {
                        localContent = TextMsgContent.from(localModel.getContent());
                    }
                    TextMsgContent netContent = lmMessageModel.getTextMsgContent();
                    if (netContent == null) {
                        netContent = TextMsgContent.from(lmMessageModel.getContent());
                    }
                    // A local translation is carried over only when the stored copy has status 1
                    // and the same text; otherwise a stored translate status of 1 is reset to 0.
                    if (localModel.getMsgStatus() == 1 && Objects.equals(localContent.getContent(), netContent.getContent())) {
                        netContent.setTranslateLocal(localContent.getTranslateLocal());
                    } else {
                        // The reset happens before the translate status is computed below, so a
                        // changed text with a stored status of 1 no longer counts as 1 there.
                        if (1 == localModel.getTranslateStatus()) {
                            localModel.setTranslateStatus(0);
                        }
                    }
                    lmMessageModel.setTextMsgContent(netContent);
                    lmMessageModel.setContent(new Gson().toJson(netContent));
                    // A stored status of 1 stays 1; otherwise a non-empty shown translation gives
                    // 2 and an empty one 0, for example stored 0 and a translation present gives
                    // 2.
                    lmMessageModel.setTranslateStatus(1 == localModel.getTranslateStatus() ? 1 : (TextUtils.isEmpty(netContent.getRealShowTranslate()) ? 0 : 2));
                }
            }
            //如果是游戏消息，就需要把LIST扩展字段赋值给 主列表的消息内容中
            MsgBean bean = dispatcher.getDbManager().getMessageByClientId(myId, lmMessageModel.getClientSeq());
            if (bean != null && bean.getmGameStickersMsgContent() != null) {
                GameStickersMessage gameStickersMessage =
                        GameStickersMessage.newBuilder()
                                .setType(lmMessageModel.getmGameStickersMsgContent().getType())
                                .setResult(lmMessageModel.getmGameStickersMsgContent().getResult())
                                .setExt(bean.getmGameStickersMsgContent().getExt()).build();

                // A game sticker takes type and result from the server and extension from the
                // stored copy, and the combined protobuf bytes replace the content before saving.
                lmMessageModel.setContent(gameStickersMessage.toByteArray());
                lmMessageModel.getmGameStickersMsgContent().setExt(bean.getmGameStickersMsgContent().getExt());
                dispatcher.getDbManager().getMessageSql().saveMessage(lmMessageModel, myId, true);
                return lmMessageModel;
            }
            // All other messages are saved here after the merges above, without the game-sticker
            // return.
            dispatcher.getDbManager().getMessageSql().saveMessage(lmMessageModel, myId, true);
        }
        return lmMessageModel;
    }

    /**
     * Rebuilds a text or at-message from a row for translation handling; it never saves and
     * returns null for any other type.
     */
    public static MsgBean toTranslatedMsgBean(IMCore dispatcher, FindMessageBean.RowsBean rowsBean, String myId) throws JSONException {
        IMChatMessage chatMessage = rowToBasicChatMessage(rowsBean);
        // rowToBasicChatMessage fills bodies only for these two types, so anything else would have
        // no content to translate.
        if (chatMessage.getMType() != IMChatMessage.MessageType.TextMessage && chatMessage.getMType() != IMChatMessage.MessageType.AtMessage) {
            return null;
        }
        MsgBean lmMessageModel = IMMessageFactory.convertToMsgBean(chatMessage);
        // Message status is forced to 1 here, and the text content is parsed from the converted
        // content string.
        lmMessageModel.setMsgStatus(1);
        lmMessageModel.setTextMsgContent(TextMsgContent.from(lmMessageModel.getContent()));
        MsgBean localModel = dispatcher.getDbManager().getMessageById(myId, lmMessageModel.getsMsgId());
        // Merging happens only when the stored copy has translate status 2, so the status-1 reset
        // in the else branch below never fires on this path.
        if (localModel != null && localModel.getTranslateStatus() == 2) {
            if ((0 == lmMessageModel.getMessageType() && 0 == localModel.getMessageType()) || 10 == lmMessageModel.getMessageType() && 10 == localModel.getMessageType()) {
                TextMsgContent localContent = localModel.getTextMsgContent();
                if (localContent == null) {
                    localContent = TextMsgContent.from(localModel.getContent());
                }
                TextMsgContent netContent = lmMessageModel.getTextMsgContent();
                if (netContent == null) {
                    netContent = TextMsgContent.from(lmMessageModel.getContent());
                }
                if (localModel.getMsgStatus() == 1 && Objects.equals(localContent.getContent(), netContent.getContent())) {
                    netContent.setTranslateLocal(localContent.getTranslateLocal());
                } else {
                    if (1 == localModel.getTranslateStatus()) {
                        localModel.setTranslateStatus(0);
                    }
                }
                lmMessageModel.setTextMsgContent(netContent);
                lmMessageModel.setContent(new Gson().toJson(netContent));
                // When both types match, the result is always marked with translate status 2,
                // whether or not the local translation was carried over.
                lmMessageModel.setTranslateStatus(2);
            }
        }
        return lmMessageModel;
    }


}
