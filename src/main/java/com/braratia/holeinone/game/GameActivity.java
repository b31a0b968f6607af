/*
 * Hosts one round of play. onCreate inflates the layout and creates a LoadGameImage. After that,
 * everything runs through myHandler. A CS.GAME message attaches a GameScreenView and starts ads.
 * CS.MENUVIEWFRAME totals and submits the score. CS.STOPMENUVIEW tears the view down. CS.GAMEOVER
 * clears drawables and returns to MenuActivity. The exit dialog, pause and resume all act on the
 * same gameScreenView field, and every path checks it for null except the MENUVIEWFRAME case.
 */
package com.braratia.holeinone.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braratia.holeinone.R;
import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;
import com.braratia.holeinone.menu.MenuActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameActivity extends Activity {

	public RelativeLayout btnlayout;
	public RelativeLayout layout;
	 /**
	  * Created in onCreate and set to null by unloading. Anything that calls unloading therefore
	  * needs it to still be non-null.
	  */
	 LoadGameImage loadGameImage;
	 GameScreenView gameScreenView;
	 /**
	  * Set by back so that the menu is started only once. It also stops a cancelled exit dialog
	  * from resuming play after leaving.
	  */
	 boolean isfinish=false;	
	 /**
	  * Set to 14 when a round's score is read and to -1 when the player confirms exit.
	  */
	 public int status = 0;
	 AlertDialog.Builder	builder;
	 public Bitmap water_img  ;
	 public Bitmap sbg_img  ;
	 public Bitmap sbg1_img  ;
	 public Bitmap bg_img  ;
	 public Bitmap bg_a_img;
	 public Bitmap bgfront_img;
	 public Bitmap bg_b_img;
	 public Bitmap bgback_img;
	 public Bitmap bg_c_img;
	 public Bitmap cursor_img;
	 public Bitmap target_img;
	 public Bitmap[] stick;
	 public Bitmap border_img;
	 public Bitmap[] ball;
	 public Bitmap[] tree;
	 public Bitmap[] numbers;
	 public Bitmap dot_img;
	 public Bitmap round_img;
	 public Bitmap spot_img;
	 public Bitmap flag_img;
	 public Bitmap[] flags;
	 public Bitmap Image_ball_b;
	 public Bitmap Image_ball_a;
	 public Bitmap stand_img;
	 public Bitmap Image_keyboard;
	 public Bitmap Image_keyboard1;
	 public Bitmap Image_keyboard2;
	 public Bitmap img_base;
	 public Bitmap img_basel;
	 public Bitmap img_ball;
	 public Bitmap img_map;
	 LinearLayout adlayout;
	 public  AdView adView;
	 int[] index = {0, 1, 2, 3, 4, 5, 6, 7, 8};
	 int[] index1 = {0, 1, 2, 3, 4, 5, 6};
	int[] scores = new int[9];
	 int[] scores1 = new int[7];
	 Context context;
	 public Handler myHandler = new Handler(){
		 public void handleMessage(Message msg) {
			 switch(msg.what){
			case CS.LOADGAMEIMAGEFRAME:
			break;		
			// The loader's thread is cleared before the view is built. The null check keeps a
			// repeated GAME message from adding a second view. Ads are then posted as a separate
			// message so they are set up after the view is attached.
			case CS.GAME:
				loadGameImage.clearThread();
				if(gameScreenView==null){
					gameScreenView = new GameScreenView(GameActivity.this);
					layout.addView(gameScreenView);
				}
					layout.setVisibility(View.VISIBLE);
					btnlayout.setVisibility(View.VISIBLE);
				GameActivity.this.myHandler.sendEmptyMessage(CS.ADVIEW);	
			break;		
			case CS.GAMESCREENFRAME: 		
				if(gameScreenView!=null){					
					gameScreenView.getScore();	 
				}
				status = 14;
				btnlayout.setVisibility(View.INVISIBLE);			
				break;
			case CS.STOPMENUVIEW: 
				if(gameScreenView!=null){
					gameScreenView.delete();
					gameScreenView.clearThread();	
					gameScreenView=null;
				}
				unloading();

			break;
			// Unlike the other cases, this one needs gameScreenView to be non-null. Each entry of
			// total must parse as an int, or parseInt throws before the score is submitted. For
			// example, entries "3", "4" and "5" submit 12.
			case CS.MENUVIEWFRAME:	
				   gameScreenView.clearThread();
				   int tmpInt=0;
					for(int i=0;i<gameScreenView.total.size();i++){
						tmpInt+=Integer.parseInt(gameScreenView.total.get(i));
					}
					CS.submitScore(GameActivity.this,tmpInt);
					unloading();		 
			 	break;
			case CS.GAMEOVER:
				// Drawables are released from the root recorded by setContentView before the
				// activity is replaced.
				nullViewDrawablesRecursive(m_contentView);
				back();
				break;
			 case CS.ADVIEW:	
				 setupAds();
					break;
			}
			msg.what = -1;
		}
	 };
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("GameActivity-----onCreate"); 		
		context=this;	
		builder = new AlertDialog.Builder(this);	
		status = 0;	
		setContentView(getLayoutInflater().inflate(R.layout.game, null));
		
		
		// The icon shows the state a tap will switch to, so the "off" image appears while sound is
		// playing. setgamesound keeps the same inverted pairing.
		if(MediaPlay.isPlaySound){
			findViewById(R.id.btn_gamesound).setBackgroundResource(R.drawable.btn_sound_off);	
		}else{
			findViewById(R.id.btn_gamesound).setBackgroundResource(R.drawable.btn_sound_on);
		}
		layout =(RelativeLayout)findViewById(R.id.game_layout);
		btnlayout=(RelativeLayout)findViewById(R.id.btn_gameLayout);
		if(loadGameImage==null){
			loadGameImage = new LoadGameImage(this);
		}
	}
	public void gotomenu(View v){
		exit();
	}
	public void setgamesound(View v){
		if(MediaPlay.isPlaySound){
			MediaPlay.stopHitSound();
			MediaPlay.isPlaySound =false;	
			v.setBackgroundResource(R.drawable.btn_sound_on);	
		}else{
			MediaPlay.isPlaySound = true;
			v.setBackgroundResource(R.drawable.btn_sound_off);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(gameScreenView!=null){
			gameScreenView.setPause();
			}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(gameScreenView!=null){
			gameScreenView.setStart();
			}
	}
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean isOk = true;
		switch (kCode) {
	
		// super is not called for BACK, so the activity does not close by default. Instead, the
		// exit dialog decides.
		case KeyEvent.KEYCODE_BACK:
			 exit();
			 isOk = false;
			break;		
		// Directional keys are consumed without any effect.
		case KeyEvent.KEYCODE_DPAD_UP:
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			break;
		default:
			isOk = super.onKeyDown(kCode, kEvent);
			break;
		}

		return isOk;
	}
	/**
	 * Play is paused while the dialog is open. Cancel and dismiss resume it, unless back has
	 * already run. OK stops the view's loop and hands teardown to the handler.
	 */
	public void exit(){
		if(gameScreenView!=null){
			gameScreenView.setPause();
		}
		new AlertDialog.Builder(GameActivity.this).setTitle(R.string.exit).setMessage(
					R.string.exit_tomenu_str).setNegativeButton(R.string.cancel_str,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(gameScreenView!=null){
								gameScreenView.setStart();
								System.out.println("-------------gameScreenView.isPause = "+gameScreenView.isPause()+"-------------");
							}
							
						}
					}).setPositiveButton(R.string.ok_str,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(gameScreenView!=null){
								status = -1;
								gameScreenView.isRun = false;
								}
							myHandler.sendEmptyMessage(CS.STOPMENUVIEW);				
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener(){

				@Override
				public void onCancel(DialogInterface arg0) {
					if(gameScreenView!=null&&!isfinish){
						gameScreenView.setStart();
						}
				}

			}).show();
	}
	/**
	 * Calling it a second time would fail, because the field is already null by then.
	 */
	public void unloading() {
		loadGameImage.clearThread();
		loadGameImage.unloading();
		loadGameImage = null;
		
	}
	public void back() {
		if(!isfinish){
			isfinish = true;
			Intent intent = new Intent(this,MenuActivity.class);
			startActivity(intent);
			finish();		
		}
	}
	/**
	 * The banner stays invisible until an ad loads. A failed load leaves it hidden. The local
	 * adlayout shadows the field of the same name.
	 */
	public  void setupAds() {	
		LinearLayout adlayout=(LinearLayout)this.findViewById(R.id.adLayout);
		adView=new AdView(context);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adlayout.addView(adView);
		adView.setAdListener(new AdListener(){
			public void onAdLoaded(){
				adView.setVisibility(View.VISIBLE);
			}
			public void onAdFailedToLoad(int errorCode){}
		});	
		adView.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		if(adView!=null){
			adView.destroy();
		}		
	}
	private ViewGroup m_contentView = null;


	// Keep a reference to the root view so its drawables can be released later
	@Override
	public void setContentView(View view) {
	    super.setContentView(view);
	    m_contentView = (ViewGroup) view;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	    super.setContentView(view, params);
	    m_contentView = (ViewGroup) view;
	}


	// Clears the drawables of the whole view tree, children first
	private void nullViewDrawablesRecursive(View view) {
	    
	    if (view != null) {
	         try{
	            // A leaf view fails this cast. The exception is caught, so leaves skip the loop
	            // and only get their own drawables cleared.
	            ViewGroup viewGroup = (ViewGroup) view;
	            int childCount = viewGroup.getChildCount();
	            
	            for (int index = 0; index < childCount; index++) {
	               View child = viewGroup.getChildAt(index);
	               nullViewDrawablesRecursive(child);
	            }
	      } catch (Exception e) {
	        }
	      
	      nullViewDrawable(view);
	      
	    }
	}
	    
	/**
	 * The background is cleared for every view. The ImageView cast throws for other views, and
	 * that exception is ignored.
	 */
	private void nullViewDrawable(View view) {
	    try {
	        view.setBackgroundDrawable(null);
	    } catch (Exception e) {
	    }
	    try {
	        ImageView imageView = (ImageView) view;
	        imageView.setImageDrawable(null);
	        imageView.setBackgroundDrawable(null);
	    } catch (Exception e) {
	    }
	}
}
