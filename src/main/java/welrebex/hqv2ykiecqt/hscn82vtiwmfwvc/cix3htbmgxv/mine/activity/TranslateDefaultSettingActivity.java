/*
 * A settings screen for the user's default translation channel and target language, kept
 * separately for outgoing and incoming messages. On open it reads the logged-in user's uid and, if
 * there is one, fetches the stored config from the server. It shows the four names and caches the
 * config as JSON in MMKV under a key built from the uid. Each of the four rows opens a selection
 * popup, and every selection updates the in-memory config and labels, then uploads the whole
 * config, re-caching it locally on success. An event on a bus channel closes the screen when the
 * translation switch is off.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.owen.im.utils.MMKVUtil;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.TranslateModifyRvAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.TranslatSelectPopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.GetDefaultTranslateConfigApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.UploadTranslateDefaultConfigApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.bean.DefaultTranslateConfigBean;
import app.client.android.modules.mine.databinding.ActivityTranslateDefaultSettingBinding;

public class TranslateDefaultSettingActivity extends BaseActivity<ActivityTranslateDefaultSettingBinding> {
    /**
     * Empty when there is no login model; loadConfig then skips the fetch.
     */
    private String userUid;
    /**
     * Starts as an empty bean so the click handlers can read it before, or without, a server load;
     * a successful fetch replaces it.
     */
    private DefaultTranslateConfigBean config = new DefaultTranslateConfigBean();

    public static void start(Context context) {
        Intent starter = new Intent(context, TranslateDefaultSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.getRoot());
        setTitle(getString(R.string.mine_translate_manager));

        LoginModel loginModel = SpManager.getInstance().getLoginModel();
       userUid = loginModel!=null?loginModel.getUserUID():"";
        loadConfig();
    }

    @Override
    public void onEvent() {
        click(mBinding.llTranslateSettingChannel,this::onChannelClick);
        click(mBinding.llTranslateSettingLanguage,this::onLanguageClick);
        click(mBinding.llTranslateSettingChannelSend,this::onSendChannelClick);
        click(mBinding.llTranslateSettingLanguageSend,this::onSendLanguageClick);
        // Any event on this channel runs the check, and the screen finishes only if
        // SpManager.translateSwitch is false at that moment.
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern())
                .observe(this,this::onBusEvent);
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        // Without a uid nothing is fetched, so config stays the empty bean and the labels stay as
        // laid out.
        if (TextUtils.isEmpty(userUid)){
            return;
        }
        GetDefaultTranslateConfigApi requestApi = new GetDefaultTranslateConfigApi()
                .setUserUid(userUid);
        HttpEngine.postRequest(this, requestApi, new SimpleHttpCallback<HttpData<DefaultTranslateConfigBean>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<DefaultTranslateConfigBean> data) {
               // A null response or payload leaves the current config and labels untouched.
               if (data==null||data.getData()==null){
                   return;
               }
               // bindConfig caches the field this.config, not its argument, so the field must be
               // assigned before the call.
               config=data.getData();
                bindConfig(config);
            }

            @Override
            public void onFail(Exception e) {
                // Logs the message and passes the error to the shared handler; config keeps its
                // previous value.
                SentryLogcatAdapter.d( StringDecoder._se_v1("").intern(),e.getMessage());
                HttpExceptionHandler.handleError(e);
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindConfig(DefaultTranslateConfigBean config) {
        // Each row label gets the matching name from the bean. The cache key is a prefix plus
        // userUid, so each user gets a separate entry; uploadConfig writes under the same key.
        mBinding.tvTranslateSettingChannelSend.setText(config.getSendChannelName());
        mBinding.tvTranslateSettingLanguageSend.setText(config.getSendTargetLangName());
        mBinding.tvTranslateSettingChannel.setText(config.getReceiveChannelName());
        mBinding.tvTranslateSettingLanguage.setText(config.getReceiveTargetLangName());
        MMKVUtil.getMMKV().putString(StringDecoder._se_v1("").intern() +userUid, GsonFactory.getSingletonGson().toJson(this.config));
    }
    private void onBusEvent(Object o) {
        if (!SpManager.translateSwitch){
            finish();
        }
    }

    /**
     * A language can only be picked within a channel: with no receive channel set, the popup opens
     * in channel mode with no current channel and a hint is toasted.
     */
    private void onLanguageClick(View view) {
        if (TextUtils.isEmpty(config.getReceiveChannel())) {
            showSelectPopup(false, true,"");
            ToastUtil.show(getString(R.string.chat_translate_setting_tips1));
            return;
        }
        // Passing the chosen channel puts the popup in language mode for that channel.
        showSelectPopup(false, false, config.getReceiveChannel());
    }

    private void onSendLanguageClick(View view) {
        if (TextUtils.isEmpty(config.getSendChannel())) {
            showSelectPopup(true, true,"");
            ToastUtil.show(getString(R.string.chat_translate_setting_tips1_2));
            return;
        }
        showSelectPopup(true, false, config.getSendChannel());
    }

    /**
     * Both channel rows always open the popup in channel mode with no current channel.
     */
    private void onSendChannelClick(View view) {
        showSelectPopup(true, true,"");
    }

    private void onChannelClick(View view) {
        showSelectPopup(false, true,"");
    }

    /**
     * isSend picks which half of config a selection writes, and isChannel and currentChannel are
     * passed to the popup. The callback may return a channel, a language or both. The channel is
     * applied first and blanks the language, then any language is applied, so picking channel X
     * alone leaves the language empty, while X with language Y ends as Y.
     */
    public void showSelectPopup(boolean isSend, boolean isChannel, String currentChannel) {
        TranslatSelectPopup popup = new TranslatSelectPopup(this, userUid, isChannel, currentChannel, getNavigationBarHeightApi15(), new TranslatSelectPopup.OnSelectListener() {
            @Override
            public void onSelect(TranslateModifyRvAdapter.ModifyVO channelInfo, TranslateModifyRvAdapter.ModifyVO languageInfo) {
                // 发起网络请求修改翻译设置
                if (isSend) {
                    if (channelInfo != null) {
                        config.setSendChannel(channelInfo.getCode());
                        config.setSendChannelName(channelInfo.getName());
                        mBinding.tvTranslateSettingChannelSend.setText(channelInfo.getName());
                        config.setSendTargetLang("");
                        config.setSendTargetLangName("");
                        mBinding.tvTranslateSettingLanguageSend.setText( "");
                    }
                    if (languageInfo != null) {
                        config.setSendTargetLang(languageInfo.getCode());
                        config.setSendTargetLangName(languageInfo.getName());
                        mBinding.tvTranslateSettingLanguageSend.setText(languageInfo.getName());
                    }
                } else {
                    if (channelInfo != null) {
                        config.setReceiveChannel(channelInfo.getCode());
                        config.setReceiveChannelName(channelInfo.getName());
                        mBinding.tvTranslateSettingChannel.setText(channelInfo.getName());
                        config.setReceiveTargetLang("");
                        config.setReceiveTargetLangName("");
                        mBinding.tvTranslateSettingLanguage.setText( "");
                    }
                    if (languageInfo != null) {
                        config.setReceiveTargetLang(languageInfo.getCode());
                        config.setReceiveTargetLangName(languageInfo.getName());
                        mBinding.tvTranslateSettingLanguage.setText(languageInfo.getName());
                    }
                }
                // Runs after every selection, even when both values are null, and always sends the
                // full config.
                uploadConfig();
            }
        });
        new XPopup.Builder(this)
                .v(false)
                .m(true)
                .asCustom(popup)
                .show();
    }

    /**
     * 上传翻译配置
     */
    private void uploadConfig() {
        if (config == null) {
            return;
        }
        // All eight fields are sent, including any language just blanked by a channel change, so
        // the server copy is replaced as a whole.
        UploadTranslateDefaultConfigApi uploadTranslateConfigApi = new UploadTranslateDefaultConfigApi()
                .setUserUid(userUid)
                .setSendChannel(config.getSendChannel())
                .setSendChannelName(config.getSendChannelName())
                .setSendTargetLang(config.getSendTargetLang())
                .setSendTargetLangName(config.getSendTargetLangName())
                .setReceiveChannel(config.getReceiveChannel())
                .setReceiveChannelName(config.getReceiveChannelName())
                .setReceiveTargetLang(config.getReceiveTargetLang())
                .setReceiveTargetLangName(config.getReceiveTargetLangName());
        HttpEngine.postRequest(this, uploadTranslateConfigApi, new SimpleHttpCallback<HttpData<List<String>>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<List<String>> result) {
                // The local cache is updated only after the server accepts the upload, so on
                // failure the screen shows the new selection while the cache keeps the old one.
                MMKVUtil.getMMKV().putString(StringDecoder._se_v1("").intern() +userUid, GsonFactory.getSingletonGson().toJson(config));
                ToastUtil.show(getString(R.string.pattern_lock_set_success));
            }

            @Override
            public void onFail(Exception e) {
                // Appending "" shows a null message as the text "null" instead of passing null to
                // the toast.
                ToastUtil.show(e.getMessage() + "");
            }
        });
    }

}
