/*
 * An unchecked exception that carries an error-type string next to its message. The type starts as
 * an empty string, not null, and changes only through setErrorType, so an instance built by the
 * constructor alone reports an empty type.
 */
package com.dradario.network.exception;

import apkmanager.stringen.v1.StringDecoder;

public class RaceException extends IllegalStateException {
    private String errorType = "";

    public RaceException(String message) {
        super(message);
    }

    public String getErrorType() {
        return this.errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        // The error type and the standard exception text are placed between decoded literal
        // pieces; 128 is only the starting capacity, and the builder grows as needed.
        sb.append(StringDecoder._se_v1("").intern())
                .append(this.errorType)
                .append(StringDecoder._se_v1("").intern())
                .append(super.toString())
                .append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }
}
