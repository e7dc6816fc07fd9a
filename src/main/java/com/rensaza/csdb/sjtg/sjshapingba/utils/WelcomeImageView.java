/*
 * A welcome view that shows one of three background images in rotation and runs a visible
 * countdown, then opens TabHostActivity. A counter named "num", kept in a private
 * SharedPreferences file named by main_bg_sp, chooses the image and advances on each construction.
 * Tapping the countdown text skips ahead. toTabPage cancels the timer, so a skip does not lead to
 * a second launch from onFinish.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;
import com.rensaza.csdb.sjtg.sjshapingba.business.TabHostActivity;

public class WelcomeImageView extends LinearLayout {
	private TextView countTv;
	private Context context;
	private CountDownTimer timer;

	View.OnClickListener jumpOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			toTabPage();
		}
	};

	public WelcomeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public WelcomeImageView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.welcome_layout, this);
		ImageView mainLayout = (ImageView) findViewById(R.id.main_layout);

		String ztFileName = getResources().getString(R.string.main_bg_sp);
		SharedPreferences sp = this.context.getSharedPreferences(ztFileName,Context.MODE_PRIVATE);
		// Rotation: a stored 0 shows image 1 and saves 1, and 1 shows image 2 and saves 2. Any
		// other value, including 2, shows image 3 and saves 0.
		int num = sp.getInt("num", 0);
		if(num == 0){
			mainLayout.setBackgroundResource(R.drawable.a_common_welcome_backgroud_rc1);
			num = 1;
		}else if(num == 1){
			mainLayout.setBackgroundResource(R.drawable.a_common_welcome_backgroud_rc2);
			num = 2;
		}else{
			mainLayout.setBackgroundResource(R.drawable.a_common_welcome_backgroud_rc3);
			num = 0;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("num", num);
		// commit writes synchronously, so the next value is on disk before the timer starts.
		editor.commit();
		countTv = (TextView) findViewById(R.id.count_tv);
		countTv.setOnClickListener(jumpOnClickListener);
		// onTick runs at start and then about every second, so over 3200 ms the label shows 3, 2
		// and 1 before onFinish opens the tab page.
		timer = new CountDownTimer(3200, 1000) {
			// This counter belongs to the timer and is separate from the preference value named
			// num above.
			int num = 3;
			@Override
			public void onTick(long millisUntilFinished) {
				countTv.setText("跳过  " + String.valueOf(num));
				num--;
			}

			@Override
			public void onFinish() {
				toTabPage();
			}
		};
		timer.start();
	}
	
	public void toTabPage(){
		Intent i = new Intent(context, TabHostActivity.class);
		// NEW_TASK together with CLEAR_TASK starts the tab page in a fresh task and removes the
		// welcome screen from the back stack.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(i);
		timer.cancel();
	}

	// Leaving the welcome screen during the countdown cancels it, so the tab page does not open.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		timer.cancel();
	}

}
