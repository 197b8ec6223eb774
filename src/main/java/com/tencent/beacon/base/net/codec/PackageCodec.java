/*
 * Handles the older request and response packages, which travel inside a UniPacket envelope rather
 * than a bare Jce stream. A request is logged, then wrapped in a UniPacket with request id 1 and
 * one name used as both servant and function. It is then encoded and encrypted with version 2,
 * mode 3 and the local address. A response is decrypted with the same parameters and unwrapped
 * from a UniPacket, and any failure in that unwrapping ends in null. One encoder and one decoder
 * are created per codec and returned by the getters.
 */
package com.tencent.beacon.base.net.codec;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.config2.StrategyConfig;
import com.tencent.beacon.pack.AbstractJceStruct;
import com.tencent.beacon.pack.RequestPackage;
import com.tencent.beacon.pack.ResponsePackage;
import com.tencent.beacon.pack.UniPacket;

public final class PackageCodec extends Codec.AbstractCodec<byte[], AbstractJceStruct> {

    private final PackageCodec.RequestEncoder requestCodec = new PackageCodec.RequestEncoder();
    private final PackageCodec.ResponseDecoder responseCodec = new PackageCodec.ResponseDecoder();

    public static PackageCodec create() {
        return new PackageCodec();
    }

    public Codec<byte[], ResponsePackage> getResponseCodec() {
        return responseCodec;
    }

    public Codec<RequestPackage, byte[]> getRequestCodec() {
        return requestCodec;
    }

    public static final class ResponseDecoder implements Codec<byte[], ResponsePackage> {

        private ResponsePackage parseResponse(byte[] origBytes) {
            try {
                // Null or empty input, and any Throwable from decode or get, all produce null, so
                // callers cannot tell a malformed packet from an absent one.
                if ((origBytes == null) || (origBytes.length <= 0)) {
                    return null;
                }
                UniPacket reader = new UniPacket();
                reader.decode(origBytes);
                ResponsePackage respPackage = new ResponsePackage();
                // get looks up the entry under the key and reads it into the supplied empty
                // package.
                return reader.get(StringDecoder._se_v1("").intern(),
                                          respPackage);
            } catch (Throwable localThrowable) {
            }
            return null;
        }

        private byte[] decrypt(byte[] data) {
            // Always uses the four-argument form; unlike JceV2Codec, there is no report-flag
            // switch here.
            return CryptoUtil.decrypt(data, 2, 3, StrategyConfig.getInstance().getLocalAddress());
        }

        @Override
        public ResponsePackage convert(byte[] src) {
            // A null payload returns null before decryption.
            if (src == null) {
                return null;
            }
            return parseResponse(decrypt(src));
        }
    }

    public static final class RequestEncoder implements Codec<RequestPackage, byte[]> {

        private byte[] encrypt(byte[] bArr) {
            byte[] encryByte = bArr;
            StrategyConfig config = StrategyConfig.getInstance();
            // Without a StrategyConfig instance, the serialized bytes are returned unencrypted.
            if (config != null) {
                encryByte = CryptoUtil.encrypt(encryByte, 2, 3, config.getLocalAddress());
            }
            return encryByte;
        }

        private byte[] serializeRequest(RequestPackage request) {
            UniPacket writer = new UniPacket();
            // The request id is fixed at 1 for every request, and pKey serves as both the servant
            // name and the function name.
            writer.setRequestId(1);
            String pKey = StringDecoder._se_v1("").intern();
            writer.setServantName(pKey);
            writer.setFuncName(pKey);
            writer.put(StringDecoder._se_v1("").intern(), request);
            return writer.encode();
        }

        @Override
        public byte[] convert(RequestPackage src) {
            if (src == null) {
                return null;
            }
            String logStr = StringDecoder._se_v1("").intern() + src.toString();
            Object[] logData = new Object[0];
            String logTag = StringDecoder._se_v1("").intern();

            LogUtil2.debug(logTag, logStr, logData);

            // The envelope is encoded first, and the whole encoded UniPacket is what gets
            // encrypted.
            byte[] encryByte = serializeRequest(src);
            encryByte = encrypt(encryByte);
            if (encryByte != null) {
                LogUtil2.debug(logTag,
                                     StringDecoder._se_v1("")
                                     .intern() + encryByte.length, new Object[0]);
            }
            return encryByte;
        }
    }
}
