/*
 * Bottom sheet for an avatar preview with cancel, set and download buttons. Cancel only dismisses,
 * while set and download dismiss and then report code 1 or 2 with empty text to the
 * OnSelectListener given at construction, which must be non-null for those two clicks.
 */
package app.client.android.modules.mine.pop;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import app.client.android.modules.mine.R;

public class AvatarPreviewBottomPopup extends BottomPopupView {
    public OnSelectListener selectListener;

    public AvatarPreviewBottomPopup(Context context, OnSelectListener selectListener) {
        super(context);
        this.selectListener = selectListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_avatar_preview;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.btn_set).setOnClickListener(view -> {
            dismiss();
            selectListener.onSelect(1, "");
        });

        findViewById(R.id.btn_download).setOnClickListener(this::onDownloadClick);

    }

    /**
     * Dismisses before calling back, so the listener runs while the sheet is already closing.
     */
    public final void onDownloadClick(View view) {
        dismiss();
        selectListener.onSelect(2, "");
    }
}
