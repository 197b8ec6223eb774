/*
 * Holds a text chat message body: the text, forwarded text, an at-mention JSON string, a
 * translation and a local translation, plus the at-user and URL lists derived from them. from
 * builds one from a JSON message body with Gson and then derives both lists. obtain builds one
 * from caller text, optional mention entities and an optional translation, and derives only the
 * URL list. The display getters choose between local translation, translation and original text,
 * each in its own priority order. Parceling writes the base data first, then these fields in one
 * fixed order that both read paths must follow.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.owen.im.internal.model.message.at.AtUser;
import com.alneno.jimsdk.jetim.utils.AtMessageExtUtil;
import com.alneno.jimsdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgTextContent extends MsgBaseContent implements Serializable, Parcelable {
  private String mContent;//内容
  private String mForwardContent;
  /**
   * JSON object string keyed by user id with the display name as value; from expands it into
   * mAtUsers.
   */
  private String mAtInfo;
  /**
   * Translation carried with the message; translateLocal takes priority over it in
   * getRealShowContent and getRealShowTranslate.
   */
  private String translate;
  private String translateLocal;
  private List<AtUser> mAtUsers;
  private List<String> mUrls;

  public MsgTextContent() {
  }

  /**
   * Reads fields after the base class's data, in exactly the order writeToParcel writes them; a
   * reorder on either side corrupts every later field.
   */
  public MsgTextContent(Parcel in) {
    super(in);
    mContent = in.readString();
    mForwardContent = in.readString();
    mAtInfo = in.readString();
    translate = in.readString();
    translateLocal = in.readString();
    mAtUsers = in.createTypedArrayList(AtUser.CREATOR);
    mUrls = in.createStringArrayList();
  }

  /**
   * 根据消息内容，解析到 TextContent
   *
   * @param jsonStr 消息内容
   * @return 消息对象
   */
  public static MsgTextContent from(String jsonStr) {
    // Gson fills the private fields by name from the JSON body; mAtUsers and mUrls are then
    // derived below rather than read directly.
    MsgTextContent content = new Gson().fromJson(jsonStr, MsgTextContent.class);

    // An at-info of two characters or fewer, such as "" or an empty "{}" object, is skipped, and
    // mAtUsers then stays null.
    if (content.getAtInfo().length() > 2) {
      List<AtUser> atUsers = new ArrayList<>();
      try {
        JsonObject jsonObject = new Gson().fromJson(content.getAtInfo(), JsonObject.class);
        // Each key is taken as a user id and its value as the name, e.g. {"u1":"A","u2":"B"}
        // yields two AtUser entries in the object's iteration order.
        for (Map.Entry<String, JsonElement> obj : jsonObject.entrySet()) {
          String userId = obj.getKey();
          String name = obj.getValue().getAsString();
          AtUser atUser = new AtUser(userId, name);
          atUsers.add(atUser);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      content.setAtUsers(atUsers);
    }

    // 解析 urls
    List<String> urls = StringUtils.findAllMatches(content.getContent());
    content.setUrls(urls);
    return content;
  }

  /**
   * 创建文本内容
   *
   * @param content 文本内容
   */
  public static MsgTextContent obtain(String content) {
    // @ 数据为空，直接默认拼 content
    return obtain(content, null);
  }

  public static MsgTextContent obtain(String content, ArrayList<HashMap<String, Object>> atEntity) {
    return obtain(content, atEntity, null);
  }

  public static MsgTextContent obtain(String content, ArrayList<HashMap<String, Object>> atEntity,
      String translate) {
    MsgTextContent textContent = new MsgTextContent();

    // AtUsers 为空，直接默认拼 content
    if (atEntity == null || atEntity.isEmpty()) {
      textContent.setAtInfo(StringDecoder._se_v1("").intern());
      textContent.setContent(content);
    } else {
      // Otherwise the raw text and mention entities are passed to AtMessageExtUtil.applyAtInfo
      // together with this object; neither setContent nor setAtInfo is called here in this branch.
      AtMessageExtUtil.applyAtInfo(textContent, content, atEntity);
    }
    // A null or empty translation leaves the field null, which getTranslate reports as an empty
    // string.
    if (!TextUtils.isEmpty(translate)) {
      textContent.setTranslate(translate);
    }
    // 解析 urls
    List<String> urls = StringUtils.findAllMatches(textContent.getContent());
    textContent.setUrls(urls);
    return textContent;
  }

  public String getAtInfo() {
    // Never returns null; from relies on this when it checks the length.
    return null == mAtInfo ? "" : mAtInfo;
  }

  public List<AtUser> getAtUsers() {
    return mAtUsers;
  }

  public String getContent() {
    return null == mContent ? "" : mContent;
  }

  public String getForwardContent() {
    return mForwardContent;
  }

  @Override
  public String getLocalFilePath() {
    return null;
  }

  @Override
  public String getOrgFilePath() {
    return null;
  }

  /**
   * 如果原文没有翻译，返回原文
   * <p>
   * 如果原文有翻译，返回原文翻译
   */
  public String getOriginTranslate() {
    if (!TextUtils.isEmpty(this.translate)) {
      return this.translate;
    } else if (TextUtils.isEmpty(mContent)) {
      return "";
    } else {
      // The fixed pattern is treated as a regular expression, so every match is removed from the
      // original text.
      return mContent.replaceAll(StringDecoder._se_v1("").intern(), "");
    }
  }

  /**
   * 真正展示的内容
   */
  public String getRealShowContent() {
    // For example, an empty translateLocal with translate "hi" returns "hi". Unlike getContent,
    // this can return null when all three are unset.
    if (!TextUtils.isEmpty(this.translateLocal)) {
      return this.translateLocal;
    } else if (!TextUtils.isEmpty(this.translate)) {
      return this.translate;
    } else {
      return mContent;
    }
  }

  /**
   * 真正展示的翻译文案内容
   */
  public String getRealShowTranslate() {
    // Returns null when neither translation is set, since translate is read directly rather than
    // through getTranslate.
    if (!TextUtils.isEmpty(this.translateLocal)) {
      return this.translateLocal;
    } else {
      return this.translate;
    }
  }

  @Override
  public String getSimpleDisplayContent() {
    return mContent;
  }

  @Override
  public String getThuFilePath() {
    return null;
  }

  /**
   * 优先显示翻译，无翻译显示原文
   */
  public String getTopMsgContent() {
    // Ignores translateLocal, unlike getRealShowContent and getRealShowTranslate.
    if (!TextUtils.isEmpty(this.translate)) {
      return this.translate;
    } else {
      return mContent;
    }
  }

  public String getTranslate() {
    return translate == null ? "" : translate;
  }

  public String getTranslateLocal() {
    return translateLocal;
  }

  public List<String> getUrls() {
    return mUrls;
  }

  @Override
  public void readFromParcel(Parcel in) {
    super.readFromParcel(in);
    mContent = in.readString();
    mForwardContent = in.readString();
    mAtInfo = in.readString();
    translate = in.readString();
    translateLocal = in.readString();
    mAtUsers = in.createTypedArrayList(AtUser.CREATOR);
    mUrls = in.createStringArrayList();
  }

  public void setAtInfo(String atInfo) {
    mAtInfo = atInfo;
  }

  public void setAtUsers(List<AtUser> atUsers) {
    mAtUsers = atUsers;
  }

  public void setContent(String content) {
    mContent = content;
  }

  public void setForwardContent(String forwardContent) {
    mForwardContent = forwardContent;
  }

  public void setTranslate(String translate) {
    this.translate = translate;
  }

  public void setTranslateLocal(String translateLocal) {
    this.translateLocal = translateLocal;
  }

  public void setUrls(List<String> urls) {
    mUrls = urls;
  }

  @Override
  public String toString() {
    // Null fields print as "null", because the fields are read directly rather than through the
    // null-safe getters.
    return StringDecoder._se_v1("").intern()
        + mContent + ""
        + StringDecoder._se_v1("").intern()
        + mForwardContent + ""
        + StringDecoder._se_v1("").intern()
        + mAtInfo + ""
        + StringDecoder._se_v1("").intern()
        + translate + ""
        + StringDecoder._se_v1("").intern()
        + translateLocal + ""
        + StringDecoder._se_v1("").intern()
        + mAtUsers
        + StringDecoder._se_v1("").intern()
        + mUrls + "";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // This order is the wire format read back by the Parcel constructor and readFromParcel.
    dest.writeString(mContent);
    dest.writeString(mForwardContent);
    dest.writeString(mAtInfo);
    dest.writeString(translate);
    dest.writeString(translateLocal);
    dest.writeTypedList(mAtUsers);
    dest.writeStringList(mUrls);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Lets Android rebuild instances from a Parcel through the Parcel constructor.
   */
  public static final Creator<MsgTextContent> CREATOR =
      new Creator<MsgTextContent>() {
        @Override
        public MsgTextContent createFromParcel(Parcel in) {
          return new MsgTextContent(in);
        }

        @Override
        public MsgTextContent[] newArray(int size) {
          return new MsgTextContent[size];
        }
      };
}
