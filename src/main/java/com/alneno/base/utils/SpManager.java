/*
 * Keeps the app's persisted settings behind one singleton, where most accessors read or write one
 * SPUtils entry whose key comes from StringDecoder. Per-item entries combine that key with a
 * caller value through formatKey, formatAccountKey or plain concatenation. Structured values, such
 * as boot info, the login model, user info, account history, remembered passwords and group
 * activity levels, are stored as Gson JSON text, while many permission flags are stored as text
 * and parsed with Boolean.valueOf. saveUserRoleAuthority writes the role permissions and also
 * refreshes static switches that other code reads directly. Separately, an in-memory timestamp
 * cache limits how soon a private-chat resend is allowed, falling back to the group's stored local
 * send time.
 */
package com.alneno.base.utils;

import android.text.TextUtils;
import android.util.ArrayMap;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.SPUtils;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.tool.TimeUtils;
import com.owen.im.proto.message.UserTranslateConfigUploadMessage;
import com.alneno.base.http.api.GetTranslateConfigApi;
import com.alneno.base.http.api.GroupActiveConfigurationApi;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.http.api.UserRoleAuthorityApi;
import com.alneno.base.translate.TranslateEntity;
import com.alneno.base.translate.TranslateManager;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.MD5Util;
import com.alneno.jimsdk.utils.NetFilePathConvertor;

