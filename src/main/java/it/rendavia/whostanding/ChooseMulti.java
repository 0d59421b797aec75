/*
 * Shows the multiplayer slot screen between rounds: ten player cards with name labels, a main
 * player card, and a label with either the player count or the score. onCreate builds everything
 * from the launching intent's extras and saved preferences. It picks icon drawables by name, then
 * replaces them with a placeholder for disabled slots or a down image for players who are no
 * longer standing. When gameSetting is not 1 it animates the slot given by numPlayer and then
 * starts ResetImageTimer. Clicks go to listener classes that receive this activity, and
 * windowPlayer builds a per-player dialog. Lifecycle methods pause, resume and free the banner ad,
 * the background music, the click sound and the view tree.
 */
package it.rendavia.whostanding;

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
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.Random;

public class ChooseMulti extends BaseGameActivity
{
	/**
	 * Banner unit id given to the AdView that onCreate creates and adds to the chooseScreen
	 * layout.
	 */
	private String             adUnitId             = "ca-app-pub-0000000000000000/0000000000";
	private String             storeUrl             = "http://play.google.com/store/apps/details?id=it.rendavia.whostanding";
	private AdView             adView;

	/**
	 * Card views for slots 1 to 10. Slot n pairs with layout id btnPlayer n, label txtPlayer n,
	 * playerState n, playerDisabled n and cardResId n.
	 */
	ImageView playerImage1, playerImage2, playerImage3, playerImage4, playerImage5, playerImage6, playerImage7, playerImage8, playerImage9, playerImage10;
	private ImageView mainPlayerImage, backImage;
	private TextView  scoreText, mainPlayerName;
	TextView          playerNameText1, playerNameText2, playerNameText3, playerNameText4, playerNameText5;
	TextView          playerNameText6, playerNameText7, playerNameText8, playerNameText9, playerNameText10;

	/**
	 * True while the slot's player is still standing. A missing intent extra reads as false, so
	 * onCreate shows that slot's down image.
	 */
	boolean playerState1, playerState2, playerState3, playerState4, playerState5;

	boolean playerState6, playerState7, playerState8, playerState9, playerState10;

	/**
	 * True marks an empty slot: onCreate swaps in the playerno image and hides the name label. A
	 * missing extra reads as false, so the slot stays enabled.
	 */
	boolean playerDisabled1, playerDisabled2, playerDisabled3, playerDisabled4, playerDisabled5;
	boolean playerDisabled6, playerDisabled7, playerDisabled8, playerDisabled9, playerDisabled10;

	/**
	 * countPlayer is shown when gameSetting is 1 and score otherwise. numPlayer picks the slot,
	 * from 1 to 10, that animateLostCard animates.
	 */
	int                countPlayer, gameSetting, musicEnabled, score, levelPresent,
	playerLife;
	private int        musicVolume, tourneyType, correctAnswerCount;

	int    numPlayer;
	
	/**
	 * Icon numbers for the cards. Entries 0 to 9 become cardResId1 to cardResId10, so the list
	 * needs at least ten entries by the time onCreate reads it.
	 */
	ArrayList      iconPlayers;

	/**
	 * Drawable ids resolved by name through drawableId. Each is 0 when no drawable has that name.
	 */
	int cardResId1, cardResId2, cardResId3, cardResId4, cardResId5, cardResId6, cardResId7, cardResId8, cardResId9, cardResId10;
	
	/**
	 * Integer lists read from the databaseQuestions and databaseScores intent extras.
	 */
	ArrayList      databaseQuestions, databaseScores;

	/**
	 * When true, onPause leaves the background music alone. onResume sets it back to false.
	 */
	private boolean musicPaused;

	/**
	 * Saved language index. onCreate maps the value 3 to 2 before it is used.
	 */
	private int  language;

	private Typeface  typeface;
	private String    languageCode;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	private Animation loseAnimation;
	/**
	 * Holds the ResetImageTimer that animateLostCard starts after the lose animation begins.
	 */
	CountDownTimer countDownTimer;
	
	MediaPlayer clickSound;
	
	Animation newQuestionAnimation;

