/*
 * Holds the relative endpoint paths used by the request classes, grouped under prefixes such as
 * /auth, /biz and /zim-file. Most are assembled by joining literal pieces when the class loads;
 * for example, "/biz/system" + "/v2/getSystemConfig" gives "/biz/system/v2/getSystemConfig". Many
 * fields are public and not final, so any code can reassign them at runtime and later reads see
 * the new value. The final ones are fixed.
 */
package com.alneno.base.http.api;

public class Api {
    /**
     * Read by AuthLoginApi.getApi() on each call, so a reassignment here changes the path of later
     * login requests.
     */
    public static String authLogin = "/auth"
            + "" + "/web/login/scanEwmLogin";
    public static String loginType = "/auth"
            + "" + "/account/getLoginTypes";
    public static String getConfig = "/biz/system"
            + "/v2/getSystemConfig";
    public static String health = "";
    public static String getUserAuthority = "/biz/user"
            + "/getUserAuthority";
    public static String sensitiveApi = "/biz/sensitive"
            + "/v2/update";
    public static String getEncryptKey = "/auth" + "/account" + "/v2/generateEncryptKey";//密码加密的密钥
    public static String userPswExist = "/auth" + "/account" + "/v2/checkUser";//账号是否存在
    /**
     * Read by CheckPwdApi.getApi().
     */
    public static String checkUserPassword = "/auth" + "" + "/user/checkUserPassword";//验证「原密码」是否正确
    public static String inviteApi = "/biz"
            + "/invitation/userInfo";
    public static String teamList = "/biz"
            + "/team/teamList";
    public static String teamDetailInfo = "/biz"
            + "/team/info";
    public static String teamShare = "/biz"
            + "/team/share";
    public static String defaultTeamShare = "/biz"
            + "/team/defaultShare";
    public static String teamHomeInfo = "/biz"
            + "/team/home/v2";
    public static String createTeam = "/biz"
            + "/team/createTeam";
    public static String translateTo = "/biz"
            + "/translate/translate";
    public static String updateTeamInfo = "/biz"
            + "/team/update";
    public static String kickTeam = "/biz"
            + "/team/kickTeam";

    public static String teamMemberList = "/biz"
            + "/team/memberList";
    public static String teamInviteCodeRandom = "/biz"
            + "/team/getRandomCode";
    public static String refreshIMToken = "/auth"
            + "" + "/account/autoImToken";

    public static String collectAdd = "/biz"
            + "/collect/save";
    public static String collectDelete = "/biz"
            + "/collect/delete";
    public static String collectList = "/biz"
            + "/collect/pageList";
    public static String collectDetail = "/biz"
            + "/collect/details";
    /**
     * Read by CheckWeakPassApi.getApi().
     */
    public static String weakPasswordCheck = "/auth" + "" + "/account/checkPassword";
    public static String getStsToken = "/zim-file/file"
            + "/v1/getSTS";
    /**
     * Package-private, unlike the other fields, so only classes in com.alneno.base.http.api can
     * read it.
     */
    static final String messageForward = "/biz"
            + "/message/messageForwarding";
    public static final String update = "/biz/system"
            + "/v2/getLatestVersion";
    public static String serverComplain = "/biz"
            + "/feedback/addCompanyFeedBack";
    public static String systemComplain = "/biz"
            + "/feedback/addFeedBack";
    /**
     * This and the upper-case fields that follow are final, so their paths cannot be reassigned at
     * runtime.
     */
    public static final String USER_INFO = "/biz/user/userInfo";

    public static final String BLACK_CHECK = "/biz/friend/blackState";

    public static final String BLACKLIST_OPERATE = "/biz/friend/friendBlack";

    public static final String SEND_APPLY = "/biz/friend/addFriend";

    public static final String checkBanInfo = "/auth/account/checkBanInfo";
    public static final String applyUnban = "/auth/account/applyUnban";
    public static final String accountCurfew = "/auth/account/curfew";
    public static final String getUserRoleAuthorityList = "/biz/user/getUserRoleAuthorityList";

    public static String quickWebCreate = "/biz" + "/quickApps/createQuickApp";
    public static String quickWebUpdate = "/biz" + "/quickApps/updateQuickApp";
    public static String quickWebDelete = "/biz" + "/quickApps/deleteQuickApp";
    public static String quickWebGetList = "/biz" + "/quickApps/selectQuickApps";
    public static String quickWebGetDetail = "/biz" + "/quickApps/getQuickAppById";

    public static String groupActiveConfiguration = "/biz" + "/group/activity/config/get";

    public static final String dnsReport = "/biz/dns/report";

    public static final String errorAdd = "/biz/error/add";

    public static String getNodeInfo = "";
    /**
     * Unlike most of the fields above, the QR and group paths from here on are declared final.
     */
    public final static String createQrCode = "/biz/scan/createScanContent/v2";
    public final static String resolverQrCode = "/biz" + "/scan/group/readScanContent";
    public static final String systemSettingInfo = "/biz" + "/system/getSystemSetByuId";//获取账户系统设置信息
    public final static String joinGroup = "/biz" + "/group/groupMemberApplyJoin";

    public final static String getRoleConfig = "/biz/system/getRoleConfig";
    public final static String getTranslateConfig = "/biz/userTranslate/all";
    public final static String uploadTranslateConfig = "/biz/userTranslate/uploadConfig";
}
