/*
 * Holds a flat set of configuration values as plain fields with getters and setters, and renders
 * almost all of them into one string. Values come in only through the setters or through Java
 * deserialization. No setter validates, converts or cross-checks its input, so each field stays
 * null, zero or false until something sets it. Several switch-like and count-like values are kept
 * as String, and whoever reads them must parse them. The only derived value is the message recall
 * window, converted from minutes to milliseconds.
 */
package com.alneno.jimsdk.model;

import apkmanager.stringen.v1.StringDecoder;

import java.io.Serializable;

/**
 * The class implements Serializable with no custom hooks, so every instance field goes into the
 * serialized form. The stream's compatibility check is derived from the class shape, so adding,
 * removing or retyping a field can stop copies saved earlier from loading.
 */
public class ConfigInfo implements Serializable {

    /**
     * Builds one string from 45 segments in a fixed order that differs from the field declaration
     * order. It covers every field except member_active_points_interval. Each value is preceded by
     * a label that StringDecoder._se_v1 returns and that is then interned. Null String fields
     * print as "null", and primitives use Java's normal string conversion.
     */
    @Override
    public String toString() {
        // The labels are decoded and interned again on every call rather than cached, so each call
        // repeats all 45 decoder calls before concatenating.
        return StringDecoder._se_v1("").intern() + loginMethod
                + StringDecoder._se_v1("").intern() + allowAddFriends + ""
                + StringDecoder._se_v1("").intern() + contactsCount + ""
                + StringDecoder._se_v1("").intern() + allowBeCreateGroup + ""
                + StringDecoder._se_v1("").intern() + showUserRead + ""
                + StringDecoder._se_v1("").intern() + video_source_config_zg_appSign + ""
                + StringDecoder._se_v1("").intern() + defaultCreateGroup + ""
                + StringDecoder._se_v1("").intern() + video_source_config + ""
                + StringDecoder._se_v1("").intern() + video_source_config_zg_websocket_server_address_backup + ""
                + StringDecoder._se_v1("").intern() + projectLogo + ""
                + StringDecoder._se_v1("").intern() + maxGroupCount + ""
                + StringDecoder._se_v1("").intern() + video_source_config_zg_appId + ""
                + StringDecoder._se_v1("").intern() + video_source_config_zg_server_address + ""
                + StringDecoder._se_v1("").intern() + defaultFriendIds + ""
                + StringDecoder._se_v1("").intern() + video_source_config_zg_server_secret + ""
                + StringDecoder._se_v1("").intern() + projectName + ""
                + StringDecoder._se_v1("").intern() + video_source_config_zg_callback_secret + ""
                + StringDecoder._se_v1("").intern() + url + ""
                + StringDecoder._se_v1("").intern() + nodeType + ""
                + StringDecoder._se_v1("").intern() + oss_config_type + ""
                + StringDecoder._se_v1("").intern() + oss_config_bucket_name + ""
                + StringDecoder._se_v1("").intern() + oss_config_end_point + ""
                + StringDecoder._se_v1("").intern() + oss_config_access_key + ""
                + StringDecoder._se_v1("").intern() + oss_config_secret_key + ""
                + StringDecoder._se_v1("").intern() + oss_config_region_id + ""
                + StringDecoder._se_v1("").intern() + groupMessageInterval
                + StringDecoder._se_v1("").intern() + isMustInviteCode
                + StringDecoder._se_v1("").intern() + groupMangerMessageRecallTime
                + StringDecoder._se_v1("").intern() + messageRecallTime
                + StringDecoder._se_v1("").intern() + onlyAllowAdminViewGroupPersonCount
                + StringDecoder._se_v1("").intern() + enableAudioAndVideoCalls
                + StringDecoder._se_v1("").intern() + profilesActive + ""
                + StringDecoder._se_v1("").intern() + verifyAppVersion
                + StringDecoder._se_v1("").intern() + tenantCode + ""
                + StringDecoder._se_v1("").intern() + checkEnglishSymbol
                + StringDecoder._se_v1("").intern() + captchaVersion + ""
                + StringDecoder._se_v1("").intern() + registerMethod
                + StringDecoder._se_v1("").intern() + http_dns_domain + ""
                + StringDecoder._se_v1("").intern() + android_kepplive_url + ""
                + StringDecoder._se_v1("").intern() + sys_uploadlog_domain + ""
                + StringDecoder._se_v1("").intern() + oss_obs_bucket_name + ""
                + StringDecoder._se_v1("").intern() + oss_obs_end_point + ""
                + StringDecoder._se_v1("").intern() + oss_obs_custom_domain_put + ""
                + StringDecoder._se_v1("").intern() + oss_obs_custom_domain_get + "";
    }