	/**
	 * The listener objects are built during field initialisation, before onCreate runs, and each
	 * gets this activity as its argument.
	 */
	private View.OnClickListener backListener = new ChooseMultiStartListener(this);

	/**
	 * Looks up a drawable by bare name in the given context's package. For example, name "l3"
	 * becomes "drawable/l3". getIdentifier returns 0 when nothing matches, so callers get 0 rather
	 * than an exception.
	 */
	private int drawableId(Context context, String name)
	{
		return context.getResources()
		.getIdentifier("drawable/" + name, null, context.getPackageName());
	}

	/**
	 * Same lookup as drawableId, but with separate type and package arguments. It returns -1 only
	 * when getIdentifier throws; a name that merely isn't found still yields 0.
	 */
	private int getResourceIdSafe(String name, String defType, String defPackage)
	{
		int id = -1;

		try
		{
			id = getResources().getIdentifier(name, defType, defPackage);
		} catch (Exception e)
		{
			id = -1;
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Decodes one of two bitmaps depending on orientation and sets it as the window background.
	 * The landscape branch takes orientation values equal to ORIENTATION_LANDSCAPE or one above
	 * it.
	 */
	private void setBackgroundImage(int res, int resHorizontal)
	{

		Bitmap background;
		
		int orientation = getResources().getConfiguration().orientation;

		try
		{
			if (orientation == Configuration.ORIENTATION_LANDSCAPE
					|| orientation == Configuration.ORIENTATION_LANDSCAPE + 1)
			{

				background = BitmapFactory.decodeResource(getResources(),
						resHorizontal);

			} else
			{
				background = BitmapFactory
						.decodeResource(getResources(), res);
			}

		} catch (OutOfMemoryError e)
		{
			// On OutOfMemoryError the same resource is decoded again at one eighth of its width
			// and height, which is about 1/64 of the pixels. A 1600x1200 image becomes 200x150.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;

			if (orientation == Configuration.ORIENTATION_LANDSCAPE
					|| orientation == Configuration.ORIENTATION_LANDSCAPE + 1)
			{
				background = BitmapFactory.decodeResource(getResources(),
						resHorizontal, options);
			} else
			{
				background = BitmapFactory
						.decodeResource(getResources(), res, options);
			}

		}

		// decodeResource returns null when the data can't be decoded, and in that case the
		// existing window background is kept.
		if (background != null)
		{
			BitmapDrawable bgd = new BitmapDrawable(background);
			getWindow().setBackgroundDrawable(bgd);
		}

	}
	
	/**
	 * Walks the tree depth first. It detaches each background drawable's callback, so the drawable
	 * no longer points back at its view, then clears the children of every group. Any exception
	 * stops the walk silently.
	 */
	private void releaseView(View view) 
	{
		
		try
		{
			if (view.getBackground()!=null)
				view.getBackground().setCallback(null);
			if (view instanceof ViewGroup)
			{
				for (int i=0; i<((ViewGroup) view).getChildCount(); i++) 
				{
					releaseView(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}	
		
		catch(Exception i) {}
		
	}

	/**
	 * Set on the main player card only when gameSetting is 1.
	 */
	private View.OnClickListener mainPlayerListener = new ChooseMultiPlayListener(this);

	/**
	 * One shared listener for all ten slot cards; it must tell the slots apart from the clicked
	 * view.
	 */
	private View.OnClickListener playerListener = new PlayerSlotClickListener(this);

	/**
	 * Makes all ten name labels visible. onCreate later hides disabled slots, so this must run
	 * before that step or it would show them again. Each slot reads the key "nameplayer" plus the
	 * slot number. The fallback text for every slot ends in its own slot number.
	 */
	private void showPlayerNames()
	{

		String savedName1;

		savedName1 = prefs.getString(
				"nameplayer1",
				getResources().getString(R.string.play_name_player) + " 1");
		playerNameText1.setVisibility(View.VISIBLE);
		playerNameText1.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer2",
				getResources().getString(R.string.play_name_player) + " 2");
		playerNameText2.setVisibility(View.VISIBLE);
		playerNameText2.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer3",
				getResources().getString(R.string.play_name_player) + " 3");
		playerNameText3.setVisibility(View.VISIBLE);
		playerNameText3.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer4",
				getResources().getString(R.string.play_name_player) + " 4");
		playerNameText4.setVisibility(View.VISIBLE);
		playerNameText4.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer5",
				getResources().getString(R.string.play_name_player) + " 5");
		playerNameText5.setVisibility(View.VISIBLE);
		playerNameText5.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer6",
				getResources().getString(R.string.play_name_player) + " 6");
		playerNameText6.setVisibility(View.VISIBLE);
		playerNameText6.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer7",
				getResources().getString(R.string.play_name_player) + " 7");
		playerNameText7.setVisibility(View.VISIBLE);
		playerNameText7.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer8",
				getResources().getString(R.string.play_name_player) + " 8");
		playerNameText8.setVisibility(View.VISIBLE);
		playerNameText8.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer9",
				getResources().getString(R.string.play_name_player) + " 9");
		playerNameText9.setVisibility(View.VISIBLE);
		playerNameText9.setText(savedName1);

		savedName1 = prefs.getString(
				"nameplayer10",
				getResources().getString(R.string.play_name_player) + " 10");
		playerNameText10.setVisibility(View.VISIBLE);
		playerNameText10.setText(savedName1);

	}

	/**
	 * When gameSetting is 1 the label shows the count followed by the play_players string; for
	 * example, countPlayer 4 gives "4 " plus that text. Otherwise GameUtils.FormatScore combines
	 * score with the play_valute string.
	 */
	final void updateScoreText()
	{

		if (gameSetting == 1)
		{
			scoreText.setText(String.valueOf(countPlayer)
					+ " "
					+ getApplicationContext().getResources().getString(
							R.string.play_players));
		} else
		{
			String newScore = GameUtils.FormatScore(
					score,
					getApplicationContext().getResources().getString(
							R.string.play_valute));
			scoreText.setText(newScore);

		}
	}

	/**
	 * Plays loseAnimation on the card chosen by numPlayer. A value of 0 or below, or above 10,
	 * animates nothing, yet still reaches the timer below.
	 */
	private void animateLostCard()
	{
		// If loseAnimation failed to load in onCreate it stays null. Any exception thrown in this
		// block drops to the catch, which shows that slot's down image instead.
		try
		{
			if (numPlayer > 0)
			{
				switch (numPlayer)
				{

					case 1:
						playerImage1.setAnimation(loseAnimation);
						playerImage1.startAnimation(loseAnimation);
						break;
	
					case 2:
						playerImage2.setAnimation(loseAnimation);
						playerImage2.startAnimation(loseAnimation);
						break;
	
					case 3:
						playerImage3.setAnimation(loseAnimation);
						playerImage3.startAnimation(loseAnimation);
						break;
	
					case 4:
						playerImage4.setAnimation(loseAnimation);
						playerImage4.startAnimation(loseAnimation);
						break;
	
					case 5:
						playerImage5.setAnimation(loseAnimation);
						playerImage5.startAnimation(loseAnimation);
						break;
	
					case 6:
						playerImage6.setAnimation(loseAnimation);
						playerImage6.startAnimation(loseAnimation);
						break;
	
					case 7:
						playerImage7.setAnimation(loseAnimation);
						playerImage7.startAnimation(loseAnimation);
						break;
	
					case 8:
						playerImage8.setAnimation(loseAnimation);
						playerImage8.startAnimation(loseAnimation);
						break;
	
					case 9:
						playerImage9.setAnimation(loseAnimation);
						playerImage9.startAnimation(loseAnimation);
						break;
	
					case 10:
						playerImage10.setAnimation(loseAnimation);
						playerImage10.startAnimation(loseAnimation);
						break;

				}
	
			}
		} catch (Exception e)
		{
			switch (numPlayer)
			{

				case 1:
					playerImage1.setImageResource(R.drawable.down1);
					break;

				case 2:
					playerImage2.setImageResource(R.drawable.down2);
					break;

				case 3:
					playerImage3.setImageResource(R.drawable.down3);
					break;

				case 4:
					playerImage4.setImageResource(R.drawable.down4);
					break;

				case 5:
					playerImage5.setImageResource(R.drawable.down5);
					break;

				case 6:
					playerImage6.setImageResource(R.drawable.down6);
					break;

				case 7:
					playerImage7.setImageResource(R.drawable.down7);
					break;

				case 8:
					playerImage8.setImageResource(R.drawable.down8);
					break;

				case 9:
					playerImage9.setImageResource(R.drawable.down9);
					break;

				case 10:
					playerImage10.setImageResource(R.drawable.down10);
					break;

			}
			// Returning here means no ResetImageTimer starts after the fallback image is set.
			return;

		}
		
		try 
		{
			// Timer of 2000 ms with a 1000 ms tick, so it ticks about twice before it finishes.
			// Start failures are ignored.
			countDownTimer = new ResetImageTimer(this, 2000, 1000);
			countDownTimer.start();
		} catch (Exception e) { }

	}

	/**
	 * Goes back by launching Start and finishing this activity, instead of relying on the back
	 * stack.
	 */
	@Override
	public void onBackPressed()
	{

		Intent Play = new Intent(this, Start.class);
		startActivity(Play);
		finish();

	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity is visible. onResume sets the flag again, and
		// onStop and onDestroy clear it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		setContentView(R.layout.choosemulti);

		musicEnabled = prefs.getInt("checkMusic", 1);
		musicVolume = prefs.getInt("checkMusicBack", 80);

		// The same drawable is passed for both orientations, so both branches of
		// setBackgroundImage decode backgame.
		setBackgroundImage(R.drawable.backgame, R.drawable.backgame);
		
		try
		{
			// The click sound is created only when music is enabled, so clickSound can be null;
			// onDestroy checks for null before releasing it.
			if (musicEnabled == 1) 
				clickSound = MediaPlayer.create(this, R.raw.click);
		} catch(Exception i) { }

		GameHelper localGameHelper = getGameHelper();
		// Zero attempts means the game helper does not sign in on its own when this screen opens.
		localGameHelper.setMaxAutoSignInAttempts(0);

		language = prefs.getInt("Language", 2);
		languageCode = prefs.getString("LanguageString", "en");

		// A saved language index of 3 falls back to 2, and code "es" falls back to "en". The code
		// is later used in the drawable name "btnplay_" plus that code, so "es" ends up loading
		// btnplay_en.
		if (language == 3)
			language = 2;
		
		if (languageCode.equals("es"))
			languageCode = "en";

		// The launching intent must carry extras, because every read below calls getExtras()
		// directly. A missing boolean key reads as false and a missing int key reads as 0.
		playerState1 = getIntent().getExtras().getBoolean("statePlayer1");
		playerState2 = getIntent().getExtras().getBoolean("statePlayer2");
		playerState3 = getIntent().getExtras().getBoolean("statePlayer3");
		playerState4 = getIntent().getExtras().getBoolean("statePlayer4");
		playerState5 = getIntent().getExtras().getBoolean("statePlayer5");

		playerState6 = getIntent().getExtras().getBoolean("statePlayer6");
		playerState7 = getIntent().getExtras().getBoolean("statePlayer7");
		playerState8 = getIntent().getExtras().getBoolean("statePlayer8");
		playerState9 = getIntent().getExtras().getBoolean("statePlayer9");
		playerState10 = getIntent().getExtras().getBoolean("statePlayer10");

		playerDisabled1 = getIntent().getExtras().getBoolean("disabledPlayer1");
		playerDisabled2 = getIntent().getExtras().getBoolean("disabledPlayer2");
		playerDisabled3 = getIntent().getExtras().getBoolean("disabledPlayer3");
		playerDisabled4 = getIntent().getExtras().getBoolean("disabledPlayer4");
		playerDisabled5 = getIntent().getExtras().getBoolean("disabledPlayer5");
		
		playerDisabled6 = getIntent().getExtras().getBoolean("disabledPlayer6");
		playerDisabled7 = getIntent().getExtras().getBoolean("disabledPlayer7");
		playerDisabled8 = getIntent().getExtras().getBoolean("disabledPlayer8");
		playerDisabled9 = getIntent().getExtras().getBoolean("disabledPlayer9");
		playerDisabled10 = getIntent().getExtras().getBoolean("disabledPlayer10");
		

		levelPresent = getIntent().getExtras().getInt("levelPresent");
		score = getIntent().getExtras().getInt("score");
		countPlayer = getIntent().getExtras().getInt("countPlayer");
		numPlayer = getIntent().getExtras().getInt("numPlayer");
		playerLife = getIntent().getExtras().getInt("playerLife");
		tourneyType = getIntent().getExtras().getInt("typeTourney");
		gameSetting = getIntent().getExtras().getInt("settingGame");
		correctAnswerCount = getIntent().getExtras().getInt("countCorrectAnswer");

		// iconPlayers must be present, since its size is checked without a null test. A list with
		// fewer than two entries gets filled with random icons below.
		iconPlayers = getIntent().getExtras().getIntegerArrayList(
				"iconPlayers");

		databaseQuestions = getIntent().getExtras().getIntegerArrayList(
				"databaseQuestions");
		databaseScores = getIntent().getExtras().getIntegerArrayList(
				"databaseScores");

		// The banner is appended to the end of the chooseScreen layout, so it appears after the
		// views the layout already holds.
		adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.chooseScreen);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		try 
		{
		    loseAnimation = AnimationUtils.loadAnimation(this, R.anim.lose);
		} catch(Exception i) { }
		
		// The font file is loaded from the assets folder and applied to every label, button and
		// edit field on this screen and in windowPlayer.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "font"
				+ ".ttf");

		playerImage1 = (ImageView) this.findViewById(R.id.btnPlayer1);
		playerImage1.setOnClickListener(playerListener);

		playerImage2 = (ImageView) this.findViewById(R.id.btnPlayer2);
		playerImage2.setOnClickListener(playerListener);

		playerImage3 = (ImageView) this.findViewById(R.id.btnPlayer3);
		playerImage3.setOnClickListener(playerListener);

		playerImage4 = (ImageView) this.findViewById(R.id.btnPlayer4);
		playerImage4.setOnClickListener(playerListener);

		playerImage5 = (ImageView) this.findViewById(R.id.btnPlayer5);
		playerImage5.setOnClickListener(playerListener);

		playerImage6 = (ImageView) this.findViewById(R.id.btnPlayer6);
		playerImage6.setOnClickListener(playerListener);

		playerImage7 = (ImageView) this.findViewById(R.id.btnPlayer7);
		playerImage7.setOnClickListener(playerListener);

		playerImage8 = (ImageView) this.findViewById(R.id.btnPlayer8);
		playerImage8.setOnClickListener(playerListener);

		playerImage9 = (ImageView) this.findViewById(R.id.btnPlayer9);
		playerImage9.setOnClickListener(playerListener);

		playerImage10 = (ImageView) this.findViewById(R.id.btnPlayer10);
		playerImage10.setOnClickListener(playerListener);

		mainPlayerImage = (ImageView) this.findViewById(R.id.btnPlayer);
		backImage = (ImageView) findViewById(R.id.imgBack);

		backImage.setOnClickListener(backListener);

		playerNameText1 = (TextView) this.findViewById(R.id.txtPlayer1);
		playerNameText2 = (TextView) this.findViewById(R.id.txtPlayer2);
		playerNameText3 = (TextView) this.findViewById(R.id.txtPlayer3);
		playerNameText4 = (TextView) this.findViewById(R.id.txtPlayer4);
		playerNameText5 = (TextView) this.findViewById(R.id.txtPlayer5);
		
		playerNameText6 = (TextView) this.findViewById(R.id.txtPlayer6);
		playerNameText7 = (TextView) this.findViewById(R.id.txtPlayer7);
		playerNameText8 = (TextView) this.findViewById(R.id.txtPlayer8);
		playerNameText9 = (TextView) this.findViewById(R.id.txtPlayer9);
		playerNameText10 = (TextView) this.findViewById(R.id.txtPlayer10);

		// Runs before the disabled checks further down, which hide the labels of disabled slots
		// again.
		showPlayerNames();

		scoreText = (TextView) this.findViewById(R.id.txtPlayers);
		scoreText.setTypeface(typeface);

		updateScoreText();

		mainPlayerName = (TextView) this.findViewById(R.id.txtPlayer);
		mainPlayerName.setTypeface(typeface);

		// An empty saved name, which is also the default when the key is missing, falls back to
		// the setting_name1 string.
		String savedName = prefs.getString("gioc1", "");
		if (savedName.equals(""))
			savedName = getResources().getString(R.string.setting_name1);

		mainPlayerName.setText(savedName);

		int playerImgIndex = prefs.getInt("imgPlayerPrincipal", 0);

		// When gameSetting is 1 the main card becomes a language-specific play button: its label
		// is hidden and clicking it runs mainPlayerListener. Otherwise the card shows the saved
		// player image and the name stays visible.
		if (gameSetting == 1)
		{
			int imageFileNameRes = getResourceIdSafe("btnplay_" + languageCode, "drawable", getPackageName());
			
			mainPlayerImage.setImageResource(imageFileNameRes);
			mainPlayerName.setVisibility(View.INVISIBLE);
			mainPlayerImage.setOnClickListener(mainPlayerListener);

		} else
		{

			// A saved index of 0 keeps the layout's own image. Below GameUtils.playerSlotWidth
			// (call it W) the name is "l" plus the index. From W upward it is "d" plus the index
			// minus (W-1), so index W gives d1 and W+1 gives d2.
			if (playerImgIndex > 0)
			{
				if (playerImgIndex < GameUtils.playerSlotWidth)
					mainPlayerImage.setImageResource(drawableId(this,
							"l" + playerImgIndex));

				else
					mainPlayerImage.setImageResource(drawableId(
							this,
							"d"
									+ (playerImgIndex - ((GameUtils.playerSlotWidth-1)))));

			}

			mainPlayerName.setVisibility(View.VISIBLE);

		}

		int idTemp = 0;

		Random ran = new Random();
		// Random icons run from 1 to half of GameUtils.playerSlotHeight. For example, a height of
		// 40 gives values 1 to 20.
		int maxNum = GameUtils.playerSlotHeight / 2;

		// No icons passed in: pick distinct random ones, avoiding the main player's image
		if (iconPlayers.size() < 2)
		{
			int playerImg = ran.nextInt(maxNum) + 1;
			// Adds eleven distinct values, none equal to the main player's image index. A draw is
			// repeated until it finds a number not yet in the list.
			for (int i = 1; i < 12; i++)
			{
				while (iconPlayers.contains(playerImg)
						|| playerImg == playerImgIndex)
				{
					playerImg = ran.nextInt(maxNum) + 1;
				}
				iconPlayers.add(playerImg);
			}
		}
		
		try 
		{
		    newQuestionAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
		} catch(Exception i) { }

		// Slots 1 and 7 to 10 use "l" drawables, while slots 2 to 6 use "d" drawables for their
		// list entries.
		idTemp = (Integer) iconPlayers.get(0);
		
		cardResId1 = drawableId(this, "l" + idTemp);
		idTemp = (Integer) iconPlayers.get(1);
		cardResId2 = drawableId(this, "d" + idTemp);
		idTemp = (Integer) iconPlayers.get(2);
		cardResId3 = drawableId(this, "d" + idTemp);
		idTemp = (Integer) iconPlayers.get(3);
		cardResId4 = drawableId(this, "d" + idTemp);
		idTemp = (Integer) iconPlayers.get(4);
		cardResId5 = drawableId(this, "d" + idTemp);
		idTemp = (Integer) iconPlayers.get(5);
		cardResId6 = drawableId(this, "d" + idTemp);
		idTemp = (Integer) iconPlayers.get(6); 
		cardResId7 = drawableId(this, "l" + idTemp);	
		idTemp = (Integer) iconPlayers.get(7); 
		cardResId8 = drawableId(this, "l" + idTemp);	
		idTemp = (Integer) iconPlayers.get(8); 
		cardResId9 = drawableId(this, "l" + idTemp);	
		idTemp = (Integer) iconPlayers.get(9); 
		cardResId10 = drawableId(this, "l" + idTemp);	
		
	
		playerImage1.setImageResource(cardResId1);
		
		playerImage2.setImageResource(cardResId2);
		
		playerImage3.setImageResource(cardResId3);
		
		playerImage4.setImageResource(cardResId4);

		playerImage5.setImageResource(cardResId5);
		
		playerImage6.setImageResource(cardResId6);
		
		playerImage7.setImageResource(cardResId7);
		
		playerImage8.setImageResource(cardResId8);
		
		playerImage9.setImageResource(cardResId9);
		
		playerImage10.setImageResource(cardResId10);
	

		playerNameText1.setTypeface(typeface);

		playerNameText2.setTypeface(typeface);

		playerNameText3.setTypeface(typeface);

		playerNameText4.setTypeface(typeface);

		playerNameText5.setTypeface(typeface);

		playerNameText6.setTypeface(typeface);

		playerNameText7.setTypeface(typeface);
		
		playerNameText8.setTypeface(typeface);
		
		playerNameText9.setTypeface(typeface);
		
		playerNameText10.setTypeface(typeface);

		// Disabled slots get the placeholder image first. A slot that is also not standing is then
		// overwritten by the down image below, because the state checks run after these.
		if (playerDisabled1)
		{
			playerImage1.setImageResource(R.drawable.playerno);
			playerNameText1.setVisibility(View.INVISIBLE);

		}

		if (playerDisabled2)
		{
			playerImage2.setImageResource(R.drawable.playerno);
			playerNameText2.setVisibility(View.INVISIBLE);

		}

		if (playerDisabled3)
		{
			playerImage3.setImageResource(R.drawable.playerno);
			playerNameText3.setVisibility(View.INVISIBLE);
		}

		if (playerDisabled4)
		{
			playerImage4.setImageResource(R.drawable.playerno);
			playerNameText4.setVisibility(View.INVISIBLE);
		}

		if (playerDisabled5)
		{
			playerImage5.setImageResource(R.drawable.playerno);
			playerNameText5.setVisibility(View.INVISIBLE);
		}
		
		if (playerDisabled6)
		{
			playerImage6.setImageResource(R.drawable.playerno);
			playerNameText6.setVisibility(View.INVISIBLE);

		}

		if (playerDisabled7)
		{
			playerImage7.setImageResource(R.drawable.playerno);
			playerNameText7.setVisibility(View.INVISIBLE);

		}

		if (playerDisabled8)
		{
			playerImage8.setImageResource(R.drawable.playerno);
			playerNameText8.setVisibility(View.INVISIBLE);
		}

		if (playerDisabled9)
		{
			playerImage9.setImageResource(R.drawable.playerno);
			playerNameText9.setVisibility(View.INVISIBLE);
		}

		if (playerDisabled10)
		{
			playerImage10.setImageResource(R.drawable.playerno);
			playerNameText10.setVisibility(View.INVISIBLE);
		}

		if (!playerState1)
		{
			playerImage1.setImageResource(R.drawable.down1);
		}

		
		if (!playerState2)
		{
			playerImage2.setImageResource(R.drawable.down2);
		}

		if (!playerState3)
			playerImage3.setImageResource(R.drawable.down3);
		if (!playerState4)
			playerImage4.setImageResource(R.drawable.down4);
		if (!playerState5)
			playerImage5.setImageResource(R.drawable.down5);
		
		if (!playerState6)
			playerImage6.setImageResource(R.drawable.down6);
		if (!playerState7)
			playerImage7.setImageResource(R.drawable.down7);
		if (!playerState8)
			playerImage8.setImageResource(R.drawable.down8);
		
		if (!playerState9)
			playerImage9.setImageResource(R.drawable.down9);
		
		if (!playerState10)
			playerImage10.setImageResource(R.drawable.down10);
		
		// The lose animation plays only when gameSetting is not 1, the same mode in which the main
		// card shows the player's image.
		if (gameSetting != 1)
			animateLostCard();

	}

	@Override
	protected void onDestroy()
	{
		// Releases the ad and the click sound before super.onDestroy. The view tree is released
		// afterwards, and findViewById still returns chooseScreen at that point.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (adView != null)
			adView.destroy();
		if (clickSound != null)
		{
			clickSound.release();
			clickSound = null;
		}
		super.onDestroy();
		releaseView(findViewById(R.id.chooseScreen));
		System.gc();
	}

	@Override
	public void onPause()
	{
		if (adView != null)
			adView.pause();
		super.onPause();

		try
		{
			// Music is paused on every pause unless musicPaused is set, and onResume clears that
			// flag.
			if (!musicPaused)
				BackgroundMusic.pause();
		} catch (Exception e)
		{
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (adView != null)
			adView.resume();
		try
		{
			musicPaused = false;

			// Restarts background music on each resume. Exceptions from the music code are
			// swallowed here and in onPause.
			BackgroundMusic.start(this, 1);

		} catch (Exception e)
		{
		}

	}

	/**
	 * Both sign-in callbacks are required by BaseGameActivity and are left empty, since this
	 * screen does nothing on sign-in.
	 */
	@Override
	public void onSignInFailed()
	{
	}

	@Override
	public void onSignInSucceeded()
	{
	}

	@Override
	public void onStop()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	/**
	 * Builds and shows a cancelable dialog for one player slot. The title and edit field both
	 * start with windowTitle, and the slot image comes from windowPlayerImage.
	 */
	public void windowPlayer(Context context, String windowTitle,
			int windowPlayerImage, TextView playerNameText,
			String okButtonText, String cancelButtonText,
			String disableButtonText,
			SharedPreferences.Editor prefsContext, String prefsVar,
			ImageView playerImageSlot, int playerCount)
	{

		final Dialog windowPlayer = new Dialog(context);
		windowPlayer.requestWindowFeature(Window.FEATURE_NO_TITLE);
		windowPlayer.setCancelable(true);

		windowPlayer.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		windowPlayer.setContentView(R.layout.windowplayer);

		ImageView windowPlayerImg = (ImageView) windowPlayer
				.findViewById(R.id.imgPlayer);

		windowPlayerImg.setImageResource(windowPlayerImage);

		TextView windowPlayerTitle = (TextView) windowPlayer
				.findViewById(R.id.windowTxtTitle);
		windowPlayerTitle.setTypeface(typeface);

		// A scrolling movement method lets a title longer than the view be scrolled inside it.
		windowPlayerTitle.setMovementMethod(ScrollingMovementMethod.getInstance());

		windowPlayerTitle.setGravity(Gravity.CENTER);

		windowPlayerTitle.setText(windowTitle);

		EditText editTextNamePlayer = (EditText) windowPlayer
				.findViewById(R.id.editNamePlayer);
		editTextNamePlayer.setTypeface(typeface);
		editTextNamePlayer.setText(windowTitle);

		Button windowOk = (Button) windowPlayer.findViewById(R.id.btnWindowOk);
		windowOk.setTypeface(typeface);

		windowOk.setText(okButtonText);

		// The Ok button gets a listener that holds only the dialog.
		windowOk.setOnClickListener(new ChooseMultiDismissListener(this,
				windowPlayer));

		Button windowCancel = (Button) windowPlayer
				.findViewById(R.id.btnWindowCancel);
		windowCancel.setTypeface(typeface);
		windowCancel.setText(cancelButtonText);
		// The cancel-labelled button gets NameConfirmListener, which receives the edit field, the
		// editor and key, the name label, the player count, the slot's image view and resource,
		// and the dialog.
		windowCancel.setOnClickListener(new NameConfirmListener(this,
				editTextNamePlayer, prefsContext, prefsVar, playerNameText,
				playerCount, playerImageSlot, windowPlayerImage, windowPlayer));

		Button windowDisable = (Button) windowPlayer
				.findViewById(R.id.btnWindowDisable);
		windowDisable.setTypeface(typeface);
		windowDisable.setText(disableButtonText);

		// The disable button's listener receives the player count, the slot's image and name
		// label, and the dialog.
		windowDisable.setOnClickListener(new PlayerRemoveListener(this,
				playerCount, playerImageSlot, playerNameText, windowPlayer));

		windowOk.setVisibility(View.VISIBLE);
		windowCancel.setVisibility(View.VISIBLE);
		windowDisable.setVisibility(View.VISIBLE);

		windowPlayer.show();

	}

}
