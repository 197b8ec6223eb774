package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.ChatBottomBar;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.EmojiPateLayout;

import apkmanager.stringen.v1.StringDecoder;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public final class ActivityBaseChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatBack;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final ImageView ivChatSchedule;

  @NonNull
  public final ImageView ivChatManage;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LinearLayout llChatMsgTop;

  @NonNull
  public final ImageView ivBaseChatMsgTop;

  @NonNull
  public final RecyclerView rvChatMsgTop;

  @NonNull
  public final RecyclerView rvChatMsgTopIndicator;

  @NonNull
  public final RecyclerView rvChatMessage;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final ImageView ivChatMedia;

  @NonNull
  public final ImageView ivChatEmoji;

  @NonNull
  public final TextView tvChatSend;

  @NonNull
  public final EmojiPateLayout emojiPateLayout;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final RecyclerView rvEmojiStickers;

  @NonNull
  public final ChatBottomBar chatBottomBar;

  private ActivityBaseChatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatBack,
      @NonNull TextView tvNickname,
      @NonNull ImageView ivOnline,
      @NonNull TextView tvIp,
      @NonNull ImageView ivChatSchedule,
      @NonNull ImageView ivChatManage,
      @NonNull TextView tvTips,
      @NonNull LinearLayout llChatMsgTop,
      @NonNull ImageView ivBaseChatMsgTop,
      @NonNull RecyclerView rvChatMsgTop,
      @NonNull RecyclerView rvChatMsgTopIndicator,
      @NonNull RecyclerView rvChatMessage,
      @NonNull EditText etChatInput,
      @NonNull ImageView ivChatMedia,
      @NonNull ImageView ivChatEmoji,
      @NonNull TextView tvChatSend,
      @NonNull EmojiPateLayout emojiPateLayout,
      @NonNull RecyclerView rvEmoji,
      @NonNull RecyclerView rvEmojiStickers,
      @NonNull ChatBottomBar chatBottomBar) {
    this.rootView = rootView;
    this.ivChatBack = ivChatBack;
    this.tvNickname = tvNickname;
    this.ivOnline = ivOnline;
    this.tvIp = tvIp;
    this.ivChatSchedule = ivChatSchedule;
    this.ivChatManage = ivChatManage;
    this.tvTips = tvTips;
    this.llChatMsgTop = llChatMsgTop;
    this.ivBaseChatMsgTop = ivBaseChatMsgTop;
    this.rvChatMsgTop = rvChatMsgTop;
    this.rvChatMsgTopIndicator = rvChatMsgTopIndicator;
    this.rvChatMessage = rvChatMessage;
    this.etChatInput = etChatInput;
    this.ivChatMedia = ivChatMedia;
    this.ivChatEmoji = ivChatEmoji;
    this.tvChatSend = tvChatSend;
    this.emojiPateLayout = emojiPateLayout;
    this.rvEmoji = rvEmoji;
    this.rvEmojiStickers = rvEmojiStickers;
    this.chatBottomBar = chatBottomBar;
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
      id = R.id.iv_chat_back;
      ImageView ivChatBack = ViewBindings.findChildViewById(rootView, id);
      if (ivChatBack == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.iv_chat_schedule;
      ImageView ivChatSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSchedule == null) {
        break missingId;
      }

      id = R.id.iv_chat_manage;
      ImageView ivChatManage = ViewBindings.findChildViewById(rootView, id);
      if (ivChatManage == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.ll_chat_msg_top;
      LinearLayout llChatMsgTop = ViewBindings.findChildViewById(rootView, id);
      if (llChatMsgTop == null) {
        break missingId;
      }

      id = R.id.iv_base_chat_msg_top;
      ImageView ivBaseChatMsgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseChatMsgTop == null) {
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

      id = R.id.rv_chat_message;
      RecyclerView rvChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessage == null) {
        break missingId;
      }

      id = R.id.et_chat_input;
      EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.iv_chat_media;
      ImageView ivChatMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMedia == null) {
        break missingId;
      }

      id = R.id.iv_chat_emoji;
      ImageView ivChatEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivChatEmoji == null) {
        break missingId;
      }

      id = R.id.tv_chat_send;
      TextView tvChatSend = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSend == null) {
        break missingId;
      }

      id = R.id.emoji_pate_layout;
      EmojiPateLayout emojiPateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiPateLayout == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.rv_emoji_stickers;
      RecyclerView rvEmojiStickers = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiStickers == null) {
        break missingId;
      }

      id = R.id.chat_bottom_bar;
      ChatBottomBar chatBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomBar == null) {
        break missingId;
      }

      return new ActivityBaseChatBinding((LinearLayout) rootView, ivChatBack, tvNickname, ivOnline, tvIp, ivChatSchedule, ivChatManage, tvTips, llChatMsgTop, ivBaseChatMsgTop, rvChatMsgTop, rvChatMsgTopIndicator, rvChatMessage, etChatInput, ivChatMedia, ivChatEmoji, tvChatSend, emojiPateLayout, rvEmoji, rvEmojiStickers, chatBottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
