/*
 * Mode chooser that first settles the interface language. onCreate derives it from the saved
 * setting or the device locale, saves it as Language and LanguageString, and applies it to the
 * resources before inflating the layout. Four buttons open Start, Tourney, TourneyImpossible or
 * TourneyStory, each finishing this screen. As a game-services base activity it turns off
 * automatic sign-in, and once sign-in succeeds it registers for multiplayer invitations and
 * forwards any invitation to PlayInternet. Lifecycle methods pause, resume and release the banner
 * ad, background music and click sound.
 */
package it.rendavia.whostanding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Locale;

public class TourneyMode extends BaseGameActivity implements OnInvitationReceivedListener {

	private SharedPreferences prefs;
	
	private String languageCode;
	
	private int languageId;
	
	private Button btnStart, btnClassic, btnImpossible, btnStory;
	
	private Typeface font;
	
	Animation buttonAnimation;
	
	MediaPlayer clickSound;
	
	int musicOn;
	private int musicVolume;
	
	private boolean paused;
	
	private AdView adView;
	private String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	/**
	 * Id of the last invitation received. onInvitationRemoved clears it only when the removed id
	 * matches.
	 */
	private String pendingInvitationId = null;
	
	@Override
    public void onBackPressed() {
    	Intent i = new Intent(this, Start.class);  
		startActivity(i); 
		this.finish();
		return;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        //default language
        languageId = 2;
        // These defaults are overwritten by whichever branch below runs.
        languageCode = "en";
        
        String curLocale = Locale.getDefault().getLanguage();
        
        // 4 means no saved choice and 1 means Italian; any other saved value falls to English.
        // Example: with nothing saved and device language it, the result is it with id 1; a saved
        // 3 gives en with id 2.
        int tempLang = prefs.getInt("Language", 4);
        
        if (tempLang == 4) {
        	if (curLocale.contains("it")) {
            	languageCode = "it";
            	languageId = 1;
        	}
        	else  {
       		 	languageCode = "en";
       		 	languageId = 2;
        	}
        } else if (tempLang == 1) {
        	 languageCode = "it";
    		 languageId = 1;
        } else {
		 	 languageCode = "en";
    		 languageId = 2;
        }
		try {
			buttonAnimation = AnimationUtils.loadAnimation(this,R.anim.newquestionbutton);
        } catch(Exception ee){ }
		 
        // commit writes synchronously. This screen only ever stores 1 or 2, so once a choice is
        // saved, the device-locale branch no longer runs here.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Language", languageId);
        editor.putString("LanguageString", languageCode);
        editor.commit();
        
        // The locale is pushed into the resources before setContentView, so the layout and its
        // strings load in the chosen language.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        
        
        setContentView(R.layout.tourneymode);     
		
        setBackground(R.drawable.background, R.drawable.backgroundland);
        
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout llayout = (LinearLayout)findViewById(R.id.tourneymodeScreen);
        llayout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
		
		
		// With zero attempts allowed, the helper makes no automatic sign-in when the screen
		// starts.
		getGameHelper().setMaxAutoSignInAttempts(0);
    	
    	font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
    	
    	btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setTypeface(font);
		btnStart.setOnClickListener(startClickListener);
    	
        btnClassic = (Button) findViewById(R.id.btnTourneyClassic);  
        btnClassic.setTypeface(font);
        btnClassic.setOnClickListener(classicClickListener);
        
        btnImpossible = (Button) findViewById(R.id.btnTourneyImpossible);
        btnImpossible.setTypeface(font);
        btnImpossible.setOnClickListener(impossibleClickListener);
        
        btnStory = (Button) findViewById(R.id.btnTourneyStory);
        btnStory.setTypeface(font);
        btnStory.setOnClickListener(storyClickListener);
        
        // Button images are looked up by name, for example btnclassic_it. Because languageCode is
        // only it or en here, both branches give the impossible button btnimpossible_en.
        if (languageCode.contains("it")) {
        	btnClassic.setBackgroundResource(getResourceId("btnclassic_" + languageCode, "drawable", getPackageName()));
            btnStory.setBackgroundResource(getResourceId("btnstory_" + languageCode, "drawable", getPackageName()));
            btnImpossible.setBackgroundResource(getResourceId("btnimpossible_en", "drawable", getPackageName()));
        } else {
           	btnClassic.setBackgroundResource(getResourceId("btnclassic_" + languageCode, "drawable", getPackageName()));
            btnStory.setBackgroundResource(getResourceId("btnstory_" + languageCode, "drawable", getPackageName()));
            btnImpossible.setBackgroundResource(getResourceId("btnimpossible_" + languageCode, "drawable", getPackageName()));
        }
        
        // musicOn decides whether the button listeners play the click.
        musicOn = prefs.getInt("checkMusic", 1);	
    	musicVolume = prefs.getInt("checkMusicBack", 80);
    	
        try {
        	// The click sound is loaded whatever musicOn is, and any failure to load is ignored.
        	clickSound = MediaPlayer.create(this, R.raw.click);
        } catch (Exception e) { }
        
    }
	
	 /**
	  * Resolves a resource by name and type. getIdentifier returns 0 when nothing matches, and -1
	  * is returned only if the lookup throws.
	  */
	 public int getResourceId(String pVariableName, String pResourcename, String pPackageName) {
	        try {
	            return getResources().getIdentifier(pVariableName, pResourcename, pPackageName); 
	        } 
	        catch(Exception e) {
	            e.printStackTrace();
	            return -1;
	        }
	  }
	
