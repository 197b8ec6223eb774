/*
 * Plugs CustomGlideStreamFetcher into Glide: the factory builds a loader holding the OkHttp call
 * factory, and each load gets a new fetcher for its GlideUrl.
 */
package com.alneno.jimsdk.imageloader.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public class CustomUrlLoader implements ModelLoader<GlideUrl, InputStream> {

  public final Call.Factory callFactory;

  public CustomUrlLoader(Call.Factory callFactory) {
    this.callFactory = callFactory;
  }

  @Override
  public LoadData buildLoadData(GlideUrl url, int width, int height, Options options) {
    // The GlideUrl itself is the cache key, so equal URLs with equal headers share cached results.
    return new LoadData<InputStream>(url, new CustomGlideStreamFetcher(callFactory, url));
  }

  @Override
  public boolean handles(GlideUrl url) {
    // Accepts every GlideUrl, so once registered this loader serves all of them.
    return true;
  }

  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final Call.Factory callFactory;

    public Factory(Call.Factory callFactory) {
      this.callFactory = callFactory;
    }

    /**
     * The loader holds nothing of its own to release.
     */
    @Override
    public void teardown() {
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new CustomUrlLoader(callFactory);
    }
  }
}
