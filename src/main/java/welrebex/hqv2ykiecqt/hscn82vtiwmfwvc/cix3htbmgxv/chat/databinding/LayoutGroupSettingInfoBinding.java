package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public final class LayoutGroupSettingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatGroupCount;

  @NonNull
  public final RecyclerView chatGroupInfoRv;

  @NonNull
  public final ImageView chatManageRightArrow;

  @NonNull
  public final LinearLayout groupMemberLayout;

  @NonNull
  public final LinearLayout groupNameLayout;

  @NonNull
  public final ImageView groupSettingAvatar;

  @NonNull
  public final TextView groupSettingNameTv;

  @NonNull
  public final ImageView itemOperateAdd;

  @NonNull
  public final ImageView itemOperateDel;

  private LayoutGroupSettingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatGroupCount,
      @NonNull RecyclerView chatGroupInfoRv,
      @NonNull ImageView chatManageRightArrow,
      @NonNull LinearLayout groupMemberLayout,
      @NonNull LinearLayout groupNameLayout,
      @NonNull ImageView groupSettingAvatar,
      @NonNull TextView groupSettingNameTv,
      @NonNull ImageView itemOperateAdd,
      @NonNull ImageView itemOperateDel) {
    this.rootView = rootView;
    this.chatGroupCount = chatGroupCount;
    this.chatGroupInfoRv = chatGroupInfoRv;
    this.chatManageRightArrow = chatManageRightArrow;
    this.groupMemberLayout = groupMemberLayout;
    this.groupNameLayout = groupNameLayout;
    this.groupSettingAvatar = groupSettingAvatar;
    this.groupSettingNameTv = groupSettingNameTv;
    this.itemOperateAdd = itemOperateAdd;
    this.itemOperateDel = itemOperateDel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_group_setting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupSettingInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chat_group_count;
      TextView chatGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupCount == null) {
        break missingId;
      }

      id = R.id.chat_group_info_rv;
      RecyclerView chatGroupInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupInfoRv == null) {
        break missingId;
      }

      id = R.id.chat_manage_right_arrow;
      ImageView chatManageRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatManageRightArrow == null) {
        break missingId;
      }

      id = R.id.group_member_layout;
      LinearLayout groupMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberLayout == null) {
        break missingId;
      }

      id = R.id.group_name_layout;
      LinearLayout groupNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.group_setting_avatar;
      ImageView groupSettingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingAvatar == null) {
        break missingId;
      }

      id = R.id.group_setting_name_tv;
      TextView groupSettingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingNameTv == null) {
        break missingId;
      }

      id = R.id.item_operate_add;
      ImageView itemOperateAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemOperateAdd == null) {
        break missingId;
      }

      id = R.id.item_operate_del;
      ImageView itemOperateDel = ViewBindings.findChildViewById(rootView, id);
      if (itemOperateDel == null) {
        break missingId;
      }

      return new LayoutGroupSettingInfoBinding((LinearLayout) rootView, chatGroupCount, chatGroupInfoRv, chatManageRightArrow, groupMemberLayout, groupNameLayout, groupSettingAvatar, groupSettingNameTv, itemOperateAdd, itemOperateDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
