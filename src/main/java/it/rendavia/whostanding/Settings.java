/*
 * Runs the settings screen of a quiz game. onCreate reads stored preferences (language, lives,
 * question count, time per question, difficulty, music, keyboard, volume, player name and avatar),
 * highlights the matching button in each choice group and attaches one listener object per
 * control, each built with this activity. The public window, windowGrid and windowQuestion methods
 * build dialogs whose buttons are also handled by listener classes that get this activity, so they
 * need the typeface and activity fields that onCreate sets first. Sign-in results from
 * BaseGameActivity switch between the sign-in and sign-out buttons. The lifecycle methods keep the
 * screen awake only while the activity is visible and pause or resume the shared BackgroundMusic.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Extends BaseGameActivity, which reports the Google Play Games sign-in outcome through
 * onSignInSucceeded and onSignInFailed below.
 */
public class Settings extends BaseGameActivity {

	Button lang1Button;
	Button lang2Button;
	Button life1Button, life2Button, life3Button;
	private ImageButton helpButton;
	
	private Typeface typeface;
			
	Button time10Button;
	Button time20Button;
	Button time30Button;
	
	Button numQuestion1Button, numQuestion2Button;
	Button numQuestion3Button;

	Button difficult1Button, difficult2Button, difficult3Button;
	
	SharedPreferences prefs;
	/**
	 * Taken once in onCreate and passed to the help window, so any edits made through it go
	 * through this single editor.
	 */
	SharedPreferences.Editor prefsEditor;
		
	String languageCode;
	/**
	 * A value of 1 highlights the Italian button; every other value highlights the English button.
	 */
	int languageIndex;

	MediaPlayer clickSound;
	
	Button signOutButton;
	SignInButton signInButton;
	
	private LinearLayout authLayout;
	
	ImageButton keyboardButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Impedisco che il telefono vada in stand by (se il gioco è in esecuzione)
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Must be assigned before the getInt and getString reads below and before
		// showHelpIfNeeded, which all use prefs.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		setContentView(R.layout.settings);
		
		// Both arguments are the same drawable, so the chosen background does not depend on
		// orientation.
		setBackgroundImage(R.drawable.backgame, R.drawable.backgame);
		
		// With zero allowed attempts, the helper does not sign in automatically when the screen
		// opens; the user has to press the sign-in button.
		getGameHelper().setMaxAutoSignInAttempts(0);
		
		// windowGrid passes this field to ScreenInfo and AvatarGridAdapter, so the avatar dialog
		// works only after onCreate has run.
		activity = Settings.this;
		

		
		// Carico il font
		typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		
		//Button Ritorno indietro
		Button btnHome = (Button) findViewById(R.id.imgBack);
		btnHome.setOnClickListener(backListener);
		
		// If nothing is stored, the defaults are index 2 and code "en", the English choice.
		languageIndex = prefs.getInt("Language", 2);
		languageCode = prefs.getString("LanguageString","en");
	
		// A stored index of 3 is treated as 2, so only the two language buttons are ever
		// represented; for example, a stored 3 highlights English.
		if (languageIndex == 3) {
			languageIndex = 2;
		}

		// "es" is treated as "en" in the same way; the changed value is not written back to
		// preferences here.
		if (languageCode.equals("es")){
			languageCode = "en";
		}
		
		prefsEditor = prefs.edit();
		
		// A failure to create the player is swallowed and clickSound can stay null, which is why
		// each clickSound.start() below is wrapped in a try.
		try{
			clickSound = MediaPlayer.create(this, R.raw.click);
		}catch (Exception e) {
		}
		
