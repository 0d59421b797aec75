/*
 * Runs one head-to-head round of a fill-in-the-letters quiz between the player and a computer
 * rival, inside a larger tournament whose state arrives and leaves through Intent extras. onCreate
 * reads that state and the preferences, binds the views and calls nextQuestion, which picks an
 * unasked question number and hands it to loadQuestion. loadQuestion reads and decodes the
 * question, masks part of the answer, builds the letter keys and lays out up to twelve answer
 * boxes. The turn flow runs through checkAnswer, wrongAnswerRound, advanceTurn, windowScore and
 * finishRound, with timers, a progress task and listeners, all constructed with this activity, in
 * between. The screen is left for the next opponent's selection screen, the win dialog, the result
 * screen from endGame, or Start on back.
 */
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
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Extends BaseGameActivity so getApiClient and getGameHelper are available for the achievement,
 * leaderboard and sign-in calls below. Many fields and methods have package access, and every
 * helper class built in this file receives this activity, so renaming or narrowing those members
 * must be checked against those classes.
 */
public class PlayPoint extends BaseGameActivity {

	/**
	 * Box n shows character n-1 of the masked answer; there are only twelve boxes, so every
	 * per-character loop in this class skips positions from index 12 on.
	 */
	EditText answerBox1, answerBox2, answerBox3, answerBox4, answerBox5, answerBox6, answerBox7, answerBox8, answerBox9, answerBox10, answerBox11, answerBox12;
	/**
	 * Labelled in order from the sorted list built by fillKeyLetters; list entries past the
	 * eighteenth get no button.
	 */
	private Button key1, key2, key3, key4, key5, key6, key7, key8, key9, key10, key11, key12, key13, key14, key15, key16, key17, key18;
	private Button cancelKey, skipKey;
	TextView playerOneScore;
	private TextView scoreTextPlayer2;
	/**
	 * Prize money for the whole tournament: read from the "score" extra, changed by getPrizeLabel,
	 * drawn by updateHeader and sent on by finishRound or endGame.
	 */
	private int score;
	private Typeface typeface;
	/**
	 * countPlayer counts opponents met so far; finishRound increments it, and randomChoice uses it
	 * to set the rival's odds.
	 */
	private int level, countPlayer, language;
	/**
	 * playerLife and rivalLife are heart counts drawn by setPlayerOneLives, setPlayerTwoLives and
	 * animateLife; numPlayer picks which of the ten named players is the rival in onCreate.
	 */
	int numPlayer, playerLife, rivalLife;
	/**
	 * Tick counter read only by countTick, which turns ten ticks into one unit of timeLeft.
	 */
	private int questionCount;
	MediaPlayer soundClick, soundWrong, soundBonus;
	private MediaPlayer soundLose, soundCorrect;
	/**
	 * playerOneTurn is true while the player answers and false on the rival's turn. When hintUsed
	 * is set, loadQuestion reuses the previous mask, and advanceTurn reveals the answer or grants
	 * the rival a heart.
	 */
	boolean playerOneTurn, hintUsed;
	private TextView questionText, playerOneName, playerTwoName;
	private String namePlayer1, namePlayer2, namePlayer3, namePlayer4, namePlayer5, namePlayer6, namePlayer7, namePlayer8, namePlayer9, namePlayer10;
	boolean statePlayer1, statePlayer2, statePlayer3, statePlayer4, statePlayer5, statePlayer6, statePlayer7, statePlayer8, statePlayer9, statePlayer10;
	private boolean disabledPlayer1, disabledPlayer2, disabledPlayer3, disabledPlayer4, disabledPlayer5, disabledPlayer6, disabledPlayer7, disabledPlayer8, disabledPlayer9, disabledPlayer10;
	private ImageView playerOneLife1, playerOneLife2, playerOneLife3, playerOneLife4, playerOneLife5, playerTwoLife1, playerTwoLife2, playerTwoLife3, playerTwoLife4, playerTwoLife5;
	ImageView playerOneImage;
	private ImageView playerTwoImage;
	private Button startButton;
	private String playerOneNameValue, languageCode, questionWord, rivalName, rivalImageName;
	/**
	 * answerWord is the uppercase answer. maskedAnswer is the same text with hidden letters
	 * replaced by '_', and fullMaskedAnswer keeps that mask so checkAnswer and the hint path can
	 * restore it. typedAnswer holds the letters entered so far, seeded with the revealed prefix.
	 */
	String answerWord, maskedAnswer, fullMaskedAnswer, typedAnswer, playerOneImageName;
	private boolean pausedByWindow;
	private int difficulty;
	int musicEnabled;
	private int musicVolume;
	private boolean resumeMusic;
	TimeBar timeBar;
	/**
	 * maxQuestions is stored as the level's check value in finishRound. maxRoundTries caps how
	 * many rival turns advanceTurn lets pass before it forces a miss, and roundCount counts those
	 * turns.
	 */
	private int maxQuestions = 20, maxRoundTries, roundCount;
	int cursorPosition, correctAnswers;
	/**
	 * Question numbers already used in this tournament. The list arrives as the
	 * "databaseQuestions" extra, grows in nextQuestion and is passed on, so later rounds draw from
	 * the remaining numbers.
	 */
	ArrayList askedQuestions;
	/**
	 * prizeIndexes holds prize slots already offered (from the "databaseScores" extra).
	 * iconPlayers holds per-player icon numbers indexed by numPlayer - 1.
	 */
	private ArrayList iconPlayers, prizeIndexes;
	/**
	 * questionTime is the per-question allowance from preferences. timeLeft restarts from it in
	 * loadQuestion and is lowered by countTick, never below zero.
	 */
	private int questionTime, timeLeft;
	int prizeIndex1, prizeIndex2;
	/**
	 * Lowered before the boxes are filled in code and raised again afterwards; the shared
	 * AnswerTextWatcher is built with this activity and can read it.
	 */
	boolean suppressWatcher;
	Activity activity;
	private SharedPreferences prefs;
	private int typeTourney, settingGame;
	/**
	 * questionTimer holds whichever countdown runs for the current step. Each method here that
	 * starts a new one first cancels the old one, in the same try block that cancels loadTask; the
	 * prize dialog uses prizeTimer1 instead.
	 */
	CountDownTimer prizeTimer1, reserveTimer1, reserveTimer2, questionTimer;
	PlayPointProgressTask loadTask;
	private SharedPreferences.Editor prefsEditor;
	ImageView answerButton;
	ImageView skipButton;
	private GameDatabase questionDb;
	int questionNumber;
	private int screenOrientation;
	private AdView adView;
	private LinearLayout keyLayout1, keyLayout2, buttonsLayout, keysContainer;
	private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	Animation newQuestionButtonAnim, scaleAnim, questionButtonAnim, smallAnim, answersAnim;
	/**
	 * 1 means the system keyboard types into the boxes. 0 means the on-screen letter buttons are
	 * used and the boxes cannot take focus by touch.
	 */
	int useKeyboard;
	/**
	 * Created during field initialisation with this activity; the skip listener instance is shared
	 * by skipKey and skipButton.
	 */
	private View.OnClickListener answerClickListener = new PointClickListener(this);
	private View.OnClickListener skipClickListener = new PlayPointNextRoundListener(this);
	private View.OnClickListener startClickListener = new HomeListener(this);
	private View.OnClickListener keyClickListener = new LetterButtonListener(this);
	private View.OnClickListener cancelClickListener = new EraseListener(this);
	
