/*
 * Main menu: a RelativeLayout of buttons (menuLayout) sits over hidden section panels for the two
 * game-choice pages, instructions, top scores and about. Each button records its section in
 * menu_start and slides the menu out so the panel shows, while menu_btn_menu hides every panel and
 * slides the menu back in. Picking a shot mode and then a game mode writes CS.shotMode and CS.mode
 * and moves on to CountryActivity. It also loads saved scores into CS.score, toggles the shared
 * MediaPlay sound flag, and shows a banner plus an interstitial until one has loaded
 * (CS.interstitialBool).
 */
package com.braratia.holeinone.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braratia.holeinone.R;
import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.mediaplay.MediaPlay;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends Activity {
	RelativeLayout menuLayout;
	Button menu_btn_menu;
	
	View choosegame_page1,choosegame_page2,instruction_layout,topscore_layout,about_layout;
	/**
	 * isfinish marks that the screen is being left so a late interstitial is not shown; isOnTouch
	 * and isOUT track a swipe in progress.
	 */
	boolean isfinish = false,isOnTouch = false,isOUT = false;
	
	public AdView adView;
	private InterstitialAd interstitial;
	Context context;
	/**
	 * menu_start holds the last section opened (one of the menu_* constants below); menu_page
	 * holds the game-choice page shown, 0 or 1, or 2 once a mode is picked.
	 */
	int maxVol,currentVol,menu_page,menu_start;
	
	/**
	 * Touch-down point of the current swipe; reset to -1 when no gesture is active.
	 */
	float thx;
	float thy;
	
	final int menu_gamestart = 1;
	final int menu_instructions = 2;
	final int menu_topscore = 3;
	final int menu_about = 4;
	private static final int SHOW = 1;
	private static final int CANCEL = 2;
	
	Intent intent;	 
	 /**
	  * SHOW hides the menu and posts CANCEL 500 ms later, which fades it back in with layout_show;
	  * SHOW clears isCreated so onResume runs this entry sequence only once after creation.
	  */
	 public Handler myHandler = new Handler(){
			public void handleMessage(Message msg){
				switch(msg.what){
				case SHOW:	
					isCreated = false;
					menuLayout.setVisibility(View.GONE);
					myHandler.sendEmptyMessageDelayed(CANCEL, 500);
					break;
				case CANCEL:	
					Animation showAnim = AnimationUtils.loadAnimation(MenuActivity.this, R.anim.layout_show);
					menuLayout.setAnimation(showAnim);
					menuLayout.setVisibility(View.VISIBLE);
					
					break;
				}
				msg.what=-1;
			}
		};
	boolean isCreated = false;
	
	/**
	 * Type 1 loads the show animation, type 2 the cancel animation; any other value returns null.
	 */
	public Animation layoutAnim(int type){
		Animation anim = null;
		if(type==1){
			anim = AnimationUtils.loadAnimation(this, R.anim.layout_show);
		}else if(type==2){
			anim = AnimationUtils.loadAnimation(this, R.anim.layout_cancel);
		}
		return anim;
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        isfinish=false;
        isCreated = true;
        setContentView(R.layout.menu);
        menuLayout = (RelativeLayout)findViewById(R.id.menuLayout);
        
        // A swipe to the left of more than 50dp reopens the last chosen section
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
			
			// On down, records the start point; on move, sets isOUT while the finger is more than
			// 50*density pixels left of it; on up, opens the section in menu_start if isOUT is
			// still set. Outside and cancel events clear the gesture.
			public boolean onTouch(View arg0, MotionEvent arg1) {
				System.out.println("arg1.getAction()="+arg1.getAction());
				if(arg1.getAction()==MotionEvent.ACTION_DOWN){
					if(!isOnTouch){
						thx = arg1.getX();
						thy = arg1.getY();
						isOnTouch = true;
						isOUT = false;
						// Returning true on the down event is what makes the view deliver the
						// following move and up events to this listener.
						return true;
					}
				}else if(arg1.getAction()==MotionEvent.ACTION_UP){
					System.out.println("isOUT="+isOUT);
					System.out.println("isOnTouch="+isOnTouch);
					
					if(isOnTouch){
						isOnTouch = false;
						if(isOUT){
							// Before any button has been pressed menu_start is 0, no case matches,
							// and the swipe does nothing.
							switch(menu_start){
							case menu_gamestart:
								gotoGameStart(menu_page);
								break;
							case menu_instructions:
								gotoInstructions();
								break;
							case menu_topscore:
								gotoTopscore();
								break;
							case menu_about:
								gotoAbout();
								break;
							}
						}
					}
					isOUT = false;
					// Move events require thx and thy above 0, so after this reset no stale start
					// point can mark a swipe.
					thx = -1;
					thy = -1;
				}else if(arg1.getAction()==MotionEvent.ACTION_MOVE){
					System.out.println("movex="+(thx-arg1.getX()));
					System.out.println("CS.density*50="+(CS.density*50));
					if(isOnTouch && thx>0 && thy>0){
						// Positive when the finger moved left; with density 1.5 it must move more
						// than 75 pixels.
						if(thx - arg1.getX() > CS.density*50){
							isOUT=true;
						}else{
							isOUT=false;
						}
					}
				}else if(arg1.getAction()==MotionEvent.ACTION_OUTSIDE||arg1.getAction()==MotionEvent.ACTION_CANCEL){
					isOnTouch = false;
					isOUT=false;
					thx = -1;
					thy = -1;
				}
				return false;
			}
		});
        // Must run before the score texts below, which read CS.score.
        getSystemScore();
        choosegame_page1 = findViewById(R.id.choosegame_page1);
        choosegame_page2 = findViewById(R.id.choosegame_page2);
        instruction_layout = findViewById(R.id.instruction_layout);
        topscore_layout = findViewById(R.id.topscore_layout);
        about_layout = findViewById(R.id.about_layout);
        menu_btn_menu = (Button)findViewById(R.id.menu_btn_menu);
        // All panels start hidden so only the button menu shows.
        instruction_layout.setVisibility(View.GONE);
        choosegame_page1.setVisibility(View.GONE);
        choosegame_page2.setVisibility(View.GONE);
        topscore_layout.setVisibility(View.GONE);
        about_layout.setVisibility(View.GONE);
        
        TextView score1 = (TextView)findViewById(R.id.score1);
        TextView score2 = (TextView)findViewById(R.id.score2);
        TextView score3 = (TextView)findViewById(R.id.score3);
        TextView score4 = (TextView)findViewById(R.id.score4);
        TextView score5 = (TextView)findViewById(R.id.score5);
        // Reads five entries, so CS.score must hold at least five.
        score1.setText(""+CS.score[0]);
        score2.setText(""+CS.score[1]);
        score3.setText(""+CS.score[2]);
        score4.setText(""+CS.score[3]);
        score5.setText(""+CS.score[4]);
        
        if(MediaPlay.isPlaySound){
        	MediaPlay.playIntroSound(this);  
        	// The icon shows the state a press would switch to, matching the click handler below.
        	findViewById(R.id.btn_menusound).setBackgroundResource(R.drawable.btn_sound_off);
        }else{
        	findViewById(R.id.btn_menusound).setBackgroundResource(R.drawable.btn_sound_on);
        }

        findViewById(R.id.startgame).setOnClickListener(new Button.OnClickListener()
			{
					public void onClick(View arg0)
					{	 
						menu_start = menu_gamestart;
						// Page 0 makes a later swipe reopen the first game-choice page.
						menu_page = 0;
						gotoGameStart(0);
					}
			}
			);	
       findViewById(R.id.instructions).setOnClickListener(new Button.OnClickListener()
		{
				public void onClick(View arg0)
				{	 
					menu_start = menu_instructions;
					gotoInstructions();
				}
		}
		);	
       findViewById(R.id.topscore).setOnClickListener(new Button.OnClickListener()
		{
				public void onClick(View arg0)
				{	 
					menu_start = menu_topscore;
					gotoTopscore();
				}
		}
		);	
       findViewById(R.id.about).setOnClickListener(new Button.OnClickListener()
		{
				public void onClick(View arg0)
				{	 
					menu_start = menu_about;
					gotoAbout();
				}
		}
		);
       findViewById(R.id.btn_menusound).setOnClickListener(new Button.OnClickListener()
		{
				public void onClick(View v)
				{	 
					if(MediaPlay.isPlaySound){
						MediaPlay.stopSound();
						MediaPlay.isPlaySound = false;
						v.setBackgroundResource(R.drawable.btn_sound_on);
					}else{
						// The flag is set before playIntroSound because that method does nothing
						// while the flag is false.
						MediaPlay.isPlaySound = true;
						MediaPlay.playIntroSound(context);  
						v.setBackgroundResource(R.drawable.btn_sound_off);
					}
				}
		}
		);	
       menu_btn_menu.setOnClickListener(new Button.OnClickListener()
		{		public void onClick(View arg0)
				{	 
					InMenuBtn();
				}
		}
		);	
       findViewById(R.id.btn_sureshot).setOnClickListener(new Button.OnClickListener()
		{		public void onClick(View arg0)
				{	 
					// menu_page 1 makes a swipe reopen the second page; gotoGameStart(1) keeps the
					// shot mode chosen here.
					menu_page = 1;
					CS.shotMode = 0;
					choosegame_page1.setVisibility(View.GONE);
					choosegame_page2.setVisibility(View.VISIBLE);
				}
		}
		);	
       findViewById(R.id.btn_rapidfire).setOnClickListener(new Button.OnClickListener()
		{		public void onClick(View arg0)
				{	 
					menu_page = 1;
					CS.shotMode = 1;
					choosegame_page1.setVisibility(View.GONE);
					choosegame_page2.setVisibility(View.VISIBLE);
				}
		}
		);	
       findViewById(R.id.btn_quickplay).setOnClickListener(new Button.OnClickListener()
		{	public void onClick(View arg0)
				{	 
					menu_page = 2;
					CS.mode = 0;
					// Set before finish so an interstitial that loads afterwards is not shown.
					isfinish = true;
					Intent intent = new Intent(MenuActivity.this,CountryActivity.class);
					startActivity(intent);
					finish();
				}
		}
		);	
       findViewById(R.id.btn_tournament).setOnClickListener(new Button.OnClickListener()
		{		public void onClick(View arg0)
				{	 
					menu_page = 2;
					CS.mode = 1;
					isfinish = true;
					Intent intent = new Intent(MenuActivity.this,CountryActivity.class);
					startActivity(intent);
					finish();
				}
		}
		);		
       setupAds();
       // The interstitial is requested only until one has loaded; the flag is set in its load
       // callback.
       if(!CS.interstitialBool){
			setupinterads();
		}  
    }

    /**
     * Hides every section panel and slides the button menu back in with the show animation.
     */
    public void InMenuBtn(){
    	instruction_layout.setVisibility(View.GONE);
        choosegame_page1.setVisibility(View.GONE);
        choosegame_page2.setVisibility(View.GONE);
        topscore_layout.setVisibility(View.GONE);
        about_layout.setVisibility(View.GONE);
    	Animation anim = layoutAnim(1);
		menuLayout.setAnimation(anim);
		menuLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Page 0 resets both CS.mode and CS.shotMode to 0 and shows the first page; page 1 resets only
     * CS.mode and shows the second; any other value just slides the menu out.
     */
    public void gotoGameStart(int page){
    	if(page == 0){
			CS.mode = 0;
			CS.shotMode = 0;
			choosegame_page1.setVisibility(View.VISIBLE);
			choosegame_page2.setVisibility(View.GONE);
			
		 }else if(page==1){
			CS.mode = 0;
			choosegame_page1.setVisibility(View.GONE);
			choosegame_page2.setVisibility(View.VISIBLE);
		 }
		 Animation anim = layoutAnim(2);
		 menuLayout.setAnimation(anim);
		 menuLayout.setVisibility(View.GONE);
    }
    /**
     * Each goto method shows its panel under the menu, then hides the menu with the cancel
     * animation.
     */
    public void gotoInstructions(){
    	instruction_layout.setVisibility(View.VISIBLE);
		 Animation anim = layoutAnim(2);
		 menuLayout.setAnimation(anim);
		 menuLayout.setVisibility(View.GONE);
    }
    public void gotoTopscore(){
    	topscore_layout.setVisibility(View.VISIBLE);
		 Animation anim = layoutAnim(2);
		 menuLayout.setAnimation(anim);
		 menuLayout.setVisibility(View.GONE);
    }
    public void gotoAbout(){
    	about_layout.setVisibility(View.VISIBLE);
		 Animation anim = layoutAnim(2);
		 menuLayout.setAnimation(anim);
		 menuLayout.setVisibility(View.GONE);
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		if(MediaPlay.isPlaySound)
			MediaPlay.stopSound();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(MediaPlay.isPlaySound)
			MediaPlay.playIntroSound(this);  
		// Only the resume right after onCreate runs the SHOW and CANCEL sequence, since SHOW
		// clears isCreated.
		if(isCreated){
			myHandler.sendEmptyMessageAtTime(SHOW, 500);
		}
	}

    /**
     * Back opens an exit dialog and returns false without calling super, so the default back
     * handling does not run.
     */
    public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean isOK = true;
        switch(kCode) {
        case KeyEvent.KEYCODE_BACK:
        	  
        	    new AlertDialog.Builder(this)
        		.setIcon(android.R.drawable.ic_dialog_alert)
        		.setTitle(R.string.exit)
        		.setMessage(R.string.exit_str)
        		.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				
        			}
        		})
        		.setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				System.out.println("MenuActivity-------------------");
        				MediaPlay.stopSound();
        				isfinish = true;
        				finish();
        				// Ending the process resets all static state in CS and MediaPlay, so the
        				// next launch starts with sound off and no interstitial shown.
        				System.exit(0);
        			}
        		})
        		.show();	      
            isOK = false;
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            break;
        default:
            isOK = super.onKeyDown(kCode, kEvent);  
        }
        return isOK;
	}
    
    /**
     * Reads each score keyed by CS.names from the private preferences file CS.SETTING_INFOS, with
     * 0 for a missing key; CS.score must be at least as long as CS.names.
     */
    public void getSystemScore(){
        SharedPreferences settings = getSharedPreferences(CS.SETTING_INFOS, 0);
        for(int i=0;i<CS.names.length;i++){
        	CS.score[i] = settings.getInt(CS.names[i], 0);
        }
     }
    /**
     * Same overlay as in CountryActivity: the banner sits in a full-screen layout with a top
     * margin of screenHeight minus 50dp.
     */
    public void setupAds(){
	    // Create the adView.
	    	LinearLayout ll = new LinearLayout(this);
	    	ll.setOrientation(LinearLayout.VERTICAL);
			ll.setKeepScreenOn(true);
	    	
	    	adView = new AdView(context);
	    	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    	adView.setAdSize(AdSize.BANNER);
	    	
	    	// Create an ad request.
	    	AdRequest adRequest = new AdRequest.Builder().build();
	    	adView.loadAd(adRequest);
	    	LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT);
	    	adParams.setMargins(0,(int)(CS.screenHeight-50*CS.density), 0, 0);
	        ll.addView(adView,adParams);
	        
	    	addContentView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    	adView.setVisibility(View.VISIBLE);

		  }
 
	/**
	 * Loads an interstitial and shows it as soon as it loads; on failure it shows a toast, and the
	 * flag stays false, so the next onCreate tries again.
	 */
	public void setupinterads(){
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        
        // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            displayInterstitial();
            // Set even when displayInterstitial skipped the ad because the screen was being left.
            CS.interstitialBool = true;
          }

          @Override
          public void onAdFailedToLoad(int errorCode) {
            // Show a Toast with the reason for failure.
        	  String errorReason = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
              Toast.makeText(context, errorReason, Toast.LENGTH_SHORT).show();
          }
        });
        
	}
    /**
     * Skipped once isfinish is set, so the ad never appears over the next screen.
     */
    public void displayInterstitial() {
        // If the interstitial is loaded, show it.
    	if (interstitial != null && interstitial.isLoaded() && !isfinish) {
    		interstitial.show();
        }
      }
    /**
     * Codes other than the four listed give an empty string, making the toast read
     * "onAdFailedToLoad ()".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
          case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            errorReason = "Internal error";
            break;
          case AdRequest.ERROR_CODE_INVALID_REQUEST:
            errorReason = "Invalid request";
            break;
          case AdRequest.ERROR_CODE_NETWORK_ERROR:
            errorReason = "Network Error";
            break;
          case AdRequest.ERROR_CODE_NO_FILL:
            errorReason = "No fill";
            break;
        }
        return errorReason;
      }
    
	  @Override protected void onDestroy() {

	    super.onDestroy();
	    System.gc();
	    if(adView!=null)
	    adView.destroy();
	    if(interstitial !=null){
	    	// Dropping the reference lets the interstitial and its listener, which refers to this
	    	// activity, be collected.
	    	interstitial = null;
	      }
	  }

}
