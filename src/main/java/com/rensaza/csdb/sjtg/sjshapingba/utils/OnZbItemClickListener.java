/*
 * Callbacks to the host for complement-text taps and for zero-based list positions.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

public interface OnZbItemClickListener {
	// 多选列表缩进
	public void onZbComplementClick();

	// 多选按钮点击事件
	public void onZbItemClick(int id);
}
