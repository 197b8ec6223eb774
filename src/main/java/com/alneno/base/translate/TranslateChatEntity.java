/*
 * Gson model for one user's per-dialog translation settings: a map from peer or dialog id to
 * TranslateEntity, which TranslateManager reads and rewrites as a whole.
 */
package com.alneno.base.translate;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Map;

public class TranslateChatEntity{
    private Map<String, TranslateEntity> translateEntityMap;

    /**
     * The return type is a raw Map, so callers cast entries back to TranslateEntity.
     */
    public Map getTranslateEntityMap() {
        return translateEntityMap;
    }

    public void setTranslateEntityMap(Map translateEntityMap) {
        this.translateEntityMap = translateEntityMap;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + translateEntityMap+"" ;
    }
}
