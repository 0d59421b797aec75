/*
 * Shows an end-of-game screen. onCreate reads intent extras and preferences, then fills a ListView
 * through ScoreListAdapter with maps keyed by id, player and score. When the extra resultTotal is
 * 3 it builds one or two rows from the match outcome in score; otherwise it reads rows from
 * GameDatabase and sorts them with ScoreComparator. Buttons open the Play Games leaderboard and
 * achievement screens, or start sign-in when signed out, and the reset button submits zero to the
 * leaderboard. Back navigation returns to Start with showInterstitial, and lifecycle methods keep
 * the screen awake, pause and resume the banner and background music, and release views on
 * destroy.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Result extends BaseGameActivity {
	
/**
 * Default shared preferences, read for the language, the music switch (checkMusic), the volume
 * (checkMusicBack) and the saved player names.
 */
private SharedPreferences prefs;
private AdView adView;
/**
 * A value of 1 lets click sounds play and any other value keeps them silent; it is reloaded from
 * preferences in onCreate and on each reset click.
 */
int musicOn;
private int score, musicVolume, resultCount;
private Cursor scoreCursor;
MediaPlayer clickSound;
Animation buttonAnimation;
private Button resultsButton, resetButton;
private Typeface font;
private TextView achievementsButton;
ListView resultList;
GameDatabase scoreDb;
/**
 * isDbMode is set true just before the database branch and not changed afterwards, so that branch
 * always builds the list from the cursor; musicPaused is false after every onResume, which lets
 * onPause pause the background music.
 */
private boolean isDbMode, musicPaused;
TextView emptyView;
private String player1Name, player2Name, languageCode;
private int languageId;
/**
 * Request code shared by the leaderboard and achievements screens.
 */
final int requestCode = 5001;
Activity activity;
// key per la hashtable  
private String scoreKey = "score", playerKey = "player", idKey = "id";
// Ads
private String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
/**
 * Sent to Start as the extra showinterstitial: 0 by default, set to 1 in onCreate unless
 * resultTotal is 8.
 */
int showInterstitial;
private String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

 @Override
 public void onStop() {
  // Paired with addFlags in onCreate and onResume, so the screen can sleep again once the activity
  // is hidden.
  this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  super.onStop();
 }
 
 // recupero il resourceId in modo controllato
 public int getResourceId(String variableName, String resourcename, String packagename)
 {
  // Stays -1 only if getIdentifier throws; a name with no matching resource gets getIdentifier's
  // own result, 0.
  int resourceId = -1;

  try {
   resourceId = getResources().getIdentifier(variableName, resourcename, packagename);
  } catch (Exception e) {
      e.printStackTrace();
  }
  return resourceId;
 }
 
 /**
  * Plays the click when music is on, then opens Start and finishes this activity, the same steps
  * as onBackPressed.
  */
 private View.OnClickListener backListener = new View.OnClickListener() {
  
  public void onClick(View v) {
   try{
    // clickSound is created in onCreate only when music was on, so start can fail here; the
    // failure is ignored so navigation still happens.
    if(musicOn == 1) clickSound.start();
    } catch(Exception e){}
   Intent intent = new Intent(Result.this, Start.class);
   intent.putExtra("showinterstitial", showInterstitial);
   Result.this.startActivity(intent);
   finish();
  }
 };
 private View.OnClickListener resetListener = new View.OnClickListener() {
  
  public void onClick(View v) {
   
   // Preferences are read again so a change made since onCreate takes effect, but the player
   // exists only if music was on at creation, which the catch below absorbs.
   musicOn = prefs.getInt("checkMusic", 1);
   musicVolume = prefs.getInt("checkMusicBack", 80);
   // animo il pulsante
   if(isSignedIn()){
    resetButton.setAnimation(buttonAnimation);
   }
   try{
    if(musicOn == 1){
     // Volume is stored as a percentage, so 80 becomes 0.8 on both channels.
     clickSound.setVolume((float) musicVolume/100, (float) musicVolume/100);
     clickSound.start();
    }
   } catch(Exception e){}
   if(isSignedIn()){
    // A score of 0 is submitted only when signed in, while the toast below is shown either way.
    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_sfida_classifiche), 0);
   }
   Toast.makeText(Result.this, getString(R.string.scores_updated), Toast.LENGTH_LONG).show();
  }
 };
 /**
  * When signed in it animates, clicks and opens the achievements screen; when signed out it starts
  * a user-initiated sign-in instead.
  */
 private View.OnClickListener achievementsListener = new View.OnClickListener() {
  
  public void onClick(View v) {
   if(isSignedIn()){
   // animo il pulsante
   achievementsButton.setAnimation(buttonAnimation);
   try{
    if(musicOn == 1) clickSound.start();
   } catch(Exception e){}
   Runnable runable = new Runnable(){
    public void run() {
    startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), requestCode);
    }
   };
   // onClick already runs on the UI thread, so runOnUiThread runs the intent at once.
   runOnUiThread(runable);
   
  } else {
   
   beginUserInitiatedSignIn();
   
  }
 }
 };
 /**
  * Same pattern as the achievements listener, but it opens the leaderboard named by
  * R.string.leaderboard_sfida_classifiche.
  */
 private View.OnClickListener resultsListener = new View.OnClickListener() {
  
  public void onClick(View v) {
   if(isSignedIn()){
   // animo il pulsante
   resultsButton.setAnimation(buttonAnimation);
   
   try{
    if(musicOn == 1) clickSound.start();
   } catch(Exception e){}
   
   Runnable runable = new Runnable(){
    public void run() {
    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
  	      getString(R.string.leaderboard_sfida_classifiche)), requestCode);
    }
   };
   runOnUiThread(runable);
   
   } else {
   
    beginUserInitiatedSignIn();
   
   }
  }
 };

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  
  this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  prefs = PreferenceManager.getDefaultSharedPreferences(this);
  setContentView(R.layout.result);
  activity = this;
  showInterstitial = 0;
  setBackgroundImage(R.drawable.backgame, R.drawable.backgame);
  languageId = prefs.getInt("Language", 2);
  languageCode = prefs.getString("LanguageString", "en");
