package com.braratia.holeinone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braratia.holeinone.mediaplay.MediaPlay;

/**
 * Sound screen after the logo: Yes turns the game's sound on, No turns it off; either opens the
 * intro.
 */
public class SoundActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sound);

		findViewById(R.id.btn_yes).setOnClickListener(
				new View.OnClickListener(){
					public void onClick(View v) {
						gotoIntro(true);
					}
				}
			);
		findViewById(R.id.btn_no).setOnClickListener(
				new View.OnClickListener(){
					public void onClick(View v) {
						gotoIntro(false);
					}
				}
			);
	}

	/**
	 * Sets the shared static sound flag before the intro is started, so the choice is already in
	 * place when the intro's onCreate runs.
	 */
	private void gotoIntro(boolean playSound) {
		MediaPlay.isPlaySound = playSound;
		intent = new Intent(SoundActivity.this, IntroActivity.class);
		startActivity(intent);
		// finish() takes this screen off the back stack, so Back from the intro does not come back
		// here.
		finish();
	}

	Intent intent;
}
