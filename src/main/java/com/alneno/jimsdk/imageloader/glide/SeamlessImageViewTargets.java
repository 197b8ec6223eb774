/*
 * Glide targets for an ImageView that keep the current image on screen while a new one loads,
 * since a null placeholder is never applied. Subclasses only decide how a Drawable or Bitmap is
 * set; the base class applies transitions, error and placeholder drawables and tracks an
 * Animatable so it plays only while the target is started.
 */
package com.alneno.jimsdk.imageloader.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class SeamlessImageViewTargets<Z> extends CustomViewTarget<ImageView, Z>
    implements Transition.ViewAdapter {

  /**
   * The current resource when it is animated, else null; onStart and onStop start and stop it.
   */
  public Animatable animatable;

  protected SeamlessImageViewTargets(ImageView view) {
    super(view);
  }

  /**
   * Stops any running animation and, with no placeholder, leaves the old image shown.
   */
  @Override
  public void onResourceCleared(Drawable placeholder) {
    if (animatable != null) {
      animatable.stop();
    }
    if (placeholder != null) {
      setDrawable(placeholder);
    }
  }

  private void setResource(Z resource) {
    setResourceView(resource);
    startAnimation(resource);
  }

  public abstract void setResourceView(Z resource);

  @Override
  public void onStart() {
    super.onStart();
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }

  @Override
  public void onResourceLoading(Drawable placeholder) {
    super.onResourceLoading(placeholder);
    if (placeholder != null) {
      setDrawable(placeholder);
    }
  }

  private void startAnimation(Z resource) {
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    // Passing null clears the image through the subclass and drops the animatable before the error
    // drawable is shown.
    setResource(null);
    setDrawable(errorDrawable);
  }

  @Override
  public void onResourceReady(Z resource, Transition<? super Z> transition) {
    // When the transition runs it has already set the image through setDrawable, so only the
    // animation starts; otherwise the resource is set directly.
    if (transition == null || !transition.transition(resource, this)) {
      setResource(resource);
    } else {
      startAnimation(resource);
    }
  }

  @Override
  public Drawable getCurrentDrawable() {
    return view.getDrawable();
  }

  @Override
  public void setDrawable(Drawable drawable) {
    view.setImageDrawable(drawable);
  }

  public static class SeamlessDrawableImageViewTarget extends SeamlessImageViewTargets<Drawable> {

    public SeamlessDrawableImageViewTarget(ImageView view) {
      super(view);
    }

    @Override
    public void setResourceView(Drawable resource) {
      view.setImageDrawable(resource);
    }
  }

  public static class SeamlessBitmapImageViewTarget extends SeamlessImageViewTargets<Bitmap> {

    public SeamlessBitmapImageViewTarget(ImageView view) {
      super(view);
    }

    @Override
    public void setResourceView(Bitmap resource) {
      view.setImageBitmap(resource);
    }
  }
}
