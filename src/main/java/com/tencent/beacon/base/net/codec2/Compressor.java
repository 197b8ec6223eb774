/*
 * Turns byte arrays into compressed payloads and back, choosing one of three formats by an integer
 * mode: a single-entry ZIP archive, GZIP, or a stream format written by pooled objects of class c
 * and read back by class b. compress and decompress are the entry points and dispatch to the
 * private helpers, so a payload must be decoded with the same mode that encoded it. The stream
 * format holds whatever the encoder emits during setup, then the input length as 8 little-endian
 * bytes, then the encoded body. entryPool is static state shared by every encodeStream call.
 */
package com.tencent.beacon.base.net.codec2;

import apkmanager.stringen.v1.H9036c7ab;

import com.tencent.beacon.base.net.b.a.b_2;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.base.util.ObjectPool;
import com.tencent.beacon.core.report.ReportSender;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class Compressor {
    /**
     * Encoders are reused across encodeStream calls; acquire may hand back null, in which case the
     * caller builds a new one.
     */
    private static final ObjectPool<com.tencent.beacon.base.net.b.a.b.c> entryPool = new ObjectPool<>(5);

    private static byte[] gzipCompress(byte[] data) throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gZIPOutputStream.write(data);
        // finish writes the GZIP trailer, so the bytes taken from the buffer afterwards form a
        // complete stream.
        gZIPOutputStream.finish();
        gZIPOutputStream.close();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return byteArray;
    }

    /**
     * Inflates in 1024-byte reads until read returns -1. Any Exception is logged with the input
     * length and swallowed, so corrupt or non-GZIP input yields null instead of an exception. The
     * streams are closed on both the normal path and the Throwable path.
     */
    private static byte[] gzipDecompress(byte[] data) throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gZIPInputStream = null;
        byte[] result = null;
        try {
            try {
                byteArrayInputStream = new ByteArrayInputStream(data);
                gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
                byte[] buffer = new byte[1024];
                byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int read = gZIPInputStream.read(buffer, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                result = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
            } catch (Exception e) {
                ReportSender.getReportLogger().logException(H9036c7ab._se_v1("").intern(),
                        H9036c7ab._se_v1("").intern() + data.length, e);
                LogUtil2.logThrowable(e);
                LogUtil2.error(H9036c7ab._se_v1("").intern() + e.toString(), new Object[0]);
            }
        } catch (Throwable th) {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
            if (byteArrayInputStream != null) {
                byteArrayInputStream.close();
            }
            throw th;
        }
        if (byteArrayOutputStream != null) {
            byteArrayOutputStream.close();
        }
        if (gZIPInputStream != null) {
            gZIPInputStream.close();
        }
        if (byteArrayInputStream != null) {
            byteArrayInputStream.close();
        }
        return result;
    }

    private static byte[] zipCompress(byte[] data) throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
        // The archive always holds exactly one entry under a fixed name, and setSize records the
        // uncompressed length in that entry.
        ZipEntry zipEntry = new ZipEntry(H9036c7ab._se_v1("").intern());
        zipEntry.setSize(data.length);
        zipOutputStream.putNextEntry(zipEntry);
        zipOutputStream.write(data);
        zipOutputStream.closeEntry();
        zipOutputStream.close();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return byteArray;
    }

    /**
     * Each entry's bytes replace the previous result, so for an archive with several entries only
     * the last one is returned, and an archive with no entries yields null.
     */
    private static byte[] zipDecompress(byte[] data) throws Exception {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        ZipInputStream zipInputStream = new ZipInputStream(byteArrayInputStream);
        byte[] result = null;
        while (zipInputStream.getNextEntry() != null) {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = zipInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            result = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        }
        zipInputStream.close();
        byteArrayInputStream.close();
        return result;
    }

    /**
     * Mode 1 is ZIP, 2 is GZIP and 3 the stream encoder; any other value, such as 0 or 7, falls
     * back to GZIP.
     */
    public static byte[] compress(int i, byte[] data) throws Exception {
        if (i == 1) {
            return zipCompress(data);
        }
        if (i == 2) {
            return gzipCompress(data);
        }
        return i == 3 ? encodeStream(data) : gzipCompress(data);
    }

    /**
     * Mirrors compress mode for mode, so unknown modes are read as GZIP just as they were written.
     */
    public static byte[] decompress(int i, byte[] data) throws Exception {
        if (i == 1) {
            return zipDecompress(data);
        }
        if (i == 2) {
            return gzipDecompress(data);
        }
        return i == 3 ? decodeStream(data) : gzipDecompress(data);
    }

    /**
     * Exceptions thrown while encoding are logged and swallowed, so the caller gets whatever bytes
     * reached the buffer, possibly none, rather than an exception.
     */
    public static byte[] encodeStream(byte[] data) throws Exception {
        com.tencent.beacon.base.net.b.a.b.c newEncoder;
        b_2 params = new b_2();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(byteArrayInputStream);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
        try {
            try {
                com.tencent.beacon.base.net.b.a.b.c encoder = entryPool.acquire();
                if (encoder == null) {
                    newEncoder = new com.tencent.beacon.base.net.b.a.b.c();
                    encoder = newEncoder;
                }
                // Whether pooled or new, the encoder is given settings from a fresh b_2 on every
                // call before any data is written.
                encoder.g(params.k);
                encoder.h(params.c);
                encoder.j(params.h);
                encoder.i(params.l);
                encoder.c(params.e, params.f, params.g);
                encoder.a(false);
                encoder.b(bufferedOutputStream);
                // the uncompressed length follows as 8 little-endian bytes
                long length = data.length;
                // Byte i holds bits 8*i to 8*i+7; for 300 input bytes (0x12C) this writes 2C 01 00
                // 00 00 00 00 00.
                for (int i = 0; i < 8; i++) {
                    bufferedOutputStream.write(((int) (length >>> (i * 8))) & 255);
                }
                encoder.a(bufferedInputStream, bufferedOutputStream, -1L, -1L, null);
                bufferedOutputStream.flush();
                // The encoder goes back to the pool only on this success path; if an exception is
                // thrown it is dropped and a later call may build another.
                entryPool.release(encoder);
            } catch (Exception e) {
                String message = H9036c7ab._se_v1("").intern() + e.getMessage();
                LogUtil2.error(message, new Object[0]);
                ReportSender.getReportLogger().logError(H9036c7ab._se_v1("").intern(), message);
            }
        } catch (Throwable th) {
            bufferedOutputStream.close();
            bufferedInputStream.close();
            byteArrayInputStream.close();
            byteArrayOutputStream.close();
            throw th;
        }
        bufferedOutputStream.close();
        bufferedInputStream.close();
        byteArrayInputStream.close();
        byteArrayOutputStream.close();
        // Reading after close works because closing a ByteArrayOutputStream leaves its contents
        // intact.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Expects the layout written by encodeStream: 5 header bytes, 8 length bytes, then the body. A
     * short header, a truncated length or a false return from the decoder raises an exception that
     * is logged and swallowed, leaving an empty or partial result.
     */
    public static byte[] decodeStream(byte[] data) throws Exception {
        new b_2();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(byteArrayInputStream);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
        try {
            try {
                byte[] header = new byte[5];
                // The header is read from the raw stream before the buffered wrapper has read
                // anything, so the buffered reads that follow start at offset 5.
                if (byteArrayInputStream.read(header, 0, 5) != 5) {
                    throw new Exception(H9036c7ab._se_v1("").intern());
                }
                com.tencent.beacon.base.net.b.a.b.b decoder = new com.tencent.beacon.base.net.b.a.b.b();
                decoder.a(header);
                // the uncompressed length is stored as 8 little-endian bytes
                long size = 0;
                for (int i = 0; i < 8; i++) {
                    int read = bufferedInputStream.read();
                    if (read < 0) {
                        throw new Exception(H9036c7ab._se_v1("").intern());
                    }
                    // Reassembles the value written by encodeStream: 2C 01 followed by six zeros
                    // gives 0x2C | 0x01 << 8 = 300, the size handed to the decoder.
                    size |= ((long) read) << (i * 8);
                }
                if (!decoder.a(bufferedInputStream, bufferedOutputStream, size)) {
                    throw new Exception(H9036c7ab._se_v1("").intern());
                }
                bufferedOutputStream.flush();
            } catch (Exception e) {
                String message = H9036c7ab._se_v1("").intern() + e.getMessage();
                LogUtil2.error(message, new Object[0]);
                ReportSender.getReportLogger().logError(H9036c7ab._se_v1("").intern(), message);
            }
        } catch (Throwable th) {
            bufferedOutputStream.close();
            bufferedInputStream.close();
            byteArrayInputStream.close();
            byteArrayOutputStream.close();
            throw th;
        }
        bufferedOutputStream.close();
        bufferedInputStream.close();
        byteArrayInputStream.close();
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
