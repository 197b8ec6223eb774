/*
 * Requests node information from Api.getNodeInfo with a JSON body and no parameters of its own.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GetNodeInfoApi implements IRequestType, IRequestApi {

    @Override
    public String getApi() {
        return Api.getNodeInfo;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
