/*
 * Shows the impossible-mode level picker. onCreate reads sound, language and lives settings from
 * shared preferences and adds a banner ad. loadLevels then builds one map per level from the
 * levelImp<n>Check and levelImp<n>Score preferences, where each level's check value decides
 * whether the following level is locked, so the order of calls matters. The grid is bound through
 * ImpossibleLevelAdapter and scrolled to the last open level, after which a help window appears
 * unless it was turned off. Listener objects handle level clicks, pause, reset and the dialog
 * buttons, and lifecycle methods manage the ad, music and click sound.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

//Impossible level mode
public class TourneyImpossible extends Activity {
	
	/**
	 * A level opens only when the check of the level before it is above unlockScore. "life" falls
	 * back to defaultLives when not stored.
	 */
	private int selectedPosition, languageId, musicVolume, unlockScore = 18, defaultLives = 3;
	
	private GridView levelGrid;
	
	/**
	 * Impossible-mode map keys. They differ from the classic ones so the two sets of maps stay
	 * apart. idKey and lockKey are visible within the package.
	 */
	private String language, scoreKey = "levelImpScore", nameKey = "LevelImp";
	String idKey = "levelImpId", lockKey = "levelImpLock";
	
	private Typeface font;
	
	Animation buttonAnimation;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	private AdView adView;
	private String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	/**
	 * Level maps in order, created by loadLevels and given to ImpossibleLevelAdapter.
	 */
	ArrayList levelList;
	
	ArrayList levelItems;
	
	/**
	 * Package-private, so classes in the same package can read these values.
	 */
	int currentMode, currentIndex, musicOn, levelCount, lives;
	
	MediaPlayer clickSound;
	
	private boolean paused;
	
	/**
	 * Back opens Start and finishes this activity instead of running the default back behaviour.
	 */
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

        // The keep-screen-on flag is removed in onStop and onDestroy and added again in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       
    	// prefs is needed before the settings reads below and before loadLevels reads saved
    	// progress.
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();  
	  
        setContentView(R.layout.tourney);    	
        setBackground(R.drawable.backgame, R.drawable.backgame);
        
        font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        
        // Id 3 becomes 2 and es becomes en, and languageId then selects levelCount.
        languageId = prefs.getInt("Language", 2);
    	language = prefs.getString("LanguageString", "en");
    	if (languageId == 3) languageId = 2;
    	if (language.equals("es")) language = "en";
        
    	
    	musicOn = prefs.getInt("checkMusic", 1);
    	musicVolume = prefs.getInt("checkMusicBack", 80);
    	
        // MediaPlayer is created only while checkMusic is 1. On failure clickSound stays null, and
        // onDestroy allows for that.
        try {
        	if (musicOn == 1) clickSound = MediaPlayer.create(this, R.raw.click);
        } catch (Exception e) { }
        
        try {
            buttonAnimation = AnimationUtils.loadAnimation(this,R.anim.newquestionbutton);
        } catch(Exception ee){ }
        
        // addView appends, so the banner sits below the views inflated from the tourney layout.
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        
        LinearLayout llayout = (LinearLayout) findViewById(R.id.tourneyLayout);
        llayout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
        
		lives = prefs.getInt("life", defaultLives);
		
    	currentMode = 1;
    	currentIndex = 0;
    	
    	levelItems = new ArrayList(5000);
    	
        // Level count: GameUtils.panelWidth for languageId 1, otherwise GameUtils.panelHeight.
        if (languageId == 1) {
		   	levelCount = GameUtils.panelWidth; 
		  } else {
			levelCount = GameUtils.panelHeight;  
		  }
        
        levelGrid = (GridView)findViewById(R.id.listviewTourney);
        
        ImageButton imgPause = (ImageButton)this.findViewById(R.id.imgPause);
        imgPause.setOnClickListener(pauseClickListener);
        
  	    ImageButton reset = (ImageButton)this.findViewById(R.id.imgTourneyReset);
        reset.setOnClickListener(resetClickListener);
      
        // levelList and selectedPosition must be filled before the adapter and setSelection use
        // them.
        levelList = new ArrayList(); 
    	loadLevels();
        
    	ImpossibleLevelAdapter tourneyAdapter = new ImpossibleLevelAdapter(this, levelList);
    	levelGrid.setAdapter(tourneyAdapter);
    	levelGrid.setOnItemClickListener(levelClickListener);
    	levelGrid.setSelection(selectedPosition);
    	
    	// Help is shown last, after the grid is bound.
    	showHelp();
    	
    }
	
	private void showHelp() {
	    // The window appears only while the nohelpImpossible preference is false or missing. The
	    // editor and that same key name are passed along with the font, sound setting and click
	    // sound.
	    if (!prefs.getBoolean("nohelpImpossible", false)) {
    		GameUtils.windowInfo(TourneyImpossible.this, 
	    													getResources().getString(R.string.start_help_title), 
	    													getResources().getString(R.string.help_message_impossible), 
	    													getResources().getString(R.string.start_help_close), 
	    													getResources().getString(R.string.start_help_close), 
	    													getResources().getString(R.string.start_auth_never), 
	    													10, 
	    													font, 
	    													musicOn, 
	    													clickSound, 
	    													prefsEditor, 
	    													"nohelpImpossible");
	    	}
	}
   
	
	/**
	 * These are created with this activity at construction time, before onCreate has set prefs or
	 * found any view.
	 */
	private AdapterView.OnItemClickListener levelClickListener = new TourneyImpossibleItemClickListener(this);
	
	//Pause Button
	private View.OnClickListener pauseClickListener = new BackToStartClickListener(this);
	
	//Reset Button
	private View.OnClickListener resetClickListener = new RebootClickListener(this);
	
	// A level is open ("0") when the previous level's check value is above the unlock score
	private int addLevel(int imgId, String levelTitle, String idLabel, String checkString, String scoreString, int levelIndex) {  
   	 	    	      	 
		// imgId holds the previous level's check value. The parsed check of this level is returned
		// for the next call.
		HashMap map = new HashMap();
		map.put(nameKey, levelTitle);
		map.put(idKey, idLabel);
		
        // The comparison is strict, so a previous check of 18 leaves this level locked. Each open
        // level moves selectedPosition forward, so it ends on the last open level.
        if (imgId > unlockScore) {
	    	map.put(lockKey, "0");
	    	selectedPosition = levelIndex;
        } else {
	    	map.put(lockKey, "1");
        }
   
        // Missing checks read as "0". A stored value that is not an integer string makes
        // Integer.valueOf throw NumberFormatException.
        int lvlcheck = Integer.valueOf(prefs.getString(checkString, "0"));
    		
        // The score is stored as text and shown as "0" when absent.
        map.put(scoreKey, String.valueOf(prefs.getString(scoreString, "0")));
    		
    	levelList.add(map);
    		
		return lvlcheck;
	}
	
	//Load levels
	private void loadLevels() {
		// The seed of 100 exceeds unlockScore, so level 1 is never locked.
		int imgId = 100;
		selectedPosition = 0;
		
        // Example: levelImp1Check "30" and levelImp2Check "5". Level 1 opens (100 > 18) and
        // returns 30, level 2 opens (30 > 18) and returns 5, and level 3 locks (5 is not above
        // 18), so selectedPosition is 1. A levelCount of 0 or less adds no levels.
        for (int i = 1; i <= levelCount; i++) {
        	imgId = addLevel(imgId, getResources().getString(R.string.play_level) + " " + i, String.valueOf(i), "levelImp" + i + "Check", "levelImp" + i + "Score", i - 1);
        }
	}
	
	@SuppressWarnings("deprecation")
	private void setBackground(int land, int horiz) {   
	    Bitmap bitmapOrg = null;
	    // horiz is used for landscape and square, land for other orientations. This screen passes
	    // the same drawable for both.
	    int orientation = getResources().getConfiguration().orientation;
	    
	    try {
		    if (orientation== Configuration.ORIENTATION_LANDSCAPE || orientation== Configuration.ORIENTATION_SQUARE) {
		      bitmapOrg = BitmapFactory.decodeResource(getResources(), horiz);
		    } else {
			  bitmapOrg = BitmapFactory.decodeResource(getResources(), land);
		    }
	    } catch (OutOfMemoryError e) {
	        // The retry after OutOfMemoryError samples every eighth pixel on each axis, so
	        // 1080x1920 decodes as 135x240, one sixty-fourth of the memory.
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inSampleSize = 8;
	    
	        if (orientation== Configuration.ORIENTATION_LANDSCAPE || orientation== Configuration.ORIENTATION_SQUARE) {
	          bitmapOrg = BitmapFactory.decodeResource(getResources(), horiz, options);
	        } else {
			  bitmapOrg = BitmapFactory.decodeResource(getResources(), land, options);
		    }
	     }
	    
	    // With no bitmap, the window background is left as it is.
	    if (bitmapOrg != null) {
			BitmapDrawable bd = new BitmapDrawable(bitmapOrg);
			this.getWindow().setBackgroundDrawable(bd);
	    }
	}
    
    /**
     * Recursively clears background drawable callbacks, then removes each group's children once
     * they are cleared. Exceptions, for example from a null view, are swallowed.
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
    	

		// The ad and click sound are released before the superclass teardown, and clickSound is
		// set to null.
		if (adView != null) adView.destroy();
		
		if (clickSound != null) {
			clickSound.release();
			clickSound = null;
		}
    	
        super.onDestroy();
        
        clearViews(findViewById(R.id.tourneyLayout));
        
        System.gc();
    }
	
	@Override
	public void onPause() {
            
        if (adView != null) adView.pause(); 
                  
        super.onPause();
           
        try {
            // BackgroundMusic is paused unless paused is true, and any exception it throws is
            // dropped.
            if (!paused) BackgroundMusic.pause();
    	} catch (Exception e) { }
	}
		
	@Override
	public void onResume() {
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		if (adView != null) adView.resume();
		
		try {
			// Clearing paused first keeps the next onPause able to stop the music.
			paused = false;
        	BackgroundMusic.start(TourneyImpossible.this, 0); 
    	} catch (Exception e) { }
	}
    
    @Override
    public void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
    
    /**
     * Creates a titleless, transparent dialog with the windowshort layout and the custom font. OK
     * passes windowCode and the dialog to RebootConfirmListener, and cancel goes to
     * TourneyImpossibleDismissListener.
     */
    public void window(Context context,final String  winTitle, String winMessage, String winOk, String winCancel, String winNever, final int windowCode) {

        final Dialog dialog;
        dialog = new Dialog(context);
        
        dialog.getWindow();
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  
        dialog.setContentView(R.layout.windowshort);
        
        TextView message = (TextView) dialog.findViewById(R.id.txtWindowMessage);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        message.setTypeface(font);
        message.setText(winMessage);
        
         
        Button ok = (Button) dialog
            .findViewById(R.id.btnWindowOk);
        ok.setTypeface(font);
        ok.setText(winOk); 
        ok.setOnClickListener(new RebootConfirmListener(this, windowCode, dialog));
         
        Button cancel = (Button) dialog
            .findViewById(R.id.btnWindowCancel);
        cancel.setTypeface(font);
        cancel.setText(winCancel);
        cancel.setOnClickListener(new TourneyImpossibleDismissListener(this, dialog));
        
        // Cancel is hidden for codes 3 and 6 and shown for all other codes.
        if (windowCode == 3 || windowCode == 6) {
        	cancel.setVisibility(View.GONE);
        } else {
        	cancel.setVisibility(View.VISIBLE);
        }
        
       
        Button never = (Button) dialog
                .findViewById(R.id.btnWindowNever);
        // Never stays hidden in this dialog.
        never.setVisibility(View.GONE);
        
        dialog.show();
    }
}
