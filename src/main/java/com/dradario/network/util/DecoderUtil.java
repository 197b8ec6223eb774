/*
 * Turns an encrypted, Base64-encoded navigation response into an IMServerListEntity, and provides
 * the digest, key and hex helpers that path needs. fetchServerList calls parseResponseBody, which
 * Base64-decodes the body and decrypts it with decryptBytes. The key comes from
 * toHexDigest(appId), passed through buildSecretKey. The result is parsed as a Nav protobuf and
 * copied into the entity. hexToString and reassembleSequencedStrings separately rebuild a text
 * value from sequence-numbered hex fragments.
 */
package com.dradario.network.util;

import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.proto.Nav;
import com.drasano.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务端数据解密工具类
 *
 */
public class DecoderUtil {


    /**
     * The third argument is handed to parseResponseBody as the encoded body. Any decode, decrypt
     * or parse failure reaches here as null and is returned as null.
     */
    public static IMServerListEntity fetchServerList(String tag, String appId, String appSecret) {

        Nav.IMServerListResponseBody imServerListResponseBody = parseResponseBody(tag, appId, appSecret);
        // Logged before the null check, so a failed parse is logged with "null" appended.
        Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + imServerListResponseBody);
        if (null == imServerListResponseBody) return null;

        IMServerListEntity serverListEntity = new IMServerListEntity();
        serverListEntity.setAppId(appId);
        serverListEntity.setCacheTtl(imServerListResponseBody.getCacheTtl());
        // The timestamp is the local clock at parse time, not a value read from the response.
        serverListEntity.setServerTimestamp(System.currentTimeMillis());
        List<IMServerListEntity.IMServerEndpoint> ips = new ArrayList<>();
        for (Nav.IMServerEndpoint protoIMServerEndpoint : imServerListResponseBody.getImEndpointsList()) {
            ips.add(new IMServerListEntity.IMServerEndpoint(protoIMServerEndpoint));
        }
        serverListEntity.setImServers(ips);
        if (imServerListResponseBody.hasMeta()) {
            serverListEntity.setNavigationMeta(new IMServerListEntity.NavigationMeta(imServerListResponseBody.getMeta()));
        }
        if (imServerListResponseBody.hasFallbackEndpoints()) {
            serverListEntity.setFallbackEndpoints(new IMServerListEntity.FallbackEndpoints(imServerListResponseBody.getFallbackEndpoints()));
        }
        return serverListEntity;
    }

    /**
     * AES 解密
     * @param base64Body base64
     * @param appSecret 密钥
     * @return 结果
     * @throws UnsupportedEncodingException e
     * @throws InvalidKeyException e
     * @throws NoSuchAlgorithmException e
     * @throws BadPaddingException e
     * @throws IllegalBlockSizeException e
     * @throws NoSuchPaddingException e
     */
    public static String decryptAes(String base64Body, String appSecret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A fresh key and Cipher are built on every call, so the method keeps no shared state
        // between calls.
        SecretKeySpec sks = buildSecretKey(appSecret);
        Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
        cipher.init(Cipher.DECRYPT_MODE, sks);
        // new String uses the platform default charset for the decrypted bytes.
        return new String(cipher.doFinal(Base64.decode(base64Body, Base64.DEFAULT)));
    }

    /**
     * AES 解密
     * @param base64Body 密文数据
     * @param appSecret 密钥
     * @return 结果
     * @throws UnsupportedEncodingException e
     * @throws InvalidKeyException e
     * @throws NoSuchAlgorithmException e
     * @throws BadPaddingException e
     * @throws IllegalBlockSizeException e
     * @throws NoSuchPaddingException e
     */
    public static byte[] decryptBytes(byte[] base64Body, String appSecret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Despite its name, base64Body is decrypted as raw bytes with no Base64 decoding. Callers
        // must decode first, as parseResponseBody does.
        SecretKeySpec sks = buildSecretKey(appSecret);
        Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("").intern());
        cipher.init(Cipher.DECRYPT_MODE, sks);
        return cipher.doFinal(base64Body);
    }

    /**
     * 服务器地址列表解码
     *
     * @param body body数据
     * @return 服务器地址列表
     */
    public static Nav.IMServerListResponseBody parseResponseBody(String tag, String appId, String body) {
        Nav.IMServerListResponseBody imServerListResponseBody = null;
        try {
            byte[] decodeData = Base64.decode(body, Base64.DEFAULT);
            // The key input is the hex digest of appId, which buildSecretKey then digests a second
            // time. The server side must derive its key the same way.
            byte[] decryptData = DecoderUtil.decryptBytes(decodeData, toHexDigest(appId));
            // An empty decrypt result is treated as a failure and returns null rather than parsing
            // an empty message.
            if (null == decryptData || decryptData.length <= 0) {
                Logger.logWarnWithTag(tag, StringDecoder._se_v1("").intern());
                return null;
            }
            imServerListResponseBody = Nav.IMServerListResponseBody.parseFrom(decryptData);
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern());
        } catch (Exception e) {
            // Every exception, including bad Base64, a wrong key or a malformed protobuf, is
            // swallowed here, so callers only ever see null.
            Logger.logTraceWithTag(tag, StringDecoder._se_v1("").intern() + e);
        }
        return imServerListResponseBody;
    }

    /**
     * 构建秘钥
     *
     * @param hexKey 密钥 hex信息
     * @return 结果
     * @throws UnsupportedEncodingException e
     * @throws NoSuchAlgorithmException e
     */
    public static SecretKeySpec buildSecretKey(String hexKey) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] data = hexKey.getBytes(StringDecoder._se_v1("").intern());
        byte[] keyBytes = MessageDigest.getInstance(StringDecoder._se_v1("").intern()).digest(data);
        // Arrays.copyOf truncates a longer digest to its first 16 bytes, or pads a shorter one
        // with zero bytes. Either way the key is exactly 16 bytes.
        keyBytes = Arrays.copyOf(keyBytes, 16);
        return new SecretKeySpec(keyBytes, StringDecoder._se_v1("").intern());
    }

    /**
     * 计算摘要并转为hex
     *
     * @param value 原始信息
     * @return hex
     * @throws NoSuchAlgorithmException e
     */
    public static String toHexDigest(String value) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(StringDecoder._se_v1("").intern());
        // getBytes() uses the platform default charset, unlike utf8DigestHex, which fixes UTF-8.
        byte[] bytes = md.digest(value.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString yields a single digit for bytes below 0x10, for example 0x0a
            // gives "a", so those bytes get the decoded prefix prepended.
            if ((bytes[i] & 0xFF) < 0x10) {
                sb.append(StringDecoder._se_v1("").intern() + Integer.toHexString(bytes[i] & 0xFF));
            } else {
                sb.append(Integer.toHexString(bytes[i] & 0xFF));
            }
        }
        return sb.toString();
    }


    /**
     * 十六进制转字符
     *
     * @param hex 十六进制数据
     * @return 结果
     */
    public static String hexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            // An odd trailing digit is completed with the decoded suffix before parsing. A non-hex
            // pair makes Integer.parseInt throw NumberFormatException.
            String hexChar = (i + 1 < hex.length()) ? hex.substring(i, i + 2) : hex.charAt(i) + StringDecoder._se_v1("").intern();
            int value = Integer.parseInt(hexChar, 16);
            // A zero byte ends the string, so "41420043" yields "AB" and the "43" after the
            // terminator is ignored.
            if (value == 0) {
                break;
            }
            sb.append((char) value);
        }
        return sb.toString();
    }

    /**
     * 对 UTF-8 字节计算摘要并转为hex
     *
     * @param input 原始信息
     * @return 结果
     */
    public static String utf8DigestHex(String input) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(StringDecoder._se_v1("").intern());
            byte[] hashBytes = md.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                String hex = Integer.toHexString(0xff & b);
                // Single-digit hex values are padded with '0', so byte 0x05 becomes "05" and each
                // byte always gives two characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the digest algorithm is unavailable, so callers get an empty string
        // instead of an exception.
        return "";
    }

    /**
     * Pairs a parsed sequence number with its hex fragment so fragments can be sorted into order
     * before joining.
     */
    public static class Ipv6WithSequence {
        public final int sequence;
        public final String fragment;

        public Ipv6WithSequence(int sequence, String fragment) {
            this.sequence = sequence;
            this.fragment = fragment;
        }

        public String getFragment() {
            return fragment;
        }

        public int getSequence() {
            return sequence;
        }
    }

    /**
     * 组装顺序数据
     *
     * @param originalHexList IPv6地址
     * @return 结果
     */
    public static String reassembleSequencedStrings(List<String> originalHexList) {
        // 提取、解析序号并创建对象列表
        List<Ipv6WithSequence> ipv6WithSequenceList = new ArrayList<>();
        // Each entry must be at least two characters long. The first two characters are the hex
        // sequence number, and substring throws for shorter entries.
        for (String originalHex : originalHexList) {
            String sequenceStr = originalHex.substring(0, 2);
            String removed = StringDecoder._se_v1("").intern();
            // Occurrences of the decoded marker are stripped before parsing. Whatever remains must
            // be valid hex, or parseInt throws.
            int sequenceNumber = Integer.parseInt(sequenceStr.replace(removed, ""), 16);
            String ipv6Fragment = originalHex.substring(2).replace(removed, "");
            ipv6WithSequenceList.add(new Ipv6WithSequence(sequenceNumber, ipv6Fragment));
        }

        // 排序并组合IPv6片段
        ipv6WithSequenceList.sort(Comparator.comparingInt(Ipv6WithSequence::getSequence));

        // List.sort is stable, so fragments with equal sequence numbers keep their input order.
        // For example, ["014344", "004142"] sorts to "4142" then "4344", which joins to "41424344"
        // and decodes to "ABCD", provided neither fragment contains the marker.
        StringBuilder reassembledIpv6Builder = new StringBuilder();
        for (Ipv6WithSequence ipv6WithSequence : ipv6WithSequenceList) {
            reassembledIpv6Builder.append(ipv6WithSequence.getFragment());
        }

        // 输出重新组装的IPv6地址
        return DecoderUtil.hexToString(reassembledIpv6Builder.toString());
    }


}
