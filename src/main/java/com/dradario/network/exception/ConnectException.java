/*
 * An unchecked exception that carries a ConnectErrorEntity next to its message, so a caller that
 * catches it can read the structured error as well as the text. Its toString builds one string
 * from decoded literal pieces, the entity as rendered by JsonHelper.nullSafeToString, and the
 * standard IllegalStateException text.
 */
package com.dradario.network.exception;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.util.JsonHelper;

public class ConnectException extends IllegalStateException {
    /**
     * The entity can be replaced after construction through setConnectError.
     */
    private ConnectErrorEntity connectError;

    public ConnectException(String message, ConnectErrorEntity connectError) {
        super(message);
        this.connectError = connectError;
    }

    public ConnectErrorEntity getConnectError() {
        return this.connectError;
    }

    public void setConnectError(ConnectErrorEntity connectError) {
        this.connectError = connectError;
    }

    @Override
    public String toString() {
        return new StringBuilder(512)
                .append(StringDecoder._se_v1("").intern()).append(JsonHelper.nullSafeToString(this.connectError))
                .append(StringDecoder._se_v1("").intern()).append(super.toString())
                .append(StringDecoder._se_v1("").intern())
                .toString();
    }
}