		//Titolo
		TextView txtLogout = (TextView) findViewById(R.id.txtLogoutDescription);
		txtLogout.setTypeface(typeface);
		TextView timequestionSetting = (TextView) findViewById(R.id.txtTimeDescription);
		timequestionSetting.setTypeface(typeface);
		TextView numquestionSetting = (TextView) findViewById(R.id.txtNumQuestionDescription);
		numquestionSetting.setTypeface(typeface);
		TextView timecountSetting = (TextView) findViewById(R.id.txtTimeQuestionDescription);
		timecountSetting.setTypeface(typeface);
		TextView diffSetting = (TextView) findViewById(R.id.txtDifficultDescription);
		diffSetting.setTypeface(typeface);
		TextView useKeyboardSetting = (TextView) findViewById(R.id.txtSoundEffectDescription);
		useKeyboardSetting.setTypeface(typeface);	
		TextView languageSetting = (TextView) findViewById(R.id.txtLangDescription);
		languageSetting.setTypeface(typeface);
		TextView musicSetting = (TextView) findViewById(R.id.txtMusicDescription);
		musicSetting.setTypeface(typeface);
		
		playerImageView = (ImageView) findViewById(R.id.imgPlayer);
		int imgPlayer = prefs.getInt("imgPlayerPrincipal",0);
		if (imgPlayer > 0){
			// Stored avatar indices below playerSlotWidth map to "l" drawables. Higher ones map to "d"
			// drawables, counted from 1. For example, if playerSlotWidth is 10, a stored 10 gives "d1"
			// and a stored 12 gives "d3". A value of 0 or less keeps the image from the layout.
			if (imgPlayer < GameUtils.playerSlotWidth)
				playerImageView.setImageResource(getDrawableId(this, "l"+imgPlayer));
			else
				playerImageView.setImageResource(getDrawableId(this,"d"+(imgPlayer - (GameUtils.playerSlotWidth-1))));
		}
		playerImageView.setOnClickListener(playerImageListener);
		
		//Domanda
		questionButton = (Button) findViewById(R.id.btnQuestion);
		questionButton.setTypeface(typeface);
		questionButton.setOnClickListener(questionListener);
		
		authLayout = (LinearLayout)findViewById(R.id.settingAuthButton);
		
		//SET LANGUAGE	
		lang1Button = (Button) findViewById(R.id.btnLang1);
		lang1Button.setTypeface(typeface);
		lang1Button.setOnClickListener(lang1Listener);
		lang2Button = (Button) findViewById(R.id.btnLang2);
		lang2Button.setTypeface(typeface);
		lang2Button.setOnClickListener(lang2Listener);		
		//SET LIFE	
		life1Button = (Button) findViewById(R.id.btnLife1);
		life1Button.setTypeface(typeface);
		life1Button.setOnClickListener(life1Listener);
		life2Button = (Button) findViewById(R.id.btnLife2);
		life2Button.setTypeface(typeface);
		life2Button.setOnClickListener(life2Listener);		
		life3Button = (Button) findViewById(R.id.btnLife3);
		life3Button.setTypeface(typeface);
		life3Button.setOnClickListener(life3Listener);	
		//SET TIME	QUESTION
		time10Button = (Button) findViewById(R.id.btnTimeQuestion10);
		time10Button.setTypeface(typeface);
		time10Button.setOnClickListener(time10Listener);
		time20Button = (Button) findViewById(R.id.btnTimeQuestion20);
		time20Button.setTypeface(typeface);
		time20Button.setOnClickListener(time20Listener);		
		time30Button = (Button) findViewById(R.id.btnTimeQuestion30);
		time30Button.setTypeface(typeface);
		time30Button.setOnClickListener(time30Listener);	
		//SET NUM	DOMANDE	
		numQuestion1Button = (Button) findViewById(R.id.btnNumQuestion1);
		numQuestion1Button.setTypeface(typeface);
		numQuestion1Button.setOnClickListener(numQuestion1Listener);
		numQuestion2Button = (Button) findViewById(R.id.btnNumQuestion2);
		numQuestion2Button.setTypeface(typeface);
		numQuestion2Button.setOnClickListener(numQuestion2Listener);
		numQuestion3Button = (Button) findViewById(R.id.btnNumQuestion3);
		numQuestion3Button.setTypeface(typeface);
		numQuestion3Button.setOnClickListener(numQuestion3Listener);
		
