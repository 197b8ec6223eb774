package com.alneno.mediapick;

import com.luck.picture.lib.config.PictureMimeType;

/** 一个待预览的图片或视频：缩略图、文件或 URL，以及是否为视频。 */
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
