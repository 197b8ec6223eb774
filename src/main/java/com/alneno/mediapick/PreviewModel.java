package com.alneno.mediapick;

import com.luck.picture.lib.config.PictureMimeType;

/** One picture or video to preview: its thumbnail, its file or URL, and whether it is a video. */
public class PreviewModel {
    private final String thumbnailPath;
    private final String path;
    private final boolean isVideo;

    public PreviewModel(String thumbnailPath, String path) {
        this(thumbnailPath, path, false);
    }

    public PreviewModel(String thumbnailPath, String path, boolean isVideo) {
        this.thumbnailPath = thumbnailPath;
        this.path = path;
        this.isVideo = isVideo;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getMimeType() {
        return isVideo ? PictureMimeType.ofMP4() : PictureMimeType.ofJPEG();
    }
}
