package com.rensaza.csdb.sjtg.sjshapingba.utils;

/**
 * 报告选择页面控制类
 */
public interface OnBgqItemClickListener {
	// 多选列表缩进
	public void onCloseClick();

	// 多选按钮点击事件
	public void onBgqItemClick(int id);
}
