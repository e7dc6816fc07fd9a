/*
 * Callbacks to the host for complement-text taps and for zero-based item positions.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

public interface OnRegionItemClickListener {
	// 多选列表缩进
	public void onRegionComplementClick();

	// 多选按钮点击事件
	public void onRegionItemClick(int id);
}
