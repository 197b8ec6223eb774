package com.alneno.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.login.R;

public final class ActivityLoginSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbServerIdDisabled;

  @NonNull
  public final EditText etServerId;

  @NonNull
  public final TextView tvSettingSave;

  private ActivityLoginSettingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbServerIdDisabled, @NonNull EditText etServerId, @NonNull TextView tvSettingSave) {
    this.rootView = rootView;
    this.cbServerIdDisabled = cbServerIdDisabled;
    this.etServerId = etServerId;
    this.tvSettingSave = tvSettingSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cb_server_id_disabled;
      CheckBox cbServerIdDisabled = ViewBindings.findChildViewById(rootView, id);
      if (cbServerIdDisabled == null) {
        break missingId;
      }

      id = R.id.et_server_id;
      EditText etServerId = ViewBindings.findChildViewById(rootView, id);
      if (etServerId == null) {
        break missingId;
      }

      id = R.id.tv_setting_save;
      TextView tvSettingSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSave == null) {
        break missingId;
      }

      return new ActivityLoginSettingBinding((LinearLayout) rootView, cbServerIdDisabled, etServerId, tvSettingSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