	/**
	 * Looks up a drawable by name at run time, such as the "l" or "d" icon names built in
	 * onCreate; a name with no matching resource yields 0.
	 */
	private int getDrawableId(Context context, String name) { 
		return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName()); 
	} 
	
	// Restituisce la label del premio da mostrare in caso di risposta corretta
	String getPrizeLabel(int prize, boolean assignPrize) {
		// Maps a prize slot from 0 to 19 to its label, and applies the prize only when assignPrize
		// is true. Slots 0–16 add money: slot 7 shows "10.000" plus the currency string and adds
		// 10000. Slot 17 zeroes the score, 18 adds a heart and 19 doubles the score. Any other
		// slot returns an empty string and changes nothing.
		String result = "";
		switch(prize) {
			case 0:
				result = "1.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 1000;
				break;
			case 1:
				result = "1.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 1000;
				break;
			case 2:
				result = "5.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 5000;
				break;
			case 3:
				result = "5.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 5000;
				break;
			case 4:
				result = "5.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 5000;
				break;
			case 5:
				result = "5.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 5000;
				break;
			case 6:
				result = "5.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 5000;
				break;
			case 7:
				result = "10.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 10000;
				break;
			case 8:
				result = "10.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 10000;
				break;
			case 9:
				result = "10.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 10000;
				break;
			case 10:
				result = "10.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 10000;
				break;
			case 11:
				result = "20.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 20000;
				break;
			case 12:
				result = "20.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 20000;
				break;
			case 13:
				result = "20.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 20000;
				break;
			case 14:
				result = "30.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 30000;
				break;
			case 15:
				result = "30.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 30000;
				break;
			case 16:
				result = "100.000" + getResources().getString(R.string.play_valute);
				if (assignPrize) score = score + 100000;
				break;
			case 17:
				result = getResources().getString(R.string.play_lose);
				// Clears the whole tournament score, not just this round's winnings.
				if (assignPrize) score = 0;
				break;
			case 18:
				result = getResources().getString(R.string.play_life);
				// A heart is added only while playerLife is 2 or less, so this prize never lifts
				// the player above three hearts; at three or more the label is still returned.
				if (assignPrize) if (playerLife <= 2) playerLife++;
				break;
			case 19:
				result = getResources().getString(R.string.play_double);
				// Doubles everything accumulated so far, including prizes from earlier rounds; a
				// zero score stays zero.
				if (assignPrize) score = score * 2;
				break;
		}
		return result;
	}

	// Cancella l'animazione relativa ad una cuoricino
	void clearLife(int life) {
		// Slots 1–5 map to the top-row hearts. Each is hidden, its animation cleared and its image
		// reset to the plain heart, so it can be shown again with no leftover animation or image.
		// Other values do nothing.
		switch (life) {
			case 1:
				playerOneLife1.clearAnimation();
				playerOneLife1.setVisibility(View.INVISIBLE);
				playerOneLife1.setImageResource(R.drawable.life);
				break;
			case 2:
				playerOneLife2.clearAnimation();
				playerOneLife2.setVisibility(View.INVISIBLE);
				playerOneLife2.setImageResource(R.drawable.life);
				break;
			case 3:
				playerOneLife3.clearAnimation();
				playerOneLife3.setVisibility(View.INVISIBLE);
				playerOneLife3.setImageResource(R.drawable.life);
				break;
			case 4:
				playerOneLife4.clearAnimation();
				playerOneLife4.setVisibility(View.INVISIBLE);
				playerOneLife4.setImageResource(R.drawable.life);
				break;
			case 5:
				playerOneLife5.clearAnimation();
				playerOneLife5.setVisibility(View.INVISIBLE);
				playerOneLife5.setImageResource(R.drawable.life);
				break;
		}
	}
	
	// Anima i cuoricini del player, lifeMode =0 solo visualizzazione, 1 con scale, 2 con lose (perdita di una vita)
	void animateLife(int life, int lifeMode) {
		// Mode 2 only starts the lose animation on heart number life and leaves visibility alone;
		// this method never changes a heart count. Values outside 1–5 do nothing.
		if (lifeMode == 2) {
			switch (life) {
				case 1:
					try {
						Animation animLose = AnimationUtils.loadAnimation(this, R.anim.lose);
						playerOneLife1.startAnimation(animLose);
					} catch (Exception ex) {
					}
					break;
				case 2:
					try {
						Animation animLose = AnimationUtils.loadAnimation(this, R.anim.lose);
						playerOneLife2.startAnimation(animLose);
					} catch (Exception ex) {
					}
					break;
				case 3:
					try {
						Animation animLose = AnimationUtils.loadAnimation(this, R.anim.lose);
						playerOneLife3.startAnimation(animLose);
					} catch (Exception ex) {
					}
					break;
				case 4:
					try {
						Animation animLose = AnimationUtils.loadAnimation(this, R.anim.lose);
						playerOneLife4.startAnimation(animLose);
					} catch (Exception ex) {
					}
					break;
				case 5:
					try {
						Animation animLose = AnimationUtils.loadAnimation(this, R.anim.lose);
						playerOneLife5.startAnimation(animLose);
					} catch (Exception ex) {
					}
					break;
			}
		} else {
			// Modes 0 and 1 show the first life hearts. Unneeded hearts 1–3 become INVISIBLE and
			// keep their space, while 4 and 5 become GONE. In mode 1 the last visible heart is
			// scaled: life 3 shows hearts 1–3 and scales heart 3.
			switch (life) {
				case 0:
					playerOneLife1.setVisibility(View.INVISIBLE);
					playerOneLife2.setVisibility(View.INVISIBLE);
					playerOneLife3.setVisibility(View.INVISIBLE);
					playerOneLife4.setVisibility(View.GONE);
					playerOneLife5.setVisibility(View.GONE);
					break;
				case 1:
					playerOneLife1.setVisibility(View.VISIBLE);
					if (lifeMode == 1) {
						try {
							Animation animLife = AnimationUtils.loadAnimation(this, R.anim.scale);
							playerOneLife1.startAnimation(animLife);
						} catch (Exception ex) {
						}
					}
					playerOneLife2.setVisibility(View.INVISIBLE);
					playerOneLife3.setVisibility(View.INVISIBLE);
					playerOneLife4.setVisibility(View.GONE);
					playerOneLife5.setVisibility(View.GONE);
					break;
				case 2:
					playerOneLife1.setVisibility(View.VISIBLE);
					playerOneLife2.setVisibility(View.VISIBLE);
					if (lifeMode == 1) {
						try {
							Animation animLife = AnimationUtils.loadAnimation(this, R.anim.scale);
							playerOneLife2.startAnimation(animLife);
						} catch (Exception ex) {
						}
					}
					playerOneLife3.setVisibility(View.INVISIBLE);
					playerOneLife4.setVisibility(View.GONE);
					playerOneLife5.setVisibility(View.GONE);
					break;
				case 3:
					playerOneLife1.setVisibility(View.VISIBLE);
					playerOneLife2.setVisibility(View.VISIBLE);
					playerOneLife3.setVisibility(View.VISIBLE);
					if (lifeMode == 1) {
						try {
							Animation animLife = AnimationUtils.loadAnimation(this, R.anim.scale);
							playerOneLife3.startAnimation(animLife);
						} catch (Exception ex) {
						}
					}
					playerOneLife4.setVisibility(View.GONE);
					playerOneLife5.setVisibility(View.GONE);
					break;
				case 4:
					playerOneLife1.setVisibility(View.VISIBLE);
					playerOneLife2.setVisibility(View.VISIBLE);
					playerOneLife3.setVisibility(View.VISIBLE);
					playerOneLife4.setVisibility(View.VISIBLE);
					if (lifeMode == 1) {
						try {
							Animation animLife = AnimationUtils.loadAnimation(this, R.anim.scale);
							playerOneLife4.startAnimation(animLife);
						} catch (Exception ex) {
						}
					}
					playerOneLife5.setVisibility(View.GONE);
					break;
				case 5:
					playerOneLife1.setVisibility(View.VISIBLE);
					playerOneLife2.setVisibility(View.VISIBLE);
					playerOneLife3.setVisibility(View.VISIBLE);
					playerOneLife4.setVisibility(View.VISIBLE);
					playerOneLife5.setVisibility(View.VISIBLE);
					if (lifeMode == 1) {
						try {
							Animation animLife = AnimationUtils.loadAnimation(this, R.anim.scale);
							playerOneLife5.startAnimation(animLife);
						} catch (Exception ex) {
						}
					}
					break;
			}
			// More than five is drawn as five hearts, with heart 5 scaled in mode 1; negative
			// values match nothing and leave the hearts as they were.
			if (life > 5) {
				playerOneLife1.setVisibility(View.VISIBLE);
				playerOneLife2.setVisibility(View.VISIBLE);
				playerOneLife3.setVisibility(View.VISIBLE);
				playerOneLife4.setVisibility(View.VISIBLE);
				playerOneLife5.setVisibility(View.VISIBLE);
				if (lifeMode == 1) {
					try {
						Animation animLife = AnimationUtils.loadAnimation(this, R.anim.scale);
						playerOneLife5.startAnimation(animLife);
					} catch (Exception ex) {
					}
				}
			}			
		}
	}

	// Definisco le azioni da compiere al click del pulsante indietro
	@Override
	public void onBackPressed() {
		// suoni
		try {
			// Effects play only while musicEnabled is 1. onPause sets it to 0, and the players
			// exist only if it was 1 in onCreate; the try also absorbs a missing player.
			if (musicEnabled == 1)
				soundClick.start();
		} catch (Exception ex) {
		}

		// Stops the question task and the running countdown before the activity finishes.
		// Exceptions are ignored, such as one from a field not yet assigned.
		try {
			// remove asynctask
			loadTask.cancel(true);
			// remove timer
			questionTimer.cancel();
		} catch (Exception ex) {
		}
		
		// Back returns to Start and ends this activity, so the tournament state held here is not
		// passed anywhere.
		startActivity(new Intent(PlayPoint.this, Start.class));
		finish();
	}

	// Mostra la finestra in cui selezionare una tra due alternative
	public void windowScore(final Context con, final String windowText, final String btnLabel) {
		// Back and outside taps cannot close this dialog; it closes only through code that calls
		// dismiss, such as finishRound.
		final Dialog dialogQuit = new Dialog(con);
		dialogQuit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogQuit.setCancelable(false);
		dialogQuit.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogQuit.setContentView(R.layout.windowscore);
		
		// Sets prizeIndex1 and prizeIndex2 from slots not yet offered before either choice can be
		// tapped.
		pickPrizeIndexes();
		
		final ImageView scoreImage1 = (ImageView) dialogQuit.findViewById(R.id.imgScore1);
		final ImageView scoreImage2 = (ImageView) dialogQuit.findViewById(R.id.imgScore2);
		
		scoreImage1.setImageResource(R.drawable.choose1);
		scoreImage2.setImageResource(R.drawable.choose2);
		
		final TextView prize1 = (TextView) dialogQuit.findViewById(R.id.windowPrize1);
		prize1.setTypeface(typeface);
		final TextView prize2 = (TextView) dialogQuit.findViewById(R.id.windowPrize2);
		prize2.setTypeface(typeface);
		
		final Button btnClose = (Button) dialogQuit.findViewById(R.id.btnWindowClose);
		
		// Imposto il timer per l'apertura della finestra
		try {
			// A 15000 ms DialogCountdown ticking every 1000 ms is kept in prizeTimer1, apart from
			// questionTimer, and receives the dialog. If creating it fails, the failure is ignored
			// and the dialog still opens.
			prizeTimer1 = new DialogCountdown(this, 15000L, 1000L, dialogQuit).start();
		} catch (Exception e) {
		}
		
		// Both choice listeners get the same views, with the two images and the two prize labels
		// swapped, so each receives its own image and label first and the other pair second.
		scoreImage1.setOnClickListener(new FirstChoiceListener(this, scoreImage1, scoreImage2, prize1, prize2, btnClose, con, dialogQuit));

		scoreImage2.setOnClickListener(new SecondChoiceListener(this, scoreImage2, scoreImage1, prize2, prize1, btnClose, con, dialogQuit));
		
		TextView txt = (TextView) dialogQuit.findViewById(R.id.windowTxtTitle);
		txt.setTypeface(typeface);
		txt.setMovementMethod(ScrollingMovementMethod.getInstance());
		txt.setGravity(Gravity.CENTER);
		txt.setText(windowText);

		btnClose.setTypeface(typeface);		
		btnClose.setText(btnLabel);
		// The caller supplies the button's label; a tap goes to DismissListener with this activity
		// and the dialog.
		btnClose.setOnClickListener(new DismissListener(this, dialogQuit));

		dialogQuit.show();

	}
	
	
	// Termina il round e prepara per il nuovo turno
	void finishRound(final Dialog dialogQuit) {
		
		// Level results are saved only when a level above zero was passed in. Keys carry the
		// level: level 7 writes "level7Check" and "level7Score", or "levelImp7Check" and
		// "levelImp7Score" when typeTourney is 5. The check value is maxQuestions and the score is
		// the running tournament score.
		if (level > 0) {

			String prefsString = "";
			String prefsStringScore = "";

			if (typeTourney != 5) {
				prefsString = "level" + level + "Check";
				prefsStringScore = "level" + level + "Score";
			} else {
				prefsString = "levelImp" + level + "Check";
				prefsStringScore = "levelImp" + level + "Score";
			}
			
			// achievement
			try {
				// Achievements depend on the finished level, language and typeTourney. Any
				// failure, for example with no connected client, is swallowed, so the preference
				// write below still happens.
				switch (level) {
				case 1:
					if (typeTourney == 5) {
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_win_first_level_impossible));	
					} else {
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_un_livello));
					}
					break;
				case 25:
					if (language != 1)
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_50_livelli));
					break;
				case 42:
					if (language == 2)
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_tutti_i_livelli));
					break;
				case 46:
					if (language == 3)
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_tutti_i_livelli));
					break;
				case 50:
					if (typeTourney == 5) {
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_win_50_level_impossible));
					}
					if (language == 1)
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_50_livelli));
					break;
				case 104:
					if (typeTourney == 5) {
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_win_all_levels_impossible));
					}
					break;
				case 110:
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_tutti_i_livelli));
					break;
				}	
			} catch (Exception ex) {}

			// commit writes synchronously, so both values are stored before a next activity is
			// launched.
			prefsEditor
			.putString(prefsString, String.valueOf(maxQuestions));
			prefsEditor.putString(prefsStringScore,
					String.valueOf(score));
			prefsEditor.commit();
		}
		// The prize dialog is dismissed in both branches below before play moves on.
		dialogQuit.dismiss();

		// With the rival out of hearts, this opponent is finished: the tournament ends or the next
		// selection screen opens. Otherwise play continues against the same rival.
		if (rivalLife == 0) {
				// Round successivo sfida tra cpu
				int cpuCount = 1;

				// cpuCount starts at 1 and drops to 0 when player 1 is active (not disabled, state
				// true). It then gains one for each of players 2–10 that is disabled or has a
				// false state. It reaches 10 only when all ten are inactive; with player 1 active
				// it tops out at 9.
				if (!disabledPlayer1 && statePlayer1)
					cpuCount = 0;
				if (disabledPlayer2 || !statePlayer2)
					cpuCount++;
				if (disabledPlayer3 || !statePlayer3)
					cpuCount++;
				if (disabledPlayer4 || !statePlayer4)
					cpuCount++;
				if (disabledPlayer5 || !statePlayer5)
					cpuCount++;
				if (disabledPlayer6 || !statePlayer6)
					cpuCount++;
				if (disabledPlayer7 || !statePlayer7)
					cpuCount++;
				if (disabledPlayer8 || !statePlayer8)
					cpuCount++;
				if (disabledPlayer9 || !statePlayer9)
					cpuCount++;
				if (disabledPlayer10 || !statePlayer10)
					cpuCount++;

				countPlayer++;

				// The tournament ends when countPlayer, after the increment, passes 10, or when
				// all ten players are inactive (cpuCount 10). Ending adds this score to the saved
				// "scoresingle" total, submits that total to the leaderboard and opens the win
				// dialog.
				if (countPlayer > 10 || cpuCount > 9) {
					
					try {
						int singleScore = prefs.getInt("scoresingle", 0);
						singleScore = singleScore + score;
						prefsEditor.putInt("scoresingle", singleScore);
						prefsEditor.commit();
						
						Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_singleplayer), singleScore);
			        } catch (Exception ex) {
			        }
					
					int playerImg = prefs.getInt("imgPlayerPrincipal", 0);
					// activity was set to this instance in onCreate, so the win dialog is built on
					// this screen's context.
					windowWin(activity, playerImg, score, language);
				} else {
					// The next screen is ChooseMulti for typeTourney 3 and ChooseName otherwise.
					// It receives every extra that onCreate reads, with the current score, hearts,
					// counters and lists.
					Intent intent = null;

					if (typeTourney == 3) {
						intent = new Intent(PlayPoint.this, ChooseMulti.class);
					} else {
						intent = new Intent(PlayPoint.this, ChooseName.class);
					}
					intent.putExtra("statePlayer1", statePlayer1);
					intent.putExtra("statePlayer2", statePlayer2);
					intent.putExtra("statePlayer3", statePlayer3);
					intent.putExtra("statePlayer4", statePlayer4);
					intent.putExtra("statePlayer5", statePlayer5);
					intent.putExtra("statePlayer6", statePlayer6);
					intent.putExtra("statePlayer7", statePlayer7);
					intent.putExtra("statePlayer8", statePlayer8);
					intent.putExtra("statePlayer9", statePlayer9);
					intent.putExtra("statePlayer10", statePlayer10);
					intent.putExtra("levelPresent", level);
					intent.putExtra("disabledPlayer1", disabledPlayer1);
					intent.putExtra("disabledPlayer2", disabledPlayer2);
					intent.putExtra("disabledPlayer3", disabledPlayer3);
					intent.putExtra("disabledPlayer4", disabledPlayer4);
					intent.putExtra("disabledPlayer5", disabledPlayer5);
					intent.putExtra("disabledPlayer6", disabledPlayer6);
					intent.putExtra("disabledPlayer7", disabledPlayer7);
					intent.putExtra("disabledPlayer8", disabledPlayer8);
					intent.putExtra("disabledPlayer9", disabledPlayer9);
					intent.putExtra("disabledPlayer10", disabledPlayer10);	
					intent.putExtra("namePlayer1", namePlayer1);
					intent.putExtra("namePlayer2", namePlayer2);
					intent.putExtra("namePlayer3", namePlayer3);
					intent.putExtra("namePlayer4", namePlayer4);
					intent.putExtra("namePlayer5", namePlayer5);
					intent.putExtra("namePlayer6", namePlayer6);
					intent.putExtra("namePlayer7", namePlayer7);
					intent.putExtra("namePlayer8", namePlayer8);
					intent.putExtra("namePlayer9", namePlayer9);
					intent.putExtra("namePlayer10", namePlayer10);
					intent.putExtra("score", score);
					
					// For typeTourney 3, the countPlayer sent on is one lower, cancelling the
					// increment above; the field itself is changed too.
					if (typeTourney == 3) {
						countPlayer = countPlayer - 1;
					}
					
					intent.putExtra("countPlayer", countPlayer);
					intent.putExtra("numPlayer", numPlayer);
					intent.putExtra("playerLife", playerLife);
					intent.putExtra("typeTourney", typeTourney);
					// settingGame is sent as 0 whatever value was received.
					intent.putExtra("settingGame", 0);
					intent.putIntegerArrayListExtra("iconPlayers", iconPlayers);
					intent.putIntegerArrayListExtra("databaseQuestions", askedQuestions);
					intent.putIntegerArrayListExtra("databaseScores", prizeIndexes);
					intent.putExtra("countCorrectAnswer", correctAnswers);
					startActivity(intent);

					finish();
				}
		} else {
			// The rival still has hearts, so input is restored for the next question.
			// playerOneTurn flips (the conditional is a plain negation), the header is redrawn for
			// the new side and a new question is loaded.
			setAnswerEnabled(true);
			playerOneImage.setVisibility(View.VISIBLE);
			answerButton.setVisibility(View.VISIBLE);
	    		skipButton.setVisibility(View.VISIBLE);
			setPlayerOneVisible(true);
			setRivalBackground(false);
			playerOneTurn = !playerOneTurn ? true : false;
			updateHeader(playerOneTurn);
			nextQuestion();
		}
		
	}
	
	// Rilascia le risorse associate all'oggetto passato in base
	private void releaseViews(View base){
		// Walks the tree depth-first, detaching background drawable callbacks and emptying each
		// ViewGroup after its children are handled. Each call has its own try, so an exception
		// stops only the subtree where it happens.
		try{
		    if (base.getBackground() != null)
			    base.getBackground().setCallback(null);
		    if (base instanceof ViewGroup){
			    for (int i=0; i<((ViewGroup)base).getChildCount(); i++)
			        releaseViews(((ViewGroup)base).getChildAt(i));
			    ((ViewGroup)base).removeAllViews();
		    }
		}catch(Exception e){}
	}

	// Animazione delle caselle di risposta
	void animateBoxes(Animation anim) {					
		// Starts anim on the first maskedAnswer.length() boxes, skipping any that are not VISIBLE,
		// such as INVISIBLE space boxes. Lengths 0 or above 12 match no case and animate nothing.
		// One Animation object is shared by all the boxes it starts on.
		try {
			switch (maskedAnswer.length()) {
			case 1:
				if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	    			break;
	    		case 2:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	    			break;
	    		case 3:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	    			break;
	    		case 4:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	    			break;
	    		case 5:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	    			break;
	    		case 6:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	
	    			if (answerBox6.getVisibility() == View.VISIBLE)
	    				answerBox6.startAnimation(anim);
	    			break;
	    		case 7:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	
	    			if (answerBox6.getVisibility() == View.VISIBLE)
	    				answerBox6.startAnimation(anim);
	
	    			if (answerBox7.getVisibility() == View.VISIBLE)
	    				answerBox7.startAnimation(anim);
	    			break;
	    		case 8:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	
	    			if (answerBox6.getVisibility() == View.VISIBLE)
	    				answerBox6.startAnimation(anim);
	
	    			if (answerBox7.getVisibility() == View.VISIBLE)
	    				answerBox7.startAnimation(anim);
	
	    			if (answerBox8.getVisibility() == View.VISIBLE)
	    				answerBox8.startAnimation(anim);
	    			break;
	    		case 9:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	
	    			if (answerBox6.getVisibility() == View.VISIBLE)
	    				answerBox6.startAnimation(anim);
	
	    			if (answerBox7.getVisibility() == View.VISIBLE)
	    				answerBox7.startAnimation(anim);
	
	    			if (answerBox8.getVisibility() == View.VISIBLE)
	    				answerBox8.startAnimation(anim);
	
	    			if (answerBox9.getVisibility() == View.VISIBLE)
	    				answerBox9.startAnimation(anim);
	    			break;
	    		case 10:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	
	    			if (answerBox6.getVisibility() == View.VISIBLE)
	    				answerBox6.startAnimation(anim);
	
	    			if (answerBox7.getVisibility() == View.VISIBLE)
	    				answerBox7.startAnimation(anim);
	
	    			if (answerBox8.getVisibility() == View.VISIBLE)
	    				answerBox8.startAnimation(anim);
	
	    			if (answerBox9.getVisibility() == View.VISIBLE)
	    				answerBox9.startAnimation(anim);
	
	    			if (answerBox10.getVisibility() == View.VISIBLE)
	    				answerBox10.startAnimation(anim);
	    			break;
	    		case 11:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	
	    			if (answerBox6.getVisibility() == View.VISIBLE)
	    				answerBox6.startAnimation(anim);
	
	    			if (answerBox7.getVisibility() == View.VISIBLE)
	    				answerBox7.startAnimation(anim);
	
	    			if (answerBox8.getVisibility() == View.VISIBLE)
	    				answerBox8.startAnimation(anim);
	
	    			if (answerBox9.getVisibility() == View.VISIBLE)
	    				answerBox9.startAnimation(anim);
	
	    			if (answerBox10.getVisibility() == View.VISIBLE)
	    				answerBox10.startAnimation(anim);
				
	    			if (answerBox11.getVisibility() == View.VISIBLE)
	    				answerBox11.startAnimation(anim);
	    			break;
	    		case 12:
	    			if (answerBox1.getVisibility() == View.VISIBLE)
	    				answerBox1.startAnimation(anim);
	
	    			if (answerBox2.getVisibility() == View.VISIBLE)
	    				answerBox2.startAnimation(anim);
	
	    			if (answerBox3.getVisibility() == View.VISIBLE)
	    				answerBox3.startAnimation(anim);
	
	    			if (answerBox4.getVisibility() == View.VISIBLE)
	    				answerBox4.startAnimation(anim);
	
	    			if (answerBox5.getVisibility() == View.VISIBLE)
	    				answerBox5.startAnimation(anim);
	
	    			if (answerBox6.getVisibility() == View.VISIBLE)
	    				answerBox6.startAnimation(anim);
	
	    			if (answerBox7.getVisibility() == View.VISIBLE)
	    				answerBox7.startAnimation(anim);
	
	    			if (answerBox8.getVisibility() == View.VISIBLE)
	    				answerBox8.startAnimation(anim);
	
	    			if (answerBox9.getVisibility() == View.VISIBLE)
	    				answerBox9.startAnimation(anim);
	
	    			if (answerBox10.getVisibility() == View.VISIBLE)
	    				answerBox10.startAnimation(anim);
				
	    			if (answerBox11.getVisibility() == View.VISIBLE)
	    				answerBox11.startAnimation(anim);
		 
	    			if (answerBox12.getVisibility() == View.VISIBLE)
	    				answerBox12.startAnimation(anim);
	    			break;
			}
		} catch (Exception e) {
		}
	}

	// Mostra/Inserisce i pulsanti in base alle lettere contenute nella parola
	private void setKeyButtons(ArrayList letters) {

		// Entry i of the list goes to key i+1, uppercased. With fewer than 18 entries the
		// remaining keys keep their previous labels, and entries past 18 are ignored.
		for (int i = 0; i < letters.size(); i++) {
			String l = (String) letters.get(i);

			switch (i + 1) {
			case 1:
				key1.setText(String.valueOf(l).toUpperCase());
				break;
			case 2:
				key2.setText(String.valueOf(l).toUpperCase());
				break;
			case 3:
				key3.setText(String.valueOf(l).toUpperCase());
				break;
			case 4:
				key4.setText(String.valueOf(l).toUpperCase());
				break;
			case 5:
				key5.setText(String.valueOf(l).toUpperCase());
				break;
			case 6:
				key6.setText(String.valueOf(l).toUpperCase());
				break;
			case 7:
				key7.setText(String.valueOf(l).toUpperCase());
				break;
			case 8:
				key8.setText(String.valueOf(l).toUpperCase());
				break;
			case 9:
				key9.setText(String.valueOf(l).toUpperCase());
				break;
			case 10:
				key10.setText(String.valueOf(l).toUpperCase());
				break;
			case 11:
				key11.setText(String.valueOf(l).toUpperCase());
				break;
			case 12:
				key12.setText(String.valueOf(l).toUpperCase());
				break;
			case 13:
				key13.setText(String.valueOf(l).toUpperCase());
				break;
			case 14:
				key14.setText(String.valueOf(l).toUpperCase());
				break;
			case 15:
				key15.setText(String.valueOf(l).toUpperCase());
				break;
			case 16:
				key16.setText(String.valueOf(l).toUpperCase());
				break;
			case 17:
				key17.setText(String.valueOf(l).toUpperCase());
				break;
			case 18:
				key18.setText(String.valueOf(l).toUpperCase());
				break;
			}
		}
	}

	// Controllo risposta
	final void checkAnswer() {
		// typedAnswerFinal is the trimmed uppercase input, the same case as answerWord, which
		// loadQuestion uppercased. ansWord and typedAnsFinal are lowercase copies used by the
		// final comparison.
		String typedAnswerFinal = typedAnswer.trim().toUpperCase();
		String ansWord = answerWord.toLowerCase();
		String typedAnsFinal = typedAnswerFinal.toLowerCase();

		// Restores the mask built in loadQuestion, so a wrong answer rebuilds the boxes from that
		// mask.
		maskedAnswer = fullMaskedAnswer;

		// Testing correctness without accents
		if (!answerWord.equals(typedAnswerFinal)) {
			// Only when the exact uppercase forms differ are both sides decomposed to NFD,
			// stripped of combining marks and uppercased, so accent differences are forgiven.
			// Answer "CITTÀ" and input "CITTA" both become "CITTA". On an exact match, the two
			// lowercase copies are equal and pass below.
			ansWord = Normalizer.normalize(ansWord, Normalizer.Form.NFD);
			ansWord = ansWord.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
			ansWord = ansWord.toUpperCase().trim();
			typedAnsFinal = Normalizer.normalize(typedAnsFinal, Normalizer.Form.NFD);
			typedAnsFinal = typedAnsFinal.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
			typedAnsFinal = typedAnsFinal.toUpperCase().trim();
		}

		// On a mismatch, all boxes are highlighted and shaken, the wrong sound plays and
		// setupAnswerBoxes resets the input to the mask. loadTask and questionTimer are left
		// running, so the player can retry the same question.
		if (!ansWord.equals(typedAnsFinal)) {
			selectBoxes();

			// Animated boxes
			try {
				Animation animBoxes = AnimationUtils.loadAnimation(this,
						R.anim.answers);
				animateBoxes(animBoxes);
			} catch (Exception e) {
			}

			// Playing sound
			try {
				if (musicEnabled == 1) {
					soundWrong.start();
				}
			} catch (Exception ex) {
			}			
			
			// Clear boxes
			setupAnswerBoxes();
		} else {
			// cancel async task
			try {
				// On a correct answer, the task and timer are cancelled first, before the streak,
				// animation and new timer below.
				loadTask.cancel(true);

				// remove timer
				questionTimer.cancel();
			} catch (Exception ex) {
			}

			correctAnswers = correctAnswers + 1;

			// Applies only when typeTourney is 5. Every fifth consecutive correct answer resets
			// the streak and adds a heart while the player has four or fewer, so this path caps
			// hearts at five. wrongAnswerRound sets the streak back to zero.
			if (typeTourney == 5) {
				if (correctAnswers == 5) {
					if (playerLife <= 4) {
						playerLife++;
						animateLife(playerLife, 1);
					}
					correctAnswers = 0;
				}
			}

			resetBoxes();

			// Animated boxes
			try {
				Animation animBoxes = AnimationUtils.loadAnimation(this,
						R.anim.scale);
				animateBoxes(animBoxes);
			} catch (Exception e1) {
			}

			// playing sound
			try {
				if (musicEnabled == 1) {
					soundCorrect.start();
				}
			} catch (Exception ex) {
			}			
			
			// Input is disabled here. The PointTurnTimer started next runs 2000 ms with 1000 ms
			// ticks.
			setAnswerEnabled(false);
			
			try {
				questionTimer = new PointTurnTimer(PlayPoint.this, 2000, 1000);
				questionTimer.start();
			} catch (Exception e) {
			}
		}
	}

	// Fill answer fields when the question is not prompting
	void fillAnswerFields(String answer) {
		// Character i of answer goes to box i+1, spaces included, which land in the INVISIBLE
		// space boxes. Characters past the twelfth are dropped. Both wrongAnswerRound and
		// advanceTurn use this to reveal the whole answer.
		suppressWatcher = false;
		for (int i = 0; i <= answer.length() - 1; i++) {
			String l = String.valueOf(answer.charAt(i));

			switch (i + 1) {
			case 1:
				answerBox1.setText(l);
				break;
			case 2:
				answerBox2.setText(l);
				break;
			case 3:
				answerBox3.setText(l);
				break;
			case 4:
				answerBox4.setText(l);
				break;
			case 5:
				answerBox5.setText(l);
				break;
			case 6:
				answerBox6.setText(l);
				break;
			case 7:
				answerBox7.setText(l);
				break;
			case 8:
				answerBox8.setText(l);
				break;
			case 9:
				answerBox9.setText(l);
				break;
			case 10:
				answerBox10.setText(l);
				break;
			case 11:
				answerBox11.setText(l);
				break;
			case 12:
				answerBox12.setText(l);
				break;
			}
		}

		suppressWatcher = true;
	}

	// Abilita e disabilita le key-boxes
	void setAnswerEnabled(boolean state) {
		// The boxes follow state only in system-keyboard mode. With the letter buttons they stay
		// disabled, so touching a box cannot edit it.
		if (useKeyboard == 1) {
			answerBox1.setEnabled(state);
			answerBox2.setEnabled(state);
			answerBox3.setEnabled(state);
			answerBox4.setEnabled(state);
			answerBox5.setEnabled(state);
			answerBox6.setEnabled(state);
			answerBox7.setEnabled(state);
			answerBox8.setEnabled(state);
			answerBox9.setEnabled(state);
			answerBox10.setEnabled(state);
			answerBox11.setEnabled(state);
			answerBox12.setEnabled(state);
		} else {
			answerBox1.setEnabled(false);
			answerBox2.setEnabled(false);
			answerBox3.setEnabled(false);
			answerBox4.setEnabled(false);
			answerBox5.setEnabled(false);
			answerBox6.setEnabled(false);
			answerBox7.setEnabled(false);
			answerBox8.setEnabled(false);
			answerBox9.setEnabled(false);
			answerBox10.setEnabled(false);
			answerBox11.setEnabled(false);
			answerBox12.setEnabled(false);
		}
	}

	// Numero di lettere lasciate visibili in base alla lunghezza della parola e alla difficoltà
	private int computeHiddenCount(int length) {
		// Returns how many letters stay visible for a given count of letters (spaces excluded), by
		// length and difficulty (1, 2 or anything else), starting from 3. At length 8, difficulty
		// 1 gives 4, difficulty 2 keeps 3 and difficulty 3 gives 2. Lengths 0–2 fall to the
		// default and show 0, so every letter is masked.
		int shown = 3;
		switch (length) {
		case 3:
		case 4:
			shown = difficulty == 1 ? 2 : 1;
			break;
		case 5:
			if (difficulty != 1) {
				shown = difficulty == 2 ? 2 : 1;
			}
			break;
		case 6:
			if (difficulty != 1) {
				shown = 2;
			}
			break;
		case 7:
		case 8:
			if (difficulty == 1) {
				shown = 4;
			} else if (difficulty != 2) {
				shown = 2;
			}
			break;
		case 9:
		case 10:
			if (difficulty == 1) {
				shown = 5;
			} else if (difficulty == 2) {
				shown = 4;
			}
			break;
		case 11:
		case 12:
			shown = difficulty == 1 ? 6 : difficulty == 2 ? 5 : 4;
			break;
		case 13:
		case 14:
			shown = difficulty == 1 ? 7 : difficulty == 2 ? 5 : 4;
			break;
		case 15:
			shown = difficulty == 1 ? 8 : difficulty == 2 ? 5 : 4;
			break;
		case 16:
			shown = difficulty == 1 ? 8 : difficulty == 2 ? 6 : 5;
			break;
		default:
			shown = 0;
			break;
		}

		// From 17 letters up, the shown count is a fixed offset from the length: 20 letters give
		// 12, 10 or 9 shown for difficulty 1, 2 or any other value.
		if (length >= 17) {
			return difficulty == 1 ? length - 8 : difficulty == 2 ? length - 10 : length - 11;
		}
		return shown;
	}

	/**
	 * Errors from openToWrite are swallowed, so callers go on to query questionDb whether or not
	 * it opened.
	 */
	private void openDatabase() {
		try {
			questionDb.openToWrite();
		} catch (SQLException | IOException e) {
		}
	}

	// Abilita e disabilita la tastiera a pulsanti
	private void setKeysEnabled(boolean state) {
		// Also covers the cancel and skip keys, so disabling stops deleting and skipping as well
		// as typing.
		key1.setEnabled(state);
		key2.setEnabled(state);
		key3.setEnabled(state);
		key4.setEnabled(state);
		key5.setEnabled(state);
		key6.setEnabled(state);
		key7.setEnabled(state);
		key8.setEnabled(state);
		key9.setEnabled(state);
		key10.setEnabled(state);
		key11.setEnabled(state);
		key12.setEnabled(state);
		key13.setEnabled(state);
		key14.setEnabled(state);
		key15.setEnabled(state);
		key16.setEnabled(state);
		key17.setEnabled(state);
		key18.setEnabled(state);
		cancelKey.setEnabled(state);
		skipKey.setEnabled(state);
	}

	// Imposta lo sfondo della finestra, con un'immagine ridotta se manca memoria
	private void setBackground() {
		Bitmap background;
		// On OutOfMemoryError the image is decoded again with inSampleSize 8: one eighth of the
		// width and height, 1/64 of the pixels. If decoding returns null, the window background
		// stays as it was.
		try {
			background = BitmapFactory.decodeResource(getResources(), R.drawable.backgame);
		} catch (OutOfMemoryError e) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			background = BitmapFactory.decodeResource(getResources(), R.drawable.backgame, options);
		}
		if (background != null) {
			BitmapDrawable drawable = new BitmapDrawable(background);
			getWindow().setBackgroundDrawable(drawable);
		}
	}
	
	// Imposta il numero di cuoricini per il player
	private void setPlayerOneLives(int lives) {
		// Same layout as animateLife modes 0 and 1 but with no animation. Counts above five show
		// five hearts; negative counts match nothing and change nothing.
		switch (lives) {
			case 0:
				playerOneLife1.setVisibility(View.INVISIBLE);
				playerOneLife2.setVisibility(View.INVISIBLE);
				playerOneLife3.setVisibility(View.INVISIBLE);
				playerOneLife4.setVisibility(View.GONE);
				playerOneLife5.setVisibility(View.GONE);
				break;
			case 1:
				playerOneLife1.setVisibility(View.VISIBLE);
				playerOneLife2.setVisibility(View.INVISIBLE);
				playerOneLife3.setVisibility(View.INVISIBLE);
				playerOneLife4.setVisibility(View.GONE);
				playerOneLife5.setVisibility(View.GONE);
				break;
			case 2:
				playerOneLife1.setVisibility(View.VISIBLE);
				playerOneLife2.setVisibility(View.VISIBLE);
				playerOneLife3.setVisibility(View.INVISIBLE);
				playerOneLife4.setVisibility(View.GONE);
				playerOneLife5.setVisibility(View.GONE);
				break;
			case 3:
				playerOneLife1.setVisibility(View.VISIBLE);
				playerOneLife2.setVisibility(View.VISIBLE);
				playerOneLife3.setVisibility(View.VISIBLE);
				playerOneLife4.setVisibility(View.GONE);
				playerOneLife5.setVisibility(View.GONE);
				break;
			case 4:
				playerOneLife1.setVisibility(View.VISIBLE);
				playerOneLife2.setVisibility(View.VISIBLE);
				playerOneLife3.setVisibility(View.VISIBLE);
				playerOneLife4.setVisibility(View.VISIBLE);
				playerOneLife5.setVisibility(View.GONE);
				break;
			case 5:
				playerOneLife1.setVisibility(View.VISIBLE);
				playerOneLife2.setVisibility(View.VISIBLE);
				playerOneLife3.setVisibility(View.VISIBLE);
				playerOneLife4.setVisibility(View.VISIBLE);
				playerOneLife5.setVisibility(View.VISIBLE);
				break;
		}
		if (lives > 5) {
			playerOneLife1.setVisibility(View.VISIBLE);
			playerOneLife2.setVisibility(View.VISIBLE);
			playerOneLife3.setVisibility(View.VISIBLE);
			playerOneLife4.setVisibility(View.VISIBLE);
			playerOneLife5.setVisibility(View.VISIBLE);
		}		
	}

	// Mostra o nasconde la tastiera a pulsanti
	void setPlayerOneVisible(boolean state) {
		// Controls the two rows of letter keys. With the letter buttons, the rows switch between
		// VISIBLE and INVISIBLE and keep their space; in system-keyboard mode they stay GONE.
		if (useKeyboard == 0) {
			if (state) {
				keyLayout1.setVisibility(View.VISIBLE);
				keyLayout2.setVisibility(View.VISIBLE);
			} else {
				keyLayout1.setVisibility(View.INVISIBLE);
				keyLayout2.setVisibility(View.INVISIBLE);
			}
		} else {
			keyLayout1.setVisibility(View.GONE);
			keyLayout2.setVisibility(View.GONE);
		}
	}

	// Ogni dieci tick scala un'unità dal tempo rimasto
	final void countTick() {
		// questionCount is 0 after onCreate, so timeLeft first drops on the 11th call and then on
		// every 10th call, clamped at 0. loadQuestion does not reset questionCount, so the tick
		// phase carries over from one question to the next.
		if (questionCount == 10) {
			questionCount = 0;
			timeLeft--;
			if (timeLeft < 0) {
				timeLeft = 0;
			}
		}
		questionCount++;
	}

	// Imposta il numero di cuoricini per il secondo giocatore
	private void setPlayerTwoLives(int lives) {
		// Second-row hearts, laid out the same way as setPlayerOneLives: above five shows five,
		// and negative counts change nothing.
		switch (lives) {
			case 0:
				playerTwoLife1.setVisibility(View.INVISIBLE);
				playerTwoLife2.setVisibility(View.INVISIBLE);
				playerTwoLife3.setVisibility(View.INVISIBLE);
				playerTwoLife4.setVisibility(View.GONE);
				playerTwoLife5.setVisibility(View.GONE);
				break;
			case 1:
				playerTwoLife1.setVisibility(View.VISIBLE);
				playerTwoLife2.setVisibility(View.INVISIBLE);
				playerTwoLife3.setVisibility(View.INVISIBLE);
				playerTwoLife4.setVisibility(View.GONE);
				playerTwoLife5.setVisibility(View.GONE);
				break;
			case 2:
				playerTwoLife1.setVisibility(View.VISIBLE);
				playerTwoLife2.setVisibility(View.VISIBLE);
				playerTwoLife3.setVisibility(View.INVISIBLE);
				playerTwoLife4.setVisibility(View.GONE);
				playerTwoLife5.setVisibility(View.GONE);
				break;
			case 3:
				playerTwoLife1.setVisibility(View.VISIBLE);
				playerTwoLife2.setVisibility(View.VISIBLE);
				playerTwoLife3.setVisibility(View.VISIBLE);
				playerTwoLife4.setVisibility(View.GONE);
				playerTwoLife5.setVisibility(View.GONE);
				break;
			case 4:
				playerTwoLife1.setVisibility(View.VISIBLE);
				playerTwoLife2.setVisibility(View.VISIBLE);
				playerTwoLife3.setVisibility(View.VISIBLE);
				playerTwoLife4.setVisibility(View.VISIBLE);
				playerTwoLife5.setVisibility(View.GONE);
				break;
			case 5:
				playerTwoLife1.setVisibility(View.VISIBLE);
				playerTwoLife2.setVisibility(View.VISIBLE);
				playerTwoLife3.setVisibility(View.VISIBLE);
				playerTwoLife4.setVisibility(View.VISIBLE);
				playerTwoLife5.setVisibility(View.VISIBLE);
				break;
		}
		if (lives > 5) {
			playerTwoLife1.setVisibility(View.VISIBLE);
			playerTwoLife2.setVisibility(View.VISIBLE);
			playerTwoLife3.setVisibility(View.VISIBLE);
			playerTwoLife4.setVisibility(View.VISIBLE);
			playerTwoLife5.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The rival background is looked up by name, such as "rival" + "en" giving "rivalen"; passing
	 * 0 removes any background.
	 */
	void setRivalBackground(boolean state) {
		if (state) {
			keysContainer.setBackgroundResource(getResourceId("rival" + languageCode, "drawable", getPackageName()));
		} else {
			keysContainer.setBackgroundResource(0);
		}
	}
	
	// Calcola casualmente se il rivale deve perdere una vita
	private int randomChoice() {
		// Returns a value from 0 to n-1, with n from 2 to 5 by difficulty and countPlayer.
		// advanceTurn treats 0 as a rival miss, so the miss chance is 1/n: difficulty 3 with
		// countPlayer 10 or more gives 1 in 5. A negative countPlayer matches no branch and
		// returns 0.
		int randomQuest = 0;
		Random generator2 = new Random();
		
		// more items == difficult
		switch (difficulty) {
			case 1:
				if (countPlayer >= 0 && countPlayer < 3) {
					// 0 or 1 (1/2 1/2)
					randomQuest = generator2.nextInt(2);
				} else if (countPlayer >= 3 && countPlayer <= 5) {
					// 0, 1 or 2 (2/3 1/3)
					randomQuest = generator2.nextInt(3);
				} else if (countPlayer >= 6 && countPlayer <= 9) {
					// 0, 1 or 2 (2/3 1/3)
					randomQuest = generator2.nextInt(3);
				} else if (countPlayer >= 10) {
					// 0, 1, 2 (2/3 1/3)
					randomQuest = generator2.nextInt(3);
				}
				break;
			case 3:
				if (countPlayer >= 0 && countPlayer < 3) {
					// 0, 1 or 2 (2/3 1/3)
					randomQuest = generator2.nextInt(3);
				} else if (countPlayer >= 3 && countPlayer <= 5) {
					// 0, 1 , 2 or 3 (3/4 1/4)
					randomQuest = generator2.nextInt(4);
				} else if (countPlayer >= 6 && countPlayer <= 9) {
					// 0, 1, 2 or 3 (3/4 1/4)
					randomQuest = generator2.nextInt(4);
				} else if (countPlayer >= 10) {
					// 0, 1, 2, 3 or 4 (4/5 1/5)
					randomQuest = generator2.nextInt(5);
				}
				break;
			default:
				if (countPlayer >= 0 && countPlayer < 3) {
					// 0, 1 or 2 (2/3 1/3)
					randomQuest = generator2.nextInt(3);
				} else if (countPlayer >= 3 && countPlayer <= 5) {
					// 0, 1 or 2 (2/3 1/3)
					randomQuest = generator2.nextInt(3);
				} else if (countPlayer >= 6 && countPlayer <= 9) {
					// 0, 1, 2 or 3 (3/4 1/4)
					randomQuest = generator2.nextInt(4);
				} else if (countPlayer >= 10) {
					// 0, 1, 2 or 3 (3/4 1/4)
					randomQuest = generator2.nextInt(4);
				}
				break;
		}		
		return randomQuest;
	}

	// Update header info
	final void updateHeader(boolean state) {
		// The top row (the playerOne views) shows whoever is answering: the player's name, image
		// and hearts on the player's turn, the rival's otherwise, with the player moved to the
		// second row. Both branches show the player's score, in either the top label or the second
		// label.
		if (state) {
			playerOneImage.setImageResource(getDrawableId(this, playerOneImageName));
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));

			setPlayerOneLives(playerLife);
			setPlayerTwoLives(rivalLife);
			
			// Set score label
			playerOneScore.setVisibility(View.VISIBLE);
			scoreTextPlayer2.setVisibility(View.INVISIBLE);

			String scoreLabel = GameUtils.FormatScore(
					score,
					getApplicationContext().getResources()
							.getString(R.string.play_valute));
			playerOneScore.setText(scoreLabel);

			playerOneName.setText(playerOneNameValue);
			playerTwoName.setText(rivalName);
		} else {
			playerOneImage.setImageResource(getDrawableId(this, rivalImageName));
			playerTwoImage.setImageResource(getDrawableId(this, playerOneImageName));

			setPlayerOneLives(rivalLife);
			setPlayerTwoLives(playerLife);
						
			// Set score label
			playerOneScore.setVisibility(View.INVISIBLE);
			scoreTextPlayer2.setVisibility(View.VISIBLE);

			String scoreLabel = GameUtils.FormatScore(
					score,
					getApplicationContext().getResources()
							.getString(R.string.play_valute));
			scoreTextPlayer2.setText(scoreLabel);

			playerOneName.setText(rivalName);
			playerTwoName.setText(playerOneNameValue);
		}		
	}
	
	// Terminata la partita, mostra i risultati
	final void endGame() {
		// Ends the tournament from this screen. It hides the question, stops the task and timer,
		// adds this score to the saved "scoresingle" total and submits that total to the
		// leaderboard.
		questionText.setVisibility(View.INVISIBLE);

		// remove asynctask
		try {
			loadTask.cancel(true);
			questionTimer.cancel();
		} catch (Exception ex) {
		}
		
		try {
			int singleScore = prefs.getInt("scoresingle", 0);
			singleScore = singleScore + score;
			prefsEditor.putInt("scoresingle", singleScore);
			prefsEditor.commit();
			
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_singleplayer), singleScore);
        } catch (Exception ex) {
        }

		// playing sound
		try {
			if (musicEnabled == 1) {
				soundLose.start();
			}
		} catch (Exception ex) {
		}		
		
		// ResultOnline receives the player's image and score, with fixed values for the second
		// player and for "resultTotal"; finish then removes this screen.
		Intent intent = new Intent(PlayPoint.this, ResultOnline.class);
		intent.putExtra("imgPlay1", playerOneImageName);
		intent.putExtra("imgPlay2", "");
		intent.putExtra("gioc1", "");
		intent.putExtra("gioc2", "");
		intent.putExtra("score", score);
		intent.putExtra("scorePlay1", score);
		intent.putExtra("scorePlay2", 0);
		intent.putExtra("resultTotal", 11);
		startActivity(intent);

		finish();
	}
	
	/**
	 * Resets the correct-answer streak, reveals the answer and plays the lose animation on heart
	 * playerLife. PointCountdownTimer follows after 2 s.
	 */
	final void wrongAnswerRound() {
		// reset correct answers
		correctAnswers = 0;
		// stop asynctask
		try {
			loadTask.cancel(true);
			// remove timer
			questionTimer.cancel();
		} catch (Exception ex) {
		}

		// hintUsed is cleared so the next loadQuestion builds a fresh mask. The answer and skip
		// buttons and the letter keys are hidden, and all boxes are highlighted before
		// fillAnswerFields writes the answer, so the revealed word shows highlighted.
		hintUsed = false;
		answerButton.setVisibility(View.INVISIBLE);
	        skipButton.setVisibility(View.INVISIBLE);
		setPlayerOneVisible(false);
		selectBoxes();
		fillAnswerFields(answerWord);
		
		try {
			animateBoxes(answersAnim);
		} catch (Exception e) {
		}
		
		try {
			if (musicEnabled == 1)
				soundWrong.start();
		} catch (Exception ex) {
		}
		
		// playerLife is not lowered anywhere in this method; only the animation runs.
		animateLife(playerLife, 2);
		
		try {
			questionTimer = new PointCountdownTimer(PlayPoint.this, 2000, 1000);
			questionTimer.start();
		} catch (Exception e) {
		}
	}

	// New question handler
	final void nextQuestion() {
		// Opens a new GameDatabase just for the count and closes it before loadQuestion opens
		// another. The count comes from numQuestionsDifficult(4, languageCode). Random.nextInt
		// needs it positive, and the retry loop needs at least one number from 1 to that count
		// absent from askedQuestions. With 300 questions, draws from 1 to 300 repeat until an
		// unused number comes up, which is then recorded.
		questionNumber = 1;
		
		// start db
		questionDb = new GameDatabase(this);
		openDatabase();

		// read database question
		Random generator = new Random();
		
		// - read question count
		int maxQuest = questionDb.numQuestionsDifficult(4, languageCode);
		// generate a random number between 1 and the number of questions
		questionNumber = generator.nextInt(maxQuest) + 1;
		
		// already done
		while (askedQuestions.contains(questionNumber)) {
			questionNumber = generator.nextInt(maxQuest) + 1;
		}
		askedQuestions.add(questionNumber);
		
		questionDb.close();
		
		// load question
		loadQuestion(questionNumber);
	}

	// Chage turn handler
	final void advanceTurn() {
		// remove asynctask
		try {
			// Both the progress task and the running timer are stopped before the rival's result
			// is chosen.
			loadTask.cancel(true);
			questionTimer.cancel();
		} catch (Exception ex) {
		}

		int randomQuest = randomChoice();
		
		// roundCount grows on each call until it equals maxRoundTries, and from then on the result
		// is forced to 0. At difficulty 2 (15 tries), the 16th call in this activity and every
		// later call yields a rival miss.
		if (maxRoundTries == roundCount) {
			randomQuest = 0;
		} else {
			roundCount = roundCount + 1;
		}
		
		// A 0 result acts only on the rival's turn; with playerOneTurn true this branch does
		// nothing.
		if (randomQuest == 0) {

			// turno
			if (!playerOneTurn) {

				// On the rival's turn updateHeader has moved the rival's hearts into the top row,
				// so mode 2 animates heart rivalLife of the rival. The boxes are then highlighted,
				// the answer is revealed if a hint was used, and LifeCountdown runs 2000 ms.
				animateLife(rivalLife, 2);	
				
				// playing sound
				try {
					if (musicEnabled == 1) {
						soundWrong.start();
					}
				} catch (Exception ex) {
				}
				
				selectBoxes();

				if (hintUsed) {
					hintUsed = false;
					fillAnswerFields(answerWord);
				}

				try {
					animateBoxes(answersAnim);
				} catch (Exception e) {
				}
				
				// set  timer
				try {
					questionTimer = new LifeCountdown(PlayPoint.this, 2000, 1000);
					questionTimer.start();
				} catch (Exception e) {
				}
			}
		} else {
			// check for give a life to your rival
			if (hintUsed) {
				hintUsed = false;

				// On a rival success after a hint, the rival gains a heart up to five, animated in
				// the top row.
				if (rivalLife < 5) {
					rivalLife++;
					animateLife(rivalLife, 1);
				}
			}

			// playing sound
			try {
				if (musicEnabled == 1) {
					soundCorrect.start();
				}
			} catch (Exception ex) {
			}
			
			// The header is redrawn, boxes reset and the full answer written with the scale
			// animation; then TurnCountdown runs 3000 ms with 1000 ms ticks.
			updateHeader(playerOneTurn);			
			resetBoxes();			

			fillAnswerFields(answerWord);

			// Animated boxes
			try {
				Animation animBoxes = AnimationUtils.loadAnimation(this,
						R.anim.scale);
				animateBoxes(animBoxes);
			} catch (Exception e) {
			}
			
			try {
				questionTimer = new TurnCountdown(PlayPoint.this, 3000,
						1000);
				questionTimer.start();
			} catch (Exception e) {
			}
		}

	}

	// Starting tasks for new question
	void loadQuestion(int questionNumber) {
		// start db
		questionDb = new GameDatabase(this);
		
		// build the key of the question cipher
		String keySource1 = "3fg12a12";
		String keyPart1 = keySource1.replace("12", "o0");
		String cipherKey = keyPart1 + 1434;
		
		openDatabase();
		
		String keySource2 = "B6N";
		String keyPart2 = keySource2.concat("3");
		String keySource3 = "3ggr356SF";
		String keyPart3 = keySource3.charAt(4) + "l";
		cipherKey = cipherKey + keyPart2.concat(keyPart3);
		String keySource4 = "jj553jjFS2";
		String keySource4Part = keySource4.charAt(4) + "Z7";
		String keyPart4 = keySource4Part.replace("jj", "98AA");
		cipherKey = cipherKey + keyPart4;
		// read real question
		Cursor questionLoader = questionDb.readQuestion(questionNumber, languageCode);
		String keySource5 = "9f7fBfHffjsff832ff02faf3";
		String keyPart5 = keySource5.replace("f", "");
		String fullKey = cipherKey + keyPart5;
		// StringCipher
		StringCipher stringCipher = new StringCipher(fullKey);
		// read values
		questionLoader.moveToFirst();
		// Columns 1 and 2 of the first row pass through StringCipher.estr to give the question
		// text and the answer. getString needs a row, so readQuestion must return one for
		// questionNumber.
		questionWord = stringCipher.estr(String.valueOf(questionLoader
				.getString(1)));
		answerWord = stringCipher.estr(String.valueOf(questionLoader
				.getString(2)));
		// checkAnswer, fillKeyLetters and the boxes all depend on answerWord being uppercase.
		answerWord = answerWord.toUpperCase();

		questionLoader.close();
		questionDb.close();

		Animation questionAnim = null;

		try {
			questionAnim = AnimationUtils.loadAnimation(this,
					R.anim.newquestion);
		} catch (Exception ex) {
		}

		// A fresh mask is built unless a hint was used; then the saved fullMaskedAnswer is reused.
		// maskLetters is the letter count without spaces minus the shown count. Random 1-based
		// positions over the whole answer are drawn, rejecting repeats and spaces, and each
		// becomes '_'. "GATTO" at difficulty 2 has 5 letters and 2 shown, so 3 are masked;
		// positions 2, 4 and 5 give "G_T__".
		if (!hintUsed) {

			// maked answer (only before suggest)
			String fullWord1 = answerWord.replace(" ", "");
			int wordLength = fullWord1.length();
			int showCharacters = computeHiddenCount(fullWord1.length());

			int maskLetters = wordLength - showCharacters;

			ArrayList specialChar = new ArrayList(30);

			Random generator = new Random();

			maskedAnswer = answerWord;
			int exclude;

			// maskLetters never exceeds the number of non-space characters, since the shown count
			// is never negative, so the rejection loop always has a free position left.
			for (int i = 0; i < maskLetters; i++) {
				exclude = generator.nextInt(answerWord.length()) + 1;

				// skip positions already masked and spaces
				while (specialChar.contains(exclude)
						|| answerWord.substring(exclude - 1, exclude).equals(" ")) {
					exclude = generator.nextInt(answerWord.length()) + 1;
				}

				specialChar.add(exclude);

				if (exclude > 0) {
					maskedAnswer = maskedAnswer.substring(0, exclude - 1) + "_"
							+ maskedAnswer.substring(exclude);
				}
			}
			fullMaskedAnswer = maskedAnswer;
		} else {
			maskedAnswer = fullMaskedAnswer;
		}

		// Key letters are built from answerWord, not the mask, so the buttons include every answer
		// letter, masked or not.
		fillKeyLetters();

		// arranged answer
		setupAnswerBoxes();

		questionText.setText(String.valueOf(questionWord));

		try {
			questionText.startAnimation(questionAnim);
		} catch (Exception ex) {
		}

		questionText.setVisibility(View.VISIBLE);

		try {
			// remove old asynctask
			loadTask.cancel(true);
			// remove timer
			questionTimer.cancel();
		} catch (Exception ex) {
		}

		// The time allowance restarts for each question before a new PlayPointProgressTask starts;
		// the previous task and timer were cancelled just above.
		timeLeft = questionTime;

		// loading asynctask with time
		loadTask = new PlayPointProgressTask(this);
		try {
			loadTask.execute();
		} catch (Exception e) {
		}

		// On the rival's turn input is hidden and disabled, and PointStartTimer runs for 3 s
		// in 1 s steps.
		if (playerOneTurn) {
			// On the player's turn the header, answer and skip buttons, letter keys and enabled
			// boxes are shown, and no timer is started here.
			updateHeader(playerOneTurn);
			playerOneImage.setVisibility(View.VISIBLE);
			setAnswerEnabled(true);
			answerButton.setVisibility(View.VISIBLE);
	    		skipButton.setVisibility(View.VISIBLE);
			setPlayerOneVisible(true);
			setRivalBackground(false);
			playerOneScore.setVisibility(View.VISIBLE);
		} else {
			updateHeader(playerOneTurn);
			playerOneScore.setVisibility(View.GONE);
			playerOneImage.setVisibility(View.VISIBLE);
			answerButton.setVisibility(View.INVISIBLE);
	    		skipButton.setVisibility(View.INVISIBLE);
			setPlayerOneVisible(false);
			setRivalBackground(true);
			setAnswerEnabled(false);

			try {
				questionTimer = new PointStartTimer(PlayPoint.this, 3000, 1000);
				questionTimer.start();
			} catch (Exception e) {
			}

		}
	}

	// Imposta la risposta per l'inserimento
	final void setupAnswerBoxes() {
		// Resets input to the mask. typedAnswer and cursorPosition start empty, and the boxes are
		// cleared in the answering side's style. Boxes past the answer length become GONE; answers
		// over twelve characters leave all twelve shown. Space boxes turn INVISIBLE and revealed
		// letters are written in.
		typedAnswer = "";
		cursorPosition = 0;

		if (playerOneTurn)
			clearBoxesNormal();
		else
			clearBoxesRival();

		// Lowered again because clearBoxesNormal and clearBoxesRival both end with suppressWatcher
		// raised.
		suppressWatcher = false;

		switch (maskedAnswer.length()) {
		case 1:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.GONE);
			answerBox3.setVisibility(View.GONE);
			answerBox4.setVisibility(View.GONE);
			answerBox5.setVisibility(View.GONE);
			answerBox6.setVisibility(View.GONE);
			answerBox7.setVisibility(View.GONE);
			answerBox8.setVisibility(View.GONE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 2:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.GONE);
			answerBox4.setVisibility(View.GONE);
			answerBox5.setVisibility(View.GONE);
			answerBox6.setVisibility(View.GONE);
			answerBox7.setVisibility(View.GONE);
			answerBox8.setVisibility(View.GONE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 3:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.GONE);
			answerBox5.setVisibility(View.GONE);
			answerBox6.setVisibility(View.GONE);
			answerBox7.setVisibility(View.GONE);
			answerBox8.setVisibility(View.GONE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 4:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.GONE);
			answerBox6.setVisibility(View.GONE);
			answerBox7.setVisibility(View.GONE);
			answerBox8.setVisibility(View.GONE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 5:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.GONE);
			answerBox7.setVisibility(View.GONE);
			answerBox8.setVisibility(View.GONE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 6:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.VISIBLE);
			answerBox7.setVisibility(View.GONE);
			answerBox8.setVisibility(View.GONE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 7:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.VISIBLE);
			answerBox7.setVisibility(View.VISIBLE);
			answerBox8.setVisibility(View.GONE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 8:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.VISIBLE);
			answerBox7.setVisibility(View.VISIBLE);
			answerBox8.setVisibility(View.VISIBLE);
			answerBox9.setVisibility(View.GONE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 9:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.VISIBLE);
			answerBox7.setVisibility(View.VISIBLE);
			answerBox8.setVisibility(View.VISIBLE);
			answerBox9.setVisibility(View.VISIBLE);
			answerBox10.setVisibility(View.GONE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 10:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.VISIBLE);
			answerBox7.setVisibility(View.VISIBLE);
			answerBox8.setVisibility(View.VISIBLE);
			answerBox9.setVisibility(View.VISIBLE);
			answerBox10.setVisibility(View.VISIBLE);
			answerBox11.setVisibility(View.GONE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 11:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.VISIBLE);
			answerBox7.setVisibility(View.VISIBLE);
			answerBox8.setVisibility(View.VISIBLE);
			answerBox9.setVisibility(View.VISIBLE);
			answerBox10.setVisibility(View.VISIBLE);
			answerBox11.setVisibility(View.VISIBLE);
			answerBox12.setVisibility(View.GONE);
			break;
		case 12:
			answerBox1.setVisibility(View.VISIBLE);
			answerBox2.setVisibility(View.VISIBLE);
			answerBox3.setVisibility(View.VISIBLE);
			answerBox4.setVisibility(View.VISIBLE);
			answerBox5.setVisibility(View.VISIBLE);
			answerBox6.setVisibility(View.VISIBLE);
			answerBox7.setVisibility(View.VISIBLE);
			answerBox8.setVisibility(View.VISIBLE);
			answerBox9.setVisibility(View.VISIBLE);
			answerBox10.setVisibility(View.VISIBLE);
			answerBox11.setVisibility(View.VISIBLE);
			answerBox12.setVisibility(View.VISIBLE);
			break;
		}

		hideSpaceBoxes();

		for (int i = 0; i <= maskedAnswer.length() - 1; i++) {
			String l = String.valueOf(maskedAnswer.charAt(i));
			if (!l.equals("_")) {
				switch (i) {
				case 0:
					answerBox1.setText(l);
					break;
				case 1:
					answerBox2.setText(l);
					break;
				case 2:
					answerBox3.setText(l);
					break;
				case 3:
					answerBox4.setText(l);
					break;
				case 4:
					answerBox5.setText(l);
					break;
				case 5:
					answerBox6.setText(l);
					break;
				case 6:
					answerBox7.setText(l);
					break;
				case 7:
					answerBox8.setText(l);
					break;
				case 8:
					answerBox9.setText(l);
					break;
				case 9:
					answerBox10.setText(l);
					break;
				case 10:
					answerBox11.setText(l);
					break;
				case 11:
					answerBox12.setText(l);
					break;
				}
			}
		}

		// Re-enables the keys that the clear step disabled, on either side's turn; on the rival's
		// turn loadQuestion hides the key rows afterwards.
		setKeysEnabled(true);

		// Handles only the first '_', because the break after the switch leaves the loop. On the
		// player's turn that box is highlighted; in system-keyboard mode it also takes focus and
		// requests the keyboard. cursorPosition becomes the box's 1-based index, or stays 0 if
		// nothing is masked.
		for (int i = 0; i <= maskedAnswer.length() - 1; i++) {

			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			String l = String.valueOf(maskedAnswer.charAt(i));
			if (l.equals("_")) {
				switch (i) {
				case 0:
					if (playerOneTurn) {
						answerBox1.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox1.setFocusable(true);
					        answerBox1.requestFocus();
							mgr.showSoftInput(answerBox1, 0);
						}
					}
					cursorPosition = 1;
					break;
				case 1:
					if (playerOneTurn) {
						answerBox2.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox2.setFocusable(true);
					        answerBox2.requestFocus();
							mgr.showSoftInput(answerBox2, 0);
						}
					}
					cursorPosition = 2;
					break;
				case 2:
					if (playerOneTurn) {
						answerBox3.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox3.setFocusable(true);
					        answerBox3.requestFocus();
							mgr.showSoftInput(answerBox3, 0);
						}
					}
					cursorPosition = 3;
					break;
				case 3:
					if (playerOneTurn) {
						answerBox4.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox4.setFocusable(true);
					        answerBox4.requestFocus();
							mgr.showSoftInput(answerBox4, 0);
						}
					}
					cursorPosition = 4;
					break;
				case 4:
					if (playerOneTurn) {
						answerBox5.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox5.setFocusable(true);
					        answerBox5.requestFocus();
							mgr.showSoftInput(answerBox5, 0);
						}
					}
					cursorPosition = 5;
					break;
				case 5:
					if (playerOneTurn) {
						answerBox6.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox6.setFocusable(true);
					        answerBox6.requestFocus();
							mgr.showSoftInput(answerBox6, 0);
						}
					}
					cursorPosition = 6;
					break;
				case 6:
					if (playerOneTurn) {
						answerBox7.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox7.setFocusable(true);
					        answerBox7.requestFocus();
							mgr.showSoftInput(answerBox7, 0);
						}
					}
					cursorPosition = 7;
					break;
				case 7:
					if (playerOneTurn) {
						answerBox8.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox8.setFocusable(true);
					        answerBox8.requestFocus();
							mgr.showSoftInput(answerBox8, 0);
						}
					}
					cursorPosition = 8;
					break;
				case 8:
					if (playerOneTurn) {
						answerBox9.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox9.setFocusable(true);
					        answerBox9.requestFocus();
							mgr.showSoftInput(answerBox9, 0);
						}
					}
					cursorPosition = 9;
					break;
				case 9:
					if (playerOneTurn) {
						answerBox10.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox10.setFocusable(true);
					        answerBox10.requestFocus();
							mgr.showSoftInput(answerBox10, 0);
						}
					}
					cursorPosition = 10;
					break;
				case 10:
					if (playerOneTurn) {
						answerBox11.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox11.setFocusable(true);
					        answerBox11.requestFocus();
							mgr.showSoftInput(answerBox11, 0);
						}
					}
					cursorPosition = 11;
					break;
				case 11:
					if (playerOneTurn) {
						answerBox12.setBackgroundResource(R.drawable.back_word_sel);
						if (useKeyboard == 1) {
							answerBox12.setFocusable(true);
					        answerBox12.requestFocus();
							mgr.showSoftInput(answerBox12, 0);
						}
					}
					cursorPosition = 12;
					break;
				}
				break;
			}
		}

		// typedAnswer is seeded with the revealed letters before the first '_': for "G_T__",
		// cursorPosition is 2 and typedAnswer becomes "G".
		int maxPlay = cursorPosition;
		for (int i = 0; i < maxPlay; i++) {
			String l = String.valueOf(maskedAnswer.charAt(i));

			if (l.equals("_")) {
				break;
			}

			typedAnswer = typedAnswer + l;
		}

		suppressWatcher = true;
	}

	// Svuota le caselle di risposta
	final void clearBoxesNormal() {
		// Empties all twelve boxes, then showNormalBoxes makes every box VISIBLE with the normal
		// background and disables the keys. The flag is raised on return, so callers that keep
		// writing must lower it again.
		suppressWatcher = false;

		// clear values boxes
		answerBox1.setText("");
		answerBox2.setText("");
		answerBox3.setText("");
		answerBox4.setText("");
		answerBox5.setText("");
		answerBox6.setText("");
		answerBox7.setText("");
		answerBox8.setText("");
		answerBox9.setText("");
		answerBox10.setText("");
		answerBox11.setText("");
		answerBox12.setText("");
		showNormalBoxes();

		suppressWatcher = true;
	}

	// Svuota le caselle di risposta di CPU
	final void clearBoxesRival() {
		// Same steps as clearBoxesNormal, but showRivalBoxes applies the rival background.
		suppressWatcher = false;

		// clear values boxes
		answerBox1.setText("");
		answerBox2.setText("");
		answerBox3.setText("");
		answerBox4.setText("");
		answerBox5.setText("");
		answerBox6.setText("");
		answerBox7.setText("");
		answerBox8.setText("");
		answerBox9.setText("");
		answerBox10.setText("");
		answerBox11.setText("");
		answerBox12.setText("");
		showRivalBoxes();
		suppressWatcher = true;
	}

	// Rendere visibili tutte le caselle in risposta
	final void showNormalBoxes() {
		// Lowers and then raises suppressWatcher itself, so when called inside a clear it leaves
		// the flag raised for the rest of the caller.
		suppressWatcher = false;

		// clear color
		answerBox1.setVisibility(View.VISIBLE);
		answerBox2.setVisibility(View.VISIBLE);
		answerBox3.setVisibility(View.VISIBLE);
		answerBox4.setVisibility(View.VISIBLE);
		answerBox5.setVisibility(View.VISIBLE);
		answerBox6.setVisibility(View.VISIBLE);
		answerBox7.setVisibility(View.VISIBLE);
		answerBox8.setVisibility(View.VISIBLE);
		answerBox9.setVisibility(View.VISIBLE);
		answerBox10.setVisibility(View.VISIBLE);
		answerBox11.setVisibility(View.VISIBLE);
		answerBox12.setVisibility(View.VISIBLE);
		answerBox1.setBackgroundResource(R.drawable.back_word);
		answerBox2.setBackgroundResource(R.drawable.back_word);
		answerBox3.setBackgroundResource(R.drawable.back_word);
		answerBox4.setBackgroundResource(R.drawable.back_word);
		answerBox5.setBackgroundResource(R.drawable.back_word);
		answerBox6.setBackgroundResource(R.drawable.back_word);
		answerBox7.setBackgroundResource(R.drawable.back_word);
		answerBox8.setBackgroundResource(R.drawable.back_word);
		answerBox9.setBackgroundResource(R.drawable.back_word);
		answerBox10.setBackgroundResource(R.drawable.back_word);
		answerBox11.setBackgroundResource(R.drawable.back_word);
		answerBox12.setBackgroundResource(R.drawable.back_word);

		setKeysEnabled(false);

		suppressWatcher = true;
	}

	// Rendere visibili tutte le caselle in risposta per CPU
	final void showRivalBoxes() {
		// Matches showNormalBoxes except for the back_word_rival background; the keys are disabled
		// here as well.
		suppressWatcher = false;

		// clear color
		answerBox1.setVisibility(View.VISIBLE);
		answerBox2.setVisibility(View.VISIBLE);
		answerBox3.setVisibility(View.VISIBLE);
		answerBox4.setVisibility(View.VISIBLE);
		answerBox5.setVisibility(View.VISIBLE);
		answerBox6.setVisibility(View.VISIBLE);
		answerBox7.setVisibility(View.VISIBLE);
		answerBox8.setVisibility(View.VISIBLE);
		answerBox9.setVisibility(View.VISIBLE);
		answerBox10.setVisibility(View.VISIBLE);
		answerBox11.setVisibility(View.VISIBLE);
		answerBox12.setVisibility(View.VISIBLE);

		answerBox1.setBackgroundResource(R.drawable.back_word_rival);
		answerBox2.setBackgroundResource(R.drawable.back_word_rival);
		answerBox3.setBackgroundResource(R.drawable.back_word_rival);
		answerBox4.setBackgroundResource(R.drawable.back_word_rival);
		answerBox5.setBackgroundResource(R.drawable.back_word_rival);
		answerBox6.setBackgroundResource(R.drawable.back_word_rival);
		answerBox7.setBackgroundResource(R.drawable.back_word_rival);
		answerBox8.setBackgroundResource(R.drawable.back_word_rival);
		answerBox9.setBackgroundResource(R.drawable.back_word_rival);
		answerBox10.setBackgroundResource(R.drawable.back_word_rival);
		answerBox11.setBackgroundResource(R.drawable.back_word_rival);
		answerBox12.setBackgroundResource(R.drawable.back_word_rival);

		setKeysEnabled(false);

		suppressWatcher = true;
	}

	// Evidenzia tutte le caselle di risposta
	final void selectBoxes() {
		// Used for both wrong answers and revealed answers. Every box gets the selected
		// background, and the keys stay disabled until setupAnswerBoxes enables them again.
		suppressWatcher = false;

		// clear color
		answerBox1.setBackgroundResource(R.drawable.back_word_sel);
		answerBox2.setBackgroundResource(R.drawable.back_word_sel);
		answerBox3.setBackgroundResource(R.drawable.back_word_sel);
		answerBox4.setBackgroundResource(R.drawable.back_word_sel);
		answerBox5.setBackgroundResource(R.drawable.back_word_sel);
		answerBox6.setBackgroundResource(R.drawable.back_word_sel);
		answerBox7.setBackgroundResource(R.drawable.back_word_sel);
		answerBox8.setBackgroundResource(R.drawable.back_word_sel);
		answerBox9.setBackgroundResource(R.drawable.back_word_sel);
		answerBox10.setBackgroundResource(R.drawable.back_word_sel);
		answerBox11.setBackgroundResource(R.drawable.back_word_sel);
		answerBox12.setBackgroundResource(R.drawable.back_word_sel);

		setKeysEnabled(false);

		suppressWatcher = true;
	}

	/**
	 * Normal background on every box with the keys disabled; checkAnswer calls it after a correct
	 * answer, before its timer starts.
	 */
	private void resetBoxes() {
		suppressWatcher = false;

		// clear color
		answerBox1.setBackgroundResource(R.drawable.back_word);
		answerBox2.setBackgroundResource(R.drawable.back_word);
		answerBox3.setBackgroundResource(R.drawable.back_word);
		answerBox4.setBackgroundResource(R.drawable.back_word);
		answerBox5.setBackgroundResource(R.drawable.back_word);
		answerBox6.setBackgroundResource(R.drawable.back_word);
		answerBox7.setBackgroundResource(R.drawable.back_word);
		answerBox8.setBackgroundResource(R.drawable.back_word);
		answerBox9.setBackgroundResource(R.drawable.back_word);
		answerBox10.setBackgroundResource(R.drawable.back_word);
		answerBox11.setBackgroundResource(R.drawable.back_word);
		answerBox12.setBackgroundResource(R.drawable.back_word);

		setKeysEnabled(false);

		suppressWatcher = true;
	}

	// Numero massimo di turni del rivale in base alla difficoltà
	private int questionsPerLevel() {
		// Upper bound on rival turns in advanceTurn before a miss is forced: 10, 15 or 20 for
		// difficulty 1, 2 or 3, and 10 for any other value.
		int ret = 10;

		if (difficulty == 1) {
			ret = 10;
		} else if (difficulty == 2) {
			ret = 15;
		} else if (difficulty == 3) {
			ret = 20;
		}

		return ret;
	}

	// Picks two random prizes indexes
	private void pickPrizeIndexes() {
		// Draws two distinct slots from 0 to 19 that are not yet in prizeIndexes and appends both.
		// The list is emptied once it holds 20, so from empty it fills after ten dialogs and is
		// cleared on the eleventh; slots repeat only after all twenty were offered.
		Random t = new Random();

		// Picking first prize
		prizeIndex1 = t.nextInt(20);

		if (prizeIndexes.size() >= 20) {
			prizeIndexes.clear();
		}

		while (prizeIndexes.contains(prizeIndex1)) {
			prizeIndex1 = t.nextInt(20);
		}

		prizeIndexes.add(prizeIndex1);

		// Picking second prize
		prizeIndex2 = t.nextInt(20);

		while (prizeIndexes.contains(prizeIndex2)) {
			prizeIndex2 = t.nextInt(20);
		}

		prizeIndexes.add(prizeIndex2);
	}

	/**
	 * Collects each distinct uppercase answer letter, spaces excluded, then pads with distinct
	 * random uppercase letters from GameUtils.charset up to GameUtils.labelPadding entries. If the
	 * answer already has that many distinct letters, nothing is padded. The padding loop can
	 * finish only if the charset holds enough distinct letters outside the answer.
	 */
	private void fillKeyLetters() {
		ArrayList listLetters = new ArrayList(30);
		Random t = new Random();
		String letter;

		// the same of real answer
		String checkLetter;
		for (int a = 0; a < answerWord.length(); a++) {
			checkLetter = String.valueOf(answerWord.charAt(a)).toUpperCase();
			if (!checkLetter.equals(" "))
				if (!listLetters.contains(checkLetter))
					listLetters.add(checkLetter);
		}
		
		final int totSize = listLetters.size();

		// Other random letters
		for (int j = 0; j < GameUtils.labelPadding - totSize; j++) {
			letter = String.valueOf(GameUtils.charset.charAt(t.nextInt(GameUtils.charset
					.length()))).toUpperCase();
			while (listLetters.contains(letter)) {
				letter = String.valueOf(
						GameUtils.charset.charAt(t.nextInt(GameUtils.charset.length())))
						.toUpperCase();
			}

			listLetters.add(letter);
		}

		// Sorting
		Collections.sort(listLetters, String.CASE_INSENSITIVE_ORDER);
		// The list was sorted case-insensitively, so answer letters and padding reach the keys as
		// one alphabetical run.
		setKeyButtons(listLetters);
	}

	/**
	 * Spaces in the answer become INVISIBLE boxes, which keep their width so word gaps stay
	 * visible; only the first twelve positions are checked.
	 */
	final void hideSpaceBoxes() {

		// remove boxes with space character
		for (int i = 0; i <= maskedAnswer.length() - 1; i++) {
			String l = String.valueOf(maskedAnswer.charAt(i));

			if (l.equals(" ")) {
				switch (i) {
				case 0:
					answerBox1.setVisibility(View.INVISIBLE);
					break;
				case 1:
					answerBox2.setVisibility(View.INVISIBLE);
					break;
				case 2:
					answerBox3.setVisibility(View.INVISIBLE);
					break;
				case 3:
					answerBox4.setVisibility(View.INVISIBLE);
					break;
				case 4:
					answerBox5.setVisibility(View.INVISIBLE);
					break;
				case 5:
					answerBox6.setVisibility(View.INVISIBLE);
					break;
				case 6:
					answerBox7.setVisibility(View.INVISIBLE);
					break;
				case 7:
					answerBox8.setVisibility(View.INVISIBLE);
					break;
				case 8:
					answerBox9.setVisibility(View.INVISIBLE);
					break;
				case 9:
					answerBox10.setVisibility(View.INVISIBLE);
					break;
				case 10:
					answerBox11.setVisibility(View.INVISIBLE);
					break;
				case 11:
					answerBox12.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
	}
	
	/**
	 * Every value comes from the launching Intent's extras, so getExtras must be non-null and the
	 * three integer lists present. Later steps read fields set earlier: difficulty, questionTime
	 * and the views must be ready before the final nextQuestion call loads the first question.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
    	
    	// Keeps the screen on while this screen is shown; onDestroy clears the flag.
    	getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	setContentView(R.layout.playpointname);
    	
    	activity = this;
    	
    	prefsEditor = prefs.edit();
    	
    	setBackground();
    	
    	try {
    		newQuestionButtonAnim = AnimationUtils.loadAnimation(this,
    				R.anim.newquestionbutton);
    	} catch (Exception e) {
		}
    	
    	try {
    		scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
    	} catch (Exception e) {
		}
    	
    	try {
    		smallAnim = AnimationUtils.loadAnimation(this, R.anim.small);
    	} catch (Exception e) {
		}
    	
    	// The orientation is captured before portrait is requested, so onConfigurationChanged can
    	// request it again; getScreenOrientation returns portrait in every case.
    	screenOrientation = getScreenOrientation();
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
		// A smart banner is appended to the root layout and loaded at once; onPause, onResume and
		// onDestroy pause, resume and destroy it.
		adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutPlayPoint); 
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		useKeyboard  = prefs.getInt("useKeyboard", 0);
		keyLayout1 = (LinearLayout) findViewById(R.id.playKeyLayout1);
		keyLayout2 = (LinearLayout) findViewById(R.id.playKeyLayout2);
		
		keysContainer = (LinearLayout) findViewById(R.id.playKeys);
		
		buttonsLayout = (LinearLayout) findViewById(R.id.playButtonsLayout);
		
		// System-keyboard mode hides both letter rows and shows playButtonsLayout; button mode
		// does the opposite.
		if (useKeyboard == 1) {
			keyLayout1.setVisibility(View.GONE);
			keyLayout2.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);
		} else {
			keyLayout1.setVisibility(View.VISIBLE);
			keyLayout2.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.GONE);
		}
		
		questionCount = 0;
		resumeMusic = false;
		
		typeface = Typeface.createFromAsset(this.getAssets(),
				"fonts/font.ttf");

		cursorPosition = 0;

		// The ten state and disabled flags, names and counters come straight from the extras, and
		// finishRound sends them on under the same keys.
		statePlayer1 = getIntent().getExtras().getBoolean(
				"statePlayer1");
		statePlayer2 = getIntent().getExtras().getBoolean(
				"statePlayer2");
		statePlayer3 = getIntent().getExtras().getBoolean(
				"statePlayer3");
		statePlayer4 = getIntent().getExtras().getBoolean(
				"statePlayer4");
		statePlayer5 = getIntent().getExtras().getBoolean(
				"statePlayer5");
		statePlayer6 = getIntent().getExtras().getBoolean(
				"statePlayer6");
		statePlayer7 = getIntent().getExtras().getBoolean(
				"statePlayer7");
		statePlayer8 = getIntent().getExtras().getBoolean(
				"statePlayer8");
		statePlayer9 = getIntent().getExtras().getBoolean(
				"statePlayer9");
		statePlayer10 = getIntent().getExtras().getBoolean(
				"statePlayer10");

		disabledPlayer1 = getIntent().getExtras().getBoolean(
				"disabledPlayer1");
		disabledPlayer2 = getIntent().getExtras().getBoolean(
				"disabledPlayer2");
		disabledPlayer3 = getIntent().getExtras().getBoolean(
				"disabledPlayer3");
		disabledPlayer4 = getIntent().getExtras().getBoolean(
				"disabledPlayer4");
		disabledPlayer5 = getIntent().getExtras().getBoolean(
				"disabledPlayer5");
		disabledPlayer6 = getIntent().getExtras().getBoolean(
				"disabledPlayer6");
		disabledPlayer7 = getIntent().getExtras().getBoolean(
				"disabledPlayer7");
		disabledPlayer8 = getIntent().getExtras().getBoolean(
				"disabledPlayer8");
		disabledPlayer9 = getIntent().getExtras().getBoolean(
				"disabledPlayer9");
		disabledPlayer10 = getIntent().getExtras().getBoolean(
				"disabledPlayer10");

		namePlayer1 = getIntent().getExtras().getString("namePlayer1");
		namePlayer2 = getIntent().getExtras().getString("namePlayer2");
		namePlayer3 = getIntent().getExtras().getString("namePlayer3");
		namePlayer4 = getIntent().getExtras().getString("namePlayer4");
		namePlayer5 = getIntent().getExtras().getString("namePlayer5");
		namePlayer6 = getIntent().getExtras().getString("namePlayer6");
		namePlayer7 = getIntent().getExtras().getString("namePlayer7");
		namePlayer8 = getIntent().getExtras().getString("namePlayer8");
		namePlayer9 = getIntent().getExtras().getString("namePlayer9");
		namePlayer10 = getIntent().getExtras().getString("namePlayer10");
		level = getIntent().getExtras().getInt("levelPresent");
		score = getIntent().getExtras().getInt("score");
		countPlayer = getIntent().getExtras().getInt("countPlayer");
		numPlayer = getIntent().getExtras().getInt("numPlayer");
		playerLife = getIntent().getExtras().getInt("playerLife");
		typeTourney = getIntent().getExtras().getInt("typeTourney");
		correctAnswers = getIntent().getExtras().getInt("countCorrectAnswer");
		
		// The rival starts with 1 heart, or 3 when typeTourney is 5; rivalLife is not read from
		// the extras, so every new rival starts from that value.
		if (typeTourney != 5) {
			rivalLife = 1;
		} else {
			rivalLife = 3;
		}
		
		settingGame = getIntent().getExtras().getInt("settingGame");
		language = prefs.getInt("Language", 2);
		languageCode = prefs.getString("LanguageString", "en");

		// No spanish
		if (language == 3) {
			// Language 3 is treated as 2 and the code "es" as "en", so question lookups and the
			// per-language images use those values instead.
			language = 2;
		}
		
		if (languageCode.equals("es")) {
			languageCode = "en";
		}
		
		// These lists are changed in place by nextQuestion and pickPrizeIndexes and then passed on
		// by finishRound.
		iconPlayers = getIntent().getExtras().getIntegerArrayList("iconPlayers");
		askedQuestions = getIntent().getExtras().getIntegerArrayList("databaseQuestions");
		prizeIndexes = getIntent().getExtras().getIntegerArrayList("databaseScores");		

		hintUsed = false;

		musicEnabled = prefs.getInt("checkMusic", 1);
		musicVolume = prefs.getInt("checkMusicBack", 80);

		// Sound players are created only if music was on at start, and each later start call is
		// inside a try block.
		try {
			if (musicEnabled == 1) {
				soundWrong = MediaPlayer.create(this, R.raw.wrong);
				soundLose = MediaPlayer.create(this, R.raw.lose);
				soundClick = MediaPlayer.create(this, R.raw.click);
				soundCorrect = MediaPlayer.create(this, R.raw.correct);
				soundBonus = MediaPlayer.create(this, R.raw.bonus);
			}
		} catch (Exception e) {
		}

		// With zero automatic sign-in attempts, the game helper does not try to sign in on its
		// own; the Games calls in this class sit in try blocks.
		getGameHelper().setMaxAutoSignInAttempts(0);
		
		try {
			questionButtonAnim = AnimationUtils.loadAnimation(this,
					R.anim.newquestionbutton);
		} catch (Exception e) {
		}
		
		try {
    			answersAnim = AnimationUtils.loadAnimation(this, R.anim.answers);
    		} catch (Exception e) {
		}
		
		questionText = (TextView) findViewById(R.id.playQuestionText);
		questionText.setTypeface(typeface);

		startButton = (Button) findViewById(R.id.playBtnMain);
		startButton.setOnClickListener(startClickListener);

		playerOneLife1 = (ImageView) findViewById(R.id.imgLife1);
		playerOneLife2 = (ImageView) findViewById(R.id.imgLife2);
		playerOneLife3 = (ImageView) findViewById(R.id.imgLife3);
		playerOneLife4 = (ImageView) findViewById(R.id.imgLife4);
		playerOneLife5 = (ImageView) findViewById(R.id.imgLife5);
		
		playerTwoLife1 = (ImageView) findViewById(R.id.imgLife1Play2);
		playerTwoLife2 = (ImageView) findViewById(R.id.imgLife2Play2);
		playerTwoLife3 = (ImageView) findViewById(R.id.imgLife3Play2);
		playerTwoLife4 = (ImageView) findViewById(R.id.imgLife4Play2);
		playerTwoLife5 = (ImageView) findViewById(R.id.imgLife5Play2);

		playerOneName = (TextView) findViewById(R.id.txtNamePlay1);
		playerOneName.setTypeface(typeface);
		
		playerOneNameValue = prefs.getString("gioc1", "");

		// An empty saved name falls back to the setting_name1 string.
		if (playerOneNameValue.equals("")) {
			playerOneNameValue = getResources().getString(R.string.setting_name1);
		}

		playerOneName.setText(playerOneNameValue);

		playerOneScore = (TextView) findViewById(R.id.txtScorePlay1);
		playerOneScore.setTypeface(typeface);

		// Both score labels start with the same formatted score; updateHeader later picks which
		// one is visible.
		String scoreLabel = GameUtils.FormatScore(score,
				getApplicationContext().getResources().getString(
						R.string.play_valute));
		playerOneScore.setText(scoreLabel);

		scoreTextPlayer2 = (TextView) findViewById(R.id.txtScorePlay2);
		scoreTextPlayer2.setTypeface(typeface);
		scoreTextPlayer2.setText(scoreLabel);

		// The player answers first on each new instance of this screen.
		playerOneTurn = true;
		
		key1 = (Button) findViewById(R.id.key1);
		key1.setTypeface(typeface);
		key1.setOnClickListener(keyClickListener);

		key2 = (Button) findViewById(R.id.key2);
		key2.setTypeface(typeface);
		key2.setOnClickListener(keyClickListener);

		key3 = (Button) findViewById(R.id.key3);
		key3.setTypeface(typeface);
		key3.setOnClickListener(keyClickListener);

		key4 = (Button) findViewById(R.id.key4);
		key4.setTypeface(typeface);
		key4.setOnClickListener(keyClickListener);

		key5 = (Button) findViewById(R.id.key5);
		key5.setTypeface(typeface);
		key5.setOnClickListener(keyClickListener);

		key6 = (Button) findViewById(R.id.key6);
		key6.setTypeface(typeface);
		key6.setOnClickListener(keyClickListener);

		key7 = (Button) findViewById(R.id.key7);
		key7.setTypeface(typeface);
		key7.setOnClickListener(keyClickListener);

		key8 = (Button) findViewById(R.id.key8);
		key8.setTypeface(typeface);
		key8.setOnClickListener(keyClickListener);

		key9 = (Button) findViewById(R.id.key9);
		key9.setTypeface(typeface);
		key9.setOnClickListener(keyClickListener);

		key10 = (Button) findViewById(R.id.key10);
		key10.setTypeface(typeface);
		key10.setOnClickListener(keyClickListener);

		key11 = (Button) findViewById(R.id.key11);
		key11.setTypeface(typeface);
		key11.setOnClickListener(keyClickListener);

		key12 = (Button) findViewById(R.id.key12);
		key12.setTypeface(typeface);
		key12.setOnClickListener(keyClickListener);

		key13 = (Button) findViewById(R.id.key13);
		key13.setTypeface(typeface);
		key13.setOnClickListener(keyClickListener);

		key14 = (Button) findViewById(R.id.key14);
		key14.setTypeface(typeface);
		key14.setOnClickListener(keyClickListener);

		key15 = (Button) findViewById(R.id.key15);
		key15.setTypeface(typeface);
		key15.setOnClickListener(keyClickListener);

		key16 = (Button) findViewById(R.id.key16);
		key16.setTypeface(typeface);
		key16.setOnClickListener(keyClickListener);

		key17 = (Button) findViewById(R.id.key17);
		key17.setTypeface(typeface);
		key17.setOnClickListener(keyClickListener);

		key18 = (Button) findViewById(R.id.key18);
		key18.setTypeface(typeface);
		key18.setOnClickListener(keyClickListener);

		cancelKey = (Button) findViewById(R.id.keyCanc);
		cancelKey.setTypeface(typeface);
		cancelKey.setOnClickListener(cancelClickListener);

		skipKey = (Button) findViewById(R.id.keySkip);
		skipKey.setTypeface(typeface);
		skipKey.setOnClickListener(skipClickListener);
		
		answerBox1 = (EditText) findViewById(R.id.edit1);
		answerBox2 = (EditText) findViewById(R.id.edit2);
		answerBox3 = (EditText) findViewById(R.id.edit3);
		answerBox4 = (EditText) findViewById(R.id.edit4);
		answerBox5 = (EditText) findViewById(R.id.edit5);
		answerBox6 = (EditText) findViewById(R.id.edit6);
		answerBox7 = (EditText) findViewById(R.id.edit7);
		answerBox8 = (EditText) findViewById(R.id.edit8);
		answerBox9 = (EditText) findViewById(R.id.edit9);
		answerBox10 = (EditText) findViewById(R.id.edit10);
		answerBox11 = (EditText) findViewById(R.id.edit11);
		answerBox12 = (EditText) findViewById(R.id.edit12);

		answerBox1.setTypeface(typeface);
		answerBox2.setTypeface(typeface);
		answerBox3.setTypeface(typeface);
		answerBox4.setTypeface(typeface);
		answerBox5.setTypeface(typeface);
		answerBox6.setTypeface(typeface);
		answerBox7.setTypeface(typeface);
		answerBox8.setTypeface(typeface);
		answerBox9.setTypeface(typeface);
		answerBox10.setTypeface(typeface);
		answerBox11.setTypeface(typeface);
		answerBox12.setTypeface(typeface);

		typedAnswer = "";

		suppressWatcher = true;
		
		// tastiera
		if (useKeyboard == 0) {
			// With the letter buttons, the boxes cannot be focused by touch, so tapping them does
			// not bring up the system keyboard.
			answerBox1.setFocusableInTouchMode(false);
			answerBox2.setFocusableInTouchMode(false);
			answerBox3.setFocusableInTouchMode(false);
			answerBox4.setFocusableInTouchMode(false);
			answerBox5.setFocusableInTouchMode(false);
			answerBox6.setFocusableInTouchMode(false);
			answerBox7.setFocusableInTouchMode(false);
			answerBox8.setFocusableInTouchMode(false);
			answerBox9.setFocusableInTouchMode(false);
			answerBox10.setFocusableInTouchMode(false);
			answerBox11.setFocusableInTouchMode(false);
			answerBox12.setFocusableInTouchMode(false);
		}
		
		// cambio parola per box
      final AnswerTextWatcher mTextWatcher = new AnswerTextWatcher(this);
      // One AnswerTextWatcher instance is shared by all twelve boxes.
      answerBox1.addTextChangedListener(mTextWatcher);
      answerBox2.addTextChangedListener(mTextWatcher);
      answerBox3.addTextChangedListener(mTextWatcher);
      answerBox4.addTextChangedListener(mTextWatcher);
      answerBox5.addTextChangedListener(mTextWatcher);
      answerBox6.addTextChangedListener(mTextWatcher);
      answerBox7.addTextChangedListener(mTextWatcher);
      answerBox8.addTextChangedListener(mTextWatcher);
      answerBox9.addTextChangedListener(mTextWatcher);
      answerBox10.addTextChangedListener(mTextWatcher);
      answerBox11.addTextChangedListener(mTextWatcher);
      answerBox12.addTextChangedListener(mTextWatcher);

		answerButton = (ImageView) findViewById(R.id.btnAnswer);
		answerButton.setOnClickListener(answerClickListener);

		skipButton = (ImageView) findViewById(R.id.btnSkip);
		skipButton.setOnClickListener(skipClickListener);
		
		// Mode 0 draws the player's hearts with no animation.
		animateLife(playerLife, 0);
		setPlayerTwoLives(rivalLife);
		
		playerOneScore.setVisibility(View.VISIBLE);

		// questionTime falls back to GameUtils.margin when the preference is unset.
		questionTime = prefs.getInt("timeForQuestions", GameUtils.margin);
		timeLeft = questionTime;

		// Button images are chosen by language suffix, such as "btnaccept_en"; getResourceId gives
		// 0 for a missing name.
		answerButton.setImageResource(getResourceId("btnaccept_" + languageCode, "drawable", getPackageName()));
		skipButton.setImageResource(getResourceId("btnbonus_" + languageCode, "drawable", getPackageName()));
		
		playerOneImage = (ImageView) findViewById(R.id.imgPlayer);
		playerTwoImage = (ImageView) findViewById(R.id.imgPlayer2);		
		playerTwoName = (TextView) findViewById(R.id.txtNamePlay2);
		playerTwoName.setTypeface(typeface);
		
		// The rival's name and icon come from numPlayer, using icon index numPlayer - 1 with
		// prefix "l" for players 1 and 7–10 and "d" for 2–6. A numPlayer outside 1–10 leaves
		// rivalName and rivalImageName unset.
		switch (numPlayer) {
		case 1:
			rivalName = namePlayer1;
			playerTwoName.setText(namePlayer1);
			rivalImageName = "l" + iconPlayers.get(0);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 2:
			rivalName = namePlayer2;
			playerTwoName.setText(namePlayer2);
			rivalImageName = "d" + iconPlayers.get(1);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 3:
			rivalName = namePlayer3;
			playerTwoName.setText(namePlayer3);
			rivalImageName = "d" + iconPlayers.get(2);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 4:
			rivalName = namePlayer4;
			playerTwoName.setText(namePlayer4);
			rivalImageName = "d" + iconPlayers.get(3);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 5:
			rivalName = namePlayer5;
			playerTwoName.setText(namePlayer5);
			rivalImageName = "d" + iconPlayers.get(4);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 6:
			rivalName = namePlayer6;
			playerTwoName.setText(namePlayer6);
			rivalImageName = "d" + iconPlayers.get(5);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 7:
			rivalName = namePlayer7;
			playerTwoName.setText(namePlayer7);
			rivalImageName = "l" + iconPlayers.get(6);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 8:
			rivalName = namePlayer8;
			playerTwoName.setText(namePlayer8);
			rivalImageName = "l" + iconPlayers.get(7);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 9:
			rivalName = namePlayer9;
			playerTwoName.setText(namePlayer9);
			rivalImageName = "l" + iconPlayers.get(8);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		case 10:
			rivalName = namePlayer10;
			playerTwoName.setText(namePlayer10);
			rivalImageName = "l" + iconPlayers.get(9);
			playerTwoImage.setImageResource(getDrawableId(this, rivalImageName));
			break;
		}			
		
		// An image number n below GameUtils.playerSlotWidth maps to "l" + n; from that value up it
		// maps to "d" + (n - playerSlotWidth + 1), so n equal to playerSlotWidth gives "d1". With
		// 0, no image name is set.
		int playerImg = prefs.getInt("imgPlayerPrincipal", 0);
		if (playerImg > 0) {
			if (playerImg < GameUtils.playerSlotWidth) {
				playerOneImageName = "l" + playerImg;
				playerOneImage.setImageResource(getDrawableId(this, "l" + playerImg));
			} else {
				playerOneImageName = "d" + (playerImg - (GameUtils.playerSlotWidth - 1));
				playerOneImage.setImageResource(getDrawableId(this, "d" + (playerImg - (GameUtils.playerSlotWidth - 1))));
			}
		}
		
		playerOneImage.setVisibility(View.VISIBLE);
		answerButton.setVisibility(View.VISIBLE);
	    	skipButton.setVisibility(View.VISIBLE);
		setPlayerOneVisible(true);
		setRivalBackground(false);
		// Read before questionsPerLevel and nextQuestion, since both the rival turn limit and the
		// masking in loadQuestion depend on it.
		difficulty = prefs.getInt("diffSetted", 2);

		timeBar = (TimeBar) findViewById(R.id.playProgressbar);
		// The bar's maximum is ten steps per time unit, matching countTick: a questionTime of 20
		// gives a maximum of 200.
		timeBar.setMax(questionTime * 10);
		timeBar.setVisibility(View.VISIBLE);
		
		maxRoundTries = questionsPerLevel();
		roundCount = 0;
			
		nextQuestion();
    }
    
    /**
     * Returns the resource id for a name, type and package: 0 when no such resource exists, or -1
     * if the lookup throws.
     */
    public int getResourceId(String pVariableName, String pResourcename, String pPackageName) {
        try {
            return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    // Restituisce l'orientazione dello schermo: sempre verticale
    public int getScreenOrientation() {
    	     	
        // Square, tall and wide displays all reach a portrait return; the width and height checks
        // do not change the result.
        if(getWindowManager().getDefaultDisplay().getWidth() == getWindowManager().getDefaultDisplay().getHeight()) {
        } else { 
            if(getWindowManager().getDefaultDisplay().getWidth() < getWindowManager().getDefaultDisplay().getHeight()) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            // After any configuration change, the orientation saved in onCreate is requested
            // again, keeping the screen in portrait.
            super.onConfigurationChanged(newConfig);
            setRequestedOrientation(screenOrientation);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Only DEL presses are handled here; every other key goes to the superclass. DEL removes the
    // last typed letter at a masked position and rebuilds the boxes from the mask and the
    // remaining input; returning true consumes the press.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
    	
    	suppressWatcher = false;
		
		// Scans typedAnswer from its end for a position masked with '_' and cuts there: with mask
		// "G_T__", "GATT" becomes "GAT", while with only "G" no masked position is found and
		// nothing is removed. typedAnswer must not be longer than maskedAnswer.
		for (int i = typedAnswer.length() - 1; i >= 0; i--) {
			if (String.valueOf(maskedAnswer.charAt(i)).equals("_")) {
				typedAnswer = typedAnswer.substring(0, i);
				break;
			}
		}
		
		// The box is cleared in the style of the side answering, with every box visible again
		// before hideSpaceBoxes hides the spaces.
		if (playerOneTurn)
			clearBoxesNormal();
		else
			clearBoxesRival();

		hideSpaceBoxes();
		
		// Lowered again because the clear step above ended with suppressWatcher raised.
		suppressWatcher = false;
		
		// rewrite letters of the masked word
		for (int i = 0; i <= maskedAnswer.length() - 1; i++) {

			String l = String.valueOf(maskedAnswer.charAt(i));

			if (!l.equals("_")) {
				switch (i) {
				case 0:
					answerBox1.setText(l);
					break;
				case 1:
					answerBox2.setText(l);
					break;
				case 2:
					answerBox3.setText(l);
					break;
				case 3:
					answerBox4.setText(l);
					break;
				case 4:
					answerBox5.setText(l);
					break;
				case 5:
					answerBox6.setText(l);
					break;
				case 6:
					answerBox7.setText(l);
					break;
				case 7:
					answerBox8.setText(l);
					break;
				case 8:
					answerBox9.setText(l);
					break;
				case 9:
					answerBox10.setText(l);
					break;
				case 10:
					answerBox11.setText(l);
					break;
				case 11:
					answerBox12.setText(l);
					break;
				}						
			}
		}
		
		// writes the remaining part of the word
		for (int i = 0; i <= typedAnswer.length() - 1; i++) {
			// Letter i of typedAnswer is written to box i+1 over whatever the mask put there, and
			// cursorPosition tracks the last box written.
			String l = String.valueOf(typedAnswer.charAt(i));

			switch (i) {
			case 0:
				answerBox1.setText(l);
				cursorPosition = 1;
				break;
			case 1:
				answerBox2.setText(l);
				cursorPosition = 2;
				break;
			case 2:
				answerBox3.setText(l);
				cursorPosition = 3;
				break;
			case 3:
				answerBox4.setText(l);
				cursorPosition = 4;
				break;
			case 4:
				answerBox5.setText(l);
				cursorPosition = 5;
				break;
			case 5:
				answerBox6.setText(l);
				cursorPosition = 6;
				break;
			case 6:
				answerBox7.setText(l);
				cursorPosition = 7;
				break;
			case 7:
				answerBox8.setText(l);
				cursorPosition = 8;
				break;
			case 8:
				answerBox9.setText(l);
				cursorPosition = 9;
				break;
			case 9:
				answerBox10.setText(l);
				cursorPosition = 10;
				break;
			case 10:
				answerBox11.setText(l);
				cursorPosition = 11;
				break;
			case 11:
				answerBox12.setText(l);
				cursorPosition = 12;
				break;
			}				
		}
		
		// take the writing focus
		cursorPosition = typedAnswer.length();

		// The box at index typedAnswer.length() is highlighted, and cursorPosition ends one past
		// it, the same 1-based convention setupAnswerBoxes uses. With twelve letters typed, box 12
		// is highlighted again and cursorPosition becomes 13; longer input highlights nothing.
		switch (cursorPosition) {
			case 0:
				answerBox1.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox1.setFocusable(true);
			        answerBox1.requestFocus();
				}
				cursorPosition++;
				break;
			case 1:
				answerBox2.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox2.setFocusable(true);
			        answerBox2.requestFocus();
				}
				cursorPosition++;
				break;
			case 2:
				answerBox3.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox3.setFocusable(true);
			        answerBox3.requestFocus();
				}
				cursorPosition++;
				break;
			case 3:
				answerBox4.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox4.setFocusable(true);
			        answerBox4.requestFocus();
				}
				cursorPosition++;
				break;
			case 4:
				answerBox5.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox5.setFocusable(true);
			        answerBox5.requestFocus();
				}
				cursorPosition++;
				break;
			case 5:
				answerBox6.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox6.setFocusable(true);
			        answerBox6.requestFocus();
				}
				cursorPosition++;
				break;
			case 6:
				answerBox7.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox7.setFocusable(true);
			        answerBox7.requestFocus();
				}
				cursorPosition++;
				break;
			case 7:
				answerBox8.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox8.setFocusable(true);
			        answerBox8.requestFocus();
				}
				cursorPosition++;
				break;
			case 8:
				answerBox9.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox9.setFocusable(true);
			        answerBox9.requestFocus();
				}
				cursorPosition++;
				break;
			case 9:
				answerBox10.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox10.setFocusable(true);
			        answerBox10.requestFocus();
				}
				cursorPosition++;
				break;
			case 10:
				answerBox11.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox11.setFocusable(true);
			        answerBox11.requestFocus();
				}
				cursorPosition++;
				break;
			case 11:
				answerBox12.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox12.setFocusable(true);
			        answerBox12.requestFocus();
				}
				cursorPosition++;
				break;
			case 12:
				answerBox12.setBackgroundResource(R.drawable.back_word_sel);
				if (useKeyboard == 1) {
					answerBox12.setFocusable(true);
			        answerBox12.requestFocus();
				}
				cursorPosition++;
				break;
		}
		// The keys end up enabled only on the player's turn.
		setKeysEnabled(playerOneTurn);
    } else {
            return super.onKeyDown(keyCode, event);
    }
    
    // Raised again before returning true for the handled DEL.
    suppressWatcher = true;
    
    return true;    
    }
    
    @Override
    protected void onDestroy() {
    	
    	// Cleanup runs in order: screen-on flag, task and timer, ad, sound players, super, then the view tree.
    	getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	// The progress task and question timer are cancelled first, with any exception ignored.
    	try {
    		// remove asynctask
    		loadTask.cancel(true);
    		//remove timer
    		questionTimer.cancel();
        } catch (Exception ex) {
        }
    	
    	if (adView != null) {
			adView.destroy();
		}
    	
    	// releaseSound skips the null players left when music was off in onCreate.
    	releaseSound(soundWrong);
    	releaseSound(soundLose);
    	releaseSound(soundClick);
    	releaseSound(soundCorrect);
    	releaseSound(soundBonus);
    	
    	        	
		super.onDestroy();
		
		View view = this.findViewById(R.id.layoutPlayPoint);		
		
		// The view tree is walked after super.onDestroy, and then a garbage collection is
		// requested.
		releaseViews(view);
		
		System.gc();

    }
    
    /**
     * Null players are skipped, and errors from release are ignored.
     */
    private void releaseSound(MediaPlayer player) {
    	try {
    		if (player != null) {
    			player.release();
    		}
    	} catch (Exception ex) {
    	}
    }
    
    @Override
    public void onPause() {
    	
    	if (adView != null) {
    		adView.pause();
    		}
    	// Sound effects are switched off while paused, and resumeMusic records that onResume
    	// should switch them back on. Background music is paused unless pausedByWindow is set.
    	if (musicEnabled == 1) {
    		resumeMusic = true;
    		musicEnabled = 0;
    	}
    	super.onPause();
    	
    	try {
			if (!pausedByWindow) {
				BackgroundMusic.pause();
			}
	    } catch (Exception ex) {}
    	
    } 
    
    /* Called on resume */
    @Override
    public void onResume() {
            super.onResume();
            // musicEnabled returns to 1 only if onPause turned it off. pausedByWindow is cleared
            // and BackgroundMusic.start receives this activity and 1.
            if (resumeMusic) {
            	musicEnabled = 1;
            }
            resumeMusic = false;
            if (adView != null) {
    			adView.resume();
    		}
            
            try {
    			pausedByWindow = false;
    			BackgroundMusic.start(this, 1);
    	    } catch (Exception ex) {}
    }
    
    /**
     * Sign-in results are not acted on; the Games calls in this class run inside try blocks
     * whether or not sign-in happened.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }
    
    /**
     * Only passes on to the superclass.
     */
    @Override 
    public void onStop() {
        super.onStop();
    }
    
    /**
     * Builds the final dialog, which cannot be cancelled. The player image follows the same l/d
     * numbering as onCreate, and the formatted score is shown. The image, the score text and the
     * button each get a listener carrying winScore. The language parameter shadows the field: 1
     * picks btnfinal_it and any other value btnfinal_en.
     */
    public void windowWin(Context context, int imageScore, final int winScore, int language) {
		final Dialog dialogWin = new Dialog(context);
		dialogWin.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogWin.setCancelable(false);
		dialogWin.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogWin.setContentView(R.layout.windowin);
		
		ImageView imgPlayer = (ImageView) dialogWin.findViewById(R.id.imgPlayer);

		if (imageScore > 0) {
			if (imageScore < GameUtils.playerSlotWidth) {
				imgPlayer.setImageResource(getDrawableId(this,"l" + imageScore));
			} else {
				imgPlayer.setImageResource(getDrawableId(this,"d" 
						+ (imageScore - (GameUtils.playerSlotWidth - 1))));
			}
		}
		
		imgPlayer.setOnClickListener(new FinalScoreListener(this, winScore));

		TextView txt = (TextView) dialogWin.findViewById(R.id.txtScore);
		txt.setTypeface(typeface);
		String finalScore = GameUtils.FormatScore(winScore, getApplicationContext()
				.getResources().getString(R.string.play_valute));
		txt.setText(finalScore);
		
		txt.setOnClickListener(new FinalScoreAltListener(this, winScore));

		ImageButton btn = (ImageButton) dialogWin.findViewById(R.id.imgWin);
		if (language == 1) {
			btn.setImageResource(R.drawable.btnfinal_it);
		} else {
			btn.setImageResource(R.drawable.btnfinal_en);
		}
		
		btn.setOnClickListener(new FinalScoreThirdListener(this, winScore));

		dialogWin.show();
	}
}
