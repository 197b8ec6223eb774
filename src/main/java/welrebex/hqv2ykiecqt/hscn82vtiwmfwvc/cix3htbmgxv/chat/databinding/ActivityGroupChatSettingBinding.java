package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alneno.base.view.custom.button.SwitchButton;

import apkmanager.stringen.v1.StringDecoder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public final class ActivityGroupChatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutGroupSettingNoticeBinding chatGroupNoticeLayout;

  @NonNull
  public final TextView groupActiveLevelTv;

  @NonNull
  public final LinearLayout groupChatManagerLayout;

  @NonNull
  public final LinearLayout groupChatManagerNickLayout;

  @NonNull
  public final SwitchButton groupChatManagerNoPromt;

  @NonNull
  public final TextView groupComplaintTv;

  @NonNull
  public final TextView groupDeleteHistoryTv;

  @NonNull
  public final LayoutGroupSettingInfoBinding groupInfoLayout;

  @NonNull
  public final LinearLayout groupInfoQrCodeLayout;

  @NonNull
  public final TextView groupNickName;

  @NonNull
  public final TextView groupQuitTv;

  @NonNull
  public final LinearLayout groupRobotLayout;

  @NonNull
  public final LinearLayout groupSettingSearchHistory;

  @NonNull
  public final SwitchButton groupSettingUpSwitch;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final LinearLayout qrNoticeLl;

  @NonNull
  public final TextView robotNumTv;

  @NonNull
  public final View viewLine;

  private ActivityGroupChatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGroupSettingNoticeBinding chatGroupNoticeLayout,
      @NonNull TextView groupActiveLevelTv,
      @NonNull LinearLayout groupChatManagerLayout,
      @NonNull LinearLayout groupChatManagerNickLayout,
      @NonNull SwitchButton groupChatManagerNoPromt,
      @NonNull TextView groupComplaintTv,
      @NonNull TextView groupDeleteHistoryTv,
      @NonNull LayoutGroupSettingInfoBinding groupInfoLayout,
      @NonNull LinearLayout groupInfoQrCodeLayout,
      @NonNull TextView groupNickName,
      @NonNull TextView groupQuitTv,
      @NonNull LinearLayout groupRobotLayout,
      @NonNull LinearLayout groupSettingSearchHistory,
      @NonNull SwitchButton groupSettingUpSwitch,
      @NonNull NestedScrollView nsvContent,
      @NonNull LinearLayout qrNoticeLl,
      @NonNull TextView robotNumTv,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.chatGroupNoticeLayout = chatGroupNoticeLayout;
    this.groupActiveLevelTv = groupActiveLevelTv;
    this.groupChatManagerLayout = groupChatManagerLayout;
    this.groupChatManagerNickLayout = groupChatManagerNickLayout;
    this.groupChatManagerNoPromt = groupChatManagerNoPromt;
    this.groupComplaintTv = groupComplaintTv;
    this.groupDeleteHistoryTv = groupDeleteHistoryTv;
    this.groupInfoLayout = groupInfoLayout;
    this.groupInfoQrCodeLayout = groupInfoQrCodeLayout;
    this.groupNickName = groupNickName;
    this.groupQuitTv = groupQuitTv;
    this.groupRobotLayout = groupRobotLayout;
    this.groupSettingSearchHistory = groupSettingSearchHistory;
    this.groupSettingUpSwitch = groupSettingUpSwitch;
    this.nsvContent = nsvContent;
    this.qrNoticeLl = qrNoticeLl;
    this.robotNumTv = robotNumTv;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chat_group_notice_layout;
      View chatGroupNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupNoticeLayout == null) {
        break missingId;
      }
      LayoutGroupSettingNoticeBinding binding_chatGroupNoticeLayout = LayoutGroupSettingNoticeBinding.bind(chatGroupNoticeLayout);

      id = R.id.group_active_level_tv;
      TextView groupActiveLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (groupActiveLevelTv == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_layout;
      LinearLayout groupChatManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerLayout == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_nick_layout;
      LinearLayout groupChatManagerNickLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerNickLayout == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_no_promt;
      SwitchButton groupChatManagerNoPromt = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerNoPromt == null) {
        break missingId;
      }

      id = R.id.group_complaint_tv;
      TextView groupComplaintTv = ViewBindings.findChildViewById(rootView, id);
      if (groupComplaintTv == null) {
        break missingId;
      }

      id = R.id.group_delete_history_tv;
      TextView groupDeleteHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (groupDeleteHistoryTv == null) {
        break missingId;
      }

      id = R.id.group_info_layout;
      View groupInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoLayout == null) {
        break missingId;
      }
      LayoutGroupSettingInfoBinding binding_groupInfoLayout = LayoutGroupSettingInfoBinding.bind(groupInfoLayout);

      id = R.id.group_info_qr_code_layout;
      LinearLayout groupInfoQrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoQrCodeLayout == null) {
        break missingId;
      }

      id = R.id.group_nick_name;
      TextView groupNickName = ViewBindings.findChildViewById(rootView, id);
      if (groupNickName == null) {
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

      id = R.id.group_setting_search_history;
      LinearLayout groupSettingSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingSearchHistory == null) {
        break missingId;
      }

      id = R.id.group_setting_up_switch;
      SwitchButton groupSettingUpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingUpSwitch == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.qr_notice_ll;
      LinearLayout qrNoticeLl = ViewBindings.findChildViewById(rootView, id);
      if (qrNoticeLl == null) {
        break missingId;
      }

      id = R.id.robot_num_tv;
      TextView robotNumTv = ViewBindings.findChildViewById(rootView, id);
      if (robotNumTv == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityGroupChatSettingBinding((LinearLayout) rootView, binding_chatGroupNoticeLayout, groupActiveLevelTv, groupChatManagerLayout, groupChatManagerNickLayout, groupChatManagerNoPromt, groupComplaintTv, groupDeleteHistoryTv, binding_groupInfoLayout, groupInfoQrCodeLayout, groupNickName, groupQuitTv, groupRobotLayout, groupSettingSearchHistory, groupSettingUpSwitch, nsvContent, qrNoticeLl, robotNumTv, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
