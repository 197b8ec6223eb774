package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import android.content.Context;

import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.StickersCollectGetListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.StickersPackageUsedGetListApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.BigEmojiPackage;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.StickersBean;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.StickersPackageBean;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.emoji.EmojiInputFilter;

/**
 * 当前用户的表情面板：小表情、已添加的表情包、收藏的表情。
 */
public class EmojiManage {

    private static volatile EmojiManage instance;

    private Context context;
    private String userUid;
    private final Map<String, Integer> emojis = new LinkedHashMap<>();
    private final List<BigEmojiPackage> bigEmojiPackages = new CopyOnWriteArrayList<>();
    private final List<StickersBean> collectedStickers = new CopyOnWriteArrayList<>();

    public static EmojiManage getInstance() {
        if (instance == null) {
            synchronized (EmojiManage.class) {
                if (instance == null) {
                    instance = new EmojiManage();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String userUid) {
        this.context = context.getApplicationContext();
        this.userUid = userUid;
    }

    /** 小表情：每个代码及其图片。 */
    public void loadEmojis() {
        emojis.clear();
        for (int i = 0; i < EmojiInputFilter.emojiCodes.length && i < EmojiInputFilter.emojiResourceIds.length; i++) {
            emojis.put(EmojiInputFilter.emojiCodes[i], EmojiInputFilter.emojiResourceIds[i]);
        }
    }

    /** 从服务器读取用户添加的表情包和收藏的表情。 */
    public void loadStickers() {
        HttpEngine.postRequestAppLifecycle(new StickersPackageUsedGetListApi().setUserUid(userUid),
                new SimpleHttpCallback<HttpData<List<StickersPackageBean>>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<List<StickersPackageBean>> result) {
                        List<StickersPackageBean> packages = (List<StickersPackageBean>) result.getData();
                        bigEmojiPackages.clear();
                        if (packages != null) {
                            for (StickersPackageBean packageBean : packages) {
                                addBigEmojiPackage(new BigEmojiPackage(packageBean));
                            }
                        }
                    }
                });
        HttpEngine.postRequestAppLifecycle(new StickersCollectGetListApi().setUserUid(userUid),
                new SimpleHttpCallback<HttpData<StickersCollectGetListApi.Response>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<StickersCollectGetListApi.Response> result) {
                        StickersCollectGetListApi.Response response = (StickersCollectGetListApi.Response) result.getData();
                        collectedStickers.clear();
                        if (response != null && response.getRows() != null) {
                            collectedStickers.addAll((List<StickersBean>) response.getRows());
                        }
                    }
                });
    }

    /** 新添加的表情包：在面板中只出现一次。 */
    public void addBigEmojiPackage(BigEmojiPackage bigEmojiPackage) {
        for (BigEmojiPackage added : bigEmojiPackages) {
            if (added.packageId != null && added.packageId.equals(bigEmojiPackage.packageId)) {
                return;
            }
        }
        bigEmojiPackages.add(bigEmojiPackage);
    }

    /** 输入面板的小表情：编码与图片 */
    public Map<String, Integer> getEmojis() {
        return emojis;
    }

    /** 输入面板的贴图包 */
    public List<BigEmojiPackage> getBigEmojiPackages() {
        return bigEmojiPackages;
    }

    /** 清除用户的表情数据（退出登录时）。 */
    public void clear() {
        emojis.clear();
        bigEmojiPackages.clear();
        collectedStickers.clear();
        userUid = null;
    }
}
