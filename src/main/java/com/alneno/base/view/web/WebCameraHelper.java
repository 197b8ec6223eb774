package com.alneno.base.view.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * 网页选文件（&lt;input type=file&gt;）：选择文件，有相机权限时也可拍照；
 * 选中项（取消时为空）回传给页面的回调，该回调必须应答。
 */
public final class WebCameraHelper {
    public static final int REQUEST_FILE = 0x5701;
    public static final int REQUEST_CAMERA_PERMISSION = 0x5702;
    private static final WebCameraHelper INSTANCE = new WebCameraHelper();

    /** 页面打开文件选择时给出的回调。 */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    private WeakReference<Activity> activityRef;
    /** 拍照输出位置，未提供拍照时为空。 */
    private Uri cameraUri;

    private WebCameraHelper() {
    }

    public static WebCameraHelper getInstance() {
        return INSTANCE;
    }

    public void showOptions(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && isCameraDeclared(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openChooser(activity);
    }

    private static boolean isCameraDeclared(Activity activity) {
        try {
            String[] requested = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String p : requested) {
                    if (Manifest.permission.CAMERA.equals(p)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    private static Uri createImageUri(Activity activity) {
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            return null;
        }
    }

    private void openChooser(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        Intent chooser = Intent.createChooser(pick, null);
        cameraUri = null;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraUri = createImageUri(activity);
            if (cameraUri != null) {
                capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        try {
            activity.startActivityForResult(chooser, REQUEST_FILE);
        } catch (Exception e) {
            deliver(null);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            deliver(null);
        } else {
            openChooser(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        Uri captured = cameraUri;
        cameraUri = null;
        if (captured != null) {
            Activity activity = activityRef == null ? null : activityRef.get();
            if (uri == null && resultCode == Activity.RESULT_OK) {
                uri = captured;
            } else if (activity != null) {
                activity.getContentResolver().delete(captured, null, null);
            }
        }
        deliver(uri == null ? null : new Uri[]{uri});
    }

    private void deliver(Uri[] result) {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result);
            mUploadCallbackAboveL = null;
        }
    }
}