import io.sentry.android.core.SentryLogcatAdapter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SpManager {


    /**
     * Static and process-wide; saveUserRoleAuthority sets it to whether the stored translate
     * permission equals the role default value.
     */
    public static boolean translateSwitch;
    /**
     * Private so the only instance is the one Holder creates; obtain it through getInstance.
     */
    private SpManager() {}

    //失败并发多少ms之内不允许
    public long expireMillis = 2000L;
    //私聊已发消息缓存
    public ArrayMap<String, Long> cacheTimes = new ArrayMap<>();
    /**
     * Negative values are ignored and keep the previous window; zero is accepted, after which any
     * strictly later timestamp passes isResendAllowed.
     */
    public void setExpireMillis(long time) {
        if (time >= 0) expireMillis = time;
    }

    /**
     * Overwrites any earlier stamp for the same id; isResendAllowed checks this value before it
     * looks at the group record.
     */
    public void setCacheTimestamp(String pkID, long time) {
        cacheTimes.put(pkID, time);
    }

    /**
     * @description: 判断私聊重发间隔允许
     */
    public boolean isResendAllowed(String groupId) {
        // Prefers the in-memory stamp; only when the id has none does it ask the IM group manager,
        // and an unknown group allows the resend at once.
        Long cachedStamp = cacheTimes.get(groupId);
        if (cachedStamp == null) {
            GroupEntity groupModel = OIM.getInstance().getGroupInfoManager().getGroupInfo(groupId);
            if (groupModel == null) return true;
            cachedStamp = groupModel.getLocalSendTime();
        }
        // The gap must strictly exceed expireMillis: with the default 2000, a stamp of 1000 and
        // now 3500 gives 2500 and allows, while now 3000 gives exactly 2000 and refuses.
        long now = TimeUtils.nextTimestamp();
        return now - cachedStamp > expireMillis;
    }

    /**
     * Restores the default window and forgets all cached stamps, so later checks fall back to each
     * group's local send time.
     */
    public void resetResendCache() {
        expireMillis = 2000L;
        cacheTimes.clear();
    }

    /**
     * Held in memory only, through setLoginFlag; nothing in this class persists it.
     */
    public boolean loginFlag;

    /**
     * 静态内部类单例模式
     */
    public static class Holder{
        /**
         * Created when Holder is first touched, which JVM class initialization makes lazy and
         * thread-safe without locking.
         */
        public static final SpManager instance = new SpManager();
    }


    /**
     * 获取local数据
     */
    public String getSavedValue() {

        // Returns the stored text, or the SPUtils default when the key is absent.
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
    }

    /**
     * 获取local数据
     */
    public String getCachedString() {
        // The second decoded argument is the fallback that is returned when nothing is stored
        // under the key.
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
    }

    public String getPreferenceString() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
    }

    public String getConfigString() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
    }

    public void setStringZ(String string) {
        // The true argument makes SPUtils commit synchronously instead of applying in the
        // background, and every three-argument put in this class passes it.
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), string, true);
    }

    public static SpManager getInstance() {
        // Every instance method is meant to be reached through this accessor.
        return Holder.instance;
    }


    public final void notifyAccountChanged() {}

    public void setLoginFlag(boolean flag) {
        this.loginFlag = flag;

    }


    public boolean isStoredFlagA() {
        // Flags in this form are kept as text: Boolean.valueOf yields true only for "true" in any
        // letter case, so a stored empty or other value reads as false, and a missing one reads as
        // whatever the decoded fallback parses to.
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public boolean isStoredFlagB() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public String getDefaultValue() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
    }


    public void clearLoginModel() {
        // Gson turns null into the text "null", so the entry stays non-empty and getLoginModel
        // parses it back to a null model.
        String outStr = GsonUtils.getGson().toJson(null);
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
        notifyLoginChanged();
    }

    public final void notifyLoginChanged() {

    }
    public String getDefaultString() {
        String defaultValue = "";
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), defaultValue);
    }

    public String getStoredString() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
    }

    public void setStringA(String value) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
    }

    public final void notifyInfoChanged() {

    }

    public final String formatKey(String key, String item) {
        // The decoded template takes key and item as its two format arguments; the keyed getters
        // and setters pass their prefix as key and the caller's value as item, giving one entry
        // per item.
        return String.format(StringDecoder._se_v1("").intern(), key, item);
    }

    public boolean isStoredFlagC() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public String getStringA(String key) {
        return SPUtils.getInstance().getString(formatKey(StringDecoder._se_v1("").intern(), key), "");
    }

    public boolean isStoredFlagD() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public boolean isStoredFlagE() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }


    public boolean isStoredFlagF() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public boolean isStoredFlagG() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public long getLongSetting() {
        // An absent or empty entry reads as 0; any other non-numeric text makes Long.parseLong
        // throw NumberFormatException.
        String value = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
    }


    /**
     * Static and mutable, so a change affects every later saveLastLoginAccount call, which uses it
     * as the cap per account type.
     */
    public static int maxAccountHistory = 5;

    public TreeMap getAccountMap() {
        // Sorted by account type ascending, with one entry per type.
        TreeMap<Integer, String> accountMap = new TreeMap<>();
        String history = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
        LastLoginEntity lastLoginEntity = null;
        if (!TextUtils.isEmpty(history)) {
            lastLoginEntity = GsonUtils.getGson().fromJson(history, LastLoginEntity.class);
        }
        if (lastLoginEntity != null && lastLoginEntity.account != null) {
            for (Map.Entry<Integer, List<String>> accountEntry : lastLoginEntity.account.entrySet()) {
                // Keeps only the first list element, which saveLastLoginAccount places as the most
                // recent account; an empty or null list maps to an empty string.
                accountMap.put(accountEntry.getKey(), accountEntry.getValue() == null || accountEntry.getValue().isEmpty() ? "" : accountEntry.getValue().get(0));
            }
        }
        return accountMap;
    }

    /**
     * Moves the account to the front of the history of its account type,
     * keeps at most maxAccountHistory entries and stores it as the last used account.
     */
    public void saveLastLoginAccount(int accountType, String account) {
        // An empty or null account is ignored, leaving the history and the last-used entry
        // unchanged.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        SPUtils instance = SPUtils.getInstance();
        String historyKey = StringDecoder._se_v1("").intern();
        String history = instance.getString(historyKey, "");
        LastLoginEntity lastLoginEntity;
        if (!TextUtils.isEmpty(history)) {
            lastLoginEntity = GsonUtils.getGson().fromJson(history, LastLoginEntity.class);
        } else {
            lastLoginEntity = new LastLoginEntity();
        }
        // Covers both a fresh entity and stored JSON that had no account map.
        if (lastLoginEntity.account == null) {
            lastLoginEntity.account = new HashMap<>();
        }
        List<String> accounts = lastLoginEntity.account.get(accountType);
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        // An existing occurrence is removed so the account appears once; the map entry is dropped
        // here and put back below with the rebuilt list.
        int index = accounts.indexOf(account);
        if (index >= 0) {
            accounts.remove(index);
            lastLoginEntity.account.remove(Integer.valueOf(accountType));
        }
        // Worked case: history [a, b, c, d, e] with account c becomes [c, a, b, d, e]; account f
        // gives six entries, and the cut below keeps [f, a, b, c, d].
        accounts.add(0, account);
        int max = SpManager.maxAccountHistory;
        // subList is a view over the longer list, but Gson serializes it right away below, so only
        // the first max entries are written.
        List<String> keptAccounts = accounts.size() > max ? accounts.subList(0, max) : accounts;
        lastLoginEntity.account.put(accountType, keptAccounts);
        // History is written before the last-used account, and both are written before
        // notifyAccountChanged.
        SPUtils.getInstance().put(historyKey, GsonUtils.getGson().toJson(lastLoginEntity), true);
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), account, true);
        notifyAccountChanged();
    }

    public void setFlagA(boolean flag) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), flag, true);
    }
    public String getCurrentKeyString() {
        // The key combines a decoded prefix with the current account key read from preferences, so
        // the value read here follows whichever account key was last saved; setCurrentKeyString
        // builds its key the same way.
        return SPUtils.getInstance().getString(formatAccountKey(StringDecoder._se_v1("").intern(), getCurrentAccountKey()), "");
    }

    public String getCurrentAccountKey() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
    }

    public BootInfo getBootInfo() {


        String jsonXThere = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
        // Parses the stored JSON directly; getAppId checks the result for null before using it.
        return GsonUtils.getGson().fromJson(jsonXThere, BootInfo.class);
    }

    /**
     * Stores the boot info together with the config URL, its scheme and the TCP address parts.
     */
    public void saveBootInfo(BootInfo info) {
        // A null info serializes to the text "null", which is still written at the end after the
        // derived entries.
        String outStr = GsonUtils.getGson().toJson(info);
        String tcpAddress = null;
        RaceHttpResultEntity configInfo;
        if (info == null) {
            configInfo = null;
        } else {
            configInfo = info.getConfigInfo();
        }
        String url;
        if (configInfo == null) {
            url = null;
        } else {
            url = configInfo.getUrl();
        }
        // The config URL is stored only when present, so an earlier URL survives a boot info
        // without one.
        if (!TextUtils.isEmpty(url)) {
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), url, true);
        }
        if (info != null) {
            tcpAddress = info.getTcpAddress();
        }
        if (tcpAddress != null) {
            // The address is split on a decoded separator; the first piece gets its own entry, and
            // the second piece is stored if present, otherwise a decoded fallback replaces the old
            // second value.
            String[] addressParts = tcpAddress.split(StringDecoder._se_v1("").intern());
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), addressParts[0], true);
            String secondPartKey = StringDecoder._se_v1("").intern();
            if (addressParts.length > 1) {
                SPUtils.getInstance().put(secondPartKey, addressParts[1], true);
            } else {
                SPUtils.getInstance().put(secondPartKey, StringDecoder._se_v1("").intern(), true);
            }
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                // A URL that fails to parse only prints the stack trace and leaves the stored
                // scheme as it was.
                URI uri = new URI(url);
                SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), uri.getScheme(), true);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
        // The file-path converter receives the config even when it is null, so it matches the boot
        // info just saved.
        NetFilePathConvertor.getInstance().setConfigInfo(configInfo);
    }

    public String getRawString() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
    }

    public boolean getKeyedFlag(String key) {
        // Keyed flags like this are real preference booleans, defaulting to false when absent,
        // unlike the text flags.
        return SPUtils.getInstance().getBoolean(formatKey(StringDecoder._se_v1("").intern(), key), false);
    }

    public boolean isKeyedFlagEnabled(String key) {
        return SPUtils.getInstance().getBoolean(formatKey(StringDecoder._se_v1("").intern(), key), false);
    }

    public long getKeyedLong(String hprofFilePath) {

        // The key is the decoded prefix concatenated directly with the argument, not passed
        // through formatKey; setKeyedLong builds its key the same way.
        return SPUtils.getInstance().getLong(StringDecoder._se_v1("").intern() + hprofFilePath);
    }

    public RememberedPasswordItem getRememberedPassword(int accountType) {
        // getRememberedLoginPasswords does not return null, so only the inner map needs checking;
        // an account type with no entry also yields null.
        RememberedLoginPasswordsEntity rememberedLoginPasswordsEntityThere = getRememberedLoginPasswords();
        if (rememberedLoginPasswordsEntityThere.map == null) {
            return null;
        }
        return rememberedLoginPasswordsEntityThere.map.get(accountType);
    }

    public final RememberedLoginPasswordsEntity getRememberedLoginPasswords() {
        String json = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
        // Empty storage and JSON that parses to null both yield a new entity with a null map;
        // malformed JSON is left to Gson, which throws.
        if (!TextUtils.isEmpty(json)) {
            RememberedLoginPasswordsEntity entity = GsonUtils.getGson().fromJson(json, RememberedLoginPasswordsEntity.class);
            if (entity != null) {
                return entity;
            }
        }
        return new RememberedLoginPasswordsEntity();
    }

    /**
     * Remembers the password of the account type, or forgets it when account or password is empty.
     */
    public void saveRememberedPassword(int accountType, String account, String password) {
        // Both values must be non-empty; otherwise any remembered entry for the type is removed
        // instead.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            RememberedLoginPasswordsEntity entity = getRememberedLoginPasswords();
            if (entity.map == null) {
                entity.map = new HashMap<>();
            }
            // One item per account type: a second save for the same type replaces the earlier
            // account and password.
            RememberedPasswordItem item = new RememberedPasswordItem();
            item.remember = true;
            item.account = account;
            item.password = password;
            entity.map.put(accountType, item);
            String outStr = GsonUtils.getGson().toJson(entity);
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
            return;
        }
        removeRememberedPassword(accountType);
    }

    public void removeRememberedPassword(int accountType) {
        RememberedLoginPasswordsEntity entity = getRememberedLoginPasswords();
        // There is nothing to remove when the map is absent or empty.
        if (entity.map != null && !entity.map.isEmpty()) {
            // Writes only when an entry actually existed, so forgetting a type with no entry
            // leaves storage untouched.
            if (entity.map.remove(Integer.valueOf(accountType)) == null) {
                return;
            }
            String outStr = GsonUtils.getGson().toJson(entity);
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
        }
    }

    /**
     * Maps account type to its accounts, most recent first; Gson fills the private field by
     * reflection, and the outer class reads it directly, which nesting permits.
     */
    public static class LastLoginEntity {
        /**
         * @description: 记录最后一次登录的账户
         */
        private Map<Integer, List<String>> account;

        public Map<Integer, List<String>> getAccount() {
            return account;
        }

        public void setAccount(Map<Integer, List<String>> account) {
            this.account = account;
        }

        @Override
        public String toString() {
            // The text form is the decoded prefix followed by the map's own toString.
            return StringDecoder._se_v1("").intern() + account + "";
        }


    }
    public void setCurrentKeyString(String value) {
        SPUtils.getInstance().put(formatAccountKey(StringDecoder._se_v1("").intern(), getCurrentAccountKey()), value, true);

    }


    public String getKeyedStringAlt(String key) {
        return SPUtils.getInstance().getString(formatKey(StringDecoder._se_v1("").intern(), key), "");
    }

    public boolean isStoredFlagH() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public void setKeyedFlagB(String key, boolean value) {
        SPUtils.getInstance().put(formatKey(StringDecoder._se_v1("").intern(), key), value, true);
    }

    public boolean isStoredFlagI() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public void setFlagB(boolean value) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
    }

    public boolean isStoredFlagJ() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public void setStored(String value) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
    }

    public boolean isStoredFlagK() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    public void setStoredStringL(String value) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
    }

    public void setKeyedFlag(String key, boolean value) {
        SPUtils.getInstance().put(formatKey(StringDecoder._se_v1("").intern(), key), value, true);
    }

    public void setStoredStringN(String value) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
    }

    /**
     * Each element must be a GetTranslateConfigApi.Bean or the cast throws ClassCastException; a
     * null list throws at size().
     */
    public void saveTranslateConfigs(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            GetTranslateConfigApi.Bean bean = (GetTranslateConfigApi.Bean) list.get(i);
            // The plain channel and language fields go to addTranslateEntity, while the
            // receive-prefixed fields fill a separate TranslateEntity saved for the same user and
            // dialog; each switch counts as on when it is non-zero.
            TranslateManager.getInstance().addTranslateEntity(bean.getUserUid(), bean.getDialogId(), bean.getChannel(), bean.getChannelName(), bean.getTargetLang(), bean.getTargetLangName(), bean.getTranslateSwitch() != 0, bean.getId());
            TranslateEntity translateEntity = new TranslateEntity();
            translateEntity.setTranslateChannelCode(bean.getReceiveChannel());
            translateEntity.setTranslateChannelName(bean.getReceiveChannelName());
            translateEntity.setTranslateLanguageCode(bean.getReceiveTargetLang());
            translateEntity.setTranslateLanguageName(bean.getReceiveTargetLangName());
            translateEntity.setOpenTranslate(bean.getReceiveTranslateSwitch() != 0);
            translateEntity.setTranslateId(bean.getId());
            TranslateManager.getInstance().saveTranslateEntity(bean.getUserUid(), bean.getDialogId(), translateEntity);
        }
        // Logged once after the loop, also for an empty list.
        SentryLogcatAdapter.d("", StringDecoder._se_v1("").intern());
    }

    public void saveTranslateUploadConfig(UserTranslateConfigUploadMessage message) {
        // Same mapping as saveTranslateConfigs, except that the user id comes from the SDK config
        // manager instead of from the message.
        TranslateManager.getInstance().addTranslateEntity(JIMSdk.getInstance().getConfigManager().getUserId(), message.getDialogId(), message.getChannel(), message.getChannelName(), message.getTargetLang(), message.getTargetLangName(), 0L != message.getTranslateSwitch(), message.getId());
        TranslateEntity translateEntity = new TranslateEntity();
        translateEntity.setTranslateChannelCode(message.getReceiveChannel());
        translateEntity.setTranslateChannelName(message.getReceiveChannelName());
        translateEntity.setTranslateLanguageCode(message.getReceiveTargetLang());
        translateEntity.setTranslateLanguageName(message.getReceiveTargetLangName());
        translateEntity.setOpenTranslate(0L != message.getReceiveTranslateSwitch());
        translateEntity.setTranslateId(message.getId());
        TranslateManager.getInstance().saveTranslateEntity(JIMSdk.getInstance().getConfigManager().getUserId(), message.getDialogId(), translateEntity);
        SentryLogcatAdapter.d("", StringDecoder._se_v1("").intern());
    }

    public boolean isStoredSwitchS() {
        // Unlike the text flags, these switches are read as preference booleans and are false when
        // absent.
        return SPUtils.getInstance().getBoolean(StringDecoder._se_v1("").intern(), false);
    }

    public void setEnabledO(boolean value) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
    }

    public boolean isEnabledO() {
        return SPUtils.getInstance().getBoolean(StringDecoder._se_v1("").intern(), false);
    }

    public boolean isStoredSwitchT() {
        return SPUtils.getInstance().getBoolean(StringDecoder._se_v1("").intern(), false);
    }

    public boolean isStoredSwitchU() {
        return SPUtils.getInstance().getBoolean(StringDecoder._se_v1("").intern(), false);
    }

    public void setStringValueY(String countdownText) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), countdownText, true);
    }

    public boolean isKeyedSwitchOn(String key) {
        return SPUtils.getInstance().getBoolean(formatKey(StringDecoder._se_v1("").intern(), key), false);
    }

    public void putKeyedString(String key, String value) {
        SPUtils.getInstance().put(formatKey(StringDecoder._se_v1("").intern(), key), value, true);
    }

    public void setImToken(String imToken) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), imToken, true);
    }

    public void saveStringAndRefresh(String value) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
        notifyInfoChanged();
    }

    public String getSavedText() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
    }

    // The account hash is computed, but the key is built from the plain account.
    public final String formatAccountKey(String value, String account) {
        MD5Util.md5Text(account);
        return String.format(StringDecoder._se_v1("").intern(), value, account);
    }

    public void setKeyedLong(String key, long getTimeString) {
        // This put has no commit flag, so SPUtils applies the write asynchronously.
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern() + key, getTimeString);
    }

    /**
     * Maps account type to its remembered item; Gson fills the private map, and the outer class
     * uses it directly.
     */
    public static class RememberedLoginPasswordsEntity {
        /**
         * @description: 记住的账户登录密码
         */
        private Map<Integer, RememberedPasswordItem> map;

    }

    /**
     * Plain fields serialized by Gson; saveRememberedPassword sets remember to true on each item
     * it stores.
     */
    public static class RememberedPasswordItem {
        public String account;
        public String password;
        public boolean remember;
    }

    public LoginModel getLoginModel() {
        // Returns null when nothing is stored, and also when the stored JSON is the text "null".
        LoginModel model = null;
        String json = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
        if (!TextUtils.isEmpty(json)) {
            model = GsonUtils.getGson().fromJson(json, LoginModel.class);
        }
        return model;
    }

    /**
     * 获取用户信息
     */
    public UserInfoApi.UserInfo getUserInfo() {
        // Starts from an empty object, so an absent entry returns a blank UserInfo rather than
        // null, while stored JSON that parses to null still returns null.
        UserInfoApi.UserInfo model = new UserInfoApi.UserInfo();
        String json = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
        if (!TextUtils.isEmpty(json)) {
            model = GsonUtils.getGson().fromJson(json, UserInfoApi.UserInfo.class);
        }
        return model;
    }


    public void saveLoginModel(LoginModel info) {
        // A null model is ignored; otherwise the JSON is written, the IM token is stored through
        // setImToken, and then notifyLoginChanged runs.
        if (info != null) {
            String outStr = GsonUtils.getGson().toJson(info);
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
            getInstance().setImToken(info.getImToken());
            notifyLoginChanged();
        }
    }

    /**
     * @description 保存用户信息
     */
    public void saveUserInfo(UserInfoApi.UserInfo info) {
        // A null info is ignored, leaving the previous user info in place.
        if (info != null) {
            String outStr = GsonUtils.getGson().toJson(info);
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
        }
    }

    /**
     * 清空数据
     */
    public void clearLoginCache() {
        // Writes the text "null" rather than removing the key, and sends no notification.
        String outStr = GsonUtils.getGson().toJson(null);
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
    }

    public GroupActiveConfigurationApi.Result getGroupActiveConfig() {
        String result = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
        if (result == null)
            return null;
        return GsonUtils.getGson().fromJson(result, GroupActiveConfigurationApi.Result.class);
    }

    public static int compareLevel(GroupActiveConfigurationApi.Result.LevelsDTO dto1, GroupActiveConfigurationApi.Result.LevelsDTO dto2) {
        // The arguments are swapped to sort by minScore in descending order: dto1 at 10 and dto2
        // at 50 gives compare(50, 10) = 1, so the level at 50 comes first.
        return Long.compare(dto2.getMinScore(), dto1.getMinScore());
    }

    public void saveGroupActiveConfig(GroupActiveConfigurationApi.Result data) {
        if (data != null && data.getLevels() != null) {
            // Sorted in place on the caller's object before serializing, so readers get levels
            // from the highest minimum score down; null data is still stored, as the text "null".
            data.getLevels().sort((o1, o2) -> SpManager.compareLevel(o1, o2));
        }
        String outStr = GsonUtils.getGson().toJson(data);
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), outStr, true);
    }

    /**
     * Stores every permission of the role, using the default value when the server omits one,
     * and updates the static switches derived from them.
     */
    public void saveUserRoleAuthority(UserRoleAuthorityApi.UserRoleAuthorityBean bean) {
        // bean must be non-null, because this first getter call would throw NullPointerException.
        UserRoleAuthorityApi.UserRoleAuthorityBean.GroupHairAssistantBean groupHairAssistant = bean.getGroupHairAssistant();
        // Fallback for most permissions the server leaves out; each is written as the server value
        // or this default.
        String defaultValue = StringDecoder._se_v1("").intern();
        String groupHairAssistantValue = groupHairAssistant != null ? bean.getGroupHairAssistant().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), groupHairAssistantValue, true);
        String showGroupPersonNum = bean.getShowGroupPersonNum() != null ? bean.getShowGroupPersonNum().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), showGroupPersonNum, true);
        String createGroup = bean.getCreateGroup() != null ? bean.getCreateGroup().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), createGroup, true);
        // For the two upload permissions the switch value, not the plain value, is stored here.
        String upFile = bean.getUpFile() != null ? bean.getUpFile().getSwitchValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), upFile, true);
        String upImageVideoFile = bean.getUpImageVideoFile() != null ? bean.getUpImageVideoFile().getSwitchValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), upImageVideoFile, true);
        // When an upload switch equals the default, its plain value is also stored under a
        // separate key; otherwise that entry keeps its earlier value.
        if (bean.getUpFile() != null && defaultValue.equals(bean.getUpFile().getSwitchValue())) {
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), bean.getUpFile().getValue(), true);
        }
        if (bean.getUpImageVideoFile() != null && defaultValue.equals(bean.getUpImageVideoFile().getSwitchValue())) {
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), bean.getUpImageVideoFile().getValue(), true);
        }
        String groupSecurity = bean.getGroupSecurity() != null ? bean.getGroupSecurity().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), groupSecurity, true);
        String showTeamValue = bean.getShowTeam() != null ? bean.getShowTeam().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), showTeamValue, true);
        String allowAddFriendValue = bean.getAllowAddFriend() != null ? bean.getAllowAddFriend().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), allowAddFriendValue, true);
        String deleteMessageValue = bean.getDeleteMessage() != null ? bean.getDeleteMessage().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), deleteMessageValue, true);
        String showHeadLogo = bean.getShowHeadLogo() != null ? bean.getShowHeadLogo().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), showHeadLogo, true);
        String showRoleName = bean.getShowRoleName() != null ? bean.getShowRoleName().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), showRoleName, true);
        String remoteDeleteMessage = bean.getRemoteDeleteMessageBean() != null ? bean.getRemoteDeleteMessageBean().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), remoteDeleteMessage, true);
        String showUserReadValue = bean.getShowUserRead() != null ? bean.getShowUserRead().getValue() : defaultValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), showUserReadValue, true);
        String showFileAssistantValue;
        if (bean.getShowFileAssistant() != null) {
            showFileAssistantValue = bean.getShowFileAssistant().getValue();
        } else {
            showFileAssistantValue = defaultValue;
        }
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), showFileAssistantValue, true);
        // True exactly when the stored value equals defaultValue, so an omitted file-assistant
        // permission also sets it to true.
        SpManager.showFileAssistant = showFileAssistantValue.equals(defaultValue);
        // Records the wall-clock milliseconds of this save as a long.
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), System.currentTimeMillis());
        String translateSwitchValue;
        if (bean.getTranslateSwitch() != null) {
            translateSwitchValue = bean.getTranslateSwitch().getValue();
        } else {
            translateSwitchValue = defaultValue;
        }
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), translateSwitchValue, true);
        // Same rule as showFileAssistant: an omitted translate permission also turns the switch
        // on.
        translateSwitch = translateSwitchValue.equals(defaultValue);
        UserRoleAuthorityApi.UserRoleAuthorityBean.GroupPinningSwitchBean groupMsgPinningBean = bean.getGroup_msg_pinning();
        // Pinning uses its own decoded fallback, yet both pinning switches below still compare
        // with defaultValue.
        String pinningValue = StringDecoder._se_v1("").intern();
        String groupMsgPinningValue = groupMsgPinningBean != null ? bean.getGroup_msg_pinning().getValue() : pinningValue;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), groupMsgPinningValue, true);
        groupMsgPinning = groupMsgPinningValue.equals(defaultValue);
        // pinningValue is reused: it keeps the pinning fallback unless the dialog pinning
        // permission is present, in which case that value replaces it.
        if (bean.getUser_dialog_msg_pinning() != null) {
            pinningValue = bean.getUser_dialog_msg_pinning().getValue();
        }
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), pinningValue, true);
        userDialogMsgPinning = pinningValue.equals(defaultValue);
        UserRoleAuthorityApi.UserRoleAuthorityBean.EditedMessageSentBean editedMessageSent = bean.getEditedMessageSent();
        String editedMessageDefault = StringDecoder._se_v1("").intern();
        // A value that is present but empty also falls back to the edited-message default.
        String editedMessageSentValue = editedMessageSent != null && !TextUtils.isEmpty(bean.getEditedMessageSent().getValue())
                ? bean.getEditedMessageSent().getValue() : editedMessageDefault;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), editedMessageSentValue, true);
        // The log line carries the save time appended to a decoded prefix.
        String logMessage = StringDecoder._se_v1("").intern() + System.currentTimeMillis();
        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), logMessage);
    }

    public static boolean allowAddFriend;
    public static boolean deleteMessage;

    public void setKeyedString(String key, String value) {
        SPUtils.getInstance().put(formatKey(StringDecoder._se_v1("").intern(), key),
                value, true);
    }
    /**
     * Set by saveUserRoleAuthority from the file assistant permission.
     */
    public static boolean showFileAssistant;
    public static boolean showUserRead;
    public static boolean showTeam;

    public void setStoredFlagN(Boolean stored) {
        // Unboxing means a null argument throws NullPointerException before anything is written.
        boolean value = stored;
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), value, true);
    }
    /**
     * Both pinning switches are set by saveUserRoleAuthority.
     */
    public static boolean groupMsgPinning;
    public static boolean userDialogMsgPinning;
    public void setPrefixedFlag(String value2, boolean value) {
        SPUtils.getInstance().put(formatKey(StringDecoder._se_v1("").intern(), value2), value, true);
    }



    // 以下为调用处使用、而上文没有的成员；键均为隐藏键，与上文同一写法

    /** 有比本机新的版本（isStoredFlagG 读取） */
    public void setStoredFlagG(boolean flag) {
        // Stored as the text of the boolean, which is the form the Boolean.valueOf readers parse
        // back.
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), String.valueOf(flag), true);
    }

    /** 用户忽略的版本（getDefaultString 读取） */
    public void setStoredStringH(String version) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), version, true);
    }

    /** 安装包已下载完成的版本 */
    public void setStoredStringI(String version) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), version, true);
    }

    public String getSavedText2() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
    }

    /** 服务地址（getSavedValue 读取，与 saveBootInfo 存配置地址同一键） */
    public void setServerUrl(String url) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), url, true);
    }

    public void setServerScheme(String scheme) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), scheme, true);
    }

    /** 服务设置页输入的地址 */
    public void saveInputAddress(String address) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), address, true);
    }

    /** 当前企业/服务地址（getCurrentAccountKey 读取） */
    public void saveServerAddress(String address) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), address, true);
    }

    public void setEnterpriseMode(boolean enterprise) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), enterprise, true);
    }

    /** 最近一次竞速所用的企业码 */
    public void setLastRacingCode(String code) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), code, true);
    }

    /** 导航返回的服务列表中的应用 ID（随启动信息保存） */
    public String getAppId() {
        // Returns an empty string when no boot info is stored or when it lacks a server list;
        // otherwise it returns the app id as stored, which may itself be null.
        BootInfo bootInfo = getBootInfo();
        if (bootInfo == null || bootInfo.getIMServerListEntity() == null) {
            return "";
        }
        return bootInfo.getIMServerListEntity().getAppId();
    }

    /** 敏感词最近一次同步的服务端时间 */
    public String getSensitiveUpdateTime() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
    }

    public void setSensitiveUpdateTime(String time) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), time, true);
    }

    /** 图片视频的大小上限（MB），saveUserRoleAuthority 存下的 upImageVideoFile 值 */
    public String getStringOrDefault() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
    }

    /** 角色权限：私密群里也可查看群成员 */
    public boolean canViewGroupMembers() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    /** 角色权限 deleteMessage：可删除聊天记录 */
    public boolean isDeleteHistoryEnabled() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    /** 角色权限 showGroupPersonNum：显示群成员总数 */
    public boolean isShowFullMemberCount() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }

    /** 单聊日程入口开关 */
    public boolean isScheduleEnabled() {
        return Boolean.valueOf(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()));
    }
}
