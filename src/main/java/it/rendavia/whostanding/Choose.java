/*
 * Builds a screen of ten player buttons from round state handed over in the launching Intent's
 * extras: which players are still up, score, level, the current player number, an icon list and
 * question data. onCreate fills each button with an icon, draws players whose state is false as
 * down and finally plays loseAnimation on the current player's button. Unless that animation step
 * throws, a ChooseResetTimer is then started. Taps on any player button go to one shared
 * ChooseItemListener, and the back image goes to a ChooseStartListener, both built with this
 * activity. The lifecycle methods keep the screen awake, forward to the banner ad and background
 * music, and free the click sound and views on destroy.
 */
package it.rendavia.whostanding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.Random;

public class Choose extends BaseGameActivity
{
  /**
   * Both listeners are built in field initializers with this activity, before onCreate runs; the
   * single item listener is shared by all ten player buttons.
   */
  private View.OnClickListener backClickListener = new ChooseStartListener(this);
  private View.OnClickListener playerClickListener = new ChooseItemListener(this);
  /**
   * Assigned only in animateCurrentButton, after the animation switch has finished without an
   * exception.
   */
  CountDownTimer countDownTimer;
  /**
   * Package-private like the other non-private fields, so classes in this package can read the
   * round state held here; filled from the Intent in onCreate.
   */
  ArrayList databaseQuestions;
  ArrayList databaseScores;
  int levelPresent;
  private AdView adView;
  private ImageView backButton;
  int countCorrectAnswer;
  MediaPlayer clickSound;
  private String languageCode;
  private int language;
  int musicEnabled;
  private int musicVolume;
  private boolean paused;
  /**
   * Icon numbers for the ten player slots, index 0 for player 1; it comes from the Intent and, if
   * it holds fewer than two entries, is topped up with random picks in onCreate.
   */
  ArrayList playerIcons;
  ImageView player10Button;
  private TextView player1NameText;
  ImageView player1Button;
  ImageView player2Button;
  ImageView player3Button;
  ImageView player4Button;
  ImageView player5Button;
  ImageView player6Button;
  ImageView player7Button;
  ImageView player8Button;
  ImageView player9Button;
  int playerCount;
  private int playerLife;
  private SharedPreferences preferences;
  int tourneyType;
  private String supportEmail = "developer@example.com";
  private String storeUrl = "http://play.google.com/store/apps/details?id=it.rendavia.whostanding";
  private Typeface typeface;
  /**
   * A false value draws that player as down in onCreate unless it is the current player numPlayer;
   * a missing extra also reads as false.
   */
  boolean statePlayer10;
  boolean statePlayer1;
  boolean statePlayer2;
  boolean statePlayer3;
  boolean statePlayer4;
  boolean statePlayer5;
  boolean statePlayer6;
  boolean statePlayer7;
  boolean statePlayer8;
  boolean statePlayer9;
  private TextView scoreText;
  Animation newQuestionAnimation;
  private Animation loseAnimation;
  int score;
  /**
   * The current player, 1 to 10, choosing which button animateCurrentButton animates; any other
   * value matches no case there.
   */
  int numPlayer;
  private ImageView selectedPlayerImage;
  
  private int getDrawableId(Context context, String fileName)
  {
    // Looks the drawable up by name in this app's package at run time, e.g. fileName "l3" finds
    // drawable/l3; Android returns 0 when no such resource exists.
    return context.getResources().getIdentifier("drawable/" + fileName, null, context.getPackageName());
  }
  
  private void setBackgroundForOrientation(int portraitDrawable, int landscapeDrawable)
  {
    // Configuration orientation 2 is landscape and 3 the deprecated square value; both take the
    // landscape image, anything else the portrait one.
    int orientation = getResources().getConfiguration().orientation;
    Bitmap image = null;
    try {
      if ((orientation == 2) || (orientation == 3)) {
        image = BitmapFactory.decodeResource(getResources(), landscapeDrawable);
      } else {
        image = BitmapFactory.decodeResource(getResources(), portraitDrawable);
      }
    } catch (OutOfMemoryError e) {
      // Retry with a downsampled bitmap
      BitmapFactory.Options options = new BitmapFactory.Options();
      // A sample size of 8 keeps every eighth pixel in each direction, so a 1080x1920 image comes
      // back as 135x240, one sixty-fourth of the memory; an OutOfMemoryError on this retry is not
      // caught here.
      options.inSampleSize = 8;
      if ((orientation == 2) || (orientation == 3)) {
        image = BitmapFactory.decodeResource(getResources(), landscapeDrawable, options);
      } else {
        image = BitmapFactory.decodeResource(getResources(), portraitDrawable, options);
      }
    }
    
    // image is null only when decoding returned null, and then the window background is left as it
    // was.
    if (image != null)
    {
      BitmapDrawable bitmapDrawable = new BitmapDrawable(image);
      getWindow().setBackgroundDrawable(bitmapDrawable);
    }
  }
  
