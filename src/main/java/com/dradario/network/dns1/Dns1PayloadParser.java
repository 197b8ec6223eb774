/*
 * Turns raw DNS data into a Dns1Payload. reassembleText rebuilds text from sequenced 16-byte
 * fragments, parsePayload routes text by its prefix to parseJsonPayload or parseEndpointList, and
 * decodePayload decrypts bytes with material derived from appKey, retrying once through Base64,
 * before requiring the JSON form. Both parse paths pass each entry through parseEndpoint and
 * parsePort, drop invalid entries and fail only when none remain. All methods are static and the
 * class holds no state; failures surface as Dns1ParseException, or as null or -1 from the helpers.
 */
package com.dradario.network.dns1;

import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.dradario.network.util.DecoderUtil;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * DNS1 载荷拆解：批量 TXT 多段 → 原始字符串、解密、JSON/端点列表解析。
 */
public final class Dns1PayloadParser {
    /**
     * Locale.ROOT keeps the formatted output the same whatever the device locale.
     */
    public static String format(String pattern, String arg) {
        return String.format(java.util.Locale.ROOT, pattern, arg);
    }

    /**
     * 将 TXT 分片按序号重组为明文：每片 16 字节，前 2 字节为大端序号，后 14 字节为内容；
     * 序号须从 0 或 1 开始且连续，同序号的内容须一致；结果截断至首个 0 字节。
     *
     * @param fragments TXT 分片列表
     * @return 拼接后的 UTF-8 字符串
     * @throws Dns1ParseException 分片为空 / 长度非法 / 同序号冲突 / 序号不连续 / 解码失败
     */
    public static String reassembleText(List<byte[]> fragments) throws Dns1ParseException {
        if (fragments == null || fragments.isEmpty()) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }
        // Every fragment is length-checked before any is decoded, so one bad fragment rejects the
        // whole set.
        for (byte[] f : fragments) {
            if (f == null || f.length != 16) {
                throw new Dns1ParseException(StringDecoder._se_v1("").intern());
            }
        }

        // The TreeMap orders content by sequence number, so fragments may arrive in any order.
        java.util.TreeMap<Integer, byte[]> sorted = new java.util.TreeMap<>();
        for (byte[] f : fragments) {
            // Masking with 0xFF stops sign extension; bytes 0x01 0x02 give sequence 258, and a
            // high byte of 0x80 gives 32768 rather than a negative value.
            int seq = ((f[0] & 0xFF) << 8) | (f[1] & 0xFF);
            byte[] content = java.util.Arrays.copyOfRange(f, 2, 16);
            // A repeated sequence with identical content is ignored, so duplicate records are
            // harmless; differing content for one sequence is an error.
            byte[] existing = sorted.get(seq);
            if (existing != null) {
                if (!java.util.Arrays.equals(existing, content)) {
                    throw new Dns1ParseException(StringDecoder._se_v1("").intern() + seq + StringDecoder._se_v1("").intern());
                }
                continue;
            }
            sorted.put(seq, content);
        }

