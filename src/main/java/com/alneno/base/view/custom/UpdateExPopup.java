package com.alneno.base.view.custom;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alneno.base.R;
import com.alneno.base.http.api.AppUpdateApi;

/**
 * 新版本：版本号与更新说明；“更新”继续，左侧按钮在强制更新时退出，
 * 否则跳过此版本。
 */
public class UpdateExPopup extends CustomRightPrimaryPopup {
    public final AppUpdateApi.UpdateResult result;
    public OnUpdateListener onUpdateListener;

    public UpdateExPopup(@NonNull Context context, AppUpdateApi.UpdateResult result) {
        super(context, false,
                context.getString(result.isForceUpdate() ? R.string.base_update_exit : R.string.base_update_ignore),
                context.getString(R.string.base_update_now),
                context.getString(R.string.base_update_title, result.getVersionNumber()),
                result.getUpdateDescription());
        this.result = result;
        setOnConfirmClickListener(() -> {
            if (!result.isForceUpdate()) {
                dismiss();
            }
            if (onUpdateListener != null) {
                onUpdateListener.onUpdate();
            }
        });
        setOnCancelClickListener(() -> {
            dismiss();
            if (onUpdateListener == null) {
                return;
            }
            if (result.isForceUpdate()) {
                onUpdateListener.onExit();
            } else {
                onUpdateListener.onIgnore(result.getVersionNumber());
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        android.widget.LinearLayout root = (android.widget.LinearLayout) getChildAt(0);
        progressView = new android.widget.ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressView.setMax(100);
        progressView.setVisibility(GONE);
        root.addView(progressView, 2);
        if (!result.isForceUpdate()) {
            android.widget.TextView background = new android.widget.TextView(getContext());
            background.setText(R.string.base_update_background);
            background.setGravity(android.view.Gravity.CENTER);
            background.setOnClickListener(v -> {
                if (onUpdateListener != null) {
                    onUpdateListener.onBackgroundUpdate();
                }
            });
            root.addView(background);
        }
    }

    /** 下载中显示进度条（并隐藏按钮）。 */
    public void toggleDownloadStatus(boolean downloading) {
        if (progressView == null) {
            return;
        }
        progressView.setVisibility(downloading ? VISIBLE : GONE);
        ((android.view.View) findViewById(R.id.tv_confirm).getParent()).setVisibility(downloading ? GONE : VISIBLE);
    }

    public void updateFileDownLoadingProgress(int percent) {
        if (progressView != null) {
            progressView.setProgress(percent);
        }
    }

    private android.widget.ProgressBar progressView;

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    public interface OnUpdateListener {
        void onUpdate();

        void onExit();

        void onIgnore(String version);

        void onBackgroundUpdate();
    }
}
