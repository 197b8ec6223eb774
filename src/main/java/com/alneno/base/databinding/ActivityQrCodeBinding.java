package com.alneno.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import apkmanager.stringen.v1.StringDecoder;
import com.alneno.base.R;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout qrCodeBg;

  @NonNull
  public final ImageView groupAvatar;

  @NonNull
  public final TextView qrGroupName;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView qrScanTipTv;

  @NonNull
  public final TextView qrTips;

  @NonNull
  public final TextView qrDownload;

  @NonNull
  public final TextView qrShare;

  private ActivityQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout qrCodeBg,
      @NonNull ImageView groupAvatar,
      @NonNull TextView qrGroupName,
      @NonNull ImageView qrCode,
      @NonNull TextView qrScanTipTv,
      @NonNull TextView qrTips,
      @NonNull TextView qrDownload,
      @NonNull TextView qrShare) {
    this.rootView = rootView;
    this.qrCodeBg = qrCodeBg;
    this.groupAvatar = groupAvatar;
    this.qrGroupName = qrGroupName;
    this.qrCode = qrCode;
    this.qrScanTipTv = qrScanTipTv;
    this.qrTips = qrTips;
    this.qrDownload = qrDownload;
    this.qrShare = qrShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.qr_code_bg;
      LinearLayout qrCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeBg == null) {
        break missingId;
      }

      id = R.id.group_avatar;
      ImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.qr_group_name;
      TextView qrGroupName = ViewBindings.findChildViewById(rootView, id);
      if (qrGroupName == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_scan_tip_tv;
      TextView qrScanTipTv = ViewBindings.findChildViewById(rootView, id);
      if (qrScanTipTv == null) {
        break missingId;
      }

      id = R.id.qr_tips;
      TextView qrTips = ViewBindings.findChildViewById(rootView, id);
      if (qrTips == null) {
        break missingId;
      }

      id = R.id.qr_download;
      TextView qrDownload = ViewBindings.findChildViewById(rootView, id);
      if (qrDownload == null) {
        break missingId;
      }

      id = R.id.qr_share;
      TextView qrShare = ViewBindings.findChildViewById(rootView, id);
      if (qrShare == null) {
        break missingId;
      }

      return new ActivityQrCodeBinding((LinearLayout) rootView, qrCodeBg, groupAvatar, qrGroupName, qrCode, qrScanTipTv, qrTips, qrDownload, qrShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
