/*
 * Immutable settings for endpoint discovery: an enabled flag, main and backup domains, account and
 * access key fields, a URL template for the bin source and a fallbackToLegacyOnFailure flag. The
 * constructor turns every null string into an empty one, so validate and callers test emptiness
 * instead of null. validate checks anything only when enabled is true. isValidLabel is a separate
 * static check that Dns1Diagnostic applies to app keys.
 */
package com.dradario.network.dns1;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.BuildConfig;

public final class Dns1Config {
    public final boolean enabled;
    public final String mainDomain;
    public final String backupDomain;
    public final String accountId;
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String binUrlTemplate;
    public final boolean fallbackToLegacyOnFailure;

    public Dns1Config(boolean enabled,
                       String mainDomain,
                       String backupDomain,
                       String accountId,
                       String accessKeyId,
                       String accessKeySecret,
                       String binUrlTemplate,
                       boolean fallbackToLegacyOnFailure) {
        this.enabled = enabled;
        this.fallbackToLegacyOnFailure = fallbackToLegacyOnFailure;
        this.mainDomain = mainDomain == null ? "" : mainDomain;
        this.backupDomain = backupDomain == null ? "" : backupDomain;
        this.accountId = accountId == null ? "" : accountId;
        this.accessKeyId = accessKeyId == null ? "" : accessKeyId;
        this.accessKeySecret = accessKeySecret == null ? "" : accessKeySecret;
        this.binUrlTemplate = binUrlTemplate == null ? "" : binUrlTemplate;
    }

    /**
     * Builds the configuration from build-time values, with enabled taken from ENABLED_SECONDARY
     * and the fallback flag from ENABLED_PRIMARY. The backup domain is always empty here, so
     * Dns1Diagnostic.diagnose skips the backup DNS source and goes from the main source straight
     * to the bin source.
     */
    public static Dns1Config fromBuildConfig() {
        return new Dns1Config(
                BuildConfig.ENABLED_SECONDARY,
                H9036c7ab._se_v1("").intern(),
                "",
                H9036c7ab._se_v1("").intern(),
                H9036c7ab._se_v1("").intern(),
                H9036c7ab._se_v1("").intern(),
                H9036c7ab._se_v1("").intern(),
                BuildConfig.ENABLED_PRIMARY);
    }

    /**
     * Accepts 1 to 62 ASCII letters, digits, hyphens or underscores; for example "app_01" passes,
     * while an empty string, a 63-character string or "app.01" fails. Non-ASCII letters also fail,
     * since only the three ASCII ranges are checked.
     */
    public static boolean isValidLabel(String value) {
        if (value == null || value.length() < 1 || value.length() > 62) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            boolean allowed = (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')
                    || c == '-'
                    || c == '_';
            if (!allowed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws IllegalStateException on the first rule broken; a disabled config passes regardless
     * of its fields.
     */
    public void validate() {
        if (!enabled) {
            return;
        }
        if (mainDomain.isEmpty()) {
            throw new IllegalStateException(H9036c7ab._se_v1("").intern());
        }
        if (binUrlTemplate.isEmpty()) {
            throw new IllegalStateException(H9036c7ab._se_v1("").intern());
        }
        // The template must contain exactly one placeholder.
        int percentCount = 0;
        for (int i = 0; i < binUrlTemplate.length(); i++) {
            if (binUrlTemplate.charAt(i) == '%') {
                percentCount++;
            }
        }
        // Every '%' is counted, so a template containing both a placeholder and a percent-escape
        // such as %20 counts 2 and is rejected.
        if (percentCount != 1) {
            throw new IllegalStateException(H9036c7ab._se_v1("").intern());
        }
        // Lowercasing with Locale.ROOT makes the prefix check case-insensitive and independent of
        // the device locale.
        String lower = binUrlTemplate.toLowerCase(java.util.Locale.ROOT);
        if (!lower.startsWith(H9036c7ab._se_v1("").intern()) && !lower.startsWith(H9036c7ab._se_v1("").intern())) {
            throw new IllegalStateException(H9036c7ab._se_v1("").intern());
        }
        // A template containing '@' or '#' anywhere is refused outright, wherever the character
        // sits.
        if (binUrlTemplate.indexOf('@') >= 0) {
            throw new IllegalStateException(H9036c7ab._se_v1("").intern());
        }
        if (binUrlTemplate.indexOf('#') >= 0) {
            throw new IllegalStateException(H9036c7ab._se_v1("").intern());
        }
    }
}
