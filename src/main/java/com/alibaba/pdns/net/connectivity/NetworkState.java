/*
 * Reports device connectivity through a lazily created singleton and static helpers that query
 * ConnectivityManager and TelephonyManager through the application Context set by setAppContext.
 * NetworkHelper.getNetworkType sorts the active network into an integer code.
 * refreshConnectionState maps that code onto NET_NONE, NET_WIFI or NET_MOBILE, and
 * refreshOperatorName uses it to decide whether to read the SIM operator. Both refresh methods
 * store the code in lastNetworkType. setAppContext must run first, because the helpers that need a
 * context report no network or an empty name without one.
 */
package com.alibaba.pdns.net.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.log.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class NetworkState extends NetworkBase {
    /**
     * Holds the application context taken from whatever context was passed in, so the static field
     * does not keep an Activity alive.
     */
    private static Context appContext;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetworkState instance;
    public static final String carrierCodeOne = "";

    public static final String carrierCodeTwo = "";

    public static final String carrierCodeThree = "";

    public static final String carrierCodeFour = "";

    public static final String carrierCodeFive = "";

    public static final String carrierCodeSix = "";

    public static final String carrierCodeSeven = "";

    public static final String carrierCodeEight = "";

    public static final String carrierCodeNine = "";

    public static final String carrierCodeTen = "";
    public static final int NET_NONE = -1;
    public static final int NET_WIFI = 0;
    public static final int NET_MOBILE = 1;
    /**
     * Starts at -1111 before any refresh, a value distinct from every code getNetworkType returns.
     */
    public int lastNetworkType = -1111;
    public String operatorName = "";
    /**
     * Holds NET_NONE, NET_WIFI or NET_MOBILE after a refresh; it starts at 0, the same value as
     * NET_WIFI.
     */
    public int connectionState = 0;

    private NetworkState() {

    }

    /**
     * A null context is ignored and leaves any earlier context in place.
     */
    public static void setAppContext(Context context) {
        try {
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (appContext != applicationContext) {
                    appContext = applicationContext;
                }
            }

        } catch (Exception | Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        }

    }

    public static Context getAppContext() {
        return appContext;
    }

    public static NetworkState getInstance() {
        if (instance == null) {
            synchronized(NetworkState.class) {
                if (instance == null) {
                    instance = new NetworkState();
                }
            }
        }

        return instance;
    }

    /**
     * Codes -1 and 0 (offline or unknown type) become NET_NONE, code 1 becomes NET_WIFI, and codes
     * 2 to 5 become NET_MOBILE. getNetworkType catches its own failures and returns only these
     * codes, so every call updates connectionState.
     */
    public int refreshConnectionState() {
        try {
            int networkType = NetworkHelper.getNetworkType();
            lastNetworkType = networkType;
            switch (networkType) {
                case -1:
                case 0:
                    connectionState = -1;
                    break;
                case 1:
                    connectionState = 0;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    connectionState = 1;
            }
        } catch (Exception | Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        }

        return this.connectionState;
    }

    /**
     * Wi-Fi (code 1) sets operatorName to the string from StringDecoder._se_v1, and mobile codes 2
     * to 5 read it from the SIM. Offline or unknown codes leave the previous name in place.
     */
    public String refreshOperatorName() {
        try {
            int networkType = NetworkHelper.getNetworkType();
            lastNetworkType = networkType;
            if (networkType != 1) {
                // mobile networks take the SIM operator's name
                if (networkType == 2 || networkType == 3 || networkType == 4 || networkType == 5) {
                    operatorName = NetworkHelper.getCarrierName();
                }
            } else {
                operatorName = StringDecoder._se_v1("").intern();
            }
        } catch (Exception | Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        }

        return operatorName;
    }

    public static class NetworkHelper {
        public NetworkHelper() {
        }

        /**
         * Returns null when no context is set, the service lookup gives null, or anything throws.
         */
        public static NetworkInfo getActiveNetworkInfo() {
            try {
                if (getAppContext() != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)getAppContext().getSystemService(StringDecoder._se_v1("").intern());
                    if (connectivityManager != null) {
                        return connectivityManager.getActiveNetworkInfo();
                    }
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Checks hashCode first and then confirms with equals, so a hash collision alone never
         * matches. Ten codes fall into three groups that each return one fixed string, and any
         * other code is returned unchanged.
         */
        public static String mapOperatorName(String operatorCode) {
            byte group = -1;
            switch (operatorCode.hashCode()) {
                case 49679470:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 0;
                    }
                    break;
                case 49679471:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 1;
                    }
                    break;
                case 49679472:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 2;
                    }
                    break;
                case 49679473:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 3;
                    }
                    break;
                case 49679475:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 4;
                    }
                    break;
                case 49679476:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 5;
                    }
                    break;
                case 49679477:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 6;
                    }
                    break;
                case 49679479:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 7;
                    }
                    break;
                case 49679502:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 8;
                    }
                    break;
                case 49679532:
                    if (operatorCode.equals(StringDecoder._se_v1("").intern())) {
                        group = 9;
                    }
            }

            switch (group) {
                case 0:
                case 2:
                case 6:
                case 9:
                    return StringDecoder._se_v1("").intern();
                case 1:
                case 5:
                case 7:
                    return StringDecoder._se_v1("").intern();
                case 3:
                case 4:
                case 8:
                    return StringDecoder._se_v1("").intern();
                default:
                    return operatorCode;
            }
        }

        /**
         * Returns the first non-loopback IPv4 address in interface enumeration order. It returns
         * the fallback string when there are no interfaces, none has such an address, or
         * enumeration throws.
         */
        public static String getLocalIpv4Address() {
            String fallback = StringDecoder._se_v1("").intern();

            try {
                // A null enumeration returns the fallback before Collections.list is reached.
                if (NetworkInterface.getNetworkInterfaces() == null) {
                    return fallback;
                }

                ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                if (interfaces != null && interfaces.size() > 0) {
                    Iterator<NetworkInterface> iterator = interfaces.iterator();

                    while(iterator.hasNext()) {
                        NetworkInterface networkInterface = iterator.next();
                        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                            if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                return address.getHostAddress();
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            return fallback;
        }

        /**
         * Reports connected only when an active network exists, is available and is in the
         * CONNECTED state.
         */
        public static boolean isNetworkConnected() {
            try {
                NetworkInfo info = getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            return false;
        }

        /**
         * Returns -1 when offline, 0 for an unknown type, 1 for Wi-Fi and 2 to 5 for
         * mobile networks by generation.
         */
        public static int getNetworkType() {
            try {
                // Without internet capability the result is -1 before the network type is
                // inspected.
                if (!hasInternetCapability()) {
                    return -1;
                }

                NetworkInfo info = getActiveNetworkInfo();
                if (info != null) {
                    // 1: TYPE_WIFI
                    if (info.getType() == 1) {
                        return 1;
                    }

                    // 0: TYPE_MOBILE
                    if (info.getType() == 0) {
                        // Subtype values are TelephonyManager NETWORK_TYPE codes; for example, 13
                        // is LTE (mapped to 4) and 20 is NR (mapped to 5).
                        switch(info.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                return 2;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                return 3;
                            case 13:
                            case 18:
                                return 4;
                            case 20:
                                return 5;
                            default:
                                // Subtypes not listed above fall back to the subtype name: a
                                // case-insensitive match with any of three names gives 3, and
                                // anything else gives 0.
                                String subtypeName = info.getSubtypeName();
                                if (!subtypeName.equalsIgnoreCase(StringDecoder._se_v1("").intern()) && !subtypeName.equalsIgnoreCase(StringDecoder._se_v1("").intern()) && !subtypeName.equalsIgnoreCase(StringDecoder._se_v1("").intern())) {
                                    return 0;
                                }

                                return 3;
                        }
                    }

                    // Active networks that are neither Wi-Fi nor mobile give 0.
                    return 0;
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            // Reached when there is no active NetworkInfo or when anything throws.
            return -1;
        }

        /**
         * Returns the SIM operator code mapped by mapOperatorName. It returns an empty string when
         * there is no context, no manager or an empty operator code.
         */
        public static String getCarrierName() {
            try {
                if (getAppContext() != null) {
                    TelephonyManager telephonyManager = (TelephonyManager)getAppContext().getSystemService(StringDecoder._se_v1("").intern());
                    if (telephonyManager != null) {
                        String simOperator = telephonyManager.getSimOperator();
                        if (!TextUtils.isEmpty(simOperator)) {
                            return mapOperatorName(simOperator);
                        }
                    }
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            return "";
        }

        public static boolean hasInternetCapability() {
            try {
                if (getAppContext() == null) {
                    return false;
                }

                ConnectivityManager connectivityManager = (ConnectivityManager)getAppContext().getSystemService(StringDecoder._se_v1("").intern());
                // getActiveNetwork needs API 23, so older devices fall back to the NetworkInfo
                // check in isNetworkConnected.
                if (Build.VERSION.SDK_INT < 23) {
                    return isNetworkConnected();
                }

                // A missing manager or missing capabilities count as no internet.
                if (connectivityManager != null) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        // 12: NET_CAPABILITY_INTERNET
                        return capabilities.hasCapability(12);
                    }
                }

                return false;
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            // Any exception or error ends here and returns true, so a failed check does not by
            // itself report the device as offline.
            return true;
        }
    }


}
