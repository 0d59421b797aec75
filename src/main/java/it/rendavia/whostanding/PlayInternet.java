package it.rendavia.whostanding;

import android.app.Activity;
import android.app.Dialog;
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
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The activity is itself the message, room-status and room-update listener, so this same object is
 * passed to every RoomConfig it builds; a single instance therefore holds all match, turn and
 * input state for as long as the screen lives.
 */
public class PlayInternet 
extends BaseGameActivity
implements OnInvitationReceivedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener
{

	/**
	 * Set once lives are exhausted or a result has been produced; handleOpponentLeft checks it and
	 * only finishes the activity, with no result, when the opponent leaves after the round is
	 * already over.
	 */
	private boolean roundOver;
	/**
	 * True from showNewGameWindow onward; while it is set, handleOpponentLeft tells the remaining
	 * side with a "V|0" message that no rematch will happen before ending the game.
	 */
	private boolean newGamePending;
	private TextView loadingText;
	private MediaPlayer winSound;
	private Button quickPlayButton, multiPlayButton, invitePlayerButton, showInviteButton;
	/**
	 * Visible and enabled only on the device whose player is answering; startQuestion, the "Q"
	 * handler and updateScoreAndStartTimer hide and disable them on the waiting device.
	 */
	ImageView answerButton, skipButton;
	private ImageButton mainImageButton;
	private TextView questionText;
	/**
	 * Its maximum is ten times timePerQuestion, set in onCreate and again in resetGameState, so a
	 * changed time preference only reaches the bar on those two paths.
	 */
	TimeBar timeBar;
	boolean progressRunning;
	ProgressTask questionTask;
	private GameDatabase database;
	private String questionPrompt;
	/**
	 * Uppercase answer of the current question, produced by startQuestion; the length and equality
	 * tests in appendTypedLetter, the comparison in checkAnswer and the letters in
	 * buildLetterButtons all derive from it.
	 */
	String answerWord;
	/**
	 * Sound players are created only when music was on in onCreate, so they may be null; every
	 * start call on them in this class sits inside a try block.
	 */
	MediaPlayer wrongSound, clickSound;
	private MediaPlayer loseSound, correctSound;
	private TextView scoreText2;
	private ImageView opponentLife1, opponentLife2, opponentLife3;
	private TextView nameText1, nameText2;
	String myAvatarName, opponentAvatarName;
	CountDownTimer turnTimer;
	Animation newQuestionAnimation;
	/**
	 * The twelve boxes cover answers of up to twelve characters; box N always shows character N-1
	 * of maskedWord.
	 */
	private EditText letterBox1, letterBox2, letterBox3, letterBox4, letterBox5, letterBox6, letterBox7, letterBox8, letterBox9, letterBox10, letterBox11, letterBox12;
	/**
	 * Characters entered so far from the start of the answer, including revealed letters and
	 * spaces the cursor stepped over; once its length equals answerWord's, the answer is judged.
	 */
	String typedAnswer;
	/**
	 * False while a method here rewrites box text or backgrounds and true again when it finishes;
	 * each such method sets it back to true at its end.
	 */
	boolean boxesReady;
	/**
	 * maskedWord is the answer with "_" at every position still to be guessed; originalMaskedWord
	 * keeps the mask as drawn or received, so checkAnswer and a pending timeout can restore it and
	 * deleteLetter can find where typed letters begin.
	 */
	private String maskedWord, originalMaskedWord;
	MediaPlayer bonusSound;
	private int orientation;
	/**
	 * questionHistory lists question ids already asked, so the pick loops never repeat one;
	 * scoreHistory lists prize indices already drawn by pickTwoRandomIds. In tourney mode both
	 * lists arrive from and return to the choose screen.
	 */
	ArrayList<Integer> questionHistory, scoreHistory;
	private Boolean gameOver;
	/**
	 * Selects the row used by computeHiddenLetterCount; this class only ever sets it to 2.
	 */
	private int difficulty;
	private AdView adView;
	private boolean resumeMusic;
	private Typeface font;
	private ImageView myAvatarView, opponentAvatarView;
	private int timePerQuestion;
	private ImageView lifeImage1, lifeImage2, lifeImage3;
	/**
	 * Player 1 is always the server and player 2 the client on both devices, so these four values
	 * mean the same on each side and travel unchanged in "P" messages.
	 */
	int lifePlayer1, lifePlayer2, scorePlayer1, scorePlayer2;
	int lifeIndex;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private int myAvatarIndex, opponentAvatarIndex;
	/**
	 * Shared turn flag rather than a local one: both devices hold the same value, true while the
	 * server answers and false while the client answers. The local player may type exactly when
	 * isServer equals isMyTurn.
	 */
	boolean isMyTurn;
	Animation buttonAnimation;
	private TextView scoreText1;
	private Button keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9, keyButton10, keyButton11, keyButton12, keyButton13, keyButton14, keyButton15, keyButton16, keyButton17, keyButton18;
	private Button skipKeyButton, cancelKeyButton;
	/**
	 * Preference value: 1 routes input through the soft keyboard into the boxes and removes the
	 * key rows; 0 uses the key buttons and keeps the boxes disabled.
	 */
	private int useKeyboard;
	private LinearLayout playKeyLayout1, playKeyLayout2, playButtonsLayout;
	/**
	 * windowScoreTimer runs alongside the prize dialog and resultTimer alongside the rematch
	 * dialog; the two end methods and a "V|0" message cancel resultTimer.
	 */
	CountDownTimer windowScoreTimer, resultTimer, roundTimer, statusTimer;
	/**
	 * Set when an "S" turn-end message arrives and cleared by an "E" message, a skip or a correct
	 * answer; while set, startQuestion reuses originalMaskedWord and a correct answer restores a
	 * life.
	 */
	boolean timeoutPending;
	/**
	 * Id of the question in play; it travels in "Q" and "P" messages and is added to
	 * questionHistory on both devices.
	 */
	int currentQuestionId;
	private TextView matchWinsText, matchLossesText, statNameText;
	private ImageView playerStatImage;
	private int matchWins, matchLosses;
	/**
	 * Between edits it holds the one-based number of the box that takes the next letter, or 0
	 * before a blank was found; inside appendTypedLetter and deleteLetter it briefly holds the
	 * count of filled characters, which the highlight switch uses as the zero-based index of that
	 * box before incrementing it.
	 */
	int cursorPosition;
	private int languageId;
	int musicOn;
	private int musicVolume;
	private String languageCode;
	/**
	 * On both devices myLanguage ends up as the server's language and opponentLanguage as the
	 * client's: the server learns the client's from "H", the client copies the server's from "Q".
	 * The question language always follows whoever answers.
	 */
	String opponentLanguage, myLanguage;
	Animation answersAnimation;
	private boolean musicPaused;
	private Activity activity;
	int randomIdA, randomIdB;
	Animation buttonNewQuestionAnimation, scaleAnimation, smallAnimation;
	Animation slideInAnimation, slideOutAnimation;
	View chatPanel;
	boolean panelVisible;
	private ImageView chatButton1, chatButton2, chatButton3, chatButton4, chatButton5, chatButton6, chatButton7, chatButton8, chatButton9, chatButton10, chatButton11, chatButton12, chatButton13, chatButton14, chatButton15;
	CountDownTimer chatTimer;
	private int gameVariant;
	/**
	 * lifeOwnerIsMe records which side lost the last life in onSkipPressed. localDone and
	 * remoteDone are the two halves of the rematch handshake; remoteDone follows the "V" message,
	 * and the end methods restart through finishRound only when both are true.
	 */
	boolean lifeOwnerIsMe, localDone, remoteDone;
	/**
	 * Rematch dialog built by windowNewGame; finishRound and a "V|0" message dismiss it.
	 */
	Dialog newGameDialog;
	private ImageButton helpButton;
	private LinearLayout statisticsLayout;
	/**
	 * True on the device whose participant id sorts first; isFirstPlayer decides it when the
	 * waiting room closes and again at each rematch.
	 */
	boolean isServer;
	/**
	 * Read from the "modeOnline" extra; 2 selects the tourney flow, which auto-matches on sign-in,
	 * takes avatars from iconPlayers and ends through endMultiplayerGame.
	 */
	int onlineMode;
	/**
	 * Tourney progress received from the launching screen and handed back to Choose unchanged,
	 * except that showChooseScreen clears the flag numbered by numPlayer.
	 */
	private boolean statePlayer1,statePlayer2,statePlayer3,statePlayer4,statePlayer5,statePlayer6,statePlayer7,statePlayer8,statePlayer9,statePlayer10;
	private ArrayList<Integer> iconPlayers;
	/**
	 * Tourney values from the launching intent, returned to Choose as they came; countPlayer above
	 * 10 ends the tourney in endMultiplayerGame and numPlayer picks the opponent's avatar from
	 * iconPlayers.
	 */
	private int levelPresent, countPlayer, numPlayer, playerLife, typeTourney, countCorrectAnswer;
	/**
	 * Set just before this activity starts the result or choose screen.
	 */
	boolean leavingToOther;
	/**
	 * Score carried in through the "score" extra in tourney mode; it is added to this device's
	 * match score wherever a score is handed on.
	 */
	int bonusScore;
	private LinearLayout keysLayout;
	private ImageView chatSendButton;
	ImageView chatReceiveImage;
	private Button mainButton;
	private Boolean disconnected;
	Dialog windowDialog;
	/**
	 * roundFinished becomes true once an answer was checked or skipped, or both players ran out of
	 * lives, and chooses between a scored result and score -2. exitOnResume sends the player to
	 * Start on the next resume while in a room.
	 */
	boolean roundFinished, exitOnResume;
	String myName, opponentName;
	private boolean forfeit, newGameRequested;
	/**
	 * True from prepareInputBoxes until resetGameState or resetRoomState clears it; together with
	 * roundFinished it makes onBackPressed record a loss.
	 */
	boolean inRoom;
	/**
	 * Invitation id awaiting an answer; set from the launching intent or onInvitationReceived and
	 * cleared by onInvitationRemoved.
	 */
	String pendingInvitationId = null;
	/**
	 * Non-null only while connected to a room; the broadcast methods and sendGameState check it
	 * before sending.
	 */
	String roomId = null;
	private String myParticipantId = null;
	/**
	 * Room members as last reported by a room callback; null until the first one arrives.
	 */
	private ArrayList<Participant> participants = null;
	private Map playerData = new HashMap();
	/**
	 * Lives each player starts with; the life image switches handle 0 to 3, and the life gains in
	 * getPrizeText and checkAnswer stop at 3.
	 */
	private int startingLives = 3;
	boolean pendingNewRound = false;
	
	/**
	 * Each click handler is a separate class built with this activity when the object is
	 * constructed; onCreate attaches them to views once the layout exists.
	 */
	private View.OnClickListener mainClickListener = new ExitToStartListener(this);

	private View.OnClickListener quickPlayListener = new AnimatedClickListener(this);

	private View.OnClickListener multiPlayListener = new StartChooseListener(this);

	private View.OnClickListener invitePlayerListener = new InviteFriendsListener(this);

	private View.OnClickListener showInviteListener = new InvitationInboxListener(this);

	private View.OnClickListener answerListener = new MenuClickListener(
			this);

	private View.OnClickListener skipListener = new NextRoundListener(this);

	private View.OnClickListener letterListener = new ButtonAnswerListener(this);
	
	private View.OnClickListener cancelListener = new OptionClickListener(this);
	
	private View.OnClickListener helpListener = new HelpClickListener(this);
	
	private View.OnClickListener statisticsListener = new StatisticsClickListener(this);
	
	private View.OnClickListener chatSendListener = new PanelOpenListener(this);
	
	private View.OnClickListener chatListener = new PanelCloseListener(this);
		
	/**
	 * Looks a resource up by name, type and package; Resources.getIdentifier returns 0 when no
	 * such resource exists, and any exception turns into -1.
	 */
	public int getResourceId(final String pVariableName, final String pResourcename, final String pPackageName){
		try {
			return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns the portrait constant in every case; onCreate stores the result in orientation and
	 * onConfigurationChanged requests it again after each configuration change.
	 */
	public int getScreenOrientation() {
		if (getWindowManager().getDefaultDisplay().getWidth() == getWindowManager().getDefaultDisplay().getHeight()
				|| getWindowManager().getDefaultDisplay().getWidth()
				>= getWindowManager().getDefaultDisplay().getHeight()) {
		}
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Builds the non-cancelable prize dialog shown after a correct answer: two choice images, each
	 * with its own click listener that holds both images, both prize texts, the close button and
	 * the dialog, plus a 12 s DialogTimer with 1 s ticks. ownerLife is true when checkAnswer opens
	 * it on the server and false on the client, and reaches the timer and both listeners.
	 */
	public void windowScore(Context c, String title,
			String close, boolean ownerLife) {

		final Dialog dialog = new Dialog(c);		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.windowscore);

		// Refreshes randomIdA and randomIdB, both in 0 to 19, the same range getPrizeText's cases
		// cover, before the listeners are created.
		pickTwoRandomIds();

		ImageView imgScore1 = (ImageView) dialog
				.findViewById(R.id.imgScore1);
		ImageView imgScore2 = (ImageView) dialog
				.findViewById(R.id.imgScore2);

		imgScore1.setImageResource(R.drawable.choose1);
		imgScore2.setImageResource(R.drawable.choose2);

		TextView prize1 = (TextView) dialog
				.findViewById(R.id.windowPrize1);
		prize1.setTypeface(font);

		TextView prize2 = (TextView) dialog
				.findViewById(R.id.windowPrize2);
		prize2.setTypeface(font);

		final Button btnCloseWindow = (Button) dialog
				.findViewById(R.id.btnWindowClose);

		// Kept in windowScoreTimer; if creating or starting it throws, the dialog still opens.
		try {
			windowScoreTimer = new DialogTimer(this, 12000, 1000, ownerLife, dialog).start();
		} catch (Exception e) {
		}

		// The two listeners get the images and prize texts in swapped order: the first receives
		// imgScore1 and prize1 first, the second imgScore2 and prize2 first.
		imgScore1.setOnClickListener(new ScoreClickListener(this, imgScore1,
				imgScore2, ownerLife, prize1, prize2, btnCloseWindow, c,
				dialog));

		imgScore2.setOnClickListener(new SecondScoreClickListener(
				this, imgScore2, imgScore1, ownerLife, prize2, prize1,
				btnCloseWindow, c, dialog));

		TextView txtWindowTitle = (TextView) dialog
				.findViewById(R.id.windowTxtTitle);
		txtWindowTitle.setTypeface(font);
		txtWindowTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
		txtWindowTitle.setGravity(Gravity.CENTER);
		txtWindowTitle.setText(title);

		btnCloseWindow.setTypeface(font);
		btnCloseWindow.setText(close);
		btnCloseWindow.setOnClickListener(new CancelDialogListener(this, dialog));

		dialog.show();
	}
	
	/**
	 * Reads today's counters for statistic type 1, value 1 into matchWins and value 2 into
	 * matchLosses; any failure leaves both at their previous values, 0 on the first call.
	 */
	private void loadStatistics(){
		
		try {
			
            GameDatabase statisticsDatabase = new GameDatabase(this);
            
			try {
				statisticsDatabase.openToWrite();
			} catch (SQLException e) {				
				e.printStackTrace();
			} catch (IOException e) {				
				e.printStackTrace();
			}
			
			// Calendar.MONTH is zero-based, so January is stored as 0; recordRoundStatistic builds
			// the same day, month and year triple, so reads and writes address the same row.
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			int mese_corrente = cal.get(Calendar.MONTH);        
			int giorno_corrente = cal.get(Calendar.DATE);      
			int anno_corrente = cal.get(Calendar.YEAR); 
			
			matchWins = statisticsDatabase.readStatistics(giorno_corrente, mese_corrente, anno_corrente, 1, 1);
			matchLosses = statisticsDatabase.readStatistics(giorno_corrente, mese_corrente, anno_corrente, 1, 2);
			
			statisticsDatabase.close();
			
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Returns every per-match field to its starting value before a rematch: flags, scores, names,
	 * lives back to startingLives with both sets of life images restored, and the timer maximum
	 * from the time preference. Room membership is kept, but inRoom stays false until
	 * prepareInputBoxes sets it again.
	 */
	private void resetGameState() 
	{
		pendingNewRound = false;
		localDone = false;
		remoteDone = false;
		gameVariant = GameUtils.variantItalian;
		roundFinished = false;
		exitOnResume = false;
		cursorPosition = 0;
		currentQuestionId = 0;
		lifeOwnerIsMe = true;
		timeoutPending = false;
		resumeMusic = false;
		typedAnswer = "";
		boxesReady = true;
		scorePlayer1 = 0;
		scorePlayer2 = 0;
		// Each life image is made visible with its normal drawable and any drop or grow animation
		// cleared, so setLifeImages below only has to hide those above the count.
		lifeImage1.clearAnimation();
		lifeImage1.setVisibility(View.VISIBLE);
		lifeImage1.setImageResource(R.drawable.life);
		lifeImage2.clearAnimation();
		lifeImage2.setVisibility(View.VISIBLE);
		lifeImage2.setImageResource(R.drawable.life);
		lifeImage3.clearAnimation();
		lifeImage3.setVisibility(View.VISIBLE);
		lifeImage3.setImageResource(R.drawable.life);
		opponentLife1.clearAnimation();
		opponentLife1.setVisibility(View.VISIBLE);
		opponentLife1.setImageResource(R.drawable.life);
		opponentLife2.clearAnimation();
		opponentLife2.setVisibility(View.VISIBLE);
		opponentLife2.setImageResource(R.drawable.life);
		opponentLife3.clearAnimation();
		opponentLife3.setVisibility(View.VISIBLE);
		opponentLife3.setImageResource(R.drawable.life);
		lifePlayer1 = startingLives;
		lifePlayer2 = startingLives;
		setLifeImages(lifePlayer1);
		setOpponentLifeImages(lifePlayer2);
		// Time per question comes from the "timeForQuestionsPlayTwo" preference, GameUtils.margin
		// when unset, and scales the time bar.
		timePerQuestion = prefs.getInt("timeForQuestionsPlayTwo",GameUtils.margin);
		gameOver = false;
		resumeMusic = false;
		myName = "";
		opponentName = "";
		forfeit = false;
		disconnected = false;
		newGameRequested = false;
		inRoom = false;
		roundOver = false;
		gameOver = false;	
		difficulty = 2;
		timeBar.setMax(timePerQuestion*10);
		
	}
			
	/**
	 * With keyboard input (useKeyboard 1) the boxes follow b; in key-button mode every box stays
	 * disabled whatever b says, because letters come from the buttons carrying letterListener.
	 */
	final void setLetterBoxesEnabled(boolean b) 
	{
		if (useKeyboard==1)
		{
			letterBox1.setEnabled(b);
			letterBox2.setEnabled(b);
			letterBox3.setEnabled(b);
			letterBox4.setEnabled(b);
			letterBox5.setEnabled(b);
			letterBox6.setEnabled(b);
			letterBox7.setEnabled(b);
			letterBox8.setEnabled(b);
			letterBox9.setEnabled(b);
			letterBox10.setEnabled(b);
			letterBox11.setEnabled(b);
			letterBox12.setEnabled(b);		
		}
		else
		{
			letterBox1.setEnabled(false);
			letterBox2.setEnabled(false);
			letterBox3.setEnabled(false);
			letterBox4.setEnabled(false);
			letterBox5.setEnabled(false);
			letterBox6.setEnabled(false);
			letterBox7.setEnabled(false);
			letterBox8.setEnabled(false);
			letterBox9.setEnabled(false);
			letterBox10.setEnabled(false);
			letterBox11.setEnabled(false);
			letterBox12.setEnabled(false);	
		}
	}
	
	/**
	 * Drops every box back to the plain background and disables the keys; checkAnswer calls it
	 * after a correct answer so no more letters go in before the next question.
	 */
	private void resetLetterBoxes() 
	{
		
		boxesReady = false;
		letterBox1.setBackgroundResource(R.drawable.back_word);
		letterBox2.setBackgroundResource(R.drawable.back_word);
		letterBox3.setBackgroundResource(R.drawable.back_word);
		letterBox4.setBackgroundResource(R.drawable.back_word);
		letterBox5.setBackgroundResource(R.drawable.back_word);
		letterBox6.setBackgroundResource(R.drawable.back_word);
		letterBox7.setBackgroundResource(R.drawable.back_word);
		letterBox8.setBackgroundResource(R.drawable.back_word);
		letterBox9.setBackgroundResource(R.drawable.back_word);
		letterBox10.setBackgroundResource(R.drawable.back_word);
		letterBox11.setBackgroundResource(R.drawable.back_word);
		letterBox12.setBackgroundResource(R.drawable.back_word);
		
		setLetterButtonsEnabled(false);
		
		boxesReady = true;
	}

	/**
	 * Draws two different prize indices in 0 to 19 that are not yet in scoreHistory and records
	 * both. Starting from an empty list each call adds two entries, so after ten calls all twenty
	 * are used and the eleventh call clears the list before drawing. Example: with history {3, 7},
	 * a draw of 7 is rejected and redrawn until a free value such as 12 comes up.
	 */
	private void pickTwoRandomIds() 
	{
		Random rand = new Random(); 
		randomIdA = rand.nextInt(20); 
		
		if(scoreHistory.size() >= 20){
			scoreHistory.clear();		 
		}
		while(scoreHistory.contains(randomIdA))
		{
			randomIdA = rand.nextInt(20);  
		}
		scoreHistory.add(randomIdA);
		
		randomIdB = rand.nextInt(20);
		while(scoreHistory.contains(randomIdB))
		{
			randomIdB = rand.nextInt(20);
		}
		scoreHistory.add(randomIdB);
	}
	
	/**
	 * Shows the answering side's new score in scoreText1 and passes the turn unless the other
	 * player has no lives left, then starts a 2 s RoundTimer with 1 s ticks. On the server only
	 * isMyTurn true counts as its own answer; on the client only isMyTurn false does.
	 */
	final void updateScoreAndStartTimer() 
	{
		
		String score;
		
		if (isServer)
		{
			if (isMyTurn)
			{
				score = GameUtils.FormatScore(scorePlayer1, getApplicationContext().getResources().getString(R.string.play_valute));
				scoreText1.setText(score);			
				// Flipping isMyTurn hands the turn to the client, so this device hides its input,
				// shows the rival background and waits.
				if (lifePlayer2 != 0) {isMyTurn=!isMyTurn;answerButton.setEnabled(false);skipButton.setEnabled(false);answerButton.setVisibility(View.INVISIBLE);skipButton.setVisibility(View.INVISIBLE);setKeyLayoutsVisible(false);setRivalBackground(true);}	
			}
		}
		else
		{
			if (!isMyTurn)
			{
				score = GameUtils.FormatScore(scorePlayer2, getApplicationContext().getResources().getString(R.string.play_valute));
				scoreText1.setText(score);
				// Mirror of the server branch: flipping isMyTurn hands the turn back to the
				// server, whose lives are lifePlayer1.
				if (lifePlayer1 != 0) {isMyTurn=!isMyTurn;answerButton.setEnabled(false);skipButton.setEnabled(false);answerButton.setVisibility(View.INVISIBLE);skipButton.setVisibility(View.INVISIBLE);setKeyLayoutsVisible(false);setRivalBackground(true);}
			}
		}
		
		try {
			turnTimer = new RoundTimer(this,2000, 1000);
			turnTimer.start();
		} catch (Exception e) {
		}

	}
	
	/**
	 * Resolves a drawable by name, e.g. "l3" gives the id of R.drawable.l3; getIdentifier returns
	 * 0 when the name does not exist.
	 */
	private int getDrawableId(Context c, String name) 
	{   
		return c.getResources().getIdentifier("drawable/" + name, null, c.getPackageName());
	}

	/**
	 * Maps a prize index in 0 to 19 to its label and, when apply is true, applies it to player 1
	 * or player 2. Of the twenty indices, two give 1000, five 5000, four 10000, three 20000, two
	 * 30000, and one each gives 100000, losing the score, an extra life and doubling. Example:
	 * prize 12 with apply and forPlayerOne adds 20000 to scorePlayer1 and returns "20.000" plus
	 * the currency string. Other indices return an empty label and change nothing.
	 */
	String getPrizeText(int prize, boolean apply, boolean forPlayerOne)
	{
		String text = "";
		switch(prize)
		{
		case 0:
		case 1:
			text = "1000" + getResources().getString(R.string.play_valute);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 += 1000;
					// The break inside the branch leaves the switch, so one call changes only one
					// player's score; every case repeats this pattern.
					break;
				}
				scorePlayer2 += 1000;
			}
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			text = "5.000" + getResources().getString(R.string.play_valute);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 += 5000;
					break;
				}
				scorePlayer2 += 5000;
			}
			break;
		case 7:
		case 8:
		case 9:
		case 10:
			text = "10.000" + getResources().getString(R.string.play_valute);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 += 10000;
					break;
				}
				scorePlayer2 += 10000;
			}
			break;
		case 11:
		case 12:
		case 13:
			text = "20.000" + getResources().getString(R.string.play_valute);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 += 20000;
					break;
				}
				scorePlayer2 += 20000;
			}
			break;
		case 14:
		case 15:
			text = "30.000" + getResources().getString(R.string.play_valute);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 += 30000;
					break;
				}
				scorePlayer2 += 30000;
			}
			break;
		case 16:
			text = "100.000" + getResources().getString(R.string.play_valute);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 += 100000;
					break;
				}
				scorePlayer2 += 100000;
			}
			break;
		case 17:
			text = getResources().getString(R.string.play_lose);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 = 0;
					break;
				}
				scorePlayer2 = 0;
			}
			break;
		case 18:
			text = getResources().getString(R.string.play_life);
			if(apply)
			{
				if(forPlayerOne)
				{
					// A life is only added while the player has at most two, capping lives at
					// three; with three the label is still returned but nothing changes.
					if(lifePlayer1 <= 2)
					{
						lifePlayer1++;
						animateLife(lifePlayer1, 1);
					}
					break;
				}
				if(lifePlayer2 <= 2)
				{
					lifePlayer2++;
					animateLife(lifePlayer2, 1);
				}
			}
			break;
		case 19:
			text = getResources().getString(R.string.play_double);
			if(apply)
			{
				if(forPlayerOne)
				{
					scorePlayer1 *= 2;
					break;
				}
				scorePlayer2 *= 2;
			}
			break;
		default:
			break;
		}
		return text;
	}

	/**
	 * Builds the key labels: first the distinct non-space letters of answerWord, uppercased, then
	 * random distinct letters from GameUtils.charset until GameUtils.labelPadding letters exist.
	 * Example: "CASA" yields C, A and S, plus labelPadding - 3 fillers.
	 */
	private void buildLetterButtons() 
	{
		ArrayList<String> tempL = new ArrayList<String>(30);
		Random r = new Random();
		int occureance = answerWord.length();
		for(int i=0;i < occureance;i++)
		{
			String letter = String.valueOf(answerWord.charAt(i)).toUpperCase();
			if(!letter.equals(" "))
			{
				if(!tempL.contains(letter))
					tempL.add(letter);
			}
		}

		int filled = tempL.size();		
		for(int i = 0;i < (GameUtils.labelPadding - filled); i++)
		{
			// Fillers are uppercased and redrawn until they differ from every letter already in
			// the list, so no label repeats.
			String letter = String.valueOf(GameUtils.charset.charAt(r.nextInt(GameUtils.charset.length()))).toUpperCase();
			while(tempL.contains(letter))
			{
				letter = String.valueOf(GameUtils.charset.charAt(r.nextInt(GameUtils.charset.length()))).toUpperCase();
			}		
			tempL.add(letter);
		}	
		// A case-insensitive sort merges answer and filler letters into one alphabetical order
		// before they go onto keyButton1 onward.
		Collections.sort(tempL, String.CASE_INSENSITIVE_ORDER);
		showLetterButtons(tempL);
	}
	
	/**
	 * Spaces in maskedWord become INVISIBLE boxes rather than GONE ones, so a multi-word answer
	 * keeps a one-box gap between words; only the first twelve positions have boxes.
	 */
	private void hideSpaceBoxes() 
	{
		for(int i = 0;i <= maskedWord.length() - 1;i ++)
		{
			if(String.valueOf(maskedWord.charAt(i)).equals(" "))
			{
				switch(i)
				{
				case 0: letterBox1.setVisibility(EditText.INVISIBLE); break;
				case 1: letterBox2.setVisibility(EditText.INVISIBLE); break;
				case 2: letterBox3.setVisibility(EditText.INVISIBLE); break;
				case 3: letterBox4.setVisibility(EditText.INVISIBLE); break;
				case 4: letterBox5.setVisibility(EditText.INVISIBLE); break;
				case 5: letterBox6.setVisibility(EditText.INVISIBLE); break;
				case 6: letterBox7.setVisibility(EditText.INVISIBLE); break;
				case 7: letterBox8.setVisibility(EditText.INVISIBLE); break;
				case 8: letterBox9.setVisibility(EditText.INVISIBLE); break;
				case 9: letterBox10.setVisibility(EditText.INVISIBLE); break;
				case 10: letterBox11.setVisibility(EditText.INVISIBLE); break;
				case 11: letterBox12.setVisibility(EditText.INVISIBLE); break;
				} 
			}
		}
	}
	
	/**
	 * Starts the animation on the first maskedWord.length() boxes that are visible, skipping
	 * invisible space boxes; a length of 0 or above 12 matches no case, and any exception is
	 * swallowed.
	 */
	private void animateLetterBoxes(Animation answerAnimation) 
	{
		try
		{
			
		switch(maskedWord.length())
		{
		case 1:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			break;
		case 2:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			break;
		case 3:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			break;
		case 4:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			break;
		case 5:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			break;
		case 6:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			if (letterBox6.getVisibility() == View.VISIBLE){letterBox6.startAnimation(answerAnimation);}
			break;
		case 7:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			if (letterBox6.getVisibility() == View.VISIBLE){letterBox6.startAnimation(answerAnimation);}
			if (letterBox7.getVisibility() == View.VISIBLE){letterBox7.startAnimation(answerAnimation);}
			break;
		case 8:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			if (letterBox6.getVisibility() == View.VISIBLE){letterBox6.startAnimation(answerAnimation);}
			if (letterBox7.getVisibility() == View.VISIBLE){letterBox7.startAnimation(answerAnimation);}
			if (letterBox8.getVisibility() == View.VISIBLE){letterBox8.startAnimation(answerAnimation);}
			break;
		case 9:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			if (letterBox6.getVisibility() == View.VISIBLE){letterBox6.startAnimation(answerAnimation);}
			if (letterBox7.getVisibility() == View.VISIBLE){letterBox7.startAnimation(answerAnimation);}
			if (letterBox8.getVisibility() == View.VISIBLE){letterBox8.startAnimation(answerAnimation);}
			if (letterBox9.getVisibility() == View.VISIBLE){letterBox9.startAnimation(answerAnimation);}
			break;
		case 10:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			if (letterBox6.getVisibility() == View.VISIBLE){letterBox6.startAnimation(answerAnimation);}
			if (letterBox7.getVisibility() == View.VISIBLE){letterBox7.startAnimation(answerAnimation);}
			if (letterBox8.getVisibility() == View.VISIBLE){letterBox8.startAnimation(answerAnimation);}
			if (letterBox9.getVisibility() == View.VISIBLE){letterBox9.startAnimation(answerAnimation);}
			if (letterBox10.getVisibility() == View.VISIBLE){letterBox10.startAnimation(answerAnimation);}
			break;		
		case 11:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			if (letterBox6.getVisibility() == View.VISIBLE){letterBox6.startAnimation(answerAnimation);}
			if (letterBox7.getVisibility() == View.VISIBLE){letterBox7.startAnimation(answerAnimation);}
			if (letterBox8.getVisibility() == View.VISIBLE){letterBox8.startAnimation(answerAnimation);}
			if (letterBox9.getVisibility() == View.VISIBLE){letterBox9.startAnimation(answerAnimation);}
			if (letterBox10.getVisibility() == View.VISIBLE){letterBox10.startAnimation(answerAnimation);}
			if (letterBox11.getVisibility() == View.VISIBLE){letterBox11.startAnimation(answerAnimation);}
			break;
		case 12:
			if (letterBox1.getVisibility() == View.VISIBLE){letterBox1.startAnimation(answerAnimation);}
			if (letterBox2.getVisibility() == View.VISIBLE){letterBox2.startAnimation(answerAnimation);}
			if (letterBox3.getVisibility() == View.VISIBLE){letterBox3.startAnimation(answerAnimation);}
			if (letterBox4.getVisibility() == View.VISIBLE){letterBox4.startAnimation(answerAnimation);}
			if (letterBox5.getVisibility() == View.VISIBLE){letterBox5.startAnimation(answerAnimation);}
			if (letterBox6.getVisibility() == View.VISIBLE){letterBox6.startAnimation(answerAnimation);}
			if (letterBox7.getVisibility() == View.VISIBLE){letterBox7.startAnimation(answerAnimation);}
			if (letterBox8.getVisibility() == View.VISIBLE){letterBox8.startAnimation(answerAnimation);}
			if (letterBox9.getVisibility() == View.VISIBLE){letterBox9.startAnimation(answerAnimation);}
			if (letterBox10.getVisibility() == View.VISIBLE){letterBox10.startAnimation(answerAnimation);}
			if (letterBox11.getVisibility() == View.VISIBLE){letterBox11.startAnimation(answerAnimation);}
			if (letterBox12.getVisibility() == View.VISIBLE){letterBox12.startAnimation(answerAnimation);}
			break;									
		}
		}
		catch(Exception e)
		{	}
	}

	/**
	 * Writes labels in list order onto keyButton1 to keyButton18; entries past the eighteenth have
	 * no button, and buttons past the list size keep their old label.
	 */
	private void showLetterButtons(ArrayList<String> tempL) 
	{
		for(int i = 0;i < tempL.size();i++)
		{
			String l = tempL.get(i);
			switch(i + 1)
			{
			case 1: keyButton1.setText(String.valueOf(l).toUpperCase()); break;
			case 2: keyButton2.setText(String.valueOf(l).toUpperCase()); break;
			case 3: keyButton3.setText(String.valueOf(l).toUpperCase()); break;
			case 4: keyButton4.setText(String.valueOf(l).toUpperCase()); break;
			case 5: keyButton5.setText(String.valueOf(l).toUpperCase()); break;
			case 6: keyButton6.setText(String.valueOf(l).toUpperCase()); break;
			case 7: keyButton7.setText(String.valueOf(l).toUpperCase()); break;
			case 8: keyButton8.setText(String.valueOf(l).toUpperCase()); break;
			case 9: keyButton9.setText(String.valueOf(l).toUpperCase()); break;
			case 10: keyButton10.setText(String.valueOf(l).toUpperCase()); break;
			case 11: keyButton11.setText(String.valueOf(l).toUpperCase()); break;
			case 12: keyButton12.setText(String.valueOf(l).toUpperCase()); break;
			case 13: keyButton13.setText(String.valueOf(l).toUpperCase()); break;
			case 14: keyButton14.setText(String.valueOf(l).toUpperCase()); break;
			case 15: keyButton15.setText(String.valueOf(l).toUpperCase()); break;
			case 16: keyButton16.setText(String.valueOf(l).toUpperCase()); break;
			case 17: keyButton17.setText(String.valueOf(l).toUpperCase()); break;
			case 18: keyButton18.setText(String.valueOf(l).toUpperCase()); break;
			}
		}
	}

	void appendTypedLetter(String s, String l, boolean forceAppend) 
	{
		boxesReady = false;
		if(!forceAppend)
		{
			// Only local input is sent, unreliably, as "C|answer-so-far|letter"; the receiver runs
			// this method with forceAppend true, so the message is never echoed back.
			broadcastCorrect(false, s, l);
		}
		typedAnswer = s;
		this.typedAnswer += l;
		
		// startPosition keeps the box number of the blank being filled, because the loop below
		// moves cursorPosition past revealed letters.
		int startPosition = cursorPosition;
		// Copies revealed letters after the blank into typedAnswer up to the next "_", keeping
		// typedAnswer aligned with box positions so the final comparison with answerWord works.
		for(int i = cursorPosition;i <= maskedWord.length() - 1; i++)
		{
			String letter = String.valueOf(maskedWord.charAt(i));
			if(letter.equals("_"))
				break;
			else
			{
				this.typedAnswer += letter;
				cursorPosition++;
			}
		}		
		// l goes into the box numbered startPosition; 0, when no blank had been found, matches no
		// case.
		switch(startPosition)
		{
		case 1: letterBox1.setText(l); break;
		case 2: letterBox2.setText(l); break;
		case 3: letterBox3.setText(l); break;
		case 4: letterBox4.setText(l); break;
		case 5: letterBox5.setText(l); break;
		case 6: letterBox6.setText(l); break;
		case 7: letterBox7.setText(l); break;
		case 8: letterBox8.setText(l); break;
		case 9: letterBox9.setText(l); break;
		case 10: letterBox10.setText(l); break;
		case 11: letterBox11.setText(l); break;
		case 12: letterBox12.setText(l); break;
		}

		// Plain backgrounds only when the server is answering on the server; every other case,
		// including the client answering on its own device, gets the rival style.
		if(isServer && isMyTurn)
			resetBoxBackgrounds();
		else
			setRivalBoxBackgrounds();

		hideSpaceBoxes();

		// Highlights the box after the last filled character and moves the cursor onto it; at 12
		// the last box stays highlighted because there is no thirteenth.
		switch(cursorPosition)
		{
		case 0:letterBox1.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox1.setFocusable(true);letterBox1.requestFocus();}
		cursorPosition++; break;
		case 1:letterBox2.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox2.setFocusable(true);letterBox2.requestFocus();}
		cursorPosition++; break;
		case 2:letterBox3.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox3.setFocusable(true);letterBox3.requestFocus();}
		cursorPosition++; break;
		case 3:letterBox4.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox4.setFocusable(true);letterBox4.requestFocus();}
		cursorPosition++; break;
		case 4:letterBox5.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox5.setFocusable(true);letterBox5.requestFocus();}
		cursorPosition++; break;
		case 5:letterBox6.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox6.setFocusable(true);letterBox6.requestFocus();}
		cursorPosition++; break;
		case 6:letterBox7.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox7.setFocusable(true);letterBox7.requestFocus();}
		cursorPosition++; break;
		case 7:letterBox8.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox8.setFocusable(true);letterBox8.requestFocus();}
		cursorPosition++; break;
		case 8:letterBox9.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox9.setFocusable(true);letterBox9.requestFocus();}
		cursorPosition++; break;
		case 9:letterBox10.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox10.setFocusable(true);letterBox10.requestFocus();}
		cursorPosition++; break;
		case 10:letterBox11.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox11.setFocusable(true);letterBox11.requestFocus();}
		cursorPosition++; break;
		case 11:letterBox12.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox12.setFocusable(true);letterBox12.requestFocus();}
		cursorPosition++; break;
		case 12:letterBox12.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox12.setFocusable(true);letterBox12.requestFocus();}
		cursorPosition++; break;
		}

		boxesReady = true;
		
		// The answer is judged once typedAnswer is as long as answerWord: an exact match goes
		// straight to checkAnswer, a mismatch starts a 300 ms DelayedActionTimer that receives the
		// same forceAppend flag.
		if(answerWord.length() == this.typedAnswer.length())
		{
			if(answerWord.equals(this.typedAnswer))
			{
				checkAnswer(forceAppend);
			}
			else
			{
				try {
					turnTimer = new DelayedActionTimer(this, 300, 1000, forceAppend);
					turnTimer.start();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Ends a turn for the opponent: "E|word" when correct is true, "S|word" otherwise. The
	 * receiver of "E" shows the word in its boxes, while "S" sets timeoutPending and highlights
	 * the boxes.
	 */
	void broadcastTurnEnd(String word, boolean correct)
	{
		showWaitingLayout(false);
		String prefix = "S";
		if(correct)
			prefix = "E";	
		String message = prefix + "|" + word;
		if(roomId != null)
		{
			sendMessageToOpponents(message);
		}
	}

	/**
	 * Sends the answer-so-far after a deletion as "D|word" to each joined opponent, whose
	 * deleteLetter then cuts the same text; the callers in this class pass reliable false, so it
	 * goes unreliably.
	 */
	private void broadcastLetter(boolean reliable, String word)
	{
		showWaitingLayout(false);
		String prefix = "D";
		if(reliable)
			prefix = "L";
		String message = prefix + "|" + word;
		if(roomId != null)
			for(Participant p : participants)
			{
				if(p.getParticipantId().equals(myParticipantId))
					continue;
				if(p.getStatus() != Participant.STATUS_JOINED)
					continue;
				if(reliable)
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(),
							null, message.getBytes(), roomId,
							p.getParticipantId());
				else
					Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(),
							message.getBytes(), roomId, p.getParticipantId());
			}
	}

	/**
	 * Same per-participant loop as broadcastLetter for a typed letter, "C|answer-so-far|letter";
	 * the callers in this class send it unreliably.
	 */
	private void broadcastCorrect(boolean reliable, String word, String s)
	{
		showWaitingLayout(false);
		String prefix = "C";
		if(reliable)
			prefix = "L";
		String message = prefix + "|" + word + "|" + s;
		if(roomId != null)
			for(Participant p : participants)
			{
				if(p.getParticipantId().equals(myParticipantId))
					continue;
				if(p.getStatus() != Participant.STATUS_JOINED)
					continue;
				if(reliable)
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(),
							null, message.getBytes(), roomId,
							p.getParticipantId());
				else
					Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(),
							message.getBytes(), roomId, p.getParticipantId());
			}
	}

	/**
	 * Reliable true sends "L|a", which makes the opponent set newGameRequested and open its
	 * rematch window; false sends "G|a", to which the opponent only re-reads participants.
	 * onSkipPressed sends the first when both lives are gone, prepareInputBoxes the second when
	 * play starts.
	 */
	void broadcastGameOver(boolean reliable)
	{
		showWaitingLayout(false);
		String prefix = "G";
		if(reliable)
			prefix = "L";
		String message = prefix + "|" + "a";
		if(roomId != null)
			for(Participant p : participants)
			{
				if(p.getParticipantId().equals(myParticipantId))
					continue;
				if(p.getStatus() != Participant.STATUS_JOINED)
					continue;
				if(reliable)
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(),
							null, message.getBytes(), roomId,
							p.getParticipantId());
				else
					Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(),
							message.getBytes(), roomId, p.getParticipantId());
			}
	}

	/**
	 * Anything other than exactly two joined participants counts as the opponent having left.
	 */
	final void checkPlayersReady()
	{
		int joined = 0;
		for(Participant p : participants)
			if(p.getStatus() == Participant.STATUS_JOINED)
				joined++;
		if(joined != 2)
		{
			handleOpponentLeft();
		}
	}

	/**
	 * Empties all twelve boxes and restores the plain background; chosen when the server is
	 * answering on the server.
	 */
	final void clearLetterBoxes()
	{
		boxesReady = false;
		letterBox1.setText("");
		letterBox2.setText("");
		letterBox3.setText("");
		letterBox4.setText("");
		letterBox5.setText("");
		letterBox6.setText("");
		letterBox7.setText("");
		letterBox8.setText("");
		letterBox9.setText("");
		letterBox10.setText("");
		letterBox11.setText("");
		letterBox12.setText("");
		
		resetBoxBackgrounds();
		
		boxesReady = true;
	}
	
	/**
	 * Same as clearLetterBoxes but with the rival background, used in every other turn and role
	 * combination.
	 */
	final void clearRivalLetterBoxes() 
	{
		boxesReady = false;
		letterBox1.setText("");
		letterBox2.setText("");
		letterBox3.setText("");
		letterBox4.setText("");
		letterBox5.setText("");
		letterBox6.setText("");
		letterBox7.setText("");
		letterBox8.setText("");
		letterBox9.setText("");
		letterBox10.setText("");
		letterBox11.setText("");
		letterBox12.setText("");

		setRivalBoxBackgrounds();

		boxesReady = true;
	}
	
	/**
	 * Plain background for all twelve boxes whether visible or not; visibility is handled
	 * separately by setupLetterBoxes and hideSpaceBoxes.
	 */
	private void resetBoxBackgrounds()
	{
		boxesReady = false;
		letterBox1.setBackgroundResource(R.drawable.back_word);
		letterBox2.setBackgroundResource(R.drawable.back_word);
		letterBox3.setBackgroundResource(R.drawable.back_word);
		letterBox4.setBackgroundResource(R.drawable.back_word);
		letterBox5.setBackgroundResource(R.drawable.back_word);
		letterBox6.setBackgroundResource(R.drawable.back_word);
		letterBox7.setBackgroundResource(R.drawable.back_word);
		letterBox8.setBackgroundResource(R.drawable.back_word);
		letterBox9.setBackgroundResource(R.drawable.back_word);
		letterBox10.setBackgroundResource(R.drawable.back_word);
		letterBox11.setBackgroundResource(R.drawable.back_word);
		letterBox12.setBackgroundResource(R.drawable.back_word);
		
		boxesReady = true;
	}
	
	/**
	 * Rival background for all twelve boxes, chosen by the turn and role checks in
	 * appendTypedLetter, setupLetterBoxes and deleteLetter.
	 */
	private void setRivalBoxBackgrounds()
	{
		boxesReady = false;
		letterBox1.setBackgroundResource(R.drawable.back_word_rival);
		letterBox2.setBackgroundResource(R.drawable.back_word_rival);
		letterBox3.setBackgroundResource(R.drawable.back_word_rival);
		letterBox4.setBackgroundResource(R.drawable.back_word_rival);
		letterBox5.setBackgroundResource(R.drawable.back_word_rival);
		letterBox6.setBackgroundResource(R.drawable.back_word_rival);
		letterBox7.setBackgroundResource(R.drawable.back_word_rival);
		letterBox8.setBackgroundResource(R.drawable.back_word_rival);
		letterBox9.setBackgroundResource(R.drawable.back_word_rival);
		letterBox10.setBackgroundResource(R.drawable.back_word_rival);
		letterBox11.setBackgroundResource(R.drawable.back_word_rival);
		letterBox12.setBackgroundResource(R.drawable.back_word_rival);
		
		boxesReady = true;
	}

	/**
	 * Enables or disables all eighteen letter keys together with the cancel and skip keys;
	 * disabling them is what stops key input after a correct or revealed answer.
	 */
	private void setLetterButtonsEnabled(boolean b) 
	{
		keyButton1.setEnabled(b);
		keyButton2.setEnabled(b);
		keyButton3.setEnabled(b);
		keyButton4.setEnabled(b);
		keyButton5.setEnabled(b);
		keyButton6.setEnabled(b);
		keyButton7.setEnabled(b);
		keyButton8.setEnabled(b);
		keyButton9.setEnabled(b);
		keyButton10.setEnabled(b);
		keyButton11.setEnabled(b);
		keyButton12.setEnabled(b);
		keyButton13.setEnabled(b);
		keyButton14.setEnabled(b);
		keyButton15.setEnabled(b);
		keyButton16.setEnabled(b);
		keyButton17.setEnabled(b);
		keyButton18.setEnabled(b);		
		cancelKeyButton.setEnabled(b);
		skipKeyButton.setEnabled(b);
	}

	/**
	 * Marks every box as selected and locks the keys; runs when an answer is shown or judged
	 * wrong, on a skip, and on an incoming "E" or "S".
	 */
	final void highlightAllBoxes()
	{
		boxesReady = false;
		letterBox1.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox2.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox3.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox4.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox5.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox6.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox7.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox8.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox9.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox10.setBackgroundResource(R.drawable.back_word_sel);  
		letterBox11.setBackgroundResource(R.drawable.back_word_sel); 
		letterBox12.setBackgroundResource(R.drawable.back_word_sel); 
		
		setLetterButtonsEnabled(false);

		boxesReady = true;
	}

	/**
	 * Decodes the full-size background; on OutOfMemoryError it decodes again with inSampleSize 8,
	 * which reads every eighth pixel in each direction and needs a sixty-fourth of the memory. A
	 * null bitmap leaves the window background unchanged.
	 */
	private void loadBackground() 
	{
		Bitmap background = null;
		try{
			background = BitmapFactory.decodeResource(getResources(), R.drawable.backgame);
		}catch(OutOfMemoryError e){
			BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
			bitmapFactoryOptions.inSampleSize = 8;
			background = BitmapFactory.decodeResource(getResources(),R.drawable.backgame,bitmapFactoryOptions);
		}
		if (background != null) {
			BitmapDrawable backgrounddrawable = new BitmapDrawable(background); 
			this.getWindow().setBackgroundDrawable(backgrounddrawable);
		}
	}
	
	/**
	 * Opens the current database for writing; SQL and I/O errors are swallowed, so callers
	 * continue without knowing whether the open worked.
	 */
	private void openDatabase() 
	{
		try {
			database.openToWrite();
		} catch (SQLException | IOException e) {
		}
	}
	
	/**
	 * The key rows toggle only in key-button mode; with keyboard input they are always GONE so
	 * they take no space.
	 */
	final void setKeyLayoutsVisible(boolean b) 
	{
		if (useKeyboard==0)
		{
			if(b)
			{
				playKeyLayout1.setVisibility((LinearLayout.VISIBLE));
				playKeyLayout2.setVisibility((LinearLayout.VISIBLE));
			}
			else
			{
				playKeyLayout1.setVisibility(LinearLayout.INVISIBLE);
				playKeyLayout2.setVisibility(LinearLayout.INVISIBLE);
			}
		}
		else 
		{
			playKeyLayout1.setVisibility(LinearLayout.GONE);
			playKeyLayout2.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * Shows the drawable named "rival" plus languageCode, for example "rivalen", behind the keys
	 * while this device waits; resource 0 clears the background.
	 */
	final void setRivalBackground(boolean b)
	{
		if(b)
		{
			keysLayout.setBackgroundResource(getResourceId( "rival" + languageCode,"drawable", getPackageName()));
		}
		else
		{
			keysLayout.setBackgroundResource(0);			
		}	
	}

	/**
	 * Ends an ordinary match or restarts it. Both lives at 0 marks the round finished and hides
	 * the board; then, if any end condition holds, the result intent is filled, counters and
	 * achievements updated, and either finishRound restarts the match because both sides accepted
	 * a rematch, or ResultOnline opens and this activity finishes. Without an end condition only
	 * the timers are cancelled.
	 */
	final void endGameWithResult()
	{
		// Each cancel has its own try block, since a timer or task never created is null and would
		// otherwise skip the cancels after it.
		try {
			resultTimer.cancel();
		} catch (Exception e) {}
		try {
			questionTask.cancel(true);
			turnTimer.cancel();
		} catch (Exception e) {}
		try {
			if(lifePlayer1 == 0 && lifePlayer2 == 0)
			{
				// With both players out, the board is hidden and the flags set so the end test
				// below passes and the result counts as a finished round.
				letterBox1.setVisibility(View.INVISIBLE);
				letterBox2.setVisibility(View.INVISIBLE);
				letterBox3.setVisibility(View.INVISIBLE);
				letterBox4.setVisibility(View.INVISIBLE);
				letterBox5.setVisibility(View.INVISIBLE);
				letterBox6.setVisibility(View.INVISIBLE);
				letterBox7.setVisibility(View.INVISIBLE);
				letterBox8.setVisibility(View.INVISIBLE);
				letterBox9.setVisibility(View.INVISIBLE);
				letterBox10.setVisibility(View.INVISIBLE);
				letterBox11.setVisibility(View.INVISIBLE);
				letterBox12.setVisibility(View.INVISIBLE);
				answerButton.setVisibility(View.INVISIBLE);
				skipButton.setVisibility(View.INVISIBLE);
				setKeyLayoutsVisible(false);
				setRivalBackground(true);
				questionText.setVisibility(View.INVISIBLE);
				roundOver = true;
				disconnected = false;
				roundFinished = true;
				forfeit = false;							
			}
			
			// Any of these ends the match: both players out of lives, a disconnection, a requested
			// rematch, a forfeit or the game-over flag.
			if(lifePlayer1 == 0 && lifePlayer2 == 0 || disconnected || newGameRequested || forfeit || gameOver)
			{
				showWaitingLayout(true);
				try {
					questionTask.cancel(true);
					turnTimer.cancel();
				} catch (Exception e) {}
				
				leavingToOther = true;
				Intent intent = new Intent(PlayInternet.this, ResultOnline.class);
				intent.putExtra("imgPlay1", myAvatarName);
				intent.putExtra("imgPlay2", opponentAvatarName);
				intent.putExtra("resultTotal", 99);
				intent.putExtra("isServer", isServer);
				intent.putExtra("scorePlay1", scorePlayer1);
				intent.putExtra("scorePlay2", scorePlayer2);
				// isDisconnected is 1 on the server and 2 on the client when the opponent left, 0
				// otherwise.
				if(disconnected)
				{
					if(isServer)
						intent.putExtra("isDisconnected", 1);
					else
						intent.putExtra("isDisconnected", 2);
				}
				else
				{
					intent.putExtra("isDisconnected", 0);
				}
				if(roundFinished)
				{
					
					// "score" is from this device's point of view: 1 when its player has more
					// points, 2 when fewer, 0 on a tie. The client reverses the comparison because
					// its own points are scorePlayer2.
					if(isServer)
					{
						if(scorePlayer1 > scorePlayer2)
							{
								intent.putExtra("score", 1);
							}
						else if(scorePlayer1 < scorePlayer2)
							{
								intent.putExtra("score", 2);
							}
						else
							{
								intent.putExtra("score", 0);
							}
					}
					else
					{
						if(scorePlayer1 > scorePlayer2)
							{
								intent.putExtra("score", 2);
							}
						else if(scorePlayer1 < scorePlayer2)
							{
								intent.putExtra("score", 1);
							}
						else
							{
								intent.putExtra("score", 0);
							}
					}
					// After a rematch request only the names are added; the games counter,
					// leaderboard and achievements are updated on the other branch.
					if(newGameRequested)
					{
						intent.putExtra("gioc1",myName);
						intent.putExtra("gioc2",opponentName);
					}
					else
					{
						// numGames counts matches in preferences; the 50-game achievement check
						// encloses the 500 and 1000 ones, which are only tested from 50 on.
						int numGames=prefs.getInt("numGames", 0)+1;
						prefsEditor.putInt("numGames", numGames);
						prefsEditor.commit();
						if(numGames >= 50)
						{
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_50_partite));
							if(numGames >= 500)
							{
								Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_500_partite));
							}
							if(numGames >= 1000)
							{
								Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_1000_partite));
							}
						}
						intent.putExtra("gioc1",myName);
						intent.putExtra("gioc2",opponentName);
						// A forfeit adds nothing. An opponent's disconnection counts as a win for
						// the one who stayed; otherwise a win needs lifePlayer1 above zero. Each
						// win adds one to the "score" preference, submits that to the multiplayer
						// leaderboard and checks the 1, 60 and 120 win achievements.
						if(!forfeit)
						{
							int scoreVal=0;
							if(disconnected)
							{
								scoreVal=prefs.getInt("score",0)+1;
								prefsEditor.putInt("score",scoreVal);
								prefsEditor.commit();
								Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), scoreVal);
								int numWins=prefs.getInt("numWins", 0)+1;
								prefsEditor.putInt("numWins", numWins);
								prefsEditor.commit();
								if(numWins >= 1)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
									if(numWins >= 60)
									{
										Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
										if(numWins >= 120)
											Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
									}
								}
							}
							else if(lifePlayer1>0)
							{
								scoreVal=prefs.getInt("score",0)+1;
								prefsEditor.putInt("score",scoreVal);
								prefsEditor.commit();
								Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), scoreVal);
								int numWins=prefs.getInt("numWins", 0)+1;
								prefsEditor.putInt("numWins", numWins);
								prefsEditor.commit();
								if(numWins >= 1)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
									if(numWins >= 60)
									{
										Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
										if(numWins >= 120)
											Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
									}
								}								
								
							}
						}
					}
				}
				else
				{	
					// -2 marks a match that ended before any answer finished the round; the lose
					// sound plays only with music on.
					intent.putExtra("score", -2);	
					intent.putExtra("gioc1",myName);
					intent.putExtra("gioc2",opponentName);
					try {
						if (musicOn==1){loseSound.start();}
					} catch (Exception e) {	}				
				}

				roundOver = true;
				// With both sides having accepted a rematch, finishRound restarts in place;
				// otherwise the result screen replaces this activity.
				if(localDone && remoteDone)
				{
					finishRound();
				}
				else
				{
					startActivity(intent);
					finish();
				}
			}
		} catch (Exception e) {}

	}

	/**
	 * Tourney counterpart of endGameWithResult. After more than ten rounds (countPlayer above 10)
	 * it opens the final result with this device's score plus bonusScore; otherwise, once an end
	 * condition holds, it returns to the choose screen unless the player lost a finished round,
	 * and in every other case it defers to endGameWithResult.
	 */
	final void endMultiplayerGame()
	{
		try {
			resultTimer.cancel();
		} catch (Exception e) {}
		try {
			questionTask.cancel(true);
			turnTimer.cancel();
		} catch (Exception e) {}
		try {	
			if(countPlayer>10)
			{
				leavingToOther = true;
				Intent intent = new Intent(PlayInternet.this, ResultOnline.class);
				// The server reports scorePlayer1 and its own avatar; the client reports
				// scorePlayer2 and opponentAvatarName, which swapPlayerAvatars left holding the
				// client's own avatar.
				if(isServer)
				{
					intent.putExtra("imgPlay1", myAvatarName);
					intent.putExtra("imgPlay2", "");
					intent.putExtra("gioc1", "");
					intent.putExtra("gioc2", "");
					intent.putExtra("score", scorePlayer1 + bonusScore);
					intent.putExtra("scorePlay1", scorePlayer1 + bonusScore);
					intent.putExtra("scorePlay2", 0);
					intent.putExtra("resultTotal", 44);
				}
				else
				{
					intent.putExtra("imgPlay1", opponentAvatarName);
					intent.putExtra("imgPlay2", "");
					intent.putExtra("gioc1", "");
					intent.putExtra("gioc2", "");
					intent.putExtra("score", scorePlayer2 + bonusScore);
					intent.putExtra("scorePlay1", scorePlayer2 + bonusScore);
					intent.putExtra("scorePlay2", 0);
					intent.putExtra("resultTotal", 44);
				}
				if(localDone && remoteDone)
				{
					finishRound();
				}
				else
				{
					startActivity(intent);
					finish();
				}
			}
			else
			{
				// Same board teardown as in endGameWithResult when both players are out of lives.
				if(lifePlayer1 == 0 && lifePlayer2 == 0)
				{
					letterBox1.setVisibility(View.INVISIBLE);
					letterBox2.setVisibility(View.INVISIBLE);
					letterBox3.setVisibility(View.INVISIBLE);
					letterBox4.setVisibility(View.INVISIBLE);
					letterBox5.setVisibility(View.INVISIBLE);
					letterBox6.setVisibility(View.INVISIBLE);
					letterBox7.setVisibility(View.INVISIBLE);
					letterBox8.setVisibility(View.INVISIBLE);
					letterBox9.setVisibility(View.INVISIBLE);
					letterBox10.setVisibility(View.INVISIBLE);
					letterBox11.setVisibility(View.INVISIBLE);
					letterBox12.setVisibility(View.INVISIBLE);
					answerButton.setVisibility(View.INVISIBLE);
					skipButton.setVisibility(View.INVISIBLE);
					setKeyLayoutsVisible(false);
					setRivalBackground(true);
					questionText.setVisibility(View.INVISIBLE);
					roundOver = true;
					disconnected = false;
					roundFinished = true;
					forfeit = false;
				}

				boolean goChoose = false;

				if(lifePlayer1 == 0 && lifePlayer2 == 0 || disconnected || newGameRequested || forfeit || gameOver)
				{
					showWaitingLayout(true);
					try {
						questionTask.cancel(true);
						turnTimer.cancel();
					} catch (Exception e) {}

					// The tourney goes on unless this player lost the finished round without a disconnection
					boolean lost = isServer ? scorePlayer1 < scorePlayer2 : scorePlayer2 < scorePlayer1;
					goChoose = !(roundFinished && lost) || disconnected;
				}
				if(goChoose)
					showChooseScreen();
				else
				{
					endGameWithResult();
				}
			}
		} catch (Exception e) {}

	}

	/**
	 * Hands the tourney state back to Choose with the statePlayerN flag for the current numPlayer
	 * cleared, the updated histories and this device's score plus bonusScore; as with the result
	 * screens, an accepted rematch restarts through finishRound instead.
	 */
	private void showChooseScreen() 
	{
		switch(numPlayer)
		{
		case 1:	statePlayer1=false;	break; 
		case 2:	statePlayer2=false;	break; 
		case 3:	statePlayer3=false;	break; 
		case 4:	statePlayer4=false;	break; 
		case 5:	statePlayer5=false;	break; 
		case 6:	statePlayer6=false;	break; 
		case 7:	statePlayer7=false;	break; 
		case 8:	statePlayer8=false;	break; 
		case 9:	statePlayer9=false;	break; 					
		case 10:	statePlayer10=false;	break; 
		}		

		leavingToOther = true;
		Intent i;
		i = new Intent(PlayInternet.this, Choose.class);
		i.putExtra("statePlayer1", statePlayer1);
		i.putExtra("statePlayer2", statePlayer2);
		i.putExtra("statePlayer3", statePlayer3);
		i.putExtra("statePlayer4", statePlayer4);
		i.putExtra("statePlayer5", statePlayer5);
		i.putExtra("statePlayer6", statePlayer6);
		i.putExtra("statePlayer7", statePlayer7);
		i.putExtra("statePlayer8", statePlayer8);
		i.putExtra("statePlayer9", statePlayer9);
		i.putExtra("statePlayer10", statePlayer10);
		i.putExtra("modeOnline", "2");
		i.putIntegerArrayListExtra("iconPlayers",iconPlayers);
		i.putIntegerArrayListExtra("databaseQuestions",questionHistory);
		i.putIntegerArrayListExtra("databaseScores",scoreHistory);
		i.putExtra("levelPresent", levelPresent);
		i.putExtra("countPlayer", countPlayer);
		i.putExtra("numPlayer", numPlayer);
		i.putExtra("playerLife", playerLife);
		i.putExtra("typeTourney", typeTourney);
		if(isServer)
			i.putExtra("score", scorePlayer1 + bonusScore);
		else
			i.putExtra("score", scorePlayer2 + bonusScore);
		i.putExtra("countCorrectAnswer", countCorrectAnswer);
		if(localDone && remoteDone){finishRound();}
		else
		{
			startActivity(i);
			finish();
		}
	}
		
	void onParticipantsChanged()
	{
		if(roomId != null)
		{
			// Participants that are not joined yet are only looked at, nothing reacts to them
			for(Participant p : participants)
			{
				if(!p.getParticipantId().equals(myParticipantId) && p.getStatus() != Participant.STATUS_JOINED)
				{
				}
			}
		}
	}
	
	/**
	 * Decides the server: true when no participant id sorts before this device's own, so with the
	 * same two distinct ids on both devices exactly one returns true. Example: ids "p_A" and "p_B"
	 * make the holder of "p_A" the server. It also refreshes the names and treats fewer than two
	 * joined participants as the opponent leaving.
	 */
	private boolean isFirstPlayer()
	{
		updatePlayerNames();
		// Starts from two and subtracts one per participant that has not joined.
		int joined = 2;
		for(Participant p : participants) {
			if (p.getStatus() != Participant.STATUS_JOINED)
			{	joined--;	}
		}                    
		if (joined!=2){handleOpponentLeft();}

		for(Participant p : participants)
		{
			if(p.getParticipantId().compareTo(myParticipantId) < 0)
				return false;
		}
		return true;
	}

	/**
	 * Sets disconnected, then picks the exit: during the rematch window it sends "V|0", clears the
	 * handshake and disconnected and ends the game; during play it ends the game with disconnected
	 * still set; after the round is over it only finishes the activity. onlineMode 2 ends through
	 * the tourney path.
	 */
	private void handleOpponentLeft()
	{
		disconnected = true;
		if(newGamePending)
		{
			newGamePending = false;
			localDone = false;
			disconnected = false;
			String message = "V|" + "0";
			sendMessageToOpponents(message);
			if(onlineMode == 2)
				endMultiplayerGame();
			else
				endGameWithResult();
		}
		else if(!roundOver)
		{
			if(onlineMode == 2)
				endMultiplayerGame();
			else
				endGameWithResult();
		}
		else
		{
			finish();
		}
	}

	/**
	 * Outside tourney mode both avatars are drawn from 1 to GameUtils.playerSlotHeight and must
	 * differ. An index below GameUtils.playerSlotWidth maps to "l" plus the index, a larger one to
	 * "d" plus the index minus (playerSlotWidth - 1), so index playerSlotWidth becomes "d1".
	 * Tourney mode uses swapPlayerAvatars.
	 */
	private void assignAvatars()
	{
		if(onlineMode != 2)
		{						
			Random r = new Random();
			int iconCount = GameUtils.playerSlotHeight;
			myAvatarIndex = r.nextInt(iconCount) + 1;
			if(myAvatarIndex < GameUtils.playerSlotWidth)
			{
				myAvatarName = "l" + myAvatarIndex;
				myAvatarView.setImageResource(getDrawableId(this, myAvatarName));
			}
			else
			{
				myAvatarName = "d" + (myAvatarIndex - (GameUtils.playerSlotWidth - 1));
				myAvatarView.setImageResource(getDrawableId(this, myAvatarName));
			}
			
			opponentAvatarIndex = r.nextInt(iconCount) + 1;
			while(myAvatarIndex == opponentAvatarIndex)
				opponentAvatarIndex = r.nextInt(iconCount) + 1;
			
			if(opponentAvatarIndex < GameUtils.playerSlotWidth)
			{
				opponentAvatarName = "l" + opponentAvatarIndex;
				opponentAvatarView.setImageResource(getDrawableId(this, opponentAvatarName));
				return;
			}
			opponentAvatarName = "d" + (opponentAvatarIndex - (GameUtils.playerSlotWidth - 1));
			opponentAvatarView.setImageResource(getDrawableId(this, opponentAvatarName));
			return;
		}
		swapPlayerAvatars(isServer);
	}	
	
	/**
	 * Tourney avatars: the local one comes from the "imgPlayerPrincipal" preference with the same
	 * l/d split, the opponent's from iconPlayers at numPlayer - 1, prefixed "l" for numPlayer 1
	 * and 7 to 10 and "d" for 2 to 6. With b false indices and names are swapped, so on the client
	 * the "my" fields hold the other avatar.
	 */
	private void swapPlayerAvatars (boolean b)
	{
		int imagePrincipal = prefs.getInt("imgPlayerPrincipal", 0);
		myAvatarIndex = imagePrincipal;
		// With no saved avatar (0) myAvatarName keeps whatever it held before.
		if(imagePrincipal > 0)
		{
			if(imagePrincipal < GameUtils.playerSlotWidth)
			{
				myAvatarName = "l" + imagePrincipal;
			}
			else
			{
				myAvatarName = "d" + (imagePrincipal - (GameUtils.playerSlotWidth - 1));
			}
		}
		
		switch(numPlayer)
		{		
		case 1: opponentAvatarIndex = iconPlayers.get(0); opponentAvatarName = "l" + iconPlayers.get(0);  break;
		case 2: opponentAvatarIndex = iconPlayers.get(1); opponentAvatarName = "d" + iconPlayers.get(1);  break;
		case 3: opponentAvatarIndex = iconPlayers.get(2); opponentAvatarName = "d" + iconPlayers.get(2);  break;
		case 4: opponentAvatarIndex = iconPlayers.get(3); opponentAvatarName = "d" + iconPlayers.get(3);  break;
		case 5: opponentAvatarIndex = iconPlayers.get(4); opponentAvatarName = "d" + iconPlayers.get(4);  break;		
		case 6: opponentAvatarIndex = iconPlayers.get(5); opponentAvatarName = "d" + iconPlayers.get(5);  break;
		case 7: opponentAvatarIndex = iconPlayers.get(6); opponentAvatarName = "l" + iconPlayers.get(6);  break;
		case 8: opponentAvatarIndex = iconPlayers.get(7); opponentAvatarName = "l" + iconPlayers.get(7);  break;
		case 9: opponentAvatarIndex = iconPlayers.get(8); opponentAvatarName = "l" + iconPlayers.get(8);  break;		
		case 10: opponentAvatarIndex = iconPlayers.get(9); opponentAvatarName = "l" + iconPlayers.get(9); break;
		}
				
		if(b)
		{
			myAvatarView.setImageResource(getDrawableId(this, myAvatarName));
			opponentAvatarView.setImageResource(getDrawableId(this, opponentAvatarName));
		}
		else
		{
			int temp = opponentAvatarIndex;
			opponentAvatarIndex = myAvatarIndex;
			myAvatarIndex = temp;
			
			String temp2 = opponentAvatarName;
			opponentAvatarName = myAvatarName;
			myAvatarName = temp2;
			
			myAvatarView.setImageResource(getDrawableId(this, myAvatarName));
			opponentAvatarView.setImageResource(getDrawableId(this, opponentAvatarName));
		}
		
	}
	
	/**
	 * Fills myName and nameText1 from this device's participant and opponentName and nameText2
	 * from the other one; the client swaps the two names afterwards.
	 */
	private void updatePlayerNames()
	{
		for(Participant p : participants)
		{
			if(!p.getParticipantId().equals(myParticipantId))
			{
				opponentName = p.getDisplayName();
				nameText2.setText(opponentName);
			}
			else
			{
				myName = p.getDisplayName();	
				nameText1.setText(myName);
			}
		}
	}
	
	/**
	 * Prepares the boxes for a question: clears them, shows one box per maskedWord character,
	 * hides space boxes, writes revealed letters, enables the keys and moves the cursor to the
	 * first blank. Finally typedAnswer is seeded with the revealed letters before that blank.
	 * Example: mask P_A__ leaves typedAnswer "P" and cursorPosition 2.
	 */
	private void setupLetterBoxes() 
	{
		typedAnswer = "";
		cursorPosition = 0;

		if(isServer && isMyTurn)
			clearLetterBoxes();
		else
			clearRivalLetterBoxes();

		// Lowered again after the clear, because the clear methods raise it at their end.
		boxesReady = false;

		// One box per character stays VISIBLE and the rest become GONE, so the row shrinks to the
		// word length.
		switch(maskedWord.length())
		{

		case 1: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.GONE);
		letterBox3.setVisibility(EditText.GONE);
		letterBox4.setVisibility(EditText.GONE);
		letterBox5.setVisibility(EditText.GONE);
		letterBox6.setVisibility(EditText.GONE);
		letterBox7.setVisibility(EditText.GONE);
		letterBox8.setVisibility(EditText.GONE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 2: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.GONE);
		letterBox4.setVisibility(EditText.GONE);
		letterBox5.setVisibility(EditText.GONE);
		letterBox6.setVisibility(EditText.GONE);
		letterBox7.setVisibility(EditText.GONE);
		letterBox8.setVisibility(EditText.GONE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 3: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.GONE);
		letterBox5.setVisibility(EditText.GONE);
		letterBox6.setVisibility(EditText.GONE);
		letterBox7.setVisibility(EditText.GONE);
		letterBox8.setVisibility(EditText.GONE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 4: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.GONE);
		letterBox6.setVisibility(EditText.GONE);
		letterBox7.setVisibility(EditText.GONE);
		letterBox8.setVisibility(EditText.GONE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 5: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.GONE);
		letterBox7.setVisibility(EditText.GONE);
		letterBox8.setVisibility(EditText.GONE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 6: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.VISIBLE);
		letterBox7.setVisibility(EditText.GONE);
		letterBox8.setVisibility(EditText.GONE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 7: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.VISIBLE);
		letterBox7.setVisibility(EditText.VISIBLE);
		letterBox8.setVisibility(EditText.GONE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 8: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.VISIBLE);
		letterBox7.setVisibility(EditText.VISIBLE);
		letterBox8.setVisibility(EditText.VISIBLE);
		letterBox9.setVisibility(EditText.GONE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 9: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.VISIBLE);
		letterBox7.setVisibility(EditText.VISIBLE);
		letterBox8.setVisibility(EditText.VISIBLE);
		letterBox9.setVisibility(EditText.VISIBLE);
		letterBox10.setVisibility(EditText.GONE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 10: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.VISIBLE);
		letterBox7.setVisibility(EditText.VISIBLE);
		letterBox8.setVisibility(EditText.VISIBLE);
		letterBox9.setVisibility(EditText.VISIBLE);
		letterBox10.setVisibility(EditText.VISIBLE);
		letterBox11.setVisibility(EditText.GONE);
		letterBox12.setVisibility(EditText.GONE);
		break;	
		case 11: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.VISIBLE);
		letterBox7.setVisibility(EditText.VISIBLE);
		letterBox8.setVisibility(EditText.VISIBLE);
		letterBox9.setVisibility(EditText.VISIBLE);
		letterBox10.setVisibility(EditText.VISIBLE);
		letterBox11.setVisibility(EditText.VISIBLE);
		letterBox12.setVisibility(EditText.GONE);
		break;
		case 12: letterBox1.setVisibility(EditText.VISIBLE);
		letterBox2.setVisibility(EditText.VISIBLE);
		letterBox3.setVisibility(EditText.VISIBLE);
		letterBox4.setVisibility(EditText.VISIBLE);
		letterBox5.setVisibility(EditText.VISIBLE);
		letterBox6.setVisibility(EditText.VISIBLE);
		letterBox7.setVisibility(EditText.VISIBLE);
		letterBox8.setVisibility(EditText.VISIBLE);
		letterBox9.setVisibility(EditText.VISIBLE);
		letterBox10.setVisibility(EditText.VISIBLE);
		letterBox11.setVisibility(EditText.VISIBLE);
		letterBox12.setVisibility(EditText.VISIBLE);
		break;				
		}

		hideSpaceBoxes();

		// Revealed characters of the mask go into their boxes; blanks stay empty.
		for(int i = 0;i <= maskedWord.length() - 1;i ++)
		{
			String letter = String.valueOf(maskedWord.charAt(i));
			if(!letter.equals("_"))
				switch(i)
				{
				case 0: letterBox1.setText(letter); break;
				case 1: letterBox2.setText(letter); break;
				case 2: letterBox3.setText(letter); break;
				case 3: letterBox4.setText(letter); break;
				case 4: letterBox5.setText(letter); break;
				case 5: letterBox6.setText(letter); break;
				case 6: letterBox7.setText(letter); break;
				case 7: letterBox8.setText(letter); break;
				case 8: letterBox9.setText(letter); break;
				case 9: letterBox10.setText(letter); break;
				case 10: letterBox11.setText(letter); break;
				case 11: letterBox12.setText(letter); break;
				}
		}

		setLetterButtonsEnabled(true);

		// Must run before the seeding loop, which stops at cursorPosition; with no blank the
		// cursor stays 0 and typedAnswer stays empty.
		focusNextEmptyBox();

		for(int i = 0;i < cursorPosition;i++)
		{
			String letter = String.valueOf(maskedWord.charAt(i));
			if(letter.equals("_"))
				break;
			else
			{
				typedAnswer += letter;
			}
		}

		boxesReady = true;
	}
	
	/**
	 * Finds the first "_" in maskedWord and sets cursorPosition to its one-based box number. The
	 * box is highlighted, and in keyboard mode focused with the soft keyboard shown, only when the
	 * local player is answering. The break after the switch stops at that first blank.
	 */
	private void focusNextEmptyBox(){

		for(int i = 0;i <= maskedWord.length() - 1;i ++)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			if(!String.valueOf(maskedWord.charAt(i)).equals("_"))
				continue;
			switch(i)
			{
			case 0:	
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))
				{
					letterBox1.setBackgroundResource(R.drawable.back_word_sel); 					
					if (useKeyboard==1){
					letterBox1.setFocusable(true);
					letterBox1.requestFocus();
					imm.showSoftInput(letterBox1, 0);
					}
				}
				cursorPosition = 1; break;
			case 1:	
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))
				{
					letterBox2.setBackgroundResource(R.drawable.back_word_sel);
					if (useKeyboard==1){
					letterBox2.setFocusable(true); 
					letterBox2.requestFocus();
					imm.showSoftInput(letterBox2, 0);
					}
				}
				cursorPosition = 2; break;
			case 2:	
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))
				{
					letterBox3.setBackgroundResource(R.drawable.back_word_sel); 
					if (useKeyboard==1){
					letterBox3.setFocusable(true);
					letterBox3.requestFocus();
					imm.showSoftInput(letterBox3, 0);
					}
				}
				cursorPosition = 3; break;
			case 3:	
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))
				{
					letterBox4.setBackgroundResource(R.drawable.back_word_sel); 
					if (useKeyboard==1){
					letterBox4.setFocusable(true);
					letterBox4.requestFocus();
					imm.showSoftInput(letterBox4, 0);
					}
				}
				cursorPosition = 4; break;
			case 4:	
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))
				{
					letterBox5.setBackgroundResource(R.drawable.back_word_sel); 
					if (useKeyboard==1){
					letterBox5.setFocusable(true);
					letterBox5.requestFocus();
					imm.showSoftInput(letterBox5, 0);
					}
				}
				cursorPosition = 5; break;
			case 5:
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))					
				{
					letterBox6.setBackgroundResource(R.drawable.back_word_sel);
					if (useKeyboard==1){
					letterBox6.setFocusable(true);
					letterBox6.requestFocus();
					imm.showSoftInput(letterBox6, 0);
					}
				}
				cursorPosition = 6; break;
			case 6:
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))
				{
					letterBox7.setBackgroundResource(R.drawable.back_word_sel);
					if (useKeyboard==1){
					letterBox7.setFocusable(true);
					letterBox7.requestFocus();
					imm.showSoftInput(letterBox7, 0);
					}
				}
				cursorPosition = 7; break;
			case 7:	
				if((isServer && isMyTurn) || (!isServer && !isMyTurn))					
				{	
					letterBox8.setBackgroundResource(R.drawable.back_word_sel);	
					if (useKeyboard==1){
					letterBox8.setFocusable(true);
					letterBox8.requestFocus();
					imm.showSoftInput(letterBox8, 0);
					}
				}
				cursorPosition = 8; break;
			case 8: if((isServer && isMyTurn) || (!isServer && !isMyTurn))					
			{
				letterBox9.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard==1){
				letterBox9.setFocusable(true);
				letterBox9.requestFocus();
				imm.showSoftInput(letterBox9, 0);
				}
			}
			cursorPosition = 9; break;
			case 9: if((isServer && isMyTurn) || (!isServer && !isMyTurn))
			{
				letterBox10.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard==1){
				letterBox10.setFocusable(true);
				letterBox10.requestFocus();
				imm.showSoftInput(letterBox10, 0);
				}
			}
			cursorPosition = 10; break;
			case 10: if((isServer && isMyTurn) || (!isServer && !isMyTurn))
			{
				letterBox11.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard==1){
				letterBox11.setFocusable(true);
				letterBox11.requestFocus();						
				imm.showSoftInput(letterBox11, 0);
				}
			}
			cursorPosition = 11; break;
			case 11: if((isServer && isMyTurn) || (!isServer && !isMyTurn))
			{
				letterBox12.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard==1){
				letterBox12.setFocusable(true);
				letterBox12.requestFocus();
				imm.showSoftInput(letterBox12, 0);
			}
			}
			cursorPosition = 12; break;
			}
			break;
		}
	}
	
	/**
	 * Picks a random question id from 1 to the count numQuestionsDifficult(4, language) reports,
	 * redrawing until it is not in questionHistory, then records and returns it; a new
	 * GameDatabase is opened and closed for each call.
	 */
	int pickQuestionId(String language) 
	{
		currentQuestionId = 1;
		database = new GameDatabase(this);
		openDatabase();
		Random rand = new Random();
		int range = database.numQuestionsDifficult(4, language);
		currentQuestionId = rand.nextInt(range) + 1;
		while(questionHistory.contains(currentQuestionId))
		{
			currentQuestionId = rand.nextInt(range) + 1;
		}
		questionHistory.add(currentQuestionId);
		database.close();
		return currentQuestionId;
	}

	/**
	 * Loads question id in the given language, builds or reuses the mask, prepares keys and boxes,
	 * shows the prompt, sets which device may answer and starts a new ProgressTask. newMask true
	 * means this device draws the mask, as the server does at match start; the callers passing
	 * false have already set maskedWord from a received message.
	 */
	void startQuestion(int id, String language, boolean newMask) 
	{
		database = new GameDatabase(this);
		// The key of the question cipher is assembled piece by piece
		String key = "3fg12a12".replace("12", "o0");
		key = key + String.valueOf(1434);
		openDatabase();
		key = key + "B6N".concat("3").concat(String.valueOf("3ggr356SF".charAt(4)) + "l");
		key = key + (String.valueOf("jj553jjFS2".charAt(4)) + "Z7").replace("jj", "98AA");

		Cursor attributes = database.readQuestion(id, language);

		key = key + "9f7fBfHffjsff832ff02faf3".replace("f", "");

		// The assembled key builds the StringCipher whose estr output becomes the prompt and
		// answer text.
		StringCipher scipher = new StringCipher(key);		

		attributes.moveToFirst();
		// Column 1 of the row holds the prompt and column 2 the answer.
		questionPrompt = scipher.estr(String.valueOf(attributes.getString(1)));
		answerWord = scipher.estr(String.valueOf(attributes.getString(2)));
		// Uppercasing once here lets later checks compare characters exactly.
		answerWord = answerWord.toUpperCase();
		attributes.close();
		database.close();

		Animation editAnimation = null;

		try {
			editAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestion);
		} catch (Exception e) {
		}

		// While timeoutPending is set the earlier mask is reused so the same letters stay shown;
		// otherwise a new mask is drawn.
		if(newMask)
		{
			if(!timeoutPending)
			{				
				// Spaces are left out of the count, so a multi-word answer is masked by its
				// letters only.
				String answerWord1=answerWord.replace(" ", "");

				// computeHiddenLetterCount returns how many letters stay visible, so n letters
				// become "_". Example: "PIANO" at difficulty 2 keeps 2 letters and blanks n = 3.
				int hidden=computeHiddenLetterCount(answerWord1.length());

				int n=answerWord1.length()-hidden;
				
				ArrayList<Integer> positions = new ArrayList<Integer>(30);

				Random r = new Random();				

				maskedWord = answerWord;

				// Positions are one-based and redrawn while already chosen or on a space, so
				// spaces are never blanked and each pick blanks a new letter.
				for(int i = 0;i < n;i++)
				{	 
					int j = r.nextInt(answerWord.length()) + 1; 
					while(positions.contains(j) || answerWord.substring(j - 1, j).equals(" "))
					{
						j = r.nextInt(answerWord.length()) + 1; 			
					}
					positions.add(j);
					if(j > 0)
						maskedWord = maskedWord.substring(0, j - 1) + "_" + maskedWord.substring(j);	
				}				
				// originalMaskedWord keeps this mask for checkAnswer, a later timeout and
				// deleteLetter.
				originalMaskedWord = maskedWord;
			}
			else
			{		
				maskedWord = originalMaskedWord;
			}
			// Key labels are rebuilt from the new answer for every question.
			buildLetterButtons();
		}
		else
		{
			// After a timeout the stored mask is restored; otherwise maskedWord keeps the value
			// the received message set.
			if(timeoutPending)
			{		
				maskedWord = originalMaskedWord;
			}
			else
			{				
				String answerWord1=answerWord.replace(" ", "");

				int hidden=computeHiddenLetterCount(answerWord1.length());

				int n=answerWord1.length()-hidden;
				
				ArrayList<Integer> positions = new ArrayList<Integer>(30);

				Random r = new Random();				

				for(int i = 0;i < n;i++)
				{	 
					int j = r.nextInt(answerWord.length()) + 1;  
					while(positions.contains(j) || answerWord.substring(j - 1, j).equals(" "))
					{
						j = r.nextInt(answerWord.length()) + 1;  			
					}
					positions.add(j);
				}			
			}				
			buildLetterButtons();
		}	

		// The boxes are set up only after maskedWord is final.
		setupLetterBoxes();

		questionText.setText(String.valueOf(questionPrompt));

		try {
			questionText.startAnimation(editAnimation);
		} catch (Exception e) {
		}
		questionText.setVisibility(View.VISIBLE);

		// Stops the previous question's task and turn timer before a new task starts.
		try {
			questionTask.cancel(true);
			turnTimer.cancel();
		} catch (Exception e) {	}

		// Four role and turn combinations: the answering device enables input and removes the
		// rival background, the waiting one hides the answer and skip controls. swapScoreDisplay
		// receives isMyTurn, so both devices put the answering player in the first slots.
		if(isMyTurn && isServer)
		{
			swapScoreDisplay(true);
			setLetterBoxesEnabled(true);
			answerButton.setEnabled(true);
			skipButton.setEnabled(true);			
			answerButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.VISIBLE);
			setKeyLayoutsVisible(true);
			setRivalBackground(false);
		}
		else if(!isMyTurn && !isServer)
		{
			swapScoreDisplay(false);
			setLetterBoxesEnabled(true);
			answerButton.setEnabled(true);
			skipButton.setEnabled(true);
			answerButton.setVisibility(View.VISIBLE);
			skipButton.setVisibility(View.VISIBLE);
			setKeyLayoutsVisible(true);
			setRivalBackground(false);
		}
		else if(isMyTurn && !isServer)
		{
			swapScoreDisplay(true);	
			setLetterBoxesEnabled(false);
			answerButton.setEnabled(false);
			skipButton.setEnabled(false);
			answerButton.setVisibility(View.INVISIBLE);
			skipButton.setVisibility(View.INVISIBLE);
			setKeyLayoutsVisible(false);
			setRivalBackground(true);
		}
		else
		{
			swapScoreDisplay(false);
			setLetterBoxesEnabled(false);
			answerButton.setEnabled(false);
			skipButton.setEnabled(false);
			answerButton.setVisibility(View.INVISIBLE);
			skipButton.setVisibility(View.INVISIBLE);
			setKeyLayoutsVisible(false);
			setRivalBackground(true);
		}

		// A fresh ProgressTask is made for every question; an exception on execute is ignored.
		questionTask = new ProgressTask(this);
		try {
			questionTask.execute();
		} catch (Exception e) {
		}

	}

	/**
	 * Shows as many life images as the count, from 0 to 3; other values leave the images as they
	 * are.
	 */
	void setLifeImages(int life) 
	{	
		switch(life)
		{
		case   0 :	lifeImage1.setVisibility(LinearLayout.INVISIBLE); lifeImage2.setVisibility(LinearLayout.INVISIBLE); lifeImage3.setVisibility(LinearLayout.INVISIBLE); break;
		case   1 : lifeImage1.setVisibility(LinearLayout.VISIBLE); lifeImage2.setVisibility(LinearLayout.INVISIBLE); lifeImage3.setVisibility(LinearLayout.INVISIBLE); break;
		case   2 :  lifeImage1.setVisibility(LinearLayout.VISIBLE); lifeImage2.setVisibility(LinearLayout.VISIBLE); lifeImage3.setVisibility(LinearLayout.INVISIBLE); break;
		case   3 :  lifeImage1.setVisibility(LinearLayout.VISIBLE); lifeImage2.setVisibility(LinearLayout.VISIBLE); lifeImage3.setVisibility(LinearLayout.VISIBLE); break;
		}		   
	}

	/**
	 * Recursively drops drawable callbacks and removes children once the activity is destroyed, so
	 * drawables stop referring back to their views.
	 */
	private void releaseViewTree(View view) { 
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int x = 0; x < ((ViewGroup) view).getChildCount(); x++) {
					releaseViewTree(((ViewGroup) view).getChildAt(x));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
		}

	}

	private void setOpponentLifeImages(int life) 
	{	
		switch(life)
		{
		case   0 :	opponentLife1.setVisibility(LinearLayout.INVISIBLE); opponentLife2.setVisibility(LinearLayout.INVISIBLE); opponentLife3.setVisibility(LinearLayout.INVISIBLE); break;
		case   1 : opponentLife1.setVisibility(LinearLayout.VISIBLE); opponentLife2.setVisibility(LinearLayout.INVISIBLE); opponentLife3.setVisibility(LinearLayout.INVISIBLE); break;
		case   2 :  opponentLife1.setVisibility(LinearLayout.VISIBLE); opponentLife2.setVisibility(LinearLayout.VISIBLE); opponentLife3.setVisibility(LinearLayout.INVISIBLE); break;
		case   3 :  opponentLife1.setVisibility(LinearLayout.VISIBLE); opponentLife2.setVisibility(LinearLayout.VISIBLE); opponentLife3.setVisibility(LinearLayout.VISIBLE); break;
		}		   
	}

	/**
	 * Returns the number of letters that stay visible in a word of the given letter count, spaces
	 * excluded; startQuestion blanks the rest. Lengths 1 and 2 fall to the default and show none;
	 * from 17 letters the count is length minus 8, 10 or 11 for difficulty 1, 2 or other. Example:
	 * 10 letters at difficulty 2 keep 4 visible and blank 6.
	 */
	private int computeHiddenLetterCount(int input) 
	{		
		int j = 3;

		switch (input) {
		case 3:
			if (difficulty == 1)
				j = 2;
			else if (difficulty == 2)
				j = 1;
			else
				j = 1;
			break;
		case 4:
			if (difficulty == 1)
				j = 2;
			else if (difficulty == 2)
				j = 1;
			else
				j = 1;
			break;
		case 5:
			if (difficulty == 1)
				j = 3;
			else if (difficulty == 2)
				j = 2;
			else
				j = 1;
			break;
		case 6:
			if (difficulty == 1)
				j = 3;
			else
				j = 2;
			break;
		case 7:
			if (difficulty == 1)
				j = 4;
			else if (difficulty == 2)
				j = 3;
			else
				j = 2;
			break;
		case 8:
			if (difficulty == 1)
				j = 4;
			else if (difficulty == 2)
				j = 3;
			else
				j = 2;
			break;
		case 9:
			if (difficulty == 1)
				j = 5;
			else if (difficulty == 2)
				j = 3;
			else
				j = 2;
			break;
		case 10:
			if (difficulty == 1)
				j = 5;
			else if (difficulty == 2)
				j = 4;
			else
				j = 3;
			break;
		case 11:
			if (difficulty == 1)
				j = 6;
			else if (difficulty == 2)
				j = 4;
			else
				j = 3;
			break;
		case 12:
			if (difficulty == 1)
				j = 6;
			else if (difficulty == 2)
				j = 4;
			else
				j = 3;
			break;
		case 13:
			if (difficulty == 1)
				j = 7;
			else if (difficulty == 2)
				j = 5;
			else
				j = 4;
			break;
		case 14:
			if (difficulty == 1)
				j = 7;
			else if (difficulty == 2)
				j = 5;
			else
				j = 4;
			break;
		case 15:
			if (difficulty == 1)
				j = 8;
			else if (difficulty == 2)
				j = 5;
			else
				j = 4;
			break;
		case 16:
			if (difficulty == 1)
				j = 8;
			else if (difficulty == 2)
				j = 6;
			else
				j = 5;
			break;
		default:
			j = 0;
		}

		if(input >= 17){

			if(difficulty == 1)
				j = input - 8;
			else if(difficulty == 2)
				j = input - 10;
			else
				j = input - 11;				
		}

		return j;
	}

	/**
	 * Sends "Z|score" reliably; the receiver shows the text in scoreText1, while "Z|life|n" makes
	 * it animate life image n.
	 */
	void broadcastScoreUpdate(String score)
	{
		String message = "Z" + "|" + score;
		if(roomId != null)
		{
			sendMessageToOpponents(message);
		}
	}

	/**
	 * Judges typedAnswer: an exact match passes, otherwise both strings are stripped of accents
	 * before comparing, so CAFE typed for CAFÈ counts. A wrong answer flashes the boxes, plays the
	 * wrong sound and resets input to the mask. A correct one stops the timers, may restore a life
	 * after a timeout, plays the correct sound and, for local input, opens the prize window on the
	 * answering side.
	 */
	void checkAnswer(boolean s) 
	{
		roundFinished=true;
		String p2 = typedAnswer.trim().toUpperCase();
		
		String p1 = answerWord.toLowerCase(); 
		String p22 = p2.toLowerCase(); 
		
		// The mask is restored first so setupLetterBoxes rebuilds a wrong answer from the
		// question's original mask.
		maskedWord = originalMaskedWord;
		if(!answerWord.equals(p2)) 
		{
			// NFD splits accented letters into base letter plus combining mark, and the regex
			// removes the marks before both sides are uppercased.
			p1 = Normalizer.normalize(p1, Normalizer.Form.NFD);
			p1 = p1.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");			
			p1 = p1.toUpperCase().trim();
			p22 = Normalizer.normalize(p22, Normalizer.Form.NFD);
			p22 = p22.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
			p22 = p22.toUpperCase().trim();
		}

		if(!p1.equals(p22)) 
		{			
			highlightAllBoxes();
			try {
				animateLetterBoxes(AnimationUtils.loadAnimation(this,R.anim.answers));
			} catch (Exception e) {
			}

			try {
				if (musicOn==1){wrongSound.start();}
			} catch (Exception e) {	}

			setupLetterBoxes();
		} 
		else
		{
			// A correct answer after a timeout gives the answering player a life back, up to
			// three.
			if(timeoutPending)
			{
				timeoutPending = false;

				if(isServer)
				{
					if(isMyTurn && lifePlayer1 < 3)
					{
						lifePlayer1++;
						animateLife(lifePlayer1,1);			
					}					
				}
				else
				{
					if(!isMyTurn && lifePlayer2 < 3)
					{
						lifePlayer2++;
						animateLife(lifePlayer2,1);			
					}						
				}
			}
			try {
				questionTask.cancel(true);
				turnTimer.cancel();
			} catch (Exception e) {	}
			
			resetLetterBoxes();
			try {
				animateLetterBoxes(AnimationUtils.loadAnimation(this,R.anim.scale));
			} catch (Exception e) {
			}

			try {
				if (musicOn==1){correctSound.start();}
			} catch (Exception e) {	}

			// s is the forceAppend flag, so replayed opponent input never opens a prize window on
			// this device.
			if(!s)
			{
				setLetterBoxesEnabled(false);

				if(isServer)
				{if(isMyTurn){
					// Only the answering side opens the prize dialog: the server when isMyTurn is
					// true, the client when it is false.
					String title = getString(R.string.play_choose_prize);
					String close = getString(R.string.play_close);
					windowScore(activity, title, close, true);}}
				else 
				{if(!isMyTurn)
				{
					String title = getString(R.string.play_choose_prize);
					String close = getString(R.string.play_close);
					windowScore(activity, title, close, false);}}
			}
		}
	}

	final void clearPendingRoundEvents() 
	{		
	}

	/**
	 * Gives up the question: broadcasts "E" with the answer, shows it in the boxes, takes a life
	 * from the answering player and hands the turn over if the other still has lives. With both at
	 * 0 the opponent gets "L|a" and the rematch window opens; otherwise a 2 s TurnEndTimer
	 * continues the game.
	 */
	final void onSkipPressed() 
	{
		roundFinished=true;
		broadcastTurnEnd(answerWord, true);

		try {
			questionTask.cancel(true);
			turnTimer.cancel();
		} catch (Exception e) {	}

		timeoutPending = false;

		highlightAllBoxes();
		fillLetterBoxes(answerWord);		

		try {
			animateLetterBoxes(answersAnimation);
		} catch (Exception e) {
		}

		try {
			if (musicOn==1){wrongSound.start();}
		} catch (Exception e) {	}

		lifeOwnerIsMe=true;

		if(isServer)
		{
			if(isMyTurn)
			{
				lifeOwnerIsMe = true;
				// The drop animation runs on the current top life before the count goes down; with
				// 3 lives lifeImage3 animates and lifePlayer1 becomes 2.
				animateLife(lifePlayer1,2);
				lifePlayer1--;   
				// The turn only passes to the client while it has lives; otherwise the server
				// keeps answering.
				if(lifePlayer2 != 0) {isMyTurn = !isMyTurn;}
			}
		}
		else
		{
			if(!isMyTurn)
			{
				lifeOwnerIsMe = false;
				animateLife(lifePlayer2,2);
				lifePlayer2--;
				if(lifePlayer1 != 0) {isMyTurn = !isMyTurn;}
			}
		}

		// The match only stops once both players have no lives, because the turn never passes to a
		// player who has none.
		if(lifePlayer1 == 0 && lifePlayer2 == 0)
		{
			broadcastGameOver(true);
			showNewGameWindow();
		}
		else
		{
			try {
				turnTimer = new TurnEndTimer(this,2000, 1000);
				turnTimer.start();
			} catch (Exception e) {	}
		}
	}
	
	/**
	 * Hides one life image, clears its animation and resets its drawable, so it can be shown again
	 * later without leftovers.
	 */
	void hideLife(int life) 
	{
		switch(life)			
		{
		case 1: lifeImage1.clearAnimation(); lifeImage1.setVisibility(LinearLayout.INVISIBLE);lifeImage1.setImageResource(R.drawable.life);  break;
		case 2: lifeImage2.clearAnimation(); lifeImage2.setVisibility(LinearLayout.INVISIBLE);lifeImage2.setImageResource(R.drawable.life); break;
		case 3: lifeImage3.clearAnimation(); lifeImage3.setVisibility(LinearLayout.INVISIBLE);lifeImage3.setImageResource(R.drawable.life); break; 
		}
	}

	/**
	 * Type 2 plays the drop animation on life image n; any other type sets the visible images to
	 * n, and type 1 also plays the grow animation on image n. Values of n outside 0 to 3 do
	 * nothing.
	 */
	void animateLife(int life, int type) 
	{
		if(type==2){
			switch(life)
			{
			case   1: try {
				Animation dropAnimation = AnimationUtils.loadAnimation(this, R.anim.lose);	
				lifeImage1.startAnimation(dropAnimation);
				} catch (Exception e) {} break;
			case   2: try {
				Animation dropAnimation = AnimationUtils.loadAnimation(this, R.anim.lose);	
				lifeImage2.startAnimation(dropAnimation);
				} catch (Exception e) {} break;
			case   3: try {
				Animation dropAnimation = AnimationUtils.loadAnimation(this, R.anim.lose);
				lifeImage3.startAnimation(dropAnimation);
				} catch (Exception e) {} break;
			}
			
		} else {
			switch(life)
			{
			case   0:lifeImage1.setVisibility(LinearLayout.INVISIBLE); lifeImage2.setVisibility(LinearLayout.INVISIBLE); lifeImage3.setVisibility(LinearLayout.INVISIBLE); break;
			case   1: lifeImage1.setVisibility(LinearLayout.VISIBLE); if(type==1){try {
				Animation growAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);	
				lifeImage1.startAnimation(growAnimation); } catch (Exception e) {}} lifeImage2.setVisibility(LinearLayout.INVISIBLE); lifeImage3.setVisibility(LinearLayout.INVISIBLE); break;
			case   2:  lifeImage1.setVisibility(LinearLayout.VISIBLE); lifeImage2.setVisibility(LinearLayout.VISIBLE);if(type==1){try {
				Animation growAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);	
				lifeImage2.startAnimation(growAnimation); } catch (Exception e) {}} lifeImage3.setVisibility(LinearLayout.INVISIBLE); break;
			case   3:  lifeImage1.setVisibility(LinearLayout.VISIBLE); lifeImage2.setVisibility(LinearLayout.VISIBLE); lifeImage3.setVisibility(LinearLayout.VISIBLE); if(type==1){try {
				Animation growAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);	
				lifeImage3.startAnimation(growAnimation); } catch (Exception e) {}} break;
			}		
				
		}

	}

	/**
	 * Writes word character by character into boxes 1 to 12 to reveal it; characters past the
	 * twelfth are ignored and boxes past the word keep their text.
	 */
	void fillLetterBoxes(String word)
	{
		boxesReady = false;
		for(int i =0; i <= word.length() - 1;i ++)
		{
			String letter = String.valueOf(word.charAt(i));
			switch(i+1)
			{
			case 1:	letterBox1.setText(letter); break;
			case 2:	letterBox2.setText(letter); break;
			case 3:	letterBox3.setText(letter); break;
			case 4:	letterBox4.setText(letter); break;
			case 5:	letterBox5.setText(letter); break;
			case 6:	letterBox6.setText(letter); break;
			case 7:	letterBox7.setText(letter); break;
			case 8:	letterBox8.setText(letter); break;
			case 9:	letterBox9.setText(letter); break;
			case 10: letterBox10.setText(letter); break;
			case 11: letterBox11.setText(letter); break;
			case 12: letterBox12.setText(letter); break;
			}
		}

		boxesReady = true;
	}

	/**
	 * Each type letter picks one branch: H a language, P the game state, Q the server's match
	 * start, L a rematch request, V a rematch answer, C a typed letter, D a deletion, E and S turn
	 * ends, M a chat image, Z a score or life, and G only a participant refresh. Any parsing error
	 * shows the new-version warning window.
	 */
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm)
	{
		try
		{
			showWaitingLayout(false);
			byte[] b = rtm.getMessageData();
			rtm.getSenderParticipantId();

			// Messages are a type letter followed by "|"-separated fields
			String message = new String(b);
			if(message.length() >= 1)
			{
				// Sent by the client; the server stores the client's language and keeps its own in
				// myLanguage.
				if(message.substring(0, 1).equals("H"))
				{			
					opponentLanguage = String.valueOf(message.split("\\|")[1]);
					myLanguage = languageCode;
				}
				else if(message.substring(0, 1).equals("P"))
				{
					// P has no separator after its letter, so the rest splits as number, lives 1
					// and 2, scores 1 and 2, question id, language and mask. Example:
					// "P1|3|2|5000|0|17|en|P_A__" gives isMyTurn true, lives 3 and 2, scores 5000
					// and 0, question 17 and mask P_A__.
					String[] params = message.substring(1).split("\\|");
					int number = Integer.valueOf(params[0]);
					int l1 = Integer.valueOf(params[1]);
					int l2 = Integer.valueOf(params[2]);
					int s1 = Integer.valueOf(params[3]);
					int s2 = Integer.valueOf(params[4]);

					currentQuestionId = Integer.valueOf(params[5]);					
					maskedWord = String.valueOf(params[7]);
					originalMaskedWord = maskedWord;
					questionHistory.add(currentQuestionId);

					if(number == 1)
						isMyTurn = true;
					else
						isMyTurn = false;

					lifePlayer1 = l1;
					lifePlayer2 = l2;
					scorePlayer1 = s1;
					scorePlayer2 = s2;

					swapScoreDisplay(isMyTurn);

					// The question is reloaded in the answering player's language: myLanguage, the
					// server's, for number 1, and opponentLanguage otherwise.
					if(number == 1)
						startQuestion(currentQuestionId, myLanguage, false);
					else
						startQuestion(currentQuestionId, opponentLanguage, false);
				}		
				else if(message.substring(0, 1).equals("L"))
				{
					newGameRequested = true;
					showNewGameWindow();
				}			
				else if(message.substring(0, 1).equals("V"))
				{
					// V|1 marks the other side ready for a rematch; any other value cancels the
					// rematch timer and closes the dialog. The game ends when both are ready or
					// the other declined, while V|1 without local acceptance keeps waiting.
					if(Integer.valueOf(message.split("\\|")[1]).intValue() == 1)
					{
						remoteDone = true;
					}
					else
					{
						remoteDone = false;
						try {
							resultTimer.cancel();
						} catch (Exception e) {}

						try {
							newGameDialog.dismiss();
						} catch (Exception e) {}
					}

					if(localDone && remoteDone || !remoteDone)
					{
						if(onlineMode == 2)
							endMultiplayerGame();
						else
							endGameWithResult();
					}

				}
				else if(message.substring(0, 1).equals("C"))
				{
					// Replays the opponent's letter with forceAppend true, so it is neither sent
					// back nor opens a prize window here.
					String[] params = message.split("\\|");
					appendTypedLetter(String.valueOf(params[1]), String.valueOf(params[2]), true);
					onParticipantsChanged();
				}
				else if(message.substring(0, 1).equals("E"))
				{
					// E closes the turn with the answer shown; timeoutPending is cleared and the
					// word fills the boxes.
					timeoutPending = false;
					String word = String.valueOf(message.split("\\|")[1]);
					highlightAllBoxes();
					fillLetterBoxes(word);
					onParticipantsChanged();
				}
				else if(message.substring(0, 1).equals("M"))
				{
					showChatBubble(Integer.valueOf(message.split("\\|")[1]).intValue());				
				}
				else if(message.substring(0, 1).equals("Z"))
				{		
					// "Z|life|n" animates life n; any other text replaces scoreText1 and scales
					// it.
					String[] params = message.split("\\|");
					String score = String.valueOf(params[1]);
					if(score.equals("life"))
					{
						animateLife(Integer.valueOf(params[2]).intValue(),1);					
					}
					else
					{
						scoreText1.setText(score);
						try {
							scoreText1.startAnimation(scaleAnimation);
						} catch (Exception e) {	}						
					}
				}
				else if(message.substring(0, 1).equals("S"))
				{
					// S flags the timeout, so the next startQuestion reuses the stored mask, and
					// locks the boxes.
					timeoutPending = true;
					String.valueOf(message.split("\\|")[1]);
					highlightAllBoxes();
					onParticipantsChanged();					
				}
				else if(message.substring(0, 1).equals("D"))
				{
					// D replays a deletion with forceDelete true, so it is not sent back.
					deleteLetter(String.valueOf(message.split("\\|")[1]), true);
					onParticipantsChanged();
				}
				else if(message.substring(0, 1).equals("G"))
				{
					onParticipantsChanged();
				}
				else if(message.substring(0, 1).equals("Q"))
				{
					// Q from the server: "Q|avatar1|avatar2|questionId|language|mask". The client
					// copies avatars, language and mask as they are, so its "my" fields describe
					// the server, takes its own language as opponentLanguage, starts the question
					// without drawing a mask and keeps input locked because the server answers
					// first.
					String[] params = message.split("\\|");
					myAvatarName = String.valueOf(params[1]);
					opponentAvatarName = String.valueOf(params[2]);
					currentQuestionId = Integer.valueOf(params[3]);
					myLanguage = String.valueOf(params[4]);
					maskedWord = String.valueOf(params[5]);
					originalMaskedWord = maskedWord;
					opponentLanguage = languageCode;

					questionHistory.add(currentQuestionId);

					myAvatarView.setImageResource(getDrawableId(this, myAvatarName));
					opponentAvatarView.setImageResource(getDrawableId(this, opponentAvatarName));

					if(onlineMode == 2)
					{
						swapPlayerAvatars(isServer);						
					}
					isMyTurn = true;
					swapScoreDisplay(isMyTurn);

					setLetterBoxesEnabled(false);
					answerButton.setEnabled(false);
					skipButton.setEnabled(false);
					answerButton.setVisibility(View.INVISIBLE);
					skipButton.setVisibility(View.INVISIBLE);
					setKeyLayoutsVisible(false);
					setRivalBackground(true);
					startQuestion(currentQuestionId, myLanguage, false);
					prepareInputBoxes();
				}
			}
		}
		catch(Exception e)
		{
			// Any exception while handling, e.g. a missing field or a non-numeric number, ends up
			// here.
			window(
					PlayInternet.this,
					getString(R.string.start_auth_warning),							
					getString(R.string.play_newVersion),
					getString(R.string.play_close), "", "",							
					17);
		}
	}

	/**
	 * Shows chat image 1 to 15 on chatReceiveImage, an unknown number keeping the previous image,
	 * scales it in and starts a 3.5 s HideViewTimer.
	 */
	private void showChatBubble(int number) 
	{
		switch(number)
		{
		case 1:	chatReceiveImage.setBackgroundResource(R.drawable.chat1); break;
		case 2:	chatReceiveImage.setBackgroundResource(R.drawable.chat2); break;
		case 3:	chatReceiveImage.setBackgroundResource(R.drawable.chat3); break;
		case 4:	chatReceiveImage.setBackgroundResource(R.drawable.chat4); break;
		case 5:	chatReceiveImage.setBackgroundResource(R.drawable.chat5); break;
		case 6:	chatReceiveImage.setBackgroundResource(R.drawable.chat6); break;
		case 7:	chatReceiveImage.setBackgroundResource(R.drawable.chat7); break;
		case 8:	chatReceiveImage.setBackgroundResource(R.drawable.chat8); break;
		case 9:	chatReceiveImage.setBackgroundResource(R.drawable.chat9); break;
		case 10:	chatReceiveImage.setBackgroundResource(R.drawable.chat10); break;
		case 11:	chatReceiveImage.setBackgroundResource(R.drawable.chat11); break;
		case 12:	chatReceiveImage.setBackgroundResource(R.drawable.chat12); break;
		case 13:	chatReceiveImage.setBackgroundResource(R.drawable.chat13); break;
		case 14:	chatReceiveImage.setBackgroundResource(R.drawable.chat14); break;
		case 15:	chatReceiveImage.setBackgroundResource(R.drawable.chat15); break;
		default: break;
		}	

		chatReceiveImage.setVisibility(ImageView.VISIBLE);
		try {
			chatReceiveImage.startAnimation(scaleAnimation);
		} catch (Exception e) {}		
		try {
			chatTimer = new HideViewTimer(this,3500, 1000).start();
		} catch (Exception e) {}
	}

	/**
	 * Takes the participant list from the room when one is given, then calls
	 * onParticipantsChanged.
	 */
	void updateParticipants(Room room)
	{
		if(room != null)
			participants = room.getParticipants();
		if(participants != null)
			onParticipantsChanged();
	}

	/**
	 * Moves from the lobby to the game layout when play starts: keyboard mode makes the boxes
	 * focusable in touch mode, the server moves the cursor to the first blank, inRoom is set,
	 * roundFinished cleared, and "G|a" is sent unreliably.
	 */
	void prepareInputBoxes(){

		showWaitingLayout(false);

		if (useKeyboard==1){
			letterBox1.setFocusableInTouchMode(true);  
			letterBox2.setFocusableInTouchMode(true);
			letterBox3.setFocusableInTouchMode(true);
			letterBox4.setFocusableInTouchMode(true);
			letterBox5.setFocusableInTouchMode(true);
			letterBox6.setFocusableInTouchMode(true);
			letterBox7.setFocusableInTouchMode(true);
			letterBox8.setFocusableInTouchMode(true);
			letterBox9.setFocusableInTouchMode(true);
			letterBox10.setFocusableInTouchMode(true);
			letterBox11.setFocusableInTouchMode(true);
			letterBox12.setFocusableInTouchMode(true);
		} 

		if(isServer) 
			focusNextEmptyBox();

		inRoom = true;
		roundFinished = false;

		LinearLayout temp2 = (LinearLayout) findViewById(R.id.playInternetTop);
		temp2.setVisibility(LinearLayout.GONE);

		temp2 = (LinearLayout) findViewById(R.id.playInternetGame);
		temp2.setVisibility(LinearLayout.VISIBLE);
		
		broadcastGameOver(false);
	}

	void showWaitingRoom(Room room)
	{
		// Integer.MAX_VALUE as the minimum makes the waiting room wait for all participants to
		// connect before play can start.
		final int MIN_PLAYERS = Integer.MAX_VALUE;
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, MIN_PLAYERS);
		showWaitingLayout(true);
		// The result returns to onActivityResult under request code 10002.
		startActivityForResult(i, 10002);
	}

	/**
	 * Accepts invitationId with this activity as message and status listener; the callbacks that
	 * follow lead through onJoinedRoom to the waiting room.
	 */
	void joinInvitation(String invitationId)
	{		
		RoomConfig.Builder builder = RoomConfig.builder(this);
		builder.setInvitationIdToAccept(invitationId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);				
		showWaitingLayout(true);
		resetRoomState();
		Games.RealTimeMultiplayer.join(getApiClient(), builder.build());
	}

	/**
	 * Switches between the game layout and the waiting layout; exceptions from the lookups are
	 * swallowed.
	 */
	void showWaitingLayout(boolean b)
	{
		try
		{
			if(b)
			{
				LinearLayout temp = (LinearLayout) findViewById(R.id.playInternetGame);
				temp.setVisibility(LinearLayout.GONE);
				findViewById(R.id.playInternetWaitLayout).setVisibility(View.VISIBLE);
			}
			else
			{
				LinearLayout temp = (LinearLayout) findViewById(R.id.playInternetGame);
				temp.setVisibility(LinearLayout.VISIBLE);
				findViewById(R.id.playInternetWaitLayout).setVisibility(View.GONE);		
			}
		}
		catch(Exception e)
		{	}
	}

	/**
	 * Leaves the current room and forgets its id, showing the waiting layout until onLeftRoom
	 * hides it; without a room the game layout is shown at once.
	 */
	void leaveRoom()
	{
		if(roomId != null)
		{
			Games.RealTimeMultiplayer.leave(getApiClient(), PlayInternet.this, roomId);			
			roomId = null;
			showWaitingLayout(true);
		}
		else
		{
			showWaitingLayout(false);
		}
	}

	void showConnectionError()
	{
		String title = getString(R.string.start_auth_warning);
		String message = getString(R.string.play_connection);
		String closeButton = getString(R.string.play_close);

		window(PlayInternet.this, title,
				message, closeButton, "", "", 4);
	}

	/**
	 * Clears player and session flags before a room is created or joined.
	 */
	void resetRoomState()
	{
		playerData.clear();
		myName = "";
		opponentName = "";
		forfeit = false;
		newGameRequested = false;
		inRoom = false;
		roundOver = false;
	}

	/**
	 * Creates an auto-matched room for exactly one other player (minimum and maximum 1, exclusive
	 * bitmask 0); gameVariant limits matching to players with the same variant, which onCreate
	 * derives from the language.
	 */
	void startAutoMatch()
	{
		try {
			Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0L);
			RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
			roomConfigBuilder.setVariant(gameVariant);
			roomConfigBuilder.setMessageReceivedListener(this);
			roomConfigBuilder.setRoomStatusUpdateListener(this);              
			roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);                
			showWaitingLayout(true);
			resetRoomState();
			Games.RealTimeMultiplayer.create(getApiClient(), roomConfigBuilder.build());
		} catch (Exception e) {			
			window(PlayInternet.this, getString(R.string.start_auth_warning),
					getString(R.string.play_newVersion),
					getString(R.string.play_close), "", "",
					17);
		}
	}  

	/**
	 * Sends m reliably to every joined participant except this one; exceptions, such as
	 * participants still being null, are swallowed.
	 */
	void sendMessageToOpponents(String m)
	{
		try {
			for(Participant p : participants)
			{
				if(p.getParticipantId().equals(myParticipantId))
					continue;
				if(p.getStatus() != Participant.STATUS_JOINED)
					continue;
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(),
						null, m.getBytes(), roomId, p.getParticipantId());
			}
		} catch(Exception e)
		{}
	}
	
	/**
	 * true puts player 1, the server, in the first slots and player 2 in the second; false swaps
	 * avatars, lives, scores and names so player 2 comes first.
	 */
	void swapScoreDisplay(boolean b) 
	{
		if (b)
		{
			myAvatarView.setImageResource(getDrawableId(this, myAvatarName));
			opponentAvatarView.setImageResource(getDrawableId(this, opponentAvatarName));
			setLifeImages(lifePlayer1);
			setOpponentLifeImages(lifePlayer2);	
			String score = GameUtils.FormatScore(scorePlayer1, getApplicationContext().getResources().getString(R.string.play_valute));
			scoreText1.setText(score); 
			score =  GameUtils.FormatScore(scorePlayer2, getApplicationContext().getResources().getString(R.string.play_valute));
			scoreText2.setText(score);
			nameText1.setText(myName);
			nameText2.setText(opponentName);
		}
		else
		{	
			myAvatarView.setImageResource(getDrawableId(this, opponentAvatarName));
			opponentAvatarView.setImageResource(getDrawableId(this, myAvatarName));
			setLifeImages(lifePlayer2);
			setOpponentLifeImages(lifePlayer1);							
			String score = GameUtils.FormatScore(scorePlayer2, getApplicationContext().getResources().getString(R.string.play_valute));
			scoreText1.setText(score); 
			score =  GameUtils.FormatScore(scorePlayer1,getApplicationContext().getResources().getString(R.string.play_valute));
			scoreText2.setText(score);
			nameText1.setText(opponentName);
			nameText2.setText(myName);
		}
	}	

	/**
	 * Serialises turn, lives, scores, question id, language and mask as a "P" message: P1 when the
	 * server answers, P2 when the client does, each with the answering player's language. Example:
	 * "P1|3|2|5000|0|17|en|P_A__".
	 */
	void sendGameState(int start)
	{
		String L1 = String.valueOf(lifePlayer1);
		String L2 = String.valueOf(lifePlayer2);
		String S1 = String.valueOf(scorePlayer1);
		String S2 = String.valueOf(scorePlayer2);
		String message = "";

		if(isMyTurn)
			message = "P1|" + L1 + "|" + L2 + "|" + S1 + "|" + S2 + "|" + String.valueOf(start) + "|" + myLanguage + "|" + maskedWord;		
		else
			message = "P2|" + L1 + "|" + L2 + "|" + S1 + "|" + S2 + "|" + String.valueOf(start) + "|" + opponentLanguage+ "|" + maskedWord;

		if(roomId != null)
		{	
			sendMessageToOpponents(message);
		}
	}
	
	/**
	 * Runs the agreed rematch: records the result in today's statistics, closes the dialog, resets
	 * state and decides the server again. The server draws a new question, starts it and sends
	 * "Q"; the client swaps names, locks its input and sends "H" with its language.
	 */
	private void finishRound() 
	{		
		if(localDone && remoteDone)
		{
			// Value 1 is recorded when this device's player has more points, 2 when fewer and 3 on
			// a tie; the client compares scorePlayer2 first because its points are player 2's.
			if(isServer)
			{
				if(scorePlayer1 > scorePlayer2)
					{
					recordRoundStatistic(1,1);
					}
				else if(scorePlayer1 < scorePlayer2)
					{
					recordRoundStatistic(1,2);
					}
				else
					{
					recordRoundStatistic(1,3);
					}
			}
			else
			{
				if(scorePlayer2 > scorePlayer1)
					{
					recordRoundStatistic(1,1);
					}
				else if(scorePlayer2 < scorePlayer1)
					{
					recordRoundStatistic(1,2);
					}
				else
					{
					recordRoundStatistic(1,3);
					}				
			}
			newGameDialog.dismiss();
			resetGameState();
			showWaitingLayout(false);
			// Same start sequence as a successful waiting room in onActivityResult, except that
			// the avatars from the previous match are kept.
			if(isFirstPlayer())
			{
				isServer = true;
				isMyTurn = true;
				swapScoreDisplay(isMyTurn);
	
				currentQuestionId = 1;
				database = new GameDatabase(this);
				openDatabase();
				
				myLanguage = languageCode;
				
				Random rand = new Random();
				// The question pick repeats pickQuestionId inline in the server's language.
				int range = database.numQuestionsDifficult(4, myLanguage);
				currentQuestionId = rand.nextInt(range) + 1;
				while(questionHistory.contains(currentQuestionId))
				{
					currentQuestionId = rand.nextInt(range) + 1;
				}
				questionHistory.add(currentQuestionId);		
				startQuestion(currentQuestionId, myLanguage, true);
				// Sent after startQuestion, because the mask only exists once it has been drawn.
				sendMessageToOpponents("Q|" + myAvatarName + "|" + opponentAvatarName + "|" + String.valueOf(currentQuestionId) + "|" + myLanguage + "|" + maskedWord);	
				database.close();					
				prepareInputBoxes();
				return;
			}
			isServer = false;
			opponentLanguage = languageCode;
			
			// The client swaps names so myName holds the server's name, matching the rule that
			// player 1 is the server on both devices.
			String temp3 = myName;
			myName = opponentName;
			opponentName = temp3;
			
			nameText1.setText(myName);
			nameText2.setText(opponentName);
			isMyTurn = false;
			setLetterBoxesEnabled(false);
			answerButton.setEnabled(false);
			skipButton.setEnabled(false);
			answerButton.setVisibility(View.INVISIBLE);
			skipButton.setVisibility(View.INVISIBLE);
			setKeyLayoutsVisible(false);
			setRivalBackground(true);
			sendMessageToOpponents("H|" + opponentLanguage);							
		}
	}

	/**
	 * Reapplies the stored orientation after each configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(orientation);
	}
	
	/**
	 * Adds one to today's counter for typeId and valueId: a missing row is inserted with 1 in the
	 * column chosen by valueId (1, 2 or 3) and 0 elsewhere, an existing count is read and written
	 * back plus one. Errors are swallowed.
	 */
	void recordRoundStatistic(int typeId, int valueId) 
	{
		
		try {
					
		database = new GameDatabase(this);
		openDatabase();
		
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int mese_corrente = cal.get(Calendar.MONTH);
		int giorno_corrente = cal.get(Calendar.DATE);
		int anno_corrente = cal.get(Calendar.YEAR);

        int result = database.existStatistic(giorno_corrente, mese_corrente, anno_corrente, typeId);
        
        if(result==0){
        	
        	if(valueId ==1)
        		database.insertStatistic(1, 0, 0, giorno_corrente, mese_corrente, anno_corrente, typeId);
        	else if(valueId ==2)
        		database.insertStatistic(0, 1, 0, giorno_corrente, mese_corrente, anno_corrente, typeId);
        	else if(valueId ==3)
        		database.insertStatistic(0, 0, 1, giorno_corrente, mese_corrente, anno_corrente, typeId);        			
        }
        else
        {
			int countTemp = database.readStatistics(giorno_corrente, mese_corrente, anno_corrente, typeId, valueId);
			database.updateStatistic(countTemp+1, giorno_corrente, mese_corrente, anno_corrente, typeId, valueId);        	        
        }
        database.close();
			
		} catch (Exception e) {}
		
	}

	/**
	 * Accepts the invitation chosen in the inbox from its "invitation" extra; a cancelled inbox
	 * only restores the game layout.
	 */
	private void onInvitationSelected(int res, Intent data)
	{
		if(res != RESULT_OK)
		{
			showWaitingLayout(false);
		}
		else{   joinInvitation(((Invitation)data.getExtras().getParcelable("invitation")).getInvitationId());		}
	}

	/**
	 * Creates a room for the chosen players, adding auto-match criteria only when at least one
	 * automatic slot was asked for.
	 */
	private void onPlayersSelected(int res, Intent data)
	{
		try
		{
			if(res != RESULT_OK){ showWaitingLayout(false);	}
			else
			{
				ArrayList<String> invitees = data.getStringArrayListExtra("players");
				Bundle autoMatchCriteria = null;
				int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
				int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);
				// Min and max of 0 mean no automatic slots, so the room holds only the invited
				// players.
				if(minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0)
					autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0L);
				RoomConfig.Builder builder = RoomConfig.builder(this);
				builder.setVariant(gameVariant);
				builder.addPlayersToInvite(invitees);
				builder.setMessageReceivedListener(this);
				builder.setRoomStatusUpdateListener(this);
				if(autoMatchCriteria != null)
					builder.setAutoMatchCriteria(autoMatchCriteria);
				showWaitingLayout(true);
				resetRoomState(); 
				Games.RealTimeMultiplayer.create(getApiClient(), builder.build());
			}
		} catch (Exception e) {	}
	}

	/**
	 * Routes results by request code: 10000 to onPlayersSelected, 10001 to onInvitationSelected,
	 * 10002 from the waiting room. A successful waiting room starts the match: the first player
	 * becomes server, picks avatars and a question and sends "Q"; the other side swaps names,
	 * locks input and sends "H".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode)
		{
		case 10000:
			try{onPlayersSelected(resultCode, data);}catch (Exception e) { }
			break; 
		case 10001:
			try{onInvitationSelected(resultCode, data);}catch (Exception e) { }
			break;
		case 10002:
			try
			{
				if(resultCode == RESULT_OK)
				{
					showWaitingLayout(false);
					if(isFirstPlayer())
					{
						isServer = true;
						isMyTurn = true;
						
						assignAvatars();
						
						swapScoreDisplay(isMyTurn);				
						currentQuestionId = 1;
						database = new GameDatabase(this);
						openDatabase();
					
						myLanguage = languageCode;
						
						Random rand = new Random();		
						int range = database.numQuestionsDifficult(4, myLanguage);
						currentQuestionId = rand.nextInt(range) + 1;
						while(questionHistory.contains(currentQuestionId))
						{
							currentQuestionId = rand.nextInt(range) + 1;
						}
						questionHistory.add(currentQuestionId);		
						startQuestion(currentQuestionId, myLanguage, true);							
						sendMessageToOpponents("Q|" + myAvatarName + "|" + opponentAvatarName + "|" + String.valueOf(currentQuestionId) + "|" + myLanguage + "|" + maskedWord);	
						database.close();					
						prepareInputBoxes();
						break;
					}
				
					isServer = false;
					opponentLanguage = languageCode;
					
					String temp3 = myName;
					myName = opponentName;
					opponentName = temp3;
					
					nameText1.setText(myName);
					nameText2.setText(opponentName);
					isMyTurn = false;
					setLetterBoxesEnabled(false);
					answerButton.setEnabled(false);
					skipButton.setEnabled(false);
					answerButton.setVisibility(View.INVISIBLE);
					skipButton.setVisibility(View.INVISIBLE);
					setKeyLayoutsVisible(false);
					setRivalBackground(true);
					sendMessageToOpponents("H|" + opponentLanguage);
					break;
				}
				// Leaving or cancelling the waiting room leaves the room, so no match starts.
				if(resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM)
				{
					leaveRoom();
					break;
				}
				if(resultCode == RESULT_CANCELED)
				{
					leaveRoom();
				}
			} catch(Exception e)
			{}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops the running question, records a loss for today when a round was finished in the room,
	 * and returns to Start.
	 */
	@Override
	public void onBackPressed() {

		try {
			questionTask.cancel(true);			
			turnTimer.cancel();
		} catch (Exception e) {}

		if (inRoom && roundFinished)
		{
			recordRoundStatistic(1,2);
		}

		Intent i = new Intent(PlayInternet.this, Start.class);
		startActivity(i);
		finish();
	}
	
	/**
	 * Sets up the screen in order: preferences and layout, portrait lock, sign-in, ads,
	 * statistics, chat, input widgets and listeners, language and sounds, then the intent's state.
	 * Views are looked up before any method touches them, and the histories exist before the
	 * tourney extras may replace them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		activity = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.playinternet);		
		loadBackground();
		try {
			buttonNewQuestionAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
		} catch (Exception e) { }
		
		try {
			scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
		} catch (Exception e) { }
		
		try {
			smallAnimation = AnimationUtils.loadAnimation(this, R.anim.small);
		} catch (Exception e) { }
		
		// Stored so onConfigurationChanged can request it again.
		orientation = getScreenOrientation();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Sign-in ends in onSignInSucceeded or onSignInFailed, which start matching or leave the
		// screen.
		beginUserInitiatedSignIn();		
		localDone = false;
		remoteDone = false;
		gameVariant = GameUtils.variantItalian; 		
		roundFinished = false;
		exitOnResume = false;
				
		// The smart banner is appended to the root layout and reports through AdCloseListener.
		AdView bannerView = adView = new AdView(this);
		bannerView.setAdUnitId(GameUtils.AD_UNIT_ID);
		bannerView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.playInternetScreen);
		adLayout.addView(bannerView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.setAdListener(new AdCloseListener(this));
		bannerView.loadAd(adRequest);
			
		cursorPosition = 0;
		currentQuestionId = 0;
		lifeOwnerIsMe = true;
		font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		// The launching intent must carry extras; "modeOnline" chooses tourney (2) or ordinary
		// play.
		onlineMode = getIntent().getExtras().getInt("modeOnline");	
		
		helpButton = (ImageButton) findViewById(R.id.btnHelpMain);
		helpButton.setOnClickListener(helpListener);
		
		statisticsLayout = (LinearLayout) findViewById(R.id.linearStatistics);
		statisticsLayout.setOnClickListener(statisticsListener);
		// Statistics are loaded before the texts below display matchWins and matchLosses.
		loadStatistics();
		
		try {
			slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
			slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
		} catch (Exception e) { }
				
		chatPanel = findViewById(R.id.panelChat);

		chatButton1 = (ImageView)chatPanel.findViewById(R.id.btnChat1);
		chatButton1.setOnClickListener(chatListener);
		chatButton2 = (ImageView)chatPanel.findViewById(R.id.btnChat2);
		chatButton2.setOnClickListener(chatListener);
		chatButton3 = (ImageView)chatPanel.findViewById(R.id.btnChat3);
		chatButton3.setOnClickListener(chatListener);
		chatButton4 = (ImageView)chatPanel.findViewById(R.id.btnChat4);
		chatButton4.setOnClickListener(chatListener);
		chatButton5 = (ImageView)chatPanel.findViewById(R.id.btnChat5);
		chatButton5.setOnClickListener(chatListener);

		chatButton6 = (ImageView)chatPanel.findViewById(R.id.btnChat6);
		chatButton6.setOnClickListener(chatListener);
		chatButton7 = (ImageView)chatPanel.findViewById(R.id.btnChat7);
		chatButton7.setOnClickListener(chatListener);
		chatButton8 = (ImageView)chatPanel.findViewById(R.id.btnChat8);
		chatButton8.setOnClickListener(chatListener);
		chatButton9 = (ImageView)chatPanel.findViewById(R.id.btnChat9);
		chatButton9.setOnClickListener(chatListener);
		chatButton10 = (ImageView)chatPanel.findViewById(R.id.btnChat10);
		chatButton10.setOnClickListener(chatListener);

		chatButton11 = (ImageView)chatPanel.findViewById(R.id.btnChat11);
		chatButton11.setOnClickListener(chatListener);
		chatButton12 = (ImageView)chatPanel.findViewById(R.id.btnChat12);
		chatButton12.setOnClickListener(chatListener);
		chatButton13 = (ImageView)chatPanel.findViewById(R.id.btnChat13);
		chatButton13.setOnClickListener(chatListener);
		chatButton14 = (ImageView)chatPanel.findViewById(R.id.btnChat14);
		chatButton14.setOnClickListener(chatListener);
		chatButton15 = (ImageView)chatPanel.findViewById(R.id.btnChat15);
		chatButton15.setOnClickListener(chatListener);

		chatSendButton = (ImageView) findViewById(R.id.imgChatSend);
		chatReceiveImage= (ImageView) findViewById(R.id.imgChatReceive);
		chatReceiveImage.setVisibility(ImageView.GONE);
		
		matchWinsText = (TextView) findViewById(R.id.txtMatchWin);
		matchWinsText.setTypeface(font);
		matchWinsText.setText(String.valueOf(matchWins));
		
		matchLossesText = (TextView) findViewById(R.id.txtMatchLose);
		matchLossesText.setTypeface(font);
		matchLossesText.setText(String.valueOf(matchLosses));
		
		statNameText = (TextView) findViewById(R.id.txtNamePlayer);
		statNameText.setTypeface(font);
		
		playerStatImage = (ImageView) findViewById(R.id.imgPlayerStat);
		// Same l/d split as assignAvatars; 0 leaves the layout's default image.
		int imagePrincipal = prefs.getInt("imgPlayerPrincipal", 0);
			
		if(imagePrincipal > 0)
			{
				if(imagePrincipal < GameUtils.playerSlotWidth)
				{	
					playerStatImage.setImageResource(getDrawableId(this, "l" + imagePrincipal));
				}
				else
				{
					playerStatImage.setImageResource(getDrawableId(this, "d" + (((imagePrincipal) - (GameUtils.playerSlotWidth - 1)))));
				}
			}
		
		String myPlayer = prefs.getString("gioc1", "");
		String playerName = "";
		// An unset name falls back to the default name string.
		if (myPlayer.equals("")){playerName =getResources().getString(R.string.setting_name1);}
		else{playerName=myPlayer;}
		statNameText.setText(playerName); 
		
		useKeyboard=prefs.getInt("useKeyboard", 0);
		
		playKeyLayout1 = (LinearLayout) findViewById(R.id.playKeyLayout1);
		playKeyLayout2 = (LinearLayout) findViewById(R.id.playKeyLayout2);
		keysLayout = (LinearLayout) findViewById(R.id.playKeys);
		playButtonsLayout = (LinearLayout) findViewById(R.id.playButtonsLayout);
		
		chatSendButton = (ImageView) findViewById(R.id.imgChatSend);
		chatSendButton.setOnClickListener(chatSendListener);
		
		// Keyboard mode removes the key rows and shows the alternative button layout; key-button
		// mode does the reverse.
		if (useKeyboard==1){
			playKeyLayout1.setVisibility(LinearLayout.GONE);
			playKeyLayout2.setVisibility(LinearLayout.GONE);
			playButtonsLayout.setVisibility(LinearLayout.VISIBLE);
		} else {			
			playKeyLayout1.setVisibility(LinearLayout.VISIBLE);
			playKeyLayout2.setVisibility(LinearLayout.VISIBLE);
			playButtonsLayout.setVisibility(LinearLayout.GONE);
		}
		
		// Language id 3 folds into 2 and code "es" into "en", so only Italian and English remain
		// for variants and resource names.
		languageId = prefs.getInt("Language", 2);
		languageCode=prefs.getString("LanguageString", "en");	
		
		if(languageId == 3){languageId = 2;} 
		if (languageCode.equals("es")){languageCode="en";}
		
		myLanguage = languageCode;
		opponentLanguage = languageCode;
		
		// The variant keeps auto-matching within the same language group.
		switch(languageId)
		{
		case  1: gameVariant = GameUtils.variantItalian;  break; 
		case  2: gameVariant = GameUtils.variantEnglish;  break;  
		case  3: gameVariant = GameUtils.variantEnglish;  break;
		}

		timeoutPending = false;
		prefsEditor = prefs.edit();
		resumeMusic = false;
		// musicOn gates the sound effects here; background music is handled by BackgroundMusic in
		// onPause and onResume.
		musicOn = prefs.getInt("checkMusic", 1);
		musicVolume = prefs.getInt("checkMusicBack",80);		
		
		try {
			if (musicOn==1){
				wrongSound = MediaPlayer.create(PlayInternet.this, R.raw.wrong);
				winSound = MediaPlayer.create(PlayInternet.this, R.raw.win);
				clickSound = MediaPlayer.create(PlayInternet.this, R.raw.click);
				loseSound = MediaPlayer.create(PlayInternet.this, R.raw.lose);
				correctSound = MediaPlayer.create(PlayInternet.this, R.raw.correct);
				bonusSound = MediaPlayer.create(PlayInternet.this, R.raw.bonus);
			}} catch (Exception e) {			
			}
		
		try {
			answersAnimation = AnimationUtils.loadAnimation(this, R.anim.answers);
		} catch (Exception e) {
		}
	
		quickPlayButton = (Button) findViewById(R.id.playInternetBtnQuick);
		quickPlayButton.setTypeface(font);
		quickPlayButton.setOnClickListener(quickPlayListener);

		multiPlayButton = (Button) findViewById(R.id.playInternetBtnMulti);
		multiPlayButton.setTypeface(font);
		multiPlayButton.setOnClickListener(multiPlayListener);

		scoreText1 = (TextView) findViewById(R.id.txtScorePlay1);
		scoreText2 = (TextView) findViewById(R.id.txtScorePlay2);
		
		scoreText1.setTypeface(font);
		scoreText2.setTypeface(font);
		
		// Starting score text shown before any score is formatted.
		String score = "0.000" + getApplicationContext().getResources().getString(R.string.play_valute);
		
		scoreText1.setText(score); 
		scoreText2.setText(score); 
		
		keyButton1 = (Button) findViewById(R.id.key1);
		keyButton1.setTypeface(font);
		keyButton1.setOnClickListener(letterListener);
		keyButton2 = (Button) findViewById(R.id.key2);
		keyButton2.setTypeface(font);
		keyButton2.setOnClickListener(letterListener);
		keyButton3 = (Button) findViewById(R.id.key3);
		keyButton3.setTypeface(font);
		keyButton3.setOnClickListener(letterListener);
		keyButton4 = (Button) findViewById(R.id.key4);
		keyButton4.setTypeface(font);
		keyButton4.setOnClickListener(letterListener);
		keyButton5 = (Button) findViewById(R.id.key5);
		keyButton5.setTypeface(font);
		keyButton5.setOnClickListener(letterListener);

		keyButton6 = (Button) findViewById(R.id.key6);
		keyButton6.setTypeface(font);
		keyButton6.setOnClickListener(letterListener);
		keyButton7 = (Button) findViewById(R.id.key7);
		keyButton7.setTypeface(font);
		keyButton7.setOnClickListener(letterListener);
		keyButton8 = (Button) findViewById(R.id.key8);
		keyButton8.setTypeface(font);
		keyButton8.setOnClickListener(letterListener);
		keyButton9 = (Button) findViewById(R.id.key9);
		keyButton9.setTypeface(font);
		keyButton9.setOnClickListener(letterListener);
		keyButton10 = (Button) findViewById(R.id.key10);
		keyButton10.setTypeface(font);
		keyButton10.setOnClickListener(letterListener);

		keyButton11 = (Button) findViewById(R.id.key11);
		keyButton11.setTypeface(font);
		keyButton11.setOnClickListener(letterListener);
		keyButton12 = (Button) findViewById(R.id.key12);
		keyButton12.setTypeface(font);
		keyButton12.setOnClickListener(letterListener);
		keyButton13 = (Button) findViewById(R.id.key13);
		keyButton13.setTypeface(font);
		keyButton13.setOnClickListener(letterListener);
		keyButton14 = (Button) findViewById(R.id.key14);
		keyButton14.setTypeface(font);
		keyButton14.setOnClickListener(letterListener);
		keyButton15 = (Button) findViewById(R.id.key15);
		keyButton15.setTypeface(font);
		keyButton15.setOnClickListener(letterListener);

		keyButton16 = (Button) findViewById(R.id.key16);
		keyButton16.setTypeface(font);
		keyButton16.setOnClickListener(letterListener);
		keyButton17 = (Button) findViewById(R.id.key17);
		keyButton17.setTypeface(font);
		keyButton17.setOnClickListener(letterListener);
		keyButton18 = (Button) findViewById(R.id.key18);
		keyButton18.setTypeface(font);
		keyButton18.setOnClickListener(letterListener);

		cancelKeyButton = (Button) findViewById(R.id.keyCanc);
		cancelKeyButton.setTypeface(font);
		cancelKeyButton.setOnClickListener(cancelListener);

		skipKeyButton = (Button) findViewById(R.id.keySkip);
		skipKeyButton.setTypeface(font);
		skipKeyButton.setOnClickListener(skipListener);		
			
		letterBox1 = (EditText) findViewById(R.id.edit1);
		letterBox2 = (EditText) findViewById(R.id.edit2);
		letterBox3 = (EditText) findViewById(R.id.edit3);
		letterBox4 = (EditText) findViewById(R.id.edit4);
		letterBox5 = (EditText) findViewById(R.id.edit5);
		letterBox6 = (EditText) findViewById(R.id.edit6);
		letterBox7 = (EditText) findViewById(R.id.edit7);
		letterBox8 = (EditText) findViewById(R.id.edit8);
		letterBox9 = (EditText) findViewById(R.id.edit9);
		letterBox10 = (EditText) findViewById(R.id.edit10);
		letterBox11 = (EditText) findViewById(R.id.edit11);
		letterBox12 = (EditText) findViewById(R.id.edit12);

		letterBox1.setTypeface(font);
		letterBox2.setTypeface(font);
		letterBox3.setTypeface(font);
		letterBox4.setTypeface(font);
		letterBox5.setTypeface(font);
		letterBox6.setTypeface(font);
		letterBox7.setTypeface(font);
		letterBox8.setTypeface(font);
		letterBox9.setTypeface(font);
		letterBox10.setTypeface(font);
		letterBox11.setTypeface(font);
		letterBox12.setTypeface(font);

		typedAnswer = ""; 
		boxesReady = true;
		
		// One LetterWatcher instance watches all twelve boxes.
		LetterWatcher letterWatcher = new LetterWatcher(this);
		letterBox1.addTextChangedListener(letterWatcher);
		letterBox2.addTextChangedListener(letterWatcher);
		letterBox3.addTextChangedListener(letterWatcher);
		letterBox4.addTextChangedListener(letterWatcher);
		letterBox5.addTextChangedListener(letterWatcher);
		letterBox6.addTextChangedListener(letterWatcher);
		letterBox7.addTextChangedListener(letterWatcher);
		letterBox8.addTextChangedListener(letterWatcher);
		letterBox9.addTextChangedListener(letterWatcher);
		letterBox10.addTextChangedListener(letterWatcher);
		letterBox11.addTextChangedListener(letterWatcher);
		letterBox12.addTextChangedListener(letterWatcher);
			
		try {
			newQuestionAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
		} catch (Exception e) {
		}

		try {
			buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
		} catch (Exception e) {
		}

		loadingText = (TextView) findViewById(R.id.playInternetTxtLoading);
		nameText1 = (TextView) findViewById(R.id.txtNamePlay1);
		nameText2 = (TextView) findViewById(R.id.txtNamePlay2);
		
		nameText1.setTypeface(font);
		nameText2.setTypeface(font);

		// Language 1 selects the Italian button images, any other the English ones.
		if(languageId == 1){
			loadingText.setBackgroundResource(R.drawable.btnwait_it);
			quickPlayButton.setBackgroundResource(R.drawable.btnplayone_it);
			multiPlayButton.setBackgroundResource(R.drawable.btnplayall_it);
		} 
		else{  
			loadingText.setBackgroundResource(R.drawable.btnwait_en);
			quickPlayButton.setBackgroundResource(R.drawable.btnplayone_en);
			multiPlayButton.setBackgroundResource(R.drawable.btnplayall_en);
		}  

		invitePlayerButton = (Button) findViewById(R.id.btnInvitePlayer);
		invitePlayerButton.setTypeface(font);
		invitePlayerButton.setOnClickListener(invitePlayerListener);

		showInviteButton = (Button) findViewById(R.id.btnShowInvite);
		showInviteButton.setTypeface(font);
		showInviteButton.setOnClickListener(showInviteListener);

		questionText = (TextView) findViewById(R.id.playQuestionText);
		questionText.setTypeface(font);

		mainImageButton = (ImageButton) findViewById(R.id.playInternetBtnMain);
		mainImageButton.setOnClickListener(mainClickListener);

		mainButton = (Button) findViewById(R.id.playBtnMain);
		mainButton.setOnClickListener(mainClickListener);

		lifeImage1=(ImageView) findViewById(R.id.imgLife1);
		lifeImage2=(ImageView) findViewById(R.id.imgLife2);
		lifeImage3=(ImageView) findViewById(R.id.imgLife3);

		opponentLife1=(ImageView) findViewById(R.id.imgLife1Play2);
		opponentLife2=(ImageView) findViewById(R.id.imgLife2Play2);
		opponentLife3=(ImageView) findViewById(R.id.imgLife3Play2);
		 
		scorePlayer1=0;
		scorePlayer2=0;

		answerButton = (ImageView) findViewById(R.id.btnAnswer);
		answerButton.setOnClickListener(answerListener);
		
		skipButton = (ImageView) findViewById(R.id.btnSkip);
		skipButton.setOnClickListener(skipListener);
		
		// Both players start with startingLives.
		lifePlayer1 = startingLives;
		lifePlayer2 = startingLives;
		
		setLifeImages(lifePlayer1);
		setOpponentLifeImages(lifePlayer2);

		timePerQuestion = prefs.getInt("timeForQuestionsPlayTwo", GameUtils.margin);
		 
		// Boxes stay unfocusable in touch mode until prepareInputBoxes enables it in keyboard
		// mode.
		letterBox1.setFocusableInTouchMode(false);  
		letterBox2.setFocusableInTouchMode(false);
		letterBox3.setFocusableInTouchMode(false);
		letterBox4.setFocusableInTouchMode(false);
		letterBox5.setFocusableInTouchMode(false);
		letterBox6.setFocusableInTouchMode(false);
		letterBox7.setFocusableInTouchMode(false);
		letterBox8.setFocusableInTouchMode(false);
		letterBox9.setFocusableInTouchMode(false);
		letterBox10.setFocusableInTouchMode(false);
		letterBox11.setFocusableInTouchMode(false);
		letterBox12.setFocusableInTouchMode(false);
		
		gameOver = false;

		resumeMusic = false;

		myName = "";
		opponentName = "";
		
		forfeit = false;
		disconnected = false;

		newGameRequested = false;
		inRoom = false;
		roundOver = false;

        // Button images are found by name with the language suffix, e.g. "btninvite_en".
        invitePlayerButton.setBackgroundResource(getResourceId("btninvite_" + languageCode,
                "drawable", getPackageName()));
    
        showInviteButton.setBackgroundResource(getResourceId("btnshowinvite_" + languageCode,
                "drawable", getPackageName()));
        
		answerButton.setImageResource(getResourceId("btnaccept_" + languageCode,
                "drawable", getPackageName()));
        skipButton.setImageResource(getResourceId("btnbonus_" + languageCode,
                "drawable", getPackageName()));
		
		myAvatarView = (ImageView)findViewById(R.id.imgPlayer);
		opponentAvatarView = (ImageView)findViewById(R.id.imgPlayer2);

		gameOver = false;
		difficulty = 2;

		// Bar maximum is ten times timePerQuestion.
		timeBar = (TimeBar) findViewById(R.id.playProgressbar);
		timeBar.setMax(timePerQuestion*10);
		timeBar.setVisibility(View.VISIBLE);
		
		// Capacity 5000 only presizes the lists.
		questionHistory = new ArrayList<Integer>(5000);
		scoreHistory = new ArrayList<Integer>(5000);

		setKeyLayoutsVisible(true);
		setRivalBackground(false);
		// An "invite" extra opens the invitation dialog at once, naming the inviter from
		// "inviteFrom"; kind 2 shows accept and cancel.
		Bundle extras = getIntent().getExtras();
		if (extras != null) 
		{
			pendingInvitationId = extras.getString("invite");
			String inviter = extras.getString("inviteFrom");
			if(pendingInvitationId != null && !pendingInvitationId.equals(""))	
			{	
				String title = this.getString(R.string.window_invite); 
				String message = this.getString(R.string.window_invite_message) + " " + inviter + " ?"; 
				String okButton = getString(R.string.window_ok);
				String closeButton = getString(R.string.window_cancel);
				window(PlayInternet.this, title, message, okButton,	closeButton, "", 2);
			}
		}
		
		// Tourney mode starts on the waiting layout and takes its progress, histories and carried
		// score from the intent, replacing the lists created above.
		if(onlineMode == 2)
		{
			showWaitingLayout(true);
			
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
		iconPlayers = getIntent().getExtras().getIntegerArrayList("iconPlayers");
		questionHistory = getIntent().getExtras().getIntegerArrayList("databaseQuestions");
		scoreHistory = getIntent().getExtras().getIntegerArrayList("databaseScores");		
		
		levelPresent = getIntent().getExtras().getInt("levelPresent");
		countPlayer = getIntent().getExtras().getInt("countPlayer");
		numPlayer = getIntent().getExtras().getInt("numPlayer");
		playerLife = getIntent().getExtras().getInt("playerLife");
		typeTourney = getIntent().getExtras().getInt("typeTourney");
		bonusScore =  getIntent().getExtras().getInt("score");
		countCorrectAnswer =  getIntent().getExtras().getInt("countCorrectAnswer");
		}
	}

	/**
	 * Outside tourney mode the game layout is shown on start; tourney mode keeps the waiting
	 * layout while matching.
	 */
	@Override
	public void onStart()
	{
		if(onlineMode != 2)
			showWaitingLayout(false);
		super.onStart();
	}

	/**
	 * The room is left whenever the activity stops, so a backgrounded match is not kept.
	 */
	@Override
	public void onStop()
	{
		leaveRoom();
		super.onStop();
	}

	/**
	 * Turns sound effects off while paused and remembers to turn them back on; also pauses the ad
	 * and the background music.
	 */
	@Override
	public void onPause() 
	{
		if (musicOn == 1){
            resumeMusic = true;
            musicOn = 0;
		}
		
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

		try {
			if (!musicPaused){BackgroundMusic.pause(); }} catch (Exception e) { }
		
	}

	/**
	 * Restores sound effects, resumes the ad and background music, and returns to Start if
	 * exitOnResume was set while in a room.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
        if(resumeMusic)
            musicOn = 1;
		resumeMusic = false;
		
		if (adView != null) {
			adView.resume();
		} 
		
		try {
			musicPaused = false;
			BackgroundMusic.start(PlayInternet.this,1);
		} catch (Exception e) { }
		
		if(inRoom && exitOnResume)
		{
			Intent i = new Intent(PlayInternet.this, Start.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Cancels the question task and timer, destroys the ad, releases the six media players and,
	 * after super.onDestroy, detaches the view tree.
	 */
	@Override
	protected void onDestroy() 
	{

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			questionTask.cancel(true);			
			turnTimer.cancel();			
		} catch (Exception e) {}
	
		if (adView != null) {
			adView.destroy();
		}

		releasePlayer(wrongSound);
		releasePlayer(winSound);
		releasePlayer(clickSound);
		releasePlayer(loseSound);
		releasePlayer(correctSound);
		releasePlayer(bonusSound);
		
		super.onDestroy();	
		View view = findViewById(R.id.playInternetScreen);
		releaseViewTree(view);

		System.gc();
	}

	private void releasePlayer(MediaPlayer mp)
	{
		try {
			if (mp != null) {
				mp.release();
			}
		} catch (Exception e) {}
	}

	/**
	 * The delete key removes the last typed letter through deleteLetter; any other key gets the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled;
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL)
		{
			deleteLetter(typedAnswer, false);
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Removes the last typed letter and any revealed letters after it: typedAnswer is cut at its
	 * last position that is a blank in originalMaskedWord, the boxes are rebuilt from the mask and
	 * the shortened answer, and the cursor moves to the first empty box. Example with mask P_A__:
	 * PIA becomes P, box 2 lights up and cursorPosition ends at 2. With only revealed letters
	 * typed nothing is cut.
	 */
	void deleteLetter(String s, boolean forceDelete) 
	{
		boxesReady = false;
		typedAnswer = s;
		// Local deletions are sent before cutting, so the receiver starts from the same text and
		// cuts it the same way.
		if(!forceDelete && typedAnswer.length() > 0)
		{
			broadcastLetter(false, typedAnswer);
		}

		// Scans back from the last typed character; the first blank found marks the letter to
		// remove, and everything from there on is dropped.
		for(int i = typedAnswer.length()-1;i >= 0; i--) 
		{
			String letter = String.valueOf(originalMaskedWord.charAt(i)); 
			if(letter.equals("_"))
			{
				typedAnswer = typedAnswer.substring(0,i);
				break;
			}
		}

		// Boxes are cleared in the background style for the current turn, then the mask's revealed
		// letters are written back before the typed ones.
		if(isServer&& isMyTurn)
			clearLetterBoxes();
		else
			clearRivalLetterBoxes();

		hideSpaceBoxes();
		boxesReady = false;

		for(int i = 0;i <= maskedWord.length() - 1; i ++)
		{			
			String letter = String.valueOf(maskedWord.charAt(i));
			if(!letter.equals("_"))
				switch(i)
				{
				case 0: letterBox1.setText(letter); break;
				case 1: letterBox2.setText(letter); break;
				case 2: letterBox3.setText(letter); break;
				case 3: letterBox4.setText(letter); break;
				case 4: letterBox5.setText(letter); break;
				case 5: letterBox6.setText(letter); break;
				case 6: letterBox7.setText(letter); break;
				case 7: letterBox8.setText(letter); break;
				case 8: letterBox9.setText(letter); break;
				case 9: letterBox10.setText(letter); break;
				case 10: letterBox11.setText(letter); break;
				case 11: letterBox12.setText(letter); break;
				}
		}

		// Typed characters are written from the first box, so revealed letters inside the typed
		// part are rewritten with the same value.
		for(int i = 0;i <= typedAnswer.length() - 1;i ++)
		{
			String letter = String.valueOf(typedAnswer.charAt(i));
			switch(i)
			{
			case 0: letterBox1.setText(letter); cursorPosition = 1; break;
			case 1: letterBox2.setText(letter); cursorPosition = 2; break;
			case 2: letterBox3.setText(letter); cursorPosition = 3; break;
			case 3: letterBox4.setText(letter); cursorPosition = 4; break;
			case 4: letterBox5.setText(letter); cursorPosition = 5; break;
			case 5: letterBox6.setText(letter); cursorPosition = 6; break;
			case 6: letterBox7.setText(letter); cursorPosition = 7; break;
			case 7: letterBox8.setText(letter); cursorPosition = 8; break;
			case 8: letterBox9.setText(letter); cursorPosition = 9; break;
			case 9: letterBox10.setText(letter); cursorPosition = 10; break;
			case 10: letterBox11.setText(letter); cursorPosition = 11; break;
			case 11: letterBox12.setText(letter); cursorPosition = 12; break;
			}
		}
		
		// The final cursor is simply the typed length, whatever the loop above set.
		cursorPosition = typedAnswer.length();
				
		switch(cursorPosition) 
		{
		case 0:letterBox1.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox1.setFocusable(true); letterBox1.requestFocus();}
		cursorPosition++; break;
		case 1:letterBox2.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox2.setFocusable(true); letterBox2.requestFocus();}
		cursorPosition++; break;
		case 2:letterBox3.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox3.setFocusable(true); letterBox3.requestFocus();}
		cursorPosition++; break;
		case 3:letterBox4.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox4.setFocusable(true); letterBox4.requestFocus();}
		cursorPosition++; break;
		case 4:letterBox5.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox5.setFocusable(true); letterBox5.requestFocus();}
		cursorPosition++; break;
		case 5:letterBox6.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox6.setFocusable(true); letterBox6.requestFocus();}
		cursorPosition++; break;
		case 6:letterBox7.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox7.setFocusable(true); letterBox7.requestFocus();}
		cursorPosition++; break;
		case 7:letterBox8.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox8.setFocusable(true); letterBox8.requestFocus();}
		cursorPosition++; break;
		case 8:letterBox9.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox9.setFocusable(true); letterBox9.requestFocus();}
		cursorPosition++; break;
		case 9:letterBox10.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox10.setFocusable(true); letterBox10.requestFocus();}
		cursorPosition++; break;
		case 10:letterBox11.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox11.setFocusable(true); letterBox11.requestFocus();}
		cursorPosition++; break;
		case 11:letterBox12.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox12.setFocusable(true); letterBox12.requestFocus();}
		cursorPosition++; break;
		case 12:letterBox12.setBackgroundResource(R.drawable.back_word_sel); 
		if (useKeyboard==1){letterBox12.setFocusable(true); letterBox12.requestFocus();}
		cursorPosition++; break;
		}

		boxesReady = true;
	}

	/**
	 * Opens the rematch window from this device's view: the server shows its name, score and
	 * avatar, the client its own, which the role swap keeps in the opponent fields. resultValue is
	 * 1 for a local win, 2 for a loss and 0 for a tie.
	 */
	final void showNewGameWindow() 
	{
		newGamePending = true;
		
		if(isServer)
		{
			int resultValue;

			if(scorePlayer1 > scorePlayer2)
				resultValue = 1;
			else if(scorePlayer1 < scorePlayer2)
				resultValue = 2;
			else
				resultValue = 0;

			String okButton = getString(R.string.window_ok);
			String closeButton = getString(R.string.window_cancel);
			windowNewGame(activity, myName, scorePlayer1, okButton,
					closeButton, myAvatarName, resultValue);
		}
		else
		{
			int resultValue;

			if(scorePlayer2 > scorePlayer1)
				resultValue = 1;
			else if(scorePlayer2 < scorePlayer1)
				resultValue = 2;
			else
				resultValue = 0;

			String okButton = getString(R.string.window_ok);
			String closeButton = getString(R.string.window_cancel);
			windowNewGame(activity, opponentName, scorePlayer2, okButton,
					closeButton, opponentAvatarName, resultValue);

		}
	}

	/**
	 * Builds the non-cancelable rematch dialog with name, score, avatar and a win, lose or tie
	 * image in Italian or English, and starts a 15 s ReadyTimer with 1 s ticks; accept and cancel
	 * get WaitGameClickListener and CancelWaitListener.
	 */
	public void windowNewGame(Context c, String name, int score, String ok,
			String close, String avatarName, int resultValue)
	{
				
		newGameDialog = new Dialog(c);
		newGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		newGameDialog.setCancelable(false);
		newGameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		newGameDialog.setContentView(R.layout.windowresult);

		TextView nomeGiocatore = (TextView) newGameDialog.findViewById(R.id.namePlayer);
		nomeGiocatore.setTypeface(font);
		nomeGiocatore.setText(name);

		TextView scoreGiocatore = (TextView) newGameDialog.findViewById(R.id.txtScorePlay);
		scoreGiocatore.setTypeface(font);
		scoreGiocatore.setText(GameUtils.FormatScore(score,getApplicationContext().getResources().getString(R.string.play_valute)));

		ImageView imgPlayer = (ImageView) newGameDialog
				.findViewById(R.id.imgPlayer);
		imgPlayer.setImageResource(getDrawableId(this, avatarName));
		
		// gameVariant is set again from languageId, as in onCreate.
		switch(languageId)
		{
		case  1: gameVariant = GameUtils.variantItalian;  break; 
		case  2: gameVariant = GameUtils.variantEnglish;  break;  
		case  3: gameVariant = GameUtils.variantEnglish;  break;
		}

		ImageView txtResult = (ImageView) newGameDialog.findViewById(R.id.imgResult); 
		if(resultValue == 0){
			if(languageId == 1)
				txtResult.setImageResource(R.drawable.btntie_it);
			else
				txtResult.setImageResource(R.drawable.btntie_en);
		}
		else if(resultValue == 1){
			if(languageId == 1)
				txtResult.setImageResource(R.drawable.btnwin_it);
			else
				txtResult.setImageResource(R.drawable.btnwin_en);
		}
		else {
			if(languageId == 1)
				txtResult.setImageResource(R.drawable.btnlose_it);
			else
				txtResult.setImageResource(R.drawable.btnlose_en);
		}

		TextView askGame = (TextView) newGameDialog.findViewById(R.id.txtPlayAgain);
		askGame.setTypeface(font);
		askGame.setText(c.getResources().getString(R.string.window_anotherGames));		
		
		try {
			resultTimer = new ReadyTimer(this, 15000, 1000);
			resultTimer.start();
		} catch (Exception e) {}

		Button okButton = (Button) newGameDialog
				.findViewById(R.id.btnWindowOk);
		okButton.setTypeface(font);
		okButton.setText(ok);    
		okButton.setOnClickListener(new WaitGameClickListener(this, askGame, c, okButton));

		Button cancButton = (Button) newGameDialog
				.findViewById(R.id.btnWindowCancel);
		cancButton.setTypeface(font);
		cancButton.setText(close);
		cancButton.setOnClickListener(new CancelWaitListener(this));
		
		okButton.setVisibility(android.view.View.VISIBLE);
		cancButton.setVisibility(android.view.View.VISIBLE);

		newGameDialog.show();
	}

	/**
	 * Non-cancelable message dialog; dialogKind picks the buttons, 2 showing accept and cancel, 4
	 * and 17 accept only, and is passed to DialogButtonListener.
	 */
	public void window(Context c, String title, String message, String ok,
			String close, String never, int dialogKind)
	{
		windowDialog = new Dialog(c);
		windowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        windowDialog.setCancelable(false);
        
        windowDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        windowDialog.setContentView(R.layout.windowshort);

        TextView windowMessage = (TextView)windowDialog.findViewById(R.id.txtWindowMessage);
        windowMessage.setTypeface(font);

        windowMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        windowMessage.setGravity(Gravity.LEFT);
		windowMessage.setText(message);

		Button yesButton = (Button) windowDialog.findViewById(R.id.btnWindowOk);
		yesButton.setTypeface(font);
		yesButton.setText(ok);
		yesButton.setOnClickListener(new DialogButtonListener(this, dialogKind));

		Button noButton = (Button) windowDialog.findViewById(R.id.btnWindowCancel);
		noButton.setTypeface(font);
		noButton.setText(close);
		noButton.setOnClickListener(new DismissClickListener(this));

		Button neverButton = (Button) windowDialog.findViewById(R.id.btnWindowNever);
		neverButton.setTypeface(font);
		neverButton.setText(never);

		if(dialogKind==2) 
		{ 
			yesButton.setVisibility(android.view.View.VISIBLE);
			noButton.setVisibility(android.view.View.VISIBLE);
			neverButton.setVisibility(android.view.View.GONE);
		}
		if(dialogKind==4) 
		{ 
			yesButton.setVisibility(android.view.View.VISIBLE);
			noButton.setVisibility(android.view.View.GONE);
			neverButton.setVisibility(android.view.View.GONE);
		}
		if(dialogKind==17) 
		{ 
			yesButton.setVisibility(android.view.View.VISIBLE);
			noButton.setVisibility(android.view.View.GONE);
			neverButton.setVisibility(android.view.View.GONE);
		}
		
		windowDialog.show();
				
	}

	/**
	 * Cancelable dialog with title and message; accept dismisses it, the second button goes to
	 * SendEmailListener with dialogKind, and the third is hidden.
	 */
	public void windowInfo(Context c, String title, String message, String ok, String close, String never, int dialogKind) {
        
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.window);

        TextView windowTitle = (TextView)dialog.findViewById(R.id.windowTxtTitle);
        windowTitle.setTypeface(font);
        windowTitle.setText(title);

        TextView windowMessage = (TextView)dialog.findViewById(R.id.txtWindowMessage);
        windowMessage.setTypeface(font);

        windowMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        windowMessage.setGravity(Gravity.LEFT);
		windowMessage.setText(message);
				
		Button yesButton = (Button)dialog.findViewById(R.id.btnWindowOk);
		yesButton.setTypeface(font);
		yesButton.setText(ok);
		yesButton.setOnClickListener(new DismissDialogListener(this, dialog));
		
		Button noButton = (Button)dialog.findViewById(R.id.btnWindowCancel);
		noButton.setTypeface(font);
		noButton.setText(close);
		noButton.setOnClickListener(new SendEmailListener(this, dialog, dialogKind));
		
		Button neverButton = (Button)dialog.findViewById(R.id.btnWindowNever);
		neverButton.setTypeface(font);	
		
		yesButton.setVisibility(android.view.View.VISIBLE);
		noButton.setVisibility(android.view.View.VISIBLE);
		neverButton.setVisibility(android.view.View.GONE);			
		dialog.show(); 
	}
	
	/**
	 * Every room status change simply refreshes the participant list.
	 */
	@Override
	public void onPeersConnected(Room room, List<String> peers)
	{
		updateParticipants(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers)
	{
		updateParticipants(room);
	}

	@Override
	public void onP2PConnected(String participantId)
	{}

	@Override
	public void onP2PDisconnected(String participantId)
	{}

	@Override
	public void onPeerDeclined(Room room, List<String> peers) 
	{
		updateParticipants(room);
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> invitedPlr)
	{
		updateParticipants(room);
	}

	/**
	 * Called once the room has been left; the game layout is shown again.
	 */
	@Override
	public void onLeftRoom(int statusCode, String leftRoomId)
	{
		showWaitingLayout(false);
	}

	@Override
	public void onRoomAutoMatching(Room room)
	{
		updateParticipants(room);
	}

	@Override
	public void onRoomConnecting(Room room)
	{
		updateParticipants(room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> arg1)
	{
		updateParticipants(room);
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft)
	{
		updateParticipants(room);
	}

	/**
	 * A failed connection returns to the game layout and shows the connection warning; success
	 * refreshes participants.
	 */
	@Override
	public void onRoomConnected(int statusCode, Room room)
	{
		if(statusCode != GamesStatusCodes.STATUS_OK)
		{
			showWaitingLayout(false);
			showConnectionError();
		}
		else
		{
			updateParticipants(room);
		}
	}

	/**
	 * A created room opens the waiting room; failures show the connection warning.
	 */
	@Override
	public void onRoomCreated(int statusCode, Room room)
	{
		if(statusCode != GamesStatusCodes.STATUS_OK)
		{
			showWaitingLayout(false);
			showConnectionError();
		}
		else
		{
			showWaitingRoom(room);
		}
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) 
	{
		if(statusCode != GamesStatusCodes.STATUS_OK)
		{
			showWaitingLayout(false);
			showConnectionError();
		}
		else
			showWaitingRoom(room);
	}

	/**
	 * Stores room id, members and this device's participant id, which the send loops use to skip
	 * themselves.
	 */
	@Override
	public void onConnectedToRoom(Room room)
	{
		roomId = room.getRoomId();
		participants = room.getParticipants();		
		myParticipantId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	}

	/**
	 * Forgets the room; before play started the game layout is shown again.
	 */
	@Override
	public void onDisconnectedFromRoom(Room room)
	{
		roomId = null;
		if(!inRoom){
			showWaitingLayout(false);
		}
	}
	
	/**
	 * Remembers the invitation and asks whether to accept it with a kind 2 dialog.
	 */
	@Override
	public void onInvitationReceived(Invitation invitation)
	{
		pendingInvitationId = invitation.getInvitationId();	

		String title = this.getString(R.string.window_invite); 
		String message = this.getString(R.string.window_invite_message) + " " + invitation.getInviter().getDisplayName() + " ?"; 
		String okButton = getString(R.string.window_ok);
		String closeButton = getString(R.string.window_cancel);
		window(PlayInternet.this, title, message, okButton,	closeButton, "", 2);
	}

	/**
	 * For the pending invitation, the waiting layout is hidden, the dialog closed and only then
	 * the id cleared, since each check compares against it; each step is guarded, so a null
	 * pending id just skips all three.
	 */
	@Override
	public void onInvitationRemoved(String invitationId)
	{
		try
		{
			if(pendingInvitationId.equals(invitationId))
				showWaitingLayout(false);
		}
		catch(Exception e)
		{}
		try
		{
			if(pendingInvitationId.equals(invitationId))
				windowDialog.dismiss();
		}
		catch(Exception e)
		{}
		try
		{
			if(pendingInvitationId.equals(invitationId))
				pendingInvitationId = null;
		}
		catch(Exception e)
		{}
	}

	/**
	 * Sign-in failure sends the player back to Start.
	 */
	@Override
	public void onSignInFailed()
	{
		try {
			Intent i = new Intent(PlayInternet.this, Start.class);
			startActivity(i);
			finish();
		} catch (Exception e) {}
	}
	
	/**
	 * Registers for invitations, then joins the invitation the sign-in carried or, in tourney
	 * mode, starts auto-matching at once.
	 */
	@Override 
	public void onSignInSucceeded() {

		Games.Invitations.registerInvitationListener(getApiClient(), this);

		if (getInvitationId() != null) 
		{
			joinInvitation(getInvitationId());
		}
		else if(onlineMode == 2) 
		{
			startAutoMatch();
		}
	} 
}