// Language id 3 is mapped to 2 and code "es" to "en" before the drawable names below are built
// from them.
languageId = languageId==3 ? 2 : languageId;
languageCode = languageCode.equals("es") ? "en" : languageCode;
// Any resultTotal other than 8, including a missing one that getInt reads as 0, asks Start for an
// interstitial.
if(getIntent().getExtras().getInt("resultTotal") != 8) showInterstitial = 1;
  font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
  musicOn = prefs.getInt("checkMusic", 1);
  musicVolume = prefs.getInt("checkMusicBack", 80);
  try{
     if(musicOn == 1){
      clickSound = MediaPlayer.create(Result.this, R.raw.click);
     }
    } catch(Exception e){}
  adView = new AdView(this);
     adView.setAdUnitId(bannerAdUnitId);
     adView.setAdSize(AdSize.SMART_BANNER);
     LinearLayout layout = (LinearLayout) findViewById(R.id.resultLayout);
     layout.addView(adView);
     AdRequest adRequestBanner = new AdRequest.Builder().build();
     adView.loadAd(adRequestBanner);
  // imposto gli achievements
     getGameHelper().setMaxAutoSignInAttempts(0);
  resultsButton = (Button)findViewById(R.id.btnResults);
  resultsButton.setTypeface(font);
  resultsButton.setOnClickListener(resultsListener);
  resetButton = (Button)findViewById(R.id.btnResultReset);
  resetButton.setTypeface(font);
  resetButton.setOnClickListener(resetListener);
  achievementsButton = (TextView)findViewById(R.id.btnAchievements);
  achievementsButton.setTypeface(font);
  achievementsButton.setOnClickListener(achievementsListener);
  // If loading fails, buttonAnimation stays null and the listeners later pass null to
  // setAnimation.
  try{
     buttonAnimation = AnimationUtils.loadAnimation(Result.this, R.anim.newquestionbutton);
  } catch(Exception e){}
  
  resultList = (ListView)findViewById(R.id.listviewResult);
  emptyView = (TextView) findViewById(R.id.txtResultEmpty);
  emptyView.setTypeface(font);
  ImageButton backButton = (ImageButton) findViewById(R.id.imgBack);
  backButton.setOnClickListener(backListener);
  
  // testo id risorse
  resetButton.setBackgroundResource(getResourceId("btnresetrank_" + languageCode, "drawable", getPackageName()));
  // The reset drawable is btnresetrank_ plus the language code; with language id 1 the results
  // button always uses btnprofile_en, so id 1 with code "it" still gives btnprofile_en.
  if(languageId==1){
   resultsButton.setBackgroundResource(getResourceId("btnprofile_en", "drawable", getPackageName()));
  } else {
   resultsButton.setBackgroundResource(getResourceId("btnprofile_" + languageCode, "drawable", getPackageName()));
  }
  ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

  player1Name = getIntent().getExtras().getString("gioc1");
  player2Name = getIntent().getExtras().getString("gioc2");
  score = getIntent().getExtras().getInt("score");
  
  resultCount = 0;
  // resultTotal 3 shows a single match outcome: score -2 gives one no-game row, 1 makes player one
  // the winner, 2 makes player two the winner, and any other value lists both as tied.
  if(getIntent().getExtras().getInt("resultTotal") == 3){

   // Each name comes from the saved preferences first and falls back to a string resource when
   // empty.
   String nome1 = prefs.getString("gioc1", "");
   if(nome1.equals("")) nome1 = getApplicationContext().getResources().getString(R.string.setting_name1);
   
   String nome2 = prefs.getString("gioc2", "");
   if(nome2.equals("")) nome2 = getApplicationContext().getResources().getString(R.string.setting_name2);

   int id = 0;
   
   // Names passed in the intent replace the stored ones, and the literal "null" counts as absent;
   // when they are used, the reset button is hidden.
   if(player1Name != null && !player1Name.equals("") && !player1Name.equals("null")){
    nome1 = player1Name;
    nome2 = player2Name;
    resetButton.setVisibility(View.GONE);
   }
   if(score == -2){
    id = 0;
    HashMap<String, String> temp = new HashMap<String, String>();
    // Row ids are 1-based with a trailing dot, so id 0 shows as "1. ".
    temp.put(idKey, (id+1)+". ");
    temp.put(playerKey, getString(R.string.result_game_no));
    temp.put(scoreKey, "");
    list.add(temp);
   } else if (score == 1){
    id = 0;
    HashMap<String, String> temp = new HashMap<String, String>();
    temp.put(idKey, (id+1)+". ");
    temp.put(playerKey, nome1);
    temp.put(scoreKey, getString(R.string.result_game_winner));
    list.add(temp);
    id = 1;
    temp = new HashMap<String, String>();
    temp.put(idKey, (id+1)+". ");
    temp.put(playerKey, nome2);
    temp.put(scoreKey, getString(R.string.result_game_loser));
    list.add(temp);
   } else if(score == 2){
    id = 0;
    HashMap<String, String> temp = new HashMap<String, String>();
    temp.put(idKey, (id+1)+". ");
    temp.put(playerKey, nome2);
    temp.put(scoreKey, getString(R.string.result_game_winner));
    list.add(temp);
    id = 1;
    temp = new HashMap<String, String>();
    temp.put(idKey, (id+1)+". ");
    temp.put(playerKey, nome1);
    temp.put(scoreKey, getString(R.string.result_game_loser));
    list.add(temp);
   } else {
    id = 0;
    HashMap<String, String> temp = new HashMap<String, String>();
    temp.put(idKey, (id+1)+". ");
    temp.put(playerKey, nome1);
    temp.put(scoreKey, getString(R.string.result_game_tie));
    list.add(temp);
    id = 1;
    temp = new HashMap<String, String>();
    temp.put(idKey, (id+1)+". ");
    temp.put(playerKey, nome2);
    temp.put(scoreKey, getString(R.string.result_game_tie));
    list.add(temp);
   }
   
  } else {
   
   // Any other resultTotal lists stored scores; the cursor and database are closed right after the
   // list is built because the adapter only needs the maps.
   isDbMode = true;
   scoreDb = new GameDatabase(this);
   openDatabase();
   scoreCursor = scoreDb.readScore();
   if(isDbMode){
    
    list = buildScoreList(scoreCursor); 
    
   }
   scoreCursor.close();
   scoreDb.close();
  }

  ScoreListAdapter adapter = new ScoreListAdapter(this, list);
  // An empty list shows emptyView in place of rows.
  resultList.setEmptyView(emptyView);
  resultList.setAdapter(adapter);
 
 }

 /**
  * Reads column 1 as the player name and column 2 as the score on every row, skips rows whose name
  * is "0", labels each kept row with its cursor position and then sorts with ScoreComparator; for
  * example, rows (A,5), (0,3), (B,7) keep labels "1. " and "3. " before sorting.
  */
 private ArrayList buildScoreList(Cursor cursor) {
  // creo l'hashtable del punteggio
  cursor.moveToFirst();
  int numIds = cursor.getCount();
  ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>(numIds);
  
  cursor.moveToFirst();
  String ids = "";
  
  for (int i = 0; i < numIds; i++) {
   HashMap<String, String> temp = new HashMap<String, String>();

   ids = String.valueOf(cursor.getString(1));
   String wan = String.valueOf(cursor.getInt(2));

   if(!(ids.equals("0"))){
    temp.put(idKey, (i+1)+". ");
    temp.put(playerKey, ids);
    temp.put(scoreKey, wan);
    list.add(temp);
   }
   cursor.moveToNext();
  }
  Collections.sort(list, new ScoreComparator());
  return list;
 }

 /**
  * Uses the second resource in landscape or orientation value 3 and the first otherwise; on
  * OutOfMemoryError it decodes again at one-eighth width and height. The window background is set
  * only if decoding returned a bitmap.
  */
 private void setBackgroundImage(int vertical, int orizzontal) {
  // Creazione dell'oggetto bitmap da assegnare all'oggetto Drawable di Background
  Bitmap backgroundImage = null;
  BitmapDrawable background = null;
  int orient = getResources().getConfiguration().orientation;
  // Cerco di colorare lo sfondo
  try{
   if(orient == Configuration.ORIENTATION_LANDSCAPE || orient == 3){
    backgroundImage = BitmapFactory.decodeResource(getResources(), orizzontal);
   } else {
    backgroundImage = BitmapFactory.decodeResource(getResources(), vertical);
   }
  } catch( OutOfMemoryError e){
   BitmapFactory.Options opts = new BitmapFactory.Options();
   opts.inSampleSize = 8;
   if(orient == Configuration.ORIENTATION_LANDSCAPE || orient == 3){
    backgroundImage = BitmapFactory.decodeResource(getResources(), orizzontal, opts);
   } else {
    backgroundImage = BitmapFactory.decodeResource(getResources(), vertical, opts);
   }
  }
  if (backgroundImage != null) {
   background = new BitmapDrawable(backgroundImage);
   this.getWindow().setBackgroundDrawable(background);
  }
}
 /**
  * Clears background callbacks on the view and every descendant, depth first, then empties each
  * group; any exception ends the walk silently.
  */
 private void recycleViews(View v) {
     try {
         if (v.getBackground() != null) v.getBackground().setCallback(null);
         if (v instanceof ViewGroup) {
             for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
                 View child = ((ViewGroup)v).getChildAt(i);
                 recycleViews(child);
             }
             ((ViewGroup)v).removeAllViews();
         }
     } catch (Exception e) {}
 }
 @Override
