/*
 * Holds the relative server paths for the chat features as string constants, all under /biz and
 * grouped by the resource segment that follows it: stickers, sticker sets, messages, robots,
 * translation, schedule, tags, dialogs, calls, groups, group members and groupHair. Interface
 * fields are implicitly public, static and final, so each entry is a compile-time constant. Any
 * class can read it as ApiPath.name without an instance and without implementing the interface.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

public interface ApiPath {
    /**
     * Sticker search sits on /biz/stickers, while the per-user collection uses
     * /biz/stickersCollect with the same findList/add/remove verb pattern.
     */
    String stickersSearchList = "/biz/stickers/findList";
    String stickersCollectGetList = "/biz/stickersCollect/findList";
    String stickersCollectAdd = "/biz/stickersCollect/add";
    String stickersCollectDelete = "/biz/stickersCollect/remove";

    /**
     * The two sticker-set list paths differ only in their last segment (findYetUseList versus
     * findNotUseList), so a swap between them would still compile and hit a valid-looking
     * endpoint.
     */
    String stickersPackageUsedGetList = "/biz/stickersSet/findYetUseList";
    String stickersPackageMallGetList = "/biz/stickersSet/findNotUseList";
    String stickersPackageDetail = "/biz/stickersSet/getInfo";
    /**
     * Looks a set up from a sticker's id rather than from the set's own id, unlike
     * stickersPackageDetail just above.
     */
    String stickersPackageDetailByStickersId = "/biz/stickersSet/getInfoByStickersId";
    String stickersPackageUsedAdd = "/biz/stickersSet/add";
    String stickersPackageUsedDelete = "/biz/stickersSet/remove";

    //edit msg
    String editMessage = "/biz/message/editedOneMsg";

    String robotList = "/biz/robots/list";
    String robotCount = "/biz/robots/count";

    //character translation
    String characterAccountGetInfo = "/biz/translate/account/info";
    //schedule
    String scheduleGetInfo = "/biz/schedule/query";
    String scheduleSetInfo = "/biz/schedule/setDeletion";
    //link
    String createChatLink = "/biz/tag/add";
    String updateChatLink = "/biz/tag/update";
    String deleteChatLink = "/biz/tag/remove";
    String getChatLinkList = "/biz/tag/list";

    //top chat message pin
    String singleMsgTop = "/biz/dialogs/setMsgTop";
    String singleMsgTopCheck = "/biz/dialogs/queryUserMsgStatus";
    String singleMsgTopList = "/biz/dialogs/queryUserTopMsgs";
    /**
     * Both this path and groupMsgTopList read pinned group messages, but from separate endpoints,
     * so choose by endpoint and not by the shared prefix.
     */
    String groupMsgTopListSuspension = "/biz/message/queryGroupTopMsgs";
    String groupMsgTop = "/biz/group/setMsgTop";
    String groupMsgTopCheck = "/biz/message/queryGroupMsgStatus";
    String groupMsgTopList = "/biz/message/queryGroupTopMsgList";

    //Forward message
    String messageForwardPreCheck = "/biz/message/messageForwardPrecheck";

    //group call
    String groupGetChatBizCall = "/biz/call/getGroupNetCallInfo";
    /**
     * Reading a group's call info goes through /biz/call, while changing its call status goes
     * through /biz/group.
     */
    String groupCloseCallStatusSet = "/biz/group/updateGroupNetCallStatus";

    //group forbidWord
    String groupFindAllForbid="/biz/group/findAllForbid";

    //group history View
    String groupIsShowHistorySet = "/biz/group/isShowHistory";
    String groupDeleteMemberHistory =  "/biz/group/deleteGroupMemberHistory";
    //private setting
    String groupPrivateChatStatusSet = "/biz/group/groupPrivateChatStatus";
    //message off setting
    String groupCloseServerMsgNotifyStatusSet="/biz/group/updateGroupMessageInformStatus";

    //batch review new member for group
    String groupApplyList="/biz/group/groupMemberReqGroupId";
    String groupApplyListByUserId="/biz/group/groupMemberReqUserId";
    String groupApplyVerify="/biz/group/groupMemberReqVerifyBatch";
    //group message broadcast
    String groupSendMessages="/biz/groupHair/getMessageList";
    String groupSendMembers="/biz/groupHair/getGroupHairUserList";
    String groupSendErrorMember="/biz/groupHair/getGroupHairErrorUserList";
    String groupSendCreateLabel="/biz/groupHair/createHairGroup";
    String groupSendDelete="/biz/groupHair/deleteHairMessage";
    String groupSendSendMessage="/biz/groupHair/sendHairMessage";

    String groupGetGroupForbidStatus="/biz/group/getGroupForbidState";
    String groupSaveGroupForbid="/biz/group/groupForbidSendMsg";
    //activity
    String groupActivityShow="/biz/group/groupActivityShow";
    String groupNoticeCheck="/biz/group/checkExists";
    //group name modification
    String groupNameModify ="/biz/group/groupName";
    //group avatar modification
    String groupAvatarModify="/biz/group/updateGroupAvatar";
    //group nickname modification
    String groupNickNameModify="/biz/group/groupNickName";

    /**
     * The remaining group paths mix reads (info, notice, forbid) with state-changing actions
     * (dissolve, quit, notice create and delete) under /biz/group. The manager list is the
     * exception: it sits on /biz/groupMember.
     */
    String joinGroupVerify ="/biz/group/joinGroupStatus";
    String groupGetInfo="/biz/group/getGroupInfo";
    String groupNoticeModify="/biz/group/updateGroupNotice";
    String groupNoticeGetInfo="/biz/group/groupNoticeOne";
    String groupNoticeRead="/biz/group/groupNoticeRead";
    String groupNoticeDelete="/biz/group/delGroupNotice";
    String groupNoticeCreate="/biz/group/createGroupNotice";
    String groupDel="/biz/group/dissolutionGroup";
    String groupNoticeList="/biz/group/groupNotice";
    String groupGetManagerList="/biz/groupMember/listGroupManager";
    String groupGetForbid="/biz/group/groupForbid";
    String groupQuit="/biz/group/quitGroup";
    String groupSaveShowQrCode="/biz/group/groupQrcodeShow";
}
