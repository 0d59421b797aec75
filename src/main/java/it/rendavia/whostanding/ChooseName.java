/*
 * Shows the ten opponent slots and the main player for one round, rebuilding their icons, names
 * and eliminated state from the launching intent's extras. onCreate reads preferences and extras
 * and fills iconPlayers when fewer than two icons came in. It then either copies the ten saved
 * names or draws fresh ones in assignRandomNames, sets each slot's icon, and marks out-of-play
 * slots with their "down" image. Last, animateSelectedPlayer plays the lose animation on the slot
 * numbered numPlayer and starts a countdown timer. The lifecycle methods pause, resume and free
 * the banner ad, click sound, background music and keep-screen-on flag.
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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * The sign-in hooks of BaseGameActivity are left empty and automatic sign-in is turned off in
 * onCreate, so the game services never sign in from this screen on their own.
 */
public class ChooseName extends BaseGameActivity
{

	private String supportEmail = "support@mail.example";
	private String storeUrl = "http://play.google.com/store/apps/details?id=it.rendavia.whostanding";
	private String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private ImageView backImage, mainPlayerImage;
	private int language, musicVolume;
	private SharedPreferences preferences;
	/**
	 * Names shown under slots 1 to 10. A null or empty namePlayer1Value after reading the extras
	 * is taken to mean nothing was saved, and all ten are then drawn at random.
	 */
	String namePlayer1Value, namePlayer2Value, namePlayer3Value,
			namePlayer4Value, namePlayer5Value, namePlayer6Value,
			namePlayer7Value, namePlayer8Value, namePlayer9Value,
			namePlayer10Value;
	private String languageString;
	private TextView scoreText, txtPlayer, txtPlayer1, txtPlayer2, txtPlayer3,
			txtPlayer4, txtPlayer5, txtPlayer6, txtPlayer7, txtPlayer8,
			txtPlayer9, txtPlayer10;
	private Typeface typeface;
	CountDownTimer buttonTimer;
	private Animation loseAnimation;
	/**
	 * Read from the intent extras in onCreate; a missing key yields 0.
	 */
	int countCorrectAnswer, typeTourney, playerLife;
	/**
	 * A false statePlayerN marks slot N as out of play, so onCreate gives it its down image,
	 * unless N equals numPlayer, which animateSelectedPlayer handles instead.
	 */
	boolean statePlayer1, statePlayer2,statePlayer3, statePlayer4, statePlayer5,
			statePlayer6, statePlayer7, statePlayer8, statePlayer9,
			statePlayer10;
	private boolean musicPaused;
	/**
	 * numPlayer picks the slot (1 to 10) that animateSelectedPlayer animates; score is shown
	 * formatted in scoreText.
	 */
	int score, numPlayer, levelPresent, countPlayer;
	/**
	 * Icon numbers for the slots: index 0 belongs to slot 1 and index 9 to slot 10, so at least
	 * ten entries are needed. setPlayerIcons adds an "l" or "d" prefix to each number to form a
	 * drawable name.
	 */
	ArrayList iconPlayers;
	ArrayList databaseQuestions;
	ArrayList databaseScores;
	ImageView player1Button, player2Button, player3Button, player4Button,
			player5Button, player6Button, player7Button, player8Button,
			player9Button, player10Button;
	/**
	 * 1 enables the click sound; this comes from the "checkMusic" preference, which defaults to 1.
	 */
	int musicCheck;
	MediaPlayer clickSound;
	Animation newQuestionAnimation;
	private AdView adView;
	/**
	 * Both listeners are built during field initialisation and keep a reference to this activity
	 * for its whole life.
	 */
	private OnClickListener backListener = new NameStartListener(this);
	private OnClickListener playerListener = new ChooseNameClickListener(this);

