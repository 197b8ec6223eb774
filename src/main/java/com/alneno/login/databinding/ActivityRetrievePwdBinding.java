package com.alneno.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;
import com.alneno.login.view.PasswordInputView;

import com.alneno.login.R;

public final class ActivityRetrievePwdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btLogin;

  @NonNull
  public final LinearLayout btPhoneCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final PasswordInputView inputPass;

  @NonNull
  public final PasswordInputView inputPassConfirm;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final TextView retrieveModeTitle;

  @NonNull
  public final TextView sendCodeBtn;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tvInvalidPwd;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final TextView tvTipsPwd;

  @NonNull
  public final View vLinePass;

  @NonNull
  public final View vLinePassConfirm;

  private ActivityRetrievePwdBinding(@NonNull ScrollView rootView, @NonNull TextView btLogin, @NonNull LinearLayout btPhoneCode, @NonNull EditText etPhone, @NonNull EditText etVerificationCode, @NonNull PasswordInputView inputPass, @NonNull PasswordInputView inputPassConfirm, @NonNull ImageView ivLeftBack, @NonNull LinearLayout llPwd, @NonNull TextView retrieveModeTitle, @NonNull TextView sendCodeBtn, @NonNull ScrollView svView, @NonNull TextView tvInvalidPwd, @NonNull TextView tvPhoneCode, @NonNull TextView tvTipsPwd, @NonNull View vLinePass, @NonNull View vLinePassConfirm) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btPhoneCode = btPhoneCode;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.inputPass = inputPass;
    this.inputPassConfirm = inputPassConfirm;
    this.ivLeftBack = ivLeftBack;
    this.llPwd = llPwd;
    this.retrieveModeTitle = retrieveModeTitle;
    this.sendCodeBtn = sendCodeBtn;
    this.svView = svView;
    this.tvInvalidPwd = tvInvalidPwd;
    this.tvPhoneCode = tvPhoneCode;
    this.tvTipsPwd = tvTipsPwd;
    this.vLinePass = vLinePass;
    this.vLinePassConfirm = vLinePassConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrievePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_retrieve_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievePwdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_login;
      TextView btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_phone_code;
      LinearLayout btPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (btPhoneCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.input_pass;
      PasswordInputView inputPass = ViewBindings.findChildViewById(rootView, id);
      if (inputPass == null) {
        break missingId;
      }

      id = R.id.input_pass_confirm;
      PasswordInputView inputPassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputPassConfirm == null) {
        break missingId;
      }

      id = R.id.iv_left_back;
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.retrieve_mode_title;
      TextView retrieveModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (retrieveModeTitle == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      TextView sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      ScrollView svView = (ScrollView) rootView;

      id = R.id.tv_invalid_pwd;
      TextView tvInvalidPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidPwd == null) {
        break missingId;
      }

      id = R.id.tv_phone_code;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_tips_pwd;
      TextView tvTipsPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsPwd == null) {
        break missingId;
      }

      id = R.id.v_line_pass;
      View vLinePass = ViewBindings.findChildViewById(rootView, id);
      if (vLinePass == null) {
        break missingId;
      }

      id = R.id.v_line_pass_confirm;
      View vLinePassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (vLinePassConfirm == null) {
        break missingId;
      }

      return new ActivityRetrievePwdBinding((ScrollView) rootView, btLogin, btPhoneCode, etPhone, etVerificationCode, inputPass, inputPassConfirm, ivLeftBack, llPwd, retrieveModeTitle, sendCodeBtn, svView, tvInvalidPwd, tvPhoneCode, tvTipsPwd, vLinePass, vLinePassConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
