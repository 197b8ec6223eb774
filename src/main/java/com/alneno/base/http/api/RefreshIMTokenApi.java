/*
 * Describes a JSON request to the path in Api.refreshIMToken, with a single userUid field as its
 * body content.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class RefreshIMTokenApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return Api.refreshIMToken;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String userUid;
}
