/*
 * Describes a video message: its dimensions, duration and local paths, plus the VideoMessage
 * protobuf that carries them. It can be filled three ways: from known values, from local files
 * whose name, duration and thumbnail size are read from disk, or from protobuf bytes. setNetPath
 * later swaps the paths inside the protobuf for remote ones while the local fields stay unchanged.
 */
package com.owen.im.internal.model.message;

import android.graphics.BitmapFactory;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.tool.MediaUtils;
import com.owen.im.proto.message.VideoMessage;

import java.io.File;

public class VideoMsgContent extends MsgContent {
    private String videoName; // 视频文件名
    private String thumbName;  // 缩略图
    private int width; // 视频宽度
    private int height; // 视频高度
    private long length; // 视频长度
    private String thumbPath; // 缩略图路径
    private String videoPath; // 视频路径
    /**
     * The protobuf form; its name field holds the video path and its image field the thumbnail
     * path.
     */
    private VideoMessage mVideoMessage;

    /**
     * videoName and thumbName are left null here; only the paths are stored.
     */
    public VideoMsgContent(int width, int height, long length, String videoPath, String thumUrl) {
        this.width = width;
        this.height = height;
        this.length = length;
        this.videoPath = videoPath;
        this.thumbPath = thumUrl;
        mVideoMessage = VideoMessage.newBuilder()
                .setCWidth(width)
                .setCHeight(height)
                .setName(videoPath)
                .setCImg(thumUrl)
                .setLength(length)
                .build();
    }

    public VideoMsgContent(String videoPath, String thumbPath) {
        this.thumbPath = thumbPath;
        this.videoPath = videoPath;

        File videoFile = new File(videoPath);
        File image = new File(thumbPath);
        this.videoName = videoFile.getName();
        // Duration comes from MediaUtils and is computed again for the protobuf below.
        this.length = MediaUtils.getVideoLength(videoPath);
        this.thumbName = image.getName();

        // 只读取缩略图尺寸，不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, so no bitmap is allocated; if the
        // thumbnail cannot be decoded, outWidth and outHeight are -1 and those values go into
        // width and height.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbPath, options);
        this.width = options.outWidth;
        this.height = options.outHeight;

        mVideoMessage = VideoMessage.newBuilder()
                .setCWidth(width)
                .setCHeight(height)
                .setName(videoPath)
                .setCImg(thumbPath)
                .setLength(MediaUtils.getVideoLength(videoPath))
                .build();
    }

    public VideoMsgContent(byte[] bytes) {
        try {
            // On invalid bytes the trace is printed and every field, including mVideoMessage,
            // stays at its default of null or zero.
            mVideoMessage = VideoMessage.parseFrom(bytes);
            width = mVideoMessage.getCWidth();
            height = mVideoMessage.getCHeight();
            length = mVideoMessage.getLength();
            // videoName and thumbName are not set from the bytes and stay null.
            videoPath = mVideoMessage.getName();
            thumbPath = mVideoMessage.getCImg();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public static VideoMsgContent from(byte[] data) {
        return new VideoMsgContent(data);
    }

    public static VideoMsgContent obtain(int width, int height, long duration, String videoPath, String thumUrl) {
        return new VideoMsgContent(width, height, duration, videoPath, thumUrl);
    }

    public static VideoMsgContent obtain(String filePath, String thumUrl) {
        return new VideoMsgContent(filePath, thumUrl);
    }

    public int getHeight() {
        return height;
    }

    public long getLength() {
        return length;
    }

    public String getThumbName() {
        return thumbName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public VideoMessage getVideoMessage() {
        return mVideoMessage;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Takes the thumbnail path first, then the video path. The thumbPath and videoPath fields are
     * not updated, so the getters keep returning local paths while getVideoMessage carries the
     * remote ones. Width and height carry over from this object, and the length is recomputed from
     * the local this.videoPath, not from the argument.
     */
    public void setNetPath(String thumbPath, String videoPath) {
        mVideoMessage = VideoMessage.newBuilder()
                .setCWidth(width)
                .setCHeight(height)
                .setName(videoPath)
                .setCImg(thumbPath)
                .setLength(MediaUtils.getVideoLength(this.videoPath))
                .build();
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + width +
                StringDecoder._se_v1("").intern() + height +
                StringDecoder._se_v1("").intern() + videoName + "" +
                StringDecoder._se_v1("").intern() + thumbName + "" +
                StringDecoder._se_v1("").intern() + length +
                StringDecoder._se_v1("").intern() + thumbPath + "" +
                StringDecoder._se_v1("").intern() + videoPath + "" +
                StringDecoder._se_v1("").intern() + mVideoMessage + "";
    }
}
