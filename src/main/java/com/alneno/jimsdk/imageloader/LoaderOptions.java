/*
 * Mutable, chainable description of one image request: a source, a target view, sizing, cache and
 * placeholder settings and the backend to use. Each constructor fills one source and leaves the
 * others null or zero. into stores the view and submits through the ImageLoader singleton, which
 * routes the request to a strategy. Defaults are RGB_565, all flags false and all ints zero.
 */
package com.alneno.jimsdk.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class LoaderOptions {
    public View view;
    //文件
    public File file;
    //uri
    public Uri uri;
    //网址
    public String url;

    //资源
    public int resId;

    /**
     * No chain method sets these drawables, the uri, useDiskCache, noAnimation or centerCrop;
     * being public they are set by direct assignment.
     */
    public Drawable errorDrawable;
    public Drawable placeholderDrawable;
    public int errorResId;
    public int placeholderResId;
    public boolean skipMemoryCache;
    //图片的宽
    public int width;
    //图片的高
    public int height;
    //图片是否用DiskCache
    public boolean useDiskCache;
    //图片加载时的动画
    public boolean noAnimation;
    //是否裁剪
    public boolean centerCrop;

    /**
     * 宽高比
     */
    public float ratio;
    public boolean rounded;
    /**
     * 控制图片的颜色
     */
    public Bitmap.Config config = Bitmap.Config.RGB_565;

    /**
     * Null for file and resource options, in which case ImageLoader falls back to its static
     * strategy.
     */
    public ILoaderStrategy strategy;

    public LoaderOptions(File file) {
        this.file = file;
    }

    /**
     * With the File or String constructors resId stays 0.
     */
    public LoaderOptions(int resResd) {
        this.resId = resResd;
    }

    public LoaderOptions(String url) {
        this.url = url;
    }

    public LoaderOptions setStrategy(ILoaderStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public LoaderOptions setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public LoaderOptions setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    /**
     * Alias of setPlaceholderResId kept for shorter chains.
     */
    public LoaderOptions placeholder(int placeholderResId) {
        return setPlaceholderResId(placeholderResId);
    }

    /** 开关圆角；半径由 {@link #cornerRadius(int)} 设定。 */
    public LoaderOptions rounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    /** 圆角半径（px），{@link #rounded(boolean)} 开启时生效。 */
    public LoaderOptions cornerRadius(int radius) {
        // Writes the radius into ratio, and only if rounded is already true when called;
        // rounded(true).cornerRadius(8) gives ratio 8.0, but cornerRadius(8).rounded(true) leaves
        // 0.
        this.ratio = rounded ? radius : 0;
        return this;
    }

    public LoaderOptions setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }


    /**
     * Shares the field with cornerRadius, so whichever of the two runs last decides the stored
     * value.
     */
    public LoaderOptions setRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    public LoaderOptions setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public File getFile() {
        return file;
    }

    public ILoaderStrategy getStrategy() {
        return strategy;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public float getRatio() {
        return ratio;
    }

    public int getHeight() {
        return height;
    }

    public View getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The view is stored before submit so it is already in place when ImageLoader dispatches these
     * options.
     */
    public void into(View view) {
        this.view = view;
        submit();
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isUseDiskCache() {
        return useDiskCache;
    }

    public boolean isNoAnimation() {
        return noAnimation;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    /**
     * 将options提交给imageLoader
     */
    public final void submit() {
        // Hands this object itself to the singleton, so settings changed after submit are still
        // seen by the same instance.
        ImageLoader.getInstance().load(this);
    }
}
