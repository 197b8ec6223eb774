package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface IMServerMessageOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The sMsgId.
   */
  String getSMsgId();
  /**
   * @return The bytes for sMsgId.
   */
  ByteString
      getSMsgIdBytes();

  /**
   * @return The enum numeric value on the wire for sMsgType.
   */
  int getSMsgTypeValue();
  /**
   * @return The sMsgType.
   */
  IMServerMessage.ServerMsgType getSMsgType();

  /**
   * @return The nick.
   */
  String getNick();
  /**
   * @return The bytes for nick.
   */
  ByteString
      getNickBytes();

  /**
   * @return The to.
   */
  String getTo();
  /**
   * @return The bytes for to.
   */
  ByteString
      getToBytes();

  /**
   * @return The icon.
   */
  String getIcon();
  /**
   * @return The bytes for icon.
   */
  ByteString
      getIconBytes();

  /**
   * @return The sendTime.
   */
  long getSendTime();

  /**
   * @return The toSource.
   */
  String getToSource();
  /**
   * @return The bytes for toSource.
   */
  ByteString
      getToSourceBytes();

  /**
   * @return The toChannel.
   */
  String getToChannel();
  /**
   * @return The bytes for toChannel.
   */
  ByteString
      getToChannelBytes();

  /**
   * @return The from.
   */
  String getFrom();
  /**
   * @return The bytes for from.
   */
  ByteString
      getFromBytes();

  /**
   * @return Whether the editedOneMsg field is set.
   */
  boolean hasEditedOneMsg();
  /**
   * @return The editedOneMsg.
   */
  EditedOneMsg getEditedOneMsg();

  /**
   * @return Whether the scheduleDeleteMessage field is set.
   */
  boolean hasScheduleDeleteMessage();
  /**
   * @return The scheduleDeleteMessage.
   */
  ScheduleDeleteMessage getScheduleDeleteMessage();

  /**
   * @return Whether the snapchatMessage field is set.
   */
  boolean hasSnapchatMessage();
  /**
   * @return The snapchatMessage.
   */
  SnapchatMessage getSnapchatMessage();

  /**
   * @return Whether the friendMessage field is set.
   */
  boolean hasFriendMessage();
  /**
   * @return The friendMessage.
   */
  FriendMessage getFriendMessage();

  /**
   * @return Whether the userGroupsEventMessage field is set.
   */
  boolean hasUserGroupsEventMessage();
  /**
   * @return The userGroupsEventMessage.
   */
  UserGroupsEventMessage getUserGroupsEventMessage();

  /**
   * @return Whether the userGroupUserEventMessage field is set.
   */
  boolean hasUserGroupUserEventMessage();
  /**
   * @return The userGroupUserEventMessage.
   */
  UserGroupUserEventMessage getUserGroupUserEventMessage();

  /**
   * @return Whether the userForcedOffline field is set.
   */
  boolean hasUserForcedOffline();
  /**
   * @return The userForcedOffline.
   */
  UserForcedOffline getUserForcedOffline();

  /**
   * @return Whether the joinConfirmGroupMessage field is set.
   */
  boolean hasJoinConfirmGroupMessage();
  /**
   * @return The joinConfirmGroupMessage.
   */
  JoinConfirmGroupMessage getJoinConfirmGroupMessage();

  /**
   * @return Whether the systemBannedMessage field is set.
   */
  boolean hasSystemBannedMessage();
  /**
   * @return The systemBannedMessage.
   */
  SystemBannedMessage getSystemBannedMessage();

  /**
   * @return Whether the transferOwnerMessage field is set.
   */
  boolean hasTransferOwnerMessage();
  /**
   * @return The transferOwnerMessage.
   */
  TransferOwnerMessage getTransferOwnerMessage();

  /**
   * @return Whether the nameGroupMessage field is set.
   */
  boolean hasNameGroupMessage();
  /**
   * @return The nameGroupMessage.
   */
  NameGroupMessage getNameGroupMessage();

  /**
   * @return Whether the createGroupMessage field is set.
   */
  boolean hasCreateGroupMessage();
  /**
   * @return The createGroupMessage.
   */
  CreateGroupMessage getCreateGroupMessage();

  /**
   * @return Whether the joinReqGroupMessage field is set.
   */
  boolean hasJoinReqGroupMessage();
  /**
   * @return The joinReqGroupMessage.
   */
  JoinReqGroupMessage getJoinReqGroupMessage();

  /**
   * @return Whether the inviteConfirmGroupMessage field is set.
   */
  boolean hasInviteConfirmGroupMessage();
  /**
   * @return The inviteConfirmGroupMessage.
   */
  InviteConfirmGroupMessage getInviteConfirmGroupMessage();

  /**
   * @return Whether the inviteJoinRepGroupMessage field is set.
   */
  boolean hasInviteJoinRepGroupMessage();
  /**
   * @return The inviteJoinRepGroupMessage.
   */
  InviteJoinRepGroupMessage getInviteJoinRepGroupMessage();

  /**
   * @return Whether the inviteJoinGroupBlackFriendMessage field is set.
   */
  boolean hasInviteJoinGroupBlackFriendMessage();
  /**
   * @return The inviteJoinGroupBlackFriendMessage.
   */
  InviteJoinGroupBlackFriendMessage getInviteJoinGroupBlackFriendMessage();

  /**
   * @return Whether the inviteJoinGroupNoFriendMessage field is set.
   */
  boolean hasInviteJoinGroupNoFriendMessage();
  /**
   * @return The inviteJoinGroupNoFriendMessage.
   */
  InviteJoinGroupNoFriendMessage getInviteJoinGroupNoFriendMessage();

  /**
   * @return Whether the userOperationStatus field is set.
   */
  boolean hasUserOperationStatus();
  /**
   * @return The userOperationStatus.
   */
  UserOperationStatus getUserOperationStatus();

  /**
   * @return Whether the groupShockMessage field is set.
   */
  boolean hasGroupShockMessage();
  /**
   * @return The groupShockMessage.
   */
  GroupShockMessage getGroupShockMessage();

  /**
   * @return Whether the groupMessageTop field is set.
   */
  boolean hasGroupMessageTop();
  /**
   * @return The groupMessageTop.
   */
  GroupMessageTop getGroupMessageTop();

  /**
   * @return Whether the registerWelcomeMessage field is set.
   */
  boolean hasRegisterWelcomeMessage();
  /**
   * @return The registerWelcomeMessage.
   */
  RegisterWelcomeMessage getRegisterWelcomeMessage();

  /**
   * @return Whether the groupAllForbidMessage field is set.
   */
  boolean hasGroupAllForbidMessage();
  /**
   * @return The groupAllForbidMessage.
   */
  GroupAllForbidMessage getGroupAllForbidMessage();

  /**
   * @return Whether the groupCloseSearchUserMessage field is set.
   */
  boolean hasGroupCloseSearchUserMessage();
  /**
   * @return The groupCloseSearchUserMessage.
   */
  GroupCloseSearchUserMessage getGroupCloseSearchUserMessage();

  /**
   * @return Whether the groupSingleForbidMessage field is set.
   */
  boolean hasGroupSingleForbidMessage();
  /**
   * @return The groupSingleForbidMessage.
   */
  GroupSingleForbidMessage getGroupSingleForbidMessage();

  /**
   * @return Whether the groupHairMessage field is set.
   */
  boolean hasGroupHairMessage();
  /**
   * @return The groupHairMessage.
   */
  GroupHairMessage getGroupHairMessage();

  /**
   * @return Whether the chatMessageError field is set.
   */
  boolean hasChatMessageError();
  /**
   * @return The chatMessageError.
   */
  ChatMessageError getChatMessageError();

  /**
   * @return Whether the delMsgMessage field is set.
   */
  boolean hasDelMsgMessage();
  /**
   * @return The delMsgMessage.
   */
  DelMsgMessage getDelMsgMessage();

  /**
   * @return Whether the reCallNoticeMessage field is set.
   */
  boolean hasReCallNoticeMessage();
  /**
   * @return The reCallNoticeMessage.
   */
  ReCallNoticeMessage getReCallNoticeMessage();

  /**
   * @return Whether the dialogReadTagChangeEventMessage field is set.
   */
  boolean hasDialogReadTagChangeEventMessage();
  /**
   * @return The dialogReadTagChangeEventMessage.
   */
  DialogReadTagChangeEventMessage getDialogReadTagChangeEventMessage();

  /**
   * @return Whether the groupTipChatMessage field is set.
   */
  boolean hasGroupTipChatMessage();
  /**
   * @return The groupTipChatMessage.
   */
  GroupTipChatMessage getGroupTipChatMessage();

  /**
   * @return Whether the dialogUserMessageTop field is set.
   */
  boolean hasDialogUserMessageTop();
  /**
   * @return The dialogUserMessageTop.
   */
  DialogUserMessageTop getDialogUserMessageTop();

  /**
   * @return Whether the friendBlackMessage field is set.
   */
  boolean hasFriendBlackMessage();
  /**
   * @return The friendBlackMessage.
   */
  FriendBlackMessage getFriendBlackMessage();

  /**
   * @return Whether the friendConfirmMessage field is set.
   */
  boolean hasFriendConfirmMessage();
  /**
   * @return The friendConfirmMessage.
   */
  FriendConfirmMessage getFriendConfirmMessage();

  /**
   * @return Whether the friendDelMessage field is set.
   */
  boolean hasFriendDelMessage();
  /**
   * @return The friendDelMessage.
   */
  FriendDelMessage getFriendDelMessage();

  /**
   * @return Whether the friendInviteMessage field is set.
   */
  boolean hasFriendInviteMessage();
  /**
   * @return The friendInviteMessage.
   */
  FriendInviteMessage getFriendInviteMessage();

  /**
   * @return Whether the friendSayMessage field is set.
   */
  boolean hasFriendSayMessage();
  /**
   * @return The friendSayMessage.
   */
  FriendSayMessage getFriendSayMessage();

  /**
   * @return Whether the delGroupNotice field is set.
   */
  boolean hasDelGroupNotice();
  /**
   * @return The delGroupNotice.
   */
  DelGroupNotice getDelGroupNotice();

  /**
   * @return Whether the noticeGroupMessage field is set.
   */
  boolean hasNoticeGroupMessage();
  /**
   * @return The noticeGroupMessage.
   */
  NoticeGroupMessage getNoticeGroupMessage();

  /**
   * @return Whether the serverChatMessage field is set.
   */
  boolean hasServerChatMessage();
  /**
   * @return The serverChatMessage.
   */
  ServerChatMessage getServerChatMessage();

  /**
   * @return Whether the chatMessage field is set.
   */
  boolean hasChatMessage();
  /**
   * @return The chatMessage.
   */
  IMChatMessage getChatMessage();

  /**
   * @return Whether the friendLineStatus field is set.
   */
  boolean hasFriendLineStatus();
  /**
   * @return The friendLineStatus.
   */
  FriendLineStatus getFriendLineStatus();

  /**
   * @return Whether the noticeMessage field is set.
   */
  boolean hasNoticeMessage();
  /**
   * @return The noticeMessage.
   */
  NoticeMessage getNoticeMessage();

  /**
   * @return Whether the msgHaveReadMessage field is set.
   */
  boolean hasMsgHaveReadMessage();
  /**
   * @return The msgHaveReadMessage.
   */
  MsgHaveReadMessage getMsgHaveReadMessage();

  /**
   * @return Whether the userPcLineStatus field is set.
   */
  boolean hasUserPcLineStatus();
  /**
   * @return The userPcLineStatus.
   */
  UserPcLineStatus getUserPcLineStatus();

  /**
   * @return Whether the checkUserAuthority field is set.
   */
  boolean hasCheckUserAuthority();
  /**
   * @return The checkUserAuthority.
   */
  CheckUserAuthority getCheckUserAuthority();

  /**
   * @return Whether the avatarGroupMessage field is set.
   */
  boolean hasAvatarGroupMessage();
  /**
   * @return The avatarGroupMessage.
   */
  AvatarGroupMessage getAvatarGroupMessage();

  /**
   * @return Whether the userAccountClose field is set.
   */
  boolean hasUserAccountClose();
  /**
   * @return The userAccountClose.
   */
  UserAccountClose getUserAccountClose();

  /**
   * @return Whether the groupStatusMessage field is set.
   */
  boolean hasGroupStatusMessage();
  /**
   * @return The groupStatusMessage.
   */
  GroupStatusMessage getGroupStatusMessage();

  /**
   * @return Whether the paymentNoticeMessage field is set.
   */
  boolean hasPaymentNoticeMessage();
  /**
   * @return The paymentNoticeMessage.
   */
  PaymentNoticeMessage getPaymentNoticeMessage();

  /**
   * @return Whether the userTranslateConfigUploadMessage field is set.
   */
  boolean hasUserTranslateConfigUploadMessage();
  /**
   * @return The userTranslateConfigUploadMessage.
   */
  UserTranslateConfigUploadMessage getUserTranslateConfigUploadMessage();

  /**
   * @return Whether the receiveRedPacketMessage field is set.
   */
  boolean hasReceiveRedPacketMessage();
  /**
   * @return The receiveRedPacketMessage.
   */
  ReceiveRedPacketMessage getReceiveRedPacketMessage();

  /**
   * @return Whether the updateMsgReads field is set.
   */
  boolean hasUpdateMsgReads();
  /**
   * @return The updateMsgReads.
   */
  UpdateMsgReads getUpdateMsgReads();

  /**
   * @return Whether the customEvent field is set.
   */
  boolean hasCustomEvent();
  /**
   * @return The customEvent.
   */
  CustomEvent getCustomEvent();

  /**
   * @return Whether the synchroMessage field is set.
   */
  boolean hasSynchroMessage();
  /**
   * @return The synchroMessage.
   */
  SynchroMessage getSynchroMessage();

  /**
   * @return Whether the signInReminderMessage field is set.
   */
  boolean hasSignInReminderMessage();
  /**
   * @return The signInReminderMessage.
   */
  SignInReminderMessage getSignInReminderMessage();

  /**
   * @return Whether the delGroupMessage field is set.
   */
  boolean hasDelGroupMessage();
  /**
   * @return The delGroupMessage.
   */
  DelGroupMessage getDelGroupMessage();

  /**
   * @return Whether the kickGroupMessage field is set.
   */
  boolean hasKickGroupMessage();
  /**
   * @return The kickGroupMessage.
   */
  KickGroupMessage getKickGroupMessage();

  /**
   * @return Whether the adminGroupMessage field is set.
   */
  boolean hasAdminGroupMessage();
  /**
   * @return The adminGroupMessage.
   */
  AdminGroupMessage getAdminGroupMessage();

  /**
   * @return Whether the outGroupMessage field is set.
   */
  boolean hasOutGroupMessage();
  /**
   * @return The outGroupMessage.
   */
  OutGroupMessage getOutGroupMessage();

  public IMServerMessage.MessageBodyCase getMessageBodyCase();
}
