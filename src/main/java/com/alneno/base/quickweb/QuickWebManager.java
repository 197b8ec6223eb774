/*
 * Keeps a per-user list of quick-web entries in memory, stored as a JSON array in an MMKV store
 * under the user id. It also keeps a map from entries to live MyWebView instances so that open
 * pages can be reused. addEntity, removeEntity, clearAll and retainOnly each end with
 * saveToStorage, while the view methods only touch the map. getView and cacheView act only for
 * entries that are still in the list. reloadForUser clears the cached user id and reloads the
 * list, so it belongs after a change of login.
 */
package com.alneno.base.quickweb;

import android.text.TextUtils;
import android.util.ArrayMap;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.alneno.base.utils.SpManager;
import com.alneno.base.view.web.MyWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuickWebManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile QuickWebManager instance;

    /**
     * New entries go to the front, and indexOf and contains locate entries by uuid-based equals.
     */
    private final List<QuickWebEntity> cacheQuickWebList = new ArrayList<>();
    /**
     * Keys are compared by uuid, so an updated copy of an entry still finds the view cached for
     * the older copy.
     */
    private final ArrayMap<QuickWebEntity, MyWebView> cacheQuickWebMap = new ArrayMap<>();

    private String userId;
    private MMKV mmkv;

    public static QuickWebManager getInstance() {
        if (instance == null) {
            synchronized (QuickWebManager.class){
                if (instance == null){
                    instance = new QuickWebManager();
                }
            }
        }
        return instance;
    }

    //添加一个实体
    public void addEntity(QuickWebEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) return;

        // An entry whose uuid is already present replaces the old one in place; any other entry
        // goes to the front. Example: for [B, A], adding A' gives [B, A'], and then adding C gives
        // [C, B, A'].
        int index = cacheQuickWebList.indexOf(entity);
        if (index < 0) {
            cacheQuickWebList.add(0, entity);
        } else {
            cacheQuickWebList.set(index, entity);
        }
        saveToStorage();
    }

    //缓存WebView
    public void cacheView(QuickWebEntity entity, MyWebView webView) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) return;

        if (webView == null) return;

        // A view is cached only for an entry already in the list, so addEntity must come first;
        // otherwise the view is ignored here and not destroyed.
        int index = cacheQuickWebList.indexOf(entity);
        if (index < 0) return;

        cacheQuickWebMap.put(entity, webView);
    }

    //清除所有记录
    public void clearAll() {
        // With the list empty, saveToStorage removes the user's key rather than writing an empty
        // array.
        cacheQuickWebList.clear();
        closeAllViews();
        saveToStorage();
    }

    //指定实体的WebView不销毁，其他的销毁WebView，并移除所有记录
    public void retainOnly(QuickWebEntity entityToRetain) {
        cacheQuickWebList.clear();
        // The map is emptied entirely, so the retained view is no longer tracked here and stays
        // alive with whoever holds it.
        closeViewsExcept(entityToRetain);
        saveToStorage();
    }

    //销毁所有的WebView
    public void closeAllViews() {
        for (MyWebView webView : cacheQuickWebMap.values()) {
            destroyView(webView);
        }
        cacheQuickWebMap.clear();
    }

    //关闭指定实体以外的WebView并清除Map
    public void closeViewsExcept(QuickWebEntity entityToRetain) {
        for (Map.Entry<QuickWebEntity, MyWebView> entry : cacheQuickWebMap.entrySet()) {
            // With a null entityToRetain, equals returns false for every key, so every view is
            // destroyed.
            if (!entry.getKey().equals(entityToRetain)) {
                destroyView(entry.getValue());
            }
        }
        cacheQuickWebMap.clear();
    }

    //获取指定实体对应的WebView
    public MyWebView getView(QuickWebEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) return null;

        int index = cacheQuickWebList.indexOf(entity);
        if (index < 0) return null;

        return cacheQuickWebMap.get(entity);
    }

    /**
     * Returns the live backing list, so changes a caller makes alter this manager's state without
     * being saved.
     */
    public List getEntityList() {
        return cacheQuickWebList;
    }

    public final MMKV getMmkv() {
        // The user id is read from the login model only while it is empty; reloadForUser nulls it
        // to force a fresh read.
        if (TextUtils.isEmpty(userId)) {
            userId = SpManager.getInstance().getLoginModel().getUserUID();
        }
        synchronized (MMKV.class) {
            // One store is opened for all users; users are kept apart by the key, which is the
            // user id.
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(StringDecoder._se_v1("").intern());
            }
        }
        return mmkv;
    }

    public void reloadForUser() {
        userId = null;
        loadFromStorage();
        // The floating popup is shown only when the reloaded user has saved entries.
        if (!cacheQuickWebList.isEmpty()) {
            QuickWebFloatPopHelper.INSTANCE.showFloat(ActivityUtils.getTopActivity(), null, null, true);
        }
    }

    public final void loadFromStorage() {
        try {
            // The list is cleared only after fromJson returns, so when decoding or parsing throws,
            // the earlier contents stay in place.
            String objStr = getMmkv().decodeString(userId,StringDecoder._se_v1("").intern());
            List<QuickWebEntity> list = new Gson().fromJson(objStr, new TypeToken<ArrayList<QuickWebEntity>>() {}.getType());
            cacheQuickWebList.clear();
            cacheQuickWebList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //移除指定Entity的webView，该Entity保留在列表中
    public void removeView(QuickWebEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) return;

        // destroyView ignores null, so an entry without a cached view passes through harmlessly.
        MyWebView webView = cacheQuickWebMap.remove(entity);
        destroyView(webView);
    }

    public final void destroyView(MyWebView webView){
        if (webView != null) {
            // Exceptions are caught and printed here, so one failing view does not stop the loops
            // in closeAllViews and closeViewsExcept.
            try {
                webView.clearHistory();
                webView.clearCache(true);
                webView.removeAllViews();
                webView.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void detachView(QuickWebEntity entity){
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) return;

        // Drops only this manager's reference; the view is not destroyed and remains with its
        // holder.
        MyWebView webView = cacheQuickWebMap.remove(entity);
    }

    public final void clearStorage() {
        // Removes only the current user's key; other users' lists in the same store are untouched.
        getMmkv().remove(userId);
    }

    //移除指定的Entity和WebView
    public void removeEntity(QuickWebEntity entity, boolean force) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) return;

        cacheQuickWebList.remove(entity);
        // force destroys the cached view, while otherwise the view is only detached and stays
        // alive.
        if (force) {
            removeView(entity);
        }else {
            detachView(entity);
        }

        saveToStorage();
    }

    // 将实体列表存储到 MMKV
    public final void saveToStorage() {
        try {
            // An empty list deletes the key, so a later loadFromStorage falls back to the decode
            // default.
            if (cacheQuickWebList.isEmpty()){
                clearStorage();
                return;
            }
            String objStr = new Gson().toJson(cacheQuickWebList);
            getMmkv().encode(userId, objStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        clearAll();
        // Clears all entries and views before hiding the floating popup.
        QuickWebFloatPopHelper.INSTANCE.hideFloatPop(true);
    }
    /**
     * Replaces the entry that has the same uuid but does not call saveToStorage, so the change
     * lives only in memory until the next save.
     */
    public void updateEntity(QuickWebEntity entity) {
        try {
            if (cacheQuickWebList.contains(entity)) {
                int index = cacheQuickWebList.indexOf(entity);
                cacheQuickWebList.set(index, entity);
            }
        } catch (Exception e) {
            
        }
    }
}
