/*
 * Callback that receives the layout together with the selected tag positions as a list of
 * integers.
 */
package com.fenmevex.kefu.easy_ui.widget.flow;

import java.util.List;

/**
* 标签选中监听回调。
*/
public interface OnTagSelectListener {
	
	void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
