/*
 * Encrypts files into a prefixed XOR layout and decodes both that layout and an AES layout
 * (version byte, 32-byte key, 16-byte IV, ciphertext), choosing the decoder from the first three
 * bytes. Decoding enters through decodeStream, which keeps small inputs in memory
 * (decodeFromStream, then decryptAes or decodeBytes). Inputs whose doubled length exceeds Glide's
 * bitmap pool maximum go to detectAndDecode, which spools them to the external cache directory
 * through openDecryptedStream or decodeStreamViaFile; decryptFile wraps decodeStream to rewrite a
 * file on disk. Encoding enters through encodeFile, which assembles the bytes in memory with
 * buildEncodedBytes or, above 10 MiB, writes them to a temporary file with writeEncodedFile. Both
 * XOR directions rely on xorBytes applied to a 128-byte head and a 256-byte tail.
 */
package com.alneno.jimsdk.utils;

import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.owen.im.internal.cache.file.FileUtil;
import com.alneno.jimsdk.jetim.JIMSdk;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 文件加解密工具类，支持 AES 与 XOR 两种格式，
 * 解密时根据数据前 3 字节的前缀自动识别格式。
 *
 * <p><b>AES 格式</b>：
 * <pre>
 * [0-2]   前缀
 * [3]     Version（2）
 * [4-35]  AES Key（32字节）
 * [36-51] IV（16字节）
 * [52+]   密文
 * </pre>
 *
 * <p><b>XOR 格式</b>（原文件不少于 384 字节时）：
 * <pre>
 * [0-2]     前缀
 * [3-130]   原文件头128字节 与 尾256字节 循环异或的结果
 * [131+]    原文件第128字节起的中间数据 + 原文件末尾256字节
 * </pre>
 *
 * <p>解密入口：{@link #decodeStream(InputStream, long)} / {@link #decryptFile(String)}。
 */
public class XORCipherUtil {

    /** AES 格式前缀。 */
    public static final String AES_PREFIX = "AES";

    /** AES 格式版本号（字节存储）。 */
    public static final byte   AES_VERSION        = 2;

    /** XOR 格式前缀。 */
    public static final String XOR_PREFIX = "XOR";

    /** AES Key 字节长度 */
    private static final int AES_KEY_BYTES    = 32;

    /** IV 字节长度 */
    private static final int AES_IV_BYTES     = 16;

    // ── 安全随机源 ──
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /** 是否启用 AES 加密。 */
    public static final boolean USE_AES_ENCRYPTION = false;

    /** AES-256 密钥长度（bits）。 */
    private static final int AES_KEY_SIZE = 256;

    /** AES 加密算法名称常量。 */
    private static final String AES_ALGORITHM = "";

    // ════════════════════════════════════════════════════════════════
    // AES 解密
    // ════════════════════════════════════════════════════════════════

    /**
     * 解密 AES 字节数组。
     *
     * @param data 包含 AES 格式头部和密文的字节数组。
     * @return 解密后的字节数组；头部不符或解密失败时返回原始字节数组。
     */
    public static byte[] decryptAes(byte[] data) {
        try {
            // 52 is the full AES header: 3 prefix bytes, 1 version byte, 32 key bytes and 16 IV
            // bytes. Shorter input, or a different version byte, is handed back unchanged, so the
            // return value alone does not show whether decryption happened.
            if (data.length < 52) return data;
            if (data[3] != AES_VERSION) return data;

            // The key occupies [4,36) and the IV [36,52); everything from 52 on is ciphertext, so
            // a 1,052-byte input yields 1,000 ciphertext bytes.
            byte[] key = ArrayUtil.copyRange(data, 4, 36);
            byte[] iv  = ArrayUtil.copyRange(data, 36, 52);
            byte[] ciphertext = ArrayUtil.copyRange(data, 52, data.length);

            javax.crypto.spec.SecretKeySpec keySpec =
                    new javax.crypto.spec.SecretKeySpec(key, StringDecoder._se_v1("").intern());
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(StringDecoder._se_v1("").intern());
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keySpec,
                    new javax.crypto.spec.IvParameterSpec(iv));
            // The whole ciphertext is decrypted in one call; any exception, including a padding
            // failure, reaches the catch and returns the input unchanged.
            return cipher.doFinal(ciphertext);
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * 将已读过前缀的加密流写入缓存文件，再以解密流方式读取。
     *
     * @param inputStream   已跳过前缀的加密输入流。
     * @param contentLength 内容长度。
     * @return 解密后的 {@link InputStream}；头部不符或出错时返回 null。
     */
    public static InputStream openDecryptedStream(InputStream inputStream, long contentLength) {
        try {
            // The spool file lives in the SDK context's external cache directory, named with the
            // current time in milliseconds.
            String destPath = JIMSdk.getInstance().getConfigManager().getContext()
                    .getExternalCacheDir().getAbsolutePath()
                    + ""
                    + System.currentTimeMillis();
            // The caller has already consumed the three prefix bytes, so the copy starts at the
            // version byte; copyToFile drains the stream to its end before any check runs.
            File destFile = copyToFile(inputStream, destPath);

            // 前缀已被读走，剩余头部为：版本(1) + 密钥(32) + IV(16)
            FileInputStream checkIn = SentryFileInputStream.Factory.create(new FileInputStream(destFile), destFile);
            // 49 = version (1) + key (32) + IV (16). A single read is used, and a result shorter
            // than 49 bytes or a wrong version byte deletes the spool file and returns null.
            byte[] buffer = new byte[49];
            int length = checkIn.read(buffer);
            checkIn.close();
            if (length < 49) {
                FileUtils.delete(destFile);
                return null;
            }
            if (buffer[0] != AES_VERSION) {
                FileUtils.delete(destFile);
                return null;
            }

            // The key sits at [1,33) and the IV at [33,49), the same offsets as in decryptAes
            // minus the three prefix bytes.
            byte[] key = ArrayUtil.copyRange(buffer, 1, 33);
            byte[] iv  = ArrayUtil.copyRange(buffer, 33, 49);

            // A second stream is opened and skipped 49 bytes to the first ciphertext byte. It
            // stays open inside the returned CipherInputStream, which the caller must close.
            FileInputStream fileInputStream = SentryFileInputStream.Factory.create(new FileInputStream(destFile), destFile);
            fileInputStream.skip(49L);

            javax.crypto.spec.SecretKeySpec keySpec =
                    new javax.crypto.spec.SecretKeySpec(key, StringDecoder._se_v1("").intern());
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(AES_ALGORITHM);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keySpec,
                    new javax.crypto.spec.IvParameterSpec(iv));

            javax.crypto.CipherInputStream cipherInputStream =
                    new javax.crypto.CipherInputStream(fileInputStream, cipher);
            // The spool file cannot be removed yet because the returned stream still reads it, so
            // removal is deferred to VM exit.
            destFile.deleteOnExit();
            return cipherInputStream;
        } catch (Exception e) {
            // Any failure yields null, which detectAndDecode turns into an IOException.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 关闭 Closeable 资源，忽略 IOException。
     *
     * @param closeable 任意实现 {@link Closeable} 的资源；传 null 时直接返回。
     */
    public static void closeQuietly(Closeable closeable) {
        // Only IOException is swallowed; a RuntimeException thrown by close still propagates.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Ignore.
            }
        }
    }

    // ════════════════════════════════════════════════════════════════
    // 解密
    // ════════════════════════════════════════════════════════════════

    /**
     * 文件是否以加密前缀（AES / XOR）开头。
     */
    public static boolean isEncryptedFile(String filePath) {
        // Null paths, missing paths and directories count as not encrypted without opening
        // anything.
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        try {
            // readHead returns up to 128 bytes; copyOf to length 3 pads a 1- or 2-byte file with
            // zeros, which then cannot equal either prefix.
            String magic = ConvertUtil.toText(Arrays.copyOf(readHead(new File(filePath)), 3));
            return AES_PREFIX.equals(magic) || XOR_PREFIX.equals(magic);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 解密文件：输出到同目录下带前缀的新文件，成功后删除原文件。
     *
     * @param filePath 待处理文件的绝对路径。
     * @return 解密后文件的路径。
     * @throws IOException 解密或文件操作失败时抛出。
     */
    public static String decryptFile(String filePath) throws IOException {
        File file = new File(filePath);
        // This stream is closed in the outer finally whatever happens, after decodeStream may have
        // wrapped or drained it.
        FileInputStream encryptedInput = SentryFileInputStream.Factory.create(new FileInputStream(filePath), filePath);

        try {
            // decodeStream picks the in-memory or spool-file path from file.length(); a null
            // result means there is no usable stream.
            InputStream decryptedInput = decodeStream(encryptedInput, file.length());
            if (decryptedInput == null) {
                throw new IOException(StringDecoder._se_v1("").intern());
            }

            // The output goes beside the input, named with decoded text placed before the original
            // file name.
            File decryptedFile = new File(file.getParent(), StringDecoder._se_v1("").intern() + file.getName());
            FileOutputStream outputStream = SentryFileOutputStream.Factory.create(
                    new FileOutputStream(decryptedFile), decryptedFile);
            // Copies in 8 KiB chunks. Both streams are closed before the size check so that the
            // length read below is final.
            byte[] buffer = new byte[8192];

            try {
                int bytesRead;
                while ((bytesRead = decryptedInput.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                closeQuietly(decryptedInput);
                closeQuietly(outputStream);
            }

            // An empty result counts as failure and keeps the original. The source is deleted only
            // after a non-empty output exists, and a false return from delete is ignored.
            if (!decryptedFile.exists() || decryptedFile.length() == 0) {
                throw new IOException(StringDecoder._se_v1("").intern());
            }
            if (file.exists()) {
                file.delete();
            }
            return decryptedFile.getPath();
        } catch (Exception e) {
            // Every failure, including the two IOExceptions thrown above, is rewrapped here with
            // the original as cause and its message appended.
            throw new IOException(StringDecoder._se_v1("").intern() + e.getMessage(), e);
        } finally {
            closeQuietly(encryptedInput);
        }
    }

    /**
     * 解密流：内容长度的两倍超过 Glide BitmapPool 上限时走文件方式，否则在内存中解码。
     *
     * @param inputStream   加密文件的输入流。
     * @param contentLength 内容长度（用于判定解密路径）。
     * @return 解密后的 {@link InputStream}。
     * @throws IOException 解密失败时抛出。
     */
    public static InputStream decodeStream(InputStream inputStream, long contentLength) throws IOException {
        // Twice the content length is compared with the maximum size of Glide's bitmap pool. With
        // contentLength 6,000,000 the test value is 12,000,000, and only if the pool maximum is
        // below that does the file-backed detectAndDecode run; otherwise the whole input is read
        // into memory.
        long imageSize = 2 * contentLength;
        if (imageSize > Glide.get(Utils.getApp()).getBitmapPool().getMaxSize()) {
            return detectAndDecode(inputStream, contentLength);
        }
        return decodeFromStream(inputStream);
    }

    /**
     * 检测加密格式并分发解密（兼容 AES / XOR 两种格式）。
     * 解密阶段失败时抛出 IOException；读取前缀阶段失败时回退为原始数据流。
     *
     * @param inputStream   待检测的加密流。
     * @param contentLength 内容长度。
     * @return 解密后的 {@link InputStream}；无法识别时返回原始流。
     */
    public static InputStream detectAndDecode(InputStream inputStream, long contentLength) {
        try {
            // header is non-null only when the input is a ContentLengthInputStream. decoding
            // records that a prefix matched, which decides below whether an error is rethrown or
            // the raw stream is returned.
            PushbackInputStream header      = null;
            byte[]              headerBytes = null;
            boolean             decoding    = false;
            Exception           cause;

            try {
                // 先读取前缀（用于格式识别）
                if (inputStream instanceof ContentLengthInputStream) {
                    // The pushback buffer is clamped to between 1 byte and 1 MiB: contentLength
                    // 5,000 gives 5,000, and 20,000,000 gives 1,048,576.
                    int safeSize = Math.max(1, Math.min((int) contentLength, 1024 * 1024));
                    header      = new PushbackInputStream(inputStream, safeSize);
                    headerBytes = readPushbackHeader(header);
                } else {
                    // Other streams are read directly, so the prefix bytes are consumed; for a
                    // FileInputStream they are restored below by rewinding its channel.
                    headerBytes = readHeader(inputStream);
                }

                // A read of 0 to 2 bytes cannot hold a prefix, so the stream is returned
                // undecoded.
                if (headerBytes == null || headerBytes.length < 3) {
                    return header != null ? header : inputStream;
                }

                String magic = ConvertUtil.toText(headerBytes);

                // The first accepted prefix sends the remaining bytes, which start at the version
                // byte, through openDecryptedStream. decoding is set before the call so that any
                // failure from here on surfaces as an IOException instead of a raw-stream
                // fallback.
                if (StringDecoder._se_v1("").intern().equals(magic)) {
                    InputStream source = header != null ? header : inputStream;
                    decoding = true;
                    InputStream decryptedStream = openDecryptedStream(source, contentLength);
                    if (decryptedStream == null) {
                        throw new IOException(StringDecoder._se_v1("").intern() + contentLength);
                    }
                    return decryptedStream;
                }

                // The second accepted prefix routes to decodeStreamViaFile, which expects the
                // stream to be positioned just after the three prefix bytes.
                if (StringDecoder._se_v1("").intern().equals(magic)) {
                    InputStream source = header != null ? header : inputStream;
                    decoding = true;
                    InputStream decodedStream = decodeStreamViaFile(source, contentLength);
                    if (decodedStream == null) {
                        throw new IOException(StringDecoder._se_v1("").intern() + contentLength);
                    }
                    return decodedStream;
                }

                // 未识别的前缀：将已读字节归位后返回原始数据
                if (inputStream instanceof FileInputStream) {
                    ((FileInputStream) inputStream).getChannel().position(0);
                } else if (header != null) {
                    // Unreading the three bytes makes the returned stream start again at the
                    // original first byte.
                    header.unread(headerBytes, 0, headerBytes.length);
                }
                return header != null ? header : inputStream;

            } catch (Exception e) {
                // The exception is held rather than handled inline so that the decoding flag can
                // decide its fate after the try block.
                cause = e;
            }

            // Once a prefix has matched, errors are rethrown instead of returning encoded bytes as
            // if they were plain. A non-IO error is wrapped, with the header text in the message.
            if (decoding) {
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                throw new IOException(StringDecoder._se_v1("").intern()
                        + (headerBytes == null ? StringDecoder._se_v1("").intern() : ConvertUtil.toText(headerBytes)),
                        cause);
            }
            // If the error came before any prefix matched, the bytes already read are pushed back
            // and the pushback stream is returned. If unread itself fails, the bare input is
            // returned.
            if (header != null && headerBytes != null && headerBytes.length > 0) {
                try {
                    header.unread(headerBytes, 0, headerBytes.length);
                    return header;
                } catch (IOException ignored) {
                    return inputStream;
                }
            }
            return inputStream;
        } catch (Throwable t) {
            // The original Throwable, including a checked IOException from above, leaves this
            // method unchanged even though no checked exception is declared.
            throw ioThrow(t);
        }
    }

    /**
     * 在内存中识别并解码整个流。
     *
     * @param encryptedData 加密流。
     * @return 解密后的流。
     * @throws IOException 解密失败时抛出。
     */
    public static InputStream decodeFromStream(InputStream encryptedData) throws IOException {
        // The whole stream is read into memory; a null or empty result yields an empty stream
        // rather than an error.
        byte[] data = ConvertUtil.readBytes(encryptedData);
        if (data == null || data.length == 0) {
            return ConvertUtil.toStream(new byte[0]);
        }

        if (data.length >= 3) {
            // Only the first three bytes are compared, so inputs of 1 or 2 bytes fall through and
            // are returned as they are.
            String type = ConvertUtil.toText(ArrayUtil.copyRange(data, 0, 3));
            if (StringDecoder._se_v1("").intern().equals(type)) {
                // decryptAes gets the full array, prefix included, to match its [4,36) and [36,52)
                // offsets. It returns its input unchanged on a bad header or cipher failure, so
                // this check only rejects a null or empty result.
                byte[] result = decryptAes(data);
                if (result == null || result.length <= 0) {
                    throw new IOException(StringDecoder._se_v1("").intern() + data.length);
                }
                return ConvertUtil.toStream(result);
            }
            String prefix = StringDecoder._se_v1("").intern();
            if (prefix.equals(type)) {
                // The prefix is stripped by its encoded byte length, because decodeBytes counts
                // its offsets from the first key byte.
                byte[] dataWithoutPrefix = ArrayUtil.copyRange(data, ConvertUtil.toBytes(prefix).length, data.length);
                byte[] decodedData = decodeBytes(dataWithoutPrefix);
                if (decodedData == null || decodedData.length <= 0) {
                    throw new IOException(StringDecoder._se_v1("").intern() + data.length);
                }
                return ConvertUtil.toStream(decodedData);
            }
        }

        // Unrecognised data is passed through unchanged.
        return ConvertUtil.toStream(data);
    }

    // ════════════════════════════════════════════════════════════════
    // XOR 编码
    // ════════════════════════════════════════════════════════════════

    /**
     * 将文件编码为 XOR 格式字节数组；大于 10MB 时经临时文件处理。
     *
     * @param originalFile 待加密的原始文件。
     * @return 加密后的字节数组。
     * @throws IOException 加密失败时抛出。
     */
    public static byte[] encodeFile(File originalFile) throws IOException {
        // Files above 10 MiB (10,485,760 bytes) are encoded through a cache file; smaller ones are
        // assembled in memory. Both paths write the same layout.
        if (originalFile.length() > 10 * 1024 * 1024) {
            return encodeFileToBytes(originalFile);
        }
        return buildEncodedBytes(originalFile);
    }

    /**
     * 写入 XOR 编码输出。
     *
     * @param originalFile 原始文件。
     * @param encodedOutput 输出流。
     * @throws IOException 写入失败时抛出。
     */
    public static void writeEncodedFile(File originalFile, FileOutputStream encodedOutput) throws IOException {
        try {
            long fileSize = originalFile.length();

            // 文件过小：直接拷贝
            if (fileSize < 384) {
                // Files under 384 bytes, too small for a separate 128-byte head and 256-byte tail,
                // are copied verbatim with no prefix. They later decode as unrecognised data and
                // pass through unchanged.
                try (FileInputStream fileInputStream = SentryFileInputStream.Factory.create(
                        new FileInputStream(originalFile), originalFile)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                        encodedOutput.write(buffer, 0, bytesRead);
                    }
                }
                return;
            }

            // ① 读取头128 + 尾256，做一次 XOR 生成密钥
            byte[] headKey = readHead(originalFile);
            // headKey holds the first 128 bytes and tailKey the last 256. xorBytes walks only the
            // 128 head bytes, so key byte i is head[i] XOR tail[i], and the last 128 tail bytes do
            // not affect the key.
            byte[] tailKey = readTail(originalFile);
            byte[] encryptionKey = xorBytes(headKey, tailKey);

            // ② 写前缀 + 密钥
            byte[] magicBytes = ConvertUtil.toBytes(StringDecoder._se_v1("").intern());
            // The output is written as prefix, 128-byte key, middle, then the 256-byte tail, so it
            // is longer than the input by exactly the prefix length.
            encodedOutput.write(magicBytes);
            encodedOutput.write(encryptionKey);

            // ③ 中间区直接拷贝（跳过前128字节，不读尾部）
            FileInputStream fileInputStream = SentryFileInputStream.Factory.create(
                    new FileInputStream(originalFile), originalFile);
            try {
                // Skipping 128 bytes and copying fileSize − 384 bytes takes the span between head
                // and tail. A 10,000-byte file copies offsets 128 to 9,744 (9,616 bytes); a
                // 384-byte file copies nothing.
                fileInputStream.skip(128);
                byte[] buffer = new byte[8192];
                long remaining = fileSize - 384;
                while (remaining > 0) {
                    int toRead = (int) Math.min(buffer.length, remaining);
                    int bytesRead = fileInputStream.read(buffer, 0, toRead);
                    // An early end of file stops the loop and leaves the middle short instead of
                    // failing.
                    if (bytesRead == -1) break;
                    encodedOutput.write(buffer, 0, bytesRead);
                    remaining -= bytesRead;
                }
            } finally {
                fileInputStream.close();
            }

            // ④ 末尾写入跳过的尾部
            encodedOutput.write(tailKey);

        } catch (Exception e) {
            // Every failure is rewrapped with the original as cause; encodedOutput belongs to the
            // caller, which must close it.
            throw new IOException(StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * 经临时文件将文件编码为字节数组。
     *
     * @param files 待加密的原始文件。
     * @return 加密后的字节数组。
     * @throws IOException 加密失败时抛出。
     */
    public static byte[] encodeFileToBytes(File files) throws IOException {
        // The temporary file is placed in the external cache directory. Its name is built from
        // decoded text, the current time in milliseconds and the source extension, with decoded
        // text used when the name has no extension.
        String destPath = JIMSdk.getInstance().getConfigManager().getContext()
                .getExternalCacheDir().getAbsolutePath();
        String extension = FileUtil.getFileExtension(files.getName());
        if (TextUtils.isEmpty(extension)) {
            extension = StringDecoder._se_v1("").intern();
        }
        File temporaryFile = new File(
                destPath + StringDecoder._se_v1("").intern() + System.currentTimeMillis()
                        + StringDecoder._se_v1("").intern() + extension);

        try (FileOutputStream tempFileOutputStream = SentryFileOutputStream.Factory.create(
                new FileOutputStream(temporaryFile), temporaryFile)) {
            // try-with-resources closes the temporary output before it is read back, so every
            // encoded byte is on disk.
            writeEncodedFile(files, tempFileOutputStream);
        }

        // The encoded file is read back whole into a byte array and then deleted; the result of
        // delete is ignored.
        byte[] imageBytes = ConvertUtil.readBytes(
                SentryFileInputStream.Factory.create(new FileInputStream(temporaryFile), temporaryFile));
        temporaryFile.delete();
        return imageBytes;
    }

    // ════════════════════════════════════════════════════════════════
    // Stream utilities
    // ════════════════════════════════════════════════════════════════

    /**
     * 将输入流写入到指定文件路径。
     *
     * @param inputStream 输入流。
     * @param destPath    目标文件路径。
     * @return 写入后的文件对象。
     * @throws IOException 写入失败时抛出。
     */
    public static File copyToFile(InputStream inputStream, String destPath) throws IOException {
        // The destination is created or overwritten. The input is read to its end in 1 KiB chunks
        // and is not closed here, which leaves that to the caller.
        File destFile = new File(destPath);
        FileOutputStream outputStream = SentryFileOutputStream.Factory.create(
                new FileOutputStream(destFile), destFile);

        byte[] buffer = new byte[1024];
        int length;

        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.close();
        return destFile;
    }

    /**
     * 读取文件头部前 128 字节。
     *
     * @param desFile 磁盘文件。
     * @return 前最多 128 字节的字节数组。
     * @throws IOException 读取失败时抛出。
     */
    public static byte[] readHead(File desFile) throws IOException {
        try (FileInputStream fileInputStream = SentryFileInputStream.Factory.create(
                new FileInputStream(desFile), desFile)) {
            // One read fills up to 128 bytes; a shorter result is trimmed so that the array length
            // equals the number of bytes read.
            byte[] header = new byte[128];
            int bytesRead = fileInputStream.read(header);

            if (bytesRead < 128) {
                return Arrays.copyOf(header, bytesRead);
            }
            return header;
        }
    }

    /**
     * 从流中读取前 3 字节（前缀）。
     *
     * @param inputStream 输入流。
     * @return 读到的字节数组。
     * @throws IOException 读取失败时抛出。
     */
    public static byte[] readHeader(InputStream inputStream) throws IOException {
        // One read of up to 3 bytes. A stream that returns fewer in that call yields a shorter
        // array, which detectAndDecode treats as having no prefix.
        byte[] header = new byte[3];
        int bytesRead = inputStream.read(header);

        if (bytesRead < 3) {
            return Arrays.copyOf(header, bytesRead);
        }
        return header;
    }

    /**
     * 从 PushbackInputStream 中读取前 3 字节（可回推）。
     *
     * @param pushbackInputStream 可回推的输入流。
     * @return 读到的字节数组。
     * @throws IOException 读取失败时抛出。
     */
    public static byte[] readPushbackHeader(PushbackInputStream pushbackInputStream) throws IOException {
        // Works like readHeader but on the pushback stream, so the returned bytes can be unread
        // into it afterwards.
        byte[] header = new byte[3];
        int bytesRead = pushbackInputStream.read(header);

        if (bytesRead < 3) {
            return Arrays.copyOf(header, bytesRead);
        }
        return header;
    }

    /**
     * 同时读取头部和尾部各 128/256 字节。
     *
     * @param file 磁盘文件。
     * @return {@link Pair} 其中 first=头部128字节, second=尾部256字节。
     * @throws IOException 读取失败时抛出。
     */
    public static Pair readHeadAndTail(File file) throws IOException {
        // Returns a raw Pair of byte arrays, which readXorFileParts casts back.
        byte[] head = readHead(file);
        byte[] tail = readTail(file);
        return new Pair<>(head, tail);
    }

    /**
     * 读取文件尾部后 256 字节。
     *
     * @param file 磁盘文件。
     * @return 尾部最多 256 字节的字节数组。
     * @throws IOException 读取失败时抛出。
     */
    public static byte[] readTail(File file) throws IOException {
        long fileSize = file.length();

        // Files under 256 bytes are read whole; a 100-byte file returns all 100 bytes as its tail.
        if (fileSize < 256) {
            try (FileInputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
                byte[] tail = new byte[(int) fileSize];
                fis.read(tail);
                return tail;
            }
        }

        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file,
                StringDecoder._se_v1("").intern())) {
            // Seeking to fileSize − 256 and reading 256 bytes yields the last 256; for a
            // 1,000-byte file that is offsets 744 to 999.
            raf.seek(Math.max(0, fileSize - 256));
            byte[] tail = new byte[256];
            int bytesRead = raf.read(tail);

            if (bytesRead < 256) {
                tail = Arrays.copyOf(tail, bytesRead);
            }
            return tail;
        }
    }

    /**
     * 解码 XOR 字节数组：用末尾 256 字节还原头部 128 字节，并拼回其后的数据。
     *
     * @param encodedData 去掉前缀后的编码字节数组。
     * @return 解码后的原始字节数组。
     */
    public static byte[] decodeBytes(byte[] encodedData) {
        // The input starts at the key because the prefix is already removed: [0,128) is head XOR
        // tail, and the last 256 bytes are the original tail, stored unchanged.
        byte[] headKey = ArrayUtil.copyRange(encodedData, 0, 128);
        byte[] tailKey = ArrayUtil.copyRange(encodedData,
                encodedData.length - 256, encodedData.length);
        // fileData keeps everything after the key, the middle plus the tail, which is exactly the
        // original file from offset 128 on.
        byte[] fileData = ArrayUtil.copyRange(encodedData, 128, encodedData.length);
        // XOR undoes itself, so XORing the key with the same tail bytes restores the original
        // head, and prepending it rebuilds the file. A 1,000-byte body decodes to 128 + 872 =
        // 1,000 bytes.
        byte[] fileHead = xorBytes(headKey, tailKey);
        return ArrayUtil.insertAt(fileData, 0, fileHead);
    }

    /**
     * 读取文件头尾并将头部与尾部循环异或。
     *
     * @param file 磁盘文件。
     * @return 异或后的头部字节数组。
     * @throws IOException 读取失败时抛出。
     */
    public static byte[] readXorFileParts(File file) throws IOException {
        Pair parts = readHeadAndTail(file);
        return xorBytes((byte[]) parts.first, (byte[]) parts.second);
    }

    /**
     * 经临时文件解码 XOR 流。
     *
     * <p>将流数据拷贝到临时文件，依据文件头尾信息还原头部，
     * 再拼接其余数据写入新文件，返回该文件的输入流。
     *
     * @param encryptedData 已跳过前缀的输入流。
     * @param sourceLength  原始数据长度。
     * @return 解码后的 {@link InputStream}。
     * @throws IOException 解码失败时抛出。
     */
    public static InputStream decodeStreamViaFile(InputStream encryptedData, long sourceLength) throws IOException {
        // The spool path is the external cache directory plus decoded text and the current time in
        // milliseconds; the rebuilt file uses that path plus a decoded suffix.
        String filePath = JIMSdk.getInstance().getConfigManager().getContext()
                .getExternalCacheDir().getAbsolutePath()
                + StringDecoder._se_v1("").intern()
                + System.currentTimeMillis();
        File deFile = copyToFile(encryptedData, filePath);
        // The spooled file holds key, middle and tail, so XORing its first 128 bytes with its last
        // 256 recovers the original head.
        byte[] xorData = readXorFileParts(deFile);
        File imgFile = new File(filePath + StringDecoder._se_v1("").intern());
        RandomAccessFile saveImgAccessFile = new RandomAccessFile(imgFile, StringDecoder._se_v1("").intern());
        // The restored head is written first, then everything from offset 128 of the spool file
        // (middle and tail) is appended, restoring the original byte order.
        saveImgAccessFile.write(xorData);
        RandomAccessFile readFile = new RandomAccessFile(deFile, StringDecoder._se_v1("").intern());
        readFile.seek(128);
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = readFile.read(buffer)) != -1) {
            saveImgAccessFile.write(buffer, 0, bytesRead);
        }
        // The stream is opened before both files are deleted. On Android's Linux file system an
        // open descriptor can still read the unlinked file, and the space is freed when the caller
        // closes the stream.
        FileInputStream imgStream = SentryFileInputStream.Factory.create(new FileInputStream(imgFile), imgFile);
        readFile.close();
        saveImgAccessFile.close();
        FileUtils.delete(deFile);
        FileUtils.delete(imgFile);
        return imgStream;
    }

    // ════════════════════════════════════════════════════════════════
    // XOR core
    // ════════════════════════════════════════════════════════════════

    /**
     * 用密钥对字节数组做循环 XOR（短密钥循环使用）。
     *
     * @param data 待处理字节数组。
     * @param key  密钥字节数组。
     * @return XOR 后的字节数组（长度同 data）；任一参数为空时返回 data。
     */
    public static byte[] xorBytes(byte[] data, byte[] key) {
        // Null or empty arguments return data itself, not a copy.
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return data;
        }
        byte[] encoded = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Key bytes repeat in a cycle: with a 3-byte key, data index 4 uses key[1]. With the
            // 128-byte head and 256-byte tail passed in this class, the index never wraps.
            encoded[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return encoded;
    }

    // ════════════════════════════════════════════════════════════════
    // XOR 字节数组拼装
    // ════════════════════════════════════════════════════════════════

    /**
     * 构建完整的 XOR 加密字节数组（内存方式）。
     *
     * @param originalFile 原始文件。
     * @return 完整加密字节数组；文件不足 384 字节时返回原始内容。
     * @throws IOException 读取失败时抛出。
     */
    public static byte[] buildEncodedBytes(File originalFile) throws IOException {
        try {
            // The whole file is read into memory; encodeFile calls this path only for files up to
            // 10 MiB.
            byte[] decryptedData = ConvertUtil.readBytes(
                    SentryFileInputStream.Factory.create(new FileInputStream(originalFile), originalFile));

            // Under 384 bytes the content is returned raw, without a prefix, the same as in
            // writeEncodedFile.
            if (decryptedData.length < 384) {
                return decryptedData;
            }

            byte[] head = new byte[128];
            System.arraycopy(decryptedData, 0, head, 0, 128);

            byte[] tail = new byte[256];
            System.arraycopy(decryptedData, decryptedData.length - 256, tail, 0, 256);

            byte[] encryptionKey = xorBytes(head, tail);
            byte[] prefBytes = ConvertUtil.toBytes(StringDecoder._se_v1("").intern());

            // Total length = prefix + 128 + (n − 384) + 256 = prefix + n; a 1,000-byte file gives
            // the prefix length plus 1,000.
            int totalLen = prefBytes.length + 128 + (decryptedData.length - 384) + 256;
            byte[] encryptedImage = new byte[totalLen];
            int index = 0;
            System.arraycopy(prefBytes, 0, encryptedImage, index, prefBytes.length);
            index += prefBytes.length;
            System.arraycopy(encryptionKey, 0, encryptedImage, index, 128);
            index += 128;

            // At exactly 384 bytes there is no middle, so the tail follows the key directly.
            if (decryptedData.length > 384) {
                int dataLen = decryptedData.length - 384;
                System.arraycopy(decryptedData, 128, encryptedImage, index, dataLen);
                index += dataLen;
            }

            System.arraycopy(tail, 0, encryptedImage, index, 256);
            return encryptedImage;
        } catch (Exception e) {
            throw new IOException(StringDecoder._se_v1("").intern(), e);
        }
    }

    // ════════════════════════════════════════════════════════════════
    // 兼容层：不声明 checked exception 地重新抛出
    // ════════════════════════════════════════════════════════════════

    /**
     * 借助泛型类型擦除重新抛出任意 Throwable，调用方无需声明 checked exception。
     *
     * @param t    任意 Throwable。
     * @param <T>  异常类型（编译期推断为 RuntimeException）。
     * @return 永不返回；返回类型仅用于 `throw ioThrow(e)` 写法。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException ioThrow(Throwable t) throws T {
        // Erasure removes this cast at run time, so a checked exception such as IOException is
        // thrown as it is, not wrapped.
        throw (T) t;
    }
}