    /**
     * Kept as a raw int code with no named values in this class, so an instance that was never set
     * reads 0.
     */
    private int loginMethod;
    /**
     * This field and the three after it hold yes/no or count settings as String. A caller must
     * handle null for an unset value and text that does not parse, before treating the value as a
     * flag or number.
     */
    private String allowAddFriends;
    private String contactsCount;
    private String allowBeCreateGroup;
    private String showUserRead;
    /**
     * The video_source_config_zg_ fields are independent strings. None is derived from
     * video_source_config or checked against it, so they must be set one by one.
     */
    private String video_source_config_zg_appSign;
    private String defaultCreateGroup;
    private String video_source_config;
    private String video_source_config_zg_websocket_server_address_backup;
    private String projectLogo;
    /**
     * Held as text, so a caller converts it, for example "500" to 500, and gets null if it was
     * never set.
     */
    private String maxGroupCount;//群最大数
    private String video_source_config_zg_appId;
    private String video_source_config_zg_server_address;
    private String defaultFriendIds;
    private String video_source_config_zg_server_secret;
    private String projectName;
    private String video_source_config_zg_callback_secret;
    private String url;
    /**
     * The setter below stores any String here unchanged, so nothing in this class checks the value
     * against the annotation.
     */
    @NodeType
    private String nodeType;
    /**
     * The oss_config_ group and the oss_obs_ group further down are separate sets of storage
     * settings. No accessor reads one group to fill the other.
     */
    private String oss_config_type;
    private String oss_config_bucket_name;
    private String oss_config_end_point;
    private String oss_config_access_key;
    private String oss_config_secret_key;
    private String oss_config_region_id;
    /**
     * Stored exactly as given. Unlike messageRecallTime, there is no helper here that converts it
     * to another unit.
     */
    private long groupMessageInterval;// 群组消息发送间隔
    /**
     * Stored as an int flag, so 0 is both the unset state and whatever meaning the caller gives to
     * 0.
     */
    private int  isMustInviteCode;//是否必须要输入邀请码
    private int groupMangerMessageRecallTime; // 群组主管理员可撤回时间
    /**
     * This is the only field with a derived accessor, getMessageRecallTimeMilli, which turns these
     * minutes into milliseconds.
     */
    private long messageRecallTime; // 可撤回时间  单位：分钟
    private int onlyAllowAdminViewGroupPersonCount;//仅允许群管理员查看群列表 超最大群人数
    private int enableAudioAndVideoCalls; //音视频功能开关
    private String profilesActive;//哪个环境
    /**
     * This field and checkEnglishSymbol are the only two with initializers. A freshly constructed
     * instance therefore reports true for both until a setter passes false.
     */
    private boolean verifyAppVersion = true; //是否进行验证app 使用版本
    private String tenantCode;  // 租户code
    private boolean checkEnglishSymbol = true; //是否验证英文和符号
    private String captchaVersion;//验证码版本
    private int registerMethod;// 注册方式
    private String http_dns_domain;//httpdns 地址
    private String android_kepplive_url ;//android  保活设置 跳转地址
    private String sys_uploadlog_domain ;
    private String oss_obs_bucket_name ;
    private String oss_obs_end_point ;
    private String oss_obs_custom_domain_put ; //上传 域名
    private String oss_obs_custom_domain_get;// 下载域名
    /**
     * This is the only field left out of toString, so its value never appears in that string.
     */
    private long member_active_points_interval;

