package com.rensaza.csdb.sjtg.sjshapingba.utils;

/**
 * 头部控件监听接口
 */
public interface SjqxglHeadListener {
	// 返回
	public void onHeadBack();
	// 数据区域管理返回
	public void onSjqxglBack();
}
