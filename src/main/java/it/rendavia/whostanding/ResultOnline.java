/*
 * Shows the end-of-match screen. onCreate reads scores, names, image names and the flags
 * resultTotal, score, isServer and isDisconnected from the launching intent's extras. It then runs
 * the branch, if any, whose resultTotal matches: that branch fills in the names, picks the win,
 * lose, tie or cancel badges, and may blink a player picture and play a sound. Several branches
 * count the outcome in GameDatabase through recordStatistic, which opens its own database
 * instance, and the branches for resultTotal 4, 11 and 44 first merge a positive score into the
 * stored score table through buildScoreList. Preferences supply the music switch, the language and
 * fallback player names. The lifecycle callbacks pause, resume and destroy the ad banner, keep the
 * screen on while it is visible, drive the background music and release sounds and views, while
 * the back key returns to Start carrying the showinterstitial flag.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Every field below is set in onCreate or in a helper it calls. The helpers read these fields
 * instead of taking them as arguments, so onCreate must assign the picture views, image names and
 * animation before it calls animateResult.
 */
public class ResultOnline extends BaseGameActivity {

	Activity activity;

    private LinearLayout resultLayout2;
    private LinearLayout playCenter;

    /**
     * Read from the "Language" preference with default 2, and 3 is folded into 2. Only the value 1
     * selects the _it badge drawables; every other value selects the _en ones.
     */
    private int language;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Outcome code from the "score" extra. The two-player branches test it against -2, 1 and 2,
     * the single-player branches compare it with zero, and buildScoreList stores it as the local
     * player's score.
     */
    private int score;
    /**
     * Keys shared by every row map that buildScoreList builds and then reads back after sorting.
     */
    private String scoreKey = "score";
    private String playerKey = "player";
    private String idKey = "id";
    private Typeface typeface;
    private int musicVolume;
    /**
     * From the "checkMusic" preference, default 1. Only the value 1 creates the sound players and
     * lets any of them start.
     */
    int musicOn;

    /**
     * These stay null when music is off. Each start call is guarded by musicOn and wrapped in a
     * try, and onDestroy releases only the non-null players.
     */
    MediaPlayer clickSound;
    private MediaPlayer winSound;
    private MediaPlayer loseSound;
	/**
	 * Loaded from R.anim.lose in onCreate and left null if loading throws. animateResult falls
	 * back to a static picture whenever starting it throws.
	 */
	private Animation blinkAnimation;
    /**
     * Countdown that animateResult starts only after the blink animation has started.
     */
    CountDownTimer blinkTimer;
    private String languageCode;
    /**
     * Read in onPause to decide whether to pause the background music; onResume resets it to
     * false.
     */
    private boolean paused;
    
    private String storeUrl = "http://play.google.com/store/apps/details?id=it.rendavia.whostanding";
    
    /**
     * Names from the "gioc1" and "gioc2" extras. They replace the preference names only when
     * player1Name is non-null, non-empty and not the text "null".
     */
    private String player1Name;
    private String player2Name;
    
    /**
     * Views for both players' pictures, plus the drawable names from the "imgPlay1" and "imgPlay2"
     * extras, resolved through getDrawableId. animateResult reads all four.
     */
    ImageView player1Image;
    ImageView player2Image;
    String player1ImageName;
    String player2ImageName;
    
    /**
     * Reassigned to a new GameDatabase by each high-score branch and again by every
     * recordStatistic call, so an instance must be closed before the next assignment or its handle
     * is lost.
     */
    private GameDatabase scoreDb;
    private android.database.Cursor scoreCursor;
    
    /**
     * Always PORTRAIT; onConfigurationChanged requests it again after each configuration change.
     */
    private int screenOrientation;
    
    /**
     * 0 unless the resultTotal extra differs from 8, in which case it becomes 1. onBackPressed
     * passes it to Start as "showinterstitial".
     */
    int showInterstitial;
    
    /**
     * Banner created in onCreate and added to layoutResultOnline; it is paused, resumed and
     * destroyed along with this activity.
     */
    private AdView adView;
	private String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	private String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
    
    /**
     * Looks up a drawable by its entry name in this app's package, e.g. the name "abc" becomes
     * "drawable/abc". Resources.getIdentifier returns 0 when no such resource exists.
     */
    int getDrawableId(Context ctx, String name) {
        return ctx.getResources().getIdentifier("drawable/" + name, null, ctx.getPackageName());
    }
    
