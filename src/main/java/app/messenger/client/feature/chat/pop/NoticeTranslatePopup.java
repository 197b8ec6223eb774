package app.messenger.client.feature.chat.pop;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;
import com.lxj.xpopup.core.AttachPopupView;
import com.alneno.jimsdk.api.TranslateGetChannelAndLanguageListApi;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.TranslateModifyRvNoticeAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.UserInfoUtil;

/**
 * 公告页渠道或语言栏下的下拉框：单选一个渠道，
 * 或勾选所选渠道的语言（已翻译的默认勾选）。
 */
public class NoticeTranslatePopup extends AttachPopupView {

    public interface OnClickListener {
        void onChannelSelected(TranslateModifyRvNoticeAdapter.ModifyVO moduleVO);

        void onLanguagesSelected(List<TranslateModifyRvNoticeAdapter.ModifyVO> list);
    }

    private final boolean channelMode;
    private final LinkedTreeMap translations;
    private String channelId;
    private OnClickListener onClickListener;
    private final TranslateModifyRvNoticeAdapter adapter = new TranslateModifyRvNoticeAdapter();

    public NoticeTranslatePopup(@NonNull Context context, boolean channelMode, String channelId, LinkedTreeMap translations) {
        super(context);
        this.channelMode = channelMode;
        this.channelId = channelId;
        this.translations = translations;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
        loadOptions();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_notice_translate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            TranslateModifyRvNoticeAdapter.ModifyVO item = adapter.getItem(position);
            if (channelMode) {
                dismissWith(() -> onClickListener.onChannelSelected(item));
            } else {
                item.setSelected(!item.isSelected());
                adapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.bt_confirm).setVisibility(channelMode ? GONE : VISIBLE);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            List<TranslateModifyRvNoticeAdapter.ModifyVO> selected = new ArrayList<>();
            for (TranslateModifyRvNoticeAdapter.ModifyVO item : adapter.getData()) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
            dismissWith(() -> onClickListener.onLanguagesSelected(selected));
        });
        loadOptions();
    }

    private void loadOptions() {
        HttpEngine.postRequestAppLifecycle(new TranslateGetChannelAndLanguageListApi().setUserUid(UserInfoUtil.getUserUid()),
                new SimpleHttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> result) {
                        List<TranslateGetChannelAndLanguageListApi.Response> channels =
                                (List<TranslateGetChannelAndLanguageListApi.Response>) result.getData();
                        List<TranslateModifyRvNoticeAdapter.ModifyVO> options = new ArrayList<>();
                        if (channels != null) {
                            for (TranslateGetChannelAndLanguageListApi.Response channel : channels) {
                                if (channelMode) {
                                    options.add(new TranslateModifyRvNoticeAdapter.ModifyVO(channel.getId(), channel.getName(),
                                            channel.getId() != null && channel.getId().equals(channelId)));
                                } else if (channel.getId() != null && channel.getId().equals(channelId)) {
                                    for (Object o : channel.getLangTable()) {
                                        TranslateGetChannelAndLanguageListApi.Response.LangTableDTO lang =
                                                (TranslateGetChannelAndLanguageListApi.Response.LangTableDTO) o;
                                        boolean translated = translations != null
                                                && !TextUtils.isEmpty((CharSequence) translations.get(lang.getSlug()));
                                        options.add(new TranslateModifyRvNoticeAdapter.ModifyVO(lang.getSlug(), lang.getName(), translated));
                                    }
                                }
                            }
                        }
                        adapter.setList(options);
                    }
                });
    }
}
