/*
 * Turns PreviewModel entries into PictureSelector LocalMedia items and opens the selector's
 * external preview screen. previewSingle and previewMedia both convert their entries with
 * convertToLocalMedia and pass them to launchPreview. launchPreview checks the activity, the list
 * and the position before building the screen through createPreviewModel. That configuration uses
 * the shared GlideEngine for images and a MediaPlayerEngine for video.
 */
package com.alneno.mediapick;

import android.app.Activity;
import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.engine.MediaPlayerEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewUtil {

    /**
     * Returns null for null input. An entry whose conversion throws is logged and skipped, so
     * later indices shift: with three previews where the second fails, two items remain and
     * position 2 is then rejected by launchPreview.
     */
    public static ArrayList convertToLocalMedia(final Context context,
                                                final java.util.List<PreviewModel> previews) {
        if (context == null || previews == null) {
            return null;
        }
        final ArrayList<LocalMedia> medias = new ArrayList<>();
        for (final PreviewModel preview : previews) {
            final LocalMedia localMedia;
            try {
                // A path with an http scheme becomes a remote item built from its path and MIME
                // type; any other path is resolved locally through the context.
                if (PictureMimeType.isHasHttp(preview.getPath())) {
                    localMedia = LocalMedia.generateHttpAsLocalMedia(preview.getPath(), preview.getMimeType());
                } else {
                    localMedia = LocalMedia.generateLocalMedia(context, preview.getPath());
                }
                // The thumbnail path is copied onto every converted item, remote or local.
                localMedia.setVideoThumbnailPath(preview.getThumbnailPath());
            } catch (final Exception e) {
                final String message = StringDecoder._se_v1("").intern() + preview.getPath() + StringDecoder._se_v1("").intern() + e.getLocalizedMessage();
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), message);
                continue;
            }
            medias.add(localMedia);
        }
        return medias;
    }

    public static PictureSelectionPreviewModel createPreviewModel(final Activity activity) {
        // Videos start playing when shown, do not loop, and resume where they were paused. The
        // download control stays visible. Both listener callbacks do nothing except return false
        // on long press.
        return PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine.getInstance())
                .setVideoPlayerEngine(new MediaPlayerEngine())
                .isLoopAutoVideoPlay(false)
                .isAutoVideoPlay(true)
                .isVideoPauseResumePlay(true)
                .isHidePreviewDownload(false)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {

                    @Override
                    public boolean onLongPressDownload(final android.content.Context context, final LocalMedia localMedia) {
                        return false;
                    }

                    @Override
                    public void onPreviewDelete(final int position) {
                    }
                });
    }

    public static void previewSingle(final Activity activity, final PreviewModel preview) {
        // A single-entry list at position 0 reuses the general path.
        final List<PreviewModel> previews = new java.util.ArrayList<>();
        previews.add(preview);
        previewMedia(activity, previews, 0);
    }

    public static void previewMedia(final Activity activity,
                                    final List<PreviewModel> previews,
                                    final int position) {
        // The application context is used for conversion, so no activity reference is held during
        // it.
        final ArrayList<LocalMedia> medias = convertToLocalMedia(activity.getApplicationContext(), previews);
        launchPreview(activity, medias, position);
    }

    public static void launchPreview(final Activity activity,
                                     final ArrayList<LocalMedia> previews,
                                     final int position) {
        if (activity == null) {
            return;
        }
        if (previews == null || previews.isEmpty()) {
            return;
        }

        // Valid positions are 0 to size - 1; with three items only 0, 1 and 2 open the preview,
        // and any other value returns without opening it.
        if (position < 0 || position > previews.size() - 1) {
            return;
        }
        createPreviewModel(activity)
                .startActivityPreview(position, false, previews);
    }
}
