package com.alneno.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alneno.login.view.PasswordInputView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.login.R;

public final class ActivityRegisterWithModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btRegister;

  @NonNull
  public final TextView btRegisterSendCode;

  @NonNull
  public final EditText etRegisterAccount;

  @NonNull
  public final EditText etRegisterCode;

  @NonNull
  public final PasswordInputView inputRegisterPass;

  @NonNull
  public final PasswordInputView inputRegisterPassConfirm;

  @NonNull
  public final LinearLayout llRegisterCode;

  @NonNull
  public final TextView tvRegisterAgree;

  @NonNull
  public final TextView tvRegisterAreaCode;

  private ActivityRegisterWithModeBinding(@NonNull LinearLayout rootView, @NonNull TextView btRegister, @NonNull TextView btRegisterSendCode, @NonNull EditText etRegisterAccount, @NonNull EditText etRegisterCode, @NonNull PasswordInputView inputRegisterPass, @NonNull PasswordInputView inputRegisterPassConfirm, @NonNull LinearLayout llRegisterCode, @NonNull TextView tvRegisterAgree, @NonNull TextView tvRegisterAreaCode) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.btRegisterSendCode = btRegisterSendCode;
    this.etRegisterAccount = etRegisterAccount;
    this.etRegisterCode = etRegisterCode;
    this.inputRegisterPass = inputRegisterPass;
    this.inputRegisterPassConfirm = inputRegisterPassConfirm;
    this.llRegisterCode = llRegisterCode;
    this.tvRegisterAgree = tvRegisterAgree;
    this.tvRegisterAreaCode = tvRegisterAreaCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterWithModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterWithModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_with_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterWithModeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_register;
      TextView btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.bt_register_send_code;
      TextView btRegisterSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btRegisterSendCode == null) {
        break missingId;
      }

      id = R.id.et_register_account;
      EditText etRegisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterAccount == null) {
        break missingId;
      }

      id = R.id.et_register_code;
      EditText etRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterCode == null) {
        break missingId;
      }

      id = R.id.input_register_pass;
      PasswordInputView inputRegisterPass = ViewBindings.findChildViewById(rootView, id);
      if (inputRegisterPass == null) {
        break missingId;
      }

      id = R.id.input_register_pass_confirm;
      PasswordInputView inputRegisterPassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputRegisterPassConfirm == null) {
        break missingId;
      }

      id = R.id.ll_register_code;
      LinearLayout llRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterCode == null) {
        break missingId;
      }

      id = R.id.tv_register_agree;
      TextView tvRegisterAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterAgree == null) {
        break missingId;
      }

      id = R.id.tv_register_area_code;
      TextView tvRegisterAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterAreaCode == null) {
        break missingId;
      }

      return new ActivityRegisterWithModeBinding((LinearLayout) rootView, btRegister, btRegisterSendCode, etRegisterAccount, etRegisterCode, inputRegisterPass, inputRegisterPassConfirm, llRegisterCode, tvRegisterAgree, tvRegisterAreaCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
