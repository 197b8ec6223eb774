/*
 * Holds one configuration result as plain mutable fields with getters and setters: line addresses
 * (a single url, a NetRaceEntity and a list), login and register modes, friend and group rules,
 * video source values, two sets of upload storage settings, captcha, wallet and live chat options.
 * Setters store what they are given, with no range or null checks, and many flags are kept as
 * String or int, so callers must interpret them. Three booleans start true and keep that value
 * until a setter changes them. getMessageRecallTimeMilli converts the stored minutes to
 * milliseconds. toString joins every field into one text, using StringDecoder pieces and
 * JsonHelper for the nested entity and the list.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.util.JsonHelper;

import java.util.List;

/**
 * 竞速返回的实体类
 */
public class RaceHttpResultEntity {

    /**
     * Single address value, kept apart from urlEntity and urlList; nothing here links the three,
     * and toString writes this one first.
     */
    private String url;
    // 主备线
    private NetRaceEntity urlEntity;
    // 多备用线
    private List<String> urlList;
    // 登录方式
    private int loginMethod;
    // 是否允许加好友
    private String allowAddFriends;

    /**
     * Returns the raw String, or null until setContactsCount runs; any numeric parsing is left to
     * the caller.
     */
    public String getContactsCount() {
        return contactsCount;
    }

    /**
     * Stores the value as given; no numeric check is made, so a non-number text is kept unchanged.
     */
    public void setContactsCount(String contactsCount) {
        this.contactsCount = contactsCount;
    }

    /**
     * Declared after its accessors; this has no effect on behaviour because the field has no
     * initializer and starts as null like the others.
     */
    private String contactsCount;
    // 是否允许创群
    private String allowBeCreateGroup;
    /**
     * Kept as a String flag like allowAddFriends and allowBeCreateGroup; callers decide which
     * texts count as on.
     */
    private String showUserRead;
    // 视频源
    private String video_source_config_zg_appSign;
    /**
     * String, null by default; not converted to a number or boolean anywhere in this class.
     */
    private String defaultCreateGroup;
    /**
     * Stored separately from the zg-prefixed video values; no code here derives one from another.
     */
    private String video_source_config;
    /**
     * Backup server address for the websocket; no fallback between it and
     * video_source_config_zg_server_address happens in this class.
     */
    private String video_source_config_zg_websocket_server_address_backup;
    // logo地址
    private String projectLogo;
    /**
     * Kept as a String, so a limit such as 500 arrives as the text and must be parsed by the
     * reader.
     */
    private String maxGroupCount;
    // 视频源 -通用
    private String video_source_config_zg_appId;
    // 视频源 -通用
    private String video_source_config_zg_server_address;
    /**
     * One String holding the ids; any separator format is for callers to split, since this class
     * never splits it.
     */
    private String defaultFriendIds;
    // 视频源 -通用
    private String video_source_config_zg_server_secret;
    // appName
    private String projectName;
    // 视频源 -通用
    private String video_source_config_zg_callback_secret;
    // 上传方式
    private String oss_config_type;
    // bucket
    private String oss_config_bucket_name;
    // endpoint
    private String oss_config_end_point;
    // key
    private String oss_config_access_key;
    // oss_config_secret_key -secret
    private String oss_config_secret_key;
    /**
     * Last field of the oss_config group; it has no default and reads null unless set.
     */
    private String oss_config_region_id;
    /**
     * Primitive long, so a missing value reads 0, not null; the unit is not fixed by this class.
     */
    private long groupMessageInterval;
    /**
     * Same as groupMessageInterval: defaults to 0 and is passed through unchanged.
     */
    private long member_active_points_interval;

    // 是否强制使用邀请码注册
    private int isMustInviteCode;
    // 群主和管理员撤回消息时间
    private int groupMangerMessageRecallTime;
    // 用户撤回消息的时间(分钟）
    private long messageRecallTime;
    // 只允许群主和管理员查看群人数
    private int onlyAllowAdminViewGroupPersonCount;
    // 是否开启音视频通话
    private int enableAudioAndVideoCalls;
    // 配置是当前占用的哪一个
    private String profilesActive;
    // 是否需版本更新验证
    private boolean verifyAppVersion = true;
    // 用户名是否支持英文符号
    private boolean checkEnglishSymbol = true;
    /**
     * Plain String passed through unchanged, null until setTenantCode is called.
     */
    private String tenantCode;

