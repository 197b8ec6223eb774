/*
 * Shows a group's notice and, when noticeType is not 0, lets the user edit it, publish it or send
 * it to a translation screen. launch passes the group id, type, notice JSON and notice id as
 * extras. initView decodes the notice into noticeContent, the translations map and channelId, and
 * onEvent wires the controls and fills the input. Channel and language choices live in channelId
 * and selectedItems, which both popups and the two list requests rewrite. Publishing runs from
 * showActionPop to saveNotice, which creates or modifies the notice depending on whether
 * noticeContent was empty, then returns RESULT_OK and finishes.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import static apkmanager.stringen.v1.StringDecoder._se_v1;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.alneno.base.utils.UiModeUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.utils.DimenUtils;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.jimsdk.api.TranslateGetChannelAndLanguageListApi;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.callback.interfaces.GroupNoticeCreateListener;
import com.alneno.jimsdk.utils.BusinessCodeManager;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.TranslateModifyRvNoticeAdapter;
import app.messenger.client.feature.chat.databinding.ActivityGroupNoticeBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop.GroupNoticeActionPop;
import app.messenger.client.feature.chat.pop.NoticeTranslatePopup;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.ChatBusinessTaskUtils;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.TranslateLanguageHelper;

public class GroupNoticeActivity extends BaseActivity<ActivityGroupNoticeBinding> {

    /**
     * Group whose notice is created or modified; it is passed straight to the notice calls in
     * saveNotice and to the translate screen.
     */
    public String groupId;
    /**
     * 0 opens the notice read-only and picks a translation for the device locale; any other value
     * makes it editable. It must be read before resolveNoticeContent runs, because that method
     * depends on it.
     */
    public int noticeType;
    /**
     * Text shown in the input. Empty or null means no notice exists yet, so saveNotice creates a
     * notice instead of modifying one.
     */
    public String noticeContent;

    public CustomRightPrimaryPopup rightPopup = null;
    public NoticeTranslatePopup channelPopup,languagePopup;
    /**
     * Language-keyed translations decoded from the notice's translate content, or null or empty
     * when none could be read. Languages with non-empty text here start out selected.
     */
    public LinkedTreeMap translations;

    /**
     * channelId is the chosen translate channel: it is taken from the decoded map at start and
     * replaced by the channel popup. selectedLanguages caches the joined label from the last
     * language load.
     */
    public String channelId,selectedLanguages,translatedContent,noticeId;


    /**
     * Raw list of ModifyVO entries for the chosen languages. loadLanguageOptions and
     * joinSelectedLanguages replace it wholesale, a channel change clears it, and it is serialized
     * to JSON for the translate screen.
     */
    public List selectedItems = new ArrayList();

    /**
     * The notice argument must be JSON of GroupNoticeDTO, because initView parses that extra with
     * Gson. The extra keys must match the ones initView reads, and the screen is started for a
     * result with request code 107.
     */
    public static void launch(Activity activity, String groupId, int noticeType, String noticeContent, String noticeId) {

        Intent intent = new Intent(activity, GroupNoticeActivity.class);
        intent.putExtra(_se_v1("").intern(), groupId);
        intent.putExtra(_se_v1("").intern(), noticeType);
        intent.putExtra(_se_v1("").intern(), noticeContent);
        intent.putExtra(_se_v1("").intern(), noticeId);
        activity.startActivityForResult(intent,107);

    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.getRoot());
        showRightTv(false);
        setTitle(getString(R.string.group_notice));
        // noticeType is read before the notice is decoded, because resolveNoticeContent checks it
        // to choose between the localized translation and the raw content.
        groupId = getIntent().getStringExtra(_se_v1("").intern());
        noticeType = getIntent().getIntExtra(_se_v1("").intern(),0);
        String noticeDTO = getIntent().getStringExtra(_se_v1("").intern());
        // Without the notice extra there is nothing to decode, so translations stays null and the
        // translate row later skips its preloads.
        if (noticeDTO == null){
            noticeContent = "";
        } else {
            GroupEntity.GroupNoticeDTO dto = GsonUtils.getGson().fromJson(noticeDTO, GroupEntity.GroupNoticeDTO.class);
            noticeContent = resolveNoticeContent(dto);
        }
        noticeId = getIntent().getStringExtra(_se_v1("").intern());
        // type 0 shows the notice read-only
        if(noticeType == 0){
            // The input is collapsed to zero height and disabled rather than hidden, and all
            // publish and translate controls are removed.
            mBinding.noticeInput.getLayoutParams().height = 0;
            mBinding.noticeInput.setEnabled(false);
            mBinding.llTranslate.setVisibility(View.GONE);
            mBinding.tvSubmitTranslate.setVisibility(View.GONE);
            mBinding.tvPublishOriginal.setVisibility(View.GONE);
        }else {
            // Editable mode gives the input a fixed 268dp height, and the translate row appears
            // only when the global switch is on.
            mBinding.noticeInput.getLayoutParams().height = DimenUtils.dpToPx(268);
            mBinding.noticeInput.setEnabled(true);
            if (SpManager.translateSwitch){
                mBinding.llTranslate.setVisibility(View.VISIBLE);
                // Preloads run only when a decoded translation map exists: the channel label is
                // resolved by id, and languages that already hold translated text are preselected.
                // The two requests run independently and update different views.
                if (noticeContent != null && translations != null){
                    loadChannelName();
                    loadLanguageOptions(true);
                }
                mBinding.tvSubmitTranslate.setVisibility(View.VISIBLE);
            }else {
                mBinding.llTranslate.setVisibility(View.GONE);
            }
            mBinding.tvPublishOriginal.setVisibility(View.VISIBLE);
        }
        // Re-applies the translate visibility rules whenever a value is posted on this bus
        // channel, so toggling the switch elsewhere updates an open screen; the posted value
        // itself is ignored.
        LiveDataBus.getInstance().getChannel(_se_v1("").intern()).observe(this,(res) -> updateTranslateVisibility(res));
    }

    /**
     * Returns the text to show and, as side effects, fills translations and channelId from the
     * notice's translate content. In read-only mode with translate content, the device locale
     * picks the entry: a locale that maps to key k returns translations.get(k). If that is empty,
     * two particular languages try one alternate key, and anything still empty falls back to one
     * default key. In every other case the untranslated content is returned.
     */
    private String resolveNoticeContent(GroupEntity.GroupNoticeDTO dto) {
        String put1 = _se_v1("").intern();
        if (dto == null) {
            return "";
        }
        // Starts as an empty map, so a parse that throws leaves translations non-null but empty.
        translations = new LinkedTreeMap<String,Object>();

        String content = dto.getContent();
        try {
            String translateContent = dto.getTranslateContent();
            // Gson returns null for null or empty translate content. The following get then
            // throws, and the catch logs it, leaving translations null and channelId unset.
            translations = new Gson().fromJson(translateContent, new TypeToken<LinkedTreeMap<String,Object>>() {}.getType());
            channelId = (String) translations.get(put1);
            translatedContent = (String) translations.get(put1);
        } catch (Exception e){
            SentryLogcatAdapter.d(_se_v1("").intern(), e.getMessage());
        }
        if (noticeType == 0 && !TextUtils.isEmpty(dto.getTranslateContent())){
            if (translations != null){
                String country = Locale.getDefault().getCountry();
                String lang = Locale.getDefault().getLanguage();
                lang = TranslateLanguageHelper.getLanguageByLocale(country, lang);
                // For one particular device language, the helper's result is replaced by one
                // derived from the language tag. A tag of four or more characters keeps only its
                // first two, so a tag such as "ab-CD" becomes "ab", which is then mapped by code;
                // shorter tags are mapped whole.
                if (_se_v1("").intern().equals(Locale.getDefault().getLanguage())){
                    lang = Locale.getDefault().toLanguageTag();
                    if (lang.length() >= 4){
                        lang = lang.substring(0,2);
                    }
                    lang = TranslateLanguageHelper.getLanguageByCode(lang);
                }
                // An empty mapped language skips the locale lookups and goes straight to the
                // default key below.
                if (!TextUtils.isEmpty(lang)){
                    content = (String) translations.get(lang);
                    // two languages try their own fallback translation before the default one
                    if (lang.equals(_se_v1("").intern())) {
                        if (TextUtils.isEmpty(content)){
                            content = (String) translations.get(_se_v1("").intern());
                        }
                    } else if (lang.equals(_se_v1("").intern())) {
                        if (TextUtils.isEmpty(content)){
                            content = (String) translations.get(_se_v1("").intern());
                        }
                    }
                }
                // This is the last resort. If the default key is also missing, content may end up
                // null, which onEvent treats as no notice.
                if (TextUtils.isEmpty(content)){
                    content = (String) translations.get(_se_v1("").intern());
                }
            }
            // If translations is null, the original content assigned above is returned unchanged.
            return content;
        } else {
            // Editable mode always works on the source text, never on a translation.
            return dto.getContent();
        }
    }


    /**
     * Mirrors the editable branch of initView, but also hides the translate submit button when the
     * switch is off. Read-only screens ignore the event.
     */
    private void updateTranslateVisibility(Object res) {
        if(noticeType == 0){
            return;
        }
        if (SpManager.translateSwitch){
            mBinding.llTranslate.setVisibility(View.VISIBLE);
            if (noticeContent != null && translations != null){
                loadChannelName();
                loadLanguageOptions(true);
            }
            mBinding.tvSubmitTranslate.setVisibility(View.VISIBLE);
        }else {
            mBinding.llTranslate.setVisibility(View.GONE);
            mBinding.tvSubmitTranslate.setVisibility(View.GONE);
        }
    }



    @Override
    public void onEvent() {
        click(mIvLeftBack, (view -> onBackClicked(view)));
        click(mBinding.tvPublishOriginal, (view -> onNoticeSubmitClicked(view)));
        click(mBinding.llTranslateChannel, (view -> onChannelClicked(view)));
        click(mBinding.llTranslateLanguage, (view -> onLanguageClicked(view)));
        click(mBinding.tvSubmitTranslate, (view -> onSubmitTranslateClicked(view)));

        // The count is set here by hand because the watcher is added only after this setText, so
        // it never fires for the prefilled notice. With no notice, both counter arguments are
        // fixed strings.
        if (TextUtils.isEmpty(noticeContent) || noticeContent.length() <= 0){
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count,_se_v1("").intern(),_se_v1("").intern()));
        } else {
            mBinding.noticeInput.setText(noticeContent);
            mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, noticeContent.length()+"", _se_v1("").intern()));
        }

        // Lets the multi-line input scroll inside its parent; see onNoticeInputTouch.
        mBinding.noticeInput.setOnTouchListener((view, motionEvent) -> onNoticeInputTouch(view, motionEvent));
        mBinding.noticeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the whole text's String length, so the counter agrees with the prefilled
                // count computed the same way.
                int len = s.toString().length();
                mBinding.noticeCount.setText(getResources().getString(R.string.group_notice_count, len + "", _se_v1("").intern()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Blank or whitespace-only input only shows a tip; otherwise the untrimmed text goes on to the
     * publish choices.
     */
    private void onNoticeSubmitClicked(View view) {
        if(TextUtils.isEmpty(mBinding.noticeInput.getText().toString().trim())){
            ToastUtil.showText(getString(R.string.chat_notice_translate_tips));
        }else {
            showActionPop(mBinding.noticeInput.getText().toString());
        }
    }

    /**
     * The channel popup is built once, with the channelId known at that time, and reused on later
     * clicks. Picking a channel clears the language label and the selection, because languages
     * belong to a channel. An existing language popup is told the new channel; otherwise a default
     * one-language selection is loaded.
     */
    private void onChannelClicked(View view) {
        if (channelPopup == null){
            channelPopup = new NoticeTranslatePopup(this, true, channelId, null);
            channelPopup.setOnClickListener(new NoticeTranslatePopup.OnClickListener() {
                @Override
                public void onChannelSelected(TranslateModifyRvNoticeAdapter.ModifyVO moduleVO) {
                    channelId = moduleVO.getKey();
                    mBinding.tvChannel.setText("" + moduleVO.getLabel());
                    mBinding.tvLanguage.setText("");
                    selectedItems.clear();
                    if (languagePopup != null){
                        languagePopup.setChannelId(channelId);
                    }else {
                        loadLanguageOptions(false);
                    }
                }

                @Override
                public void onLanguagesSelected(List<TranslateModifyRvNoticeAdapter.ModifyVO> list) {
                }
            });

        }
        // The popup is shown anew on every click, reusing the same instance.
        new XPopup.Builder(this).m(false).n(false).A(new SimpleCallback(){
            @Override
            public void h(BasePopupView popupView) {
                super.h(popupView);
            }
        }).f(mBinding.llTranslateChannel).z(PopupPosition.Bottom).e(channelPopup).show();

    }


    /**
     * Languages are chosen per channel, so the channel label must be filled first, either by a
     * selection or by loadChannelName. The popup is created once with the current channelId and
     * translations, and later channel changes reach it through setChannelId.
     */
    private void onLanguageClicked(View view) {
        if(TextUtils.isEmpty(mBinding.tvChannel.getText())){
            ToastUtil.showText(getString(R.string.chat_notice_select_channel_first));
            return;
        }
        if (languagePopup == null){
            languagePopup = new NoticeTranslatePopup(this,false, channelId,translations);
            languagePopup.setOnClickListener(new NoticeTranslatePopup.OnClickListener() {
                @Override
                public void onChannelSelected(TranslateModifyRvNoticeAdapter.ModifyVO moduleVO) {

                }

                @Override
                public void onLanguagesSelected(List<TranslateModifyRvNoticeAdapter.ModifyVO> list) {
                    // Replaces selectedItems and the language label with the popup's list.
                    joinSelectedLanguages(list);
                }
            });

        }
        new XPopup.Builder(this).m(false).n(false).A(new SimpleCallback(){
            @Override
            public void h(BasePopupView popupView) {
                super.h(popupView);
            }
        }).f(mBinding.llTranslateLanguage).z(PopupPosition.Bottom).e(languagePopup).show();
    }

    /**
     * Opening the translate editor needs non-blank text, a channel and at least one selected
     * language; openTranslateEditor also checks that the language label is filled.
     */
    private void onSubmitTranslateClicked(View view) {
        if(TextUtils.isEmpty(mBinding.noticeInput.getText().toString().trim())){
            ToastUtil.showText(getString(R.string.chat_notice_translate_tips));
        }else {
            if (!TextUtils.isEmpty(channelId) && selectedItems != null && selectedItems.size() != 0){
                openTranslateEditor();
            } else {
                ToastUtil.showText(getString(R.string.chat_notice_translate_setting_title));
            }
        }
    }

    /**
     * Passes the original noticeContent and the trimmed edited text to the translate screen, along
     * with the selected languages as a JSON array of ModifyVO.
     */
    public final void openTranslateEditor() {
        String language = mBinding.tvLanguage.getText().toString();
        if (TextUtils.isEmpty(language)){
            ToastUtil.showText(getString(R.string.chat_notice_translate_setting_title));
        }else {
            GroupNoticeTranslateActivity.start(this, groupId, noticeContent, noticeId,
                    channelId, mBinding.noticeInput.getText().toString().trim(),
                    GsonUtils.getGson().toJson(selectedItems));
        }
    }

    /**
     * Fetches the user's channel list and shows the name of the entry whose id matches channelId.
     * indexOf compares a probe Response that carries only the id, so the match relies on
     * Response.equals. With no data or no match, the label is left as it is, and failures go to
     * the shared HTTP error handler.
     */
    public final void loadChannelName(){
        HttpEngine.postRequest(this,
                new TranslateGetChannelAndLanguageListApi().setUserUid(JIMSdk.getInstance().getConfigManager().getUserId()),
                new SimpleHttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.handleError(e);

                    }

                    @Override
                    public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> result) {
                        if (result.getData() != null) {
                            TranslateGetChannelAndLanguageListApi.Response query = new TranslateGetChannelAndLanguageListApi.Response();
                            query.setId(channelId);
                            int index = result.getData().indexOf(query);
                            if (index >= 0) {
                                TranslateGetChannelAndLanguageListApi.Response response = result.getData().get(index);

                                mBinding.tvChannel.setText("" + response.getName());
                            }
                        }

                    }
                });

    }

    /**
     * Sends the same channel list request, then builds the language selection for the channel that
     * matches channelId. With loadTranslation true, each language whose slug has non-empty text in
     * translations is preselected; with false, only the one language whose slug equals a fixed
     * value is. For example, a channel with three languages, two of them translated, yields a
     * two-item selection.
     */
    public final void loadLanguageOptions(boolean loadTranslation){
        HttpEngine.postRequest(this,
                new TranslateGetChannelAndLanguageListApi().setUserUid(JIMSdk.getInstance().getConfigManager().getUserId()),
                new SimpleHttpCallback<HttpData<List<TranslateGetChannelAndLanguageListApi.Response>>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.handleError(e);

                    }

                    @Override
                    public void onSucceed(HttpData<List<TranslateGetChannelAndLanguageListApi.Response>> result) {
                        List<TranslateModifyRvNoticeAdapter.ModifyVO> list = new ArrayList<>();
                        if (result.getData() != null) {
                            TranslateGetChannelAndLanguageListApi.Response query = new TranslateGetChannelAndLanguageListApi.Response();
                            query.setId(channelId);
                            int index = result.getData().indexOf(query);
                            if (index >= 0) {
                                TranslateGetChannelAndLanguageListApi.Response response = result.getData().get(index);
                                List<TranslateGetChannelAndLanguageListApi.Response.LangTableDTO> langTable = response.getLangTable();
                                for (TranslateGetChannelAndLanguageListApi.Response.LangTableDTO langTableDTO : langTable) {
                                    if (loadTranslation) {
                                        if (translations != null && !TextUtils.isEmpty((CharSequence) translations.get(langTableDTO.getSlug()))) {
                                            list.add(new TranslateModifyRvNoticeAdapter.ModifyVO(langTableDTO.getSlug(), langTableDTO.getName(), true));
                                        }
                                    } else {
                                        String slug = langTableDTO.getSlug();
                                        if (_se_v1("").intern().equals(slug)){
                                            list.add(new TranslateModifyRvNoticeAdapter.ModifyVO(langTableDTO.getSlug(), langTableDTO.getName(), true));
                                        }
                                    }
                                }
                            }
                        }
                        // Runs even when there is no data or no matching channel, so the selection
                        // and label are reset to empty rather than left stale.
                        selectedItems = list;
                        selectedLanguages = joinSelectedLanguages(selectedItems);
                    }
                });

    }

    /**
     * Puts a fixed separator between labels only, never after the last: labels A, B and C give
     * "A", separator, "B", separator, "C", and an empty list gives an empty string. It also stores
     * the list as selectedItems and writes the label, so callers need not do either.
     */
    public final String joinSelectedLanguages(List<TranslateModifyRvNoticeAdapter.ModifyVO> list) {
        String language = "";
        for (int i =0; i < list.size(); i++){
            if (i != (list.size()-1)){
                language += list.get(i).getLabel() + _se_v1("").intern();
            }else {
                language += list.get(i).getLabel();
            }
        }
        selectedItems = list;
        mBinding.tvLanguage.setText(language);
        return language;
    }


    /**
     * Shows the counter on the first touch. Returning false leaves the event to the input itself,
     * so typing and cursor placement still work.
     */
    public final boolean onNoticeInputTouch(View view, MotionEvent motionEvent) {
        if(view.getId() == mBinding.noticeInput.getId()){
            if(mBinding.noticeCount.getVisibility() != View.VISIBLE){
                mBinding.noticeCount.setVisibility(View.VISIBLE);
            }
            // let the input scroll itself until the finger is lifted
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Posts true on a bus channel for any observers, then returns RESULT_OK to the caller and
     * closes.
     */
    public final void showSuccessAndFinish(String content, String message) {
        ToastUtil.showText(message);
        LiveDataBus.getInstance().getChannel(_se_v1("").intern()).setValue(true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * An existing notice is recognised only by a non-empty noticeContent: empty means create,
     * otherwise the notice is modified by noticeId. Both calls pass an empty string as the third
     * argument. On success the screen closes through showSuccessAndFinish; on failure the business
     * code becomes a toast and the screen stays open.
     */
    public final void saveNotice(String content, boolean needConfirm, boolean notify) {
        // Empty content never reaches the notice calls.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(noticeContent)){
            ChatBusinessTaskUtils.getInstance().createGroupNotice(
                    groupId,
                    content,
                    "",
                    needConfirm,
                    notify,
                    new GroupNoticeCreateListener() {
                        @Override
                        public void onSuccess(String noticeId) {
                            showSuccessAndFinish(content, getString(R.string.publish_success));
                        }

                        @Override
                        public void onFail(int code, String message) {
                            ToastUtil.showText(BusinessCodeManager.getInstance().getErrorMessage(code, message));
                        }
                    });
        }else {
            ChatBusinessTaskUtils.getInstance().modifyGroupNotice(
                    groupId,
                    noticeId,
                    content,
                    "",
                    needConfirm,
                    notify,
                    new GroupOperateListener() {
                        @Override
                        public void onSuccess() {
                            showSuccessAndFinish(content, getString(R.string.chat_link_toast_modify_success));


                        }

                        @Override
                        public void onFail(int code, String message) {
                            ToastUtil.showText(BusinessCodeManager.getInstance().getErrorMessage(code, message));
                        }
                    });
        }


    }

    /**
     * Empty content returns early, with a tip only when a notice already exists. Otherwise the
     * action popup offers three ways to publish, mapped to saveNotice flags: normal is needConfirm
     * false and notify true, pinned is true and true, and silent is true and false.
     */
    public final void showActionPop(String content) {
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(noticeContent)) {
                ToastUtil.showTextRes(R.string.group_notice_empty_tips);
            }
            return;
        }
        GroupNoticeActionPop pop = new GroupNoticeActionPop(this)
                .setActionListener(new GroupNoticeActionPop.OnActionListener() {
                    @Override
                    public void onPublishNormal() {
                        saveNotice(content, false, true);

                    }

                    @Override
                    public void onPublishPinned() {
                        saveNotice(content, true, true);
                    }

                    @Override
                    public void onPublishSilent() {
                        saveNotice(content, true, false);
                    }
                });
        new XPopup.Builder(this).t(!UiModeUtil.isDarkMode(this)).m(false)
                .x(-getNavigationBarHeightApi15())
                .q(UiModeUtil.isDarkMode(this))
                .e(pop)
                .show();
    }

    /**
     * A RESULT_OK from a child started with request code 102 or 107 is passed up to this screen's
     * caller and the screen closes, so a flow finished further on also ends this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                case 107:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;

            }
        }
    }
}
