/*
 * Holds mutable static settings: a 100 MiB size cap, 90 MiB chunks and a 240-second timeout.
 */
package com.alneno.base.oss.minio.model;

public class Config {
    public static long maxFileSize = 100 * 1024 * 1024;
    public static long chunkSize = 90 * 1024 * 1024;
    public static int timeoutSeconds = 60 * 4;
    public static String endpoint = "";
}