    // 滑块版本号
    private String captchaVersion;
    // 滑块验证选择类型
    private String captchaChannel;
    //注册方式
    private int registerMethod;
    // HttpDns
    private String http_dns_domain;
    /**
     * The field is snake_case while its accessors are getAndroidKeppliveUrl and
     * setAndroidKeppliveUrl, so the field name and the property name seen through the methods
     * differ.
     */
    private String android_kepplive_url;
    /**
     * Read and written as getSysUploadlogDomain and setSysUploadlogDomain, again differing from
     * the field name.
     */
    private String sys_uploadlog_domain;
    // obs
    private String oss_obs_bucket_name;
    /**
     * Part of the separate oss_obs group, which shares no field with the oss_config group above.
     */
    private String oss_obs_end_point;
    /**
     * The custom domain for put is stored apart from the one for get, so the two can point to
     * different hosts.
     */
    private String oss_obs_custom_domain_put;
    /**
     * Null unless set; no fallback to oss_obs_end_point is made here.
     */
    private String oss_obs_custom_domain_get;
    //  默认true - 前端钱包开关控制
    private boolean walletEnable = true;
    /**
     * Primitive boolean, so it starts false when no setter has run.
     */
    private boolean cnSmsSendCode;
    /**
     * Starts false like cnSmsSendCode.
     */
    private boolean numberAccount;//判断是否开启自定义ID
    /**
     * The explicit false matches the boolean default, so dropping it changes nothing.
     */
    private boolean inAppLiveChat = false;//  是否允许在APP内直播
    /**
     * Held as raw text; its inner format is not parsed in this class.
     */
    private String inAppLiveChatConfig;//  如果在APP内允许直播，直播的配置是什么
    /**
     * Raw text like inAppLiveChatConfig, stored independently of the inAppLiveChat flag.
     */
    private String inPCLiveChatConfig;//  如果在PC允许直播，直播的配置是什么

    /**
     * Returns the String flag as stored, so callers must compare its text themselves.
     */
    public String getAllowAddFriends() {
        return allowAddFriends;
    }

    public void setAllowAddFriends(String allowAddFriends) {
        this.allowAddFriends = allowAddFriends;
    }

    /**
     * Returns the String flag as stored, or null until set.
     */
    public String getAllowBeCreateGroup() {
        return allowBeCreateGroup;
    }

    public void setAllowBeCreateGroup(String allowBeCreateGroup) {
        this.allowBeCreateGroup = allowBeCreateGroup;
    }

    public String getShowUserRead() {
        return showUserRead;
    }

    public void setShowUserRead(String showUserRead) {
        this.showUserRead = showUserRead;
    }

    public String getVideo_source_config_zg_appSign() {
        return video_source_config_zg_appSign;
    }

    public void setVideo_source_config_zg_appSign(String video_source_config_zg_appSign) {
        this.video_source_config_zg_appSign = video_source_config_zg_appSign;
    }


    public String getDefaultCreateGroup() {
        return defaultCreateGroup;
    }

    public void setDefaultCreateGroup(String defaultCreateGroup) {
        this.defaultCreateGroup = defaultCreateGroup;
    }

    public String getVideo_source_config() {
        return video_source_config;
    }

    public void setVideo_source_config(String video_source_config) {
        this.video_source_config = video_source_config;
    }

    public String getVideo_source_config_zg_websocket_server_address_backup() {
        return video_source_config_zg_websocket_server_address_backup;
    }

