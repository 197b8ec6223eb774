/*
 * Tests the device's Build.BRAND against fixed brand names. getLowerCaseBrand returns the brand
 * lowercased, and each of the nine isBrandMatch methods lowercases it and compares it for exact
 * equality with its own decoded constant. A null brand yields an empty string or false instead of
 * throwing.
 */
package app.client.android.modules.mine.util;

import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

public class BrandUtils {
    /**
     * toLowerCase with no argument follows the device's default locale.
     */
    public static String getLowerCaseBrand() {
        String brand = Build.BRAND;
        if (brand == null) {
            return "";
        }
        return brand.toLowerCase();
    }

    /**
     * The comparison is exact after lowercasing, so a brand with extra spaces or a suffix does not
     * match, and the constant must already be lowercase to match at all.
     */
    public static boolean isBrandMatchA() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        // equals compares content, so interning the constant has no effect on the result.
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchB() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchC() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchD() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchE() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchF() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchG() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchH() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }

    public static boolean isBrandMatchI() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        return brand.toLowerCase().equals(StringDecoder._se_v1("").intern());
    }
}