    //Build Highscore List
    private ArrayList buildScoreList(android.database.Cursor scoreCursor){
      //Loop cursor and build hashmap to add to ArrayList
      scoreCursor.moveToFirst();
      // Reads every stored row, adds the local player, sorts with ScoreComparator and rewrites the
      // whole table. count rows in give count+1 entries out: with 5 stored rows, 6 rows are
      // written with ranks 1 to 6.
      int count = scoreCursor.getCount();
      // count is only the starting capacity; the list ends with count+1 entries once the local
      // player is added.
      ArrayList playerList = new ArrayList(count);

      scoreCursor.moveToFirst();

      // Iterates by count rather than by moveToNext's return value, so it relies on the cursor
      // sitting on the first row. With zero rows the loop is skipped and the list holds only the
      // local player.
      for(int i = 0; i < count; i++) {  
        HashMap map = new HashMap();
        // Column 1 holds the name and column 2 an integer score, which is turned into a string
        // like the other map values.
        String player = String.valueOf(scoreCursor.getString(1));
        String score = String.valueOf(scoreCursor.getInt(2));
        
        //Add values to Map using keys established above
        map.put(idKey, String.valueOf((i+1)) + ". ");
        map.put(playerKey, player);
        map.put(scoreKey, score);

        //Add map of data to player list ArrayList
        playerList.add(map); 
        // Advance before the next pass; without this every entry would repeat the first row.
        scoreCursor.moveToNext();       
      }

      //Create player1 record then sort

      HashMap map = new HashMap();
      // Local player name from the "gioc1" preference, falling back to the play_name_player string
      // followed by " 1". Its score is the score field taken from the intent.
      String player = preferences.getString("gioc1", getString(R.string.play_name_player) + " 1") ;
      
      //Add values to Map using keys established above
      map.put(idKey, "1. ");
      map.put(playerKey, player);
      map.put(scoreKey, String.valueOf(score));
      
      //Add map of data to player list ArrayList
      playerList.add(map);
      
      //Sort it
      Collections.sort(playerList, new ScoreComparator());

      //Now clear results and rewrite with sorted results
      scoreDb.removeScore();

      // Receives only the entries kept by the filter below; count is just a starting size.
      ArrayList sortedPlayerList = new ArrayList(count);

      // Writes each sorted entry back with its position in the sorted list as the rank: the first
      // entry is written with 1, the second with 2, and so on.
      for(int i = 0 ; i<playerList.size(); i++){
        //Pull from sorted playerList and create records
        HashMap m = (HashMap) playerList.get(i);
        scoreDb.newScore((i+1), (String) m.get(playerKey), (String) m.get(scoreKey));

        //Record details to sortedPlayerList
        if(!((String) m.get(playerKey)).toString().equals("0")) sortedPlayerList.add(m);
      }

      //Return just items whose player is not "0"

      return(sortedPlayerList);
    }
    
    private void clearScoreDisplay(int score){

    }
    
    /**
     * Click handler for imgBack, built with a reference to this activity.
     */
    private View.OnClickListener backListener = new ResultOnlineHomeListener(this);
    