		//SET DIFFICOLTA
		difficult1Button = (Button) findViewById(R.id.btnDifficult1);
		difficult1Button.setTypeface(typeface);
		difficult1Button.setOnClickListener(difficult1Listener);	
		difficult2Button = (Button) findViewById(R.id.btnDifficult2);
		difficult2Button.setTypeface(typeface);
		difficult2Button.setOnClickListener(difficult2Listener);
		difficult3Button = (Button) findViewById(R.id.btnDifficult3);
		difficult3Button.setTypeface(typeface);
		difficult3Button.setOnClickListener(difficult3Listener);	
		
		//HELP
		helpButton = (ImageButton) findViewById(R.id.btnHelpMain);	
		helpButton.setOnClickListener(helpListener);;
		
		//BUTTONS SIGN IN OUT
		signOutButton = ((Button)findViewById(R.id.btnSettingOut));
		signOutButton.setTypeface(typeface);
		signOutButton.setOnClickListener(signOutListener);
		signInButton = ((SignInButton)findViewById(R.id.btnSettingIn));
		signInButton.setOnClickListener(signInListener);
		
        //Musica e sound fx
		soundButton = (ImageButton) findViewById(R.id.btnSound);		
		soundButton.setOnClickListener(soundListener);
		keyboardButton = (ImageButton) findViewById(R.id.btnUseKeyboard);
		keyboardButton.setOnClickListener(keyboardListener);
		// Holds the music volume on the same 0 to 100 scale as the seek bar's maximum, with 80
		// when nothing is stored.
		musicVolume = prefs.getInt("checkMusicBack",80);;	
		
        volumeBar = (SeekBar) findViewById(R.id.volumebar);
        volumeBar.setMax(100);
        volumeBar.setProgress(musicVolume);
        volumeBar.setOnSeekBarChangeListener(new SettingsMusicVolumeListener(this));
        
		//TXT Player
		playerNameField = (EditText) findViewById(R.id.txtSettingPlayer);
		playerNameField.setTypeface(typeface);
		playerNameField.addTextChangedListener(nameWatcher);
		// Runs after nameWatcher is attached, so the setText inside loadPlayerName also passes the
		// loaded name through the watcher.
		loadPlayerName();	
		
         //ImageButton
         musicOn = prefs.getInt("checkMusic",1);;         
         // Only 1 shows the sound-on image; any other stored value shows the sound-off image.
         if (musicOn == 1) {
              soundButton.setImageResource(R.drawable.settings_soundon);
         } else {
              soundButton.setImageResource(R.drawable.settings_soundoff);
         }
         
         // Defaults to 0, which shows the settings_soundon image; any other value shows
         // settings_soundoff.
         keyboardOn = prefs.getInt("useKeyboard",0);         
         if (keyboardOn == 0) {
              keyboardButton.setImageResource(R.drawable.settings_soundon);
         } else {
              keyboardButton.setImageResource(R.drawable.settings_soundoff);
         }
         
         //Life
         int lifeCount = prefs.getInt("life",defaultLives);         
         if (lifeCount == 3) {
            life1Button.setBackgroundResource(R.drawable.button_setting_normal);
            life2Button.setBackgroundResource(R.drawable.button_setting);
            life3Button.setBackgroundResource(R.drawable.button_setting);
         } else if (lifeCount == 5){
            life1Button.setBackgroundResource(R.drawable.button_setting);
            life2Button.setBackgroundResource(R.drawable.button_setting_normal);
            life3Button.setBackgroundResource(R.drawable.button_setting);                   	
         } else {
             life1Button.setBackgroundResource(R.drawable.button_setting);
             life2Button.setBackgroundResource(R.drawable.button_setting);
             life3Button.setBackgroundResource(R.drawable.button_setting_normal);
         }
        
         //Language
         if (languageIndex == 1) {
                lang1Button.setBackgroundResource(R.drawable.lang_it);
                lang2Button.setBackgroundResource(R.drawable.lang_us_disabled);
         } else {            
           lang1Button.setBackgroundResource(R.drawable.lang_it_disabled);
           lang2Button.setBackgroundResource(R.drawable.lang_us);
         }
        
