/*
 * Sends one user uid to Api.teamHomeInfo as JSON; the chained setter is the only way to fill it,
 * and the uid stays null if never set.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class TeamHomeInfoApi implements IRequestType, IRequestApi {

    private String userUid;

    public TeamHomeInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return Api.teamHomeInfo;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
