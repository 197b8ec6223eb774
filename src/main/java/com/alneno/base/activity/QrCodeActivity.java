/*
 * Shows a QR code for either a group or the logged-in user's own account and lets the user save or
 * share it as an image. A caller starts it through one of the two static open methods, which pack
 * the content, names, avatar URL and a type flag (1 for group, 2 for account) into the intent.
 * initView reads these back, fills the header views and calls requestQrCode. The server returns
 * the text to encode, which is turned into a bitmap off the main thread and then shown. Download
 * and share both capture the qrCodeBg view as drawn and save it as a JPEG.
 */
package com.alneno.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.H9036c7ab;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.alneno.base.R;
import com.alneno.base.databinding.ActivityQrCodeBinding;
import com.alneno.base.http.api.CreateQrCodeApi;
import com.alneno.base.utils.DimenUtils;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.manager.ThreadManager;
import com.alneno.jimsdk.permissions.PermissionsUtils;
import com.alneno.mediapick.ImageSaveUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeActivity extends BaseActivity<ActivityQrCodeBinding> {
    /**
     * 1 for a group code and 2 for an account code; initView falls back to 2 when the extra is
     * absent.
     */
    public int qrType;
    public String content;
    public String groupName;
    public String avatarUrl;
    public String account;
    /**
     * Written on a worker thread in requestQrCode and shown on the UI thread; recycled and cleared
     * in onDestroy.
     */
    public Bitmap qrBitmap;

    public static void openGroupQrCode(Context context, String content, String groupName, String avatarUrl) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), content);
        intent.putExtra(H9036c7ab._se_v1("").intern(), groupName);
        intent.putExtra(H9036c7ab._se_v1("").intern(), avatarUrl);
        // Type flag 1 marks a group code, which changes the title, hides the account line and
        // switches the request type.
        intent.putExtra(H9036c7ab._se_v1("").intern(), 1);
        context.startActivity(intent);
    }

    // 查看自己的二维码
    public static void openAccountQrCode(Context context, String content, String account, String userName, String avatarUrl) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), content);
        intent.putExtra(H9036c7ab._se_v1("").intern(), account);
        intent.putExtra(H9036c7ab._se_v1("").intern(), userName);
        intent.putExtra(H9036c7ab._se_v1("").intern(), avatarUrl);
        // Type flag 2 marks an account code, the same value initView uses when no flag is given.
        intent.putExtra(H9036c7ab._se_v1("").intern(), 2);
        context.startActivity(intent);
    }

    /**
     * Static accessors over the fields, callable from the anonymous callback classes; onSucceed
     * uses getQrType to branch on the type.
     */
    public static int getQrType(QrCodeActivity activity) {
        return activity.qrType;
    }

    public static Bitmap getQrBitmap(QrCodeActivity activity) {
        return activity.qrBitmap;
    }

    /**
     * Stores the bitmap and returns the same reference, so a caller can assign and use it in one
     * expression.
     */
    public static Bitmap setQrBitmap(QrCodeActivity activity, Bitmap bitmap) {
        activity.qrBitmap = bitmap;
        return bitmap;
    }

    @Override
    public void initView() {
        qrType = getIntent().getIntExtra(H9036c7ab._se_v1("").intern(), 2);
        content = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        groupName = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        avatarUrl = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        account = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());

        String title = getString(R.string.mine_qr_code_title);
        String tip = getString(R.string.scan_my_qr_code_tip);
        // Filled for every type and then hidden below for groups, so the account line only stays
        // visible for account codes.
        mBinding.qrTips.setText(getString(R.string.account_template, account));
        if (qrType == 1) {
            title = getString(R.string.group_info_qr_code);
            mBinding.qrTips.setVisibility(View.GONE);
            // The group tip starts empty here and is replaced in onSucceed by one that includes
            // the expiry time from the server.
            tip = "";
        }
        setTitle(title);
        mBinding.qrScanTipTv.setText(tip);

        // Skipped when null or empty, leaving whatever the view already shows.
        if (!TextUtils.isEmpty(groupName))
            mBinding.qrGroupName.setText(groupName);

        // Without an avatar URL the view keeps its current image; otherwise the default avatar
        // shows until loading finishes, with 8dp rounded corners.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance()
                    .loadUrl(avatarUrl)
                    .placeholder(R.drawable.default_avatar)
                    .rounded(true)
                    .cornerRadius(ConvertUtils.dp2px(8))
                    .into(mBinding.groupAvatar);
        }

        // Runs last so the title and tip are already set, because the success handler overwrites
        // the group tip.
        requestQrCode();
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(mBinding.qrDownload, this::downloadQrCode);
        click(mBinding.qrShare, this::shareQrCode);

    }

    private void onBackClick(View v) {
        finish();
    }

    private void downloadQrCode(View v) {
        PermissionsUtils.requestStoragePermission(new PermissionsUtils.PermissionsCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                // Captures the qrCodeBg view as it is drawn rather than using qrBitmap directly.
                Bitmap screenBitmap = ImageSaveUtil.createBitmapFromView(mBinding.qrCodeBg);
                if (screenBitmap != null) {
                    // Saves as JPEG at quality 100; a null bitmap or null Uri ends silently, with
                    // no toast.
                    Uri uri = ImageSaveUtil.saveBitmap(QrCodeActivity.this, screenBitmap, Bitmap.CompressFormat.JPEG, 100, true);
                    if (uri != null) {
                        ToastUtil.showToast(R.string.group_qr_save_success);
                    }
                }
            }
        });
    }

    private void shareQrCode(View v) {
        PermissionsUtils.requestStoragePermission(new PermissionsUtils.PermissionsCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                // Saves the image the same way as downloadQrCode, then stops silently at any step
                // that yields null or an empty path.
                Bitmap screenBitmap = ImageSaveUtil.createBitmapFromView(mBinding.qrCodeBg);
                if (screenBitmap == null) {
                    return;
                }
                Uri uri = ImageSaveUtil.saveBitmap(QrCodeActivity.this, screenBitmap, Bitmap.CompressFormat.JPEG, 100, true);
                if (uri == null) {
                    return;
                }
                // The share screen receives a filesystem path, so the saved Uri must first be
                // resolved to a File.
                File file = UriUtils.uri2File(uri);
                if (file == null) {
                    return;
                }
                String imagePath = file.getAbsolutePath();
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                // Hands the saved image path to another screen through an action intent, along
                // with the fixed int extra 277.
                Intent intent = IntentUtil.createActionIntent(H9036c7ab._se_v1("")
                        .intern());
                intent.putExtra(H9036c7ab._se_v1("")
                        .intern(), 277);
                intent.putExtra(H9036c7ab._se_v1("")
                        .intern(), imagePath);
                startActivity(intent);
            }
        });
    }

    public final void requestQrCode() {
        CreateQrCodeApi httpeApi = new CreateQrCodeApi();
        httpeApi.setUserUid(SpManager.getInstance().getLoginModel().getUserUID()).
                setType(qrType == 1 ? 2 : 1);
        if (qrType == 1) {
            // Only group requests carry content, wrapped as a one-field JSON object; if building
            // it throws, the request still goes out without content.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(H9036c7ab._se_v1("")
                        .intern(), content);
                httpeApi.setContent(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both callbacks hide this dialog first, so it closes on failure as well as on success.
        showLoadingDialog("");
        HttpEngine.postRequest(this, httpeApi, new SimpleHttpCallback<HttpData<CreateQrCodeApi.Response>>(new HttpListener<>()) {

            @Override
            public void onFail(Exception e) {
                hideDialog();
                ToastUtil.showToast(R.string.create_qr_code_error);
            }

            @Override
            public void onSucceed(HttpData<CreateQrCodeApi.Response> data) {
                hideDialog();
                // A null body or empty content counts as failure and shows the same error toast as
                // onFail, leaving no code on screen.
                if (data.getData() == null || TextUtils.isEmpty(data.getData().getContent())) {
                    ToastUtil.showToast(R.string.create_qr_code_error);
                    return;
                }


                if (getQrType(QrCodeActivity.this) == 1) {
                    long expireTime = data.getData().getExpireTime();
                    // For groups the tip is rebuilt from the expiry time, formatted twice with two
                    // patterns and inserted into the template.
                    mBinding.qrScanTipTv.setText(getString(R.string.scan_group_qr_code_tip,
                            TimeUtils.millis2String(expireTime, H9036c7ab._se_v1("")
                                    .intern()),
                            TimeUtils.millis2String(expireTime, H9036c7ab._se_v1("")
                                    .intern())));
                }
                // The size is worked out on the UI thread before the handoff: 230dp converted to
                // pixels, used as the side of the square code.
                int qrSize = DimenUtils.dpToPx(230);
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Encoding runs on the ThreadManager pool so the main thread does not
                        // block, and the result is stored in the field before being posted.
                        qrBitmap = QRCodeEncoder.syncEncodeQRCode(data.getData().getContent(), qrSize);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // View changes must happen on the UI thread, so the encoded bitmap
                                // is applied through runOnUiThread.
                                mBinding.qrCode.setImageBitmap(qrBitmap);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the code bitmap's memory when the screen is destroyed and clears the field.
        if (this.qrBitmap != null) {
            this.qrBitmap.recycle();
            this.qrBitmap = null;
        }
    }
}
