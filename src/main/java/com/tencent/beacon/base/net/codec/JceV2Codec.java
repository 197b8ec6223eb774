/*
 * Turns request packages into encrypted bytes, and encrypted response bytes back into response
 * packages, using the plain Jce stream format. One encoder and one decoder are created with the
 * codec and handed out by the getters. Encoding logs the request, serializes it with writeTo,
 * encrypts it and logs the ciphertext length. Decoding decrypts first, then fills a fresh response
 * with readFrom. Both directions read their crypto settings from the BeaconConfig and
 * StrategyConfig singletons on every call.
 */
package com.tencent.beacon.base.net.codec;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.config2.BeaconConfig;
import com.tencent.beacon.config2.StrategyConfig;
import com.tencent.beacon.pack.AbstractJceStruct;
import com.tencent.beacon.pack.JceInputStream;
import com.tencent.beacon.pack.JceOutputStream;
import com.tencent.beacon.pack.RequestPackageV2;
import com.tencent.beacon.pack.ResponsePackageV2;

public class JceV2Codec extends Codec.AbstractCodec<byte[], AbstractJceStruct> {

    /**
     * Each is created once per codec, and the getters return these same objects, so every caller
     * shares them.
     */
    private final RequestV2Encoder requestCodec = new RequestV2Encoder();
    private final ResponseV2Decoder responseCodec = new ResponseV2Decoder();

    public static JceV2Codec create() {
        return new JceV2Codec();
    }

    public Codec<byte[], ResponsePackageV2> getResponseCodec() {
        return responseCodec;
    }

    public Codec<RequestPackageV2, byte[]> getRequestCodec() {
        return requestCodec;
    }

    public static final class ResponseV2Decoder implements Codec<byte[], ResponsePackageV2> {

        private byte[] decrypt(byte[] data) {
            StrategyConfig config = StrategyConfig.getInstance();
            // The report flag picks the crypto call: when set, the four-argument form also gets
            // mode 3 and the local address from StrategyConfig; otherwise only version 2 is
            // passed.
            if (BeaconConfig.getInstance().isDataReportEnabled()) {
                data = CryptoUtil.decrypt(data, 2, 3, config.getLocalAddress());
            } else {
                data = CryptoUtil.decrypt(data, 2);
            }
            return data;
        }

        @Override
        public ResponsePackageV2 convert(byte[] src) {
            // A null payload yields null without reaching decrypt.
            if (src == null) {
                return null;
            }
            byte[] data = decrypt(src);
            ResponsePackageV2 response = new ResponsePackageV2();
            // readFrom fills the empty package in place from the decrypted bytes.
            JceInputStream reader = new JceInputStream(data);
            response.readFrom(reader);
            return response;
        }
    }

    public static final class RequestV2Encoder implements Codec<RequestPackageV2, byte[]> {

        private byte[] encrypt(byte[] data) {
            // The version passed to encrypt comes from getRetryCount, while the decoder always
            // passes 2.
            int encryVersion = BeaconConfig.getInstance().getRetryCount();
            StrategyConfig config = StrategyConfig.getInstance();
            if (BeaconConfig.getInstance().isDataReportEnabled()) {
                data = CryptoUtil.encrypt(data, encryVersion, 3, config.getLocalAddress());
            } else {
                data = CryptoUtil.encrypt(data, encryVersion);
            }
            return data;
        }

        @Override
        public byte[] convert(RequestPackageV2 src) {
            // A null request yields null, and nothing is logged or serialized.
            if (src == null) {
                return null;
            }
            String logStr = StringDecoder._se_v1("").intern() + src.toString();
            Object[] logData = new Object[0];
            String logTag = StringDecoder._se_v1("").intern();

            LogUtil2.debug(logTag, logStr, logData);

            JceOutputStream writer = new JceOutputStream();
            src.writeTo(writer);
            // The request is serialized before encryption. The length is logged only for a
            // non-null result, and that result is returned as is, even when it is null.
            byte[] encryDatas = encrypt(writer.toByteArray());
            if (encryDatas != null) {
                LogUtil2.debug(logTag,
                                     StringDecoder._se_v1("")
                                     .intern() + encryDatas.length, new Object[0]);
            }
            return encryDatas;
        }
    }
}
