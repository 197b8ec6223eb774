/*
 * Converts text to and from a hex payload and lazily loads an RpcConfig from JSON. encodeMessage
 * wraps encodeHexPayload, which builds two header fields with toPaddedHex, then the message's
 * UTF-8 bytes in hex, zero-padded to a multiple of 32 bytes. decodeHexPayload reads
 * 64-hex-character words: an offset word, then a length word at that offset, then the content.
 * getRpcConfig caches loadRpcConfig's result in the volatile field.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.RpcConfig;

import java.nio.charset.StandardCharsets;

public class RaceWithRpc {
    /**
     * Null until the first getRpcConfig call; volatile lets the double-checked lock publish a
     * fully built config.
     */
    public volatile RpcConfig rpcConfig;

    // 解码函数
    public String decodeHexPayload(String hexData) {
        // 如果输入字符串带有前缀，去掉前两个字符
        if (hexData.startsWith(StringDecoder._se_v1("").intern())) {
            hexData = hexData.substring(2);
        }

        // 提取起始位置(offset)，换算为十六进制字符的位置
        int offset = (int) Long.parseLong(hexData.substring(0, 64), 16) * 2;

        // 提取长度(length)，即消息占用的字节数
        int length = (int)Long.parseLong(hexData.substring(offset, offset + 64), 16);

        // 提取消息内容(content)，根据offset和length提取具体的消息内容
        String content = hexData.substring(offset + 64, length * 2 + offset + 64);

        // 将消息内容从十六进制字符串转换为字节数组
        byte[] contentBytes = new byte[length];
        // Example: a first word of 0x20 gives offset 64, so the length word is characters 64–127
        // and content starts at 128. Length 3 reads 6 hex characters. Input shorter than these
        // bounds throws StringIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            // Each hex pair becomes one byte; values above 0x7F become negative bytes, which UTF-8
            // decoding reassembles into multibyte characters.
            contentBytes[i] = (byte)Integer.parseInt(content.substring(i * 2, i * 2 + 2), 16);
        }

        // 返回解码后的消息内容字符串
        return new String(contentBytes, StandardCharsets.UTF_8); // 返回字符串内容
    }

    // 编码函数
    public String encodeMessage(String message) {
        String hexPayload = encodeHexPayload(message);
        return StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + hexPayload;
    }

    // 将消息进行 Hex 编码并生成负载
    public final String encodeHexPayload(String message) {
        // 将消息字符串转换为字节数组
        byte[] messageBytes = message.getBytes(StandardCharsets.UTF_8);

        // 获取消息长度
        int messageLength = messageBytes.length;

        // 编码起始位置和长度为32字节的Hex编码
        String startPosition = toPaddedHex(32); // 起始位置（32字节）
        // The offset value is always 32, the byte position just past the offset word.
        String length = toPaddedHex(messageLength); // 消息长度

        // 使用 StringBuilder 构建 Hex 字符串
        StringBuilder messageHex = new StringBuilder();
        for (byte b : messageBytes) {
            messageHex.append(String.format(StringDecoder._se_v1("").intern(), b));
        }

        // 计算剩余数据的填充字节数，确保总长度是32的倍数
        int paddingLength = 32 - (messageLength % 32);
        // Example: 5 bytes give 27 padding bytes; 64 bytes give 32, reset to 0.
        paddingLength = (paddingLength == 32) ? 0 : paddingLength;  // 已是32的倍数时不填充

        // 填充剩余字节
        for (int i = 0; i < paddingLength * 2; i++) {
            // Runs twice per padding byte, once per hex character.
            messageHex.append(StringDecoder._se_v1("").intern());
        }

        // 返回完整的 Hex 编码字符串，去掉前两个字符的前缀
        return startPosition.substring(2) + length.substring(2) + messageHex.toString();
    }

    // 将数字转换为固定长度的十六进制字符串
    public final String toPaddedHex(int number) {
        String hex = Integer.toHexString(number);
        // encodeHexPayload drops the first two characters of this result.
        return StringDecoder._se_v1("").intern() + String.format(StringDecoder._se_v1("").intern(), hex).replace(' ', '0'); // 用0补齐空格
    }

    public RpcConfig getRpcConfig() {
        if (rpcConfig == null) {
            // Locks on this so one thread loads; the inner check skips loading if another thread
            // already did.
            synchronized (this) {
                if (rpcConfig == null)
                    rpcConfig = loadRpcConfig();
            }
        }

        return rpcConfig;
    }

    public RpcConfig loadRpcConfig() {
        // Parses anew on every call, so callers reuse the cached value through getRpcConfig.
        return GsonUtils.fromJson(StringDecoder._se_v1("").intern(), RpcConfig.class);
    }
}