	//Start Button
	private View.OnClickListener startClickListener = new Button.OnClickListener() {
					
		// Plays the click when music is on, then opens Start and finishes this screen so it does
		// not stay underneath.
		public void onClick(View view) {
			
			if (musicOn == 1) clickSound.start();
						
			Intent i = new Intent(TourneyMode.this, Start.class);
			startActivity(i);
			finish();
		}
		
	};
	
	
	//ClassicTourney Button
	private View.OnClickListener classicClickListener = new Button.OnClickListener() {
					
		// Same pattern as the start button, with Tourney as the target.
		public void onClick(View view) {
			
			if (musicOn == 1) clickSound.start();
						
			Intent i = new Intent(TourneyMode.this, Tourney.class);
			startActivity(i);
			finish();
		}
		
	};
	
	//Impossible Button
	private View.OnClickListener impossibleClickListener = new Button.OnClickListener() {
					
		// Same pattern, with TourneyImpossible as the target.
		public void onClick(View view) {
			
			if (musicOn == 1) clickSound.start();
						
			Intent i = new Intent(TourneyMode.this, TourneyImpossible.class);
			startActivity(i);
			finish();
		}
		
	};
	
	//Story Button
	private View.OnClickListener storyClickListener = new Button.OnClickListener() {
					
		// Same pattern, with TourneyStory as the target.
		public void onClick(View view) {
			
			if (musicOn == 1) clickSound.start();
						
			Intent i = new Intent(TourneyMode.this, TourneyStory.class);
			startActivity(i);
			finish();
		}
		
	};
	
	@SuppressWarnings("deprecation")
	private void setBackground(int land, int horiz) {   
	    Bitmap bitmapOrg = null;
	    // Landscape and square use horiz (backgroundland here), and other orientations use land
	    // (background).
	    int orientation = getResources().getConfiguration().orientation;
	    
	    try {
		    if (orientation== Configuration.ORIENTATION_LANDSCAPE || orientation== Configuration.ORIENTATION_SQUARE) {
		      bitmapOrg = BitmapFactory.decodeResource(getResources(), horiz);
		    } else {
			  bitmapOrg = BitmapFactory.decodeResource(getResources(), land);
		    }
	    } catch (OutOfMemoryError e) {
	        // If full-size decoding runs out of memory, the image is decoded again at one eighth
	        // of each side.
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inSampleSize = 8;
	    
	        if (orientation== Configuration.ORIENTATION_LANDSCAPE || orientation== Configuration.ORIENTATION_SQUARE) {
	          bitmapOrg = BitmapFactory.decodeResource(getResources(), horiz, options);
	        } else {
			  bitmapOrg = BitmapFactory.decodeResource(getResources(), land, options);
		    }
	     }
	    
	    // A null bitmap leaves the window background unchanged.
	    if (bitmapOrg != null) {
			BitmapDrawable bd = new BitmapDrawable(bitmapOrg);
			this.getWindow().setBackgroundDrawable(bd);
	    }
	}
    
    /**
     * Depth-first walk that detaches background drawable callbacks and empties every group after
     * its children. Any exception, such as a null view, ends it quietly.
     */
    private void clearViews(View v) {
        try {
            if (v.getBackground() != null) v.getBackground().setCallback(null);
            
            if(v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
                    clearViews(((ViewGroup)v).getChildAt(i));
                }
                
                ((ViewGroup)v).removeAllViews();
            }
        } catch (Exception e) {
        
        }
    }
    
    @Override
    protected void onDestroy() {
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	

		// The ad and click sound are released before the superclass teardown.
		if (adView != null) adView.destroy();
		
		if (clickSound != null) clickSound.release();
    	
        super.onDestroy();
        
        // The view tree is cleared after super.onDestroy.
        clearViews(findViewById(R.id.tourneymodeScreen));
        
        System.gc();
    }
    
    @Override
	public void onInvitationReceived(Invitation invite) {
		// The id is kept so a later removal can clear it. The inviter's display name goes to
		// PlayInternet with it, and this screen closes.
		pendingInvitationId = invite.getInvitationId();
		
		Intent i = new Intent(TourneyMode.this, PlayInternet.class);
		i.putExtra("invite", pendingInvitationId);
		i.putExtra("inviteFrom", invite.getInviter().getDisplayName());
		startActivity(i);
		finish();
		
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		// A removal for a different invitation leaves the pending id alone.
		if (pendingInvitationId != null && pendingInvitationId.equals(invitationId)) {
			pendingInvitationId = null;
		}
		
	}
	
	@Override
	public void onPause() {
            
        if (adView != null) adView.pause(); 
                  
        super.onPause();
           
        try {
            // Music pauses unless paused is set, and any exception from BackgroundMusic is
            // ignored.
            if (!paused) BackgroundMusic.pause();
    	} catch (Exception e) { }
	}
		
	@Override
	public void onResume() {
		super.onResume();
        
		if (adView != null) adView.resume();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		try {
			// paused is cleared before the music restarts so the next onPause pauses it again.
			paused = false;
        	BackgroundMusic.start(TourneyMode.this, 0); 
    	} catch (Exception e) { }
	}
    
    @Override
    public void onStop() {
        // Cleared here and added back in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
	
	@Override
	public void onSignInFailed() {
		isOnline(this);
	}

	@Override
	public void onSignInSucceeded() {	
		// Invitations reach onInvitationReceived only after this registration, which happens once
		// sign-in has succeeded.
		Games.Invitations.registerInvitationListener(getApiClient(), this);
	}
	
	/**
	 * Returns true whenever there is an active network, without checking whether it is connected.
	 * getActiveNetworkInfo returns null when there is none.
	 */
	private boolean isOnline(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null) {
	    	return true;
	    } else {
	    	return false;
	   }
	}
}
