/*
 * Accepts a file only when its whole name matches a decoded regular expression, since
 * Pattern.matches needs a full match. The DeviceInfo it keeps is not read by accept.
 */
package com.tencent.beacon.config;

import apkmanager.stringen.v1.StringDecoder;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class CpuDirFilter implements FileFilter {
    final DeviceInfo deviceInfo;

    public CpuDirFilter(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public boolean accept(File file) {
        return Pattern.matches(StringDecoder._se_v1("").intern(), file.getName());
    }
}
