// Stand-in for XPopup (not served by the registry): the side a drawer popup opens from.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * Only Left and Right exist here; XPopup's PopupPosition also has Top and Bottom.
     */
    Left, Right
}
