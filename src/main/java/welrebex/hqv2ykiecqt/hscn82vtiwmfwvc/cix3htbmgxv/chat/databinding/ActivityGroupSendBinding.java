package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public final class ActivityGroupSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAttachIv;

  @NonNull
  public final LinearLayout addAttachLl;

  @NonNull
  public final ImageView attachIv;

  @NonNull
  public final RadioButton attachRb;

  @NonNull
  public final TextView attachReselect;

  @NonNull
  public final ImageView fileIv;

  @NonNull
  public final LinearLayout fileLayout;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final TextView fileSuffixTv;

  @NonNull
  public final FrameLayout imageVideoLayout;

  @NonNull
  public final TextView inputNumTv;

  @NonNull
  public final EditText labelEdt;

  @NonNull
  public final LinearLayout llTopTip;

  @NonNull
  public final RecyclerView memberRv;

  @NonNull
  public final TextView sendTv;

  @NonNull
  public final EditText textEdt;

  @NonNull
  public final RadioButton textRb;

  @NonNull
  public final RadioGroup typeRg;

  @NonNull
  public final ImageView videoPlayIv;

  private ActivityGroupSendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAttachIv,
      @NonNull LinearLayout addAttachLl,
      @NonNull ImageView attachIv,
      @NonNull RadioButton attachRb,
      @NonNull TextView attachReselect,
      @NonNull ImageView fileIv,
      @NonNull LinearLayout fileLayout,
      @NonNull TextView fileNameTv,
      @NonNull TextView fileSizeTv,
      @NonNull TextView fileSuffixTv,
      @NonNull FrameLayout imageVideoLayout,
      @NonNull TextView inputNumTv,
      @NonNull EditText labelEdt,
      @NonNull LinearLayout llTopTip,
      @NonNull RecyclerView memberRv,
      @NonNull TextView sendTv,
      @NonNull EditText textEdt,
      @NonNull RadioButton textRb,
      @NonNull RadioGroup typeRg,
      @NonNull ImageView videoPlayIv) {
    this.rootView = rootView;
    this.addAttachIv = addAttachIv;
    this.addAttachLl = addAttachLl;
    this.attachIv = attachIv;
    this.attachRb = attachRb;
    this.attachReselect = attachReselect;
    this.fileIv = fileIv;
    this.fileLayout = fileLayout;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileSuffixTv = fileSuffixTv;
    this.imageVideoLayout = imageVideoLayout;
    this.inputNumTv = inputNumTv;
    this.labelEdt = labelEdt;
    this.llTopTip = llTopTip;
    this.memberRv = memberRv;
    this.sendTv = sendTv;
    this.textEdt = textEdt;
    this.textRb = textRb;
    this.typeRg = typeRg;
    this.videoPlayIv = videoPlayIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_attach_iv;
      ImageView addAttachIv = ViewBindings.findChildViewById(rootView, id);
      if (addAttachIv == null) {
        break missingId;
      }

      id = R.id.add_attach_ll;
      LinearLayout addAttachLl = ViewBindings.findChildViewById(rootView, id);
      if (addAttachLl == null) {
        break missingId;
      }

      id = R.id.attach_iv;
      ImageView attachIv = ViewBindings.findChildViewById(rootView, id);
      if (attachIv == null) {
        break missingId;
      }

      id = R.id.attach_rb;
      RadioButton attachRb = ViewBindings.findChildViewById(rootView, id);
      if (attachRb == null) {
        break missingId;
      }

      id = R.id.attach_reselect;
      TextView attachReselect = ViewBindings.findChildViewById(rootView, id);
      if (attachReselect == null) {
        break missingId;
      }

      id = R.id.file_iv;
      ImageView fileIv = ViewBindings.findChildViewById(rootView, id);
      if (fileIv == null) {
        break missingId;
      }

      id = R.id.file_layout;
      LinearLayout fileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.file_suffix_tv;
      TextView fileSuffixTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSuffixTv == null) {
        break missingId;
      }

      id = R.id.image_video_layout;
      FrameLayout imageVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageVideoLayout == null) {
        break missingId;
      }

      id = R.id.input_num_tv;
      TextView inputNumTv = ViewBindings.findChildViewById(rootView, id);
      if (inputNumTv == null) {
        break missingId;
      }

      id = R.id.label_edt;
      EditText labelEdt = ViewBindings.findChildViewById(rootView, id);
      if (labelEdt == null) {
        break missingId;
      }

      id = R.id.ll_top_tip;
      LinearLayout llTopTip = ViewBindings.findChildViewById(rootView, id);
      if (llTopTip == null) {
        break missingId;
      }

      id = R.id.member_rv;
      RecyclerView memberRv = ViewBindings.findChildViewById(rootView, id);
      if (memberRv == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.text_edt;
      EditText textEdt = ViewBindings.findChildViewById(rootView, id);
      if (textEdt == null) {
        break missingId;
      }

      id = R.id.text_rb;
      RadioButton textRb = ViewBindings.findChildViewById(rootView, id);
      if (textRb == null) {
        break missingId;
      }

      id = R.id.type_rg;
      RadioGroup typeRg = ViewBindings.findChildViewById(rootView, id);
      if (typeRg == null) {
        break missingId;
      }

      id = R.id.video_play_iv;
      ImageView videoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIv == null) {
        break missingId;
      }

      return new ActivityGroupSendBinding((LinearLayout) rootView, addAttachIv, addAttachLl, attachIv, attachRb, attachReselect, fileIv, fileLayout, fileNameTv, fileSizeTv, fileSuffixTv, imageVideoLayout, inputNumTv, labelEdt, llTopTip, memberRv, sendTv, textEdt, textRb, typeRg, videoPlayIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
