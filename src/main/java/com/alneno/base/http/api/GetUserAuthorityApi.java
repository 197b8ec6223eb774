/*
 * Asks whether a user holds a given permission. Setters fill the user uid and the authority type,
 * which are sent as a JSON body to Api.getUserAuthority, and AuthorityType lists the four type
 * strings.
 */
package com.alneno.base.http.api;

import androidx.annotation.StringDef;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 功能：获取用户权限 */
public class GetUserAuthorityApi implements IRequestApi, IRequestType {

    /** 用户ID */
    private String userUid;
    /** 权限类型 */
    private String authorityType;


    public GetUserAuthorityApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Takes a plain String; pass one of the AuthorityType constants, for example TYPE_UPLOAD_FILE,
     * which sends UPFILE.
     */
    public GetUserAuthorityApi setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
        return this;
    }

    @Override
    public String getApi() {
        return Api.getUserAuthority;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class AuthorityType {
        /** 加为好友权限 */
        public final static String TYPE_ADD_FRIEND = "ADDFRIEND";
        /** 创建群权限 */
        public final static String TYPE_CREATE_GROUP = "CREATEGROUP";
        /** 文件上传 */
        public final static String TYPE_UPLOAD_FILE = "UPFILE";
        /** 图片上传 */
        public final static String TYPE_UPLOAD_IMAGEVIDEO = "UPIMAGEVIDEOFILE";

        @StringDef({TYPE_ADD_FRIEND, TYPE_CREATE_GROUP, TYPE_UPLOAD_FILE, TYPE_UPLOAD_IMAGEVIDEO})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {}

    }
}