         //Question
         int questionCount = prefs.getInt("totalQuestionPlayPoint",defaultQuestionCount);         
         if (questionCount == 5) {
            numQuestion1Button.setBackgroundResource(R.drawable.button_setting_normal);
            numQuestion2Button.setBackgroundResource(R.drawable.button_setting);
            numQuestion3Button.setBackgroundResource(R.drawable.button_setting);
         } else if (questionCount == 8){
            numQuestion1Button.setBackgroundResource(R.drawable.button_setting);
            numQuestion2Button.setBackgroundResource(R.drawable.button_setting_normal);
            numQuestion3Button.setBackgroundResource(R.drawable.button_setting);                   	
         } else {
             numQuestion1Button.setBackgroundResource(R.drawable.button_setting);
             numQuestion2Button.setBackgroundResource(R.drawable.button_setting);
             numQuestion3Button.setBackgroundResource(R.drawable.button_setting_normal);
         }
        
         //Time
         int timeCount = prefs.getInt("timeForQuestions",defaultTimeLimit);         
         if (timeCount == 15) {
            time10Button.setBackgroundResource(R.drawable.button_setting_normal);
            time20Button.setBackgroundResource(R.drawable.button_setting);
            time30Button.setBackgroundResource(R.drawable.button_setting);
         } else if (timeCount == 30){
            time10Button.setBackgroundResource(R.drawable.button_setting);
            time20Button.setBackgroundResource(R.drawable.button_setting_normal);
            time30Button.setBackgroundResource(R.drawable.button_setting);                   	
         } else {
             time10Button.setBackgroundResource(R.drawable.button_setting);
             time20Button.setBackgroundResource(R.drawable.button_setting);
             time30Button.setBackgroundResource(R.drawable.button_setting_normal);
         }
         
         //Difficoltà
         int diffCount = prefs.getInt("diffSetted",2);         
         if (diffCount == 1) {
            difficult1Button.setBackgroundResource(R.drawable.button_setting_normal);
            difficult2Button.setBackgroundResource(R.drawable.button_setting);
            difficult3Button.setBackgroundResource(R.drawable.button_setting);
         } else if (diffCount == 2){
            difficult1Button.setBackgroundResource(R.drawable.button_setting);
            difficult2Button.setBackgroundResource(R.drawable.button_setting_normal);
            difficult3Button.setBackgroundResource(R.drawable.button_setting);                   	
         } else {
             difficult1Button.setBackgroundResource(R.drawable.button_setting);
             difficult2Button.setBackgroundResource(R.drawable.button_setting);
             difficult3Button.setBackgroundResource(R.drawable.button_setting_normal);
         }
         
		authLayout.setFocusable(true);

