// Stand-in for XPopup (com.lxj.xpopup, not served): a popup placed beside its anchor view (atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    /** Whether the popup goes above its anchor. */
    protected boolean isShowUpToTarget() {
        return popupInfo != null && popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected int getWindowGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null) {
            super.placeWindow(lp);
            return;
        }
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        measure(0, 0);
        lp.x = loc[0];
        lp.y = isShowUpToTarget() ? loc[1] - getMeasuredHeight() : loc[1] + anchor.getHeight();
    }
}
