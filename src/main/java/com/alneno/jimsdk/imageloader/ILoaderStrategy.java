/*
 * Backend contract that ImageLoader forwards its load, pause, resume, init and release calls to.
 */
package com.alneno.jimsdk.imageloader;

import android.content.Context;

public interface ILoaderStrategy {
    void load(LoaderOptions options);

    void pause(Context context);

    void resume(Context context);

    void init(Context context);

    void release();
}
