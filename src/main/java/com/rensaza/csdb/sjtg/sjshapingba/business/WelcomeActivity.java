/*
 * Fills the screen with a WelcomeImageView built in code, with no layout resource; the activity
 * adds no behaviour of its own.
 */
package com.rensaza.csdb.sjtg.sjshapingba.business;

import android.app.Activity;
import android.os.Bundle;

import com.rensaza.csdb.sjtg.sjshapingba.utils.WelcomeImageView;

/**
 * 启动页：显示欢迎图，计时结束或点击跳过后进入主页面
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new WelcomeImageView(this));
	}
}
