package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api;

/**
 * 我的模块 API 路径配置
 */
public final class ApiPath {

    /**
     * 修改登录密码
     */
    public static String updatePwd = "/auth/user/resetPassword";

    /**
     * 黑名单列表
     */
    public static String blackList = "/biz/friend/friendBlackList";

    /**
     * 设置显示离线状态
     */
    public static String setShowOffLineStatus = "/biz/user/setShowOffLineStatus";

    /**
     * 签到配置/详情: 当月
     */
    public static String signInConfig = "/biz/signInRecord/signConfig";

    /**
     * 每日签到
     */
    public static String signInToday = "/biz/signInRecord/sign";

    /**
     * 签到记录-月份提交
     */
    public static String signInGetRecords = "/biz/signInRecord/getMonthSignInRecord";

    /**
     * 积分-月份提交
     */
    public static String signInGetPointRecords = "/biz/signInRecord/getMonthPointsDetails";

    /**
     * 获取签到详情信息
     */
    public static String signInGetInfo = "";



    /**
     * 系统设置
     */
    public static String updateSystemSetting = "/biz/system/setSystemSet";

    /**
     * 更新头像
     */
    public static String updateAvatar= "/biz/user/updateAvatar";

    /**
     * 更新昵称
     */
    public static String updateNickname = "/biz/user/updateNickname";

    /**
     * 更新用户名
     */
    public static String updateUserName = "/biz/user/updateUserName";






    /**
     * 获取字符模式绑定账号信息: /biz/translate/account/info
     */
    public static String characterAccountGetInfo = "/biz/translate/account/info";

    /**
     * 注册并绑定字符模式账号: /biz/translate/register
     */
    public static String characterAccountRegister = "/biz/translate/register";

    /**
     * 绑定户名字符模式账号: /biz/translate/binding
     */
    public static String characterAccountBind = "/biz/translate/binding";

    /**
     * 注销解绑字符模式账号: /biz/translate/unbinding
     */
    public static String characterAccountUnBind = "/biz/translate/unbinding";







    /**
     * 账号注销: /auth/account/accountClose
     */
    public static String accountClose = "/auth/account/accountClose";


    /**
     * 保存安全码: /auth/user/security/saveSecurityCode
     */
    public static final String saveSecurityCode = "/auth/user/security/saveSecurityCode";

    /**
     * 更新安全码: /auth/user/security/updateSecurityCode
     */
    public static final String updateSecurityCode = "/auth/user/security/updateSecurityCode";

    /**
     * 删除安全码: /auth/user/security/closeSecurityCode
     */
    public static final String closeSecurityCode = "/auth/user/security/closeSecurityCode";

    /**
     * 获取翻译模板配置: /biz/userTranslateDefault
     */
    public static final String getUserTranslateDefault = "/biz/userTranslateDefault";

    /**
     * 保存翻译模板配置: /biz/userTranslateDefault/upload
     */
    public static final String userTranslateDefault = "/biz/userTranslateDefault/upload";
}
