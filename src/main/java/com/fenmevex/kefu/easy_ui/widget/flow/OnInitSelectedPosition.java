/*
 * Callback asked, for each tag position, whether that tag starts out selected.
 */
package com.fenmevex.kefu.easy_ui.widget.flow;

/**
 * 判断某个位置是否初始选中
 */

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
