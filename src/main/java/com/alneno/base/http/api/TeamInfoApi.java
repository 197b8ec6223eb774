/*
 * Sends one team id to Api.teamDetailInfo as JSON; setTeamId returns this for chaining, and the id
 * stays null if never set.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class TeamInfoApi implements IRequestType, IRequestApi {

    private String teamId;

    public TeamInfoApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    @Override
    public String getApi() {
        return Api.teamDetailInfo;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
