// Stand-in for XPopup (com.lxj.xpopup, not served): the Builder under the short names its callers use
// (the library's obfuscated option names); each option is kept in PopupInfo and applied by BasePopupView.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** dismissOnBackPressed */
        public Builder j(Boolean value) {
            popupInfo.isDismissOnBackPressed = value;
            return this;
        }

        /** dismissOnTouchOutside */
        public Builder k(Boolean value) {
            popupInfo.isDismissOnTouchOutside = value;
            return this;
        }

        /** hasShadowBg */
        public Builder n(Boolean value) {
            popupInfo.hasShadowBg = value;
            return this;
        }

        /** autoOpenSoftInput */
        public Builder m(boolean value) {
            popupInfo.autoOpenSoftInput = value;
            return this;
        }

        /** moveUpToKeyboard */
        public Builder v(boolean value) {
            popupInfo.moveUpToKeyboard = value;
            return this;
        }

        /** enableDrag */
        public Builder p(boolean value) {
            popupInfo.enableDrag = value;
            return this;
        }

        /** isRequestFocus */
        public Builder g(boolean value) {
            popupInfo.isRequestFocus = value;
            return this;
        }

        /** hasStatusBar */
        public Builder l(boolean value) {
            popupInfo.hasStatusBar = value;
            return this;
        }

        /** isDarkTheme */
        public Builder q(boolean value) {
            popupInfo.isDarkTheme = value;
            return this;
        }

        /** isLightStatusBar */
        public Builder t(boolean value) {
            popupInfo.isLightStatusBar = value;
            return this;
        }

        /** isLightNavigationBar */
        public Builder s(boolean value) {
            popupInfo.isLightNavigationBar = value;
            return this;
        }

        /** isDestroyOnDismiss */
        public Builder r(boolean value) {
            popupInfo.isDestroyOnDismiss = value;
            return this;
        }

        /** offsetY */
        public Builder x(int value) {
            popupInfo.offsetY = value;
            return this;
        }

        /** atView */
        public Builder f(View view) {
            popupInfo.atView = view;
            return this;
        }

        /** popupPosition */
        public Builder z(PopupPosition position) {
            popupInfo.popupPosition = position;
            return this;
        }

        /** setPopupCallback */
        public Builder A(SimpleCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            return A(callback);
        }

        /** asCustom */
        public BasePopupView e(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return e(popupView);
        }

        /** asBottomList(title, data, iconIds, checkedPosition, listener, bindLayoutId, bindItemLayoutId) */
        public BottomListPopupView d(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                     OnSelectListener listener, int bindLayoutId, int bindItemLayoutId) {
            BottomListPopupView popup = new BottomListPopupView(context, title, data, checkedPosition, listener,
                    bindLayoutId, bindItemLayoutId);
            e(popup);
            return popup;
        }
    }
}
