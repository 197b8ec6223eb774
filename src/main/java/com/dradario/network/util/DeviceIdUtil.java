/*
 * Derives a device identifier string and keeps it across launches. A fingerprint built from Build
 * fields and ABIs, and a serial-like value from getSerialNumber, are each hashed into 64 bits and
 * combined into a UUID string. getOrCreateDeviceId looks for an existing id in order: an in-memory
 * AtomicReference, then a file in the app's external documents directory, then two SDKSPUtils
 * preference keys. It generates a new id only when all of these are empty. Ids found in
 * preferences are copied back to the file and the cache, so later calls stop at an earlier step.
 */
package com.dradario.network.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.SDKSPUtils;
import com.dradario.network.BuildConfig;
import com.drasano.Logger;

import io.sentry.instrumentation.file.SentryFileReader;
import io.sentry.instrumentation.file.SentryFileWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.UnsignedParseHelper;
import unnamed.UnsignedParseHelperAlt;

/**
 * 设备唯一ID
 */

public class DeviceIdUtil {
    /**
     * Seeds the hash of the primary key in buildUuid. It also replaces a zero 64-bit chunk in
     * hashToLong and is the result of parseHexLong when parsing fails.
     */
    private static final long HASH_PRIME = 1311768467294899695L;
    /**
     * Seeds the hash of the secondary key in buildUuid and replaces a zero second chunk in
     * hashToLong.
     */
    private static final long HASH_MIXIN = -81986143110479071L;
    /**
     * Used as the high 32 bits in hashToLong's fallback when a String hashCode is exactly zero, so
     * that half is never zero.
     */
    private static final int HASH_PLACEHOLDER = -559038737;
    /**
     * Number of hex characters read per chunk; 16 hex digits carry 64 bits.
     */
    private static final int HEX_CHUNK_LENGTH = 16;
    /**
     * Holds the first id resolved by getOrCreateDeviceId for the life of the process; null means
     * nothing has been resolved yet.
     */
    public static final AtomicReference<String> cachedDeviceId = new AtomicReference<>();

    public static String buildDeviceInfo() {
        try {
            // The builder starts with this decoded constant. Each field is then appended with no
            // delimiter between fields.
            String separator = StringDecoder._se_v1("")
                    .intern();
            String[] fields = {
                    Build.BOARD,
                    Build.BRAND,
                    Build.DEVICE,
                    Build.DISPLAY,
                    Build.HOST,
                    Build.ID,
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.PRODUCT,
                    Build.TAGS,
                    Build.TYPE,
                    Build.USER
            };

            StringBuilder builder = new StringBuilder(separator);
            // Null or empty fields are skipped by appendIfNotEmpty, so a device missing a field
            // still yields a string, just a shorter one.
            for (String field : fields) {
                appendIfNotEmpty(builder, field);
            }

            for (String abi : Build.SUPPORTED_ABIS) {
                appendIfNotEmpty(builder, abi);
            }

            // The last appended piece depends on the build flag, so the same device gives
            // different fingerprints, and therefore different ids, under the two build
            // configurations.
            String debugTag = BuildConfig.ENABLED_QUINARY
                    ? StringDecoder._se_v1("")
                    .intern()
                    : StringDecoder._se_v1("")
                    .intern();
            appendIfNotEmpty(builder, debugTag);
            return builder.toString();
        } catch (Exception ex) {
            String message = StringDecoder._se_v1("")
                    .intern() + ex;
            String tag = StringDecoder._se_v1("")
                    .intern();
            Logger.logWarnWithTag(tag, message);
            return StringDecoder._se_v1("")
                    .intern();
        }
    }

