/*
 * Builds a JSON request for translation channels and their languages, carrying the user uid and
 * the current language label; Response models one channel with its list of LangTableDTO languages.
 */
package com.alneno.jimsdk.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.jimsdk.language.MultiLanguageUtil;

import java.util.Objects;

import java.util.List;

public class TranslateGetChannelAndLanguageListApi implements IRequestApi, IRequestType {
    private String userUid;

    /**
     * Read from MultiLanguageUtil once, when the request object is built, so a language switch
     * made afterwards is not seen by an existing instance.
     */
    private String currentLang =  MultiLanguageUtil.getInstance().getCurrentLabel();

    public TranslateGetChannelAndLanguageListApi(){
    }

    public TranslateGetChannelAndLanguageListApi setUserUid(String uid) {
        this.userUid = uid;
        return this;
    }

    @Override
    public String getApi() {
        return ApiPath.translateGetChannelAndLanguageList;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class Response {

        private String id;
        private String name;
        private int qps;

        public void setId(String id){
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the raw List, so callers must cast its elements to LangTableDTO.
         */
        public List getLangTable() {
            return lang_table;
        }

        private List<LangTableDTO> lang_table;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Response response = (Response) o;
            return Objects.equals(id, response.id);
        }

        @Override
        public int hashCode() {
            // Consistent with equals; a null id hashes to 0.
            return id != null ? id.hashCode() : 0;
        }

        public String getName() {
            return name;
        }

        public static class LangTableDTO {
            private String slug;
            private String name;
            private String inner;
            private boolean popular;
            private boolean target;

            public String getName() {
                return name;
            }

            public String getSlug() {
                return slug;
            }
        }
    }
}
