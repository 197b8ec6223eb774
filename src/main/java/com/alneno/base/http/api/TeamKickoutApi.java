/*
 * Pairs a member id with a team id for the Api.kickTeam endpoint, sent as JSON. Both setters
 * chain, and neither checks for null, so an unset id is simply left null.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class TeamKickoutApi implements IRequestApi, IRequestType {

    private String memberId;
    private String teamId;

    public TeamKickoutApi setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public TeamKickoutApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    @Override
    public String getApi() {
        return Api.kickTeam;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