    /**获取群消息发送间隔*/
    public long getGroupMessageInterval() {
        return groupMessageInterval;
    }
    /**
     * The getter and setter pass the int through unchanged. Any value, including negatives, is
     * accepted.
     */
    public int getIsMustInviteCode() {
        return isMustInviteCode;
    }
    public void setIsMustInviteCode(int isMustInviteCode) {
        this.isMustInviteCode = isMustInviteCode;
    }

    /**群最大数*/
    public String getMaxGroupCount() {
        return maxGroupCount;
    }
    /**群最大数*/
    public void setMaxGroupCount(String maxGroupCount) {
        this.maxGroupCount = maxGroupCount;
    }

    /**群默认创建群ID*/
    public String getDefaultCreateGroup() {
        return defaultCreateGroup;
    }

    /**
     * The value is stored as a single String. Any splitting into several ids is up to the caller.
     */
    public void setDefaultCreateGroup(String defaultCreateGroup) {
        this.defaultCreateGroup = defaultCreateGroup;
    }
    /**默认好友*/
    public String getDefaultFriendIds() {
        return defaultFriendIds;
    }
    /**默认好友*/
    public void setDefaultFriendIds(String defaultFriendIds) {
        this.defaultFriendIds = defaultFriendIds;
    }
    /**是否显示已读*/
    public String getShowUserRead() {
        return showUserRead;
    }
    /**是否显示已读*/
    public void setShowUserRead(String showUserRead) {
        this.showUserRead = showUserRead;
    }
    /**联系人数量*/
    public String getContactsCount() {
        return contactsCount;
    }
    /**联系人数量*/
    public void setContactsCount(String contactsCount) {
        this.contactsCount = contactsCount;
    }
    /**是否能被创建群*/
    public String getAllowBeCreateGroup() {
        return allowBeCreateGroup;
    }
    /**是否能被创建群*/
    public void setAllowBeCreateGroup(String allowBeCreateGroup) {
        this.allowBeCreateGroup = allowBeCreateGroup;
    }
    /**是否可以添加好友*/
    public String getAllowAddFriends() {
        return allowAddFriends;
    }
    /**是否可以添加好友*/
    public void setAllowAddFriends(String allowAddFriends) {
        this.allowAddFriends = allowAddFriends;
    }
    /**登录方式*/
    public int getLoginMethod() {
        return loginMethod;
    }
    /**登录方式*/
    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    /**
     * This accessor and the ones below it for the video source settings copy references straight
     * into and out of the fields. Setting one never clears or updates another.
     */
    public String getVideo_source_config() {
        return video_source_config;
    }

    public void setVideo_source_config(String video_source_config) {
        this.video_source_config = video_source_config;
    }

    public String getVideo_source_config_zg_appId() {
        return video_source_config_zg_appId;
    }

    public void setVideo_source_config_zg_appId(String video_source_config_zg_appId) {
        this.video_source_config_zg_appId = video_source_config_zg_appId;
    }

    public String getVideo_source_config_zg_appSign() {
        return video_source_config_zg_appSign;
    }

    public void setVideo_source_config_zg_appSign(String video_source_config_zg_appSign) {
        this.video_source_config_zg_appSign = video_source_config_zg_appSign;
    }

    public String getVideo_source_config_zg_server_address() {
        return video_source_config_zg_server_address;
    }

    public void setVideo_source_config_zg_server_address(String video_source_config_zg_server_address) {
        this.video_source_config_zg_server_address = video_source_config_zg_server_address;
    }

    public String getVideo_source_config_zg_server_secret() {
        return video_source_config_zg_server_secret;
    }

