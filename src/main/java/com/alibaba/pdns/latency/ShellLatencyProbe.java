/*
 * Measures latency to a host by running an external command, built from a decoded prefix followed
 * by the host, and timing the process from launch until it exits. measure trims and checks the
 * host, then ShellRunner.measureCommand starts the process, waits for it and reads all of its
 * standard output. The elapsed time is accepted only when that output contains a decoded marker
 * string after its first character. Every rejection or thrown failure becomes -1.
 */
package com.alibaba.pdns.latency;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.latency.LatencyProbe;
import com.alibaba.pdns.log.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShellLatencyProbe extends LatencyProbe {
    public static class ShellRunner {
        private static final String emptyValue = "";

        private static boolean isValidOutput(String str) {
            // The output must be non-empty and the marker must be found at an index above zero, so
            // a marker at the very start of the output does not count.
            return !TextUtils.isEmpty(str) && str.indexOf(StringDecoder._se_v1(emptyValue).intern()) > 0;
        }

        // Returns the command's run time in ms, or -1 when its output does not match
        public static float measureCommand(String command) throws Exception {
            Runtime runtime = Runtime.getRuntime();
            String sanitizedCommand = command.trim();
            // The clock spans both exec and waitFor, so the measured time includes process
            // start-up and not just the command's own work.
            long startTime = System.currentTimeMillis();
            Process process = runtime.exec(sanitizedCommand);
            process.waitFor();
            long endTime = System.currentTimeMillis();
            InputStream is = process.getInputStream();
            BufferedReader iszr = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String temp;
            // Lines are joined with no separator before matching, so "a" and "b" become "ab".
            while ((temp = iszr.readLine()) != null) {
                sb.append(temp);
            }
            iszr.close();
            String output = sb.toString();
            if (!isValidOutput(output.toLowerCase().trim())) {
                return -1.0f;
            }
            // Elapsed milliseconds are narrowed to int and then widened to float, so 37 ms gives
            // 37.0.
            return (int) (endTime - startTime);
        }
    }

    // A host is passed as a single command argument: no whitespace and no leading option dash
    private static boolean isHostArgument(String host) {
        // A leading dash could be read as an option by the command, and Runtime.exec splits on
        // whitespace, so a space would add extra arguments.
        if (TextUtils.isEmpty(host) || host.charAt(0) == '-') {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            if (Character.isWhitespace(host.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override // com.alibaba.pdns.latency.LatencyProbe
    public float measure(String host, int port) {
        try {
            String target = host == null ? null : host.trim();
            if (!isHostArgument(target)) {
                return -1.0f;
            }
            // The port is not used by this probe; only the trimmed host is appended to the
            // command.
            return ShellRunner.measureCommand(StringDecoder._se_v1("").intern() + target);
        } catch (Exception | Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
            return -1.0f;
        }
    }
}
