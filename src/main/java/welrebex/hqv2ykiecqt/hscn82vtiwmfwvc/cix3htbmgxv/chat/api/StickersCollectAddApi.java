/*
 * JSON request that adds a sticker to userUid's collection. It carries the sticker's content and
 * thumbnail URLs, width and height, byte size and stickersKey. Every setter returns this, so all
 * seven fields are filled in one chain before sending.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class StickersCollectAddApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    /**
     * width, height and size are primitives and default to 0 when their setters are skipped.
     */
    private int height;
    private String contentUrl;
    private String thumbUrl;
    private int width;
    /**
     * * 字节
     */
    private long size;
    /**
     * * 贴纸key
     */
    private String stickersKey;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public StickersCollectAddApi setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public StickersCollectAddApi setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Takes a long, so byte counts above Integer.MAX_VALUE fit without overflow.
     */
    public StickersCollectAddApi setSize(long size) {
        this.size = size;
        return this;
    }

    public StickersCollectAddApi setStickersKey(String stickersKey) {
        this.stickersKey = stickersKey;
        return this;
    }

    public StickersCollectAddApi setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public StickersCollectAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public StickersCollectAddApi setWidth(int width) {
        this.width = width;
        return this;
    }
}
