/*
 * Requests the encryption key from Api.getEncryptKey; it carries no fields and declares a form
 * body rather than JSON.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class EncryptApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return Api.getEncryptKey;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }
}
