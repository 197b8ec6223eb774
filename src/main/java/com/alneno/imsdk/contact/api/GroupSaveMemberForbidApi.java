/*
 * Describes a JSON request that applies a forbid operation to listed members of a group, sent by
 * userUid with an operationType and an expireTime. Response holds the reply's start and end times,
 * each as a string and as a long, plus two int flags. It exposes them only through toString.
 */
package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.ArrayList;

public class GroupSaveMemberForbidApi implements IRequestApi, IRequestType {

    /**
     * expireTime and operationType are primitive ints, so skipping their setters sends 0.
     */
    private int expireTime;
    private ArrayList<String> forbidUidList;
    private String groupId;
    private int operationType;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSaveMemberForbidApi setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * Takes a raw ArrayList and stores it as ArrayList<String>, so the elements are expected to be
     * uid strings.
     */
    public GroupSaveMemberForbidApi setForbidUidList(ArrayList forbidUidList) {
        this.forbidUidList = forbidUidList;
        return this;
    }

    public GroupSaveMemberForbidApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupSaveMemberForbidApi setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public GroupSaveMemberForbidApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    public static class Response {

        private String endTime;

        private long endTimeMilli;

        private int isGroupChat;

        private int isGroupForbid;

        private String startTime;

        private long startTimeMilli;

        /**
         * Prints the two millisecond values first, then the two string times, then the two int
         * flags.
         */
        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern()+ endTimeMilli + StringDecoder._se_v1("").intern()+ startTimeMilli + StringDecoder._se_v1("").intern()+ endTime +"" + StringDecoder._se_v1("").intern()+ startTime +"" + StringDecoder._se_v1("").intern()+ isGroupChat + StringDecoder._se_v1("").intern()+ isGroupForbid +"";
        }
    }
}
