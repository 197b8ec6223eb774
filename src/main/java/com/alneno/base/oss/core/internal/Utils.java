/*
 * Reflection helpers that reach an Application through a class loaded by name, plus a per-type
 * value lookup and file-name extraction. getApplication first resolves an instance of that class
 * through resolveInstance, which tries a static field and then a static no-argument method. It
 * then calls a getter on that instance and casts the result. Exceptions from these reflective
 * steps are caught and turned into null returns: the resolve steps log through
 * SentryLogcatAdapter, and getApplication prints the stack trace.
 */
package com.alneno.base.oss.core.internal;

import android.app.Application;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Utils {

    /**
     * A null static field value is treated like a failure, so the method lookup is tried next.
     */
    public static Object resolveInstance() {
        Object instanceField = getInstanceField();
        if (instanceField != null) {
            return instanceField;
        }
        return getInstanceMethod();
    }

    public static Object getInstanceField() {
        try {
            Class<?> targetClass = Class.forName(StringDecoder._se_v1("").intern());
            Field instanceField = targetClass.getDeclaredField(StringDecoder._se_v1("").intern());
            // getDeclaredField plus setAccessible lets a non-public field be read, and the null
            // argument to get works only because the field is static.
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            return instance;
        } catch (Exception e) {
            String message = StringDecoder._se_v1("").intern() + e.getMessage();
            SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), message);
        }
        return null;
    }

    /**
     * getMethod finds only public methods, and invoke with a null target needs the method to be
     * static with no parameters.
     */
    public static Object getInstanceMethod() {
        try {
            Class<?> targetClass = Class.forName(StringDecoder._se_v1("").intern());
            Method instanceMethod = targetClass.getMethod(StringDecoder._se_v1("").intern());
            Object instance = instanceMethod.invoke(null);
            return instance;
        } catch (Exception e) {
            String message = StringDecoder._se_v1("").intern() + e.getMessage();
            SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), message);
        }
        return null;
    }

    /**
     * Any exception, including a ClassCastException when the getter returns something other than
     * an Application, ends in a null return.
     */
    public static Application getApplication() {
        Application application = null;
        try {
            Class<?> targetClass = Class.forName(StringDecoder._se_v1("").intern());
            Object instance = Utils.resolveInstance();
            if (instance == null) {
                return null;
            }
            Method applicationGetter = targetClass.getMethod(StringDecoder._se_v1("").intern());
            Object app = applicationGetter.invoke(instance);
            if (app == null) {
                return null;
            }
            application = (Application) app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    /**
     * Returns one of two values for a known OSS type, chosen by isEndpoint, or an empty string for
     * any unknown type; a null type throws NullPointerException at hashCode.
     */
    public static String selectValue(String ossType, boolean isEndpoint) {
        // Matches the type by hash first, then by equality
        int typeIndex = -1;
        switch (ossType.hashCode()) {
            case 48:
                // A different string that shares this hash fails the equals check, so typeIndex
                // stays -1 and the result is an empty string.
                if (!ossType.equals(StringDecoder._se_v1("").intern())) {
                    break;
                }
                typeIndex = 0;
                break;
            case 49:
                if (!ossType.equals(StringDecoder._se_v1("").intern())) {
                    break;
                }
                typeIndex = 1;
                break;
            case 50:
                if (!ossType.equals(StringDecoder._se_v1("").intern())) {
                    break;
                }
                typeIndex = 2;
                break;
            case 51:
                if (!ossType.equals(StringDecoder._se_v1("").intern())) {
                    break;
                }
                typeIndex = 3;
                break;
            case 52:
                if (!ossType.equals(StringDecoder._se_v1("").intern())) {
                    break;
                }
                typeIndex = 4;
                break;
            default:
                break;
        }
        switch (typeIndex) {
            case 0: {
                return isEndpoint ? StringDecoder._se_v1("").intern() :
                        StringDecoder._se_v1("").intern();
            }
            case 1: {
                return isEndpoint ? StringDecoder._se_v1("").intern() :
                        StringDecoder._se_v1("").intern();
            }
            case 2: {
                return isEndpoint ? StringDecoder._se_v1("").intern() :
                        StringDecoder._se_v1("").intern();
            }
            case 3: {
                return isEndpoint ? StringDecoder._se_v1("").intern() :
                        StringDecoder._se_v1("").intern();
            }
            case 4: {
                return isEndpoint ? StringDecoder._se_v1("").intern() :
                        StringDecoder._se_v1("").intern();
            }
            // Reached when no case matched and typeIndex is still -1.
            default: {
                return "";
            }
        }
    }

    /**
     * Returns the part after the last separator once a fixed substring has been stripped; null or
     * empty input gives an empty string.
     */
    public static String extractName(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return "";
        }
        String s = localPath.replace(StringDecoder._se_v1("").intern(), "");
        // If the separator never occurs, lastIndexOf returns -1, so substring(0) keeps the whole
        // stripped string; a trailing separator yields an empty name.
        String substring = s.substring(s.lastIndexOf(StringDecoder._se_v1("").intern()) + 1);
        return substring;
    }
}
