/*
 * Implements the SDK's image loading strategy on Glide, turning one LoaderOptions into one request
 * on an ImageView. load uses a request manager tied to the view's lifecycle when it can, else a
 * shared application-wide manager that getRequestManager creates lazily and release drops. It then
 * takes one source in the order URL, file, resource id, URI, applies size, scaling, placeholder,
 * error, corner, cache and crop options, and starts the load with a listener. init, pause and
 * resume start or stop the requests of a given context, and log writes only when debugEnabled is
 * set.
 */
package com.alneno.jimsdk.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.alneno.jimsdk.imageloader.ILoaderStrategy;
import com.alneno.jimsdk.imageloader.LoaderOptions;
import com.alneno.jimsdk.imageloader.LoaderUtils;

public class GlideLoader implements ILoaderStrategy {

  public boolean debugEnabled;
  /**
   * A 200 ms cross-fade that also fades out the previous drawable.
   */
  public DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(200).setCrossFadeEnabled(true).build();
  /**
   * Shared by all instances; volatile so the double-checked creation below publishes a fully built
   * manager.
   */
  public static volatile RequestManager requestManager;

  /**
   * Walks getBaseContext through the wrapper chain until it meets an Activity; an application
   * context or a chain with no Activity gives null.
   */
  public static Activity getActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  /**
   * Built from the application, so its requests follow the app rather than any screen and are not
   * stopped when an Activity ends.
   */
  public static RequestManager getRequestManager() {
    if (requestManager == null) {
      synchronized (GlideLoader.class) {
        if (requestManager == null) {
          requestManager = Glide.with(LoaderUtils.getApplication());
        }
      }
    }
    return requestManager;
  }