    public static void appendIfNotEmpty(StringBuilder builder, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.append(value);
        }
    }

    /**
     * Returns the digest as concatenated per-byte formatted text. It returns an empty string for
     * empty input or any failure, such as an unknown algorithm name, and callers treat that empty
     * string as the signal to fall back.
     */
    public static String digestHex(String input, String algorithm) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        try {
            byte[] data = input.getBytes();
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] digested = digest.digest(data);

            StringBuilder builder = new StringBuilder();
            for (byte value : digested) {
                builder.append(String.format(StringDecoder._se_v1("")
                        .intern(), value));
            }
            return builder.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * The same two keys always give the same UUID. The random UUID in the catch block is the only
     * path that is not repeatable across calls.
     */
    public static String buildUuid(String primaryKey, String secondaryKey) {
        try {
            long mostSig = hashToLong(primaryKey, HASH_PRIME);
            long leastSig = hashToLong(secondaryKey, HASH_MIXIN);
            return new UUID(mostSig, leastSig).toString();
        } catch (Exception ex) {
            Logger.logWarnWithTag(
                    "",
                    StringDecoder._se_v1("")
                            .intern() + ex
            );
            return UUID.randomUUID()
                    .toString();
        }
    }

    /**
     * The low int is masked before the OR so that its sign extension cannot overwrite the high
     * half. For example, packInts(1, -1) gives 0x00000001FFFFFFFF; without the mask the result
     * would be all ones.
     */
    public static long packInts(int high, int low) {
        return ((long) high << 32) | ((long) low & 0xFFFFFFFFL);
    }

    public static long hashToLong(String value, long seed) {
        // A null key hashes the same as an empty string.
        String input = value != null ? value : "";
        try {
            // The seed is appended as decimal text, so "abc" with HASH_PRIME hashes the string
            // "abc1311768467294899695".
            String digest = digestHex(input + seed, StringDecoder._se_v1("")
                    .intern());

            if (TextUtils.isEmpty(digest)) {
                // Fallback path: the String hashCode of the seeded input fills the high 32 bits
                // and the low 32 bits of the seed fill the low half.
                int fallback = (input + seed).hashCode();
                int highFallback = fallback != 0 ? fallback : HASH_PLACEHOLDER;
                int lowFallback = (int) (seed & 0xFFFFFFFFL);
                return packInts(highFallback, lowFallback);
            }

            // The first two 16-character chunks of the hex digest are parsed separately. A zero
            // chunk is swapped for a seed constant before the two chunks are XORed together.
            long lowPart = parseHexLong(digest, 0);
            long highPart = parseHexLong(digest, HEX_CHUNK_LENGTH);

            if (lowPart == 0L) {
                lowPart = HASH_PRIME;
            }

            if (highPart == 0L) {
                highPart = HASH_MIXIN;
            }

            return lowPart ^ highPart;
        } catch (Exception ex) {
            String message = StringDecoder._se_v1("")
                    .intern() + ex;
            String tag = StringDecoder._se_v1("")
                    .intern();
            Logger.logWarnWithTag(tag, message);

            // Unlike the empty-digest fallback above, this path hashes the input without the seed
            // text. The seed still supplies the low half.
            int fallback = input.hashCode();
            int highFallback = fallback != 0 ? fallback : HASH_PLACEHOLDER;
            int lowFallback = (int) (seed & 0xFFFFFFFFL);
            return packInts(highFallback, lowFallback);
        }
    }

    public static long parseHexLong(String digest, int offset) {
        try {
            // For a short digest, the tail from offset is repeated until it fills 16 characters.
            // For example, a 20-character digest at offset 16 leaves "abcd", which doubles to 8
            // and then 16 characters, giving "abcdabcdabcdabcd".
            if (digest.length() < offset + HEX_CHUNK_LENGTH) {
                // Repeat the remaining tail until a full chunk is available
                String start = digest.substring(Math.min(offset, digest.length()));
                StringBuilder builder = new StringBuilder(start);
                while (builder.length() < HEX_CHUNK_LENGTH) {
                    builder.append(builder);
                }
                return UnsignedParseHelperAlt.parseUnsigned(builder.substring(0, HEX_CHUNK_LENGTH), 16);
            } else {
                return UnsignedParseHelper.parseUnsigned(
                        digest.substring(offset, offset + HEX_CHUNK_LENGTH),
                        16
                );
            }
        } catch (Exception ex) {
            String message = StringDecoder._se_v1("")
                    .intern() + ex;
            String tag = StringDecoder._se_v1("")
                    .intern();
            Logger.logWarnWithTag(tag, message);
            return HASH_PRIME;
        }
    }

    /**
     * Builds a new id each time it is called and stores nothing; getOrCreateDeviceId is the entry
     * point that caches and persists.
     */
    public static String getDeviceId(Context context) {
        return buildUuid(buildDeviceInfo(), getSerialNumber(context));
    }

    public static String getOrCreateDeviceId(Context context) {
        String cached = cachedDeviceId.get();
        if (cached != null) {
            return cached;
        }

        String storedFromFile = readDeviceIdFile(context);
        if (!TextUtils.isEmpty(storedFromFile)) {
            cachedDeviceId.set(storedFromFile);
            return storedFromFile;
        }

        // Primary preference key. A value found here is also written to the file so the next
        // lookup succeeds at the file step.
        String spKey = StringDecoder._se_v1("")
                .intern();
        String storedFromSp = SDKSPUtils.getInstance()
                .getString(spKey);
        if (!TextUtils.isEmpty(storedFromSp)) {
            cachedDeviceId.set(storedFromSp);
            writeDeviceIdFile(context, storedFromSp);
            return storedFromSp;
        }

        // Second preference key. A value found here is copied to the file and to the primary key,
        // so later calls find it earlier.
        String storedFromLegacy = SDKSPUtils.getInstance()
                .getString(StringDecoder._se_v1("")
                        .intern());
        if (!TextUtils.isEmpty(storedFromLegacy)) {
            cachedDeviceId.set(storedFromLegacy);
            writeDeviceIdFile(context, storedFromLegacy);
            SDKSPUtils.getInstance()
                    .put(spKey, storedFromLegacy);
            return storedFromLegacy;
        }

        // Reached only when the cache, the file and both keys are empty. The new id is persisted
        // before it is cached.
        String deviceId = getDeviceId(context);
        saveDeviceId(context, deviceId);
        cachedDeviceId.set(deviceId);
        return deviceId;
    }

    public static File getDeviceIdFile(Context context) {
        File file = null;
        String tag = StringDecoder._se_v1("")
                .intern();

        try {
            String message = StringDecoder._se_v1("")
                    .intern();
            Logger.logCustomWithTag(tag, message);

            // On any exception the method logs a warning and returns null. Callers treat null as
            // "no file available".
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            file = new File(
                    dir,
                    StringDecoder._se_v1("")
                            .intern()
            );
        } catch (Exception ex) {
            String warn = StringDecoder._se_v1("")
                    .intern() + ex;
            Logger.logWarnWithTag(tag, warn);
        }

        return file;
    }

    public static String getSerialNumber(Context context) {
        String tag = StringDecoder._se_v1("")
                .intern();
        String fallback = StringDecoder._se_v1("")
                .intern();
        String serialNumber = fallback;

        try {
            // Android P and above read a Settings.Secure entry and keep the fallback when it is
            // empty. O up to P calls Build.getSerial(), which can throw SecurityException without
            // the needed permission, and assigns its result without an empty check. Older versions
            // read Build.SERIAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String value = Settings.Secure.getString(
                        context.getContentResolver(),
                        StringDecoder._se_v1("")
                                .intern()
                );
                if (!TextUtils.isEmpty(value)) {
                    serialNumber = value;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serialNumber = Build.getSerial();
            } else {
                String legacy = Build.SERIAL;
                if (!TextUtils.isEmpty(legacy)) {
                    serialNumber = legacy;
                }
            }
        } catch (SecurityException se) {
            String warn = StringDecoder._se_v1("")
                    .intern() + se;
            Logger.logWarnWithTag(tag, warn);
        } catch (Exception ex) {
            String warn = StringDecoder._se_v1("")
                    .intern() + ex;
            Logger.logWarnWithTag(tag, warn);
        }

        return serialNumber;
    }

    public static void saveDeviceId(Context context, String deviceId) {
        // The id always goes to the primary preference key. The second key is written only when
        // the file write fails.
        boolean savedToFile = writeDeviceIdFile(context, deviceId);
        SDKSPUtils.getInstance()
                .put(StringDecoder._se_v1("")
                        .intern(), deviceId);

        if (!savedToFile) {
            SDKSPUtils.getInstance()
                    .put(StringDecoder._se_v1("")
                            .intern(), deviceId);
        }
    }

    public static String readDeviceIdFile(Context context) {
        File file = getDeviceIdFile(context);
        // A missing or zero-length file yields null, which makes getOrCreateDeviceId move on to
        // the preference lookups.
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }

        try (BufferedReader reader = new BufferedReader(new SentryFileReader(file))) {
            // Only the first line is read and it is trimmed; a blank line is reported as null.
            String value = reader.readLine();
            return TextUtils.isEmpty(value) ? null : value.trim();
        } catch (IOException e) {
            String message = StringDecoder._se_v1("")
                    .intern() + e;
            String tag = StringDecoder._se_v1("")
                    .intern();
            Logger.logWarnWithTag(tag, message);
            return null;
        }
    }

    public static boolean writeDeviceIdFile(Context context, String deviceId) {
        File file = getDeviceIdFile(context);
        if (file == null) {
            return false;
        }

        File parent = file.getParentFile();
        String tag = StringDecoder._se_v1("")
                .intern();

        // Missing parent directories are created first. If they cannot be created, the method
        // returns false without trying to write.
        if (parent != null && !parent.exists()) {
            boolean created = parent.mkdirs();
            if (!created) {
                String warn = StringDecoder._se_v1("")
                        .intern() + parent;
                Logger.logWarnWithTag(tag, warn);
                return false;
            }
        }

        try (Writer writer = new SentryFileWriter(file)) {
            writer.write(deviceId);
            // Returning true here is what stops saveDeviceId from writing the second preference
            // key.
            return true;
        } catch (IOException e) {
            String warn = StringDecoder._se_v1("")
                    .intern() + e;
            Logger.logWarnWithTag(tag, warn);
            return false;
        }
    }

}
