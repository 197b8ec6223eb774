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

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.ChatBottomBar;

import apkmanager.stringen.v1.StringDecoder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public final class ActivityBaseChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatBottomBar chatBottomBar;

  @NonNull
  public final ImageView ivBaseChatMsgTop;

  @NonNull
  public final ImageView ivChatSchedule;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final RecyclerView rvChatMessage;

  @NonNull
  public final RecyclerView rvChatMsgTop;

  @NonNull
  public final RecyclerView rvChatMsgTopIndicator;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTips;

  private ActivityBaseChatBinding(@NonNull LinearLayout rootView,
      @NonNull ChatBottomBar chatBottomBar,
      @NonNull ImageView ivBaseChatMsgTop,
      @NonNull ImageView ivChatSchedule,
      @NonNull ImageView ivOnline,
      @NonNull RecyclerView rvChatMessage,
      @NonNull RecyclerView rvChatMsgTop,
      @NonNull RecyclerView rvChatMsgTopIndicator,
      @NonNull TextView tvIp,
      @NonNull TextView tvNickname,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.chatBottomBar = chatBottomBar;
    this.ivBaseChatMsgTop = ivBaseChatMsgTop;
    this.ivChatSchedule = ivChatSchedule;
    this.ivOnline = ivOnline;
    this.rvChatMessage = rvChatMessage;
    this.rvChatMsgTop = rvChatMsgTop;
    this.rvChatMsgTopIndicator = rvChatMsgTopIndicator;
    this.tvIp = tvIp;
    this.tvNickname = tvNickname;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseChatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chat_bottom_bar;
      ChatBottomBar chatBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomBar == null) {
        break missingId;
      }

      id = R.id.iv_base_chat_msg_top;
      ImageView ivBaseChatMsgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseChatMsgTop == null) {
        break missingId;
      }

      id = R.id.iv_chat_schedule;
      ImageView ivChatSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSchedule == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.rv_chat_message;
      RecyclerView rvChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessage == null) {
        break missingId;
      }

      id = R.id.rv_chat_msg_top;
      RecyclerView rvChatMsgTop = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMsgTop == null) {
        break missingId;
      }

      id = R.id.rv_chat_msg_top_indicator;
      RecyclerView rvChatMsgTopIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMsgTopIndicator == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityBaseChatBinding((LinearLayout) rootView, chatBottomBar, ivBaseChatMsgTop, ivChatSchedule, ivOnline, rvChatMessage, rvChatMsgTop, rvChatMsgTopIndicator, tvIp, tvNickname, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
