/*
 * Defines int codes for why a send failed and maps each code to a display text through
 * getReasonText. The constructor is private, so the class is used only through its static members.
 */
package com.owen.im.internal.connect.enums;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Codes for the reasons a message failed to send.
 */
public final class SendFailureReason {

    /**
     * The codes run without gaps from 0 to 15. A new code needs its own case in getReasonText, or
     * it falls through to the UNKNOWN text.
     */
    public static final int UNKNOWN = 0;
    public static final int NETWORK_UNAVAILABLE = 1;
    public static final int CONNECTION_NOT_READY = 2;
    public static final int TIMEOUT = 3;
    public static final int SERVER_REJECTED = 4;
    public static final int INVALID_RESPONSE = 5;
    public static final int UPLOAD = 6;
    public static final int TRANSLATION = 7;
    public static final int CONNECTION_LOST = 8;
    public static final int FILE_MISSING = 9;
    public static final int FILE_TOO_LARGE = 10;
    public static final int RATE_LIMITED = 11;
    public static final int ENCRYPTION = 12;
    public static final int GROUP_MUTED = 13;
    public static final int GROUP_UNAVAILABLE = 14;
    public static final int NOT_GROUP_MEMBER = 15;

    private SendFailureReason() {
    }

    /**
     * Each listed code returns its own text from StringDecoder, passed through intern() so that
     * equal texts come back as the same String instance. UNKNOWN shares the default branch, so 0
     * and any value outside 0 to 15, such as -1 or 16, all get the same text as UNKNOWN.
     */
    public static String getReasonText(int reason) {
        switch (reason) {
            case NETWORK_UNAVAILABLE:
                return StringDecoder._se_v1("").intern();
            case CONNECTION_NOT_READY:
                return StringDecoder._se_v1("").intern();
            case TIMEOUT:
                return StringDecoder._se_v1("").intern();
            case SERVER_REJECTED:
                return StringDecoder._se_v1("").intern();
            case INVALID_RESPONSE:
                return StringDecoder._se_v1("").intern();
            case UPLOAD:
                return StringDecoder._se_v1("").intern();
            case TRANSLATION:
                return StringDecoder._se_v1("").intern();
            case CONNECTION_LOST:
                return StringDecoder._se_v1("").intern();
            case FILE_MISSING:
                return StringDecoder._se_v1("").intern();
            case FILE_TOO_LARGE:
                return StringDecoder._se_v1("").intern();
            case RATE_LIMITED:
                return StringDecoder._se_v1("").intern();
            case ENCRYPTION:
                return StringDecoder._se_v1("").intern();
            case GROUP_MUTED:
                return StringDecoder._se_v1("").intern();
            case GROUP_UNAVAILABLE:
                return StringDecoder._se_v1("").intern();
            case NOT_GROUP_MEMBER:
                return StringDecoder._se_v1("").intern();
            case UNKNOWN:
            default:
                return StringDecoder._se_v1("").intern();
        }
    }
}
