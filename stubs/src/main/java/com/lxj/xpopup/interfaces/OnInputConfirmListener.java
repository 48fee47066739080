// Stand-in for XPopup (not served by the registry): confirm button of an input popup, with the typed text.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