  public static boolean isActivityDestroyed(Context context) {
    Activity activity = getActivity(context);
    // When no Activity is found the context counts as alive, so the load goes ahead.
    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
      return true;
    }
    return false;
  }

  @Override
  public void init(Context iContext) {
    log(StringDecoder._se_v1("").intern());
    if (iContext == null) {
      return;
    }
    Glide.with(iContext).resumeRequests();
  }

  @Override
  public void release() {
    // Only clears the reference; the next getRequestManager call builds a new manager.
    requestManager = null;
  }

  @Override
  public void pause(Context iContext) {
    log(StringDecoder._se_v1("").intern());
    if (iContext == null) {
      return;
    }
    Glide.with(iContext).pauseRequests();
  }

  @Override
  public void load(final LoaderOptions options) {
    RequestManager requestManager = null;

    View view = options.getView();
    if (view != null && view.getContext() != null) {
      if (isActivityDestroyed(view.getContext())) {
        GlideLoader.this.log(StringDecoder._se_v1("").intern());
        return;
      } else {
        try {
          // Ties the request to the view's screen so it stops with it; if Glide rejects the view
          // with IllegalArgumentException the shared manager is used instead.
          requestManager = getViewRequestManager(view);
        } catch (IllegalArgumentException e) {
          GlideLoader.this.log(StringDecoder._se_v1("").intern());
        }
        if (requestManager == null) {
          requestManager = getRequestManager();
        }
      }

    } else {
      requestManager = getRequestManager();
    }

    RequestBuilder requestBuilder = null;

    // Only the first present source is loaded: with both a URL and a resource id set, the URL
    // wins.
    if (!TextUtils.isEmpty(options.getUrl())) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getUrl());
      requestBuilder = requestManager.asDrawable().load(options.getUrl());
    } else {
      if (options.getFile() != null) {
        requestBuilder = requestManager.asDrawable().load(options.getFile());
        GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getFile());
      } else {
        if (options.getResId() != 0) {
          requestBuilder = requestManager.asDrawable().load(options.getResId());
          GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getResId());
        } else {
          if (options.getUri() != null) {
            requestBuilder = requestManager.asDrawable().load(options.getUri());
            GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getUri());
          } else {

            // With no source an empty string model is still loaded, so the options below still
            // apply to a builder.
            requestBuilder = requestManager.asDrawable().load("");
          }
        }
      }
    }

    if (requestBuilder == null) {
      throw new NullPointerException(StringDecoder._se_v1("").intern());
    }
    // Both sizes must be positive; width 200 with height 0 leaves Glide to size from the view.
    if (options.getHeight() > 0 && options.getWidth() > 0) {
      GlideLoader.this.log(String.format(StringDecoder._se_v1("").intern(), options.getWidth(), options.getHeight()));
      requestBuilder.override(options.getWidth(), options.getHeight());
    }
    // These flags pick the scaling: centerInside when isUseDiskCache is set, otherwise centerCrop
    // when isSkipMemoryCache is set.
    if (options.isUseDiskCache()) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern());
      requestBuilder.centerInside();
    } else {
      if (options.isSkipMemoryCache()) {
        GlideLoader.this.log(StringDecoder._se_v1("").intern());
        requestBuilder.centerCrop();
      }
    }
    if (options.getPlaceholderResId() != 0) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getPlaceholderResId());
      requestBuilder.placeholder(options.getPlaceholderResId());
    }


    if (options.getErrorDrawable() != null) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getErrorDrawable());
      // Glide keeps one error source, so an error resource id set below replaces this drawable;
      // for placeholders the later drawable replaces the resource id.
      requestBuilder.error(options.getErrorDrawable());
    }

    if (options.getErrorResId() != 0) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getErrorResId());
      requestBuilder.error(options.getErrorResId());
    }


    if (options.getPlaceholderDrawable() != null) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getPlaceholderDrawable());
      requestBuilder.placeholder(options.getPlaceholderDrawable());
    }

    // The ratio is truncated to whole pixels for the corner radius, so 12.7 gives 12; with
    // isSkipMemoryCache the image is center-cropped first so the corners sit on the cropped edge.
    if (options.getRatio() != 0) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern() + options.getRatio());
      if (options.isSkipMemoryCache()) {
        requestBuilder.transform(new CenterCrop(), new RoundedCorners((int) options.getRatio()));
      } else {
        requestBuilder.transform(new RoundedCorners((int) options.getRatio()));
      }
    }


    // isCenterCrop turns off the disk cache for this request, and isNoAnimation below applies a
    // circle crop.
    if (options.isCenterCrop()) {
      requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
    }
    if (options.isNoAnimation()) {
      requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
    }
    // URLs ending in a fixed suffix are cached on disk automatically but kept out of the memory
    // cache.
    if (!TextUtils.isEmpty(options.getUrl()) && options.getUrl().endsWith(StringDecoder._se_v1("").intern())) {
      requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);
    }
    if (options.getView() instanceof ImageView) {
      GlideLoader.this.log(StringDecoder._se_v1("").intern());
      try {
        // The listener sets the drawable only while the view's Activity is alive, and returns
        // false so Glide's own target still handles the result.
        requestBuilder.listener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            View view = options.getView();
            boolean valid;
            if (view == null || view.getContext() == null) {
              valid = false;
            } else {
              if (view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                valid = !activity.isFinishing() && !activity.isDestroyed();
              } else {
                // A context that is not itself an Activity counts as valid with no further check.
                valid = true;
              }
            }
            if (valid && view instanceof ImageView) {
              ((ImageView) view).setImageDrawable(resource);
            }
            return false;
          }
        }).into((ImageView) options.getView());
      } catch (Exception e) {
        // Errors from starting the load are printed and swallowed, so the caller keeps running.
        e.printStackTrace();
      }

    } else {
      // Only ImageView targets are handled; a null or other view ends here.
      throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
    }
  }

  @Override
  public void resume(Context iContext) {
    if (iContext == null) {
      return;
    }
    Glide.with(iContext).resumeRequests();
  }

  public final RequestManager getViewRequestManager(View view) {
    return Glide.with(view);
  }


  public final void log(String message) {
    if (!debugEnabled) {
      return;
    }
    Log.d(StringDecoder._se_v1("").intern(), message);
  }


}
