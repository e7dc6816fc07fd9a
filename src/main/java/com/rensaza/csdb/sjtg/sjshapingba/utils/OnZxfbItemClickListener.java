/*
 * A single callback that reports a clicked multi-select item's integer id.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

public interface OnZxfbItemClickListener {

	// 多选按钮点击事件
	public void onZxfbItemClick(int id);
}
