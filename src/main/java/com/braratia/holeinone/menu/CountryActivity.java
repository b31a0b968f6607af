/*
 * Lets the player enter a name and pick a country from a flag spinner, stores both in CS, then
 * starts GameActivity. onCreate restores the previous name and country from CS, the selection
 * listener keeps country in step with the shown row, and gotogame copies it into CS only when the
 * trimmed name is non-empty. Intro music is stopped in onPause and restarted in onResume through
 * MediaPlay, and a banner ad is overlaid near the bottom of the screen.
 */
package com.braratia.holeinone.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.braratia.holeinone.R;
import com.braratia.holeinone.data.CS;
import com.braratia.holeinone.game.GameActivity;
import com.braratia.holeinone.mediaplay.MediaPlay;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class CountryActivity extends Activity {

	EditText editText;
	/**
	 * Only the selection listener sets this; it holds the row label's text, so it carries the
	 * trailing spaces that getView appends.
	 */
	private String country;
	Spinner _spin;
	private String[] countryname;
	AlertDialog.Builder builder;
	private Intent intent;
	public AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        builder = new AlertDialog.Builder(this);
        
        setContentView(R.layout.country);
        editText = (EditText)findViewById(R.id.country_editText);
        if(CS.name!=null){
        	editText.setText(CS.name);
        }
        
        _spin = (Spinner) findViewById(R.id.SpinnerId);	
        //取得陣列資源
        countryname = getResources().getStringArray(R.array.planets_array);
        CountryAdapter ada = new CountryAdapter(this);
        _spin.setAdapter(ada);
        
        _spin.setOnItemSelectedListener(
		         new AdapterView.OnItemSelectedListener() 
		         {
		        	 public void onItemSelected(AdapterView<?> arg0, View selectedView, int selectedId, long arg3)
		                {
		                	arg0.setVisibility(View.VISIBLE);
		                	// The tag is the Item holder set in getView, so the country is read
		                	// back from the row's label rather than from countryname.
		                	Item item = (Item)selectedView.getTag();
		                	country = item.nametext.getText().toString();
		                	
		                }
	                    public void onNothingSelected(AdapterView<?> arg0){}
		         }
	           ); 
        // Both sides are trimmed, which drops the padding CS.country picked up from the label; a
        // stored "France    " matches an array entry "France".
        if(CS.country!=null){
        	for(int i=0;i<countryname.length;i++){
        		if(countryname[i].trim().equals(CS.country.trim())){
        			_spin.setSelection(i);
        			break;
        		}
        	}
        }
        setupAds();
    }
    
    public void gotogame(View v){
    	// Trimming first means a name of only spaces counts as empty and shows the error toast
    	// instead.
    	CS.name = editText.getText().toString().trim();
    	if(!CS.name.equals("")){
    		CS.country = this.country;
    		if(MediaPlay.isPlaySound){
    			// Stops the intro before leaving so it does not keep playing under the game
    			// screen.
    			MediaPlay.stopSound();
    		}
    		 intent = new Intent(this, GameActivity.class);
    	      startActivity(intent);
    	      finish();
    	}else{
    		Toast.makeText(this, this.getString(R.string.error_country), Toast.LENGTH_SHORT).show();
    	}
    	
    }
    @Override
	protected void onPause() {
		super.onPause();
		if(MediaPlay.isPlaySound){
			MediaPlay.stopSound();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(MediaPlay.isPlaySound){
			MediaPlay.playIntroSound(this);  
		}
		
	}

	/**
	 * Back and D-pad keys never reach super.onKeyDown, so the default back handling does not run;
	 * back falls through to the D-pad break and returns false after showing a confirm dialog.
	 */
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean isOK = true;
        switch(kCode) {
        case KeyEvent.KEYCODE_BACK:
        	  
        	    // The same builder is reused on each back press, so every press sets its buttons
        	    // again and shows a new dialog.
        	    builder.setIcon(android.R.drawable.ic_dialog_alert)
        		.setTitle(R.string.exit)
        		.setMessage(R.string.exit_tomenu_str)
        		.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				
        			}
        		})
        		.setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				// Confirming returns to the menu and finishes this screen so it is not
        				// left on the back stack.
        				Intent intent = new Intent(CountryActivity.this, MenuActivity.class);
        			      startActivity(intent);
        			    finish();	
        			}
        		})
        		.show();	      
            isOK = false;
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
    public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
    	
    }
	/**
	 * View holder stored as each row's tag, letting getView and the selection listener reach the
	 * label and flag without new lookups.
	 */
	class Item{
		TextView nametext;		
		ImageView flagImg;
	}
	/**
	 * Rows come from countryFlags; countryname must have at least as many entries, or getView throws
	 * for the missing index.
	 */
	class CountryAdapter extends BaseAdapter{
		/**
		 * Indexed by the same position as countryname, so the two must list countries in the same
		 * order.
		 */
		private int[] countryFlags = {
	            R.drawable.flags_austria, R.drawable.flags_china, 
	            R.drawable.flags_czech, R.drawable.flags_finland,
	            R.drawable.flags_france, R.drawable.flags_germany,
	            R.drawable.flags_hungary, R.drawable.flags_india,
	            R.drawable.flags_italy, R.drawable.flags_poland, 
	            R.drawable.flags_romania, R.drawable.flags_russia,
	            R.drawable.flags_serbia, R.drawable.flags_british, 
	            R.drawable.flags_ukraine, R.drawable.flags_us};
        Context context;
        public CountryAdapter(Context c)
        {
                super();
                this.context = c;
        }

        @Override
        public int getCount()
        {
                return countryFlags.length;
        }

        @Override
        public Object getItem(int position)
        {
                // Returns the position itself; no caller here uses the item object.
                return position;
        }

        @Override
        public long getItemId(int position)
        {
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
                Item item;
                View view = convertView;
                // A recycled row keeps its holder in the tag; only a new row is inflated and
                // tagged.
                if (convertView == null) {
                        item = new Item();
                        view = getLayoutInflater().inflate(R.layout.item_country, null);
                        item.nametext = (TextView) view.findViewById(R.id.item_name);
                        item.flagImg = (ImageView) view.findViewById(R.id.item_fly);
                        view.setTag(item);
                } else {
                        item = (Item) convertView.getTag();
                }
                // The label gets four trailing spaces of padding, which later ends up in country
                // and CS.country.
                item.nametext.setText(countryname[position] + "    ");
                item.flagImg.setImageResource(countryFlags[position]);
                return view;
        }

	}
	/**
	 * Overlays a full-screen vertical LinearLayout above the content and pushes the banner down
	 * with a top margin of screenHeight minus 50dp; with height 800 and density 2 the margin is
	 * 800 - 100 = 700 pixels.
	 */
	public void setupAds(){
	    // Create the adView.
	    	LinearLayout ll = new LinearLayout(this);
	    	ll.setOrientation(LinearLayout.VERTICAL);
			ll.setKeepScreenOn(true);
	    	
	    	adView = new AdView(this);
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
	        
	    	// addContentView adds on top of the layout set in onCreate instead of replacing it.
	    	addContentView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    	adView.setVisibility(View.VISIBLE);

		  }

		  @Override protected void onDestroy() {

		    super.onDestroy();
		    System.gc();
		    // Destroying the banner here releases the ad view this activity created in setupAds.
		    if(adView!=null)
		    adView.destroy();
		  }
}
