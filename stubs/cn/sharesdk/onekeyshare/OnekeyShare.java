/*
 * Stand-in for the social share service's one-key share panel, which no package registry here
 * serves. It keeps the members the app calls and hands the text and the image on to the
 * platform's own share sheet as an ACTION_SEND intent.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {
	private String text;
	private String imagePath;

	// The notification icon and title belong to the service's own upload progress; none here.
	public void setNotification(int icon, String title) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	// Silent sharing posts without the service's panel; the platform's share sheet is used either way.
	public void setSilent(boolean silent) {
	}

	public void show(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		context.startActivity(intent);
	}
}
