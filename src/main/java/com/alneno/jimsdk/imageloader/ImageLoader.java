/*
 * Singleton entry point for image loading that builds LoaderOptions and dispatches them to a
 * backend. A chain runs getInstance, then loadResource, loadFile or loadUrl, then option setters,
 * then into or submit, which calls back into load. A static strategy defaults to GlideLoader; url
 * options copy it when built, while file and resource options pick it up only at load time.
 */
package com.alneno.jimsdk.imageloader;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.imageloader.glide.GlideLoader;
import com.alneno.jimsdk.utils.NetFilePathConvertor;

import java.io.File;

public class ImageLoader {

    /**
     * Shared by every instance and replaceable from outside; url options keep the reference
     * current when they were built.
     */
    public static ILoaderStrategy strategy = new GlideLoader();

    public void pause(Context context) {
        ensureStrategy();
        strategy.pause(context);
    }

    public void resume(Context context) {
        ensureStrategy();
        strategy.resume(context);
    }

    public static void releaseStrategy() {
        if (strategy != null) strategy.release();
    }

    /**
     * Turns a null strategy into an immediate NullPointerException with a decoded message, before
     * any backend call.
     */
    public final void ensureStrategy() {
        if (strategy == null) {
            throw new NullPointerException(StringDecoder._se_v1("")
                    .intern());
        }
    }

    public void init(Context context) {
        ensureStrategy();
        strategy.init(context);
    }

    /**
     * Volatile so the double-checked lock in getInstance cannot publish a partly built instance to
     * another thread.
     */
    public static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Attaches no strategy, so load uses whatever static strategy is set when the request is
     * submitted.
     */
    public LoaderOptions loadResource(int resId) {
        return new LoaderOptions(resId);
    }

    public LoaderOptions loadFile(File file) {
        return new LoaderOptions(file);
    }

    public LoaderOptions loadUrl(String url) {
        // A url not starting with the decoded prefix is rewritten by resolvePath; null is passed
        // through untouched.
        if (url != null && !url.startsWith(StringDecoder._se_v1("").intern()))
            url = NetFilePathConvertor.getInstance().resolvePath(url);
        return new LoaderOptions(url).setStrategy(strategy);
    }

    /**
     * The path is converted only when needGetHistoryServerUrlIfItNull is false.
     */
    public LoaderOptions loadUrl(String url, boolean needGetHistoryServerUrlIfItNull) {
        if (!needGetHistoryServerUrlIfItNull) {
            if (url != null && !url.startsWith(StringDecoder._se_v1("")
                    .intern())) {
                url = NetFilePathConvertor.getInstance().resolvePath(url);
            }
        }
        return new LoaderOptions(url).setStrategy(strategy);
    }

    /**
     * The options' own strategy wins; only when it is null does the static strategy get checked
     * and used.
     */
    public void load(LoaderOptions loaderOptions) {
        if (loaderOptions.getStrategy() != null)
            loaderOptions.getStrategy().load(loaderOptions);
        else {
            ensureStrategy();
            strategy.load(loaderOptions);
        }
    }
}