protected void onDestroy() {
     this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     // The ad and the click player are released first, and clickSound is set to null so the
     // released player is not used again.
     if (adView != null) {
         adView.destroy();
     }
     if (clickSound != null) {
         clickSound.release();
         clickSound = null;
     }
     super.onDestroy();
     recycleViews(findViewById(R.id.resultLayout));
     System.gc();
 }
 @Override
 public void onPause() {
     if (adView != null) {
         adView.pause();
     }
     super.onPause(); 
     // Controllo musica sottofondo attiva
     try{
      // musicPaused is reset to false on every resume, so the background music pauses each time
      // the screen leaves the foreground.
      if (musicPaused == false) BackgroundMusic.pause();
     } catch(Exception e){}
 }
 @Override
 public void onResume() {
     super.onResume();
     this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     if (adView != null) {
         adView.resume();
     }
     try{
      musicPaused = false;
      // The background music restarts on each resume, and errors are ignored.
      BackgroundMusic.start(this, 0);
     } catch(Exception e){}
 }
 /** Apre il database in scrittura. */
 final void openDatabase() {
  // Errors are only printed, so readScore still runs afterwards even if opening failed.
  try {
   // Recupero un riferimento al database.
   scoreDb.openToWrite();
  } catch (SQLException sqle) {
   sqle.printStackTrace();
  } catch (IOException ioe) {
   ioe.printStackTrace();
  }
 }

/**
 * Sign-in results need no handling here because each button checks isSignedIn when clicked.
 */
@Override
public void onSignInFailed() {
	
}
@Override
public void onSignInSucceeded() {}
/**
 * Mirrors backListener, so the system back key also returns to Start with the interstitial flag.
 */
@Override
public void onBackPressed() {
 try{
  if(musicOn == 1) clickSound.start();
 } catch(Exception e){}
 Intent intent = new Intent(Result.this, Start.class);
 intent.putExtra("showinterstitial", showInterstitial);
 Result.this.startActivity(intent);
 finish();
}
}
