/*
 * Attaches the licence id and the direct-connect flag to LoganHelper's config as extra info,
 * either read from SpManager or given by the caller.
 */
package com.alneno.jimsdk.http;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.LoganHelper;
import com.alneno.jimsdk.utils.SpManager;

public class LoganExtInfoUtil {
    private static final String TAG = "";

    public static void reportDefaultInfo() {
        // Any exception while reading settings or setting the config is swallowed, so reporting
        // never interrupts the caller; reportLicense has no such catch.
        try {
            LoganExtInfo loganExtInfo = new LoganExtInfo();
            loganExtInfo.setLicenseId(SpManager.getInstance().getEnterpriseId());

            // With no stored enterprise id, a decoded fallback id is used and the direct-connect
            // flag keeps its default of false.
            if (TextUtils.isEmpty(loganExtInfo.getLicenseId())) {
                loganExtInfo.setLicenseId(StringDecoder._se_v1("").intern());
            } else {
                loganExtInfo.setDirectConnect(SpManager.getInstance().isDirectConnect());
            }
            LoganHelper.getInstance().getConfig().setExtraInfo(loganExtInfo);
        } catch (Exception e) {
            // ignored
        }
    }


    public static void reportLicense(String licenseId, boolean isDirectConnect) {
        LoganExtInfo loganExtInfo = new LoganExtInfo();
        loganExtInfo.setLicenseId(licenseId);
        loganExtInfo.setDirectConnect(isDirectConnect);
        LoganHelper.getInstance().getConfig().setExtraInfo(loganExtInfo);
    }


    public static class LoganExtInfo {
        private String licenseId;

        private boolean isDirectConnect;

        public String getLicenseId() {
            return licenseId;
        }

        public void setLicenseId(String licenseId) {
            this.licenseId = licenseId;
        }

        public void setDirectConnect(boolean directConnect) {
            isDirectConnect = directConnect;
        }

        @Override
        public String toString() {
            // Joins decoded labels with the two values; a null licenseId appears as the text
            // "null".
            return StringDecoder._se_v1("").intern() + licenseId + "" + StringDecoder._se_v1("").intern() + isDirectConnect + "";
        }
    }
}