        // firstKey cannot fail here because the non-empty input guarantees at least one entry.
        int smallest = sorted.firstKey();
        if (smallest != 0 && smallest != 1) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern() + smallest);
        }
        // Example: keys 1, 2, 4 pass 1 and 2, then expect 3 but see 4 and throw.
        int expect = smallest;
        for (int seq : sorted.keySet()) {
            if (seq != expect) {
                throw new Dns1ParseException(StringDecoder._se_v1("").intern() + expect + StringDecoder._se_v1("").intern() + seq);
            }
            expect = seq + 1;
        }

        // Each fragment adds 14 bytes, so three fragments give a 42-byte buffer.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] c : sorted.values()) {
            out.write(c, 0, c.length);
        }
        byte[] all = out.toByteArray();

        // Text ends at the first zero byte, which drops padding in the last fragment; with no zero
        // byte the whole buffer is used.
        int textLen = all.length;
        for (int i = 0; i < all.length; i++) {
            if (all[i] == 0) {
                textLen = i;
                break;
            }
        }

        try {
            return new String(all, 0, textLen, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern(), ex);
        }
    }

    /**
     * 解密并解析载荷：由 appKey 派生解密材料，解密原始字节（失败时按 Base64 解码后重试），
     * 明文须以约定前缀开头，再按 JSON 解析。
     *
     * @param cipherText 密文字节
     * @param appKey     派生解密材料的输入
     * @throws Dns1ParseException 任意阶段失败
     */
    public static Dns1Payload decodePayload(byte[] cipherText, String appKey)
            throws Dns1ParseException {
        if (cipherText == null || cipherText.length == 0) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }
        String hex;
        try {
            // Any failure deriving the key material from appKey is wrapped, keeping the cause.
            hex = DecoderUtil.toHexDigest(appKey);
        } catch (Exception ex) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern(), ex);
        }

        // A null result covers both a decryption failure and an empty plaintext.
        String decrypted = decryptToString(cipherText, hex);
        if (decrypted == null) {
            // The second attempt treats the input as Base64 text; decode errors are swallowed so
            // the null check below reports a single failure.
            try {
                byte[] raw = Base64.decode(cipherText, Base64.DEFAULT);
                decrypted = decryptToString(raw, hex);
            } catch (Exception ignored) {
            }
        }
        if (decrypted == null) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }

        // Whitespace around the plaintext is tolerated; only text with the expected prefix reaches
        // parseJsonPayload, so the endpoint-list form is not accepted here.
        String trimmed = decrypted.trim();
        if (!trimmed.startsWith(StringDecoder._se_v1("").intern())) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }
        return parseJsonPayload(trimmed);
    }

    /**
     * LinkedHashSet keeps the first occurrence and the original order; duplicates are judged by
     * the element's equals and hashCode.
     */
    public static <T> List<T> removeDuplicates(List<T> in) {
        return new ArrayList<>(new LinkedHashSet<>(in));
    }

    /**
     * 解析以分隔符拼接的端点列表；无有效端点时抛出异常。
     */
    public static Dns1Payload parseEndpointList(String raw)
            throws Dns1ParseException {
        List<Dns1Endpoint> tcp = new ArrayList<>();
        // The -1 limit keeps trailing empty segments; they fail parseEndpoint and are skipped, not
        // reported.
        String[] segs = raw.split(StringDecoder._se_v1("").intern(), -1);
        for (String seg : segs) {
            Dns1Endpoint e = parseEndpoint(seg);
            if (e != null) {
                tcp.add(e);
            }
        }
        // Invalid segments are dropped silently; only a list with no valid endpoint is an error.
        if (tcp.isEmpty()) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }
        // The list form carries no HTTP addresses, so httpUrls is always empty here.
        return new Dns1Payload(removeDuplicates(tcp), Collections.<String>emptyList());
    }

    /**
     * 解析 JSON 形态的 payload。
     * <ul>
     *   <li>tcp 必填且不能为空；格式与 {@link #parseEndpoint} 相同；</li>
     *   <li>http 缺省或 null 时按空列表处理；</li>
     *   <li>http 内每条地址由 {@link #normalizeHttpUrl} 规范化，无效的丢弃。</li>
     * </ul>
     */
    public static Dns1Payload parseJsonPayload(String json)
            throws Dns1ParseException {
        TcpHttpHolder holder;
        try {
            // Gson fills TcpHttpHolder by field name; malformed JSON is wrapped with its cause.
            holder = new Gson().fromJson(json, TcpHttpHolder.class);
        } catch (Exception ex) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern(), ex);
        }
        // A missing or empty tcp array fails here, before any entry is parsed.
        if (holder == null || holder.tcp == null || holder.tcp.isEmpty()) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }
        List<Dns1Endpoint> tcp = new ArrayList<>();
        for (String s : holder.tcp) {
            Dns1Endpoint e = parseEndpoint(s);
            if (e != null) {
                tcp.add(e);
            }
        }
        // A tcp array whose entries are all invalid still fails, even though it was non-empty.
        if (tcp.isEmpty()) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }
        // Unlike tcp, http entries are not deduplicated and the list may end up empty without
        // error.
        List<String> http = new ArrayList<>();
        if (holder.http != null) {
            for (String s : holder.http) {
                String norm = normalizeHttpUrl(s);
                if (norm != null) {
                    http.add(norm);
                }
            }
        }
        return new Dns1Payload(removeDuplicates(tcp), http);
    }

    /**
     * JSON 载荷结构：tcp 与 http 地址列表。
     */
    public static class TcpHttpHolder {
        /**
         * Field names must match the JSON keys because Gson binds by name.
         */
        public List<String> tcp;
        public List<String> http;
    }

    /**
     * @return null 表示无效
     */
    public static Dns1Endpoint parseEndpoint(String raw) {
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        if (s.isEmpty()) {
            return null;
        }
        // Characters are checked by code: 32 is space, 9 is tab, 64 is '@', 63 is '?' and 35 is
        // '#'.
        if (s.indexOf(32) >= 0 || s.indexOf(9) >= 0) {
            return null;
        }
        if (s.indexOf(StringDecoder._se_v1("").intern()) >= 0) {
            return null;
        }
        if (s.indexOf(64) >= 0) {
            return null;
        }
        if (s.indexOf(63) >= 0 || s.indexOf(35) >= 0) {
            return null;
        }

        String host;
        int port;

        // In this form the host is everything between the first character and the first ']', and
        // the port must follow directly after ']:'.
        if (s.startsWith(StringDecoder._se_v1("").intern())) {
            int rb = s.indexOf(']');
            if (rb < 0) {
                return null;
            }
            host = s.substring(1, rb);
            if (rb + 1 >= s.length() || s.charAt(rb + 1) != ':') {
                return null;
            }
            port = parsePort(s.substring(rb + 2));
            if (port < 0) {
                return null;
            }
        } else {
            // Splitting at the last colon turns "example.com:8443" into host "example.com" and
            // port 8443; "a:b:80" leaves host "a:b", rejected below.
            int colon = s.lastIndexOf(58);
            if (colon < 0) {
                return null;
            }
            host = s.substring(0, colon);
            port = parsePort(s.substring(colon + 1));
            if (port < 0) {
                return null;
            }
            if (host.isEmpty()) {
                return null;
            }
            if (host.indexOf('/') >= 0) {
                return null;
            }
            if (host.indexOf(':') >= 0) {
                return null;
            }
        }

        // Catches an empty host from the prefixed form, where nothing sits between the first
        // character and ']'.
        if (host.isEmpty()) {
            return null;
        }
        // An IllegalArgumentException from the Dns1Endpoint constructor becomes null like any
        // other invalid entry.
        try {
            return new Dns1Endpoint(host, port);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * 入口分发：以约定前缀开头时按 JSON 解析，否则按端点列表解析。
     *
     * @throws Dns1ParseException 任一阶段失败均抛出
     */
    public static Dns1Payload parsePayload(String text)
            throws Dns1ParseException {
        // The null and empty checks come before trimming, so both fail with a parse error rather
        // than a NullPointerException.
        if (text == null || text.isEmpty()) {
            throw new Dns1ParseException(StringDecoder._se_v1("").intern());
        }
        String trimmed = text.trim();
        if (trimmed.startsWith(StringDecoder._se_v1("").intern())) {
            return parseJsonPayload(trimmed);
        }
        return parseEndpointList(trimmed);
    }

    /**
     * HTTP 地址规范化：空值、含空格或含 '@' '?' '#' 的拒绝；
     * 已带约定前缀的原样返回，否则在排除特定前缀与片段后补默认前缀。
     */
    public static String normalizeHttpUrl(String raw) {
        // Returns null for rejected input, otherwise the address with a scheme ensured; letter
        // case of the input is kept.
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.indexOf(32) >= 0) {
            return null;
        }
        // 0x40 is '@', 0x3F is '?' and 0x23 is '#'.
        if (s.indexOf(0x40) >= 0 || s.indexOf(0x3F) >= 0 || s.indexOf(0x23) >= 0) {
            return null;
        }
        // The lower-case copy is used only for prefix tests; the returned value keeps the caller's
        // case.
        String lower = s.toLowerCase(Locale.ROOT);
        if (!lower.startsWith(StringDecoder._se_v1("").intern())) {
            String scheme = StringDecoder._se_v1("").intern();
            if (!lower.startsWith(scheme)) {
                if (lower.startsWith(StringDecoder._se_v1("").intern())) {
                    return null;
                }
                if (s.indexOf(StringDecoder._se_v1("").intern()) >= 0) {
                    return null;
                }
                // Only input with neither accepted prefix that passes both rejections gets the
                // scheme prepended.
                s = scheme + s;
            }
        }
        return s;
    }

    /**
     * 严格 1..65535；非纯数字或越界视为无效。
     */
    public static int parsePort(String raw) {
        // Returns -1 for anything invalid instead of throwing.
        if (raw == null || raw.isEmpty()) {
            return -1;
        }
        // The digit-only check rejects "+80", which parseInt would accept; "0080" still passes and
        // gives 80.
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c < 48 || c > 57) {
                return -1;
            }
        }
        int v;
        try {
            // A digit string too long for int, such as "99999999999", overflows here and yields
            // -1.
            v = Integer.parseInt(raw);
        } catch (NumberFormatException ex) {
            return -1;
        }
        // "0" and "65536" both fall outside the range and give -1.
        if (v < 1 || v > 65535) {
            return -1;
        }
        return v;
    }

    /**
     * @return 16 字节地址；null 表示无效
     */
    public static byte[] parseAddress(String raw) {
        // Tries three forms in turn: an IPv6 literal, 32 hex digits, then Base64 of exactly 16
        // bytes.
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.indexOf(58) >= 0) {
            try {
                InetAddress a = InetAddress.getByName(s);
                // Only a 16-byte IPv6 result is taken; anything else falls through to the other
                // forms.
                if (a instanceof java.net.Inet6Address) {
                    byte[] bytes = a.getAddress();
                    if (bytes != null && bytes.length == 16) {
                        return bytes;
                    }
                }
            } catch (Exception ignored) {
                // fall through
            }
        }
        // The hex form is read after removing a separator string, so separated groups are
        // accepted.
        String hex = s.replace(StringDecoder._se_v1("").intern(), "");
        if (hex.length() == 32) {
            boolean ok = true;
            for (int i = 0; i < hex.length(); i++) {
                char c = hex.charAt(i);
                boolean isHex = (c >= '0' && c <= '9')
                        || (c >= 'a' && c <= 'f')
                        || (c >= 'A' && c <= 'F');
                if (!isHex) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                byte[] out = new byte[16];
                for (int i = 0; i < 16; i++) {
                    int hi = i * 2;
                    // Each digit pair becomes one byte; "ff" parses as 255 and is stored as -1.
                    out[i] = (byte) Integer.parseInt(hex.substring(hi, hi + 2), 16);
                }
                return out;
            }
        }
        try {
            // Base64 errors are swallowed, and a decoded length other than 16 also ends in null.
            byte[] decoded = Base64.decode(s, Base64.DEFAULT);
            if (decoded != null && decoded.length == 16) {
                return decoded;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Any exception and an empty plaintext both return null, so callers cannot tell the causes
     * apart.
     */
    public static String decryptToString(byte[] cipherText, String hex) {
        try {
            byte[] plain = DecoderUtil.decryptBytes(cipherText, hex);
            if (plain == null || plain.length == 0) {
                return null;
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            return null;
        }
    }
}
