package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 表情包
 */
public class StickersPackageBean implements Serializable {
    private String stickersSetId;
    private String name;
    private String description;
    // 封面图地址
    private String cover;
    // 当前用户是否已添加
    private boolean added;
    private List<StickersBean> stickers;

    public String getStickersSetId() {
        return stickersSetId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public boolean isAdded() {
        return added;
    }

    public List<StickersBean> getStickers() {
        return stickers;
    }
}