  /**
   * Walks a view tree depth-first, detaching each background drawable from its view and then
   * emptying every ViewGroup.
   */
  private void recycleViewTree(View view) {
    try {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }
      
      // Children are visited before removeAllViews, because after removal getChildCount is zero
      // and nothing below would be reached; any exception, including the one a null view raises,
      // is swallowed, so this never throws.
      if ((view instanceof ViewGroup)) {
        for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
          recycleViewTree(((ViewGroup)view).getChildAt(i));
        }
        ((ViewGroup)view).removeAllViews();
      }
    } catch (Exception e) {}
  }
  
  /**
   * Called once, at the end of onCreate; the two try blocks run in sequence, and the first one's
   * catch returns before the second is reached.
   */
  private void animateCurrentButton()
  {
    try {
      // Only the button whose number equals numPlayer gets loseAnimation; a numPlayer outside 1 to
      // 10 matches no case, raises nothing, and the timer below still starts.
      switch (this.numPlayer)
      {
      case 1: 
        this.player1Button.setAnimation(this.loseAnimation);
        this.player1Button.startAnimation(this.loseAnimation);
        break;
      case 2: 
        this.player2Button.setAnimation(this.loseAnimation);
        this.player2Button.startAnimation(this.loseAnimation);
        break;
      case 3: 
        this.player3Button.setAnimation(this.loseAnimation);
        this.player3Button.startAnimation(this.loseAnimation);
        break;
      case 4: 
        this.player4Button.setAnimation(this.loseAnimation);
        this.player4Button.startAnimation(this.loseAnimation);
        break;
      case 5: 
        this.player5Button.setAnimation(this.loseAnimation);
        this.player5Button.startAnimation(this.loseAnimation);
        break;
      case 6: 
        this.player6Button.setAnimation(this.loseAnimation);
        this.player6Button.startAnimation(this.loseAnimation);
        break;
      case 7: 
        this.player7Button.setAnimation(this.loseAnimation);
        this.player7Button.startAnimation(this.loseAnimation);
        break;
      case 8: 
        this.player8Button.setAnimation(this.loseAnimation);
        this.player8Button.startAnimation(this.loseAnimation);
        break;
      case 9: 
        this.player9Button.setAnimation(this.loseAnimation);
        this.player9Button.startAnimation(this.loseAnimation);
        break;
      case 10: 
        this.player10Button.setAnimation(this.loseAnimation);
        this.player10Button.startAnimation(this.loseAnimation);
      }
    }
    catch (Exception e)
    {
      // Without the animation, show the player as down and skip the timer
      switch (this.numPlayer)
      {
      case 1: 
        this.player1Button.setImageResource(R.drawable.down1);
        return;
      case 2: 
        this.player2Button.setImageResource(R.drawable.down2);
        return;
      case 3: 
        this.player3Button.setImageResource(R.drawable.down3);
        return;
      case 4: 
        this.player4Button.setImageResource(R.drawable.down4);
        return;
      case 5: 
        this.player5Button.setImageResource(R.drawable.down5);
        return;
      case 6: 
        this.player6Button.setImageResource(R.drawable.down6);
        return;
      case 7: 
        this.player7Button.setImageResource(R.drawable.down7);
        return;
      case 8: 
        this.player8Button.setImageResource(R.drawable.down8);
        return;
      case 9: 
        this.player9Button.setImageResource(R.drawable.down9);
        return;
      case 10: 
        this.player10Button.setImageResource(R.drawable.down10);
        return;
      default:
        return;
      }
    }
    
    // Reached only when the switch above ended normally: a ChooseResetTimer running 2000 ms with
    // 1000 ms ticks is built with this activity and started, and any error here is ignored.
    try
    {
      this.countDownTimer = new ChooseResetTimer(this, 2000L, 1000L);
      this.countDownTimer.start();
    }
    catch (Exception e) {}
  }
  
  public void onBackPressed()
  {
    // Back always goes to Start through a new Intent and finishes this activity, so it does not
    // stay on the back stack.
    Intent gamesIntent = new Intent(this, Start.class);
    startActivity(gamesIntent);
    finish();
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Keeps the display on while this screen is shown; onStop and onDestroy clear the flag and
    // onResume sets it again.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.choose);
    
    // The click sound is created only when checkMusic equals 1, which is also the default for an
    // absent key; checkMusicBack defaults to 80.
    this.musicEnabled = this.preferences.getInt("checkMusic", 1);
    this.musicVolume = this.preferences.getInt("checkMusicBack", 80);
    // Both arguments name the same drawable, so the orientation check inside makes no difference
    // to this call.
    setBackgroundForOrientation(R.drawable.backgame, R.drawable.backgame);
    
    try
    {
      if (this.musicEnabled == 1)
        this.clickSound = MediaPlayer.create(this, R.raw.click);
    }
    catch (Exception e) {}
    // Zero attempts keeps the game helper from signing in automatically on this screen.
    getGameHelper().setMaxAutoSignInAttempts(0);
    
    this.language = this.preferences.getInt("Language", 2);
    this.languageCode = this.preferences.getString("LanguageString", "en");
    // Language value 3 falls back to 2 and code "es" to "en"; other values pass through unchanged.
    if (this.language == 3) this.language = 2;
    if (this.languageCode.equals("es")) this.languageCode = "en";
    
    // getExtras() must be non-null or this line throws; absent boolean keys read as false and
    // absent int keys as 0, so a missing statePlayerN shows that player as down.
    this.statePlayer1 = getIntent().getExtras().getBoolean("statePlayer1");
    this.statePlayer2 = getIntent().getExtras().getBoolean("statePlayer2");
    this.statePlayer3 = getIntent().getExtras().getBoolean("statePlayer3");
    this.statePlayer4 = getIntent().getExtras().getBoolean("statePlayer4");
    this.statePlayer5 = getIntent().getExtras().getBoolean("statePlayer5");
    this.statePlayer6 = getIntent().getExtras().getBoolean("statePlayer6");
    this.statePlayer7 = getIntent().getExtras().getBoolean("statePlayer7");
    this.statePlayer8 = getIntent().getExtras().getBoolean("statePlayer8");
    this.statePlayer9 = getIntent().getExtras().getBoolean("statePlayer9");
    this.statePlayer10 = getIntent().getExtras().getBoolean("statePlayer10");
    this.levelPresent = getIntent().getExtras().getInt("levelPresent");
    this.score = getIntent().getExtras().getInt("score");
    this.playerCount = getIntent().getExtras().getInt("countPlayer");
    this.numPlayer = getIntent().getExtras().getInt("numPlayer");
    this.playerLife = getIntent().getExtras().getInt("playerLife");
    this.tourneyType = getIntent().getExtras().getInt("typeTourney");
    this.countCorrectAnswer = getIntent().getExtras().getInt("countCorrectAnswer");
    // A missing iconPlayers list leaves playerIcons null, and the size check below then throws a
    // NullPointerException.
    this.playerIcons = getIntent().getExtras().getIntegerArrayList("iconPlayers");
    this.databaseQuestions = getIntent().getExtras().getIntegerArrayList("databaseQuestions");
    this.databaseScores = getIntent().getExtras().getIntegerArrayList("databaseScores");
    
    // The banner is added to the chooseScreen layout in code and loaded at once; onPause, onResume
    // and onDestroy forward to it.
    this.adView = new AdView(this);
    this.adView.setAdUnitId(GameUtils.AD_UNIT_ID);
    this.adView.setAdSize(AdSize.SMART_BANNER);
    LinearLayout chooseScreen = (LinearLayout)findViewById(R.id.chooseScreen);
    chooseScreen.addView(this.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    this.adView.loadAd(adRequest);
    
    try {
      this.loseAnimation = AnimationUtils.loadAnimation(this, R.anim.lose);
    } catch (Exception e) {}
    // One typeface is shared by the score text and the player-name text.
    this.typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
    this.player1Button = ((ImageView)findViewById(R.id.btnPlayer1));
    this.player1Button.setOnClickListener(this.playerClickListener);
    this.player2Button = ((ImageView)findViewById(R.id.btnPlayer2));
    this.player2Button.setOnClickListener(this.playerClickListener);
    this.player3Button = ((ImageView)findViewById(R.id.btnPlayer3));
    this.player3Button.setOnClickListener(this.playerClickListener);
    this.player4Button = ((ImageView)findViewById(R.id.btnPlayer4));
    this.player4Button.setOnClickListener(this.playerClickListener);
    this.player5Button = ((ImageView)findViewById(R.id.btnPlayer5));
    this.player5Button.setOnClickListener(this.playerClickListener);
    this.player6Button = ((ImageView)findViewById(R.id.btnPlayer6));
    this.player6Button.setOnClickListener(this.playerClickListener);
    this.player7Button = ((ImageView)findViewById(R.id.btnPlayer7));
    this.player7Button.setOnClickListener(this.playerClickListener);
    this.player8Button = ((ImageView)findViewById(R.id.btnPlayer8));
    this.player8Button.setOnClickListener(this.playerClickListener);
    this.player9Button = ((ImageView)findViewById(R.id.btnPlayer9));
    this.player9Button.setOnClickListener(this.playerClickListener);
    this.player10Button = ((ImageView)findViewById(R.id.btnPlayer10));
    this.player10Button.setOnClickListener(this.playerClickListener);
    this.selectedPlayerImage = ((ImageView)findViewById(R.id.btnPlayer));
    this.backButton = ((ImageView)findViewById(R.id.imgBack));
    this.backButton.setOnClickListener(this.backClickListener);
    this.scoreText = ((TextView)findViewById(R.id.txtScore));
    this.scoreText.setTypeface(this.typeface);
    String scoreWithdraw = GameUtils.FormatScore(this.score, getApplicationContext().getResources().getString(R.string.play_valute));
    this.scoreText.setText(scoreWithdraw);
    this.player1NameText = ((TextView)findViewById(R.id.txtPlayer1));
    this.player1NameText.setTypeface(this.typeface);
    
    // An empty or absent gioc1 preference falls back to the setting_name1 string.
    String player1Name = this.preferences.getString("gioc1", "");
    if (player1Name.equals("")) player1Name = getResources().getString(R.string.setting_name1);
    this.player1NameText.setText(player1Name);
    
    Random randomGenerator = new Random();
    // Random icon numbers run from 1 to playerSlotHeight / 2; with a value of 40 that is 1 to 20,
    // since nextInt(20) yields 0 to 19 and one is added.
    int playerMaxNum = GameUtils.playerSlotHeight / 2;
    int playerCasualNum = 0;
    int userSelectedPlayer = this.preferences.getInt("imgPlayerPrincipal", 0);
    
    // Pick distinct random icons for the opponents, avoiding the user's own
    if (this.playerIcons.size() < 2)
    {
      // The first candidate is drawn before the loop; each of the eleven passes redraws until the
      // number is neither in the list nor the user's own, then appends it, so an empty list grows
      // to eleven distinct icons and a one-entry list to twelve.
      playerCasualNum = randomGenerator.nextInt(playerMaxNum) + 1;
      for (int i = 1; i < 12; i++) {
        while ((this.playerIcons.contains(Integer.valueOf(playerCasualNum))) || (playerCasualNum == userSelectedPlayer)) playerCasualNum = randomGenerator.nextInt(playerMaxNum) + 1; this.playerIcons.add(Integer.valueOf(playerCasualNum));
      }
    }
    try
    {
      this.newQuestionAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
    } catch (Exception e) {}
    // Slots 1 and 7 to 10 use the "l" drawable prefix, slots 2 to 6 the "d" prefix; each reads
    // playerIcons at its slot number minus one, so the list needs at least ten entries.
    this.player1Button.setImageResource(getDrawableId(this, "l" + this.playerIcons.get(0)));
    this.player2Button.setImageResource(getDrawableId(this, "d" + this.playerIcons.get(1)));
    this.player3Button.setImageResource(getDrawableId(this, "d" + this.playerIcons.get(2)));
    this.player4Button.setImageResource(getDrawableId(this, "d" + this.playerIcons.get(3)));
    this.player5Button.setImageResource(getDrawableId(this, "d" + this.playerIcons.get(4)));
    this.player6Button.setImageResource(getDrawableId(this, "d" + this.playerIcons.get(5)));
    this.player7Button.setImageResource(getDrawableId(this, "l" + this.playerIcons.get(6)));
    this.player8Button.setImageResource(getDrawableId(this, "l" + this.playerIcons.get(7)));
    this.player9Button.setImageResource(getDrawableId(this, "l" + this.playerIcons.get(8)));
    this.player10Button.setImageResource(getDrawableId(this, "l" + this.playerIcons.get(9)));
    
    // A stored imgPlayerPrincipal of 0 keeps the layout's own image. Values below playerSlotWidth
    // map to "l" plus the value; larger ones subtract playerSlotWidth - 1, e.g. with
    // playerSlotWidth 30 the value 32 gives "d3".
    if (userSelectedPlayer > 0)
      if (userSelectedPlayer < GameUtils.playerSlotWidth) this.selectedPlayerImage.setImageResource(getDrawableId(this, "l" + userSelectedPlayer)); else {
        this.selectedPlayerImage.setImageResource(getDrawableId(this, "d" + (userSelectedPlayer - (GameUtils.playerSlotWidth - 1))));
      }
    
    // Players whose state is false are drawn down, except the current numPlayer, whose button
    // keeps its icon so animateCurrentButton can animate it.
    if ((!this.statePlayer1) && (this.numPlayer != 1)) this.player1Button.setImageResource(R.drawable.down1);
    if ((!this.statePlayer2) && (this.numPlayer != 2)) this.player2Button.setImageResource(R.drawable.down2);
    if ((!this.statePlayer3) && (this.numPlayer != 3)) this.player3Button.setImageResource(R.drawable.down3);
    if ((!this.statePlayer4) && (this.numPlayer != 4)) this.player4Button.setImageResource(R.drawable.down4);
    if ((!this.statePlayer5) && (this.numPlayer != 5)) this.player5Button.setImageResource(R.drawable.down5);
    if ((!this.statePlayer6) && (this.numPlayer != 6)) this.player6Button.setImageResource(R.drawable.down6);
    if ((!this.statePlayer7) && (this.numPlayer != 7)) this.player7Button.setImageResource(R.drawable.down7);
    if ((!this.statePlayer8) && (this.numPlayer != 8)) this.player8Button.setImageResource(R.drawable.down8);
    if ((!this.statePlayer9) && (this.numPlayer != 9)) this.player9Button.setImageResource(R.drawable.down9);
    if ((!this.statePlayer10) && (this.numPlayer != 10)) this.player10Button.setImageResource(R.drawable.down10);
    
    // Runs last, after every image is set, so the down image from a failed animation is not
    // overwritten by the steps above.
    animateCurrentButton();
  }
  
  protected void onDestroy()
  {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (this.adView != null) this.adView.destroy();
    // The click sound is set to null after release so nothing later in this class can touch the
    // released player.
    if (this.clickSound != null) {
      this.clickSound.release();
      this.clickSound = null;
    }
    super.onDestroy();
    // Runs after super.onDestroy; recycleViewTree also copes with a null result from findViewById,
    // since it swallows every exception.
    recycleViewTree(findViewById(R.id.chooseScreen));
    System.gc();
  }
  
  public void onPause() {
    if (this.adView != null) this.adView.pause();
    super.onPause();
    try {
      // paused is only ever assigned false in this class, in onResume, so the music is paused here
      // on each pause; exceptions from BackgroundMusic are ignored.
      if (!this.paused) {
        BackgroundMusic.pause();
      }
    }
    catch (Exception e) {}
  }
  
  public void onResume() {
    super.onResume();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (this.adView != null) this.adView.resume();
    this.paused = false;
    try {
      // Background music is started with this activity on every resume, including the first one
      // after onCreate.
      BackgroundMusic.start(this, 1);
    }
    catch (Exception e) {}
  }
  
  /**
   * Sign-in results need no handling here, since automatic sign-in is switched off in onCreate.
   */
  public void onSignInFailed() {}
  
  public void onSignInSucceeded() {}
  
  public void onStop() {
    // Clears keep-screen-on once the screen is no longer visible; onResume sets it again on
    // return.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onStop();
  }
}
