package app.popup.core.builder

import com.lxj.xpopup.XPopup

/** The name the custom-made tab uses for XPopup's builder: `PopupBuilder(context).asCustom(popup).show()`. */
typealias PopupBuilder = XPopup.Builder
