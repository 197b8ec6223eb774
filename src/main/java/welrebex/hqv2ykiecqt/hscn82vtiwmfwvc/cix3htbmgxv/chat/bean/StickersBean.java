package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean;

import java.io.Serializable;

/**
 * 单个表情
 */
public class StickersBean implements Serializable {
    private String stickersId;
    private String stickersSetId;
    private String name;
    // 表情图地址
    private String url;
    private int width;
    private int height;

    public String getStickersId() {
        return stickersId;
    }

    public String getStickersSetId() {
        return stickersSetId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
