/*
 * Sets up the intro screen. On create it refills the two shared CS player lists from row arrays
 * held by the activity, wires the play button to open the menu, and turns the back key into an
 * exit confirmation. Sound follows the screen's visibility: the intro track starts in onResume and
 * stops in onPause whenever MediaPlay.isPlaySound is set. The builder created in onCreate is
 * reused by onKeyDown on every back press.
 */
package com.braratia.holeinone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;
import com.braratia.holeinone.menu.MenuActivity;

/**
 * Entry screen after the sound screen: fills the shared player tables anew on create, then hands
 * off to the menu on play.
 */
public class IntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    builder = new AlertDialog.Builder(this);

	    setContentView(R.layout.intro);
	    
	    // The tables are shared and outlive this activity, so they are emptied before they are filled;
	    // nine rows go into CS.player, with the all-zero user row last.
	    CS.player.clear();
	    CS.player1.clear();
	    // The arrays are instance fields built anew with each activity, so every refill adds fresh
	    // arrays and drops any change made to the rows added before.
	    CS.player.add(A_Bindra);
	    CS.player.add(Z_Qinan);
	    CS.player.add(H_Hakkinen);
	    CS.player.add(G_Moldoveanu);
	    CS.player.add(K_Prikchenko);
	    CS.player.add(P_Sidi);
	    CS.player.add(S_Pletikosic);
	    CS.player.add(S_Kruglov);
	    CS.player.add(user);
	    
	    // CS.player1 gets seven rows, again with its all-zero user row last.
	    CS.player1.add(O_Petriv);
	    CS.player1.add(R_Schuman);
	    CS.player1.add(C_Reitz);
	    CS.player1.add(L_Ekimov);
	    CS.player1.add(K_Sanderson);
	    CS.player1.add(R_Bondaruk);
	    CS.player1.add(user1);
	    
	    findViewById(R.id.intro_play).setOnClickListener(
				new View.OnClickListener(){
					public void onClick(View v) {
						// Finishing right after starting the menu keeps the intro from staying
						// beneath it.
						intent = new Intent(IntroActivity.this, MenuActivity.class);
						startActivity(intent);
						finish();
					}
				}
			);
	}    
    
    protected void onPause()
	{
		super.onPause();
		
		if (MediaPlay.isPlaySound) MediaPlay.stopSound();
	}
    
    protected void onResume()
	{
		super.onResume();
		
		// onResume also runs right after onCreate, so the intro sound begins as soon as the screen
		// first appears.
		if (MediaPlay.isPlaySound) MediaPlay.playIntroSound(this);
	}
    
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean flag =true;
		
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Each back press reconfigures the shared builder, and show() builds a new dialog
				// from it. Only the positive button closes the activity; the negative one just
				// dismisses the dialog.
				builder.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.exit)
						.setMessage(R.string.exit_str)
						.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
									}
								})
						.setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										IntroActivity.this.finish();
									}
								})
						.show();
				// Returning false without calling super leaves the exit to the dialog alone.
				flag = false;
				break;
			}
			// D-pad keys leave flag at true, so they are reported as handled and never reach the
			// superclass.
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			{
				break;
			}
			default:
			{
				flag = super.onKeyDown(keyCode, event);
			}
		}
		
		return flag;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every row holds nine strings: seven numeric strings followed by two text fields. The user
	 * rows hold zeros and "---" placeholders.
	 */
	String []user1 = { "0","0","0","0","0","0","0", "---", "---"};
	
	String []O_Petriv = { "942","988","964","966","968","972","2002","Ace01", "Ukraine"};
	String []R_Schuman = { "924","986","968","952","978","982","2005","Eagle02", "Germany"};
	String []C_Reitz = { "924","996","973","937","976","984","2003","Birdie03", "France"};
	String []L_Ekimov = { "964","956","988","952","962","988","1972","Putter04", "Russia"};
	String []K_Sanderson = { "948","972","971","959","991","989","1936","Fairway05", "U.S.A"};
	String []R_Bondaruk = { "962","938","965","965","971","999","1947","Caddie06", "British"};
	
	String []user = { "0","0","0","0","0","0","0", "---", "---"};
	
	String []A_Bindra = { "1002","973","1001","973","1013","998","1045","Bogey07", "India"};
	String []Z_Qinan = { "1014","971","1004","1006","981","994","1027","Greenie08", "China"};
	String []H_Hakkinen = { "1017","1004","982","1001","1002","974","1014","Birdie03", "Finland"};
	String []G_Moldoveanu = { "998","1001","1002","1003","974","982","1029","Chipper09", "Romania"};
	String []K_Prikchenko = { "977","984","1011","993","984","1001","1034","Putter04", "Russia"};
	String []P_Sidi = { "981","983","1005","983","987","1011","1034","Wedge10", "Hungary"};  
	String []S_Pletikosic = { "1011","971","1001","981","984","1002","1027","Driver11", "Serbia"};
	String []S_Kruglov = { "1001","983","979","983","1003","1001","1020","Iron12", "Russia"};
	
	
	AlertDialog.Builder builder;
	private Intent intent;
	
}
