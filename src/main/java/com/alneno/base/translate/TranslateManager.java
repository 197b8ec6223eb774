/*
 * Keeps per-conversation translation settings as Gson JSON in SpManager, sends text to the
 * translation API, and uploads settings to the server. Settings live in two layouts: a flat entry
 * for each user-and-peer key, and one map per user keyed by dialog id. uploadTranslateConfig
 * combines the two, taking the send settings from the map and the receive settings from the flat
 * entry. Translation results go either to every registered listener or to a single callback passed
 * with the call.
 */
package com.alneno.base.translate;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.alneno.base.http.api.TranslateToApi;
import com.alneno.base.http.api.UploadTranslateConfigApi;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TranslateManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TranslateManager instance;

    /**
     * Copy-on-write, so the notify loops iterate over a snapshot. A callback that registers
     * another listener during dispatch does not break the loop.
     */
    private List<TranslateContentCallback> mTranslateListeners = new CopyOnWriteArrayList<TranslateContentCallback>();

    /**
     * onResultError receives ResultExceptions that carry HttpData. Every other failure, including
     * validation errors, goes to onError.
     */
    public interface TranslateContentCallback {

        void onError(String tag, Exception e);

        void onResultError(String tag, ResultException e);

        void onSuccess(String tag, String content);
    }

    /**
     * These static forwarders let the anonymous HTTP callbacks in translate reach the notify
     * methods through TranslateManager.this.
     */
    public static void dispatchSuccess(TranslateManager manager, String tag, String content) {
        manager.notifySuccess(tag, content);
    }

    public static void dispatchResultError(TranslateManager manager, String tag, ResultException e) {
        manager.notifyResultError(tag, e);
    }

    public static void dispatchError(TranslateManager manager, String tag, Exception e) {
        manager.notifyError(tag, e);
    }

    public static TranslateManager getInstance() {
        if (instance == null) {
            synchronized (TranslateManager.class) {
                if (instance == null) {
                    instance = new TranslateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Flat layout: the key is mineId, then a decoded separator, then their_id; a null their_id
     * becomes the text "null" in the key. Returns null for a null mineId or an empty stored value.
     * Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public TranslateEntity getTranslateEntity(String mineId, String their_id) {
        if (mineId == null) return null;
        String key = mineId + StringDecoder._se_v1("").intern() + their_id;
        String json = SpManager.getInstance().getStringA(key);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonUtils.getGson();
            TranslateEntity translateEntity = gson.fromJson(json, TranslateEntity.class);
            return translateEntity;
        }
        return null;
    }


    public TranslateEntity getChatTranslateEntity(String mineId, String their_id) {
        if (mineId == null || their_id == null) return null;
        // Map layout: a single JSON value per user holds every dialog's entity, so each lookup
        // parses the whole map.
        String json = SpManager.getInstance().getKeyedStringAlt(mineId);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonUtils.getGson();
            TranslateChatEntity translateEntity = gson.fromJson(json, TranslateChatEntity.class);
            if (translateEntity != null && translateEntity.getTranslateEntityMap() != null) {
                // The cast is needed because getTranslateEntityMap returns a raw Map.
                return (TranslateEntity) translateEntity.getTranslateEntityMap().get(their_id);
            }
        }
        return null;
    }

    /**
     * Callbacks run in registration order on the caller's thread. A callback that throws stops the
     * rest from hearing the event.
     */
    public final void notifyError(String tag,  Exception e) {
        for (TranslateContentCallback sendCallback : mTranslateListeners) {
            sendCallback.onError(tag, e);
        }
    }


    public final void notifyResultError(String tag,  ResultException e) {
        for (TranslateContentCallback sendCallback : mTranslateListeners) {
            sendCallback.onResultError(tag, e);
        }
    }

    public final void notifySuccess(String tag, String content) {
        for (TranslateContentCallback sendCallback : mTranslateListeners) {
            sendCallback.onSuccess(tag, content);
        }
    }

    /**
     * There is no duplicate check, so a callback added twice hears each event twice.
     */
    public void addTranslateListener(TranslateContentCallback sendCallback) {
        this.mTranslateListeners.add(sendCallback);
    }

    /**
     * The checks run in order, and the first failure ends the call: empty mineId, then missing
     * settings, then the switch when isOpenRequired is true. Whitespace-only content skips the
     * network and succeeds with its trimmed form, so "  \n" yields "".
     */
    public void translate(String tag, String mineId, TranslateEntity te, String content, boolean isOpenRequired) {
        if (TextUtils.isEmpty(mineId)) {
            notifyError(tag, new IllegalArgumentException(StringDecoder._se_v1("").intern()));
            return;
        }
        if (te == null) {
            notifyError(tag,  new IllegalArgumentException(StringDecoder._se_v1("").intern()));
            return;
        }
        if (isOpenRequired && !te.isOpenTranslate()) {
            notifyError(tag, new IllegalArgumentException(StringDecoder._se_v1("").intern()));
            return;
        }

        if (StringUtils.isSpace(content)) {
            notifySuccess(tag, content.trim());
            return;
        }


        TranslateToApi translateToApi = new TranslateToApi();
        // The channel and target language come from te; the text is sent as given, without
        // trimming.
        translateToApi.setContent(content).setChannelCode(te.getTranslateChannelCode()).setTo(te.getTranslateLanguageCode()).setUserUid(mineId);
        HttpEngine.postRequestAppLifecycle(translateToApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<HttpData<String>>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                // A success without data is rerouted through onFail, so listeners get onError with
                // an IllegalArgumentException.
                if (result.getData() != null) {
                    dispatchSuccess(TranslateManager.this, tag, result.getData());
                }else{
                    onFail(new IllegalArgumentException(StringDecoder._se_v1("").intern()));
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only a ResultException that carries HttpData goes to onResultError. One without
                // HttpData falls through to onError.
                if(e instanceof  ResultException){
                    ResultException resultException = (ResultException) e;
                    if(resultException.getHttpData() != null){
                        dispatchResultError(TranslateManager.this, tag ,resultException);
                        return;
                    }
                }
                dispatchError(TranslateManager.this, tag ,e);
            }
        });

    }

    /**
     * Same flow as the broadcasting overload, but every outcome goes only to listener, which must
     * be non-null. Registered listeners hear nothing.
     */
    public void translate(String tag, String mineId, TranslateEntity te, String content, boolean isOpenRequired, TranslateContentCallback listener) {
        if (TextUtils.isEmpty(mineId)) {
            listener.onError(tag, new IllegalArgumentException(StringDecoder._se_v1("").intern()));
            return;
        }
        if (te == null) {
            listener.onError(tag, new IllegalArgumentException(StringDecoder._se_v1("").intern()));
            return;
        }
        if (isOpenRequired && !te.isOpenTranslate()) {
            listener.onError(tag, new IllegalArgumentException(StringDecoder._se_v1("").intern()));
            return;
        }

        if (StringUtils.isSpace(content)) {
            listener.onSuccess(tag,content.trim());
            return;
        }


        TranslateToApi translateToApi = new TranslateToApi();
        translateToApi.setContent(content).setChannelCode(te.getTranslateChannelCode()).setTo(te.getTranslateLanguageCode()).setUserUid(mineId);
        HttpEngine.postRequestAppLifecycle(translateToApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<HttpData<String>>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                if (result.getData() != null) {
                    listener.onSuccess(tag,result.getData());
                }else{
                    onFail(new IllegalArgumentException(StringDecoder._se_v1("").intern()));
                }
            }

            @Override
            public void onFail(Exception e) {
                if(e instanceof  ResultException){
                    ResultException resultException = (ResultException) e;
                    if(resultException.getHttpData() != null){
                        listener.onResultError(tag, resultException);
                        return;
                    }
                }
               listener.onError(tag,e);
            }
        });

    }


    /**
     * Copies the stored translateId onto te before writing, so replacing the settings keeps the
     * id. With no stored entry the lookup returns null, the call throws, and the catch leaves te's
     * own id in place.
     */
    public void saveTranslateEntity(String mine_id, String their_id, TranslateEntity te) {
        if (mine_id == null) return;
        try {
            te.setTranslateId(getTranslateEntity(mine_id, their_id).getTranslateId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The key is mine_id followed directly by their_id.
        String key = mine_id + "" + their_id;
        // A null te stores an empty string.
        String json = te!=null?GsonUtils.getGson().toJson(te):"";
        SpManager.getInstance().putKeyedString(key, json);
    }

    /**
     * Read-modify-write of the flat entry. An absent entry starts as a new entity with id 0, and
     * saveTranslateEntity then copies any stored id onto it.
     */
    public void setOpenTranslate(String mine_id, String their_id, boolean open) {
        TranslateEntity te = getTranslateEntity(mine_id, their_id);
        if (te == null) te = new TranslateEntity();
        te.setOpenTranslate(open);
        saveTranslateEntity(mine_id, their_id, te);
    }


    /**
     * Stores a new channel and language for a dialog while keeping the old entry's translateId and
     * on/off switch. Example: an old entry with id 7 and the switch on yields a new entity with id
     * 7, the switch on and the new codes. Read or parse failures are swallowed, so the entity is
     * still saved, with id 0 and the switch off.
     */
    public TranslateEntity createChatTranslateEntity(String mineId, String dialogId, String channelCode, String channelName, String languageCode, String languageName) {
        if (mineId == null || dialogId == null) return null;
        TranslateEntity translateEntity = new TranslateEntity();
        translateEntity.setTranslateChannelCode(channelCode);
        translateEntity.setTranslateChannelName(channelName);
        translateEntity.setTranslateLanguageCode(languageCode);
        translateEntity.setTranslateLanguageName(languageName);
        try {
            String json = SpManager.getInstance().getKeyedStringAlt(mineId);
            TranslateChatEntity translateEntityMap = null;
            if (!TextUtils.isEmpty(json)) {
                Gson gson = GsonUtils.getGson();
                translateEntityMap = gson.fromJson(json, TranslateChatEntity.class);
            }

            if(translateEntityMap != null && translateEntityMap.getTranslateEntityMap() != null){
                TranslateEntity old = (TranslateEntity) translateEntityMap.getTranslateEntityMap().get(dialogId);
                if(old != null) {
                    translateEntity.setTranslateId(old.getTranslateId());
                    translateEntity.setOpenTranslate(old.isOpenTranslate());
                }
            }

        } catch (Exception e) {
        }
        saveChatTranslateEntity(mineId, dialogId, translateEntity);
        return translateEntity;
    }

    /**
     * Writes every field as given, with no merge, replacing any entry for dialogId.
     */
    public TranslateEntity addTranslateEntity(String mineId, String dialogId, String channelCode, String channelName, String languageCode, String languageName, boolean openTranslate, long translateId) {
        if (mineId == null || dialogId == null) return null;
        TranslateEntity translateEntity = new TranslateEntity();
        translateEntity.setOpenTranslate(openTranslate);
        translateEntity.setTranslateChannelCode(channelCode);
        translateEntity.setTranslateChannelName(channelName);
        translateEntity.setTranslateLanguageCode(languageCode);
        translateEntity.setTranslateLanguageName(languageName);
        translateEntity.setTranslateId(translateId);
        saveChatTranslateEntity(mineId, dialogId, translateEntity);
        return translateEntity;
    }

    public TranslateEntity updateOpenTranslate(String mineId, String dialogId, boolean openTranslate) {
        if (mineId == null || dialogId == null) return null;
        TranslateEntity translateEntity = getChatTranslateEntity(mineId, dialogId);
        // Returns null without writing when the dialog has no entry, so this method never creates
        // one.
        if (translateEntity == null) return null;
        translateEntity.setOpenTranslate(openTranslate);
        saveChatTranslateEntity(mineId, dialogId, translateEntity);
        return translateEntity;
    }
    /**
     * Read-modify-write of the user's whole map: parse it, put the entry, then write it back as
     * JSON. Example: stored {d1:A} plus a save of (d2,B) gives {d1:A,d2:B}; saving d1 again
     * replaces A.
     */
    public void saveChatTranslateEntity(String mine_id, String their_id, TranslateEntity te) {
        if (mine_id == null || their_id == null || te == null) return;
        String json = SpManager.getInstance().getKeyedStringAlt(mine_id);
        TranslateChatEntity translateEntityMap = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonUtils.getGson();
            translateEntityMap = gson.fromJson(json, TranslateChatEntity.class);
        }
        // Covers both cases: no stored JSON at all, and JSON whose map field is missing or null.
        if (translateEntityMap == null) translateEntityMap = new TranslateChatEntity();
        if(translateEntityMap.getTranslateEntityMap() == null)translateEntityMap.setTranslateEntityMap(new HashMap<>());
        Map<String, TranslateEntity> map = (Map<String, TranslateEntity>) translateEntityMap.getTranslateEntityMap();
        map.put(their_id,te);
        translateEntityMap.setTranslateEntityMap(map);
        SpManager.getInstance().setKeyedString(mine_id, GsonUtils.getGson().toJson(translateEntityMap));
    }


    /**
     * Both entries must already exist, because their getters are called on them directly. The map
     * entry supplies the send channel, language, switch and id; the flat entry supplies the
     * receive side. The switches go out as 1 or 0, and the level is always 1.
     */
    public  void uploadTranslateConfig(String userUid,String dialogId){
        TranslateEntity toHistory = getTranslateEntity(userUid,dialogId);
        TranslateEntity toSelf = getChatTranslateEntity(userUid,dialogId);
        UploadTranslateConfigApi req = new UploadTranslateConfigApi();
        req.setChannel(toSelf.getTranslateChannelCode())
                .setChannelName(toSelf.getTranslateChannelName())
                .setId(toSelf.getTranslateId())
                .setTargetLangName(toSelf.getTranslateLanguageName())
                .setTargetLang(toSelf.getTranslateLanguageCode())
                .setTranslateSwitch(toSelf.isOpenTranslate()?1:0)
                .setUserUid(userUid)
                .setReceiveChannel(toHistory.getTranslateChannelCode())
                .setReceiveChannelName(toHistory.getTranslateChannelName())
                .setReceiveTargetLangName(toHistory.getTranslateLanguageName())
                .setReceiveTargetLang(toHistory.getTranslateLanguageCode())
                .setReceiveTranslateSwitch(toHistory.isOpenTranslate()?1:0)
                .setLevel(1)
                .setDialogId(dialogId)
                ;

        // The outcome is only logged at debug level through SentryLogcatAdapter; callers get no
        // result.
        HttpEngine.postRequest(ApplicationLifecycle.getInstance(), req, new SimpleHttpCallback<HttpData<String>>(new HttpListener<HttpData<String>>()) {
            @Override
            public void onFail(Exception e) {
              String msg = StringDecoder._se_v1("").intern()+e.getMessage();
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(),msg);

            }

            @Override
            public void onSucceed(HttpData<String> response) {
                String msg = StringDecoder._se_v1("").intern()+ GsonUtils.getGson().toJson(response);
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(),msg);

            }

        });


    }
}
