/*
 * Runs a two-sided word-guessing round. Each question is read from GameDatabase and decrypted with
 * StringCipher. It is shown with part of its answer masked in up to twelve letter boxes, and
 * answered through eighteen letter keys or the soft keyboard. Both sides keep parallel lives and
 * scores, and isPlayerOneTurn decides which side the left-hand avatar, lives and score views show.
 * tourneyType selects the flow: type 2 plays against a rival whose turns skipQuestion settles with
 * pickRandomIndex, type 3 hands its state back to ChooseMulti through Intent extras, and the
 * others end on ResultOnline. Every transition cancels answerTask and the shared currentTimer
 * before another CountDownTimer subclass takes that slot, and onCreate must bind all views and
 * read the extras before loadRandomQuestion starts the first question.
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
import android.view.Display;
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
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PlayTwo extends BaseGameActivity {
	/**
	 * musicEnabled is compared only with MUSIC_ON before a sound is played; onPause sets it to
	 * MUSIC_OFF so no effect plays while the activity is paused.
	 */
	private static final int MUSIC_ON = 1, MUSIC_OFF = 0;
	/**
	 * Values of the "useKeyboard" preference. NORMAL shows the two letter-key rows and keeps the
	 * boxes from taking focus on touch. SMART hides those rows, shows buttonsLayout, and lets the
	 * boxes take focus and the soft keyboard.
	 */
	private static final int KEYBOARD_NORMAL = 0, KEYBOARD_SMART = 1;
	/**
	 * Read by getQuestionTier, pickRandomIndex and getTimeLimit. Any value other than these three
	 * falls into the hard column of getQuestionTier, the default branch of pickRandomIndex, and
	 * the easy limit of getTimeLimit.
	 */
	private static final int DIFFICULTY_EASY = 1, DIFFICULTY_NORMAL = 2, DIFFICULTY_HARD = 3;
	/**
	 * Durations in milliseconds. COUNT_DOWN_INTERVAL is the tick of every timer started here.
	 * LOST_TURN_MSEC is the pause after a lost turn, BONUS_TURN_MSEC the pause after a rival's
	 * correct answer, and DIALOG_TIME the lifetime of the prize window's timer.
	 */
	private static final long COUNT_DOWN_INTERVAL = 1000L, LOST_TURN_MSEC = 2000L,
			BONUS_TURN_MSEC = 3000L, DIALOG_TIME = 15000L;

	/**
	 * Created anew by each loadRandomQuestion and loadQuestion call and closed before each
	 * returns, so no open database is held between questions.
	 */
	private GameDatabase questionDatabase;
	private TextView questionView;
	/**
	 * These are package-private, so the listener and timer classes built with this activity can
	 * reach them; checkAnswer disables both once an answer is right.
	 */
	ImageView answerButton, skipButton;
	private ImageView player1Avatar, player2Avatar;
	private Button mainButton;
	/**
	 * Left-hand life icons. swapPlayerViews fills them with the lives of the side whose turn it
	 * is, and setLifeIconState and resetLifeIcon only ever change these five.
	 */
	private ImageView playerOneLife1, playerOneLife2, playerOneLife3, playerOneLife4, playerOneLife5;
	/**
	 * Right-hand life icons, changed only through showPlayerTwoLives.
	 */
	private ImageView playerTwoLife1, playerTwoLife2, playerTwoLife3, playerTwoLife4, playerTwoLife5;
	private TextView playerOneScoreView, playerTwoScoreView, playerOneNameView, 
					 playerTwoNameView;
	Activity activity;
	private AdView adView;
	private Typeface typeface;
	/**
	 * Its maximum is set to timePerQuestion * 10 in onCreate. A new answerTask is built for each
	 * question, and the old one is cancelled first.
	 */
	TimeBar timeBar;
	PlayTwoProgressTask answerTask;

	Animation newQuestionAnim;
	Animation scaleAnim;
	Animation smallAnim;
	/**
	 * Kept in the range 1 to 10 by cycleRoundCounter.
	 */
	private int roundCounter;

	private String questionText;
	/**
	 * answerText is the decrypted answer in upper case. maskedAnswer has the same length, with "_"
	 * at each hidden position. maskedAnswerBackup keeps that pattern, so that checkAnswer and a
	 * bonus-life reload can draw the same blanks again.
	 */
	String answerText, maskedAnswer, maskedAnswerBackup;
	/**
	 * Ids already asked, which loadRandomQuestion never draws again. In type 3 the list arrives in
	 * the extras and goes back out to ChooseMulti, so repeats are avoided across the whole run.
	 */
	ArrayList<Integer> questionIds;
	private ArrayList<Integer> iconPlayers;
	/**
	 * Prize slot numbers 0 to 19 already offered by pickPrizeIds; the list is cleared once it
	 * holds 20.
	 */
	private ArrayList<Integer> prizeIds;
	/**
	 * Raw draws made by randomPrizeValue; the list is cleared once it holds 10.
	 */
	private ArrayList<Integer> usedPrizeValues;
	int currentQuestionId;
	/**
	 * bonusLifePending gives one life on the next correct answer and makes loadQuestion reuse the
	 * previous mask. gameOver becomes true only when both sides reach zero lives. loseLife sets
	 * turnFlag true for a player-one loss and false for a rival loss.
	 */
	boolean isPlayerOneTurn, boxesUpdating, turnFlag, gameOver, bonusLifePending;
	private boolean musicSuspended;
	/**
	 * roundLimit comes from getTimeLimit. roundIndex counts the rival rounds handled by
	 * skipQuestion until it equals roundLimit. solvedCount counts defeated bosses and raises the
	 * rival's odds in pickRandomIndex.
	 */
	private int difficulty, timePerQuestion, levelPresent, roundLimit, languageId, 
			roundIndex, playerTwoScore, playerLifeStart, solvedCount, numPlayer,
			screenOrientation, musicVolume, settingGame;
	/**
	 * The default for the "lifePlayTwo" preference when it has never been saved.
	 */
	private int initialLives = 3;
	/**
	 * filledCount is the 1-based position of the box that takes the next letter, or 0 when no
	 * blank is left. prizeIndex1 and prizeIndex2 hold the two slots offered by the current prize
	 * window.
	 */
	int lifePlayer1, lifePlayer2, prizeIndex1, prizeIndex2, filledCount,
			playerOneScore, tourneyType, imgPlayer2, keyboardMode, musicEnabled;
	private String avatar1Name, avatar2Name, languageCode, player2Name;
	/**
	 * Preference key under which finishGame stores solvedCount as a string.
	 */
	private String achievementPrefKey = "levelStory";
	private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Letters entered so far, counted from the first box. It includes revealed letters up to the
	 * cursor, so it can be compared with the whole answer in checkAnswer.
	 */
	String typedAnswer;
	/**
	 * One box per answer character, including spaces. Characters past the twelfth have no box, and
	 * every switch over positions here ignores them.
	 */
	EditText letterBox1, letterBox2, letterBox3, letterBox4, letterBox5, letterBox6, letterBox7,
			letterBox8, letterBox9, letterBox10, letterBox11, letterBox12;
	private Button letterKey1, letterKey2, letterKey3, letterKey4, letterKey5,letterKey6, 
				   letterKey7, letterKey8,letterKey9, letterKey10, letterKey11, 
				   letterKey12, letterKey13, letterKey14, letterKey15, letterKey16,
				   letterKey17, letterKey18, skipKey, cancelKey;
	Animation newQuestionButtonAnim, answerAnimation;
	CountDownTimer currentTimer, windowTimer, lossTimer, rivalTimer;
	MediaPlayer wrongSound, clickSound, bonusSound, winSound;
	private MediaPlayer correctSound;

	/**
	 * Per-opponent flags for type 3, indexed by numPlayer 1 to 10. A state flag set to false means
	 * that opponent is beaten, and a disabled flag means the slot is not in play; finishGame
	 * counts both as out.
	 */
	private boolean playerState1, playerState2, playerState3, playerState4, playerState5, playerState6,
			playerState7, playerState8, playerState9, playerState10;
	private boolean playerDisabled1, playerDisabled2, playerDisabled3, playerDisabled4, 
					playerDisabled5, playerDisabled6, playerDisabled7, playerDisabled8,
					playerDisabled9, playerDisabled10;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * rivalKeysLayout shows the "rival" + languageCode image during rival turns and no background
	 * otherwise.
	 */
	private LinearLayout rivalKeysLayout, keyLayout1, keyLayout2, buttonsLayout;
	/**
	 * Only onResume writes this field, setting it to false, and onPause pauses BackgroundMusic
	 * while it is false.
	 */
	private boolean backgroundPaused;

	/**
	 * Each listener is built once, when the activity is constructed, and gets this activity.
	 */
	private View.OnClickListener skipListener = new PlayTwoSkipClickListener(this);
	private View.OnClickListener answerListener = new BackClickListener(this);
	private View.OnClickListener letterListener = new LetterClickListener(this);
	private View.OnClickListener cancelListener = new UndoLetterClickListener(this);
	private View.OnClickListener mainListener = new HomeClickListener(this);

	/**
	 * Returns how many letters stay visible, spaces not counted, for an answer of the given
	 * length. loadQuestion hides the rest. For example, a 9-letter answer on NORMAL keeps 4
	 * letters and hides 5. Lengths 0 to 2 return 0, so every letter is hidden.
	 */
	private int getQuestionTier(int wordLength) {
		// numero di lettere lasciate visibili per una risposta della lunghezza data
		int levelTier = 0;
		switch (wordLength) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 2;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 1;
				}
				else {
					levelTier = 1;
				}
				break;
			case 4:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 2;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 1;
				}
				else {
					levelTier = 1;
				}
				break;
			case 5:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 3;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 2;
				}
				else {
					levelTier = 1;
				}
				break;
			case 6:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 3;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 2;
				}
				else {
					levelTier = 2;
				}
				break;
			case 7:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 4;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 3;
				}
				else {
					levelTier = 2;
				}
				break;
			case 8:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 4;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 3;
				}
				else {
					levelTier = 2;
				}
				break;
			case 9:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 5;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 4;
				}
				else {
					levelTier = 3;
				}
				break;
			case 10:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 5;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 4;
				}
				else {
					levelTier = 3;
				}
				break;
			case 11:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 6;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 5;
				}
				else {
					levelTier = 4;
				}
				break;
			case 12:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 6;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 5;
				}
				else {
					levelTier = 4;
				}
				break;
			case 13:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 7;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 6;
				}
				else {
					levelTier = 5;
				}
				break;
			case 14:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 7;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 5;
				}
				else {
					levelTier = 4;
				}
				break;
			case 15:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 8;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 5;
				}
				else {
					levelTier = 4;
				}
				break;
			case 16:
				if (difficulty == DIFFICULTY_EASY) {
					levelTier = 8;
				}
				else if (difficulty == DIFFICULTY_NORMAL) {
					levelTier = 6;
				}
				else {
					levelTier = 5;
				}
				break;
		}
		// Past 16 letters the visible count grows with the length. For example, 20 letters give 12
		// on EASY, 10 on NORMAL and 9 otherwise.
		if (wordLength >= 17) {
			if (difficulty == DIFFICULTY_EASY) {
				levelTier = wordLength - 8;
			}
			else if (difficulty == DIFFICULTY_NORMAL) {
				levelTier = wordLength - 10;
			}
			else {
				levelTier = wordLength - 11;
			}
		}
		return levelTier;
	}

	private int getDrawableId(Context context, String id) {
		// getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
		// shows no image.
		int drawableResourceId = context.getResources().getIdentifier(
				"drawable/" + id, null, context.getPackageName());
		return drawableResourceId;
	}

	/*
	    Etichetta del premio numPrize. Se getScore e' vero il premio viene assegnato
	    al giocatore 1 (player1) oppure al giocatore 2.
	 */
	String getPrizeLabel(int numPrize, boolean getScore, boolean player1) {
		// Slots 0–1 pay 1,000, slots 2–6 pay 5,000, slots 7–10 pay 10,000, slots 11–13 pay 20,000,
		// slots 14–15 pay 30,000 and slot 16 pays 100,000. Slot 17 resets the score to 0, slot 18
		// adds a life and slot 19 doubles the score. The label is the amount text followed by
		// play_valute. Any other number returns an empty label and changes nothing. pickPrizeIds
		// draws slots only from 0 to 19, so every case can come up.
		String val = "";
		switch (numPrize) {
		case 0:
			val = "1.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 1000;
				} else {
					playerTwoScore = playerTwoScore + 1000;
				}
			}
			break;
		case 1:
			val = "1.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 1000;
				} else {
					playerTwoScore = playerTwoScore + 1000;
				}
			}
			break;
		case 2:
			val = "5.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 5000;
				} else {
					playerTwoScore = playerTwoScore + 5000;
				}
			}
			break;
		case 3:
			val = "5.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 5000;
				} else {
					playerTwoScore = playerTwoScore + 5000;
				}
			}
			break;
		case 4:
			val = "5.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 5000;
				} else {
					playerTwoScore = playerTwoScore + 5000;
				}
			}
			break;
		case 5:
			val = "5.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 5000;
				} else {
					playerTwoScore = playerTwoScore + 5000;
				}
			}
			break;
		case 6:
			val = "5.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 5000;
				} else {
					playerTwoScore = playerTwoScore + 5000;
				}
			}
			break;
		case 7:
			val = "10.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 10000;
				} else {
					playerTwoScore = playerTwoScore + 10000;
				}
			}
			break;
		case 8:
			val = "10.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 10000;
				} else {
					playerTwoScore = playerTwoScore + 10000;
				}
			}
			break;
		case 9:
			val = "10.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 10000;
				} else {
					playerTwoScore = playerTwoScore + 10000;
				}
			}
			break;
		case 10:
			val = "10.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 10000;
				} else {
					playerTwoScore = playerTwoScore + 10000;
				}
			}
			break;
		case 11:
			val = "20.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 20000;
				} else {
					playerTwoScore = playerTwoScore + 20000;
				}
			}
			break;
		case 12:
			val = "20.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 20000;
				} else {
					playerTwoScore = playerTwoScore + 20000;
				}
			}
			break;
		case 13:
			val = "20.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 20000;
				} else {
					playerTwoScore = playerTwoScore + 20000;
				}
			}
			break;
		case 14:
			val = "30.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 30000;
				} else {
					playerTwoScore = playerTwoScore + 30000;
				}
			}
			break;
		case 15:
			val = "30.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 30000;
				} else {
					playerTwoScore = playerTwoScore + 30000;
				}
			}
			break;
		case 16:
			val = "100.000" + getResources().getString(R.string.play_valute);
			if (getScore) {
				if (player1) {
					playerOneScore = playerOneScore + 100000;
				} else {
					playerTwoScore = playerTwoScore + 100000;
				}
			}
			break;
		case 17:
			val = getResources().getString(R.string.play_lose);
			if (getScore) {
				if (player1) {
					playerOneScore = 0;
				} else {
					playerTwoScore = 0;
				}
			}
			break;
		case 18:
			val = getResources().getString(R.string.play_life);
			if (getScore) {
				if (player1) {
					// This prize adds a life only while the count is 2 or less, so it lifts a side
					// to at most 3; a side already at 3 or more gets nothing. checkAnswer's bonus
					// life has a cap of 5 instead.
					if (lifePlayer1 <= 2) {
						lifePlayer1++;
						setLifeIconState(lifePlayer1,1);
					}
				} else {
					if (lifePlayer2 <= 2) { 
						lifePlayer2++;
						setLifeIconState(lifePlayer2,1);
					}
				}
			}
			break;
		case 19:
			val = getResources().getString(R.string.play_double);
			if (getScore) {
				if (player1) {
					// Doubling 0 keeps 0, so this prize only pays after an earlier score.
					playerOneScore = playerOneScore * 2;
				} else {
					playerTwoScore = playerTwoScore * 2;
				}
			}
			break;
		}
		return val;
	}

	void setLifeIconState(int numLive, int losing) {
		// With losing == 2 only an animation plays, on icon numLive, and callers decrement the
		// lives afterwards. For example, at 3 lives icon 3 shakes, and it is hidden later when the
		// views are redrawn.
		if (losing == 2) { // Note : togliendo una vita
			switch (numLive) {
			case 0:
				break;
			case 1:
				try {
					Animation anim = AnimationUtils.loadAnimation(this,
							R.anim.lose);
					playerOneLife1.startAnimation(anim);
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					Animation anim = AnimationUtils.loadAnimation(this,
							R.anim.lose);
					playerOneLife2.startAnimation(anim);
				} catch (Exception e) {
				}
				break;
			case 3:
				try {
					Animation anim = AnimationUtils.loadAnimation(this,
							R.anim.lose);
					playerOneLife3.startAnimation(anim);
				} catch (Exception e) {
				}
				break;
			case 4:
				try {
					Animation anim = AnimationUtils.loadAnimation(this,
							R.anim.lose);
					playerOneLife4.startAnimation(anim);
				} catch (Exception e) {
				}
				break;
			case 5:
				try {
					Animation anim = AnimationUtils.loadAnimation(this,
							R.anim.lose);
					playerOneLife5.startAnimation(anim);
				} catch (Exception e) {
				}
				break;
			}
		} else { // Note : aggiornando le vite, con animazione se losing == 1
			// Icons 1–3 become INVISIBLE and keep their space, while icons 4–5 become GONE. With
			// losing == 1 the newest visible icon also scales in.
			switch (numLive) {
			case 0:
				playerOneLife1.setVisibility(View.INVISIBLE);
				playerOneLife2.setVisibility(View.INVISIBLE);
				playerOneLife3.setVisibility(View.INVISIBLE);
				playerOneLife4.setVisibility(View.GONE);
				playerOneLife5.setVisibility(View.GONE);
				break;
			case 1:
				playerOneLife1.setVisibility(View.VISIBLE);
				if (losing == 1) {
					try {
						Animation anim = AnimationUtils.loadAnimation(this,
								R.anim.scale);
						playerOneLife1.startAnimation(anim);
					} catch (Exception e) {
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
				if (losing == 1) {
					try {
						Animation anim = AnimationUtils.loadAnimation(this,
								R.anim.scale);
						playerOneLife2.startAnimation(anim);
					} catch (Exception e) {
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
				if (losing == 1) {
					try {
						Animation anim = AnimationUtils.loadAnimation(this,
								R.anim.scale);
						playerOneLife3.startAnimation(anim);
					} catch (Exception e) {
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
				if (losing == 1) {
					try {
						Animation anim = AnimationUtils.loadAnimation(this,
								R.anim.scale);
						playerOneLife4.startAnimation(anim);
					} catch (Exception e) {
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
				if (losing == 1) {
					try {
						Animation anim = AnimationUtils.loadAnimation(this,
								R.anim.scale);
						playerOneLife5.startAnimation(anim);
					} catch (Exception e) {
					}
				}
				break;
			}
			// Counts above five show all five icons; only icon five animates.
			if (numLive > 5) {
				playerOneLife1.setVisibility(View.VISIBLE);
				playerOneLife2.setVisibility(View.VISIBLE);
				playerOneLife3.setVisibility(View.VISIBLE);
				playerOneLife4.setVisibility(View.VISIBLE);
				playerOneLife5.setVisibility(View.VISIBLE);
				if (losing == 1) {
					try {
						Animation anim = AnimationUtils.loadAnimation(this,
								R.anim.scale);
						playerOneLife5.startAnimation(anim);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Walks the tree depth-first. It detaches every background drawable's callback and then
	 * empties each ViewGroup once its children are done. Any exception is swallowed, so a partly
	 * built tree is handled as far as possible.
	 */
	private void recycleViewTree(View oldView) {
		try {
			if (oldView.getBackground() != null) {
				oldView.getBackground().setCallback(null);
			}
			if (oldView instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) oldView).getChildCount(); i++) {
					recycleViewTree(((ViewGroup) oldView).getChildAt(i));
				}
				((ViewGroup) oldView).removeAllViews();
			}
		} catch (Exception e) {
		}
	}

	void animateLetterBoxes(Animation letterAnim) {
		try {
			// The box count comes from maskedAnswer's length. Boxes made INVISIBLE for spaces are
			// skipped, and lengths of 0 or above 12 animate nothing.
			switch (maskedAnswer.length()) {
			case 1:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				break;
			case 2:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				break;
			case 3:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				break;
			case 4:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				break;
			case 5:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				break;
			case 6:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				if (letterBox6.getVisibility() == View.VISIBLE) {
					letterBox6.startAnimation(letterAnim);
				}
				break;
			case 7:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				if (letterBox6.getVisibility() == View.VISIBLE) {
					letterBox6.startAnimation(letterAnim);
				}
				if (letterBox7.getVisibility() == View.VISIBLE) {
					letterBox7.startAnimation(letterAnim);
				}
				break;
			case 8:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				if (letterBox6.getVisibility() == View.VISIBLE) {
					letterBox6.startAnimation(letterAnim);
				}
				if (letterBox7.getVisibility() == View.VISIBLE) {
					letterBox7.startAnimation(letterAnim);
				}
				if (letterBox8.getVisibility() == View.VISIBLE) {
					letterBox8.startAnimation(letterAnim);
				}
				break;
			case 9:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				if (letterBox6.getVisibility() == View.VISIBLE) {
					letterBox6.startAnimation(letterAnim);
				}
				if (letterBox7.getVisibility() == View.VISIBLE) {
					letterBox7.startAnimation(letterAnim);
				}
				if (letterBox8.getVisibility() == View.VISIBLE) {
					letterBox8.startAnimation(letterAnim);
				}
				if (letterBox9.getVisibility() == View.VISIBLE) {
					letterBox9.startAnimation(letterAnim);
				}
				break;
			case 10:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				if (letterBox6.getVisibility() == View.VISIBLE) {
					letterBox6.startAnimation(letterAnim);
				}
				if (letterBox7.getVisibility() == View.VISIBLE) {
					letterBox7.startAnimation(letterAnim);
				}
				if (letterBox8.getVisibility() == View.VISIBLE) {
					letterBox8.startAnimation(letterAnim);
				}
				if (letterBox9.getVisibility() == View.VISIBLE) {
					letterBox9.startAnimation(letterAnim);
				}
				if (letterBox10.getVisibility() == View.VISIBLE) {
					letterBox10.startAnimation(letterAnim);
				}
				break;
			case 11:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				if (letterBox6.getVisibility() == View.VISIBLE) {
					letterBox6.startAnimation(letterAnim);
				}
				if (letterBox7.getVisibility() == View.VISIBLE) {
					letterBox7.startAnimation(letterAnim);
				}
				if (letterBox8.getVisibility() == View.VISIBLE) {
					letterBox8.startAnimation(letterAnim);
				}
				if (letterBox9.getVisibility() == View.VISIBLE) {
					letterBox9.startAnimation(letterAnim);
				}
				if (letterBox10.getVisibility() == View.VISIBLE) {
					letterBox10.startAnimation(letterAnim);
				}
				if (letterBox11.getVisibility() == View.VISIBLE) {
					letterBox11.startAnimation(letterAnim);
				}
				break;
			case 12:
				if (letterBox1.getVisibility() == View.VISIBLE) {
					letterBox1.startAnimation(letterAnim);
				}
				if (letterBox2.getVisibility() == View.VISIBLE) {
					letterBox2.startAnimation(letterAnim);
				}
				if (letterBox3.getVisibility() == View.VISIBLE) {
					letterBox3.startAnimation(letterAnim);
				}
				if (letterBox4.getVisibility() == View.VISIBLE) {
					letterBox4.startAnimation(letterAnim);
				}
				if (letterBox5.getVisibility() == View.VISIBLE) {
					letterBox5.startAnimation(letterAnim);
				}
				if (letterBox6.getVisibility() == View.VISIBLE) {
					letterBox6.startAnimation(letterAnim);
				}
				if (letterBox7.getVisibility() == View.VISIBLE) {
					letterBox7.startAnimation(letterAnim);
				}
				if (letterBox8.getVisibility() == View.VISIBLE) {
					letterBox8.startAnimation(letterAnim);
				}
				if (letterBox9.getVisibility() == View.VISIBLE) {
					letterBox9.startAnimation(letterAnim);
				}
				if (letterBox10.getVisibility() == View.VISIBLE) {
					letterBox10.startAnimation(letterAnim);
				}
				if (letterBox11.getVisibility() == View.VISIBLE) {
					letterBox11.startAnimation(letterAnim);
				}
				if (letterBox12.getVisibility() == View.VISIBLE) {
					letterBox12.startAnimation(letterAnim);
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Entry i labels key i+1 in upper case. Entries past the eighteenth have no key and are
	 * ignored, and the list must hold Strings.
	 */
	private void setKeyLabels(ArrayList letters) {
		for (int i = 0; i < letters.size(); i++) {
			int key = i + 1;
			String letter = (String) letters.get(i);
			switch (key) {
			case 1:
				letterKey1.setText(String.valueOf(letter).toUpperCase());
				break;
			case 2:
				letterKey2.setText(String.valueOf(letter).toUpperCase());
				break;
			case 3:
				letterKey3.setText(String.valueOf(letter).toUpperCase());
				break;
			case 4:
				letterKey4.setText(String.valueOf(letter).toUpperCase());
				break;
			case 5:
				letterKey5.setText(String.valueOf(letter).toUpperCase());
				break;
			case 6:
				letterKey6.setText(String.valueOf(letter).toUpperCase());
				break;
			case 7:
				letterKey7.setText(String.valueOf(letter).toUpperCase());
				break;
			case 8:
				letterKey8.setText(String.valueOf(letter).toUpperCase());
				break;
			case 9:
				letterKey9.setText(String.valueOf(letter).toUpperCase());
				break;
			case 10:
				letterKey10.setText(String.valueOf(letter).toUpperCase());
				break;
			case 11:
				letterKey11.setText(String.valueOf(letter).toUpperCase());
				break;
			case 12:
				letterKey12.setText(String.valueOf(letter).toUpperCase());
				break;
			case 13:
				letterKey13.setText(String.valueOf(letter).toUpperCase());
				break;
			case 14:
				letterKey14.setText(String.valueOf(letter).toUpperCase());
				break;
			case 15:
				letterKey15.setText(String.valueOf(letter).toUpperCase());
				break;
			case 16:
				letterKey16.setText(String.valueOf(letter).toUpperCase());
				break;
			case 17:
				letterKey17.setText(String.valueOf(letter).toUpperCase());
				break;
			case 18:
				letterKey18.setText(String.valueOf(letter).toUpperCase());
				break;
			}
		}
	}

	final void checkAnswer() {
		// When typedAnswer equals answerText exactly, test1 and test2 are the same text in lower
		// case and match. Otherwise both sides are NFD-decomposed, their combining marks are
		// dropped, and they are compared in upper case. For example, "PERCHÉ" and "PERCHE" are
		// both reduced to "PERCHE", so accents never make an answer wrong.
		String test = typedAnswer.trim().toUpperCase();
		String test1 = answerText.toLowerCase();
		String test2 = test.toLowerCase();
		// The mask is restored before either outcome, so a wrong answer redraws the original
		// blanks and drops what was typed.
		maskedAnswer = maskedAnswerBackup;
		if (!answerText.equals(test)) {
			test1 = Normalizer.normalize(test1, Normalizer.Form.NFD);
			test1 = test1.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
			test1 = test1.toUpperCase().trim();
			test2 = Normalizer.normalize(test2, Normalizer.Form.NFD);
			test2 = test2.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
			test2 = test2.toUpperCase().trim();
		}
		// A wrong answer highlights and shakes the boxes, plays the error sound, and calls
		// showMaskedAnswer to start the input again.
		if (!test1.equals(test2)) {
			highlightLetterBoxes();
			try {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.answers);
				animateLetterBoxes(anim);
			} catch (Exception e) {
			}
			try {
				if (musicEnabled == MUSIC_ON) {
					wrongSound.start();
				}
			} catch (Exception e) {
			}
			showMaskedAnswer();
		} else {
			// The pending bonus goes to the side whose turn it is, capped at 5 lives.
			if (bonusLifePending) {
				bonusLifePending = false;
				if (isPlayerOneTurn) {
					if (lifePlayer1 < 5) {
						lifePlayer1++;
						setLifeIconState(lifePlayer1,1);
					}
				} else {
					if (lifePlayer2 < 5) {
						lifePlayer2++;
						setLifeIconState(lifePlayer2,1);
					}
				}
			}
			try {
				answerTask.cancel(true);
				currentTimer.cancel();
			} catch (Exception e) {
			}
			resetLetterBoxes();
			try {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.scale);
				animateLetterBoxes(anim);
			} catch (Exception e) {
			}
			try {
				if (musicEnabled == MUSIC_ON) {
					correctSound.start();
				}
			} catch (Exception e) {
			}
			answerButton.setEnabled(false);
			skipButton.setEnabled(false);
			setLetterBoxesEnabled(false);
			// Type 3 skips the prize window and moves straight to switchTurn. Other types open
			// windowScore, whose last argument tells the window which side receives the chosen
			// prize.
			if (tourneyType != 3) {
				if (isPlayerOneTurn) {
					String title = getString(R.string.play_choose_prize);
					String cancel = getString(R.string.play_close);
					windowScore(activity, title, cancel, true);
				} else {
					try {
						answerTask.cancel(true);
					} catch (Exception e) {
					}
					try {
						currentTimer.cancel();
					} catch (Exception e) {
					}
					String title = getString(R.string.play_choose_prize);
					String cancel = getString(R.string.play_close);
					windowScore(activity, title, cancel, false);
				}
			} else {
				switchTurn();
			}
		}
	}

	void fillLetterBoxes(String correct) {
		// Each character goes to the box of the same position, spaces included. Characters past
		// the twelfth are dropped.
		boxesUpdating = false;
		for (int n = 0; n <= correct.length() - 1; n++) {
			int n1 = n + 1;
			String letter = String.valueOf(correct.charAt(n));
			switch (n1) {
			case 1:
				letterBox1.setText(letter);
				break;
			case 2:
				letterBox2.setText(letter);
				break;
			case 3:
				letterBox3.setText(letter);
				break;
			case 4:
				letterBox4.setText(letter);
				break;
			case 5:
				letterBox5.setText(letter);
				break;
			case 6:
				letterBox6.setText(letter);
				break;
			case 7:
				letterBox7.setText(letter);
				break;
			case 8:
				letterBox8.setText(letter);
				break;
			case 9:
				letterBox9.setText(letter);
				break;
			case 10:
				letterBox10.setText(letter);
				break;
			case 11:
				letterBox11.setText(letter);
				break;
			case 12:
				letterBox12.setText(letter);
				break;
			}
		}
		boxesUpdating = true;
	}

	/**
	 * With true, the left views show player one: avatar1Name, lifePlayer1, playerOneScore and the
	 * "gioc1" name, or setting_name1 when that name is empty. With false every pair is swapped, so
	 * the left side always shows the side whose turn it is.
	 */
	void swapPlayerViews(boolean pickPlayer1) {
		if (pickPlayer1) {
			player1Avatar.setImageResource(getDrawableId(this, avatar1Name));
			player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
			showPlayerOneLives(lifePlayer1);
			showPlayerTwoLives(lifePlayer2);
			String valute = getApplicationContext().getResources().getString(R.string.play_valute);
			String score = GameUtils.FormatScore(playerOneScore, valute);
			playerOneScoreView.setText(score);
			String score2 = GameUtils.FormatScore(playerTwoScore, valute);
			playerTwoScoreView.setText(score2);
			String name = prefs.getString("gioc1", "");
			if (name.equals("")) {
				name = getResources().getString(R.string.setting_name1);
			}
			playerOneNameView.setText(name);
			playerTwoNameView.setText(player2Name);
		} else {
			player1Avatar.setImageResource(getDrawableId(this, avatar2Name));
			player2Avatar.setImageResource(getDrawableId(this, avatar1Name));
			showPlayerOneLives(lifePlayer2);
			showPlayerTwoLives(lifePlayer1);
			String valute = getApplicationContext().getResources().getString(R.string.play_valute);
			String score = GameUtils.FormatScore(playerTwoScore, valute);
			playerOneScoreView.setText(score);
			String score2 = GameUtils.FormatScore(playerOneScore, valute);
			playerTwoScoreView.setText(score2);
			playerOneNameView.setText(player2Name);
			String name = prefs.getString("gioc1", "");
			if (name.equals("")) {
				name = getResources().getString(R.string.setting_name1);
			}
			playerTwoNameView.setText(name);
		}
	}

	private void showPlayerOneLives(int lives) {
		// Uses the same visibility pattern as setLifeIconState, without animation. A negative
		// count matches no case and leaves the icons as they were.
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
		if (lives >5) {
			playerOneLife1.setVisibility(View.VISIBLE);
			playerOneLife2.setVisibility(View.VISIBLE);
			playerOneLife3.setVisibility(View.VISIBLE);
			playerOneLife4.setVisibility(View.VISIBLE);
			playerOneLife5.setVisibility(View.VISIBLE);
		}
	}

	private void applyWindowBackground() {
		// in caso di memoria insufficiente si carica l'immagine ridotta
		Bitmap backgame = null;
		// If the full-size decode runs out of memory, it is retried with inSampleSize 8. That
		// decodes 1/8 of the width and height, about 1/64 of the pixels. A null result leaves the
		// window background unchanged.
		try {
			backgame = BitmapFactory.decodeResource(getResources(),
					R.drawable.backgame);
		} catch (OutOfMemoryError e) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			backgame = BitmapFactory.decodeResource(getResources(),
					R.drawable.backgame, options);
		}
		if (backgame != null) {
			BitmapDrawable ob = new BitmapDrawable(backgame);
			getWindow().setBackgroundDrawable(ob);
		}
	}

	private void showPlayerTwoLives(int lives) {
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
		if (lives >5) {
			playerTwoLife1.setVisibility(View.VISIBLE);
			playerTwoLife2.setVisibility(View.VISIBLE);
			playerTwoLife3.setVisibility(View.VISIBLE);
			playerTwoLife4.setVisibility(View.VISIBLE);
			playerTwoLife5.setVisibility(View.VISIBLE);
		}
	}

	void setLetterBoxesEnabled(boolean enable) {
		// In NORMAL mode the boxes stay disabled whatever the argument, because letters then come
		// only from the on-screen keys.
		if (keyboardMode == KEYBOARD_SMART) {
			letterBox1.setEnabled(enable);
			letterBox2.setEnabled(enable);
			letterBox3.setEnabled(enable);
			letterBox4.setEnabled(enable);
			letterBox5.setEnabled(enable);
			letterBox6.setEnabled(enable);
			letterBox7.setEnabled(enable);
			letterBox8.setEnabled(enable);
			letterBox9.setEnabled(enable);
			letterBox10.setEnabled(enable);
			letterBox11.setEnabled(enable);
			letterBox12.setEnabled(enable);
		} else {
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

	private int randomPrizeValue() {
		// Maps a draw to the rival's reward. Draws 1–2 give 500, 3–5 give 1,000, 6–7 give 5,000, 8
		// gives 15,000, 9 gives 20,000 and 10 gives 50,000; any other draw gives 1,000. A draw
		// already in usedPrizeValues is redrawn, and the history is cleared at 10 entries.
		int rndPrize = 1000;
		
		Random r = new Random();
		
		rndPrize = r.nextInt(10) + 1;
		
		if (usedPrizeValues.size() >= 10) {
			usedPrizeValues.clear();
		}
		while (usedPrizeValues.contains(rndPrize)) {
			// Redraws use nextInt(20), so values 0 and 11–19 can come up here, and the default
			// case maps them to 1,000.
			rndPrize = r.nextInt(20);
		}
		usedPrizeValues.add(rndPrize);
		switch (rndPrize) {
			case 1:
				rndPrize = 500;
				break;
			case 2:
				rndPrize = 500;
				break;
			case 3:
				rndPrize = 1000;
				break;
			case 4:
				rndPrize = 1000;
				break;
			case 5:
				rndPrize = 1000;
				break;
			case 6:
				rndPrize = 5000;
				break;
			case 7:
				rndPrize = 5000;
				break;
			case 8:
				rndPrize = 15000;
				break;
			case 9:
				rndPrize = 20000;
				break;
			case 10:
				rndPrize = 50000;
				break;
			default:
				rndPrize = 1000;
				break;
		}
		return rndPrize;
	}

	void loadQuestion(int n) {
		questionDatabase = new GameDatabase(this);
		// chiave per decifrare domanda e risposta lette dal database
		String pwd1 = "3fg12a12";
		// The StringCipher key is built from the literal fragments below in this exact order. Each
		// step feeds the next, so changing any fragment, replacement or order gives StringCipher a
		// different key for the stored rows.
		String pwd2 = pwd1.replace("12", "o0");
		String pwd3 = pwd2;
		openQuestionDatabase();
		String pwd4 = pwd3 + String.valueOf(1434);
		final String string1 = "B6N";
		String string = string1.concat("3");
		final String string2 = String.valueOf("3ggr356SF".charAt(4));
		string += string2 + "l";
		String pwd5 = pwd4 + string;
		final String string3 = "jj553jjFS2";
		String string5 = String.valueOf(string3.charAt(4));
		string5 += "Z7";
		final String string4 = "jj";
		string5 = string5.replace(string4, "98AA");
		String pwd6 = pwd5 + string5;
		String password = pwd6 + "9f9eOpFzqxtnm979uj34jhd7".replace("f", "");
		// Column 1 holds the encrypted question and column 2 the encrypted answer for id n in
		// languageCode; only the first row is read. The answer is upper-cased, which is the form
		// that buildLetterChoices, the masks and checkAnswer expect.
		Cursor cursor1 = questionDatabase.readQuestion(n, languageCode);
		StringCipher converter = new StringCipher(password);
		cursor1.moveToFirst();
		String text1 = cursor1.getString(1);
		questionText = converter.estr(String.valueOf(text1));
		String text2 = cursor1.getString(2);
		answerText = converter.estr(String.valueOf(text2));
		answerText = answerText.toUpperCase();
		cursor1.close();
		questionDatabase.close();
		Animation anim = null;
		try {
			anim = AnimationUtils.loadAnimation(this, R.anim.newquestion);
		} catch (Exception e) {
		}
		// The hidden count is the letter count without spaces minus getQuestionTier. For example,
		// "NEW YORK" on NORMAL has 7 letters, tier 3 and 4 hidden. Each hidden position is a
		// distinct random 1-based index that never lands on a space, and that character is
		// replaced by "_". With a bonus life pending, the stored mask is reused instead.
		if (!bonusLifePending) {
			String s = answerText;
			s = answerText.replace(" ", "");
			int tier = getQuestionTier(s.length());
			int hidden = s.length() - tier;
			ArrayList<Integer> hiddenPos = new ArrayList<>(30);
			Random rand = new Random();
			int pos = 0;
			maskedAnswer = answerText;
			for (int x = 0; x < hidden; x++) {
				// Positions are 1-based, so substring(pos - 1, pos) is the character at pos, and
				// the splice below keeps everything on both sides of it.
				pos = rand.nextInt(answerText.length()) + 1;
				while (hiddenPos.contains(pos)|| answerText.substring(pos - 1, pos).equals(" ")) {
					pos = rand.nextInt(answerText.length()) + 1;
				}
				hiddenPos.add(pos);
				if (pos > 0) {
					maskedAnswer = maskedAnswer.substring(0, pos - 1) + "_"
							+ maskedAnswer.substring(pos);
				}
			}
			maskedAnswerBackup = maskedAnswer;
		} else {
			maskedAnswer = maskedAnswerBackup;
		}
		// The key labels are written before showMaskedAnswer enables the keys, so no key becomes
		// active with last question's letter.
		buildLetterChoices();
		showMaskedAnswer();
		questionView.setText(String.valueOf(questionText));
		try {
			questionView.startAnimation(anim);
		} catch (Exception e) {
		}
		questionView.setVisibility(View.VISIBLE);
		// The previous task and timer are cancelled first, so only one countdown runs for the new
		// question.
		try {
			answerTask.cancel(true);
			currentTimer.cancel();
		} catch (Exception e) {
		}
		answerTask = new PlayTwoProgressTask(this);
		try {
			answerTask.execute();
		} catch (Exception e) {
		}
		// In type 2 the player's turn shows the answer controls and editable boxes. The rival's
		// turn hides them, shows the rival background, and starts a 3,000 ms DelayTimer that ticks
		// every second.
		if (tourneyType == 2) {
			if (isPlayerOneTurn) {
				swapPlayerViews(isPlayerOneTurn);
				setLetterBoxesEnabled(true);
				answerButton.setVisibility(View.VISIBLE);
				skipButton.setVisibility(View.VISIBLE);
				setKeyLayoutsVisible(true);
				setRivalBackground(false);
				playerOneScoreView.setVisibility(View.VISIBLE);
			} else {
				swapPlayerViews(isPlayerOneTurn);
				answerButton.setVisibility(View.INVISIBLE);
				skipButton.setVisibility(View.INVISIBLE);
				setKeyLayoutsVisible(false);
				setRivalBackground(true);
				setLetterBoxesEnabled(false);
				try {
					currentTimer = new DelayTimer(this, 3000, 1000);
					currentTimer.start();
				} catch (Exception e) {
				}
			}
		}
	}

	void setKeysEnabled(boolean shouldEnable) {
		// Covers all eighteen letter keys plus the cancel and skip keys.
		letterKey1.setEnabled(shouldEnable);
		letterKey2.setEnabled(shouldEnable);
		letterKey3.setEnabled(shouldEnable);
		letterKey4.setEnabled(shouldEnable);
		letterKey5.setEnabled(shouldEnable);
		letterKey6.setEnabled(shouldEnable);
		letterKey7.setEnabled(shouldEnable);
		letterKey8.setEnabled(shouldEnable);
		letterKey9.setEnabled(shouldEnable);
		letterKey10.setEnabled(shouldEnable);
		letterKey11.setEnabled(shouldEnable);
		letterKey12.setEnabled(shouldEnable);
		letterKey13.setEnabled(shouldEnable);
		letterKey14.setEnabled(shouldEnable);
		letterKey15.setEnabled(shouldEnable);
		letterKey16.setEnabled(shouldEnable);
		letterKey17.setEnabled(shouldEnable);
		letterKey18.setEnabled(shouldEnable);
		cancelKey.setEnabled(shouldEnable);
		skipKey.setEnabled(shouldEnable);
	}

	private void openQuestionDatabase() {
		// Open failures are swallowed, so the readQuestion and count calls that follow run on
		// whatever state GameDatabase is left in.
		try {
			questionDatabase.openToWrite();
		} catch (SQLException | IOException e) {
		}
	}

	void resetLifeIcon(int nIcon) {
		// Stops any animation on left icon n, hides it, and puts back the life image. Numbers
		// outside 1 to 5 do nothing.
		switch (nIcon) {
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

	private void setKeyLayoutsVisible(boolean shouldShow) {
		// In SMART mode both key rows stay GONE whatever is asked. In NORMAL mode hiding uses
		// INVISIBLE, so the layout keeps its height.
		if (keyboardMode == KEYBOARD_NORMAL) {
			if (shouldShow) {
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

	final void cycleRoundCounter() {
		// Counts 1 to 10 and wraps: a counter at 10 becomes 1 on the next call.
		if (roundCounter == 10) {
			roundCounter = 0;
		}
		roundCounter = roundCounter + 1;
	}

	final void setRivalBackground(boolean showBackground) {
		if (showBackground) {
			// The image name is "rival" + languageCode. Passing resource 0 removes the background.
			String name = "rival" + languageCode;
			rivalKeysLayout.setBackgroundResource(getResourceId(name,
					"drawable", getPackageName()));
		} else {
			rivalKeysLayout.setBackgroundResource(0);
		}
	}

	final void finishGame() {
		// Hides the answer controls and the question and stops the countdown before choosing where
		// the game goes next.
		answerButton.setVisibility(View.INVISIBLE);
		skipButton.setVisibility(View.INVISIBLE);
		setKeyLayoutsVisible(false);
		setRivalBackground(true);
		questionView.setVisibility(View.INVISIBLE);
		try {
			answerTask.cancel(true);
			currentTimer.cancel();
		} catch (Exception e) {
		}
		// A type 2 game that player one wins or ties counts one more boss beaten, unlocks an
		// achievement at exactly 1, 20, 55 or 110, and saves the new count under
		// achievementPrefKey.
		if (tourneyType == 2 && playerOneScore >= playerTwoScore) {
			try {
				solvedCount++;
				try {
					switch (solvedCount) {
					case 1:
						Games.Achievements.unlock(getApiClient(),
								getString(R.string.achievement_supera_boss1));
						break;
					case 20:
						Games.Achievements.unlock(getApiClient(),
								getString(R.string.achievement_supera_boss2));
						break;
					case 55:
						Games.Achievements.unlock(getApiClient(),
								getString(R.string.achievement_supera_boss4));
						break;
					case 110:
						Games.Achievements.unlock(getApiClient(),
								getString(R.string.achievement_supera_tutti_i_boss));
						break;
					}
				} catch (Exception e) {
				}
				prefsEditor.putString(achievementPrefKey,
						String.valueOf(solvedCount));
				prefsEditor.commit();
			} catch (Exception e) {
			}
		}
		if (tourneyType == 3) {
			// Marks opponent numPlayer as beaten, then counts every slot that is disabled or
			// already beaten.
			switch (numPlayer) {
			case 1:	playerState1 = false; break;
			case 2:	playerState2 = false; break;
			case 3:	playerState3 = false; break;
			case 4:	playerState4 = false; break;
			case 5:	playerState5 = false; break;
			case 6:	playerState6 = false; break;
			case 7:	playerState7 = false; break;
			case 8:	playerState8 = false; break;
			case 9:	playerState9 = false; break;
			case 10:playerState10 = false; break;
			}
			int playerCount = 0;
			if (playerDisabled1 || playerState1 == false) {
				playerCount++;
			}
			if (playerDisabled2 || playerState2 == false) {
				playerCount++;
			}
			if (playerDisabled3 || playerState3 == false) {
				playerCount++;
			}
			if (playerDisabled4 || playerState4 == false) {
				playerCount++;
			}
			if (playerDisabled5 || playerState5 == false) {
				playerCount++;
			}
			if (playerDisabled6 || playerState6 == false) {
				playerCount++;
			}
			if (playerDisabled7 || playerState7 == false) {
				playerCount++;
			}
			if (playerDisabled8 || playerState8 == false) {
				playerCount++;
			}
			if (playerDisabled9 || playerState9 == false) {
				playerCount++;
			}
			if (playerDisabled10 || playerState10 == false) {
				playerCount++;
			}
			// With at most 9 of the 10 slots out and player one still holding lives, the run goes
			// on in ChooseMulti. For example, 3 disabled and 4 beaten slots make 7, so the run
			// continues.
			if ((playerCount <= 9) && lifePlayer1 != 0) {
				Intent intent = new Intent(this, ChooseMulti.class);
				intent.putExtra("statePlayer1", playerState1);
				intent.putExtra("statePlayer2", playerState2);
				intent.putExtra("statePlayer3", playerState3);
				intent.putExtra("statePlayer4", playerState4);
				intent.putExtra("statePlayer5", playerState5);
				intent.putExtra("statePlayer6", playerState6);
				intent.putExtra("statePlayer7", playerState7);
				intent.putExtra("statePlayer8", playerState8);
				intent.putExtra("statePlayer9", playerState9);
				intent.putExtra("statePlayer10", playerState10);
				intent.putExtra("levelPresent", levelPresent);
				intent.putExtra("disabledPlayer1", playerDisabled1);
				intent.putExtra("disabledPlayer2", playerDisabled2);
				intent.putExtra("disabledPlayer3", playerDisabled3);
				intent.putExtra("disabledPlayer4", playerDisabled4);
				intent.putExtra("disabledPlayer5", playerDisabled5);
				intent.putExtra("disabledPlayer6", playerDisabled6);
				intent.putExtra("disabledPlayer7", playerDisabled7);
				intent.putExtra("disabledPlayer8", playerDisabled8);
				intent.putExtra("disabledPlayer9", playerDisabled9);
				intent.putExtra("disabledPlayer10", playerDisabled10);
				intent.putExtra("score", playerOneScore);
				// In type 3 solvedCount was read from the extras in onCreate and is not changed
				// elsewhere here, so countPlayer goes back one lower than it arrived.
				if (tourneyType == 3) {
					solvedCount = solvedCount - 1;
				}
				intent.putExtra("countPlayer", solvedCount);
				intent.putExtra("numPlayer", numPlayer);
				intent.putExtra("playerLife", lifePlayer1);
				intent.putExtra("typeTourney", tourneyType);
				intent.putExtra("settingGame", 0);
				// The used question and prize lists travel on, so later rounds of the run avoid
				// repeats.
				intent.putIntegerArrayListExtra("iconPlayers", iconPlayers);
				intent.putIntegerArrayListExtra("databaseQuestions",
						questionIds);
				intent.putIntegerArrayListExtra("databaseScores", prizeIds);
				intent.putExtra("countCorrectAnswer", 0);
				startActivity(intent);
				finish();
			} else {
				// When it is not player one's turn and player one has no lives left, the result
				// screen opens with resultTotal 11. The win window below is shown in the other cases
				// of this branch.
				if (isPlayerOneTurn || lifePlayer1 > 0) {
				} else {
					Intent intent = new Intent(this, ResultOnline.class);
					String player1 = "";
					intent.putExtra("gioc1", player1);
					String player2 = "";
					intent.putExtra("gioc2", player2);
					intent.putExtra("score", playerOneScore);
					intent.putExtra("scorePlay1", playerOneScore);
					intent.putExtra("scorePlay2", 0);
					intent.putExtra("resultTotal", 11);
					startActivity(intent);
					finish();
					return;
				}
				// The win window shows the main avatar from "imgPlayerPrincipal" and player one's
				// score.
				windowWin(activity,
						prefs.getInt("imgPlayerPrincipal", 0), playerOneScore, languageId);
			}
		} else {
			Intent intent = new Intent(this, ResultOnline.class);
			// Player one's name falls back to setting_name1. The second name is empty in type 2
			// and comes from "gioc2" otherwise.
			String player1 = prefs.getString("gioc1", "");
			if (player1.equals("")) {
				player1 = getResources().getString(R.string.setting_name1);
			}
			intent.putExtra("gioc1", player1);
			if (tourneyType == 2) {
				String player2 = "";
				intent.putExtra("gioc2", player2);
			} else {
				String player2 = prefs.getString("gioc2", "");
				intent.putExtra("gioc2", player2);
			}
			// The "score" extra is a winner code: 1 when player one leads, 2 when the other side
			// leads, and 0 on a tie.
			if (playerOneScore > playerTwoScore) {
				intent.putExtra("score", 1);
			} else if (playerTwoScore > playerOneScore) {
				intent.putExtra("score", 2);
			} else {
				intent.putExtra("score", 0);
			}
			intent.putExtra("scorePlay1", playerOneScore);
			intent.putExtra("scorePlay2", playerTwoScore);
			intent.putExtra("imgPlay1", avatar1Name);
			intent.putExtra("imgPlay2", avatar2Name);
			// resultTotal is 10 for tourney type 2 and 3 for the other types that reach here.
			if (tourneyType == 2) {
				intent.putExtra("resultTotal", 10);
			} else {
				intent.putExtra("resultTotal", 3);
			}
			startActivity(intent);
			finish();
		}
	}

	final void loseLife() {
		// Stops the countdown, then reveals and animates the full answer, because the side in play
		// has lost this question.
		try {
			answerTask.cancel(true);
			currentTimer.cancel();
		} catch (Exception e) {
		}
		// A pending bonus life is lost together with the turn.
		bonusLifePending = false;
		highlightLetterBoxes();
		fillLetterBoxes(answerText);
		try {
			animateLetterBoxes(answerAnimation);
		} catch (Exception e) {
		}
		// p1 keeps the losing player, because isPlayerOneTurn may flip below and PlayTwoRoundTimer needs
		// to know who lost.
		boolean p1 = isPlayerOneTurn;
		turnFlag = true;
		if (isPlayerOneTurn) { // Player 1
			turnFlag = true;
			// The lose animation plays before the decrement, so it marks the icon being removed.
			// For example, 3 lives animate icon 3 and leave 2.
			setLifeIconState(lifePlayer1,2);
			lifePlayer1--;
			// The turn passes only while the other side still has lives, so a side left alone
			// keeps playing until it too reaches zero.
			if (lifePlayer2 != 0) {
				isPlayerOneTurn = isPlayerOneTurn ? false : true;
			}
		} else { // Player 2
			turnFlag = false;
			setLifeIconState(lifePlayer2,2);
			lifePlayer2--;
			if (lifePlayer1 != 0) {
				isPlayerOneTurn = isPlayerOneTurn ? false : true;
			}
		}
		// When both sides are at zero the game ends now. Otherwise PlayTwoRoundTimer runs for
		// LOST_TURN_MSEC and receives p1, the side that lost.
		if (lifePlayer1 == 0 && lifePlayer2 == 0) {
			try {
				if (musicEnabled == MUSIC_ON) {
					winSound.start();
				}
			} catch (Exception e) {
			}
			gameOver = true;
			finishGame();
		} else {
			try {
				if (musicEnabled == MUSIC_ON) {
					wrongSound.start();
				}
			} catch (Exception e) {
			}
			try {
				currentTimer = new PlayTwoRoundTimer(this, LOST_TURN_MSEC, COUNT_DOWN_INTERVAL, p1);
				currentTimer.start();
			} catch (Exception e) {
			}
		}
	}

	final void loadRandomQuestion() {
		// Draws a random id from 1 to tot, where tot is what numQuestionsDifficult(4,
		// languageCode) returns, and redraws until the id is not in questionIds. For example, with
		// tot = 500 the ids run from 1 to 500 inclusive.
		int tot;
		currentQuestionId = 1;
		questionDatabase = new GameDatabase(this);
		openQuestionDatabase();
		Random r = new Random();
		tot = questionDatabase.numQuestionsDifficult(4, languageCode);
		currentQuestionId = r.nextInt(tot) + 1;
		while (questionIds.contains(currentQuestionId)) {
			currentQuestionId = r.nextInt(tot) + 1;
		}
		questionIds.add(currentQuestionId);
		questionDatabase.close();
		loadQuestion(currentQuestionId);
	}

	final void skipQuestion() {
		// Settles one rival turn. pickRandomIndex returning 0 means a failure, and once roundIndex
		// has reached roundLimit a failure is forced. For example, with roundLimit 15 the first
		// fifteen calls raise roundIndex to 15, and the sixteenth call always fails.
		try {
			answerTask.cancel(true);
			currentTimer.cancel();
		} catch (Exception e) {
		}
		int number = pickRandomIndex();
		if (roundLimit == roundIndex) {
			number = 0;
		} else {
			roundIndex = roundIndex + 1;
		}
		if (number == 0) { // Player 2 fails
			// A failure is acted on only during the rival's turn; when it is player one's turn
			// this branch does nothing.
			if (!isPlayerOneTurn) {
				setLifeIconState(lifePlayer2, 2);
				lifePlayer2--;
				try {
					if (musicEnabled == MUSIC_ON) {
						wrongSound.start();
					}
				} catch (Exception e) {
				}
				highlightLetterBoxes();
				// If a bonus life was pending, the full answer is shown as well, and the bonus is
				// dropped.
				if (bonusLifePending) {
					bonusLifePending = false;
					fillLetterBoxes(answerText);
				}
				try {
					animateLetterBoxes(answerAnimation);
				} catch (Exception e) {
				}
				try {
					// After LOST_TURN_MSEC, PlayTwoLostTurnTimer takes over the rival's lost turn.
					currentTimer = new PlayTwoLostTurnTimer(this, LOST_TURN_MSEC, COUNT_DOWN_INTERVAL);
					currentTimer.start();
				} catch (Exception e) {
				}
			}
		} else { // Player 2 answers correctly
			// A correct rival answer uses the same bonus-life rule as checkAnswer, a cap of 5. It
			// then adds a randomPrizeValue reward, redraws the views, reveals the answer and
			// starts PlayTwoTurnTimer for BONUS_TURN_MSEC.
			if (bonusLifePending) {
				bonusLifePending = false;
				if (lifePlayer2 < 5) {
					lifePlayer2++;
					setLifeIconState(lifePlayer2,1);
				}
			}
			try {
				if (musicEnabled == MUSIC_ON) {
					correctSound.start();
				}
			} catch (Exception e) {
			}
			int prizeValue = randomPrizeValue();
			playerTwoScore = playerTwoScore + prizeValue;
			swapPlayerViews(isPlayerOneTurn);
			resetLetterBoxes();
			fillLetterBoxes(answerText);
			try {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.scale);
				animateLetterBoxes(anim);
			} catch (Exception e) {
			}
			try {
				currentTimer = new PlayTwoTurnTimer(this, BONUS_TURN_MSEC, COUNT_DOWN_INTERVAL);
				currentTimer.start();
			} catch (Exception e) {
			}
		}
	}

	private int pickRandomIndex() {
		// Returns a value from 0 to k−1, and only 0 counts as a rival failure, so the rival fails
		// with odds 1/k. k grows with solvedCount and difficulty. For example, EASY with
		// solvedCount of 30 or less gives k = 2, an even chance, while HARD at 71 or more gives k
		// = 5, a one-in-five failure. Difficulty values other than 1 and 3 use the default ladder.
		int n = 0;
		Random r = new Random();
		switch (difficulty) {
		case 1:
			if (solvedCount <= 10) {
				n = r.nextInt(2);
			} else if (solvedCount >= 11 && solvedCount <= 30) {
				n = r.nextInt(2);
			} else if (solvedCount >= 31 && solvedCount <= 50) {
				n = r.nextInt(3);
			} else if (solvedCount >= 51 && solvedCount <= 70) {
				n = r.nextInt(3);
			} else if (solvedCount >= 71) {
				n = r.nextInt(3);
			}
			break;
		case 3:
			if (solvedCount <= 10) {
				n = r.nextInt(3);
			} else if (solvedCount >= 11 && solvedCount <= 30) {
				n = r.nextInt(4);
			} else if (solvedCount >= 31 && solvedCount <= 50) {
				n = r.nextInt(4);
			} else if (solvedCount >= 51 && solvedCount <= 70) {
				n = r.nextInt(4);
			} else if (solvedCount >= 71) {
				n = r.nextInt(5);
			}
			break;
		default:
			if (solvedCount <= 10) {
				n = r.nextInt(2);
			} else if (solvedCount >= 11 && solvedCount <= 30) {
				n = r.nextInt(3);
			} else if (solvedCount >= 31 && solvedCount <= 50) {
				n = r.nextInt(3);
			} else if (solvedCount >= 51 && solvedCount <= 70) {
				n = r.nextInt(3);
			} else if (solvedCount >= 71) {
				n = r.nextInt(4);
			}
		}
		return n;
	}

	final void showMaskedAnswer() {
		// Starts input from scratch for the current mask. It empties every box and styles it for
		// the side in play, shows as many boxes as the mask is long, hides the space boxes, and
		// writes the revealed letters.
		typedAnswer = "";
		filledCount = 0;
		if (isPlayerOneTurn) {
			clearPlayerLetters();
		} else {
			clearRivalLetters();
		}
		boxesUpdating = false;
		switch (maskedAnswer.length()) {
		case 1:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.GONE);
			letterBox3.setVisibility(View.GONE);
			letterBox4.setVisibility(View.GONE);
			letterBox5.setVisibility(View.GONE);
			letterBox6.setVisibility(View.GONE);
			letterBox7.setVisibility(View.GONE);
			letterBox8.setVisibility(View.GONE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 2:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.GONE);
			letterBox4.setVisibility(View.GONE);
			letterBox5.setVisibility(View.GONE);
			letterBox6.setVisibility(View.GONE);
			letterBox7.setVisibility(View.GONE);
			letterBox8.setVisibility(View.GONE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 3:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.GONE);
			letterBox5.setVisibility(View.GONE);
			letterBox6.setVisibility(View.GONE);
			letterBox7.setVisibility(View.GONE);
			letterBox8.setVisibility(View.GONE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 4:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.GONE);
			letterBox6.setVisibility(View.GONE);
			letterBox7.setVisibility(View.GONE);
			letterBox8.setVisibility(View.GONE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 5:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.GONE);
			letterBox7.setVisibility(View.GONE);
			letterBox8.setVisibility(View.GONE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 6:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.VISIBLE);
			letterBox7.setVisibility(View.GONE);
			letterBox8.setVisibility(View.GONE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 7:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.VISIBLE);
			letterBox7.setVisibility(View.VISIBLE);
			letterBox8.setVisibility(View.GONE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 8:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.VISIBLE);
			letterBox7.setVisibility(View.VISIBLE);
			letterBox8.setVisibility(View.VISIBLE);
			letterBox9.setVisibility(View.GONE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 9:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.VISIBLE);
			letterBox7.setVisibility(View.VISIBLE);
			letterBox8.setVisibility(View.VISIBLE);
			letterBox9.setVisibility(View.VISIBLE);
			letterBox10.setVisibility(View.GONE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 10:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.VISIBLE);
			letterBox7.setVisibility(View.VISIBLE);
			letterBox8.setVisibility(View.VISIBLE);
			letterBox9.setVisibility(View.VISIBLE);
			letterBox10.setVisibility(View.VISIBLE);
			letterBox11.setVisibility(View.GONE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 11:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.VISIBLE);
			letterBox7.setVisibility(View.VISIBLE);
			letterBox8.setVisibility(View.VISIBLE);
			letterBox9.setVisibility(View.VISIBLE);
			letterBox10.setVisibility(View.VISIBLE);
			letterBox11.setVisibility(View.VISIBLE);
			letterBox12.setVisibility(View.GONE);
			break;
		case 12:
			letterBox1.setVisibility(View.VISIBLE);
			letterBox2.setVisibility(View.VISIBLE);
			letterBox3.setVisibility(View.VISIBLE);
			letterBox4.setVisibility(View.VISIBLE);
			letterBox5.setVisibility(View.VISIBLE);
			letterBox6.setVisibility(View.VISIBLE);
			letterBox7.setVisibility(View.VISIBLE);
			letterBox8.setVisibility(View.VISIBLE);
			letterBox9.setVisibility(View.VISIBLE);
			letterBox10.setVisibility(View.VISIBLE);
			letterBox11.setVisibility(View.VISIBLE);
			letterBox12.setVisibility(View.VISIBLE);
			break;
		}
		hideSpaceBoxes();
		// Revealed letters are written into their boxes, and boxes at "_" stay empty after the
		// clear above.
		for (int x = 0; x <= maskedAnswer.length() - 1; x++) {
			String letter = String.valueOf(maskedAnswer.charAt(x));
			if (!letter.equals("_")) {
				switch (x) {
				case 0:
					letterBox1.setText(letter);
					break;
				case 1:
					letterBox2.setText(letter);
					break;
				case 2:
					letterBox3.setText(letter);
					break;
				case 3:
					letterBox4.setText(letter);
					break;
				case 4:
					letterBox5.setText(letter);
					break;
				case 5:
					letterBox6.setText(letter);
					break;
				case 6:
					letterBox7.setText(letter);
					break;
				case 7:
					letterBox8.setText(letter);
					break;
				case 8:
					letterBox9.setText(letter);
					break;
				case 9:
					letterBox10.setText(letter);
					break;
				case 10:
					letterBox11.setText(letter);
					break;
				case 11:
					letterBox12.setText(letter);
					break;
				}
			}
		}
		// The clear methods above disabled the keys, so they are turned back on only once the
		// boxes are ready.
		setKeysEnabled(true);
		// Only the first "_" is handled: its box is highlighted, and in SMART mode it gets focus
		// and the soft keyboard. filledCount becomes its 1-based position. The break after the
		// switch leaves the loop. With no blank, filledCount stays 0.
		for (int x = 0; x <= maskedAnswer.length() - 1; x++) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			String letter = String.valueOf(maskedAnswer.charAt(x));
			if (letter.equals("_")) {
				switch (x) {
				case 0:
					letterBox1.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox1.setFocusable(true);
						letterBox1.requestFocus();
						imm.showSoftInput(letterBox1, 0);
					}
					filledCount = 1;
					break;
				case 1:
					letterBox2.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox2.setFocusable(true);
						letterBox2.requestFocus();
						imm.showSoftInput(letterBox2, 0);
					}
					filledCount = 2;
					break;
				case 2:
					letterBox3.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox3.setFocusable(true);
						letterBox3.requestFocus();
						imm.showSoftInput(letterBox3, 0);
					}
					filledCount = 3;
					break;
				case 3:
					letterBox4.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox4.setFocusable(true);
						letterBox4.requestFocus();
						imm.showSoftInput(letterBox4, 0);
					}
					filledCount = 4;
					break;
				case 4:
					letterBox5.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox5.setFocusable(true);
						letterBox5.requestFocus();
						imm.showSoftInput(letterBox5, 0);
					}
					filledCount = 5;
					break;
				case 5:
					letterBox6.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox6.setFocusable(true);
						letterBox6.requestFocus();
						imm.showSoftInput(letterBox6, 0);
					}
					filledCount = 6;
					break;
				case 6:
					letterBox7.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox7.setFocusable(true);
						letterBox7.requestFocus();
						imm.showSoftInput(letterBox7, 0);
					}
					filledCount = 7;
					break;
				case 7:
					letterBox8.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox8.setFocusable(true);
						letterBox8.requestFocus();
						imm.showSoftInput(letterBox8, 0);
					}
					filledCount = 8;
					break;
				case 8:
					letterBox9.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox9.setFocusable(true);
						letterBox9.requestFocus();
						imm.showSoftInput(letterBox9, 0);
					}
					filledCount = 9;
					break;
				case 9:
					letterBox10.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox10.setFocusable(true);
						letterBox10.requestFocus();
						imm.showSoftInput(letterBox10, 0);
					}
					filledCount = 10;
					break;
				case 10:
					letterBox11.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox11.setFocusable(true);
						letterBox11.requestFocus();
						imm.showSoftInput(letterBox11, 0);
					}
					filledCount = 11;
					break;
				case 11:
					letterBox12.setBackgroundResource(R.drawable.back_word_sel);
					if (keyboardMode == KEYBOARD_SMART) {
						letterBox12.setFocusable(true);
						letterBox12.requestFocus();
						imm.showSoftInput(letterBox12, 0);
					}
					filledCount = 12;
					break;
				}
				break;
			}
		}
		// typedAnswer is seeded with the revealed letters before the first blank. For example,
		// mask "PA_IS" gives filledCount 3 and typedAnswer "PA".
		for (int x = 0; x < filledCount; x++) {
			String letter = String.valueOf(maskedAnswer.charAt(x));
			if (letter.equals("_")) {
				break;
			}
			typedAnswer = typedAnswer + letter;
		}
		boxesUpdating = true;
	}

	final void clearPlayerLetters() {
		// Uses the player's box style. resetLetterStyles also disables the keys, so the caller
		// must enable them again.
		boxesUpdating = false;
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
		resetLetterStyles();
		boxesUpdating = true;
	}

	final void clearRivalLetters() {
		// Same as clearPlayerLetters, but with the rival box style.
		boxesUpdating = false;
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
		applyRivalLetterStyles();
		boxesUpdating = true;
	}

	final void resetLetterStyles() {
		// Sets the plain box image and disables the keys.
		boxesUpdating = false;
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
		setKeysEnabled(false);
		boxesUpdating = true;
	}

	final void applyRivalLetterStyles() {
		// Sets the rival box image and disables the keys.
		boxesUpdating = false;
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
		setKeysEnabled(false);
		boxesUpdating = true;
	}

	final void highlightLetterBoxes() {
		// Marks every box and disables the keys; it is used when an answer is wrong or a turn is
		// lost.
		boxesUpdating = false;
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
		setKeysEnabled(false);
		boxesUpdating = true;
	}

	private void resetLetterBoxes() {
		// Does the same as resetLetterStyles, and is used after a correct answer.
		boxesUpdating = false;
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
		setKeysEnabled(false);
		boxesUpdating = true;
	}

	private int getTimeLimit() {
		// Gives 10 on EASY, 15 on NORMAL and 20 on HARD, and 10 for any other value. onCreate
		// stores the result as roundLimit, the number of rival rounds skipQuestion allows before
		// it forces a failure.
		int LIMIT_EASY = 10, LIMIT_NORMAL = 15, LIMIT_HARD = 20, number = LIMIT_EASY;
		if (difficulty == DIFFICULTY_EASY) {
			number = LIMIT_EASY;
		} else if (difficulty == DIFFICULTY_NORMAL) {
			number = LIMIT_NORMAL;
		} else if (difficulty == DIFFICULTY_HARD) {
			number = LIMIT_HARD;
		}
		return number;
	}

	final void switchTurn() {
		// The score of the side that just answered goes to the left score view, which shows the
		// current side. The turn then passes unless the other side has no lives left.
		// PlayTwoResumeTimer continues the game after 2,000 ms.
		if (isPlayerOneTurn) {
			String valute = getApplicationContext().getResources().getString(R.string.play_valute);
			String score = GameUtils.FormatScore(playerOneScore, valute);
			playerOneScoreView.setText(score);
			if (lifePlayer2 != 0) {
				isPlayerOneTurn = isPlayerOneTurn ? false : true;
			}
		} else {
			String valute = getApplicationContext().getResources().getString(R.string.play_valute);
			String score = GameUtils.FormatScore(playerTwoScore, valute);
			playerOneScoreView.setText(score);
			if (lifePlayer1 != 0) {
				isPlayerOneTurn = isPlayerOneTurn ? false : true;
			}
		}
		int LEAVING_TURN_MSEC = 2000;
		try {
			currentTimer = new PlayTwoResumeTimer(this, LEAVING_TURN_MSEC, COUNT_DOWN_INTERVAL);
			currentTimer.start();
		} catch (Exception e) {
		}
	}

	private void pickPrizeIds() {
		// Picks two different slots from 0 to 19 that are not yet in prizeIds and records both.
		// The history is cleared once it holds 20, before the first pick.
		Random ran = new Random();
		prizeIndex1 = ran.nextInt(20);
		if (prizeIds.size() >= 20) {
			prizeIds.clear();
		}
		while (prizeIds.contains(prizeIndex1)) {
			prizeIndex1 = ran.nextInt(20);
		}
		prizeIds.add(prizeIndex1);
		prizeIndex2 = ran.nextInt(20);
		while (prizeIds.contains(prizeIndex2)) {
			prizeIndex2 = ran.nextInt(20);
		}
		prizeIds.add(prizeIndex2);
	}

	private void buildLetterChoices() {
		// Collects the distinct non-space letters of the answer. It pads them with random distinct
		// letters from GameUtils.charset up to GameUtils.labelPadding entries, then sorts them
		// without regard to case. For example, "ROMA" gives 4 letters plus labelPadding − 4
		// fillers. An answer with more distinct letters than that gets no fillers.
		ArrayList<String> letters = new ArrayList<>(30);
		Random r = new Random();
		String letter;
		int l = answerText.length();
		for (int x = 0; x < l; x++) {
			letter = String.valueOf(answerText.charAt(x)).toUpperCase();
			if (!letter.equals(" ")) {
				if (!letters.contains(letter)) {
					letters.add(letter);
				}
			}
		}
		int index = letters.size();
		for (int x = 0; x < GameUtils.labelPadding - index; x++) {
			letter = String.valueOf(GameUtils.charset.charAt(r
					.nextInt(GameUtils.charset.length()))).toUpperCase();
			while (letters.contains(letter)) {
				letter = String.valueOf(GameUtils.charset.charAt(r
						.nextInt(GameUtils.charset.length()))).toUpperCase();
			}
			letters.add(letter);
		}
		Collections.sort(letters, String.CASE_INSENSITIVE_ORDER);
		setKeyLabels(letters);
	}

	final void hideSpaceBoxes() {
		// Space positions become INVISIBLE rather than GONE, so the gap between words keeps its
		// width.
		for (int x = 0; x <= maskedAnswer.length() - 1; x++) {
			int n = x + 1;
			String letter = String.valueOf(maskedAnswer.charAt(x));
			if (letter.equals(" ")) {
				switch (n) {
				case 1:
					letterBox1.setVisibility(View.INVISIBLE);
					break;
				case 2:
					letterBox2.setVisibility(View.INVISIBLE);
					break;
				case 3:
					letterBox3.setVisibility(View.INVISIBLE);
					break;
				case 4:
					letterBox4.setVisibility(View.INVISIBLE);
					break;
				case 5:
					letterBox5.setVisibility(View.INVISIBLE);
					break;
				case 6:
					letterBox6.setVisibility(View.INVISIBLE);
					break;
				case 7:
					letterBox7.setVisibility(View.INVISIBLE);
					break;
				case 8:
					letterBox8.setVisibility(View.INVISIBLE);
					break;
				case 9:
					letterBox9.setVisibility(View.INVISIBLE);
					break;
				case 10:
					letterBox10.setVisibility(View.INVISIBLE);
					break;
				case 11:
					letterBox11.setVisibility(View.INVISIBLE);
					break;
				case 12:
					letterBox12.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
	}

	public int getResourceId(String pVariableName, String pResourcename,
			String pPackageName) {
		// getIdentifier returns 0 for an unknown name. The -1 value is returned only if the lookup
		// itself throws.
		try {
			return this.getResources().getIdentifier(pVariableName,
					pResourcename, pPackageName);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int getScreenOrientation() {
		// The width and height are read, but the method returns ORIENTATION_PORTRAIT in every
		// case. onCreate stores the result in screenOrientation, and onConfigurationChanged
		// requests it again.
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		if (width == height || width >= height) {
			// anche con schermo quadrato o orizzontale si resta in verticale
		}
		return Configuration.ORIENTATION_PORTRAIT;
	}

	// Overrides
	@Override
	public void onBackPressed() {
		// Plays the click sound, stops the countdown, and returns to Start, finishing this game.
		try {
			if (musicEnabled == MUSIC_ON) {
				clickSound.start();
			}
		} catch (Exception e) {
		}
		try {
			answerTask.cancel(true);
			currentTimer.cancel();
		} catch (Exception e) {
		}
		startActivity(new Intent(this, Start.class));
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Requests the stored orientation again after every configuration change.
		setRequestedOrientation(screenOrientation);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The screen stays on during play; onDestroy clears this flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.playtwo);
		activity = this;
		prefsEditor = prefs.edit();
		applyWindowBackground();
		try {
			newQuestionAnim = AnimationUtils.loadAnimation(this,
					R.anim.newquestionbutton);
			scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
			smallAnim = AnimationUtils.loadAnimation(this, R.anim.small);
		} catch (Exception e) {
		}
		// Gestione della pubblicita' AdMob, banner
		adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		// The banner is added to layoutPlayPoint, the same tree that recycleViewTree empties in
		// onDestroy.
		LinearLayout layoutPlay = (LinearLayout) findViewById(R.id.layoutPlayPoint);
		layoutPlay.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		screenOrientation = getScreenOrientation();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		turnFlag = true;
		gameOver = false;
		roundCounter = 0;
		musicSuspended = false;
		typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		// Language id 3 is treated as 2, and "es" as "en". The question lookup and every
		// language-named image then use these values.
		languageId = prefs.getInt("Language", 2);
		languageCode = prefs.getString("LanguageString", "en");
		if (languageId == 3) {
			languageId = 2;
		}
		if (languageCode.equals("es")) {
			languageCode = "en";
		}
		keyboardMode = prefs.getInt("useKeyboard", KEYBOARD_NORMAL);
		keyLayout1 = (LinearLayout) findViewById(R.id.playKeyLayout1);
		keyLayout2 = (LinearLayout) findViewById(R.id.playKeyLayout2);
		rivalKeysLayout = (LinearLayout) findViewById(R.id.playKeys);
		buttonsLayout = (LinearLayout) findViewById(R.id.playButtonsLayout);
		if (keyboardMode == KEYBOARD_SMART) {
			keyLayout1.setVisibility(View.GONE);
			keyLayout2.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);
		} else {
			keyLayout1.setVisibility(View.VISIBLE);
			keyLayout2.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.GONE);
		}
		try {
			newQuestionButtonAnim = AnimationUtils.loadAnimation(this,
					R.anim.newquestionbutton);
		} catch (Exception e) {
		}
		// The sound players exist only when music is on at creation. Otherwise they stay null, and
		// each start call sits in a try, so the resulting exception is dropped.
		musicEnabled = prefs.getInt("checkMusic", MUSIC_ON);
		musicVolume = prefs.getInt("checkMusicBack", 80);
		try {
			if (musicEnabled == MUSIC_ON) {
				wrongSound = MediaPlayer.create(this, R.raw.wrong);
				clickSound = MediaPlayer.create(this, R.raw.click);
				correctSound = MediaPlayer.create(this, R.raw.correct);
				bonusSound = MediaPlayer.create(this, R.raw.bonus);
				winSound = MediaPlayer.create(this, R.raw.win);
			}
		} catch (Exception e) {
		}
		try {
			answerAnimation = AnimationUtils.loadAnimation(this, R.anim.answers);
		} catch (Exception e) {
		}
		// Automatic sign-in attempts are set to 0; achievements are sent through getApiClient in
		// finishGame.
		getGameHelper().setMaxAutoSignInAttempts(0);
		questionView = (TextView) findViewById(R.id.playQuestionText);
		questionView.setTypeface(typeface);
		mainButton = (Button) findViewById(R.id.playBtnMain);
		mainButton.setOnClickListener(mainListener);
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
		playerOneScoreView = (TextView) findViewById(R.id.txtScorePlay1);
		playerTwoScoreView = (TextView) findViewById(R.id.txtScorePlay2);
		playerOneScoreView.setTypeface(typeface);
		playerTwoScoreView.setTypeface(typeface);
		String valute = getApplicationContext().getResources().getString(R.string.play_valute);
		// Both score views start at "0.000" followed by play_valute, until FormatScore rewrites
		// them.
		String score = "0.000" + valute;
		playerOneScoreView.setText(score);
		playerTwoScoreView.setText(score);
		isPlayerOneTurn = true;
		playerOneScore = 0;
		playerTwoScore = 0;
		bonusLifePending = false;
		letterKey1 = (Button) findViewById(R.id.key1);
		letterKey1.setTypeface(typeface);
		letterKey1.setOnClickListener(letterListener);
		letterKey2 = (Button) findViewById(R.id.key2);
		letterKey2.setTypeface(typeface);
		letterKey2.setOnClickListener(letterListener);
		letterKey3 = (Button) findViewById(R.id.key3);
		letterKey3.setTypeface(typeface);
		letterKey3.setOnClickListener(letterListener);
		letterKey4 = (Button) findViewById(R.id.key4);
		letterKey4.setTypeface(typeface);
		letterKey4.setOnClickListener(letterListener);
		letterKey5 = (Button) findViewById(R.id.key5);
		letterKey5.setTypeface(typeface);
		letterKey5.setOnClickListener(letterListener);
		letterKey6 = (Button) findViewById(R.id.key6);
		letterKey6.setTypeface(typeface);
		letterKey6.setOnClickListener(letterListener);
		letterKey7 = (Button) findViewById(R.id.key7);
		letterKey7.setTypeface(typeface);
		letterKey7.setOnClickListener(letterListener);
		letterKey8 = (Button) findViewById(R.id.key8);
		letterKey8.setTypeface(typeface);
		letterKey8.setOnClickListener(letterListener);
		letterKey9 = (Button) findViewById(R.id.key9);
		letterKey9.setTypeface(typeface);
		letterKey9.setOnClickListener(letterListener);
		letterKey10 = (Button) findViewById(R.id.key10);
		letterKey10.setTypeface(typeface);
		letterKey10.setOnClickListener(letterListener);
		letterKey11 = (Button) findViewById(R.id.key11);
		letterKey11.setTypeface(typeface);
		letterKey11.setOnClickListener(letterListener);
		letterKey12 = (Button) findViewById(R.id.key12);
		letterKey12.setTypeface(typeface);
		letterKey12.setOnClickListener(letterListener);
		letterKey13 = (Button) findViewById(R.id.key13);
		letterKey13.setTypeface(typeface);
		letterKey13.setOnClickListener(letterListener);
		letterKey14 = (Button) findViewById(R.id.key14);
		letterKey14.setTypeface(typeface);
		letterKey14.setOnClickListener(letterListener);
		letterKey15 = (Button) findViewById(R.id.key15);
		letterKey15.setTypeface(typeface);
		letterKey15.setOnClickListener(letterListener);
		letterKey16 = (Button) findViewById(R.id.key16);
		letterKey16.setTypeface(typeface);
		letterKey16.setOnClickListener(letterListener);
		letterKey17 = (Button) findViewById(R.id.key17);
		letterKey17.setTypeface(typeface);
		letterKey17.setOnClickListener(letterListener);
		letterKey18 = (Button) findViewById(R.id.key18);
		letterKey18.setTypeface(typeface);
		letterKey18.setOnClickListener(letterListener);
		cancelKey = (Button) findViewById(R.id.keyCanc);
		cancelKey.setTypeface(typeface);
		cancelKey.setOnClickListener(cancelListener);
		skipKey = (Button) findViewById(R.id.keySkip);
		skipKey.setTypeface(typeface);
		skipKey.setOnClickListener(skipListener);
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
		letterBox1.setTypeface(typeface);
		letterBox2.setTypeface(typeface);
		letterBox3.setTypeface(typeface);
		letterBox4.setTypeface(typeface);
		letterBox5.setTypeface(typeface);
		letterBox6.setTypeface(typeface);
		letterBox7.setTypeface(typeface);
		letterBox8.setTypeface(typeface);
		letterBox9.setTypeface(typeface);
		letterBox10.setTypeface(typeface);
		letterBox11.setTypeface(typeface);
		letterBox12.setTypeface(typeface);
		typedAnswer = "";
		boxesUpdating = true;
		// In NORMAL mode the boxes cannot take focus from a touch, so letters arrive only through
		// the keys.
		if (keyboardMode == KEYBOARD_NORMAL) {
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
		}
		// One WordInputWatcher instance is shared by all twelve boxes.
		WordInputWatcher textWatcher = new WordInputWatcher(this);
			letterBox1.addTextChangedListener(textWatcher);
			letterBox2.addTextChangedListener(textWatcher);
			letterBox3.addTextChangedListener(textWatcher);
			letterBox4.addTextChangedListener(textWatcher);
			letterBox5.addTextChangedListener(textWatcher);
			letterBox6.addTextChangedListener(textWatcher);
			letterBox7.addTextChangedListener(textWatcher);
			letterBox8.addTextChangedListener(textWatcher);
			letterBox9.addTextChangedListener(textWatcher);
			letterBox10.addTextChangedListener(textWatcher);
			letterBox11.addTextChangedListener(textWatcher);
			letterBox12.addTextChangedListener(textWatcher);
		answerButton = (ImageView) findViewById(R.id.btnAnswer);
		answerButton.setOnClickListener(answerListener);
		skipButton = (ImageView) findViewById(R.id.btnSkip);
		skipButton.setOnClickListener(skipListener);
		// Both sides start with the "lifePlayTwo" preference, or 3 if it was never saved. Type 2
		// replaces both with the "playerLife" extra, and type 3 gives player one that extra and
		// the opponent 1 life.
		lifePlayer1 = prefs.getInt("lifePlayTwo", initialLives);
		lifePlayer2 = prefs.getInt("lifePlayTwo", initialLives);
		showPlayerOneLives(lifePlayer1);
		showPlayerTwoLives(lifePlayer2);
		timePerQuestion = prefs.getInt("timeForQuestionsPlayTwo", GameUtils.margin);
		player1Avatar = (ImageView) findViewById(R.id.imgPlayer);
		player2Avatar = (ImageView) findViewById(R.id.imgPlayer2);
		// getExtras() is dereferenced without a check, so this activity must be started with
		// extras that carry "typeTourney".
		tourneyType = getIntent().getExtras().getInt("typeTourney");
		if (tourneyType == 2) {
			playerLifeStart = getIntent().getExtras().getInt("playerLife");
			levelPresent = getIntent().getExtras().getInt("levelPresent");
			solvedCount = getIntent().getExtras().getInt("countPlayer");
			numPlayer = getIntent().getExtras().getInt("numPlayer");
			imgPlayer2 = getIntent().getExtras().getInt("imgPlayer");
			lifePlayer1 = playerLifeStart;
			lifePlayer2 = playerLifeStart;
			showPlayerOneLives(lifePlayer1);
			showPlayerTwoLives(lifePlayer2);
		}
		if (tourneyType == 3) {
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
			lifePlayer1 = getIntent().getExtras().getInt("playerLife");
			lifePlayer2 = 1;
			showPlayerOneLives(lifePlayer1);
			showPlayerTwoLives(lifePlayer2);
			settingGame = getIntent().getExtras().getInt("settingGame");
		}
		playerOneNameView = (TextView) findViewById(R.id.txtNamePlay1);
		playerOneNameView.setTypeface(typeface);
		String name1 = prefs.getString("gioc1", "");
		if (name1.equals("")) {
			name1 = getResources().getString(R.string.setting_name1);
		}
		playerOneNameView.setText(name1);
		playerTwoNameView = (TextView) findViewById(R.id.txtNamePlay2);
		playerTwoNameView.setTypeface(typeface);
		player2Name = prefs.getString("gioc2", "");
		// In type 2 the second name is the setting_boss string padded with three spaces on each
		// side.
		if (tourneyType == 2) {
			player2Name = "   "
					+ getResources().getString(R.string.setting_boss) + "   ";
		}
		playerTwoNameView.setText(player2Name);
		int avatarId = prefs.getInt("imgPlayerPrincipal", 0);
		int numImage = avatarId;
		// An avatar number below GameUtils.playerSlotWidth maps to "l" + n. Any other number maps
		// to "d" + (n − playerSlotWidth + 1), so n equal to playerSlotWidth gives "d1". Number 0
		// keeps the layout's image and leaves the name null.
		if (avatarId > 0) {
			if (numImage < GameUtils.playerSlotWidth) {
				avatar1Name = "l" + numImage;
				player1Avatar.setImageResource(getDrawableId(this, avatar1Name));
			} else {
				avatarId = numImage - (GameUtils.playerSlotWidth - 1); 
				avatar1Name = "d" + (avatarId);
				player1Avatar.setImageResource(getDrawableId(this, avatar1Name));
			}
		}
		int avatarId2 = prefs.getInt("imgPlayer2Principal", 0);
		
		if (tourneyType == 2) {
			avatarId2 = imgPlayer2;
		}
		int numImage2 = avatarId2;
		if (avatarId2 > 0) {
			if (numImage2 < GameUtils.playerSlotWidth) {
				avatar2Name = "l" + numImage2;
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
			} else {
				avatarId2 = numImage2 - (GameUtils.playerSlotWidth - 1); 
				avatar2Name = "d" + (avatarId2);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
			}
		}
		
		// The answer and bonus buttons load images named after languageCode.
		String string3 = "btnaccept_" + languageCode;
		answerButton.setImageResource(getResourceId(string3, "drawable",
				getPackageName()));
		
		String string4 = "btnbonus_" + languageCode;
		skipButton.setImageResource(getResourceId(string4, "drawable",
				getPackageName()));
		
		// In type 2 the preference is overridden: 40 or fewer bosses beaten give NORMAL, and 41 to
		// 99 give HARD. From 100 on, the preference stands.
		difficulty = prefs.getInt("diffPlayTwo", DIFFICULTY_NORMAL);
		if (tourneyType == 2) {
			if (solvedCount <= 40) {
				difficulty = DIFFICULTY_NORMAL;
			}
			if (solvedCount > 40 && solvedCount < 100) {
				difficulty = DIFFICULTY_HARD;
			}
		}
		timeBar = (TimeBar) findViewById(R.id.playProgressbar);
		// The bar's maximum is ten times timePerQuestion.
		timeBar.setMax(timePerQuestion * 10);
		timeBar.setVisibility(View.VISIBLE);
		setKeyLayoutsVisible(true);
		setRivalBackground(false);
		// Type 3 continues the run's lists and score from the extras, while other types start with
		// empty lists.
		if (tourneyType == 3) {
			iconPlayers = getIntent().getExtras().getIntegerArrayList("iconPlayers");
			questionIds = getIntent().getExtras().getIntegerArrayList("databaseQuestions");
			prizeIds = getIntent().getExtras().getIntegerArrayList("databaseScores");
			playerOneScore = getIntent().getExtras().getInt("score");
			String valute2 = getApplicationContext().getResources().getString(R.string.play_valute);
			String addScore = GameUtils.FormatScore(playerOneScore, valute2);
			playerOneScoreView.setText(addScore);
			solvedCount = getIntent().getExtras().getInt("countPlayer");
			numPlayer = getIntent().getExtras().getInt("numPlayer");
		} else {
			questionIds = new ArrayList<>(5000);
			prizeIds = new ArrayList<>(5000);
		}
		if (tourneyType == 3) {
			String name = null;
			// Slot 1 and slots 7 to 10 use "l" avatars, and slots 2 to 6 use "d" avatars.
			// iconPlayers needs at least numPlayer entries. A default name ends in the slot number.
			switch (numPlayer) {
			case 1:
				avatar2Name = "l" + iconPlayers.get(0);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer1", getResources().getString(R.string.play_name_player) + " 1");
				playerTwoNameView.setText(name);
				break;
			case 2:
				avatar2Name = "d" + iconPlayers.get(1);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer2", getResources().getString(R.string.play_name_player) + " 2");
				playerTwoNameView.setText(name);
				break;
			case 3:
				avatar2Name = "d" + iconPlayers.get(2);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer3", getResources().getString(R.string.play_name_player) + " 3");
				playerTwoNameView.setText(name);
				break;
			case 4:
				avatar2Name = "d" + iconPlayers.get(3);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer4", getResources().getString(R.string.play_name_player) + " 4");
				playerTwoNameView.setText(name);
				break;
			case 5:
				avatar2Name = "d" + iconPlayers.get(4);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer5", getResources().getString(R.string.play_name_player) + " 5");
				playerTwoNameView.setText(name);
				break;
			case 6:
				avatar2Name = "d" + iconPlayers.get(5);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer6", getResources().getString(R.string.play_name_player) + " 6");
				playerTwoNameView.setText(name);
				break;
			case 7:
				avatar2Name = "l" + iconPlayers.get(6);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer7", getResources().getString(R.string.play_name_player) + " 7");
				playerTwoNameView.setText(name);
				break;
			case 8:
				avatar2Name = "l" + iconPlayers.get(7);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer8", getResources().getString(R.string.play_name_player) + " 8");
				playerTwoNameView.setText(name);
				break;
			case 9:
				avatar2Name = "l" + iconPlayers.get(8);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer9", getResources().getString(R.string.play_name_player) + " 9");
				playerTwoNameView.setText(name);
				break;
			case 10:
				avatar2Name = "l" + iconPlayers.get(9);
				player2Avatar.setImageResource(getDrawableId(this, avatar2Name));
				name = prefs.getString("nameplayer10", getResources().getString(R.string.play_name_player) + " 10");
				playerTwoNameView.setText(name);
				break;
			}
			// player2Name takes the type 3 name, so swapPlayerViews shows it later. A numPlayer
			// outside 1 to 10 leaves it null.
			player2Name = name;
		}
		// All prize and round state is ready before the first question, so this call must stay
		// last.
		usedPrizeValues = new ArrayList<>(5000);
		roundLimit = getTimeLimit();
		roundIndex = 0;
		loadRandomQuestion();
	}

	@Override
	protected void onDestroy() {
		// Stops keeping the screen on and stops the countdown. It then destroys the banner and
		// releases each sound player that was created, and finally calls super and empties the
		// view tree.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			answerTask.cancel(true);
			currentTimer.cancel();
		} catch (Exception e) {
		}
		if (adView != null) {
			adView.destroy();
		}
		try {
			if (wrongSound != null) {
				wrongSound.release();
			}
			if (clickSound != null) {
				clickSound.release();
			}
			if (correctSound != null) {
				correctSound.release();
			}
			if (bonusSound != null) {
				bonusSound.release();
			}
			if (winSound != null) {
				winSound.release();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
		recycleViewTree(findViewById(R.id.layoutPlayPoint));
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delete removes the last entered letter. Going back from the last typed position,
		// typedAnswer is cut at the first "_" found in the mask, which also drops revealed letters
		// after that blank. For example, mask "PA_IS" with typedAnswer "PAR" cuts at index 2,
		// leaving "PA". With no blank in range, typedAnswer is unchanged.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DEL) {
			int z;
			String letter;
			boxesUpdating = false;
			int l = typedAnswer.length() - 1;
			for (z = l; z >= 0; z = z - 1) {
				letter = String.valueOf(maskedAnswer.charAt(z));
				if (letter.equals("_")) {
					typedAnswer = typedAnswer.substring(0, z);
					break;
				}
			}
			// The boxes are redrawn from scratch: clear, hide the spaces, write the revealed
			// letters, then write typedAnswer over the first boxes.
			if (isPlayerOneTurn) {
				clearPlayerLetters();
			} else {
				clearRivalLetters();
			}
			hideSpaceBoxes();
			boxesUpdating = false;
			for (int x = 0; x <= maskedAnswer.length() - 1; x++) {
				letter = String.valueOf(maskedAnswer.charAt(x));
				if (!letter.equals("_")) {
					switch (x) {
					case 0:
						letterBox1.setText(letter);
						break;
					case 1:
						letterBox2.setText(letter);
						break;
					case 2:
						letterBox3.setText(letter);
						break;
					case 3:
						letterBox4.setText(letter);
						break;
					case 4:
						letterBox5.setText(letter);
						break;
					case 5:
						letterBox6.setText(letter);
						break;
					case 6:
						letterBox7.setText(letter);
						break;
					case 7:
						letterBox8.setText(letter);
						break;
					case 8:
						letterBox9.setText(letter);
						break;
					case 9:
						letterBox10.setText(letter);
						break;
					case 10:
						letterBox11.setText(letter);
						break;
					case 11:
						letterBox12.setText(letter);
						break;
					}
				}
			}
			for (z = 0; z <= typedAnswer.length() - 1; z++) {
				letter = String.valueOf(typedAnswer.charAt(z));
				switch (z) {
				case 0:
					letterBox1.setText(letter);
					filledCount = 1;
					break;
				case 1:
					letterBox2.setText(letter);
					filledCount = 2;
					break;
				case 2:
					letterBox3.setText(letter);
					filledCount = 3;
					break;
				case 3:
					letterBox4.setText(letter);
					filledCount = 4;
					break;
				case 4:
					letterBox5.setText(letter);
					filledCount = 5;
					break;
				case 5:
					letterBox6.setText(letter);
					filledCount = 6;
					break;
				case 6:
					letterBox7.setText(letter);
					filledCount = 7;
					break;
				case 7:
					letterBox8.setText(letter);
					filledCount = 8;
					break;
				case 8:
					letterBox9.setText(letter);
					filledCount = 9;
					break;
				case 9:
					letterBox10.setText(letter);
					filledCount = 10;
					break;
				case 10:
					letterBox11.setText(letter);
					filledCount = 11;
					break;
				case 11:
					letterBox12.setText(letter);
					filledCount = 12;
					break;
				}
			}
			// filledCount is recomputed from typedAnswer. The box after the typed text is
			// highlighted and filledCount moves to that 1-based position; when 12 letters are
			// typed, box 12 stays selected.
			filledCount = typedAnswer.length();
			switch (filledCount) {
			case 0:
				letterBox1.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox1.setFocusable(true);
					letterBox1.requestFocus();
				}
				filledCount++;
				break;
			case 1:
				letterBox2.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox2.setFocusable(true);
					letterBox2.requestFocus();
				}
				filledCount++;
				break;
			case 2:
				letterBox3.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox3.setFocusable(true);
					letterBox3.requestFocus();
				}
				filledCount++;
				break;
			case 3:
				letterBox4.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox4.setFocusable(true);
					letterBox4.requestFocus();
				}
				filledCount++;
				break;
			case 4:
				letterBox5.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox5.setFocusable(true);
					letterBox5.requestFocus();
				}
				filledCount++;
				break;
			case 5:
				letterBox6.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox6.setFocusable(true);
					letterBox6.requestFocus();
				}
				filledCount++;
				break;
			case 6:
				letterBox7.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox7.setFocusable(true);
					letterBox7.requestFocus();
				}
				filledCount++;
				break;
			case 7:
				letterBox8.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox8.setFocusable(true);
					letterBox8.requestFocus();
				}
				filledCount++;
				break;
			case 8:
				letterBox9.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox9.setFocusable(true);
					letterBox9.requestFocus();
				}
				filledCount++;
				break;
			case 9:
				letterBox10.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox10.setFocusable(true);
					letterBox10.requestFocus();
				}
				filledCount++;
				break;
			case 10:
				letterBox11.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox11.setFocusable(true);
					letterBox11.requestFocus();
				}
				filledCount++;
				break;
			case 11:
				letterBox12.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox12.setFocusable(true);
					letterBox12.requestFocus();
				}
				filledCount++;
				break;
			case 12:
				letterBox12.setBackgroundResource(R.drawable.back_word_sel);
				if (keyboardMode == KEYBOARD_SMART) {
					letterBox12.setFocusable(true);
					letterBox12.requestFocus();
				}
				filledCount++;
				break;
			}
			setKeysEnabled(true);
			boxesUpdating = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Pauses the banner and turns off the sound effects. musicSuspended records that they were
		// on, so onResume can restore them; BackgroundMusic is paused unless backgroundPaused is
		// set.
		if (adView != null) {
			adView.pause();
		}
		if (musicEnabled == MUSIC_ON) {
			musicSuspended = true;
			musicEnabled = MUSIC_OFF;
		}
		super.onPause();
		try {
			if (!backgroundPaused) {
				BackgroundMusic.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		// Only when onPause turned the effects off does musicEnabled reload from "checkMusic". The
		// banner is resumed, and BackgroundMusic is started with argument 1.
		super.onResume();
		if (musicSuspended) {
			musicEnabled = prefs.getInt("checkMusic", MUSIC_ON);
		}
		musicSuspended = false;
		if (adView != null) {
			adView.resume();
		}
		try {
			backgroundPaused = false;
			BackgroundMusic.start(this, 1);
		} catch (Exception e) {
		}
	}

	/**
	 * Sign-in results need no action here.
	 */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/*
	Finestra di scelta premio
	 */
	public void windowScore(Context context, String title, String cancel, boolean player1) {
		// The prize window cannot be dismissed with back. It draws two fresh slots through
		// pickPrizeIds and starts a DIALOG_TIME PlayTwoDialogTimer that receives the dialog. Each
		// choice listener gets both images and both captions in swapped order, plus the close
		// button, so either choice can update the whole window.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.windowscore);
		final boolean play1 = player1;
		pickPrizeIds();
		final ImageView imgScore1 = (ImageView) dialog.findViewById(R.id.imgScore1);
		final ImageView imgScore2 = (ImageView) dialog.findViewById(R.id.imgScore2);
		imgScore1.setImageResource(R.drawable.choose1);
		imgScore2.setImageResource(R.drawable.choose2);
		final TextView title1 = (TextView) dialog.findViewById(R.id.windowPrize1);
		title1.setTypeface(typeface);
		final TextView title2 = (TextView) dialog.findViewById(R.id.windowPrize2);
		title2.setTypeface(typeface);
		final Button btnWindowClose = (Button) dialog.findViewById(R.id.btnWindowClose);
		try {
			windowTimer = new PlayTwoDialogTimer(this, DIALOG_TIME, COUNT_DOWN_INTERVAL, play1,
					dialog);
			windowTimer.start();
		} catch (Exception e) {
		}
		imgScore1.setOnClickListener(new FirstChoiceClickListener(this, imgScore1, imgScore2,
				play1, title1, title2, btnWindowClose, context, dialog));
		imgScore2.setOnClickListener(new SecondChoiceClickListener(this, imgScore2, imgScore1,
				play1, title2, title1, btnWindowClose, context, dialog));
		TextView txtTitle = (TextView) dialog.findViewById(R.id.windowTxtTitle);
		txtTitle.setTypeface(typeface);
		txtTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setText(title);
		btnWindowClose.setTypeface(typeface);
		btnWindowClose.setText(cancel);
		btnWindowClose.setOnClickListener(new CancelAllClickListener(this, dialog));
		dialog.show();
	}

	/*
	Finestra di schermata fine partita, vincita
	 */
	public void windowWin(Context context, int imgId, int score, int lang) {
		// The end-of-run window cannot be dismissed with back. The avatar number follows the same
		// "l"/"d" mapping as onCreate, and 0 keeps the layout's image. The score is formatted with
		// play_valute. Language 1 gets the Italian final button image and every other value the
		// English one.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.windowin);
		ImageView imgPlayer = (ImageView) dialog.findViewById(R.id.imgPlayer);
		int numImage = imgId; 
		if (imgId > 0) {
			if (numImage < GameUtils.playerSlotWidth) {
				imgPlayer.setImageResource(getDrawableId(this, "l" + numImage));
			} else {
				imgId = numImage - (GameUtils.playerSlotWidth - 1); 
				imgPlayer.setImageResource(getDrawableId(this, "d" + (imgId)));
			}
		} 
		imgPlayer.setOnClickListener(new FinalNavClickListener(this));
		TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
		txtScore.setTypeface(typeface);
		String valute = getApplicationContext().getResources().getString(R.string.play_valute);
		String win = GameUtils.FormatScore(score, valute);
		txtScore.setText(win);
		txtScore.setOnClickListener(new FinalNavClickListener2(this));
		ImageButton imgWin = (ImageButton) dialog.findViewById(R.id.imgWin);
		if (lang == 1) {
			imgWin.setImageResource(R.drawable.btnfinal_it);
		}
		else {
			imgWin.setImageResource(R.drawable.btnfinal_en);
		}
		imgWin.setOnClickListener(new FinalNavClickListener3(this));
		dialog.show();
	}
}
