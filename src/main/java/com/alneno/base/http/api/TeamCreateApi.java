/*
 * Builds a JSON request for Api.createTeam from a team name, an invite code and an int
 * default-team flag; each setter returns this so calls chain.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class TeamCreateApi implements IRequestType, IRequestApi {

    private String inviteCode;
    /**
     * Stays 0 if never set, and is an int here while TeamUpdateApi takes the same flag as a
     * String.
     */
    private int isDefaultTeam;
    private String teamName;

    public TeamCreateApi setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    public TeamCreateApi setIsDefaultTeam(int isDefaultTeam) {
        this.isDefaultTeam = isDefaultTeam;
        return this;
    }

    public TeamCreateApi setTeamName(String teamName) {
        this.teamName = teamName;
        return this;
    }

    @Override
    public String getApi() {
        return Api.createTeam;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
