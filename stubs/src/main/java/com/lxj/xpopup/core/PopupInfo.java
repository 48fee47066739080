// Stand-in for XPopup (not served by the registry): the options an XPopup.Builder hands to its popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    /** Kept for the builder call; the stand-in's popups are not draggable. */
    public boolean enableDrag = true;
    public boolean hasShadowBg = true;
    /** Largest popup height in px; 0 means no limit. */
    public int maxHeight;
    public PopupPosition popupPosition = PopupPosition.Left;
}
