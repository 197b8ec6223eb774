package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入面板中的一个大表情页：一个已添加的表情包
 */
public class BigEmojiPackage {
    public final String packageId;
    public final String name;
    public final String cover;
    public final List<StickersBean> stickers = new ArrayList<>();

    public BigEmojiPackage(StickersPackageBean packageBean) {
        this.packageId = packageBean.getStickersSetId();
        this.name = packageBean.getName();
        this.cover = packageBean.getCover();
        if (packageBean.getStickers() != null) {
            this.stickers.addAll(packageBean.getStickers());
        }
    }
}
