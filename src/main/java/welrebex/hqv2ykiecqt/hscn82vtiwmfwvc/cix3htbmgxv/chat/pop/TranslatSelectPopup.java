package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.alneno.jimsdk.api.TranslateGetChannelAndLanguageListApi;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.TranslateModifyRvAdapter;

/**
 * 底部列表：翻译渠道（渠道模式）或某渠道的语言；
 * 选中项交给监听：(渠道, null) 或 (null, 语言)。
 */
public class TranslatSelectPopup extends BottomPopupView {

    public interface OnSelectListener {
        void onSelect(TranslateModifyRvAdapter.ModifyVO channelInfo, TranslateModifyRvAdapter.ModifyVO languageInfo);
    }

    private final String userUid;
    private final boolean isChannel;
    private final String currentChannel;
    private final int navigationBarHeight;
    private final OnSelectListener listener;
    private final TranslateModifyRvAdapter adapter = new TranslateModifyRvAdapter();

    public TranslatSelectPopup(@NonNull Context context, String userUid, boolean isChannel, String currentChannel,
                               int navigationBarHeight, OnSelectListener listener) {
        super(context);
        this.userUid = userUid;
        this.isChannel = isChannel;
        this.currentChannel = currentChannel;
        this.navigationBarHeight = navigationBarHeight;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_notice_translate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView list = findViewById(R.id.rv);
        list.setPadding(0, 0, 0, navigationBarHeight);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        findViewById(R.id.bt_confirm).setVisibility(GONE);
        adapter.setOnItemClickListener((a, view, position) -> {
            TranslateModifyRvAdapter.ModifyVO item = adapter.getItem(position);
            dismissWith(() -> listener.onSelect(isChannel ? item : null, isChannel ? null : item));
        });
        loadOptions();
    }

    private void loadOptions() {
        HttpEngine.postRequestAppLifecycle(new TranslateGetChannelAndLanguageListApi().setUserUid(userUid),
                new SimpleHttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> result) {
                        List<TranslateGetChannelAndLanguageListApi.Response> channels =
                                (List<TranslateGetChannelAndLanguageListApi.Response>) result.getData();
                        List<TranslateModifyRvAdapter.ModifyVO> options = new ArrayList<>();
                        if (channels != null) {
                            for (TranslateGetChannelAndLanguageListApi.Response channel : channels) {
                                if (isChannel) {
                                    options.add(new TranslateModifyRvAdapter.ModifyVO(channel.getId(), channel.getName(),
                                            channel.getId() != null && channel.getId().equals(currentChannel)));
                                } else if (channel.getId() != null && channel.getId().equals(currentChannel)) {
                                    for (Object o : channel.getLangTable()) {
                                        TranslateGetChannelAndLanguageListApi.Response.LangTableDTO lang =
                                                (TranslateGetChannelAndLanguageListApi.Response.LangTableDTO) o;
                                        options.add(new TranslateModifyRvAdapter.ModifyVO(lang.getSlug(), lang.getName(), false));
                                    }
                                }
                            }
                        }
                        adapter.setList(options);
                    }
                });
    }
}
