/*
 * Callback that receives the layout, the tapped child view and that child's position.
 */
package com.fenmevex.kefu.easy_ui.widget.flow;

import android.view.View;

/**
* 标签点击监听。
*/
public interface OnTagClickListener {

	void onItemClick(FlowTagLayout parent, View view, int position);
}