    public void setVideo_source_config_zg_websocket_server_address_backup(String video_source_config_zg_websocket_server_address_backup) {
        this.video_source_config_zg_websocket_server_address_backup = video_source_config_zg_websocket_server_address_backup;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    /**
     * Returns the text form; a caller needing a number must parse it and handle null or
     * non-numeric text.
     */
    public String getMaxGroupCount() {
        return maxGroupCount;
    }

    public void setMaxGroupCount(String maxGroupCount) {
        this.maxGroupCount = maxGroupCount;
    }

    public String getVideo_source_config_zg_appId() {
        return video_source_config_zg_appId;
    }

    public void setVideo_source_config_zg_appId(String video_source_config_zg_appId) {
        this.video_source_config_zg_appId = video_source_config_zg_appId;
    }

    public String getVideo_source_config_zg_server_address() {
        return video_source_config_zg_server_address;
    }

    public void setVideo_source_config_zg_server_address(String video_source_config_zg_server_address) {
        this.video_source_config_zg_server_address = video_source_config_zg_server_address;
    }

    public String getDefaultFriendIds() {
        return defaultFriendIds;
    }

    public void setDefaultFriendIds(String defaultFriendIds) {
        this.defaultFriendIds = defaultFriendIds;
    }

    public String getVideo_source_config_zg_server_secret() {
        return video_source_config_zg_server_secret;
    }

    public void setVideo_source_config_zg_server_secret(String video_source_config_zg_server_secret) {
        this.video_source_config_zg_server_secret = video_source_config_zg_server_secret;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getVideo_source_config_zg_callback_secret() {
        return video_source_config_zg_callback_secret;
    }

    public void setVideo_source_config_zg_callback_secret(String video_source_config_zg_callback_secret) {
        this.video_source_config_zg_callback_secret = video_source_config_zg_callback_secret;
    }

    public String getOss_config_type() {
        return oss_config_type;
    }

    public void setOss_config_type(String oss_config_type) {
        this.oss_config_type = oss_config_type;
    }

    public String getOss_config_bucket_name() {
        return oss_config_bucket_name;
    }

    public void setOss_config_bucket_name(String oss_config_bucket_name) {
        this.oss_config_bucket_name = oss_config_bucket_name;
    }

    public String getOss_config_end_point() {
        return oss_config_end_point;
    }

    public void setOss_config_end_point(String oss_config_end_point) {
        this.oss_config_end_point = oss_config_end_point;
    }

    public String getOss_config_access_key() {
        return oss_config_access_key;
    }

    public void setOss_config_access_key(String oss_config_access_key) {
        this.oss_config_access_key = oss_config_access_key;
    }

    public String getOss_config_secret_key() {
        return oss_config_secret_key;
    }

    public void setOss_config_secret_key(String oss_config_secret_key) {
        this.oss_config_secret_key = oss_config_secret_key;
    }

    public String getOss_config_region_id() {
        return oss_config_region_id;
    }

    public void setOss_config_region_id(String oss_config_region_id) {
        this.oss_config_region_id = oss_config_region_id;
    }

    /**
     * Returns 0 when never set, because the field is a primitive long.
     */
    public long getGroupMessageInterval() {
        return groupMessageInterval;
    }

    public void setGroupMessageInterval(long groupMessageInterval) {
        this.groupMessageInterval = groupMessageInterval;
    }

    /**
     * An int flag, not a boolean; the class itself gives no meaning to the values.
     */
    public int getIsMustInviteCode() {
        return isMustInviteCode;
    }

    public void setIsMustInviteCode(int isMustInviteCode) {
        this.isMustInviteCode = isMustInviteCode;
    }

    /**
     * Stored as int with no unit conversion, unlike messageRecallTime, which has a milliseconds
     * accessor.
     */
    public int getGroupMangerMessageRecallTime() {
        return groupMangerMessageRecallTime;
    }

    public void setGroupMangerMessageRecallTime(int groupMangerMessageRecallTime) {
        this.groupMangerMessageRecallTime = groupMangerMessageRecallTime;
    }

    /**
     * Returns the stored minutes as is; use getMessageRecallTimeMilli for a millisecond value.
     */
    public long getMessageRecallTime() {
        return messageRecallTime;
    }

    /**
     * Multiplies the stored minutes by 60000 (60 s × 1000 ms): 2 gives 120000 and 0 gives 0. A
     * negative stored value gives a negative result because no check is made.
     */
    public long getMessageRecallTimeMilli() {
        // Both operands are long, so the product is computed in long arithmetic; only values
        // beyond about 1.5e14 minutes would overflow.
        return messageRecallTime * 60000;
    }

    public void setMessageRecallTime(long messageRecallTime) {
        this.messageRecallTime = messageRecallTime;
    }

    public int getOnlyAllowAdminViewGroupPersonCount() {
        return onlyAllowAdminViewGroupPersonCount;
    }

    public void setOnlyAllowAdminViewGroupPersonCount(int onlyAllowAdminViewGroupPersonCount) {
        this.onlyAllowAdminViewGroupPersonCount = onlyAllowAdminViewGroupPersonCount;
    }

    public int getEnableAudioAndVideoCalls() {
        return enableAudioAndVideoCalls;
    }

    public void setEnableAudioAndVideoCalls(int enableAudioAndVideoCalls) {
        this.enableAudioAndVideoCalls = enableAudioAndVideoCalls;
    }

    public String getProfilesActive() {
        return profilesActive;
    }

    public void setProfilesActive(String profilesActive) {
        this.profilesActive = profilesActive;
    }

    /**
     * Returns true unless setVerifyAppVersion(false) has run, because the field starts true.
     */
    public boolean isVerifyAppVersion() {
        return verifyAppVersion;
    }

    public void setVerifyAppVersion(boolean verifyAppVersion) {
        this.verifyAppVersion = verifyAppVersion;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Returns true by default, like isVerifyAppVersion.
     */
    public boolean isCheckEnglishSymbol() {
        return checkEnglishSymbol;
    }

    public void setCheckEnglishSymbol(boolean checkEnglishSymbol) {
        this.checkEnglishSymbol = checkEnglishSymbol;
    }

    public String getCaptchaVersion() {
        return captchaVersion;
    }

    public void setCaptchaVersion(String captchaVersion) {
        this.captchaVersion = captchaVersion;
    }

    public String getCaptchaChannel() {
        return captchaChannel;
    }

    public void setCaptchaChannel(String captchaChannel) {
        this.captchaChannel = captchaChannel;

    }
    /**
     * An int mode; this class gives no meaning to its values and checks no range.
     */
    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    public String getHttpDnsDomain() {
        return http_dns_domain;
    }

    public void setHttpDnsDomain(String http_dns_domain) {
        this.http_dns_domain = http_dns_domain;
    }

    public String getAndroidKeppliveUrl() {
        return android_kepplive_url;
    }

    public void setAndroidKeppliveUrl(String android_kepplive_url) {
        this.android_kepplive_url = android_kepplive_url;
    }

    public String getSysUploadlogDomain() {
        return sys_uploadlog_domain;
    }

    public void setSysUploadlogDomain(String sys_uploadlog_domain) {
        this.sys_uploadlog_domain = sys_uploadlog_domain;
    }

    public String getOss_obs_bucket_name() {
        return oss_obs_bucket_name;
    }

    public void setOss_obs_bucket_name(String oss_obs_bucket_name) {
        this.oss_obs_bucket_name = oss_obs_bucket_name;
    }

    public String getOss_obs_end_point() {
        return oss_obs_end_point;
    }

    public void setOss_obs_end_point(String oss_obs_end_point) {
        this.oss_obs_end_point = oss_obs_end_point;
    }

    public String getOss_obs_custom_domain_put() {
        return oss_obs_custom_domain_put;
    }

    public void setOss_obs_custom_domain_put(String oss_obs_custom_domain_put) {
        this.oss_obs_custom_domain_put = oss_obs_custom_domain_put;
    }

    public String getOss_obs_custom_domain_get() {
        return oss_obs_custom_domain_get;
    }

    public void setOss_obs_custom_domain_get(String oss_obs_custom_domain_get) {
        this.oss_obs_custom_domain_get = oss_obs_custom_domain_get;
    }

    /**
     * An int mode like loginMethod, stored and returned without checks.
     */
    public int getRegisterMethod() {
        return registerMethod;
    }

    public void setRegisterMethod(int registerMethod) {
        this.registerMethod = registerMethod;
    }

    /**
     * Uses a get prefix, unlike the is prefix on the other boolean accessors, and returns true
     * until set otherwise.
     */
    public boolean getWalletEnable() {
        return walletEnable;
    }

    public void setWalletEnable(boolean walletEnable) {
        this.walletEnable = walletEnable;
    }

    public boolean isCnSmsSendCode() {
        return cnSmsSendCode;
    }

    public void setCnSmsSendCode(boolean cnSmsSendCode) {
        this.cnSmsSendCode = cnSmsSendCode;
    }

    /**
     * Starts false, so it reads false until setNumberAccount(true) is called.
     */
    public boolean isNumberAccount() {
        return numberAccount;
    }

    public void setNumberAccount(boolean numberAccount) {
        this.numberAccount = numberAccount;
    }

    public long getMember_active_points_interval() {
        return member_active_points_interval;
    }

    public void setMember_active_points_interval(long member_active_points_interval) {
        this.member_active_points_interval = member_active_points_interval;
    }

    /**
     * Returns false unless set, matching the explicit initializer.
     */
    public boolean isInAppLiveChat() {
        return inAppLiveChat;
    }

    public void setInAppLiveChat(boolean inAppLiveChat) {
        this.inAppLiveChat = inAppLiveChat;
    }

    public String getInAppLiveChatConfig() {
        return inAppLiveChatConfig;
    }

    public void setInAppLiveChatConfig(String inAppLiveChatConfig) {
        this.inAppLiveChatConfig = inAppLiveChatConfig;
    }

    public String getInPCLiveChatConfig() {
        return inPCLiveChatConfig;
    }

    public void setInPCLiveChatConfig(String inPCLiveChatConfig) {
        this.inPCLiveChatConfig = inPCLiveChatConfig;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the nested entity reference as stored, or null; toString guards this case through
     * JsonHelper.nullSafeToString.
     */
    public NetRaceEntity getUrlEntity() {
        return urlEntity;
    }

    public void setUrlEntity(NetRaceEntity urlEntity) {
        this.urlEntity = urlEntity;
    }

    /**
     * Returns the same list object passed to setUrlList, so changes made through it show up in
     * this entity and in toString.
     */
    public List<String> getUrlList() {
        return urlList;
    }

    /**
     * Keeps the caller's list reference itself; later changes to that list by the caller are seen
     * here too.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    /**
     * Output order follows the append chain exactly, so a new field only shows up if its piece and
     * value are added to the chain.
     */
    @Override
    public String toString() {
        // 2048 is only the initial capacity; StringBuilder grows past it when the fields are long.
        // Two StringDecoder pieces come before url.
        StringBuilder builder = new StringBuilder(2048)
                .append(StringDecoder._se_v1("").intern())
                .append(StringDecoder._se_v1("").intern())
                .append(url);
        // appended after every string value
        String suffix = StringDecoder._se_v1("").intern();
        // Each String-typed value is followed by suffix, except inAppLiveChatConfig and
        // inPCLiveChatConfig. Numbers, booleans, the nested entity and the list get none. A null
        // String field is written as the text null by StringBuilder. urlEntity goes through
        // JsonHelper.nullSafeToString and urlList through JsonHelper.toQuotedJsonArray, so null in
        // either is handled by those helpers instead.
        return builder.append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(JsonHelper.nullSafeToString(urlEntity))
                .append(StringDecoder._se_v1("").intern())
                .append(JsonHelper.toQuotedJsonArray(urlList))
                .append(StringDecoder._se_v1("").intern())
                .append(loginMethod)
                .append(StringDecoder._se_v1("").intern())
                .append(allowAddFriends)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(contactsCount)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(allowBeCreateGroup)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(showUserRead)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(video_source_config_zg_appSign)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(defaultCreateGroup)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(video_source_config)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(video_source_config_zg_websocket_server_address_backup)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(projectLogo)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(maxGroupCount)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(video_source_config_zg_appId)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(video_source_config_zg_server_address)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(defaultFriendIds)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(video_source_config_zg_server_secret)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(projectName)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(video_source_config_zg_callback_secret)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_config_type)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_config_bucket_name)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_config_end_point)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_config_access_key)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_config_secret_key)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_config_region_id)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(groupMessageInterval)
                .append(StringDecoder._se_v1("").intern())
                .append(isMustInviteCode)
                .append(StringDecoder._se_v1("").intern())
                .append(groupMangerMessageRecallTime)
                .append(StringDecoder._se_v1("").intern())
                .append(messageRecallTime)
                .append(StringDecoder._se_v1("").intern())
                .append(onlyAllowAdminViewGroupPersonCount)
                .append(StringDecoder._se_v1("").intern())
                .append(enableAudioAndVideoCalls)
                .append(StringDecoder._se_v1("").intern())
                .append(profilesActive)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(verifyAppVersion)
                .append(StringDecoder._se_v1("").intern())
                .append(tenantCode)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(checkEnglishSymbol)
                .append(StringDecoder._se_v1("").intern())
                .append(captchaVersion)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(captchaChannel)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(registerMethod)
                .append(StringDecoder._se_v1("").intern())
                .append(http_dns_domain)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(android_kepplive_url)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(sys_uploadlog_domain)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_obs_bucket_name)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_obs_end_point)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_obs_custom_domain_put)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(oss_obs_custom_domain_get)
                .append(suffix)
                .append(StringDecoder._se_v1("").intern())
                .append(walletEnable)
                .append(StringDecoder._se_v1("").intern())
                .append(cnSmsSendCode)
                .append(StringDecoder._se_v1("").intern())
                .append(numberAccount)
                .append(StringDecoder._se_v1("").intern())
                .append(member_active_points_interval)
                .append(StringDecoder._se_v1("").intern())
                .append(inAppLiveChat)
                .append(StringDecoder._se_v1("").intern())
                .append(inAppLiveChatConfig)
                .append(StringDecoder._se_v1("").intern())
                .append(inPCLiveChatConfig)
                .append(StringDecoder._se_v1("").intern())
                .toString();
    }
}
