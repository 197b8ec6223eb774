// Stand-in for XPopup (com.lxj.xpopup, not served): the options a Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isRequestFocus = true;
    public boolean hasStatusBar = true;
    public boolean isDarkTheme = false;
    public boolean isLightStatusBar = false;
    public boolean isLightNavigationBar = false;
    public boolean isDestroyOnDismiss = false;
    public int offsetY = 0;
    public View atView;
    public PopupPosition popupPosition;
    public SimpleCallback xPopupCallback;
}