    public void setVideo_source_config_zg_server_secret(String video_source_config_zg_server_secret) {
        this.video_source_config_zg_server_secret = video_source_config_zg_server_secret;
    }

    public String getVideo_source_config_zg_callback_secret() {
        return video_source_config_zg_callback_secret;
    }

    public void setVideo_source_config_zg_callback_secret(String video_source_config_zg_callback_secret) {
        this.video_source_config_zg_callback_secret = video_source_config_zg_callback_secret;
    }

    public String getVideo_source_config_zg_websocket_server_address_backup() {
        return video_source_config_zg_websocket_server_address_backup;
    }

    public void setVideo_source_config_zg_websocket_server_address_backup(String video_source_config_zg_websocket_server_address_backup) {
        this.video_source_config_zg_websocket_server_address_backup = video_source_config_zg_websocket_server_address_backup;
    }

    /**
     * The url is stored as given, with no format check or normalization.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The value is returned exactly as stored, so it is null until setNodeType runs.
     */
    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Here the setter is declared before the getter, unlike most pairs. The behavior is the same
     * plain field assignment.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    /**
     * These accessors, down to the region id, serve the oss_config_ fields. The two key fields are
     * returned as stored, so anything reading them gets the raw values.
     */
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
     * This setter belongs with getGroupMessageInterval near the top. The long is stored as given,
     * and negatives are accepted.
     */
    public void setGroupMessageInterval(long groupMessageInterval) {
        this.groupMessageInterval = groupMessageInterval;
    }

    /**
     * Despite its name, this is stored as an int while messageRecallTime is a long, so the two
     * recall settings cannot be mixed freely without casting.
     */
    public int getGroupMangerMessageRecallTime() {
        return groupMangerMessageRecallTime;
    }

    /**群组主管理员可撤回时间*/
    public void setGroupMangerMessageRecallTime(int groupMangerMessageRecallTime) {
        this.groupMangerMessageRecallTime = groupMangerMessageRecallTime;
    }

    /**
     * Returns the raw minutes. Use getMessageRecallTimeMilli when milliseconds are needed.
     */
    public long getMessageRecallTime() {
        return messageRecallTime;
    }


    /**
     * Multiplies the stored minutes by 60 and then by 1000 in long arithmetic, because the field
     * is long. For example, 5 gives 300000 and 2 gives 120000. Zero gives 0, a negative stays
     * negative, and the product only overflows past about 1.5e14 minutes.
     */
    public long getMessageRecallTimeMilli() {
        return messageRecallTime * 60 * 1000;
    }


    /**可撤回时间  单位：分钟*/
    public void setMessageRecallTime(long messageRecallTime) {
        this.messageRecallTime = messageRecallTime;
    }

    /**仅允许群管理员查看群列表 超最大群人数*/
    public int getOnlyAllowAdminViewGroupPersonCount() {
        return onlyAllowAdminViewGroupPersonCount;
    }

    /**仅允许群管理员查看群列表 超最大群人数*/
    public void setOnlyAllowAdminViewGroupPersonCount(int onlyAllowAdminViewGroupPersonCount) {
        this.onlyAllowAdminViewGroupPersonCount = onlyAllowAdminViewGroupPersonCount;
    }

    /**获取 音视频功能开关 */
    public int getEnableAudioAndVideoCalls() {
        return enableAudioAndVideoCalls;
    }

    /**音视频功能开关*/
    public void setEnableAudioAndVideoCalls(int enableAudioAndVideoCalls) {
        this.enableAudioAndVideoCalls = enableAudioAndVideoCalls;
    }

    /**获取 哪个环境*/
    public String getProfilesActive() {
        return profilesActive;
    }

    /**设置 哪个环境*/
    public void setProfilesActive(String profilesActive) {
        this.profilesActive = profilesActive;
    }

    /**是否进行验证app 使用版本*/
    public boolean isVerifyAppVersion() {
        return verifyAppVersion;
    }