	/**
	 * Looks up a drawable by its name at run time, so "l" plus 7 resolves to the drawable named
	 * l7. Resources.getIdentifier returns 0 when no such drawable exists.
	 */
	private int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(
				"drawable/" + name, null, context.getPackageName());
	}
	
	/**
	 * Sets the window background to the bitmap for the current orientation; square screens count
	 * as landscape. A full-size decode that runs out of memory is retried with inSampleSize 8,
	 * which keeps one pixel in eight on each axis, so a 1080x1920 image decodes as 135x240. If the
	 * decode returns null, the existing background stays.
	 */
	private void setBackgroundForOrientation(int portraitDrawableId, int landscapeDrawableId) {
		Bitmap bitmap;

		int orientation = getResources().getConfiguration().orientation;

		try {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_SQUARE) {
				bitmap = BitmapFactory.decodeResource(getResources(), landscapeDrawableId);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), portraitDrawableId);
			}
		} catch (OutOfMemoryError e) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;

			if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_SQUARE) {
				bitmap = BitmapFactory.decodeResource(getResources(), landscapeDrawableId, options);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(), portraitDrawableId, options);
			}
		}

		if (bitmap != null) {
			BitmapDrawable background = new BitmapDrawable(bitmap);
			getWindow().setBackgroundDrawable(background);
		}
	}

	/**
	 * Walks the view tree depth first. It detaches each background's callback before removing a
	 * group's children, so the drawables no longer refer to the views. Any exception ends the walk
	 * quietly.
	 */
	private void recycleViews(View v) {
		try {
			if (v.getBackground() != null) {
				v.getBackground().setCallback(null);
			}

			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					recycleViews(((ViewGroup) v).getChildAt(i));

				((ViewGroup) v).removeAllViews();
			}
		} catch (Exception e) {
		}
	}

	
	/**
	 * Plays loseAnimation on the slot chosen by numPlayer, then starts the countdown timer.
	 */
	private void animateSelectedPlayer()
	{
		try
		{
			// A zero or negative numPlayer skips the animation, and a value above 10 matches no
			// case; in both cases the timer below still starts.
			if (numPlayer > 0) {
				switch (numPlayer) {
				case 1:
					player1Button.setAnimation(loseAnimation);
					player1Button.startAnimation(loseAnimation);
					break;
				case 2:
					player2Button.setAnimation(loseAnimation);
					player2Button.startAnimation(loseAnimation);
					break;
				case 3:
					player3Button.setAnimation(loseAnimation);
					player3Button.startAnimation(loseAnimation);
					break;
				case 4:
					player4Button.setAnimation(loseAnimation);
					player4Button.startAnimation(loseAnimation);
					break;
				case 5:
					player5Button.setAnimation(loseAnimation);
					player5Button.startAnimation(loseAnimation);
					break;
				case 6:
					player6Button.setAnimation(loseAnimation);
					player6Button.startAnimation(loseAnimation);
					break;
				case 7:
					player7Button.setAnimation(loseAnimation);
					player7Button.startAnimation(loseAnimation);
					break;
				case 8:
					player8Button.setAnimation(loseAnimation);
					player8Button.startAnimation(loseAnimation);
					break;
				case 9:
					player9Button.setAnimation(loseAnimation);
					player9Button.startAnimation(loseAnimation);
					break;
				case 10:
					player10Button.setAnimation(loseAnimation);
					player10Button.startAnimation(loseAnimation);
					break;
				}
			}
		} catch (Exception e) {
			// If starting the animation throws, the slot gets its static down image and the method
			// returns from every branch, so the timer below is never started on this path.
			switch (numPlayer) {
			case 1:
				player1Button.setImageResource(R.drawable.down1);
				return;
			case 2:
				player2Button.setImageResource(R.drawable.down2);
				return;
			case 3:
				player3Button.setImageResource(R.drawable.down3);
				return;
			case 4:
				player4Button.setImageResource(R.drawable.down4);
				return;
			case 5:
				player5Button.setImageResource(R.drawable.down5);
				return;
			case 6:
				player6Button.setImageResource(R.drawable.down6);
				return;
			case 7:
				player7Button.setImageResource(R.drawable.down7);
				return;
			case 8:
				player8Button.setImageResource(R.drawable.down8);
				return;
			case 9:
				player9Button.setImageResource(R.drawable.down9);
				return;
			case 10:
				player10Button.setImageResource(R.drawable.down10);
				return;
			default:
				return;
			}
		}
		try
		{
			// Runs for 2000 ms with a tick every 1000 ms; the timer class receives this activity.
			buttonTimer = new ChooseNameCountdownTimer(this, 2000, 1000);
			buttonTimer.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Slots 1 and 7 to 10 use the "l" prefix and slots 2 to 6 use the "d" prefix; for example,
	 * iconPlayers.get(1) equal to 14 gives slot 2 the drawable d14. A list with fewer than ten
	 * entries throws IndexOutOfBoundsException.
	 */
	private void setPlayerIcons() {
		player1Button.setImageResource(getDrawableId(this, "l" + iconPlayers.get(0)));
		player2Button.setImageResource(getDrawableId(this, "d" + iconPlayers.get(1)));
		player3Button.setImageResource(getDrawableId(this, "d" + iconPlayers.get(2)));
		player4Button.setImageResource(getDrawableId(this, "d" + iconPlayers.get(3)));
		player5Button.setImageResource(getDrawableId(this, "d" + iconPlayers.get(4)));
		player6Button.setImageResource(getDrawableId(this, "d" + iconPlayers.get(5)));
		player7Button.setImageResource(getDrawableId(this, "l" + iconPlayers.get(6)));
		player8Button.setImageResource(getDrawableId(this, "l" + iconPlayers.get(7)));
		player9Button.setImageResource(getDrawableId(this, "l" + iconPlayers.get(8)));
		player10Button.setImageResource(getDrawableId(this, "l" + iconPlayers.get(9)));
	}

	/**
	 * Gives every slot a name. The choice between the female and male list follows
	 * GameUtils.GetTypePlayer, called on the same drawable name that setPlayerIcons shows, and 1
	 * selects the female list. Used indexes are kept per list and redrawn, so no name repeats
	 * within a list. Each list must hold at least as many names as the slots of its kind;
	 * otherwise the redraw loop never ends, and an empty list makes nextInt throw.
	 */
	private void assignRandomNames() {
		ArrayList<Integer> malePlayer = new ArrayList<Integer>(100);
		ArrayList<Integer> femalePlayer = new ArrayList<Integer>(100);
		ArrayList<Integer> malePlayersUsed = new ArrayList<Integer>(100);
		ArrayList<Integer> femalePlayersUsed = new ArrayList<Integer>(100);
		// Both name lists depend on the language read in onCreate, which must run first.
		ArrayList listMale = GameUtils.GetNamePlayersM(language);
		ArrayList listFemale = GameUtils.GetNamePlayersF(language);
		Random generator = new Random();

		int m = listMale.size();
		int f = listFemale.size();

		// ////////////////////PLAYER 1
		if (GameUtils.GetTypePlayer("l" + iconPlayers.get(0)) == 1) {
			int randomIndex1;
			randomIndex1 = generator.nextInt(f);
			// Draws again until the index has not been given to an earlier slot of the same list.
			while ((femalePlayersUsed.contains(randomIndex1)))
			{
				randomIndex1 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex1);
			namePlayer1Value = (String) listFemale.get(randomIndex1);
			txtPlayer1.setText(namePlayer1Value);
		} else {

			int randomIndex1;
			randomIndex1 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex1)))
			{
				randomIndex1 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex1);
			namePlayer1Value = (String) listMale.get(randomIndex1);
			txtPlayer1.setText(namePlayer1Value);
		}

		// ////////////////////PLAYER 2

		if (GameUtils.GetTypePlayer("d" + iconPlayers.get(1)) == 1) {
			int randomIndex2;
			randomIndex2 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex2)))
			{
				randomIndex2 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex2);
			namePlayer2Value = (String) listFemale.get(randomIndex2);
			txtPlayer2.setText(namePlayer2Value);
		} else {

			int randomIndex2;
			randomIndex2 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex2)))
			{
				randomIndex2 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex2);
			namePlayer2Value = (String) listMale.get(randomIndex2);
			txtPlayer2.setText(namePlayer2Value);

		}
		// ////////////////////PLAYER 3

		if (GameUtils.GetTypePlayer("d" + iconPlayers.get(2)) == 1) {
			int randomIndex3;
			randomIndex3 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex3)))
			{
				randomIndex3 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex3);
			namePlayer3Value = (String) listFemale.get(randomIndex3);
			txtPlayer3.setText(namePlayer3Value);
		} else {

			int randomIndex3;
			randomIndex3 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex3)))
			{
				randomIndex3 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex3);
			namePlayer3Value = (String) listMale.get(randomIndex3);
			txtPlayer3.setText(namePlayer3Value);
		}

		// ////////////////////PLAYER 4

		if (GameUtils.GetTypePlayer("d" + iconPlayers.get(3)) == 1) {
			int randomIndex4;
			randomIndex4 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex4)))
			{
				randomIndex4 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex4);
			namePlayer4Value = (String) listFemale.get(randomIndex4);
			txtPlayer4.setText(namePlayer4Value);
		} else {

			int randomIndex4;
			randomIndex4 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex4)))
			{
				randomIndex4 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex4);
			namePlayer4Value = (String) listMale.get(randomIndex4);
			txtPlayer4.setText(namePlayer4Value);
		}

		// ////////////////////PLAYER 5

		if (GameUtils.GetTypePlayer("d" + iconPlayers.get(4)) == 1) {
			int randomIndex5;
			randomIndex5 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex5)))
			{
				randomIndex5 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex5);
			namePlayer5Value = (String) listFemale.get(randomIndex5);
			txtPlayer5.setText(namePlayer5Value);
		} else {

			int randomIndex5;
			randomIndex5 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex5)))
			{
				randomIndex5 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex5);
			namePlayer5Value = (String) listMale.get(randomIndex5);
			txtPlayer5.setText(namePlayer5Value);
		}

		// ////////////////////PLAYER 6

		if (GameUtils.GetTypePlayer("d" + iconPlayers.get(5)) == 1) {
			int randomIndex6;
			randomIndex6 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex6)))
			{
				randomIndex6 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex6);
			namePlayer6Value = (String) listFemale.get(randomIndex6);
			txtPlayer6.setText(namePlayer6Value);
		} else {

			int randomIndex6;
			randomIndex6 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex6)))
			{
				randomIndex6 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex6);
			namePlayer6Value = (String) listMale.get(randomIndex6);
			txtPlayer6.setText(namePlayer6Value);
		}

		// ////////////////////PLAYER 7

		if (GameUtils.GetTypePlayer("l" + iconPlayers.get(6)) == 1)
	    {
			int randomIndex7;
			randomIndex7 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex7)))
			{
				randomIndex7 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex7);
			namePlayer7Value = (String) listFemale.get(randomIndex7);
			txtPlayer7.setText(namePlayer7Value);
		} else {

			int randomIndex7;
			randomIndex7 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex7)))
			{
				randomIndex7 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex7);
			namePlayer7Value = (String) listMale.get(randomIndex7);
			txtPlayer7.setText(namePlayer7Value);
		}

		// ////////////////////PLAYER 8

		if (GameUtils.GetTypePlayer("l" + iconPlayers.get(7)) == 1) {
			int randomIndex8;
			randomIndex8 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex8)))
			{
				randomIndex8 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex8);
			namePlayer8Value = (String) listFemale.get(randomIndex8);
			txtPlayer8.setText(namePlayer8Value);
		} else {

			int randomIndex8;
			randomIndex8 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex8)))
			{
				randomIndex8 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex8);
			namePlayer8Value = (String) listMale.get(randomIndex8);
			txtPlayer8.setText(namePlayer8Value);
		}

		// ////////////////////PLAYER 9

		if (GameUtils.GetTypePlayer("l" + iconPlayers.get(8)) == 1) {
			int randomIndex9;
			randomIndex9 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex9)))
			{
				randomIndex9 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex9);
			namePlayer9Value = (String) listFemale.get(randomIndex9);
			txtPlayer9.setText(namePlayer9Value);
		} else {

			int randomIndex9;
			randomIndex9 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex9)))
			{
				randomIndex9 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex9);
			namePlayer9Value = (String) listMale.get(randomIndex9);
			txtPlayer9.setText(namePlayer9Value);

		}

		// ////////////////////PLAYER 10

		if (GameUtils.GetTypePlayer("l" + iconPlayers.get(9)) == 1) {
			int randomIndex10;
			randomIndex10 = generator.nextInt(f);
			while ((femalePlayersUsed.contains(randomIndex10)))
			{
				randomIndex10 = generator.nextInt(f);
			}
			femalePlayersUsed.add(randomIndex10);
			namePlayer10Value = (String) listFemale.get(randomIndex10);
			txtPlayer10.setText(namePlayer10Value);
		} else {

			int randomIndex10;
			randomIndex10 = generator.nextInt(m);
			while ((malePlayersUsed.contains(randomIndex10)))
			{
				randomIndex10 = generator.nextInt(m);
			}
			malePlayersUsed.add(randomIndex10);
			namePlayer10Value = (String) listMale.get(randomIndex10);
			txtPlayer10.setText(namePlayer10Value);

		}
	}
	
	/**
	 * Returns to the Start screen and finishes this one, so Back from Start does not come back to
	 * this round.
	 */
	@Override
	public void onBackPressed()
	{
		startActivity(new Intent(this,Start.class));
		finish();
	}


	/**
	 * The order matters. Layout and views must exist before names and icons are set, iconPlayers
	 * must be filled before setPlayerIcons or assignRandomNames read it, and the down images are
	 * set before the final animation call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The flag is cleared in onStop and onDestroy and added again in onResume.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		setContentView(R.layout.choosename);
		
		// clickSound is only created when musicCheck is 1, so it may stay null; onDestroy checks
		// for that.
		musicCheck = preferences.getInt("checkMusic", 1);
		musicVolume = preferences.getInt("checkMusicBack", 80);
		
		setBackgroundForOrientation(R.drawable.backgame, R.drawable.backgame);
		
		try
		{
			if(musicCheck == 1)
			{
			     clickSound = MediaPlayer.create(this, R.raw.click);
			}
		} catch (Exception e) {
		}

		// Zero automatic sign-in attempts, so the game helper only signs in when asked to.
		getGameHelper().setMaxAutoSignInAttempts(0);
		language = preferences.getInt("Language", 2);
		languageString = preferences.getString("LanguageString", "en");
		// Language 3 is treated as 2, and the "es" code as "en", before any name list is loaded.
		if (language == 3){
			language = 2;
		}
		if (languageString.equals("es")){
			languageString = "en";
		}
		
		// getExtras() must not be null. Missing keys read as false or 0 (Bundle defaults), so a
		// missing state key marks that slot as out of play.
		statePlayer1 = getIntent().getExtras().getBoolean("statePlayer1");
		statePlayer2 = getIntent().getExtras().getBoolean("statePlayer2");
		statePlayer3 = getIntent().getExtras().getBoolean("statePlayer3");
		statePlayer4 = getIntent().getExtras().getBoolean("statePlayer4");
		statePlayer5 = getIntent().getExtras().getBoolean("statePlayer5");
		statePlayer6 = getIntent().getExtras().getBoolean("statePlayer6");
		statePlayer7 = getIntent().getExtras().getBoolean("statePlayer7");
		statePlayer8 = getIntent().getExtras().getBoolean("statePlayer8");
		statePlayer9 = getIntent().getExtras().getBoolean("statePlayer9");
		statePlayer10 = getIntent().getExtras().getBoolean("statePlayer10");
		levelPresent = getIntent().getExtras().getInt("levelPresent");
		score = getIntent().getExtras().getInt("score");
		countPlayer = getIntent().getExtras().getInt("countPlayer");
		numPlayer = getIntent().getExtras().getInt("numPlayer");
		playerLife = getIntent().getExtras().getInt("playerLife");
		typeTourney = getIntent().getExtras().getInt("typeTourney");
		countCorrectAnswer = getIntent().getExtras().getInt("countCorrectAnswer");
		
		// The three lists must be present: a missing iconPlayers key leaves the field null, and
		// the size check below would then throw.
		iconPlayers = getIntent().getExtras().getIntegerArrayList("iconPlayers");
		databaseQuestions = getIntent().getExtras().getIntegerArrayList("databaseQuestions");
		databaseScores = getIntent().getExtras().getIntegerArrayList("databaseScores");
		
    	// The banner is built in code, added to the end of the chooseScreen layout and loaded at
    	// once; onPause, onResume and onDestroy forward to it.
    	adView = new AdView(this);
    	adView.setAdUnitId(adUnitId);
    	adView.setAdSize(AdSize.SMART_BANNER);

    	LinearLayout layoutScreen = (LinearLayout) findViewById(R.id.chooseScreen);
    	layoutScreen.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		// inizializziamo l'animazione
		try
		{
			loseAnimation = AnimationUtils.loadAnimation(this, R.anim.lose);
		} catch (Exception e) {
		}
		
		// One typeface from assets is shared by the main label, the ten name labels and the score.
		typeface = Typeface.createFromAsset(this.getAssets(), "fonts/font.ttf");

		player1Button = (ImageView) findViewById(R.id.btnPlayer1);
		player1Button.setOnClickListener(playerListener);

		player2Button = (ImageView) findViewById(R.id.btnPlayer2);
		player2Button.setOnClickListener(playerListener);

		player3Button = (ImageView) findViewById(R.id.btnPlayer3);
		player3Button.setOnClickListener(playerListener);

		player4Button = (ImageView) findViewById(R.id.btnPlayer4);
		player4Button.setOnClickListener(playerListener);

		player5Button = (ImageView) findViewById(R.id.btnPlayer5);
		player5Button.setOnClickListener(playerListener);

		player6Button = (ImageView) findViewById(R.id.btnPlayer6);
		player6Button.setOnClickListener(playerListener);

		player7Button = (ImageView) findViewById(R.id.btnPlayer7);
		player7Button.setOnClickListener(playerListener);

		player8Button = (ImageView) findViewById(R.id.btnPlayer8);
		player8Button.setOnClickListener(playerListener);

		player9Button = (ImageView) findViewById(R.id.btnPlayer9);
		player9Button.setOnClickListener(playerListener);

		player10Button = (ImageView) findViewById(R.id.btnPlayer10);
		player10Button.setOnClickListener(playerListener);

		mainPlayerImage = (ImageView) findViewById(R.id.btnPlayer);
		
		backImage = (ImageView) findViewById(R.id.imgBack);
		backImage.setOnClickListener(backListener);

		txtPlayer = (TextView) findViewById(R.id.txtPlayer);
		txtPlayer1 = (TextView) findViewById(R.id.txtPlayer1);
		txtPlayer2 = (TextView) findViewById(R.id.txtPlayer2);
		txtPlayer3 = (TextView) findViewById(R.id.txtPlayer3);
		txtPlayer4 = (TextView) findViewById(R.id.txtPlayer4);
		txtPlayer5 = (TextView) findViewById(R.id.txtPlayer5);
		txtPlayer6 = (TextView) findViewById(R.id.txtPlayer6);
		txtPlayer7 = (TextView) findViewById(R.id.txtPlayer7);
		txtPlayer8 = (TextView) findViewById(R.id.txtPlayer8);
		txtPlayer9 = (TextView) findViewById(R.id.txtPlayer9);
		txtPlayer10 = (TextView) findViewById(R.id.txtPlayer10);

		txtPlayer.setTypeface(typeface);
		txtPlayer1.setTypeface(typeface);
		txtPlayer2.setTypeface(typeface);
		txtPlayer3.setTypeface(typeface);
		txtPlayer4.setTypeface(typeface);
		txtPlayer5.setTypeface(typeface);
		txtPlayer6.setTypeface(typeface);
		txtPlayer7.setTypeface(typeface);
		txtPlayer8.setTypeface(typeface);
		txtPlayer9.setTypeface(typeface);
		txtPlayer10.setTypeface(typeface);

		// getString returns null for a missing key, which the check before setting the names
		// treats like an empty name.
		namePlayer1Value = getIntent().getExtras().getString("namePlayer1");
		namePlayer2Value = getIntent().getExtras().getString("namePlayer2");
		namePlayer3Value = getIntent().getExtras().getString("namePlayer3");
		namePlayer4Value = getIntent().getExtras().getString("namePlayer4");
		namePlayer5Value = getIntent().getExtras().getString("namePlayer5");
		namePlayer6Value = getIntent().getExtras().getString("namePlayer6");
		namePlayer7Value = getIntent().getExtras().getString("namePlayer7");
		namePlayer8Value = getIntent().getExtras().getString("namePlayer8");
		namePlayer9Value = getIntent().getExtras().getString("namePlayer9");
		namePlayer10Value = getIntent().getExtras().getString("namePlayer10");

		scoreText = (TextView) findViewById(R.id.txtScore);
		scoreText.setTypeface(typeface);
		// The score is formatted together with the play_valute string resource.
		String formattedScore = GameUtils.FormatScore(score, getApplicationContext().getResources().getString(R.string.play_valute));
		scoreText.setText(formattedScore);			
		
		// An empty "gioc1" preference falls back to the setting_name1 string.
		String name = preferences.getString("gioc1", "");
		if (name.equals("")) {
			name = getResources().getString(R.string.setting_name1);
		}
		txtPlayer.setText(name);
		
		Random generator = new Random();
		
		// Random icons lie in 1..rangeIcon; if playerSlotHeight were 40, that would be 1..20.
		int rangeIcon = GameUtils.playerSlotHeight / 2;
		
		// 0 means no profile icon has been chosen; a chosen one is kept out of the random icons.
		int imgPlayerPrincipal = preferences.getInt("imgPlayerPrincipal", 0);
		
		// Runs only when fewer than two icons came in, and adds eleven distinct icons that differ
		// from the profile icon: an empty list ends with 11 entries, a list of one with 12.
		// rangeIcon must be larger than the number of icons to avoid, or the redraw loop never
		// ends. A list of two to nine entries skips this step and then fails in setPlayerIcons.
		if (iconPlayers.size() < 2) {
			int randomIcon = generator.nextInt(rangeIcon) + 1;
			for (int i=1; i<12; i++) {
				// Evito che vengano caricati icone già caricate e profilo
				while ((iconPlayers.contains(randomIcon)) || (randomIcon == imgPlayerPrincipal))   { 
					randomIcon = generator.nextInt(rangeIcon) + 1; 
				}
				iconPlayers.add(randomIcon);
			}
		} 
		
		// inizializziamo l'animazione del bottone
		try
		{
			newQuestionAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
		} catch (Exception e) {
		}
		
		// A non-empty first name means all ten names came from a saved round and are shown as they
		// are; otherwise every name is drawn anew.
		if (namePlayer1Value != null && !namePlayer1Value.equals("")) {
			// ho importato i valori da un salvataggio	
			setPlayerIcons();
			
			txtPlayer1.setText(namePlayer1Value);
			txtPlayer2.setText(namePlayer2Value);
			txtPlayer3.setText(namePlayer3Value);
			txtPlayer4.setText(namePlayer4Value);
			txtPlayer5.setText(namePlayer5Value);
			txtPlayer6.setText(namePlayer6Value);
			txtPlayer7.setText(namePlayer7Value);
			txtPlayer8.setText(namePlayer8Value);
			txtPlayer9.setText(namePlayer9Value);
			txtPlayer10.setText(namePlayer10Value);
		} else {
			assignRandomNames();					
			setPlayerIcons();
		}
		
		
		
		// A profile icon below playerSlotWidth uses the "l" drawable of the same number. Larger
		// values are shifted to start at "d1": with a width of 21, 21 gives d1 and 25 gives d5.
		if (imgPlayerPrincipal > 0) {
			if (imgPlayerPrincipal < GameUtils.playerSlotWidth) {
				mainPlayerImage.setImageResource(getDrawableId(this, "l" + imgPlayerPrincipal));
			} else {
				mainPlayerImage.setImageResource(getDrawableId(this, "d" + (imgPlayerPrincipal - (GameUtils.playerSlotWidth - 1))));
			}
		}
		
		// RIMETTO I BOTTONI AL POSTO GIUSTO, ANCHE SE PERSI
		if ((!statePlayer1) && (numPlayer != 1)) {
			player1Button.setImageResource(R.drawable.down1);
		}	
		if ((!statePlayer2) && (numPlayer != 2)) {
			player2Button.setImageResource(R.drawable.down2);
		}	
		if ((!statePlayer3) && (numPlayer != 3)) {
			player3Button.setImageResource(R.drawable.down3);
		}	
		if ((!statePlayer4) && (numPlayer != 4)) {
			player4Button.setImageResource(R.drawable.down4);
		}	
		if ((!statePlayer5) && (numPlayer != 5)) {
			player5Button.setImageResource(R.drawable.down5);
		}	
		if ((!statePlayer6) && (numPlayer != 6)) {
			player6Button.setImageResource(R.drawable.down6);
		}	
		if ((!statePlayer7) && (numPlayer != 7)) {
			player7Button.setImageResource(R.drawable.down7);
		}	
		if ((!statePlayer8) && (numPlayer != 8)) {
			player8Button.setImageResource(R.drawable.down8);
		}	
		if ((!statePlayer9) && (numPlayer != 9)) {
			player9Button.setImageResource(R.drawable.down9);
		}	
		if ((!statePlayer10) && (numPlayer != 10)) {
			player10Button.setImageResource(R.drawable.down10);
		}	
		
		// ho perso
		this.animateSelectedPlayer();
	}

	/**
	 * Required by the base class; a failed sign-in changes nothing on this screen.
	 */
	@Override
	public void onSignInFailed()
	{

	}

	@Override
	public void onSignInSucceeded()
	{
	}
	
	/**
	 * The ad and click sound are released before super.onDestroy. The view tree is then unlinked,
	 * and a garbage collection is requested to free the large background and icon bitmaps sooner.
	 */
	@Override
	protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		if (adView != null) adView.destroy();
		if (clickSound != null) {
			clickSound.release();
			clickSound = null;
		}

		super.onDestroy();

		// The content view is still attached here, so findViewById finds the root layout.
		recycleViews(findViewById(R.id.chooseScreen));

		System.gc();
	}

	/**
	 * The ad pauses before super.onPause. Background music is paused when musicPaused is false,
	 * and onResume resets that flag to false.
	 */
	@Override
	public void onPause() {
		if (adView != null) adView.pause();

		super.onPause();
		try
		{
			// Errors from the music helper are swallowed so that pausing cannot crash the
			// activity.
			if (!musicPaused) BackgroundMusic.pause();
		} catch (Exception e) {
		}
	}

	/**
	 * Restores the keep-screen-on flag cleared in onStop, resumes the ad and restarts the
	 * background music, ignoring any error from the music helper.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (adView != null) adView.resume();

		musicPaused = false;
		try
		{
			BackgroundMusic.start(this, 1);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Clears the keep-screen-on flag while the screen is hidden; onResume sets it again.
	 */
	@Override
	public void onStop()
	{
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		super.onStop();
	}

}
