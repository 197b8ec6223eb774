/*
 * Builds the protobuf messages the connection sends. The auth message carries the core's token,
 * user, org, device id, app version and login IP, and the ping carries the user id. Each message
 * gets a fresh id from IDGenerator.generateMsgId.
 */
package com.owen.im.internal.tool;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.AppUtils;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.proto.message.IMAuthMessage;
import com.owen.im.proto.message.IMPingMessage;

public class MessageFactory {


    /**
     * Returns null when there is no core or user id, so callers must check before sending. Missing
     * org, token or login IP become empty strings.
     */
    public static IMAuthMessage buildAuthMessage(IMCore core) {
        String userId = core == null ? "" : core.getUserId();
        // 检测userId是否存在
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        String uuid = core == null ? "" : core.getDeviceId();
        return IMAuthMessage.newBuilder()
                .setMsgId(IDGenerator.generateMsgId())
                .setToken(core == null ? "" : core.getToken())
                .setUserId(core == null ? "" : core.getUserId())
                .setDeviceType(H9036c7ab._se_v1("").intern())
                .setOrgName(core == null ? "" : core.getOrgName())
                .setDeviceUuid(uuid)
                .setVersionNumber(AppUtils.getAppVersionName() + H9036c7ab._se_v1("").intern() + AppUtils.getAppVersionCode())
                .setLoginIp(core == null || TextUtils.isEmpty(core.getLoginIp()) ? "" : core.getLoginIp())
                .build();
    }
    /**
     * Unlike auth, a ping is built even without a user, using an empty user id.
     */
    public static  IMPingMessage buildPingMessage(IMCore core) {
        String userId = core == null ? "" : core.getUserId();
        return IMPingMessage.newBuilder().setMsgId(IDGenerator.generateMsgId()).setUserId(userId == null ? "" : userId).build();
    }

}
