package com.alneno.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.login.R;

public final class ActivityProxySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etProxyHost;

  @NonNull
  public final EditText etProxyPassword;

  @NonNull
  public final EditText etProxyPort;

  @NonNull
  public final EditText etProxyUser;

  @NonNull
  public final RadioButton rbProxyHttp;

  @NonNull
  public final RadioButton rbProxyNone;

  @NonNull
  public final RadioButton rbProxySocks5;

  @NonNull
  public final RadioGroup rgProxyType;

  @NonNull
  public final TextView tvProxySave;

  private ActivityProxySettingBinding(@NonNull LinearLayout rootView, @NonNull EditText etProxyHost, @NonNull EditText etProxyPassword, @NonNull EditText etProxyPort, @NonNull EditText etProxyUser, @NonNull RadioButton rbProxyHttp, @NonNull RadioButton rbProxyNone, @NonNull RadioButton rbProxySocks5, @NonNull RadioGroup rgProxyType, @NonNull TextView tvProxySave) {
    this.rootView = rootView;
    this.etProxyHost = etProxyHost;
    this.etProxyPassword = etProxyPassword;
    this.etProxyPort = etProxyPort;
    this.etProxyUser = etProxyUser;
    this.rbProxyHttp = rbProxyHttp;
    this.rbProxyNone = rbProxyNone;
    this.rbProxySocks5 = rbProxySocks5;
    this.rgProxyType = rgProxyType;
    this.tvProxySave = tvProxySave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProxySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_proxy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProxySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.et_proxy_host;
      EditText etProxyHost = ViewBindings.findChildViewById(rootView, id);
      if (etProxyHost == null) {
        break missingId;
      }

      id = R.id.et_proxy_password;
      EditText etProxyPassword = ViewBindings.findChildViewById(rootView, id);
      if (etProxyPassword == null) {
        break missingId;
      }

      id = R.id.et_proxy_port;
      EditText etProxyPort = ViewBindings.findChildViewById(rootView, id);
      if (etProxyPort == null) {
        break missingId;
      }

      id = R.id.et_proxy_user;
      EditText etProxyUser = ViewBindings.findChildViewById(rootView, id);
      if (etProxyUser == null) {
        break missingId;
      }

      id = R.id.rb_proxy_http;
      RadioButton rbProxyHttp = ViewBindings.findChildViewById(rootView, id);
      if (rbProxyHttp == null) {
        break missingId;
      }

      id = R.id.rb_proxy_none;
      RadioButton rbProxyNone = ViewBindings.findChildViewById(rootView, id);
      if (rbProxyNone == null) {
        break missingId;
      }

      id = R.id.rb_proxy_socks5;
      RadioButton rbProxySocks5 = ViewBindings.findChildViewById(rootView, id);
      if (rbProxySocks5 == null) {
        break missingId;
      }

      id = R.id.rg_proxy_type;
      RadioGroup rgProxyType = ViewBindings.findChildViewById(rootView, id);
      if (rgProxyType == null) {
        break missingId;
      }

      id = R.id.tv_proxy_save;
      TextView tvProxySave = ViewBindings.findChildViewById(rootView, id);
      if (tvProxySave == null) {
        break missingId;
      }

      return new ActivityProxySettingBinding((LinearLayout) rootView, etProxyHost, etProxyPassword, etProxyPort, etProxyUser, rbProxyHttp, rbProxyNone, rbProxySocks5, rgProxyType, tvProxySave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
