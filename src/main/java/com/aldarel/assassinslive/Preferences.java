package com.aldarel.assassinslive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class Preferences extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener,AdListener  {

	SharedPreferences prefs;
	SharedPreferences myPrefs;

    Button set_button;   
    Button more_app;
    Button rate_app;
	
    private InterstitialAd interstitialAds=null;
	
	// True if the interval dialog has already been shown to the user
    boolean haveWeShownPreferences = false; 
	/** Called when the activity is first created. */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        set_button = findViewById(R.id.show_liveWallpaper);
        more_app = findViewById(R.id.more_app);
        rate_app = findViewById(R.id.rate_app);

        set_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opens the system live wallpaper chooser rather than setting the wallpaper
                // directly.
                startActivity( new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
            }

        });   
        
        more_app.setOnClickListener(new Button.OnClickListener() {
                     public void onClick(View v) {                           
                      Uri uri = Uri.parse("https://play.google.com/store/search?q=com.aldarel+");
                    	 
                     Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                     startActivity(myIntent);                      
                     }
                   });
                          
        rate_app.setOnClickListener(new View.OnClickListener() {                
            public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.aldarel.assassinslive"));
                   
            		// The market URI is tried first; only when no activity handles it does the
            		// same intent fall back to the web URL, and only when that fails too is a
            		// toast shown.
            		if (!MyStartActivity(intent)) {
            			//if market app is not present
            			intent.setData(Uri.parse
            					("https://play.google.com/store/apps/details?id=com.aldarel.assassinslive"));
            			if (!MyStartActivity(intent)) {
            				//if there is not even a web browser... give up!
            				Toast.makeText(Preferences.this, "Could not open Android market, " +
                                    "please install the market app.", Toast.LENGTH_SHORT).show();
            			}
                }
        	}	
        });
        
        // Shows the interval dialog after a delay of seven seconds
        Handler handler = new Handler();
        // Runs on the UI thread after 7000 ms, so it reads haveWeShownPreferences after onCreate
        // has loaded it from myPrefs below.
        handler.postDelayed(new ToastHandler(), 7000);

        //Create a new InterstitialAd
        interstitialAds = new InterstitialAd (this, "YOUR_ADMOB_PUBLISHER_ID"); 
        //Set the Ad listener
        interstitialAds.setAdListener(this); 
        //Build a new AdRequest to get an ad.
        AdRequest adr = new AdRequest();
        //Load the ad.
        interstitialAds.loadAd(adr);        
        
        //This forces the preferences to be shared among all classes and services
      	getPreferenceManager().setSharedPreferencesName("SlideshowWallpaperPrefs");
      	// Must come after setSharedPreferencesName, or the preference screen reads and writes the
      	// default file instead of SlideshowWallpaperPrefs.
      	addPreferencesFromResource(R.xml.preferences);

      	// This sets up the preferences so we can track changes
      	prefs = getSharedPreferences("SlideshowWallpaperPrefs", Activity.MODE_PRIVATE);
      	// Listens on the same file name the preference screen writes to, so its changes reach
      	// onSharedPreferenceChanged.
      	prefs.registerOnSharedPreferenceChangeListener(this);
      	
      	// Sets up the "MyPreferences" file
      	myPrefs = getSharedPreferences ("MyPreferences", Activity.MODE_PRIVATE);
      	// Has the interval dialog been shown before?
      	haveWeShownPreferences = myPrefs.getBoolean("HaveShownPrefs", false);
    }
      
    // Whenever the app is stopped, we commit our preferences
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences.Editor ed = prefs.edit();
        ed.commit();
    }
    
    
    // This is called when a shared preference is changed, 
    // added, or removed.  This may be called even if a preference is set to its existing value.
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
    
    /*
	 * Opens the folder picker.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
        intent.setClass(this,FilePicker.class);
		startActivity(intent);
	}

	/**
	 * Shows the interstitial as soon as it loads, and only if isReady() confirms it.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
		//If there is something ready
		  if (interstitialAds.isReady()) 
		      //Show the ad
		      interstitialAds.show(); 
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	
	/**
	 * Turns ActivityNotFoundException into false so the caller can try another URI; any other
	 * exception still propagates.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try
		{
			startActivity(aIntent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	   
	}

	
	/**
	 * Inner class because it needs Preferences.this for the dialog and reads the activity's flag
	 * when it runs.
	 */
	class ToastHandler implements Runnable {
		public void run() {
	    	// Shows the interval dialog unless it has been shown before or the screen is gone
	    	    if (haveWeShownPreferences == false && !isFinishing() && !isDestroyed()) {
	    	        
	    	        AlertDialog.Builder prefWindow = new AlertDialog.Builder (Preferences.this);
	    	        prefWindow.setTitle("Select Time Interval For Image Transition");
	    	        AlertDialog prefMessage = prefWindow.create ();
	    	        prefMessage.show ();
	    	        // Set after show(); the dialog has only a title, so touching outside or
	    	        // pressing back are the ways to close it.
	    	        prefMessage.setCanceledOnTouchOutside (true);
	    	        myPrefs.edit().putBoolean("HaveShownPrefs", true).commit();
	    	    }
		}
	}
	
}
