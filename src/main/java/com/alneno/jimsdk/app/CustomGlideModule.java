/*
 * Customises Glide for the whole app: SVG data is decoded and shown as a PictureDrawable, and
 * every GlideUrl load goes through CustomUrlLoader backed by an OkHttp client.
 */
package com.alneno.jimsdk.app;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.alneno.imsdk.BuildConfig;
import com.alneno.jimsdk.imageloader.glide.CustomUrlLoader;
import com.alneno.jimsdk.imageloader.glide.svg.SvgDecoder;
import com.alneno.jimsdk.imageloader.glide.svg.SvgDrawableTranscoder;

import java.io.InputStream;
import java.net.Proxy;

import okhttp3.OkHttpClient;

/**
 * Lets Glide's annotation processor discover this module at build time.
 */
@GlideModule
public class CustomGlideModule extends AppGlideModule {


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //        注册SVG解码器
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());

        //        注册自定义ModelLoader
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // When this build flag is true, the client ignores any system proxy and connects directly.
        if (BuildConfig.false_flag_two) {
            builder.proxy(Proxy.NO_PROXY);
        }
        // replace removes Glide's default GlideUrl loaders, so all network image loads use this
        // client.
        registry.replace(GlideUrl.class, InputStream.class,
                new CustomUrlLoader.Factory(builder.build()));

    }

}
