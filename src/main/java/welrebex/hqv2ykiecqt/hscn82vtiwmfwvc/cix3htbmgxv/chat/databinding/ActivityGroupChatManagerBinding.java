package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alneno.base.view.custom.button.SwitchButton;

import apkmanager.stringen.v1.StringDecoder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public final class ActivityGroupChatManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btInviteApplyList;

  @NonNull
  public final SwitchButton groupChatManagerAllShut;

  @NonNull
  public final LinearLayout groupChatManagerLayout;

  @NonNull
  public final LinearLayout groupChatManagerNetCall;

  @NonNull
  public final LinearLayout groupChatManagerSingleShut;

  @NonNull
  public final RecyclerView groupForbidRv;

  @NonNull
  public final TextView groupQuitTv;

  @NonNull
  public final LinearLayout groupRobotLayout;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final SwitchButton sbInviteConfirm;

  @NonNull
  public final SwitchButton sbNetCall;

  @NonNull
  public final SwitchButton sbNewMemberSeeHis;

  @NonNull
  public final SwitchButton sbPrivateChat;

  @NonNull
  public final SwitchButton sbServerGroupActive;

  @NonNull
  public final SwitchButton sbServerMsgNotify;

  @NonNull
  public final SwitchButton sbShowQrCode;

  @NonNull
  public final RecyclerView singleForbidRv;

  private ActivityGroupChatManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btInviteApplyList,
      @NonNull SwitchButton groupChatManagerAllShut,
      @NonNull LinearLayout groupChatManagerLayout,
      @NonNull LinearLayout groupChatManagerNetCall,
      @NonNull LinearLayout groupChatManagerSingleShut,
      @NonNull RecyclerView groupForbidRv,
      @NonNull TextView groupQuitTv,
      @NonNull LinearLayout groupRobotLayout,
      @NonNull NestedScrollView nsvContent,
      @NonNull SwitchButton sbInviteConfirm,
      @NonNull SwitchButton sbNetCall,
      @NonNull SwitchButton sbNewMemberSeeHis,
      @NonNull SwitchButton sbPrivateChat,
      @NonNull SwitchButton sbServerGroupActive,
      @NonNull SwitchButton sbServerMsgNotify,
      @NonNull SwitchButton sbShowQrCode,
      @NonNull RecyclerView singleForbidRv) {
    this.rootView = rootView;
    this.btInviteApplyList = btInviteApplyList;
    this.groupChatManagerAllShut = groupChatManagerAllShut;
    this.groupChatManagerLayout = groupChatManagerLayout;
    this.groupChatManagerNetCall = groupChatManagerNetCall;
    this.groupChatManagerSingleShut = groupChatManagerSingleShut;
    this.groupForbidRv = groupForbidRv;
    this.groupQuitTv = groupQuitTv;
    this.groupRobotLayout = groupRobotLayout;
    this.nsvContent = nsvContent;
    this.sbInviteConfirm = sbInviteConfirm;
    this.sbNetCall = sbNetCall;
    this.sbNewMemberSeeHis = sbNewMemberSeeHis;
    this.sbPrivateChat = sbPrivateChat;
    this.sbServerGroupActive = sbServerGroupActive;
    this.sbServerMsgNotify = sbServerMsgNotify;
    this.sbShowQrCode = sbShowQrCode;
    this.singleForbidRv = singleForbidRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_chat_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_invite_apply_list;
      TextView btInviteApplyList = ViewBindings.findChildViewById(rootView, id);
      if (btInviteApplyList == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_all_shut;
      SwitchButton groupChatManagerAllShut = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerAllShut == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_layout;
      LinearLayout groupChatManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerLayout == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_net_call;
      LinearLayout groupChatManagerNetCall = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerNetCall == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_single_shut;
      LinearLayout groupChatManagerSingleShut = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerSingleShut == null) {
        break missingId;
      }

      id = R.id.group_forbid_rv;
      RecyclerView groupForbidRv = ViewBindings.findChildViewById(rootView, id);
      if (groupForbidRv == null) {
        break missingId;
      }

      id = R.id.group_quit_tv;
      TextView groupQuitTv = ViewBindings.findChildViewById(rootView, id);
      if (groupQuitTv == null) {
        break missingId;
      }

      id = R.id.group_robot_layout;
      LinearLayout groupRobotLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupRobotLayout == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.sb_invite_confirm;
      SwitchButton sbInviteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbInviteConfirm == null) {
        break missingId;
      }

      id = R.id.sb_net_call;
      SwitchButton sbNetCall = ViewBindings.findChildViewById(rootView, id);
      if (sbNetCall == null) {
        break missingId;
      }

      id = R.id.sb_new_member_see_his;
      SwitchButton sbNewMemberSeeHis = ViewBindings.findChildViewById(rootView, id);
      if (sbNewMemberSeeHis == null) {
        break missingId;
      }

      id = R.id.sb_private_chat;
      SwitchButton sbPrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (sbPrivateChat == null) {
        break missingId;
      }

      id = R.id.sb_server_group_active;
      SwitchButton sbServerGroupActive = ViewBindings.findChildViewById(rootView, id);
      if (sbServerGroupActive == null) {
        break missingId;
      }

      id = R.id.sb_server_msg_notify;
      SwitchButton sbServerMsgNotify = ViewBindings.findChildViewById(rootView, id);
      if (sbServerMsgNotify == null) {
        break missingId;
      }

      id = R.id.sb_show_qr_code;
      SwitchButton sbShowQrCode = ViewBindings.findChildViewById(rootView, id);
      if (sbShowQrCode == null) {
        break missingId;
      }

      id = R.id.single_forbid_rv;
      RecyclerView singleForbidRv = ViewBindings.findChildViewById(rootView, id);
      if (singleForbidRv == null) {
        break missingId;
      }

      return new ActivityGroupChatManagerBinding((LinearLayout) rootView, btInviteApplyList, groupChatManagerAllShut, groupChatManagerLayout, groupChatManagerNetCall, groupChatManagerSingleShut, groupForbidRv, groupQuitTv, groupRobotLayout, nsvContent, sbInviteConfirm, sbNetCall, sbNewMemberSeeHis, sbPrivateChat, sbServerGroupActive, sbServerMsgNotify, sbShowQrCode, singleForbidRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
