/*
 * Sends a team id with a new name and default-team flag to Api.updateTeamInfo as JSON; any field
 * whose setter is skipped stays null.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class TeamUpdateApi implements IRequestType, IRequestApi {

    /**
     * Typed String here, so the flag goes out as whatever text the caller passes rather than as a
     * number.
     */
    private String isDefaultTeam;
    private String teamId;
    private String teamName;

    public TeamUpdateApi setIsDefaultTeam(String isDefaultTeam) {
        this.isDefaultTeam = isDefaultTeam;
        return this;
    }

    public TeamUpdateApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    public TeamUpdateApi setTeamName(String teamName) {
        this.teamName = teamName;
        return this;
    }

    @Override
    public String getApi() {
        return Api.updateTeamInfo;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
