/*
 * Runs the app's start screen: onCreate picks the UI language from a stored choice or the device
 * locale and applies it before inflating the layout. It then updates the rate-prompt counters,
 * rebuilds the bundled database when the version code rises, loads ads, wires the menu buttons to
 * listener objects and shows today's win and loss totals. SharedPreferences hold the shared state:
 * language, player image, lives, music, EULA, rating and sign-in opt-out keys, mostly written
 * through the one editor field. Game-service callbacks decide what follows: a failed sign-in may
 * open an EULA or sign-in dialog, while a received or pending invitation starts PlayInternet and
 * finishes this activity.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Start extends BaseGameActivity implements
OnInvitationReceivedListener {

	/**
	 * Fallback for the "life" preference when it has never been stored; onCreate copies the result
	 * into lives.
	 */
	private int defaultLives = 3;

	private AdView adView;
	/**
	 * Ad unit id used only by the interstitial; the banner in onCreate takes GameUtils.AD_UNIT_ID
	 * instead.
	 */
	private String adUnitId = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Created only when the launching intent carries showinterstitial == 1, otherwise it stays
	 * null.
	 */
	InterstitialAd interstitialAd;

	boolean matchStarted;// partita iniziata
	boolean roundStarted;// round iniziato
	boolean answerLocked;//blocca la risposta
	boolean hintUsed;// marcatore aiuto 50;50
	boolean timerRunning;//timer avviato
	boolean scoreSaved;//salva punteggio in statistiche 
	boolean gameOver;//fine tempo 
	boolean soundPlaying;//sound playing
	boolean registered;
	boolean onlineMode;//modalita on line


	private String languageCode;
	private int languageId;
	/**
	 * Raw lists created in onCreate with room for 5000 entries each, so early additions do not
	 * trigger resizing.
	 */
	ArrayList questionsList; // lista di domande
	ArrayList answersList;// lista di risposte
	ArrayList resultsList;// lista risultati

	int questionIndex;

	int lives;// vite

	/**
	 * wins & loses
	 */
	private int winCount, loseCount;
	private TextView winsLabel, losesLabel;

	/**
	 * preference
	 */
	SharedPreferences preferences;

	/**
	 * invitation
	 */
	private String invitationId = null;

	/**
	 * typface
	 */
	private Typeface typeface;

	/**
	 * sounds
	 */
	MediaPlayer clickSound;

	/**
	 * preferences editor
	 */
	SharedPreferences.Editor editor;


	String storeUrl = "http://play.google.com/store/apps/details?id=it.rendavia.whostanding"; 


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



		/*
		 * select language
		 */
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Obtained once here and reused, so values put by updateRatePrompt and the dialogs are
		// committed through this same editor.
		editor = preferences.edit();


		languageId = 2;
		languageCode = "en";

		String language = Locale.getDefault().getLanguage();

		// getting the selected language
		int languageSelection = preferences.getInt("Language", 4);

		if (languageSelection == 4) {
			// we check for an italian locale
			if (language.contains("it")) {
				language = "it";
				languageCode = "it";
				languageId = 1;
				editor.putInt("Language", 1);
				editor.commit();
			} else
				// display the app in english
			{
				language = "en";
				languageCode = "en";
				languageId = 2;
				editor.putInt("Language", 2);
				editor.commit();
			}// end if
		} else {
			if (languageSelection == 1) {
				language = "it";
				languageCode = "it";
				languageId = 1;
			}// second is italian

			else {
				language = "en";
				languageCode = "en";
				languageId = 2;
			}// end if

		}

		// change and save selected language
		SharedPreferences.Editor languageEditor = preferences.edit();
		languageEditor.putInt("Language", languageId);
		languageEditor.putString("LanguageString", languageCode);
		languageEditor.commit();

		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Overwrites the resource configuration with a fresh Configuration carrying only the
		// locale, so later resource lookups in this activity resolve for that language.
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());

		setContentView(R.layout.start);

		//Ratemyapp
		updateRatePrompt();


		//autoupgrade in-app
		checkUpgrade();


		//change background
		setWindowBackground(R.drawable.background,R.drawable.backgroundland);


		//count question
		questionIndex=0;

		/*ad*/
		// Create the adView
		adView = new AdView(this);
		adView.setAdUnitId(GameUtils.AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.startScreen);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);


		// Limits the game helper's automatic sign-in attempts to zero before any sign-in can
		// start.
		getGameHelper().setMaxAutoSignInAttempts(0);

		try {
			Bundle temp = getIntent().getExtras();
			if (temp != null)
			{   	
				// getInt returns 0 when the extra is missing, so only an explicit 1 builds and
				// loads the interstitial; any exception in this block is ignored.
				if (temp.getInt("showinterstitial") == 1) {

					interstitialAd = new InterstitialAd(this);
					interstitialAd.setAdUnitId(adUnitId);
					// Create ad request.
					AdRequest adRequesticin = new AdRequest.Builder().build();
					// Begin loading your interstitial.
					interstitialAd.loadAd(adRequesticin);
					interstitialAd.setAdListener(new InterstitialAdListener(this));
				}
			}
		}catch (Exception e) {
		}

		/**
		 * typeface
		 */
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/font.ttf");

		// array lists with an initial capacity
		questionsList = new ArrayList(5000);
		answersList = new ArrayList(5000);
		resultsList = new ArrayList(5000);
		// Load the animations

		try {
			// Animations are loaded before the buttons below start them; if loading fails the
			// fields stay null and the later startAnimation block throws into its own empty catch.
			fromLeftAnimation = AnimationUtils.loadAnimation(Start.this,
					R.anim.fromleft);
			fromRightAnimation = AnimationUtils.loadAnimation(Start.this,
					R.anim.fromright);
			fadeAnimation = AnimationUtils.loadAnimation(Start.this,
					R.anim.fade);
		} catch (Exception e) {
		}

		// Views
		statisticsLayout = (LinearLayout) findViewById(R.id.linearStatistics);
		statisticsLayout.setOnClickListener(statisticsClickListener);
		playButton = (Button) findViewById(R.id.btnPlay);
		playButton.setTypeface(typeface);
		playButton.setOnClickListener(playClickListener);
		playTwoButton = (Button) findViewById(R.id.btnPlayTwo);
		playTwoButton.setTypeface(typeface);
		playTwoButton.setOnClickListener(playTwoClickListener);
		onlineButton = (Button) findViewById(R.id.btnPlayInternet);
		onlineButton.setTypeface(typeface);
		onlineButton.setOnClickListener(onlineClickListener);
		tourneyButton = (Button) findViewById(R.id.btnTourney);
		tourneyButton.setTypeface(typeface);
		tourneyButton.setOnClickListener(tourneyClickListener);
		resultButton = (ImageButton) findViewById(R.id.imgResult);
		resultButton.setOnClickListener(resultClickListener);
		settingsButton = (ImageButton) findViewById(R.id.imgSettings);
		settingsButton.setOnClickListener(settingsClickListener);
		soundButton = (ImageButton) findViewById(R.id.btnSoundManage);
		soundButton.setOnClickListener(soundClickListener);
		helpButton = (ImageButton) findViewById(R.id.btnHelpMain);
		helpButton.setOnClickListener(helpClickListener);
		// wins - loses
		loadStatistics();
		winsLabel = (TextView) findViewById(R.id.txtMatchWin);
		winsLabel.setTypeface(typeface);
		winsLabel.setText(String.valueOf(winCount));
		losesLabel = (TextView) findViewById(R.id.txtMatchLose);
		losesLabel.setTypeface(typeface);
		losesLabel.setText(String.valueOf(loseCount));
		// name
		playerNameView = (TextView) findViewById(R.id.txtNamePlayer);
		playerNameView.setTypeface(typeface);
		playerImage = (ImageView) findViewById(R.id.imgPlayer);

		try {

			playButton.startAnimation(fromLeftAnimation);
			playTwoButton.startAnimation(fromRightAnimation);
			onlineButton.startAnimation(fromLeftAnimation);
			tourneyButton.startAnimation(fromRightAnimation);
			resultButton.startAnimation(fadeAnimation);
			settingsButton.startAnimation(fadeAnimation);
			soundButton.startAnimation(fadeAnimation);
			helpButton.startAnimation(fadeAnimation);

		} catch (Exception e) {
		}

		try {
			newQuestionAnimation = AnimationUtils.loadAnimation(Start.this,
					R.anim.newquestionbutton);
		} catch (Exception e) {
		}

		// Button backgrounds are looked up by name built from the language code; getResourceId
		// yields 0 when no drawable matches, which leaves the button with no background.
		if(language.contains("en"))	{
			playButton.setBackgroundResource(getResourceId("btnsingle_"+languageCode, "drawable", getPackageName()));
			playTwoButton.setBackgroundResource(getResourceId("btnmulti_"+languageCode, "drawable", getPackageName()));
			onlineButton.setBackgroundResource(getResourceId("btnonline_"+languageCode, "drawable", getPackageName()));
			tourneyButton.setBackgroundResource(getResourceId("btntorneo_"+languageCode, "drawable", getPackageName()));

		}

		if(language.contains("it"))	{
			playButton.setBackgroundResource(getResourceId("btnsingle_en", "drawable", getPackageName()));
			playTwoButton.setBackgroundResource(getResourceId("btnmulti_en", "drawable", getPackageName()));
			onlineButton.setBackgroundResource(getResourceId("btnonline_"+languageCode, "drawable", getPackageName()));
			tourneyButton.setBackgroundResource(getResourceId("btntorneo_es", "drawable", getPackageName()));

		}


		/**
		 * image
		 */
		int imgPrincipale = preferences.getInt("imgPlayerPrincipal", 0);
		// 0 means no avatar stored yet; a random index from 1 to GameUtils.playerSlotHeight
		// inclusive is chosen once and saved, so the same image shows on later launches.
		if (imgPrincipale == 0) {
			Random r;
			r = new Random();
			imgPrincipale = r.nextInt(GameUtils.playerSlotHeight) + 1;
			editor.putInt("imgPlayerPrincipal", imgPrincipale);
			editor.commit();

		}

		// 1 means music on and is the default; any other value shows the disabled sound icon.
		musicOn = preferences.getInt("checkMusic", 1);
		musicVolume = preferences.getInt("checkMusicBack", 80);

		if (musicOn == 1)
			soundButton.setImageResource(R.drawable.sound);
		else
			soundButton.setImageResource(R.drawable.sound_disabled);

		try {
			clickSound = MediaPlayer.create(Start.this, R.raw.click);
		} catch (Exception e) {
		}
		// lives
		lives = preferences.getInt("life", defaultLives);
		// Counters start at the first round with no answers, and every state flag is set true.
		wrongCount = 0;
		roundNumber = 1;
		correctCount = 0;
		matchStarted =true;
		roundStarted = true;
		answerLocked = true;
		hintUsed = true;
		timerRunning = true;
		scoreSaved = true;
		gameOver = true;
		soundPlaying = true;
		registered = true;
		onlineMode = true;

		/**
		 * image and name player
		 */
		imgPrincipale = preferences.getInt("imgPlayerPrincipal", 0);
		// Indexes below GameUtils.playerSlotWidth use the "l" drawables; the rest are shifted into
		// the "d" set, so an index equal to playerSlotWidth + 2 loads "d3".
		if (imgPrincipale > 0) {
			if (imgPrincipale < GameUtils.playerSlotWidth)
				playerImage.setImageResource(getDrawableId(this, "l"
						+ imgPrincipale));
			else
				playerImage.setImageResource(getDrawableId(this, "d"
						+ (imgPrincipale - (GameUtils.playerSlotWidth -1))));
		}


		String txtNamePlayer1 = preferences.getString("gioc1", "");
		// An empty stored name falls back to the localized default name string.
		if (txtNamePlayer1.equals(""))
			txtNamePlayer1 = getResources().getString(
					R.string.setting_name1);
		playerNameView.setText(txtNamePlayer1);


	}// fine on create




	@Override
	protected void onDestroy()
	{
		// Releases the ad, then the click sound, nulling it so nothing later uses a released
		// player; any error in releaseViews is swallowed inside it.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		if (clickSound != null) {
			clickSound.release();
			clickSound = null;
		}
		super.onDestroy();


		releaseViews(this.findViewById(R.id.startScreen));

		System.gc();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		try
		{
			// Music is paused only if not already marked paused; onResume clears the mark and
			// restarts BackgroundMusic, and any exception from either call is ignored.
			if(!musicPaused)
			{ BackgroundMusic.pause();  }

		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The keep-screen-on flag is added again here because onStop clears it whenever the screen
		// leaves the foreground.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (adView != null) {
			adView.resume();
		}
		try
		{
			musicPaused = false;
			BackgroundMusic.start(Start.this, 0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	/**
	 * checking if there is network available (or if it is activated)
	 * 
	 * @param context
	 * @return true if it's available
	 */
	private boolean isNetworkAvailable(Context context) {
		boolean netAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			netAvailable = connectivityManager.getActiveNetworkInfo() != null;
		} catch (Exception e) {
		}
		return netAvailable;
	}

	/**
	 * get today's wins & loses
	 */
	private void loadStatistics() {
		try {
			GameDatabase gameDb = new GameDatabase(this);
			try {
				// An open failure is only printed; the reads that follow then fail into the outer
				// catch, leaving the counts at their previous values.
				gameDb.openToWrite();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Date d = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DATE);
			int year = cal.get(Calendar.YEAR);

			winCount = gameDb.readStatistics(day, month, year, 0, 1);
			winCount += gameDb.readStatistics(day, month, year, 1, 1);
			loseCount = gameDb.readStatistics(day, month, year, 0, 2);
			loseCount += gameDb.readStatistics(day, month, year, 1, 2);
			gameDb.close();
		} catch (Exception e) {
		}

	}

	/**
	 * overwrite the database when the installed version is newer than the saved one
	 * 
	 * @return true if the database was overwritten
	 */
	private boolean checkUpgrade() {
		boolean upgraded = false;
		SharedPreferences upgradePrefs = getSharedPreferences("upgrade", MODE_PRIVATE);
		int savedVersion = upgradePrefs.getInt("version", 0);
		int versionCode;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Without package info nothing is stored or overwritten and false is returned.
			return upgraded;
		}
		if (versionCode > savedVersion) {
			GameDatabase gameDb = new GameDatabase(this);
			try {
				gameDb.overwriteDB();
			} catch (SQLException | IOException e) {
			}
			gameDb.close();
			upgradePrefs.edit().putInt("version", versionCode).commit();
			upgraded = true;
		} else {
			// Also stores a lower versionCode, so after a downgrade the next upgrade compares
			// against that lower value.
			upgradePrefs.edit().putInt("version", versionCode).commit();
		}
		return upgraded;
	}

	/**
	 * game sounds
	 */
	int musicOn;//when music is on
	/**
	 * music paused
	 */
	private boolean musicPaused;
	// volume
	private int musicVolume;

	private Button playButton, playTwoButton, onlineButton, tourneyButton;

	private ImageButton resultButton, settingsButton, helpButton;
	ImageButton soundButton;

	/**
	 * Listener fields are initialized with this activity before onCreate runs, so any of them that
	 * read views must do so at click time, not in their constructors.
	 */
	private View.OnClickListener soundClickListener = new StartSoundToggleListener(Start.this);

	private View.OnClickListener tourneyClickListener = new TourneyModeListener(this);
	private View.OnClickListener onlineClickListener = new PlayInternetListener(this);
	// statistics button
	private LinearLayout statisticsLayout;
	private View.OnClickListener statisticsClickListener = new StatisticsOpenListener(this);

	private View.OnClickListener helpClickListener = new HelpDialogListener(this);

	private Animation fromLeftAnimation, fromRightAnimation, fadeAnimation;
	Animation newQuestionAnimation;

	private View.OnClickListener playClickListener = new ChooseNameListener(this);

	private View.OnClickListener playTwoClickListener = new GameModeListener(this);

	private View.OnClickListener resultClickListener = new ResultListener(Start.this);

	private View.OnClickListener settingsClickListener = new SettingsListener(this);


	/**
	 * Resolves a drawable by name at run time; returns 0 when no drawable has that name.
	 */
	private int getDrawableId(Context context, String name) {

		return context.getResources().getIdentifier("drawable/" + name, null,
				context.getPackageName());
	}



	/**
	 * change the background on device orientation
	 * 
	 * @param drawablePortrait
	 * @param drawableLand
	 */
	private void setWindowBackground(int drawablePortrait,int drawableLand) {

		Bitmap bitmap = null;
		try {

			switch (getResources().getConfiguration().orientation) {

			case Configuration.ORIENTATION_LANDSCAPE:
				bitmap = BitmapFactory.decodeResource(getResources(),
						drawableLand);


				break;
			case Configuration.ORIENTATION_SQUARE:
				bitmap = BitmapFactory.decodeResource(getResources(),
						drawableLand);


				break;
			default:

				bitmap = BitmapFactory.decodeResource(getResources(),
						drawablePortrait);


			}
		} catch (OutOfMemoryError e) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// On OutOfMemoryError the same image is decoded at one eighth of its width and height,
			// which is one sixty-fourth of the pixels; an error in this retry is not caught.
			options.inSampleSize = 8;

			switch (getResources().getConfiguration().orientation) {

			case Configuration.ORIENTATION_LANDSCAPE:
				bitmap = BitmapFactory.decodeResource(getResources(),
						drawableLand,
						options);


				break;
			case Configuration.ORIENTATION_SQUARE:
				bitmap = BitmapFactory.decodeResource(getResources(),
						drawableLand,
						options);


				break;
			default:

				bitmap = BitmapFactory.decodeResource(getResources(),
						drawablePortrait,
						options);


			}



		}

		// A null decode leaves the window background unchanged.
		if (bitmap != null) {
			Drawable d = new BitmapDrawable(bitmap);
			getWindow().setBackgroundDrawable(d);

		}

	}


	/**
	 * Walks the tree depth first, clearing each background drawable's callback so it no longer
	 * points at its view, then detaches the children of every group; any exception stops the walk
	 * silently.
	 */
	private void releaseViews(View v) {
		try {
			Drawable d = v.getBackground();
			if (d != null)
				d.setCallback(null);
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					releaseViews(((ViewGroup) v).getChildAt(i));
				}
				((ViewGroup) v).removeAllViews();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the titled dialog layout; the three buttons share the caller's type code and the
	 * dialog so their listeners can tell which prompt was answered and dismiss it.
	 */
	public void window(Context context, String title, String message,
			String aplyButton, String cancelButton, String noButton, int type) {

		String text = title;
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.window);

		TextView title1 = (TextView) dialog.findViewById(R.id.windowTxtTitle);
		title1.setTypeface(typeface);
		title1.setText(text);

		TextView messageView = (TextView) dialog
				.findViewById(R.id.txtWindowMessage);
		messageView.setTypeface(typeface);

		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		messageView.setGravity(Gravity.LEFT);
		messageView.setText(message);

		Button aply = (Button) dialog.findViewById(R.id.btnWindowOk);
		aply.setTypeface(typeface);
		aply.setText(aplyButton);
		aply.setOnClickListener(new SignInPromptListener(this, type, dialog));

		Button cancel = (Button) dialog.findViewById(R.id.btnWindowCancel);
		cancel.setTypeface(typeface);
		cancel.setText(cancelButton);
		cancel.setOnClickListener(new EmailFeedbackListener(this, dialog, type));

		Button noButton1 = (Button) dialog.findViewById(R.id.btnWindowNever);
		noButton1.setTypeface(typeface);
		noButton1.setText(noButton);
		noButton1.setOnClickListener(new PrivacyLinkListener(this, type, dialog));

		// Types 1 and 10 force all three buttons visible; any other type keeps the visibility set
		// in the layout.
		if (type == 1) {
			aply.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			noButton1.setVisibility(View.VISIBLE);
		} else if (type == 10) {
			aply.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			noButton1.setVisibility(View.VISIBLE);
		}

		dialog.show();

	}

	/**
	 * Untitled variant: the title argument is ignored, and the third button's listener receives
	 * the editor so it can write preferences.
	 */
	public void window(Context context, String title, String message,
			String aplyButton, String cancelButton, String noButton,
			SharedPreferences.Editor editor, int type) {

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		dialog.setContentView(R.layout.windowshort);

		TextView messageView = (TextView) dialog
				.findViewById(R.id.txtWindowMessage);
		messageView.setTypeface(typeface);

		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView.setText(message);


		Button aply = (Button) dialog.findViewById(R.id.btnWindowOk);
		aply.setTypeface(typeface);
		aply.setText(aplyButton);
		aply.setOnClickListener(new SignInDialogListener(this, type, context, dialog));

		Button cancel = (Button) dialog.findViewById(R.id.btnWindowCancel);
		cancel.setTypeface(typeface);
		cancel.setText(cancelButton);
		cancel.setOnClickListener(new SupportEmailListener(this, dialog, type));

		Button noButton1 = (Button) dialog.findViewById(R.id.btnWindowNever);
		noButton1.setTypeface(typeface);
		noButton1.setText(noButton);
		noButton1.setOnClickListener(new RateDialogListener(this, type, editor, dialog));

		// Types 6, 1 and 10 show all three buttons; other types keep the layout's visibility.
		if (type == 6) {
			aply.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			noButton1.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			aply.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			noButton1.setVisibility(View.VISIBLE);
		} else if (type == 10) {
			aply.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			noButton1.setVisibility(View.VISIBLE);
		}

		dialog.show();

	}

	/**
	 * Returns 0 when no resource has that name and -1 only if the lookup throws.
	 */
	public int getResourceId(String pVariableName, String pResourcename, String pPackageName)
	{
		try {
			return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
		} catch(Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 
	 * show instructions for eula
	 */
	public void windowEula(Context context, String title, String message,
			String aplyButton,
			String cancelButton,
			String noButton,
			SharedPreferences.Editor editor,
			int type) {

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the dialog can only be left through one of its buttons, each of which
		// is handed the checkbox so it can read whether the terms were accepted.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		dialog.setContentView(R.layout.windowshorteula);

		TextView messageTxt = (TextView) dialog.findViewById(R.id.txtWindowEula);
		messageTxt.setTypeface(typeface);
		messageTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		messageTxt.setGravity(Gravity.CENTER_HORIZONTAL);


		// The message is assembled as HTML from string resources, with two anchors whose targets
		// also come from resources.
		messageTxt.setText(
				Html.fromHtml(
						getResources().getString(R.string.window_eula)
						+" <a href=\"" + getResources().getString(R.string.window_eulaprivacylink) + "\">" +
						getResources().getString(R.string.window_eulaprivacy) +
						"</a> "+getResources().getString(R.string.window_eulaand) +
						" <a href=\"" + getResources().getString(R.string.window_eulaadlink) + "\">" +
						getResources().getString(R.string.window_eulaad) +
						"</a> "));

		// Replaces the scrolling movement method set just above, so the anchors respond to taps.
		messageTxt.setMovementMethod(LinkMovementMethod.getInstance());


		CheckBox checkOk=(CheckBox) dialog.findViewById(R.id.cbWindowEulaOK);
		checkOk.setTypeface(typeface);
		checkOk.setText(
				getResources().getString(R.string.window_ok));



		TextView messageView =(TextView) dialog
				.findViewById(R.id.txtWindowMessage);

		messageView.setTypeface(typeface);

		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		messageView.setGravity( Gravity.CENTER_HORIZONTAL);
		messageView.setText(message);

		Button aply = (Button) dialog
				.findViewById(R.id.btnWindowOk);
		aply.setTypeface(typeface);
		aply.setText(aplyButton);
		aply.setOnClickListener(new EulaAcceptListener(this, checkOk, type, context, dialog));
		Button cancel = (Button) dialog
				.findViewById(R.id.btnWindowCancel);
		cancel.setTypeface(typeface);
		cancel.setText(cancelButton);
		cancel.setOnClickListener(new EulaAcceptListener2(this, checkOk, dialog, type));

		Button noButton1 = (Button) dialog
				.findViewById(R.id.btnWindowNever);
		noButton1.setTypeface(typeface);
		noButton1.setText(noButton);

		noButton1.setOnClickListener(new EulaAcceptPrefsListener(this, checkOk, type, editor, dialog));

		if (type==6){
			aply.setVisibility(View.VISIBLE);	  
			cancel.setVisibility(View.VISIBLE);	  
			noButton1.setVisibility(View.VISIBLE);
		}
		else
			if (type==1){
				aply.setVisibility(View.VISIBLE);	  
				cancel.setVisibility(View.VISIBLE);	  
				noButton1.setVisibility(View.VISIBLE);
			}
			else
				if (type==10){
					aply.setVisibility(View.VISIBLE);	  
					cancel.setVisibility(View.VISIBLE);	  
					// Type 10 hides the third button; types 6 and 1 show all three.
					noButton1.setVisibility(View.GONE);
				}

		dialog.show();

	}  

	int roundNumber, correctCount, wrongCount;

	private ImageView playerImage;
	private TextView playerNameView;




	/**
	 * Back closes this activity at once.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Returns false when the package name starts with the sample prefix or when either id string
	 * equals the checked literal, ignoring case; otherwise true.
	 */
	boolean hasValidAppIds() {
		if (getPackageName().startsWith("com.google.example.")) {
			return false;
		}
		int[] appIds = { R.string.app_id, R.string.achievement_collegati_online};
		for (int id : appIds) {
			String val = getString(id);
			if (val.equalsIgnoreCase("ReplaceMe")) {
				return false;
			}
		}
		return true;
	}
	@Override
	public void onSignInFailed() {

		//SCREEN PER CHIEDERE AUTENTICAZIONE

		try {

			//QUI CHIEDO SE VOGLIONO AUTENTICARSI o no
			if  (isNetworkAvailable(this))
			{
				if ((!preferences.getBoolean("noSign", false))) {


					if (!signInPromptShown)
					{
						signInPromptShown = true;

						//CHECK EULA status before showing the sign in window
						int eulaAccepted = preferences.getInt("Eula", 0);
						//if so, load the proper dedicated window dialog
						if (eulaAccepted==0){
							// A stored "Eula" of 0 means the terms are not yet accepted, so the
							// non-cancelable EULA dialog replaces the plain sign-in dialog.
							windowEula(
									this, getString(R.string.start_auth),
									getString(R.string.start_auth_message),
									getString(R.string.start_auth_button),
									getString(R.string.start_auth_no),
									getString(R.string.start_auth_never),
									editor,
									1
									);


						}
						//else proceed with the normal auth dialog
						else
						{
							window(
									this, getString(R.string.start_auth),
									getString(R.string.start_auth_message),
									getString(R.string.start_auth_button),
									getString(R.string.start_auth_no),
									getString(R.string.start_auth_never),
									editor, 1);  

						}
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onSignInSucceeded() {

		try {
			// Register a listener so we are notified if we receive an invitation.
			Games.Invitations.registerInvitationListener(getApiClient(), this);

			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collegati_online));

			// if this activity was opened because the user is handling an invitation, then start
			// the game
			if (getInvitationId() != null) {
				// open invitation
				launchInvitation(getInvitationId());
			}



		} catch (Exception e) {
		}

	}

	/**
	 * Passes the id and the online-mode flag as string extras, then finishes so Back does not
	 * return to this screen.
	 */
	void launchInvitation(String invitationId) {

		try {
			Intent i = new Intent(Start.this, PlayInternet.class); 
			i.putExtra("invite", invitationId);
			i.putExtra("modeOnline", "1");						
			startActivity(i);


			finish();
		} catch (Exception e) {
		}

	}

	@Override
	public void onInvitationReceived(Invitation invitation) {

		try {

			// Kept in the field before the intent is built; the inviter's display name is also
			// passed so PlayInternet can show who sent it.
			invitationId = invitation.getInvitationId();
			Intent i = new Intent(this, PlayInternet.class);
			i.putExtra("modeOnline", "1");
			i.putExtra("invite", invitationId);
			i.putExtra("inviteFrom", invitation.getInviter().getDisplayName());
			startActivity(i);
			finish();
		} catch (Exception e) {
		}


	}

	@Override
	public void onInvitationRemoved(String removedInvitationId) {
		// CHIAMATO QUANDO UN INVITO RICEVUTO VIENE RIMOSSO
		if (invitationId != null && invitationId.equals(removedInvitationId)) {              
			invitationId = null;
		}

	}

	boolean signInPromptShown; 



	/**
	 * rate & feedback
	 */
	private void updateRatePrompt() {  

		long countsPrefs = preferences.getLong("countrate", 0); 
		long passedLongTime= 259200000;//3days
		long nrMinAppLaunches = 7;

		countsPrefs=countsPrefs+ 1;
		editor.putLong("countrate", countsPrefs);
		editor.commit();

		if (!preferences.getBoolean("norate", false))
		{

			Long ct_date_first1 = preferences.getLong("date_first", 0);

			// 0 means the first date was never recorded; it is stored through the editor and saved
			// by the final commit.
			if (ct_date_first1 == 0)
			{
				long date_firstoriginal = System.currentTimeMillis();
				ct_date_first1 = date_firstoriginal;
				editor.putLong("date_first", date_firstoriginal);
			}//set the first start date

			if (!signInPromptShown)
			{ 	   

				if (countsPrefs >= nrMinAppLaunches && System.currentTimeMillis() >= ct_date_first1 + passedLongTime) 
				{

					// The reset is put before the dialog opens and is written by the commit at the
					// end of this method.
					editor.putLong("countrate", 0);

					this.window(
							this, 
							getResources().getString(R.string.rateapp)+" "+getResources().getString(R.string.app_name), 
							getResources().getString(R.string.rateapp_question),
							getResources().getString(R.string.rateapp),
							getResources().getString(R.string.rateapp_remind),
							getResources().getString(R.string.rateapp_no),
							editor,
							6);  

				}            	
			}
		}
		editor.commit();

	}    

}
