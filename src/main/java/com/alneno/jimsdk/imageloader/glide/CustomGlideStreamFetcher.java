/*
 * Fetches a remote image for Glide over OkHttp and gives Glide a decoded stream instead of the raw
 * body. loadData copies the GlideUrl and its headers into a request, keeps Glide's callback and
 * enqueues the call with this object as the OkHttp callback, so onFailure or onResponse runs
 * later, off the calling thread. A successful body is wrapped with its length, decoded by
 * XORCipherUtil and delivered, while decode and HTTP errors go to onLoadFailed. cleanup later
 * releases the stream, body and callback those steps stored.
 */
package com.alneno.jimsdk.imageloader.glide;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.drasano.LoganHelper;
import com.drasano.RecordHelper;
import com.alneno.jimsdk.utils.XORCipherUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CustomGlideStreamFetcher implements DataFetcher<InputStream>, Callback {
  public final Call.Factory callFactory;
  public final GlideUrl url;
  public InputStream inputStream;
  public ResponseBody responseBody;
  public DataCallback callback;
  /**
   * Volatile because cancel may run on another thread while loadData assigns it.
   */
  public volatile Call call;

  public CustomGlideStreamFetcher(Call.Factory callFactory, GlideUrl url) {
    this.callFactory = callFactory;
    this.url = url;
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }


  @Override
  public void cleanup() {
    // Glide calls this when it is done with the data; the body is closed too so the connection is
    // released.
    try {
      if (inputStream != null) {
        inputStream.close();
      }
    } catch (IOException e) {
      // Ignored.
    }
    if (responseBody != null) {
      responseBody.close();
    }
    callback = null;
  }

  @Override
  public void cancel() {
    // Read once into a local so a reassignment cannot slip in between the null check and cancel.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.REMOTE;
  }

  @Override
  public void loadData(Priority priority, final DataCallback callback) {
    Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
    for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.addHeader(key, headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    // Stored before enqueue so it is already set when OkHttp calls back.
    this.callback = callback;
    call = callFactory.newCall(request);
    call.enqueue(this);
  }

  @Override
  public void onFailure(Call call, IOException e) {
    String tag = StringDecoder._se_v1("").intern();
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, StringDecoder._se_v1("").intern(), e);
    }
    callback.onLoadFailed(e);
  }

  @Override
  public void onResponse(Call call, Response response) {
    responseBody = response.body();
    if (response.isSuccessful()) {

      // checkNotNull throws if a successful response has no body; the length, which may be -1 when
      // unknown, is also passed to the decoder.
      long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
      inputStream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);

      // The body is XOR-encoded; decode it before handing it to Glide.
      InputStream decodeInputStream;
      try {
        decodeInputStream = XORCipherUtil.decodeStream(inputStream, contentLength);
      } catch (Exception e) {
        // Glide is told of the failure first, then the error and content length are logged and
        // reported with the URL; returning keeps onDataReady from firing too.
        callback.onLoadFailed(e);
        LoganHelper.getInstance().recordCustomLog(StringDecoder._se_v1("").intern(),
            String.format(StringDecoder._se_v1("").intern(), CustomGlideStreamFetcher.class.getSimpleName(), e));
        RecordHelper.getInstance().reportImage(url.toStringUrl(),
            StringDecoder._se_v1("").intern() + contentLength + StringDecoder._se_v1("").intern() + e, e);
        return;
      }

      callback.onDataReady(decodeInputStream);

    } else {
      // A reply such as 404 fails with its status message and code, so Glide can use its error
      // fallback.
      HttpException e = new HttpException(response.message(), response.code());
      callback.onLoadFailed(e);
    }
  }
}