    /**
     * Deprecation is suppressed for the BitmapDrawable constructor that takes only a Bitmap.
     */
    @SuppressWarnings("deprecation")
	private void setBackgroundImage(int drawableId, int noCacheDrawableId) {

		Bitmap bitmap = null;
		// First decodes at full size. If that runs out of memory, it retries with inSampleSize 8,
		// which divides each side by 8: a 1600 by 2400 image decodes to 200 by 300, one
		// sixty-fourth of the pixels.
		try {
			bitmap = BitmapFactory.decodeResource(this.getResources(), drawableId);
		} catch (OutOfMemoryError e) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			bitmap = BitmapFactory.decodeResource(this.getResources(), drawableId, options);
		}
		// decodeResource returns null when the data cannot be decoded; in that case the window
		// keeps its current background.
		if(bitmap!=null) {
			
			BitmapDrawable img = new BitmapDrawable(bitmap);
			this.getWindow().setBackgroundDrawable(img);
		}

	}
    
    /**
     * Walks the tree depth first, detaching each background drawable's callback so the drawable no
     * longer points back at its view. Children are visited before removeAllViews, because removing
     * them first would make getChildCount return 0 and skip them. Any exception silently stops the
     * walk.
     */
    private void releaseViews(View view) {
		try {
	        if(view.getBackground()!=null)
	        	view.getBackground().setCallback(null);     
	        if (view instanceof ViewGroup) {
	        	for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	        		releaseViews(((ViewGroup) view).getChildAt(i));                  
	        	}   
	        	((ViewGroup) view).removeAllViews();    
	        }   
		} catch (Exception e) {
		}
    }
    
    /**
     * Opens scoreDb for writing. SQLException and IOException are only printed, so callers go on
     * using scoreDb whether or not it opened.
     */
    private void openDatabase() {
    	try {
			scoreDb.openToWrite();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * The argument is a player index, not a score: 1 blinks player1Image, 2 blinks player2Image,
     * and any other value animates nothing yet still starts the countdown with that value.
     * onCreate passes the losing side, e.g. a win for side 1 calls animateResult(2).
     */
    private void animateResult(int score) {
    	try {
    		switch (score) {
			case 1:
				player1Image.setAnimation(blinkAnimation);
				player1Image.startAnimation(blinkAnimation);
				break;
			case 2:
				player2Image.setAnimation(blinkAnimation);
				player2Image.startAnimation(blinkAnimation);
				break;
			}
		} catch (Exception e) {
			// animation failed: just show the player image, no timer
			switch (score) {
			case 1:
				player1Image.setImageResource(getDrawableId(ResultOnline.this, player1ImageName));
				break;
			case 2:
				player2Image.setImageResource(getDrawableId(ResultOnline.this, player2ImageName));
				break;
			}
			return;
		}
    	try {
    		// Runs 2000 ms in total with a tick every 1000 ms and is handed the player index. Any
    		// failure to create or start it is ignored.
    		blinkTimer = new ResultOnlineCountdown(ResultOnline.this, 2000, 1000, score);
    		blinkTimer.start();
		} catch (Exception e) {
		}
    }
    
    /**
     * Adds one to today's counter for a mode and result. result 1, 2 and 3 pick the first, second
     * and third counter. mode is 0 in the branches for resultTotal 3, 4 and 11, and 1 in those for
     * 9, 99 and 44.
     */
    private void recordStatistic(int mode, int result) {
    	try {
    		// Uses its own instance and closes it at the end, separate from the high-score
    		// instance.
    		scoreDb = new GameDatabase(this);
			openDatabase();

			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar.MONTH is zero-based, so January is stored as 0 and December as 11; wherever
			// these rows are read, the same convention must be used.
			int currentMonth = cal.get(Calendar.MONTH);
			int currentDay = cal.get(Calendar.DAY_OF_MONTH);
			int currentYear = cal.get(Calendar.YEAR);
			// No row yet for this day and mode: insert one with 1 in the result's column and 0 in
			// the others, e.g. result 2 inserts (0,1,0). A result outside 1 to 3 inserts nothing.
			if(scoreDb.existStatistic(currentDay,currentMonth,currentYear, mode)==0) {
				if(result==1)
					scoreDb.insertStatistic(1,0,0,currentDay,currentMonth,currentYear,mode);
				else if(result==2)
					scoreDb.insertStatistic(0,1,0,currentDay,currentMonth,currentYear,mode);
				else if(result==3)
					scoreDb.insertStatistic(0,0,1,currentDay,currentMonth,currentYear,mode);
			}
			else {
				// The row exists: read the current count for this result and write it back plus
				// one, e.g. a third tie on the same day reads 2 and stores 3.
				int statValue = scoreDb.readStatistics(currentDay,currentMonth,currentYear, mode, result);
				scoreDb.updateStatistic(statValue+1, currentDay,currentMonth,currentYear, mode, result);
			}
			// Reached only if every step above succeeded. Any exception skips to the empty catch,
			// so a statistics failure never interrupts the result screen.
			scoreDb.close();
		} catch (Exception e) {
		}
    }
    
    @Override
	protected void onDestroy() {
		// Undoes the keep-screen-on flag that onCreate and onResume set.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(adView != null) adView.destroy();
		// The players exist only when music was on, so each is released only if it is non-null.
		if(clickSound != null) clickSound.release();
		if(winSound != null) winSound.release();
		if(loseSound != null) loseSound.release();
		super.onDestroy();
		// Runs after super.onDestroy, while the content view set in onCreate can still be found by
		// id.
		releaseViews(findViewById(R.id.resultonlineLayout));
		// This is only a request; the runtime may ignore it.
		System.gc();
	}

    public int getScreenOrientation()
    {
	    if (getWindowManager().getDefaultDisplay().getWidth() == getWindowManager()
	              .getDefaultDisplay().getHeight()
	            || getWindowManager().getDefaultDisplay().getWidth() >= getWindowManager()
	            .getDefaultDisplay().getHeight())
	    {
	    }
	    // every display shape is reported as portrait
	    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
	   super.onConfigurationChanged(newConfig);
	   // Re-requests the stored orientation, so rotating the device does not change the screen's
	   // orientation.
	   this.setRequestedOrientation(screenOrientation);
	}
    
    @Override 
    public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);
	    // Keeps the display on while the result is shown; onStop and onDestroy clear the flag and
	    // onResume sets it again.
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    activity = this;
	    
	    preferences = PreferenceManager.getDefaultSharedPreferences(this);  
	    
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.result_online);
        
        setBackgroundImage(R.drawable.backgame, R.drawable.backgame);
        
        showInterstitial = 0;
        language = preferences.getInt("Language", 2);
	    languageCode = preferences.getString("LanguageString", "en");
	    if(language==3) language = 2;
	    if(languageCode.equals("es")) languageCode = "en";
	    
	  //Initialize Animation
		try {
			blinkAnimation = AnimationUtils.loadAnimation(ResultOnline.this, R.anim.lose);
		} catch (Exception e) {
		}
		
		// getExtras() must not be null here, or this and every later read of the extras throws. A
		// missing resultTotal reads as 0, which differs from 8 and so sets the flag.
		if(getIntent().getExtras().getInt("resultTotal")!=8) showInterstitial = 1;
	    
	    typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
	    
	    editor = preferences.edit();

	    //////MUSICHE E RUMORI
	    musicOn = preferences.getInt("checkMusic", 1);
	    musicVolume = preferences.getInt("checkMusicBack", 80);
	    
	    try {
	    	if(musicOn==1) {
			    // MediaPlayer.create returns null if a sound cannot be prepared; the try around
			    // each start covers that case.
			    clickSound = MediaPlayer.create(this, R.raw.click);
			    winSound = MediaPlayer.create(this, R.raw.win);
			    loseSound = MediaPlayer.create(this, R.raw.lose);
	    	}
		} catch (Exception e) {
		}
	    
	    screenOrientation = getScreenOrientation();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    // Create an ad.
		adView = new AdView(this);
		// SMART_BANNER sizes the ad to the screen width.
		adView.setAdUnitId(bannerAdUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutResultOnline);
		// addView appends the banner after the views layoutResultOnline already holds.
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();  

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		
		// With zero allowed automatic attempts, the game helper does not try to sign in on its own
		// here.
		getGameHelper().setMaxAutoSignInAttempts(0);	    
	    
	    // Missing score extras read as 0. These two values are shown for both sides and, for
	    // resultTotal 99 with no disconnect, they decide the winner.
	    int scorePlayer1 = getIntent().getExtras().getInt("scorePlay1");
	    int scorePlayer2 = getIntent().getExtras().getInt("scorePlay2");
	    
	    TextView score3 = (TextView) findViewById(R.id.txtScorePlay1);
	    // Formatted by GameUtils.FormatScore together with the play_valute string.
	    score3.setText(GameUtils.FormatScore(scorePlayer1, getApplicationContext().getResources().getString(R.string.play_valute)));
	    score3.setTypeface(typeface);
	    
	    TextView score5 = (TextView) findViewById(R.id.txtScorePlay2);
	    score5.setText(GameUtils.FormatScore(scorePlayer2, getApplicationContext().getResources().getString(R.string.play_valute)));
	    score5.setTypeface(typeface);
	    
	    ImageButton imgResult = (ImageButton) findViewById(R.id.imgResult);
	    ImageButton imgResult2 = (ImageButton) findViewById(R.id.imgResultPlay2);
	    
	    TextView player1Text = (TextView) findViewById(R.id.resultPlayer1);
	    player1Text.setTypeface(typeface);
	    
	    TextView player2Text = (TextView) findViewById(R.id.resultPlayer2);
	    player2Text.setTypeface(typeface);
	    
	    player1ImageName = getIntent().getExtras().getString("imgPlay1");
	    player2ImageName = getIntent().getExtras().getString("imgPlay2");
	    
	    player1Image = (ImageView) findViewById(R.id.imgPlayer);
	    player2Image = (ImageView) findViewById(R.id.imgPlayer2);
	    
  		player1Image.setImageResource(getDrawableId(ResultOnline.this, player1ImageName));
  		// Player 2's picture is set only when these checks pass; otherwise the image from the
  		// layout stays.
  		if(player2ImageName!="" && player2ImageName!="null" && player2ImageName!=null) player2Image.setImageResource(getDrawableId(ResultOnline.this, player2ImageName));
	    
	    resultLayout2 = (LinearLayout) findViewById(R.id.resultLayout2);
	    playCenter = (LinearLayout) findViewById(R.id.playCenter);
	    
	    // Both sides start visible; the branches for resultTotal 4, 11 and 44 hide the second side
	    // and the centre area.
	    resultLayout2.setVisibility(View.VISIBLE);
	    playCenter.setVisibility(View.VISIBLE);
	 
	    ImageButton imageBack = (ImageButton) findViewById(R.id.imgBack);	
	    imageBack.setOnClickListener(backListener);
	    
	    player1Name = getIntent().getExtras().getString("gioc1");
	    player2Name = getIntent().getExtras().getString("gioc2");
	    score = getIntent().getExtras().getInt("score");
	    
	    // At most one resultTotal branch below can match, since each tests one fixed value. An
	    // unlisted value leaves the names and badges as the layout gives them. Values 3 and 6
	    // share the name setup, but only 3 shows the badges and records statistics.
	    if(getIntent().getExtras().getInt("resultTotal")==3 || getIntent().getExtras().getInt("resultTotal")==6){
	    	String player1 = "";
	  	    String player2 = "";
	    	// Names come from the "gioc1" and "gioc2" preferences, with the setting_name1 and
	    	// setting_name2 strings as fallback. The intent names then replace both when
	    	// player1Name is valid.
	    	player1 = preferences.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			player2 = preferences.getString("gioc2", "");
			if (player2.equals("")) {
				player2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			}
	    	if (player1Name != null && !player1Name.equals("") && !player1Name.equals("null")) {
	    		player1 = player1Name;
	    		player2 = player2Name;
			}
	    	 player1Text.setText(player1);
			 player2Text.setText(player2);
	    	if(getIntent().getExtras().getInt("resultTotal")==3){
	    		imgResult.setVisibility(View.VISIBLE);
	    		imgResult2.setVisibility(View.VISIBLE);
	    		
	    		// Cancelled match: both sides show the cancel badge, with no animation and no
	    		// statistic.
	    		if(score==-2){ //cancellato
		    		if(language == 1){
		    			imgResult.setImageResource(R.drawable.btncancel_it);
			    		imgResult2.setImageResource(R.drawable.btncancel_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btncancel_en);
			    		imgResult2.setImageResource(R.drawable.btncancel_en);
		    		}
		    	}
		    	else if(score==1){ //vince 1
		    		// Side 1 won, so side 2's picture blinks and today's mode-0 statistic gets
		    		// result 1.
		    		animateResult(2);
		    		if(language == 1){
		    			imgResult.setImageResource(R.drawable.btnwin_it);
			    		imgResult2.setImageResource(R.drawable.btnlose_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btnwin_en);
			    		imgResult2.setImageResource(R.drawable.btnlose_en);
		    		}
		    		recordStatistic(0,1);
		    	}
		    	else if(score==2){ //vince 2
		    		animateResult(1);
		    		if(language == 1){
			    		imgResult.setImageResource(R.drawable.btnlose_it);
			    		imgResult2.setImageResource(R.drawable.btnwin_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btnlose_en);
			    		imgResult2.setImageResource(R.drawable.btnwin_en);
		    		}
		    		recordStatistic(0,2);
		    	}
		    	else { //pareggio
		    		// Every score other than -2, 1 and 2, including 0, ends up here and is counted
		    		// as result 3.
		    		if(language == 1){
		    			imgResult.setImageResource(R.drawable.btntie_it);
			    		imgResult2.setImageResource(R.drawable.btntie_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btntie_en);
			    		imgResult2.setImageResource(R.drawable.btntie_en);
		    		}
		    		recordStatistic(0,3);
		    	}
	    	}
	    	else {
	    		imgResult.setVisibility(View.INVISIBLE);
	    		imgResult2.setVisibility(View.INVISIBLE);
	    	}
	    }
	    
	    if(getIntent().getExtras().getInt("resultTotal")==9){ //online
	    	// A missing isServer reads as false, which selects the non-server result in each
	    	// statistic below.
	    	boolean isNodeServer = getIntent().getExtras().getBoolean("isServer");
			
	    	String player1 = "";
  	    	String player2 = "";
	    	player1 = preferences.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			player2 = preferences.getString("gioc2", "");
			if (player2.equals("")) {
				player2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			}
			if (player1Name != null && !player1Name.equals("") && !player1Name.equals("null")) {
				player1 = player1Name;
	    		player2 = player2Name;
			}
			// Re-checked after the override, since the intent names may be empty or the text
			// "null".
			if (player1.equals("") || player1.equals("null") || player1==null) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			if (player2==null || player2.equals("") || player2.equals("null")) {
				player2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			}
	    	player1Text.setText(player1);
		    player2Text.setText(player2);
		    
		    imgResult.setVisibility(View.VISIBLE);
    		imgResult2.setVisibility(View.VISIBLE);
		    
		    if(score==-2){ //cancellato
	    		if(language == 1){
	    			imgResult.setImageResource(R.drawable.btncancel_it);
		    		imgResult2.setImageResource(R.drawable.btncancel_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btncancel_en);
		    		imgResult2.setImageResource(R.drawable.btncancel_en);
	    		}
	    	}
		    else if(score==1){ //vince 1
		    	animateResult(2);
		    	if(language == 1){
	    			imgResult.setImageResource(R.drawable.btnwin_it);
		    		imgResult2.setImageResource(R.drawable.btnlose_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnwin_en);
		    		imgResult2.setImageResource(R.drawable.btnlose_en);
	    		}
		    	// The same outcome is counted differently on the two devices. A side-1 win records
		    	// result 1 when isServer is true and result 2 otherwise; a side-2 win does the
		    	// reverse. Ties record 3 on both.
		    	if(isNodeServer){ //server
		    		recordStatistic(1,1);
		    	}
		    	else{
		    		recordStatistic(1,2);
		    	}
		    }
		    else if(score==2){ //vince 2
		    	animateResult(1);
		    	if(language == 1){
		    		imgResult.setImageResource(R.drawable.btnlose_it);
		    		imgResult2.setImageResource(R.drawable.btnwin_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnlose_en);
		    		imgResult2.setImageResource(R.drawable.btnwin_en);
	    		}
		    	if(isNodeServer){ //server
		    		recordStatistic(1,2);
		    	}
		    	else{
		    		recordStatistic(1,1);
		    	}
		    }
		    else{ //pareggio
		    	if(language == 1){
	    			imgResult.setImageResource(R.drawable.btntie_it);
		    		imgResult2.setImageResource(R.drawable.btntie_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btntie_en);
		    		imgResult2.setImageResource(R.drawable.btntie_en);
	    		}
		    	recordStatistic(1,3);
	    	}
	    }
	    
	    if(getIntent().getExtras().getInt("resultTotal")==99){ //online
	    	// A missing isDisconnected reads as 0, which takes the score-comparison path. The
	    	// value 1 gives side 1 the win, and any other value gives side 2 the win.
	    	int disconnectScore = getIntent().getExtras().getInt("isDisconnected");
	    	boolean isNodeServer = getIntent().getExtras().getBoolean("isServer");
	    	
	    	String player1 = "";
	  	    String player2 = "";
	    	player1 = preferences.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			player2 = preferences.getString("gioc2", "");
			if (player2.equals("")) {
				player2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			}
			if (player1Name != null && !player1Name.equals("") && !player1Name.equals("null")) {
				player1 = player1Name;
	    		player2 = player2Name;
			}
			if (player1.equals("") || player1.equals("null") || player1==null) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			if (player2==null || player2.equals("") || player2.equals("null")) {
				player2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			}
	    	player1Text.setText(player1);
		    player2Text.setText(player2);
		    
		    imgResult.setVisibility(View.VISIBLE);
    		imgResult2.setVisibility(View.VISIBLE);
		    
		    if(disconnectScore==0){
			    if(score==-2){ //cancellato
		    		if(language == 1){
		    			imgResult.setImageResource(R.drawable.btncancel_it);
			    		imgResult2.setImageResource(R.drawable.btncancel_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btncancel_en);
			    		imgResult2.setImageResource(R.drawable.btncancel_en);
		    		}
			    }
			    else if(scorePlayer1>scorePlayer2){ //vince 1
			    	animateResult(2);
			    	try {
					    // A side-1 win plays the win sound; a side-2 win plays the lose sound and
					    // a tie plays the win sound.
					    if(musicOn==1) winSound.start();
					} catch (Exception e2) {
					}
			    	if(language == 1){
		    			imgResult.setImageResource(R.drawable.btnwin_it);
			    		imgResult2.setImageResource(R.drawable.btnlose_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btnwin_en);
			    		imgResult2.setImageResource(R.drawable.btnlose_en);
		    		}
			    	if(isNodeServer){ //server
			    		recordStatistic(1,1);
			    	}
			    	else{
			    		recordStatistic(1,2);
			    	}
			    }
			    else if(scorePlayer1<scorePlayer2){ //vince 2
			    	animateResult(1);
			    	try {
					    if(musicOn==1) loseSound.start();
					} catch (Exception e2) {
					}
			    	if(language == 1){
			    		imgResult.setImageResource(R.drawable.btnlose_it);
			    		imgResult2.setImageResource(R.drawable.btnwin_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btnlose_en);
			    		imgResult2.setImageResource(R.drawable.btnwin_en);
		    		}
			    	if(isNodeServer){ //server
			    		recordStatistic(1,2);
			    	}
			    	else{
			    		recordStatistic(1,1);
			    	}
			    }
			    else{ //pareggio
			    	try {
					    if(musicOn==1) winSound.start();
					} catch (Exception e2) {
					}
			    	if(language == 1){
		    			imgResult.setImageResource(R.drawable.btntie_it);
			    		imgResult2.setImageResource(R.drawable.btntie_it);
		    		}
		    		else{
		    			imgResult.setImageResource(R.drawable.btntie_en);
			    		imgResult2.setImageResource(R.drawable.btntie_en);
		    		}
			    	recordStatistic(1,3);
		    	}
		    }
		    else if(disconnectScore==1) {
		    	// Recorded exactly like a side-1 win on points, including the server-dependent
		    	// result.
		    	animateResult(2);
		    	try {
				    if(musicOn==1) winSound.start();
				} catch (Exception e2) {
				}
		    	if(language == 1){
	    			imgResult.setImageResource(R.drawable.btnwin_it);
		    		imgResult2.setImageResource(R.drawable.btnlose_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnwin_en);
		    		imgResult2.setImageResource(R.drawable.btnlose_en);
	    		}
		    	if(isNodeServer){ //server
		    		recordStatistic(1,1);
		    	}
		    	else{
		    		recordStatistic(1,2);
		    	}
		    }
		    else {
		    	// Any isDisconnected value other than 0 and 1 lands here and is treated as a
		    	// side-2 win.
		    	animateResult(1);
		    	try {
				    if(musicOn==1) loseSound.start();
				} catch (Exception e2) {
				}
		    	if(language == 1){
		    		imgResult.setImageResource(R.drawable.btnlose_it);
		    		imgResult2.setImageResource(R.drawable.btnwin_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnlose_en);
		    		imgResult2.setImageResource(R.drawable.btnwin_en);
	    		}
		    	if(isNodeServer){ //server
		    		recordStatistic(1,2);
		    	}
		    	else{
		    		recordStatistic(1,1);
		    	}
		    }
	    }
	    
	    // Same name setup as for resultTotal 9, but no statistic is recorded for any outcome.
	    if(getIntent().getExtras().getInt("resultTotal")==10){
	    	String player1 = "";
  	    	String player2 = "";
	    	player1 = preferences.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			player2 = preferences.getString("gioc2", "");
			if (player2.equals("")) {
				player2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			}
			if (player1Name != null && !player1Name.equals("") && !player1Name.equals("null")) {
				player1 = player1Name;
	    		player2 = player2Name;
			}
			if (player1.equals("") || player1.equals("null") || player1==null) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			// Overrides whatever player 2 name was chosen above with the setting_boss string.
			player2 = getApplicationContext().getResources().getString(R.string.setting_boss);
	    	player1Text.setText(player1);
		    player2Text.setText(player2);
		    
		    imgResult.setVisibility(View.VISIBLE);
    		imgResult2.setVisibility(View.VISIBLE);
		    
		    if(score==-2){ //cancellato
	    		if(language == 1){
	    			imgResult.setImageResource(R.drawable.btncancel_it);
		    		imgResult2.setImageResource(R.drawable.btncancel_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btncancel_en);
		    		imgResult2.setImageResource(R.drawable.btncancel_en);
	    		}
	    	}
		    else if(score==1){ //vince 1
		    	animateResult(2);
		    	if(language == 1){
	    			imgResult.setImageResource(R.drawable.btnwin_it);
		    		imgResult2.setImageResource(R.drawable.btnlose_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnwin_en);
		    		imgResult2.setImageResource(R.drawable.btnlose_en);
	    		}
		    }
		    else if(score==2){ //vince 2
		    	animateResult(1);
		    	if(language == 1){
		    		imgResult.setImageResource(R.drawable.btnlose_it);
		    		imgResult2.setImageResource(R.drawable.btnwin_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnlose_en);
		    		imgResult2.setImageResource(R.drawable.btnwin_en);
	    		}
		    }
		    else{ //pareggio
		    	if(language == 1){
	    			imgResult.setImageResource(R.drawable.btntie_it);
		    		imgResult2.setImageResource(R.drawable.btntie_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btntie_en);
		    		imgResult2.setImageResource(R.drawable.btntie_en);
	    		}
	    	}
	    }
	    
	    // Merges the local score into the stored table only when score is positive. It then closes
	    // the cursor and database before recordStatistic, which replaces scoreDb with a new
	    // instance.
	    if(getIntent().getExtras().getInt("resultTotal")==4){
	        scoreDb = new GameDatabase(this);
			openDatabase();
			
		    /* Get all of the rows from the database and create the item list */
		    scoreCursor = scoreDb.readScore();
		    
		    //if score>0 then put them on the scoreboard
		    if(score>0){
		      clearScoreDisplay(score);
		      buildScoreList(scoreCursor);
		    }
		    
		    //Close the cursor
		    scoreCursor.close();

		    //Close the database
		    scoreDb.close();
		    
		    // Only player 1's name is shown, and this branch does not use the intent names.
		    String player1 = "";
			player1 = preferences.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			
			imgResult.setVisibility(View.VISIBLE);
			player1Text.setText(player1);
			
			resultLayout2.setVisibility(View.INVISIBLE);
    		playCenter.setVisibility(View.INVISIBLE);
			// Score 0 counts as a win here, while the resultTotal 44 branch below needs a positive
			// score. So 0 gives result 1 in mode 0 here, but result 2 in mode 1 there.
			if(score>=0){ //win
				if(language == 1){
	    			imgResult.setImageResource(R.drawable.btnwin_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnwin_en);
	    		}
				recordStatistic(0,1);
			}
			else{ //lose
				// Only one player is shown, so a loss blinks player 1's own picture.
				animateResult(1);
				if(language == 1){
	    			imgResult.setImageResource(R.drawable.btnlose_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnlose_en);
	    		}
				recordStatistic(0,2);
			}
	    }
	    
	    // Always a loss: after the same optional table merge, it shows the lose badge, blinks
	    // player 1 and records mode 0, result 2.
	    if(getIntent().getExtras().getInt("resultTotal")==11){
	        scoreDb = new GameDatabase(this);
			openDatabase();
			
		    /* Get all of the rows from the database and create the item list */
		    scoreCursor = scoreDb.readScore();
		    
		    //if score>0 then put them on the scoreboard
		    if(score>0){
		      clearScoreDisplay(score);
		      buildScoreList(scoreCursor);
		    }
		    
		    //Close the cursor
		    scoreCursor.close();

		    //Close the database
		    scoreDb.close();
		    
		    String player1 = "";
			player1 = preferences.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			imgResult.setVisibility(View.VISIBLE);
			player1Text.setText(player1);
			
			resultLayout2.setVisibility(View.INVISIBLE);
    		playCenter.setVisibility(View.INVISIBLE);
			animateResult(1);
			if(language == 1){
    			imgResult.setImageResource(R.drawable.btnlose_it);
    		}
    		else{
    			imgResult.setImageResource(R.drawable.btnlose_en);
    		}
			recordStatistic(0,2);
	    }
	    
	    // Same steps as for resultTotal 4, with statistics in mode 1.
	    if(getIntent().getExtras().getInt("resultTotal")==44){
	        scoreDb = new GameDatabase(this);
			openDatabase();
			
		    /* Get all of the rows from the database and create the item list */
		    scoreCursor = scoreDb.readScore();
		    
		    //if score>0 then put them on the scoreboard
		    if(score>0){
		      clearScoreDisplay(score);
		      buildScoreList(scoreCursor);
		    }
		    
		    //Close the cursor
		    scoreCursor.close();

		    //Close the database
		    scoreDb.close();
		    
		    String player1 = "";
			player1 = preferences.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			imgResult.setVisibility(View.VISIBLE);
			player1Text.setText(player1);
			
			resultLayout2.setVisibility(View.INVISIBLE);
    		playCenter.setVisibility(View.INVISIBLE);
    		
			if(score>0){ //win
				if(language == 1){
	    			imgResult.setImageResource(R.drawable.btnwin_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnwin_en);
	    		}
				recordStatistic(1,1);
			}
			else{ //lose
				animateResult(1);
				if(language == 1){
	    			imgResult.setImageResource(R.drawable.btnlose_it);
	    		}
	    		else{
	    			imgResult.setImageResource(R.drawable.btnlose_en);
	    		}
				recordStatistic(1,2);
			}
	    }

    }
    
    @Override
	public void onBackPressed() {
    	try {
			// The click sound plays only when music is on; a null player is absorbed by the catch.
			if(musicOn==1) clickSound.start();
		} catch (Exception e2) {
		}
    	// Start receives the showinterstitial flag set in onCreate. finish removes this screen, so
    	// going back from Start does not return here.
    	Intent nextActivity = new Intent(this, Start.class);
		nextActivity.putExtra("showinterstitial", showInterstitial);
		startActivity(nextActivity);
		finish();
	}
    
    @Override
	public void onStop() {
		 // Clears the keep-screen-on flag as soon as the screen is no longer visible; onResume
		 // sets it again.
		 this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 super.onStop();
	}
    
    /**
     * This screen takes no action when sign-in fails.
     */
    @Override
	public void onSignInFailed() {
		
	}

	/**
	 * Nor does it take any action when sign-in succeeds.
	 */
	@Override
	public void onSignInSucceeded() {
		
	}
    
    @Override
	public void onPause() {
		// The banner is paused before super.onPause. The background music is then paused unless
		// paused is set, and any failure is ignored.
		if(adView != null) adView.pause();
		super.onPause();
		try {
			if (!this.paused) {
					BackgroundMusic.pause();
			}
		} catch (Exception e) {
		}
	}
    
    @Override
	public void onResume() {
		super.onResume();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(adView != null) adView.resume();
		try {
			// paused is reset before BackgroundMusic.start is called with this activity and 0; any
			// exception from it is ignored.
			paused = false;
			BackgroundMusic.start(this, 0);
		} catch (Exception e) {
		}
	}
}
