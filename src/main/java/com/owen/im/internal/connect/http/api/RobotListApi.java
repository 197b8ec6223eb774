/*
 * Requests the robot list for a group. The constructor fixes the path and the JSON parameter type,
 * and setGroupId adds the group id as the single parameter. RobotModel describes one robot: its
 * ids, creating and updating users, timestamps kept as strings, webhook details and an IP allow
 * list. The request class never refers to RobotModel, so whoever reads the reply chooses that
 * type.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

/**
 * 机器人列表
 */
public class RobotListApi extends RequestParams {

    public RobotListApi() {
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
    }

    /**
     * Returning this lets the call be chained straight after construction.
     */
    public RobotListApi setGroupId(String groupId) {
        addParam(StringDecoder._se_v1("").intern(), groupId);
        return this;
    }

    /**
     * Numeric fields use Integer and Long wrappers, so a value the reply never set reads as null
     * rather than 0. Unboxing such a getter result into int or long throws NullPointerException.
     * RobotModel has no toString override, so printing it shows the default Object text of class
     * name and hash code.
     */
    public static class RobotModel {
        /**
         * createTime and updateTime are plain strings, so no date parsing or time-zone handling
         * happens in this class.
         */
        private String createTime;
        private Long createUserId;
        private Integer deleteEditCondition;
        /**
         * enable and deleteEditCondition are Integer codes, not booleans; this class does not
         * define what each value means.
         */
        private Integer enable;
        private String groupId;
        private String headPhoto;
        private String hookUuid;
        private Integer id;
        /**
         * ipWhitelist is one String, not a list, so splitting it into separate entries is left to
         * the reader.
         */
        private String ipWhitelist;
        private String robotDesc;
        private String robotName;
        private String robotType;
        /**
         * signatureKey and webhook are stored and returned unchanged by their getters, with no
         * checks or formatting here.
         */
        private String signatureKey;
        private String updateTime;
        private Long updateUserId;
        /**
         * userUid, createUserId and updateUserId are Long, while id is Integer, so the two kinds
         * of id cannot be compared without conversion.
         */
        private Long userUid;
        private String webhook;

        public String getCreateTime() {
            return createTime;
        }

        public Long getCreateUserId() {
            return createUserId;
        }

        public Integer getDeleteEditCondition() {
            return deleteEditCondition;
        }

        public Integer getEnable() {
            return enable;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getHookUuid() {
            return hookUuid;
        }

        public Integer getId() {
            return id;
        }

        public String getIpWhitelist() {
            return ipWhitelist;
        }

        public String getRobotDesc() {
            return robotDesc;
        }

        public String getRobotName() {
            return robotName;
        }

        public String getRobotType() {
            return robotType;
        }

        public String getSignatureKey() {
            return signatureKey;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Long getUpdateUserId() {
            return updateUserId;
        }

        public Long getUserUid() {
            return userUid;
        }

        public String getWebhook() {
            return webhook;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(Long createUserId) {
            this.createUserId = createUserId;
        }

        public void setDeleteEditCondition(Integer deleteEditCondition) {
            this.deleteEditCondition = deleteEditCondition;
        }

        public void setEnable(Integer enable) {
            this.enable = enable;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setHookUuid(String hookUuid) {
            this.hookUuid = hookUuid;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIpWhitelist(String ipWhitelist) {
            this.ipWhitelist = ipWhitelist;
        }

        public void setRobotDesc(String robotDesc) {
            this.robotDesc = robotDesc;
        }

        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        public void setRobotType(String robotType) {
            this.robotType = robotType;
        }

        public void setSignatureKey(String signatureKey) {
            this.signatureKey = signatureKey;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(Long updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUserUid(Long userUid) {
            this.userUid = userUid;
        }

        public void setWebhook(String webhook) {
            this.webhook = webhook;
        }
    }

}