		// Called last so that typeface, musicOn, clickSound and prefsEditor are already set when
		// they are passed to the help window.
		showHelpIfNeeded();
	}
	
	@Override
	public void onSignInFailed() {
		// After either callback exactly one of the two auth buttons is visible.
		signOutButton.setVisibility(View.GONE);
		signInButton.setVisibility(View.VISIBLE);
	 }
	
	@Override
	public void onSignInSucceeded() {			
		signOutButton.setVisibility(View.VISIBLE);
		signInButton.setVisibility(View.GONE);
	}
		
	//LISTENERS
	private View.OnClickListener backListener = new SettingsHomeListener(this);
	private View.OnClickListener keyboardListener = new SettingsKeyboardToggleListener(this);
	private View.OnClickListener soundListener = new SoundToggleListener(this);
	private View.OnClickListener optionListener = new EmptyClickListener(this);
	   //Inizio e Fine Auth
	private View.OnClickListener signOutListener = new SettingsSignOutListener(this);
	private View.OnClickListener signInListener = new SettingsSignInListener(this);
	   //Nome giocatore
    private TextWatcher nameWatcher = new PlayerNameWatcher(this);
	   //Numero domande e vite
   	private View.OnClickListener numQuestion1Listener = new QuestionPoints5Listener(this);
   	private View.OnClickListener numQuestion2Listener = new QuestionPoints8Listener(this);
    private View.OnClickListener numQuestion3Listener = new QuestionPoints12Listener(this);
    private View.OnClickListener life1Listener = new LifeThreeListener(this);
 	private View.OnClickListener life2Listener = new SettingsLife5Listener(this);
    private View.OnClickListener life3Listener = new SettingsLife10Listener(this);
   	private View.OnClickListener playerImageListener = new SettingsGridListener(this);
   	  //lingue
 	private View.OnClickListener lang1Listener = new SettingsItalianListener(this);
 	private View.OnClickListener questionListener = new SettingsQuestionListener(this);
 	private View.OnClickListener lang2Listener = new SettingsEnglishListener(this);
 	  //Tempo per domande
  	private View.OnClickListener time10Listener = new SettingsTime15Listener(this);
    private View.OnClickListener time20Listener = new SettingsTime30Listener(this);
    private View.OnClickListener time30Listener = new SettingsTime60Listener(this);
    //Difficoltà
    private View.OnClickListener difficult1Listener = new SettingsDifficultyEasyListener(this);
    private View.OnClickListener difficult2Listener = new SettingsDifficultyMediumListener(this);
    private View.OnClickListener difficult3Listener = new SettingsDifficultyHardListener(this);
    private View.OnClickListener helpListener = new SettingsHelpListener(this);
    String supportEmail = "support@mail.example";
    
    //ADD DEFAULT
    private int defaultTimeLimit = 30;
    private int defaultQuestionCount = 5;
    private int gridColumns = 4;
    private int gridSpacingDp = 15;
    private int defaultLives=3;
    
    private Button questionButton;
	/**
	 * onPause pauses the music only while this is false; onResume sets it to false.
	 */
	private boolean paused;
	int musicOn;
	int keyboardOn;
	private int musicVolume;
	private SeekBar volumeBar;
	EditText playerNameField;
	String playerName;
	ImageButton soundButton;

	/**
	 * Looks up a drawable by name in the app's package, e.g. "l3" becomes "drawable/l3".
	 * Resources.getIdentifier returns 0 when no resource has that name.
	 */
	private int getDrawableId(Context act, String toDraw){
		return act.getResources().getIdentifier("drawable/" + toDraw,null, act.getPackageName());
	}
	
	private ImageView playerImageView;
	
	/**
	 * Decodes the bitmap for the current orientation and sets it as the window background. If the
	 * first decode runs out of memory, it tries again at reduced resolution.
	 */
	private void setBackgroundImage(int portraitImgResId, int landImgResId) {
		Bitmap bmp = null;
		int orientation = getResources().getConfiguration().orientation;
		try {
			// A square orientation gets the landscape image.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE ||  orientation == Configuration.ORIENTATION_SQUARE){
				bmp = BitmapFactory.decodeResource(getResources(), landImgResId);
			}
			else{
				bmp = BitmapFactory.decodeResource(getResources(), portraitImgResId);
			}
		}
		catch (OutOfMemoryError e) {
			BitmapFactory.Options options = new BitmapFactory.Options();			
	        // A sample size of 8 divides each dimension by 8. For example, a 1080x1920 image
	        // decodes to 135x240, which uses one sixty-fourth of the pixel memory.
	        options.inSampleSize = 8;        
			if (orientation == Configuration.ORIENTATION_LANDSCAPE ||  orientation == Configuration.ORIENTATION_SQUARE){
				bmp = BitmapFactory.decodeResource(getResources(), landImgResId, options);
			}
			else{
				bmp = BitmapFactory.decodeResource(getResources(), portraitImgResId, options);
			}			
		}
		
		// If decoding returned null, the window keeps its current background.
		if (bmp != null) {
			BitmapDrawable bmpDrawable = new BitmapDrawable(bmp);
	
			getWindow().setBackgroundDrawable(bmpDrawable);
		}
	}
	
	/**
	 * Walks the view tree depth-first from the given view. It clears each background drawable's
	 * callback so the drawable no longer refers back to its view, then empties every ViewGroup.
	 */
	private void releaseView(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					releaseView(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e){
		}
	}
	
	/**
	 * Returns true whenever the system reports any active network info; it does not check whether
	 * that network is actually connected.
	 */
	boolean isNetworkAvailable(final Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null;
	}
	
	private void loadPlayerName() {
		// Load the player's name
		playerName = prefs.getString("gioc1","");
		if(playerName.equals("")){
			// if not found, use the default player name
			playerName = getResources().getString(R.string.setting_name1);
		}
		playerNameField.setText(playerName);
	}

	private Activity activity;
	private ScreenInfo screenInfo;
	private AvatarGridAdapter gridAdapter;
	private GridView gridView;
	private int columnWidth;

	/**
	 * Divides the screen width into gridColumns equal columns with gridSpacingDp gaps. screenInfo
	 * and gridView must be assigned before this is called, as windowGrid does.
	 */
	private void configureGrid(){
		Resources r = getResources();        
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacingDp, r.getDisplayMetrics());
        // Four columns have five gaps: left padding, three between columns, right padding. For
        // example, at density 2.0 padding is 30px; on a 720px screen the width is (720 - 5*30) / 4
        // = 142.5, cast to 142.
        columnWidth = (int) ((screenInfo.getScreenWidth() - ((gridColumns + 1) * padding)) / gridColumns);
        gridView.setNumColumns(gridColumns);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps the computed column width instead of letting the grid widen the columns
        // to fill leftover space.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding,(int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
	}
	
	private void showHelpIfNeeded(){
		String helpKey = "nohelpSettings";
		// The flag defaults to false, so the help appears on every visit until "nohelpSettings" is
		// stored as true. The key is passed on to windowInfo along with prefsEditor.
		if (!prefs.getBoolean(helpKey, false)) {
			GameUtils.windowInfo(this, 
					getResources().getString(R.string.start_help_title), 
					getResources().getString(R.string.help_message_settings),
                    getResources().getString(R.string.start_help_close),
                    getResources().getString(R.string.start_help_close),
                    getResources().getString(R.string.start_auth_never),
                    10,
                    typeface,
                    musicOn, clickSound, prefsEditor, helpKey);
		}
	}
	
	//HOME INDIETRO
	@Override
	public void onBackPressed(){
		// The click plays only when music is enabled (1); the try also covers a null clickSound.
		try{if (musicOn == 1){clickSound.start();}}catch(Exception e){}
		// Opens Start explicitly and then finishes, so this activity is not left on the back
		// stack.
		Intent myIntent = new Intent(this,Start.class);        
		startActivity(myIntent);
		finish();
	}
	
	@Override
	public void onPause() {
		// Pauses the shared background music unless paused is true.
		super.onPause();
		try{
			if (!paused)
				BackgroundMusic.pause();
		}catch(Exception e){}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Added again here because onStop clears it, so the screen stays awake only while the
		// screen is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try{
			paused=false;
			// Restarts the shared background music on every resume.
			BackgroundMusic.start(this, 0);
		}catch(Exception e){}
	}

	@Override
	protected void onDestroy() {	
		//Riconsento al telefono di andare in stand by
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The player is released and its field set to null, so later start() calls fail inside
		// their try blocks instead of using a released player.
		if (clickSound != null) {
			clickSound.release();
			clickSound = null;
		}
		
		super.onDestroy();
				
		// Runs the releaseView walk from the root layout after the base class has been destroyed.
		releaseView(findViewById(R.id.settingLayout));	
		System.gc();
	}
	
	@Override
	public void onStop() {
		//Riconsento al telefono di andare in stand by
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onStop();
	}
	
	//Finestra di dialogo
	public void window(Context context, String title, String message, String okButton, String cancelButton, String neverButton, int action) {
		
        // A cancelable dialog can be dismissed with Back or by tapping outside it, without any of
        // its buttons.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        // A transparent window background lets only the shapes drawn by the window layout show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.window);
        
		//Titolo window
        TextView txtTitleWindow = (TextView) dialog.findViewById(R.id.windowTxtTitle);
        txtTitleWindow.setTypeface(typeface);
        txtTitleWindow.setText(title);
        
        //Messaggio
        TextView txtMessageWindow = (TextView) dialog.findViewById(R.id.txtWindowMessage);
        txtMessageWindow.setTypeface(typeface);
        // Scrolling movement lets a message longer than the text view be scrolled inside the
        // dialog.
        txtMessageWindow.setMovementMethod(ScrollingMovementMethod.getInstance());
        txtMessageWindow.setGravity(Gravity.LEFT);
        txtMessageWindow.setText(message);
        
        //Button ok
		final Button btnOk = (Button) dialog.findViewById(R.id.btnWindowOk);
		btnOk.setTypeface(typeface);
		btnOk.setText(okButton);
		// The action code goes to both the OK and contact listeners so they can behave differently
		// per caller; the third button's listener gets only the dialog.
		btnOk.setOnClickListener(new SettingsSignInDialogListener(this, action, dialog));
		
		//Button annulla
		final Button btnContact = (Button) dialog.findViewById(R.id.btnWindowCancel);
		btnContact.setTypeface(typeface);
		btnContact.setText(cancelButton);
		btnContact.setOnClickListener(new SettingsContactListener(this, dialog, action));

		//Button mai più
		final Button btnEula = (Button) dialog.findViewById(R.id.btnWindowNever);
		btnEula.setTypeface(typeface);
		btnEula.setText(neverButton);
		btnEula.setOnClickListener(new SettingsEulaListener(this, dialog));

		// Actions 1 and 10 both show all three buttons; for any other action the buttons keep the
		// visibility set in the layout.
		if (action == 1) {
			btnOk.setVisibility(View.VISIBLE);
			btnContact.setVisibility(View.VISIBLE);
			btnEula.setVisibility(View.VISIBLE);
		}else if (action == 10){
			btnOk.setVisibility(View.VISIBLE);
            btnContact.setVisibility(View.VISIBLE);
            btnEula.setVisibility(View.VISIBLE);
		}

		dialog.show();
	}
	
	
	//Finestra di dialogo con Griglia Player
	public void windowGrid(Context context, boolean isPlayer) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.windowgrid);
				
		//Button chiudi
		final Button btnClose = (Button) dialog.findViewById(R.id.close);
		// The close button's listener gets the activity, not the dialog.
		btnClose.setOnClickListener(new SettingsRestartListener(this));
	

		gridView = (GridView) dialog.findViewById(R.id.grid_view);
        // A new ScreenInfo is made on each call from the activity field set in onCreate.
        screenInfo = new ScreenInfo(activity);
        
        // Must run before the adapter is made, because the adapter takes the columnWidth computed
        // here.
        configureGrid();
		
		gridAdapter = new AvatarGridAdapter(activity, dialog,columnWidth, isPlayer);
		gridView.setAdapter(gridAdapter);


		dialog.show();
	}
	
	//Finestra invio domanda
	public void windowQuestion(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.windowquestion);
        
		//Titolo window
        TextView txtTitleWindow = (TextView) dialog.findViewById(R.id.windowTxtTitle);
        txtTitleWindow.setTypeface(typeface);
        
        //Domanda
        TextView txtQuestion = (TextView) dialog.findViewById(R.id.txtQuestion);
        txtQuestion.setTypeface(typeface);
        TextView txtAnswer = (TextView) dialog.findViewById(R.id.txtAnswer);
        txtAnswer.setTypeface(typeface);
        
        //Button Ok
		EditText editText = (EditText)dialog.findViewById(R.id.editQuestion);
		editText.setTypeface(typeface);
		EditText editTextAnswer = (EditText)dialog.findViewById(R.id.editAnswer);
		editTextAnswer.setTypeface(typeface);
		final Button btnOk = (Button) dialog.findViewById(R.id.btnWindowOk);
		btnOk.setTypeface(typeface);
		// The listener gets both input fields and the dialog, so it reads the question and answer
		// text at click time, not when the dialog opens.
		btnOk.setOnClickListener(new FeedbackEmailListener(this, editText,editTextAnswer, dialog));
		
		//Button Chiudi dialog
		final Button btnEula = (Button) dialog.findViewById(R.id.btnWindowCancel);
		btnEula.setTypeface(typeface);
		// Despite its variable name, this is the cancel button; its listener gets the dialog it
		// closes.
		btnEula.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.show();
	}
	

}
