package com.alneno.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.login.R;

public final class ActivityNewDeviceLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btNewDeviceLogin;

  @NonNull
  public final TextView btNewDeviceSend;

  @NonNull
  public final EditText etNewDeviceCode;

  @NonNull
  public final TextView tvNewDeviceAccount;

  @NonNull
  public final TextView tvNewDeviceMessage;

  private ActivityNewDeviceLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btNewDeviceLogin, @NonNull TextView btNewDeviceSend, @NonNull EditText etNewDeviceCode, @NonNull TextView tvNewDeviceAccount, @NonNull TextView tvNewDeviceMessage) {
    this.rootView = rootView;
    this.btNewDeviceLogin = btNewDeviceLogin;
    this.btNewDeviceSend = btNewDeviceSend;
    this.etNewDeviceCode = etNewDeviceCode;
    this.tvNewDeviceAccount = tvNewDeviceAccount;
    this.tvNewDeviceMessage = tvNewDeviceMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDeviceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDeviceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_device_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDeviceLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_new_device_login;
      TextView btNewDeviceLogin = ViewBindings.findChildViewById(rootView, id);
      if (btNewDeviceLogin == null) {
        break missingId;
      }

      id = R.id.bt_new_device_send;
      TextView btNewDeviceSend = ViewBindings.findChildViewById(rootView, id);
      if (btNewDeviceSend == null) {
        break missingId;
      }

      id = R.id.et_new_device_code;
      EditText etNewDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (etNewDeviceCode == null) {
        break missingId;
      }

      id = R.id.tv_new_device_account;
      TextView tvNewDeviceAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewDeviceAccount == null) {
        break missingId;
      }

      id = R.id.tv_new_device_message;
      TextView tvNewDeviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNewDeviceMessage == null) {
        break missingId;
      }

      return new ActivityNewDeviceLoginBinding((LinearLayout) rootView, btNewDeviceLogin, btNewDeviceSend, etNewDeviceCode, tvNewDeviceAccount, tvNewDeviceMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
