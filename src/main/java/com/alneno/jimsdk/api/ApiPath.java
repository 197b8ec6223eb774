/*
 * Central table of relative HTTP endpoint paths for the SDK's request classes, each of which
 * returns one from getApi; for example TranslateGetChannelAndLanguageListApi returns
 * translateGetChannelAndLanguageList.
 */
package com.alneno.jimsdk.api;

public class ApiPath {

    //刷新token
    public static String refreshIMToken = "/auth/account/autoImToken";

    //获取群成员信息
    static final String groupGetMemberInfo = "/biz/groupMember/getMemberByGidUid";
    //机器人列表
    public static final String robotList = "/biz/robots/list";
    //获取StsTokn
    public static String getStsToken = "/zim-file/file/v1/getSTS";
    //刷新token
    public static final String refreshToken = "/auth/account/v2/autoToken";
    //获取通话参数
    static final String groupGetChatCall = "/phone/group/getChatCall";
    //添加错误日志
    public static final String errorAdd = "/biz/error/add";
    //删除历史信息
    public static final String messageDelHistoryMessage = "/biz/message/delHistoryMessage";

    //好友推荐
    public static final String friendRecommend = "/biz/friend/recommentFriend";
    //个人信息
    public static final String USER_INFO = "/biz/user/userInfo";

    /**
     * Not final, so any code can reassign it at runtime, and the translate request picks up the
     * new value on its next getApi call.
     */
    public static String translateGetChannelAndLanguageList = "/biz/translate/channelConfig";
}