    /**是否进行验证app 使用版本*/
    public void setVerifyAppVersion(boolean verifyAppVersion) {
        this.verifyAppVersion = verifyAppVersion;
    }

    /**获取 租户code */
    public String getTenantCode() {
        return tenantCode;
    }

    /**设置 租户code */
    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * This reads true until set otherwise, because of the field initializer.
     */
    public boolean isCheckEnglishSymbol() {
        return checkEnglishSymbol;
    }

    public void setCheckEnglishSymbol(boolean checkEnglishSymbol) {
        this.checkEnglishSymbol = checkEnglishSymbol;
    }

    /**
     * The version is a free-form String, with no check against known versions.
     */
    public String getCaptchaVersion() {
        return captchaVersion;
    }

    public void setCaptchaVersion(String captchaVersion) {
        this.captchaVersion = captchaVersion;
    }

    /**注册方式*/
    public int getRegisterMethod() {
        return registerMethod;
    }

    /**注册方式*/
    public void setRegisterMethod(int registerMethod) {
        this.registerMethod = registerMethod;
    }

    /**
     * The accessor names are camelCase while the field is snake_case. Code that maps by property
     * name sees HttpDnsDomain, while code that maps by field name sees http_dns_domain.
     */
    public String getHttpDnsDomain() {
        return http_dns_domain;
    }
    /**httpdns 地址*/
    public void setHttpDnsDomain(String http_dns_domain) {
        this.http_dns_domain = http_dns_domain;
    }
    /**android  保活设置 跳转地址*/
    public String getAndroidKeppliveUrl() {
        return android_kepplive_url;
    }
    /**android  保活设置 跳转地址*/
    public void setAndroidKeppliveUrl(String android_kepplive_url) {
        this.android_kepplive_url = android_kepplive_url;
    }
    /**
     * The same camelCase-accessor and snake_case-field split applies here and to the keep-alive
     * URL accessors above.
     */
    public String getSysUploadlogDomain() {
        return sys_uploadlog_domain;
    }
    public void setSysUploadlogDomain(String sys_uploadlog_domain) {
        this.sys_uploadlog_domain = sys_uploadlog_domain;
    }
    /**
     * This and the following accessors serve the oss_obs_ fields, which are independent of the
     * oss_config_ fields. The upload and download domains are kept separately, so setting one
     * leaves the other unchanged.
     */
    public String getOss_obs_bucket_name() {
        return oss_obs_bucket_name;
    }
    public void setOss_obs_bucket_name(String oss_obs_bucket_name) {
        this.oss_obs_bucket_name = oss_obs_bucket_name;
    }
    /**oss_obs_end_point*/
    public String getOss_obs_end_point() {
        return oss_obs_end_point;
    }
    /**oss_obs_end_point*/
    public void setOss_obs_end_point(String oss_obs_end_point) {
        this.oss_obs_end_point = oss_obs_end_point;
    }
    /**上传 域名*/
    public String getOss_obs_custom_domain_put() {
        return oss_obs_custom_domain_put;
    }
    /*上传 域名*/
    public void setOss_obs_custom_domain_put(String oss_obs_custom_domain_put) {
        this.oss_obs_custom_domain_put = oss_obs_custom_domain_put;
    }
    /**下载域名*/
    public String getOss_obs_custom_domain_get() {
        return oss_obs_custom_domain_get;
    }
    /**下载域名*/
    public void setOss_obs_custom_domain_get(String oss_obs_custom_domain_get) {
        this.oss_obs_custom_domain_get = oss_obs_custom_domain_get;
    }

    /**
     * These accessors are the only way to read or change this interval. It does not appear in
     * toString.
     */
    public long getMember_active_points_interval() {
        return member_active_points_interval;
    }

    public void setMember_active_points_interval(long member_active_points_interval) {
        this.member_active_points_interval = member_active_points_interval;
    }
}
