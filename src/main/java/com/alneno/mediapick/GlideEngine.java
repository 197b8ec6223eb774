/*
 * Adapts Glide to the picture selector's ImageEngine interface, with one shared instance reached
 * through getInstance and the nested holder class. Every load method first checks the context with
 * ActivityCompatHelper.assertValidRequest and returns quietly if the check fails. Album covers and
 * grid cells are loaded straight into an ImageView at fixed sizes. The GifLargeImageView loads
 * decode into a CustomTarget and compare the decoded pixel count with the maximum size of Glide's
 * BitmapPool. A small image is handed to the view as is; a large one is downloaded again as a file
 * through loadFileIntoLargeImage so that the view can decode it itself.
 */
package com.alneno.mediapick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.widget.GifLargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class GlideEngine implements ImageEngine {
    /**
     * The constructor is private, so the only instance is the one built by InstanceHolder.
     */
    private GlideEngine() {
    }

    /**
     * The anonymous targets below use this static bridge, passing GlideEngine.this to restart a
     * load as a file download.
     */
    public static void loadLargeImage(GlideEngine engine, Context context, String url, GifLargeImageView view) {
        engine.loadFileIntoLargeImage(context, url, view);
    }

    public static GlideEngine getInstance() {
        // The holder class is initialised on first access, and the JVM makes that initialisation
        // thread-safe, so the instance is created lazily and exactly once.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 将图片下载为文件后交给大图控件分块解码
     */
    public final void loadFileIntoLargeImage(final Context context,
                                             final String url, final GifLargeImageView view) {
        // When the context fails the check, nothing is requested and the view keeps whatever it
        // already shows.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // downloadOnly fetches the source into a file in Glide's cache without decoding it, so a
        // very large image never has to fit in a single Bitmap.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .into(new CustomTarget<File>() {

                    @Override
                    public void onResourceReady(@NonNull final File resource,
                                                @Nullable final Transition<? super File> transition) {
                        final FileBitmapDecoderFactory decoderFactory =
                                new FileBitmapDecoderFactory(resource);
                        // The view receives a decoder factory over the downloaded file instead of
                        // pixels, which leaves the decoding to the view.
                        view.setImage(decoderFactory);
                    }

                    // The view keeps its image when Glide clears the request.
                    @Override
                    public void onLoadCleared(@Nullable final Drawable placeholder) {
                    }

                });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override sets the decode size to maxWidth by maxHeight pixels instead of the ImageView's
        // measured size.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // Glide multiplies the override size by sizeMultiplier, so the bitmap is decoded for a 180
        // × 0.5 = 90 pixel square. CenterCrop then fills that square, and RoundedCorners rounds
        // its corners with an 8 pixel radius, in that order.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // Grid cells are decoded for a 200 by 200 pixel target and cropped from the centre. The
        // placeholder is shown until the image arrives.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 图片像素数超过 BitmapPool 上限时改为按文件分块加载
     */
    public void loadImage(Context context, GifLargeImageView view, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        // The pool limit is read once, before the request starts, and the target below captures
        // that value.
        long maxSize = Glide.get(context).getBitmapPool().getMaxSize();

        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The product is taken as a long so large dimensions cannot overflow an
                        // int; for example 50000 × 50000 = 2,500,000,000 is above
                        // Integer.MAX_VALUE. The drawable's intrinsic width is multiplied by its
                        // minimum height.
                        if ((long) resource.getIntrinsicWidth() * resource.getMinimumHeight() > maxSize) {
                            // Above the limit, the decoded drawable is not shown and the same url
                            // is fetched again as a file for block-wise loading.
                            loadLargeImage(GlideEngine.this, context, url, view);
                        } else {
                            view.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public void loadImage(final Context context,
                          final String url, final GifLargeImageView view) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        final long maxSize = Glide.get(context).getBitmapPool().getMaxSize();

        Glide.with(context)
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull final Drawable resource,
                                                @Nullable final Transition<? super Drawable> transition) {
                        // Intrinsic width times intrinsic height is compared with the pool limit,
                        // again as a long.
                        if ((long) resource.getIntrinsicWidth()
                                * resource.getIntrinsicHeight() > maxSize) {
                            loadLargeImage(GlideEngine.this, context, url, view);
                        } else {
                            view.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable final Drawable placeholder) {
                    }
                });
    }

    public void loadImage(final Context context,
                          final String url, final String thumbnail, final GifLargeImageView view) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        final long maxSize = Glide.get(context).getBitmapPool().getMaxSize();
        // The thumbnail request is decoded as a Bitmap so its type matches the main request it is
        // attached to.
        final RequestBuilder<Bitmap> thumbnailRequest = Glide.with(context)
                .asBitmap()
                .load(thumbnail);
        // PREFER_RGB_565 asks for 2 bytes per pixel instead of 4. If the main load fails,
        // error(thumbnail) loads the thumbnail source instead. Glide can deliver the thumbnail to
        // the same target before the full image, so the size check may run more than once.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .error(thumbnail)
                .thumbnail(thumbnailRequest)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource,
                                                @Nullable final Transition<? super Bitmap> transition) {
                        // Bitmap width and height are the decoded dimensions, so the check
                        // reflects the actual size after decoding.
                        if ((long) resource.getWidth() * resource.getHeight() > maxSize) {
                            loadLargeImage(GlideEngine.this, context, url, view);
                        } else {
                            view.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable final Drawable placeholder) {
                    }
                });
    }

    /**
     * This variant combines a thumbnail, an error fallback and a fixed target size. It uses the
     * same width-times-minimum-height check as the overload above.
     */
    public void loadImageWithPlaceHolder(Context context, GifLargeImageView view, String url, String thumbnail, int targetWidth, int targetHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }

        final long maxSize = Glide.get(context).getBitmapPool().getMaxSize();
        final RequestBuilder<Drawable> thumbnailRequest = Glide.with(context)
                .load(thumbnail);
        Glide.with(context)
                .load(url)
                .error(thumbnail)
                .thumbnail(thumbnailRequest)
                .override(targetWidth, targetHeight)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        if ((long) resource.getIntrinsicWidth() * resource.getMinimumHeight() > maxSize) {
                            loadLargeImage(GlideEngine.this, context, url, view);
                        } else {
                            view.setImage(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses the requests in the RequestManager bound to this context until resumeRequests is
        // called with it.
        Glide.with(context)
                .pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context)
                .resumeRequests();
    }

    /**
     * SingletonHolder
     */
    public static final class InstanceHolder {
        /**
         * Eagerly built when InstanceHolder is first loaded; getInstance returns this same object
         * every time.
         */
        public static final GlideEngine INSTANCE = new GlideEngine();
    }
}
