/*
 * Splash screen that records the display's width, height and density in CS and derives CS.handNo
 * from the width. After 2000 ms it opens SoundActivity and finishes itself. The Handler field
 * queues that hand-off, and onDestroy clears it.
 */
package com.braratia.holeinone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.braratia.holeinone.data.CS;

public class LogoActivity extends Activity {

	// screen widths and the matching hand index
	private static final int SIZE_240 = 240;
	private static final int SIZE_320 = 320;
	private static final int SIZE_480 = 480;
	private static final int SIZE_720 = 720;
	private static final int SIZE_1080 = 1080;

	private static final int HAND_240 = 0;
	private static final int HAND_320 = 1;
	private static final int HAND_480 = 2;
	private static final int HAND_720 = 3;
	private static final int HAND_1080 = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.logo);
		
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		CS.screenWidth = dm.widthPixels;
		CS.screenHeight = dm.heightPixels;
		CS.density = dm.density;
		
       	Log.v("logo",CS.screenWidth+"");
       	Log.v("logo",CS.screenHeight+"");

		// Only these five exact widths set handNo. For example, a screen 1080 pixels wide gives 4,
		// while any other width, such as 600, leaves CS.handNo at its earlier value.
		switch(CS.screenWidth)
		{
		case SIZE_240:
	       	CS.handNo = HAND_240;
	       	break;
		case SIZE_320:
	       	CS.handNo = HAND_320;
	       	break;
		case SIZE_480:
	       	CS.handNo = HAND_480;
	       	break;
		case SIZE_720:
	       	CS.handNo = HAND_720;
	       	break;
		case SIZE_1080:
	       	CS.handNo = HAND_1080;
	       	break;
		}
    	
    	// Calling finish() after starting the sound screen keeps the logo off the back stack.
    	handler.postDelayed(new Runnable() { public void run() {
    		intent = new Intent(LogoActivity.this, SoundActivity.class);
			startActivity(intent);
			finish();
    	} }, 2000);

	}
	
	protected void onPause()
	{
		super.onPause();
	}

	// A logo that is closed or recreated within the 2000 ms drops its pending hand-off.
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

    /**
     * The Handler is created with the activity on the main thread, so the delayed run executes
     * there.
     */
    Handler handler = new Handler();
	DisplayMetrics dm;

	Intent intent;
}
