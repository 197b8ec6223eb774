package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public final class ActivityGroupNoticeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivGroupNoticeDetailsAvatar;

  @NonNull
  public final TextView tvGroupNoticeDetailsContent;

  @NonNull
  public final TextView tvGroupNoticeDetailsDelete;

  @NonNull
  public final TextView tvGroupNoticeDetailsEdit;

  @NonNull
  public final TextView tvGroupNoticeDetailsName;

  @NonNull
  public final TextView tvGroupNoticeDetailsTime;

  @NonNull
  public final TextView tvGroupNoticeDetailsTop;

  @NonNull
  public final View viewGroupNoticeDetailsTop;

  private ActivityGroupNoticeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivGroupNoticeDetailsAvatar,
      @NonNull TextView tvGroupNoticeDetailsContent,
      @NonNull TextView tvGroupNoticeDetailsDelete,
      @NonNull TextView tvGroupNoticeDetailsEdit,
      @NonNull TextView tvGroupNoticeDetailsName,
      @NonNull TextView tvGroupNoticeDetailsTime,
      @NonNull TextView tvGroupNoticeDetailsTop,
      @NonNull View viewGroupNoticeDetailsTop) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivGroupNoticeDetailsAvatar = ivGroupNoticeDetailsAvatar;
    this.tvGroupNoticeDetailsContent = tvGroupNoticeDetailsContent;
    this.tvGroupNoticeDetailsDelete = tvGroupNoticeDetailsDelete;
    this.tvGroupNoticeDetailsEdit = tvGroupNoticeDetailsEdit;
    this.tvGroupNoticeDetailsName = tvGroupNoticeDetailsName;
    this.tvGroupNoticeDetailsTime = tvGroupNoticeDetailsTime;
    this.tvGroupNoticeDetailsTop = tvGroupNoticeDetailsTop;
    this.viewGroupNoticeDetailsTop = viewGroupNoticeDetailsTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_notice_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNoticeDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_group_notice_details_avatar;
      ImageView ivGroupNoticeDetailsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNoticeDetailsAvatar == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_details_content;
      TextView tvGroupNoticeDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeDetailsContent == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_details_delete;
      TextView tvGroupNoticeDetailsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeDetailsDelete == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_details_edit;
      TextView tvGroupNoticeDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeDetailsEdit == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_details_name;
      TextView tvGroupNoticeDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeDetailsName == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_details_time;
      TextView tvGroupNoticeDetailsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeDetailsTime == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_details_top;
      TextView tvGroupNoticeDetailsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoticeDetailsTop == null) {
        break missingId;
      }

      id = R.id.view_group_notice_details_top;
      View viewGroupNoticeDetailsTop = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupNoticeDetailsTop == null) {
        break missingId;
      }

      return new ActivityGroupNoticeDetailsBinding((LinearLayout) rootView, clContent, ivGroupNoticeDetailsAvatar, tvGroupNoticeDetailsContent, tvGroupNoticeDetailsDelete, tvGroupNoticeDetailsEdit, tvGroupNoticeDetailsName, tvGroupNoticeDetailsTime, tvGroupNoticeDetailsTop, viewGroupNoticeDetailsTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
