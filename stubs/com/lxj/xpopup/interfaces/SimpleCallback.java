// Stand-in for XPopup (com.lxj.xpopup, not served): popup life-cycle callback; callers override h (on dismiss).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Shown. */
    public void onShow(BasePopupView popupView) {
    }

    /** Dismissed (XPopupCallback.onDismiss; callers use the short name). */
    public void h(BasePopupView popupView) {
    }
}
