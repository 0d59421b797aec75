/*
 * Runs a round of ten word slots, where each slot shows a question read from GameDatabase and
 * decrypted with StringCipher. Its answer is drawn across up to twelve letter boxes, with some
 * letters blanked as underscores. onCreate reads the excluded ids and the starting score from the
 * launching Intent, queues fresh question ids and loads slot 1. The player fills the blanks either
 * with the soft keyboard or with eighteen on-screen letter keys, chosen by the useKeyboard
 * preference. checkAnswer compares the entry with the answer ignoring accents, markSolved flags
 * the slot, and advanceToUnsolved moves currentIndex to the next open slot with wrap-around;
 * solving all ten leads to launchResult. A timeout goes through onTimeUp and continueRound, which
 * first reveal the answer, and launchResult opens ResultOnline and finishes this activity.
 */
package it.rendavia.whostanding;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PlayFinal
  extends BaseGameActivity
{
  private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
  private MediaPlayer loseSound;
  /**
   * Ids that must not be picked again: onCreate replaces the list with the databaseQuestions
   * extra, and loadQuestionIds adds each id it picks.
   */
  private ArrayList questionIds;
  EditText answerBox11;
  private int languageId;
  private SharedPreferences.Editor prefsEditor;
  private int musicVolume;
  private Button keyButton8;
  private String languageCode;
  private boolean musicStopped;
  private boolean musicPausedByApp;
  /**
   * 1 means the soft keyboard types straight into the boxes and the letter-key rows are hidden.
   * Any other value makes the boxes non-focusable and shows the on-screen keys instead.
   */
  int keyboardMode;
  private LinearLayout buttonsLayout;
  /**
   * Ids picked for this round, in pick order, with room reserved for 5000; onCreate reads index 1
   * for slot 1.
   */
  ArrayList questionQueue;
  private TextView nameText;
  ImageView skipImageButton;
  private TextView questionView;
  /**
   * Set in onCreate from the Intent's score extra and sent to ResultOnline both as score and as
   * scorePlay1.
   */
  private int score;
  private Typeface typeface;
  /**
   * Decrypted question text, shown in questionView by loadQuestion.
   */
  private String questionString;
  /**
   * Pattern drawn in the boxes for the current slot: answer letters with blanks as underscores and
   * spaces kept in place, for example CA_TE for a five-letter answer with its third letter hidden.
   */
  String currentWord;
  int questionId;
  /**
   * Entry so far, starting at box 1, including revealed letters that come before the first blank;
   * showWordBoxes resets it and checkAnswer compares it with answerWord.
   */
  String typedAnswer;
  ImageView answerButton;
  /**
   * Decrypted answer in upper case; it may contain spaces, whose boxes are kept but made
   * invisible.
   */
  String answerWord;
  /**
   * Lowered while this class rewrites box text or backgrounds and raised again afterwards; every
   * method here that writes boxes keeps that bracket.
   */
  boolean boxesReady;
  EditText answerBox4;
  EditText answerBox12;
  /**
   * One-based number of the box selected for input, with 0 when the pattern has no blank;
   * onKeyDown recomputes it from typedAnswer.
   */
  int focusIndex;
  private Button keyButton17;
  private ImageView lifeIcon1;
  private ImageView lifeIcon6;
  private ImageView lifeIcon5;
  private ImageView lifeIcon4;
  private ImageView playerImage;
  private ImageView lifeIcon9;
  TimeBar timeBar;
  /**
   * One flag per slot 1 to 10, each named for its slot though declared out of order; markSolved
   * sets them and advanceToUnsolved reads all ten.
   */
  private boolean solved7;
  private boolean solved8;
  private boolean solved5;
  private boolean solved6;
  private boolean solved3;
  private boolean solved4;
  private boolean solved1;
  private boolean solved2;
  /**
   * Chooses the column of hiddenLetterCount: 1 shows the most letters and 3 the fewest.
   */
  private int difficulty;
  private Button keyButton9;
  private boolean solved9;
  private boolean solved10;
  private ImageView lifeIcon10;
  private Button keyButton7;
  private Button cancelButton;
  private TextView scoreText;
  /**
   * Each savedWordN holds the blank pattern first drawn for slot N, so a slot visited again shows
   * the same blanks; an empty string means no pattern has been drawn yet.
   */
  private String savedWord7;
  /**
   * Background task started in onCreate; it is cancelled together with countDownTimer whenever the
   * round ends or the activity leaves.
   */
  ProgressLoadTask roundTimer;
  /**
   * Copied from baseTime in onCreate; timeBar's maximum is ten times this value.
   */
  private int maxTime;
  private Button keyButton1;
  /**
   * Holds whichever short timer was started last: RoundEndTimer after a correct answer, or
   * TurnTimer after the answer is revealed.
   */
  CountDownTimer countDownTimer;
  /**
   * Orientation computed once in onCreate and reapplied on every configuration change.
   */
  private int orientation;
  private String savedWord2;
  private String savedWord3;
  private String savedWord4;
  private ImageView lifeIcon2;
  private String playerImageName;
  private ImageView lifeIcon3;
  private int startLives = 3;
  private String savedWord5;
  private String savedWord6;
  private String savedWord9;
  private String savedWord10;
  private Button keyButton6;
  /**
   * Active slot, 1 to 10, which selects the flag, saved pattern and life icon the methods work on.
   */
  int currentIndex;
  private Button keyButton5;
  EditText answerBox5;
  private LinearLayout keyLayout1;
  /**
   * Default time budget; 300 gives a timeBar maximum of 3000.
   */
  private int baseTime = 300;
  private Button keyButton4;
  private Button keyButton3;
  private Button keyButton2;
  private String savedWord8;
  private LinearLayout keyLayout2;
  EditText answerBox8;
  EditText answerBox7;
  private AdView adView;
  private ImageView lifeIcon8;
  private ImageView lifeIcon7;
  /**
   * Set by pauseRound so that the continueRound call which follows reveals the answer;
   * continueRound clears it.
   */
  boolean stepPending;
  private Button keyButton12;
  private Button keyButton13;
  private Button keyButton10;
  private Button keyButton11;
  private Button mainButton;
  private Button keyButton16;
  private Button keyButton15;
  private Button keyButton14;
  private SharedPreferences preferences;
  private Button keyButton18;
  private Button skipButton;
  private String savedWord1;
  private GameDatabase database;
  EditText answerBox1;
  /**
   * 1 when effect sounds may play. onPause sets it to 0 and onResume reads it back from the
   * checkMusic preference.
   */
  int musicOn;
  EditText answerBox6;
  /**
   * Slot recorded by pauseRound; continueRound compares it with currentIndex to decide between
   * revealing the answer and ending the round.
   */
  int lastIndex;
  /**
   * Set true in onCreate; after a correct answer it gates the score redraw and the RoundEndTimer
   * start.
   */
  boolean timerEnabled;
  private MediaPlayer winSound;
  Animation answerAnim;
  MediaPlayer clickSound;
  Animation newQuestionAnim;
  EditText answerBox2;
  EditText answerBox9;
  MediaPlayer wrongSound;
  EditText answerBox3;
  private MediaPlayer correctSound;
  EditText answerBox10;
  
/**
 * Returns how many letters of a word with this letter count stay visible, and hideRandomLetters
 * blanks the rest. For a given length, difficulty 1 keeps the most letters and 3 the fewest:
 * length 7 keeps 4, 3 or 2. Lengths 1 and 2 fall to the default and keep none.
 */
private int hiddenLetterCount(int length)
{
  int i = 3;
  switch (length)
  {
    default: 
      i = 0;
      break;
    case 3: 
      if (difficulty == 1) {
        i = 2;
      } else if (difficulty == 2) {
        i = 1;
      } else {
        i = 1;
      }
      break;
    case 4: 
      if (difficulty == 1) {
        i = 2;
      } else if (difficulty == 2) {
        i = 1;
      } else {
        i = 1;
      }
      break;
    case 5: 
      if (difficulty == 1) {
        i = 3;
      } else if (difficulty == 2) {
        i = 2;
      } else {
        i = 1;
      }
      break;
    case 6: 
      if (difficulty == 1) {
        i = 3;
      } else if (difficulty == 2) {
        i = 2;
      } else {
        i = 2;
      }
      break;
    case 7: 
      if (difficulty == 1) {
        i = 4;
      } else if (difficulty == 2) {
        i = 3;
      } else {
        i = 2;
      }
      break;
    case 8: 
      if (difficulty == 1) {
        i = 4;
      } else if (difficulty == 2) {
        i = 3;
      } else {
        i = 2;
      }
      break;
    case 9: 
      if (difficulty == 1) {
        i = 5;
      } else if (difficulty == 2) {
        i = 4;
      } else {
        i = 3;
      }
      break;
    case 10: 
      if (difficulty == 1) {
        i = 5;
      } else if (difficulty == 2) {
        i = 4;
      } else {
        i = 3;
      }
      break;
    case 11: 
      if (difficulty == 1) {
        i = 6;
      } else if (difficulty == 2) {
        i = 5;
      } else {
        i = 4;
      }
      break;
    case 12: 
      if (difficulty == 1) {
        i = 6;
      } else if (difficulty == 2) {
        i = 5;
      } else {
        i = 4;
      }
      break;
    case 13: 
      if (difficulty == 1) {
        i = 7;
      } else if (difficulty == 2) {
        i = 5;
      } else {
        i = 4;
      }
      break;
    case 14: 
      if (difficulty == 1) {
        i = 7;
      } else if (difficulty == 2) {
        i = 5;
      } else {
        i = 4;
      }
      break;
    case 15: 
      if (difficulty == 1) {
        i = 8;
      } else if (difficulty == 2) {
        i = 5;
      } else {
        i = 4;
      }
      break;
    case 16: 
      if (difficulty == 1) {
        i = 8;
      } else if (difficulty == 2) {
        i = 6;
      } else {
        i = 5;
      }
      break;
    }
  // From 17 letters on, a fixed offset replaces the table: at difficulty 2 a 20-letter word keeps
  // 20 - 10 = 10, and at difficulty 3 a 17-letter word keeps 6 and blanks 11.
  if (length >= 17)
  {
    if (difficulty == 1) {
      i = length - 8;
    } else if (difficulty == 2) {
      i = length - 10;
    } else {
      i = length - 11;
    }
  }
  return i;
}
  
  /**
   * Looks up a drawable by name in this package; Android's getIdentifier returns 0 when no
   * resource has that name.
   */
  private int drawableId(Context context, String name)
  {
    return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
  }
  
  /**
   * Shows the life drawable for a solved slot and life2 otherwise; an index outside 1 to 10 leaves
   * every icon unchanged.
   */
  void setLifeIcon(int index, boolean solved)
  {
    switch (index)
    {
    case 1: 
      if (solved) {
        lifeIcon1.setImageResource(R.drawable.life);
      } else {
        lifeIcon1.setImageResource(R.drawable.life2);
      }
      break;
    case 2: 
      if (solved) {
        lifeIcon2.setImageResource(R.drawable.life);
      } else {
        lifeIcon2.setImageResource(R.drawable.life2);
      }
      break;
    case 3: 
      if (solved) {
        lifeIcon3.setImageResource(R.drawable.life);
      } else {
        lifeIcon3.setImageResource(R.drawable.life2);
      }
      break;
    case 4: 
      if (solved) {
        lifeIcon4.setImageResource(R.drawable.life);
      } else {
        lifeIcon4.setImageResource(R.drawable.life2);
      }
      break;
    case 5: 
      if (solved) {
        lifeIcon5.setImageResource(R.drawable.life);
      } else {
        lifeIcon5.setImageResource(R.drawable.life2);
      }
      break;
    case 6: 
      if (solved) {
        lifeIcon6.setImageResource(R.drawable.life);
      } else {
        lifeIcon6.setImageResource(R.drawable.life2);
      }
      break;
    case 7: 
      if (solved) {
        lifeIcon7.setImageResource(R.drawable.life);
      } else {
        lifeIcon7.setImageResource(R.drawable.life2);
      }
      break;
    case 8: 
      if (solved) {
        lifeIcon8.setImageResource(R.drawable.life);
      } else {
        lifeIcon8.setImageResource(R.drawable.life2);
      }
      break;
    case 9: 
      if (solved) {
        lifeIcon9.setImageResource(R.drawable.life);
      } else {
        lifeIcon9.setImageResource(R.drawable.life2);
      }
      break;
    case 10: 
      if (solved) {
        lifeIcon10.setImageResource(R.drawable.life);
      } else {
        lifeIcon10.setImageResource(R.drawable.life2);
      }
      break;
    }
  }
  
  /**
   * Walks the view tree depth first, detaching each background drawable's callback and emptying
   * each ViewGroup once its children are done. Any exception silently stops the walk.
   */
  private void releaseViews(View view)
  {
    try
    {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }
      if ((view instanceof ViewGroup))
      {
        // Children are visited before removeAllViews, because after it getChildCount would return
        // 0.
        for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
          releaseViews(((ViewGroup)view).getChildAt(i));
        }
        ((ViewGroup)view).removeAllViews();
      }
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Starts the animation only on the boxes the current pattern uses, and skips any that are not
   * VISIBLE, so invisible space boxes stay still. Patterns longer than 12 animate nothing, and a
   * null currentWord is absorbed by the catch.
   */
  void animateInputs(Animation animation)
  {
    try
    {
      switch (currentWord.length())
      {
      case 1: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        break;
      case 2: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        break;
      case 3: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        break;
      case 4: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        break;
      case 5: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        break;
      case 6: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        if (answerBox6.getVisibility() == View.VISIBLE) {
          answerBox6.startAnimation(animation);
        }
        break;
      case 7: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        if (answerBox6.getVisibility() == View.VISIBLE) {
          answerBox6.startAnimation(animation);
        }
        if (answerBox7.getVisibility() == View.VISIBLE) {
          answerBox7.startAnimation(animation);
        }
        break;
      case 8: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        if (answerBox6.getVisibility() == View.VISIBLE) {
          answerBox6.startAnimation(animation);
        }
        if (answerBox7.getVisibility() == View.VISIBLE) {
          answerBox7.startAnimation(animation);
        }
        if (answerBox8.getVisibility() == View.VISIBLE) {
          answerBox8.startAnimation(animation);
        }
        break;
      case 9: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        if (answerBox6.getVisibility() == View.VISIBLE) {
          answerBox6.startAnimation(animation);
        }
        if (answerBox7.getVisibility() == View.VISIBLE) {
          answerBox7.startAnimation(animation);
        }
        if (answerBox8.getVisibility() == View.VISIBLE) {
          answerBox8.startAnimation(animation);
        }
        if (answerBox9.getVisibility() == View.VISIBLE) {
          answerBox9.startAnimation(animation);
        }
        break;
      case 10: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        if (answerBox6.getVisibility() == View.VISIBLE) {
          answerBox6.startAnimation(animation);
        }
        if (answerBox7.getVisibility() == View.VISIBLE) {
          answerBox7.startAnimation(animation);
        }
        if (answerBox8.getVisibility() == View.VISIBLE) {
          answerBox8.startAnimation(animation);
        }
        if (answerBox9.getVisibility() == View.VISIBLE) {
          answerBox9.startAnimation(animation);
        }
        if (answerBox10.getVisibility() == View.VISIBLE) {
          answerBox10.startAnimation(animation);
        }
        break;
      case 11: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        if (answerBox6.getVisibility() == View.VISIBLE) {
          answerBox6.startAnimation(animation);
        }
        if (answerBox7.getVisibility() == View.VISIBLE) {
          answerBox7.startAnimation(animation);
        }
        if (answerBox8.getVisibility() == View.VISIBLE) {
          answerBox8.startAnimation(animation);
        }
        if (answerBox9.getVisibility() == View.VISIBLE) {
          answerBox9.startAnimation(animation);
        }
        if (answerBox10.getVisibility() == View.VISIBLE) {
          answerBox10.startAnimation(animation);
        }
        if (answerBox11.getVisibility() == View.VISIBLE) {
          answerBox11.startAnimation(animation);
        }
        break;
      case 12: 
        if (answerBox1.getVisibility() == View.VISIBLE) {
          answerBox1.startAnimation(animation);
        }
        if (answerBox2.getVisibility() == View.VISIBLE) {
          answerBox2.startAnimation(animation);
        }
        if (answerBox3.getVisibility() == View.VISIBLE) {
          answerBox3.startAnimation(animation);
        }
        if (answerBox4.getVisibility() == View.VISIBLE) {
          answerBox4.startAnimation(animation);
        }
        if (answerBox5.getVisibility() == View.VISIBLE) {
          answerBox5.startAnimation(animation);
        }
        if (answerBox6.getVisibility() == View.VISIBLE) {
          answerBox6.startAnimation(animation);
        }
        if (answerBox7.getVisibility() == View.VISIBLE) {
          answerBox7.startAnimation(animation);
        }
        if (answerBox8.getVisibility() == View.VISIBLE) {
          answerBox8.startAnimation(animation);
        }
        if (answerBox9.getVisibility() == View.VISIBLE) {
          answerBox9.startAnimation(animation);
        }
        if (answerBox10.getVisibility() == View.VISIBLE) {
          answerBox10.startAnimation(animation);
        }
        if (answerBox11.getVisibility() == View.VISIBLE) {
          answerBox11.startAnimation(animation);
        }
        if (answerBox12.getVisibility() == View.VISIBLE) {
          answerBox12.startAnimation(animation);
        }
        break;
      }
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Puts entry i, upper-cased, on key i + 1. Entries after the eighteenth have no key and are
   * dropped, and keys beyond the list's size keep their previous text.
   */
  private void showKeyLetters(ArrayList letters)
  {
    for (int i = 0; i < letters.size(); i++)
    {
      String str = (String)letters.get(i);
      switch (i + 1)
      {
      case 1: 
        keyButton1.setText(String.valueOf(str).toUpperCase());
        break;
      case 2: 
        keyButton2.setText(String.valueOf(str).toUpperCase());
        break;
      case 3: 
        keyButton3.setText(String.valueOf(str).toUpperCase());
        break;
      case 4: 
        keyButton4.setText(String.valueOf(str).toUpperCase());
        break;
      case 5: 
        keyButton5.setText(String.valueOf(str).toUpperCase());
        break;
      case 6: 
        keyButton6.setText(String.valueOf(str).toUpperCase());
        break;
      case 7: 
        keyButton7.setText(String.valueOf(str).toUpperCase());
        break;
      case 8: 
        keyButton8.setText(String.valueOf(str).toUpperCase());
        break;
      case 9: 
        keyButton9.setText(String.valueOf(str).toUpperCase());
        break;
      case 10: 
        keyButton10.setText(String.valueOf(str).toUpperCase());
        break;
      case 11: 
        keyButton11.setText(String.valueOf(str).toUpperCase());
        break;
      case 12: 
        keyButton12.setText(String.valueOf(str).toUpperCase());
        break;
      case 13: 
        keyButton13.setText(String.valueOf(str).toUpperCase());
        break;
      case 14: 
        keyButton14.setText(String.valueOf(str).toUpperCase());
        break;
      case 15: 
        keyButton15.setText(String.valueOf(str).toUpperCase());
        break;
      case 16: 
        keyButton16.setText(String.valueOf(str).toUpperCase());
        break;
      case 17: 
        keyButton17.setText(String.valueOf(str).toUpperCase());
        break;
      case 18: 
        keyButton18.setText(String.valueOf(str).toUpperCase());
      }
    }
  }
  
  /**
   * The slot's flag must be set before advanceToUnsolved runs, since its all-solved check reads
   * every flag and may end the round as won.
   */
  private void markSolved()
  {
    switch (currentIndex)
    {
    case 1: 
      solved1 = true;
      break;
    case 2: 
      solved2 = true;
      break;
    case 3: 
      solved3 = true;
      break;
    case 4: 
      solved4 = true;
      break;
    case 5: 
      solved5 = true;
      break;
    case 6: 
      solved6 = true;
      break;
    case 7: 
      solved7 = true;
      break;
    case 8: 
      solved8 = true;
      break;
    case 9: 
      solved9 = true;
      break;
    case 10: 
      solved10 = true;
    }
    setLifeIcon(currentIndex, true);
    advanceToUnsolved();
  }
  
  /**
   * Reads question id in languageCode, decodes the question and the answer, then sets up the
   * blank pattern, the letter keys and the boxes. A fresh GameDatabase is opened and closed on
   * every call.
   */
  void loadQuestion(int id)
  {
    database = new GameDatabase(this);
    // Assemble the key used to decrypt the question text
    String str1 = "3fg12a12".replace("12", "o0");
    
    String str2 = new StringBuilder(String.valueOf(str1)).append(1434).toString();
    
    String str3 = new StringBuilder(String.valueOf(str2)).append("B6N".concat("3").concat(new StringBuilder(String.valueOf("3ggr356SF".charAt(4))).append("l").toString())).toString();
    
    // readQuestion below needs the database opened here; openDatabase ignores IOException and
    // SQLException and carries on.
    openDatabase();
    str3 = new StringBuilder(String.valueOf(str3)).append(new StringBuilder(String.valueOf("jj553jjFS2".charAt(4))).append("Z7").toString().replace("jj", "98AA")).toString();
    
    Cursor cursor = database.readQuestion(id, languageCode);
    str3 = new StringBuilder(String.valueOf(str3)).append("9f7fBfHffjsff832ff02faf3".replace("f", "")).toString();
    
    StringCipher cipher = new StringCipher(str3);
    // Only the first row is read: column 1 holds the encrypted question and column 2 the encrypted
    // answer, and both pass through cipher.estr.
    cursor.moveToFirst();
    String str4 = String.valueOf(cursor.getString(1));
    questionString = cipher.estr(str4);
    str4 = String.valueOf(cursor.getString(2));
    answerWord = cipher.estr(str4);
    // Upper case here lets checkAnswer's exact comparison against the upper-cased entry succeed.
    answerWord = answerWord.toUpperCase();
    cursor.close();
    database.close();
    
    // If loading the animation fails it stays null, and the try around startAnimation below
    // absorbs that.
    Animation animation = null;
    try
    {
      animation = AnimationUtils.loadAnimation(this, R.anim.newquestion);
    }
    catch (Exception ignored) {}
    // A slot with a saved pattern reuses it, so its blanks do not move when the slot comes round
    // again. Otherwise hideRandomLetters draws a new pattern into currentWord and it is saved. A
    // currentIndex outside 1 to 10 skips both branches and keeps the previous currentWord.
    switch (currentIndex)
    {
    case 1: 
      if (!savedWord1.equals(""))
      {
        currentWord = savedWord1;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord1 = currentWord;
      }
      break;
    case 2: 
      if (!savedWord2.equals(""))
      {
        currentWord = savedWord2;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord2 = currentWord;
      }
      break;
    case 3: 
      if (!savedWord3.equals(""))
      {
        currentWord = savedWord3;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord3 = currentWord;
      }
      break;
    case 4: 
      if (!savedWord4.equals(""))
      {
        currentWord = savedWord4;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord4 = currentWord;
      }
      break;
    case 5: 
      if (!savedWord5.equals(""))
      {
        currentWord = savedWord5;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord5 = currentWord;
      }
      break;
    case 6: 
      if (!savedWord6.equals(""))
      {
        currentWord = savedWord6;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord6 = currentWord;
      }
      break;
    case 7: 
      if (!savedWord7.equals(""))
      {
        currentWord = savedWord7;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord7 = currentWord;
      }
      break;
    case 8: 
      if (!savedWord8.equals(""))
      {
        currentWord = savedWord8;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord8 = currentWord;
      }
      break;
    case 9: 
      if (!savedWord9.equals(""))
      {
        currentWord = savedWord9;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord9 = currentWord;
      }
      break;
    case 10: 
      if (!savedWord10.equals(""))
      {
        currentWord = savedWord10;
        baseWord = currentWord;
      }
      else
      {
        hideRandomLetters();
        savedWord10 = currentWord;
      }
      break;
    }
    // Set for both branches so checkAnswer can restore the pattern. The keys, boxes and question
    // text are then drawn, and the boxes read currentWord.
    baseWord = currentWord;
    setupKeyLetters();
    showWordBoxes();
    questionView.setText(String.valueOf(questionString));
    try
    {
      questionView.startAnimation(animation);
    }
    catch (Exception ignored) {}
    questionView.setVisibility(View.VISIBLE);
  }
  
  /**
   * Writes text one character per box from box 1, spaces included, with boxesReady lowered
   * meanwhile; characters past the twelfth are dropped. continueRound uses it to reveal
   * answerWord.
   */
  private void fillAnswerBoxes(String text)
  {
    boxesReady = false;
    for (int i = 0; i <= text.length() - 1; i++)
    {
      String str = String.valueOf(text.charAt(i));
      switch (i + 1)
      {
      case 1: 
        answerBox1.setText(str);
        break;
      case 2: 
        answerBox2.setText(str);
        break;
      case 3: 
        answerBox3.setText(str);
        break;
      case 4: 
        answerBox4.setText(str);
        break;
      case 5: 
        answerBox5.setText(str);
        break;
      case 6: 
        answerBox6.setText(str);
        break;
      case 7: 
        answerBox7.setText(str);
        break;
      case 8: 
        answerBox8.setText(str);
        break;
      case 9: 
        answerBox9.setText(str);
        break;
      case 10: 
        answerBox10.setText(str);
        break;
      case 11: 
        answerBox11.setText(str);
        break;
      case 12: 
        answerBox12.setText(str);
      }
    }
    boxesReady = true;
  }
  
  /**
   * Does nothing when refresh is false. Otherwise it redraws the player image, the score formatted
   * by GameUtils.FormatScore with the play_valute string, and the name from gioc1, falling back to
   * setting_name1 when that is empty.
   */
  void showScoreAndName(boolean refresh)
  {
    if (refresh)
    {
      playerImage.setImageResource(drawableId(this, playerImageName));
      String str = GameUtils.FormatScore(score, getApplicationContext().getResources().getString(R.string.play_valute));
      
      scoreText.setText(str);
      
      str = preferences.getString("gioc1", "");
      if (str.equals("")) {
        str = getResources().getString(R.string.setting_name1);
      }
      nameText.setText(str);
    }
  }
  
  /**
   * With all ten flags set it plays the win sound when enabled and ends the round as won.
   * Otherwise it only moves currentIndex and loads nothing.
   */
  final void advanceToUnsolved()
  {
    if ((solved1) && (solved2) && (solved3) && (solved4) && (solved5) && (solved6) && (solved7) && (solved8) && (solved9) && (solved10))
    {
      try
      {
        if (musicOn == 1) {
          winSound.start();
        }
      }
      catch (Exception ignored)
      {
      }
      endRound(true);
    }
    else
    {
      // Step to the next unsolved slot, wrapping around after the tenth
      int i = 0;
      // The search starts after the current slot, skips solved slots and wraps 11 back to 1. At
      // slot 10 with slot 1 solved and slot 2 open: 11 wraps to 1, 1 is solved so 2 is tried, and
      // the loop stops at 2. It ends because the branch above has ruled out all ten being solved.
      currentIndex += 1;
      while (i == 0)
      {
        if (currentIndex > 10) {
          currentIndex = 1;
        }
        switch (currentIndex)
        {
        case 1: 
          if (solved1) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 2: 
          if (solved2) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 3: 
          if (solved3) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 4: 
          if (solved4) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 5: 
          if (solved5) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 6: 
          if (solved6) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 7: 
          if (solved7) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 8: 
          if (solved8) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 9: 
          if (solved9) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        case 10: 
          if (solved10) {
            currentIndex += 1;
          } else {
            i = 1;
          }
          break;
        default: 
          break;
        }
      }
    }
  }
  
  /**
   * A loss cancels both timers and goes to pauseRound, which reveals the answer rather than
   * leaving at once; a win goes straight to launchResult.
   */
  private void endRound(boolean won)
  {
    if (!won)
    {
      try
      {
        roundTimer.cancel(true);
        countDownTimer.cancel();
      }
      catch (Exception ignored) {}
      pauseRound();
    }
    else
    {
      launchResult(won);
    }
  }
  
  /**
   * Shows the lifec drawable on the current slot's icon; onCreate calls it for slot 1 before
   * loading that slot's question.
   */
  final void markLifeUsed()
  {
    switch (currentIndex)
    {
    case 1: 
      lifeIcon1.setImageResource(R.drawable.lifec);
      break;
    case 2: 
      lifeIcon2.setImageResource(R.drawable.lifec);
      break;
    case 3: 
      lifeIcon3.setImageResource(R.drawable.lifec);
      break;
    case 4: 
      lifeIcon4.setImageResource(R.drawable.lifec);
      break;
    case 5: 
      lifeIcon5.setImageResource(R.drawable.lifec);
      break;
    case 6: 
      lifeIcon6.setImageResource(R.drawable.lifec);
      break;
    case 7: 
      lifeIcon7.setImageResource(R.drawable.lifec);
      break;
    case 8: 
      lifeIcon8.setImageResource(R.drawable.lifec);
      break;
    case 9: 
      lifeIcon9.setImageResource(R.drawable.lifec);
      break;
    case 10: 
      lifeIcon10.setImageResource(R.drawable.lifec);
    }
  }
  
  /**
   * Hides the answer and skip buttons and the question, and cancels both timers, before starting
   * ResultOnline.
   */
  private void launchResult(boolean won)
  {
    answerButton.setVisibility(View.INVISIBLE);
    skipImageButton.setVisibility(View.INVISIBLE);
    questionView.setVisibility(View.INVISIBLE);
    try
    {
      roundTimer.cancel(true);
      countDownTimer.cancel();
    }
    catch (Exception ignored) {}
    Intent intent = new Intent(this, ResultOnline.class);
    intent.putExtra("imgPlay1", playerImageName);
    
    // Only this player's image and score are filled in; the second player's fields are sent empty
    // or as 0.
    intent.putExtra("imgPlay2", "");
    
    intent.putExtra("gioc1", "");
    intent.putExtra("gioc2", "");
    
    // resultTotal is 4 after a win and 11 after a loss.
    int j = 4;
    if (!won) {
      j = 11;
    }
    intent.putExtra("score", score);
    intent.putExtra("scorePlay1", score);
    intent.putExtra("scorePlay2", 0);
    intent.putExtra("resultTotal", j);
    
    startActivity(intent);
    // finish() removes this activity, so Back from ResultOnline does not come back to this round.
    finish();
  }
  
  final void checkAnswer()
  {
    // The entry is trimmed and upper-cased before comparison, so case and surrounding spaces never
    // count against it.
    String str1 = typedAnswer.trim().toUpperCase();
    String str2 = answerWord.toLowerCase();
    
    String str3 = str1.toLowerCase();
    // The pattern is restored from baseWord first, so both branches below start from the slot's
    // original blanks.
    currentWord = baseWord;
    // An exact match leaves str2 and str3 as the same lower-case text. Otherwise both are
    // decomposed with NFD, stripped of combining marks and upper-cased, so accents are ignored: an
    // entry of CAFE matches the answer CAFÉ because both become CAFE.
    if (!answerWord.equals(str1))
    {
      str2 = Normalizer.normalize(str2, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toUpperCase().trim();
      
      str3 = Normalizer.normalize(str3, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toUpperCase().trim();
    }
    if (!str2.equals(str3))
    {
      // Wrong answer: all boxes are highlighted and the keys disabled, the answers animation and
      // the wrong sound play, and showWordBoxes redraws the pattern and empties typedAnswer so
      // entry starts over.
      highlightBoxes();
      try
      {
        animateInputs(AnimationUtils.loadAnimation(this, R.anim.answers));
      }
      catch (Exception ignored) {}
      try
      {
        if (musicOn == 1) {
          wrongSound.start();
        }
      }
      catch (Exception ignored) {}
      showWordBoxes();
    }
    else
    {
      // Right answer: markSolved runs first, so currentIndex already points at the next open slot,
      // and on the last slot ResultOnline has already been started before the rest of this branch
      // runs.
      markSolved();
      unhighlightBoxes();
      try
      {
        animateInputs(AnimationUtils.loadAnimation(this, R.anim.scale));
      }
      catch (Exception ignored) {}
      try
      {
        if (musicOn == 1) {
          correctSound.start();
        }
      }
      catch (Exception ignored) {}
      // Skip, answer and box input stay off until something enables them again; RoundEndTimer is
      // started for 1500 ms with 1000 ms ticks.
      skipImageButton.setEnabled(false);
      answerButton.setEnabled(false);
      setInputsEnabled(false);
      if (timerEnabled)
      {
        if (timerEnabled)
        {
          String str4 = GameUtils.FormatScore(score, getApplicationContext().getResources().getString(R.string.play_valute));
          
          scoreText.setText(str4);
        }
        try
        {
          countDownTimer = new RoundEndTimer(this, 1500L, 1000L);
          countDownTimer.start();
        }
        catch (Exception ignored) {}
      }
    }
  }
  
  /**
   * Only keyboard mode 1 applies the enabled value to the twelve boxes; in any other mode every
   * box is disabled whatever value is passed.
   */
  final void setInputsEnabled(boolean enabled)
  {
    if (keyboardMode == 1)
    {
      answerBox1.setEnabled(enabled);
      answerBox2.setEnabled(enabled);
      answerBox3.setEnabled(enabled);
      answerBox4.setEnabled(enabled);
      answerBox5.setEnabled(enabled);
      answerBox6.setEnabled(enabled);
      answerBox7.setEnabled(enabled);
      answerBox8.setEnabled(enabled);
      answerBox9.setEnabled(enabled);
      answerBox10.setEnabled(enabled);
      answerBox11.setEnabled(enabled);
      answerBox12.setEnabled(enabled);
    }
    else
    {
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
  
  /**
   * If the full decode runs out of memory, the image is decoded again with inSampleSize 8, which
   * scales each side to 1/8 and the pixel count to 1/64. A null bitmap leaves the window
   * background unchanged.
   */
  private void setWindowBackground()
  {
    Bitmap bitmap = null;
    try
    {
      bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backgame);
    }
    catch (OutOfMemoryError e)
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 8;
      bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.backgame, options);
    }
    if (bitmap != null)
    {
      BitmapDrawable background = new BitmapDrawable(bitmap);
      getWindow().setBackgroundDrawable(background);
    }
  }
  
  /**
   * Toggles the 18 letter keys together with cancel and skip. The three box-background methods
   * turn them off, and showWordBoxes and onKeyDown turn them back on.
   */
  private void setKeysEnabled(boolean enabled)
  {
    keyButton1.setEnabled(enabled);
    keyButton2.setEnabled(enabled);
    keyButton3.setEnabled(enabled);
    keyButton4.setEnabled(enabled);
    keyButton5.setEnabled(enabled);
    keyButton6.setEnabled(enabled);
    keyButton7.setEnabled(enabled);
    keyButton8.setEnabled(enabled);
    keyButton9.setEnabled(enabled);
    
    keyButton10.setEnabled(enabled);
    keyButton11.setEnabled(enabled);
    keyButton12.setEnabled(enabled);
    keyButton13.setEnabled(enabled);
    keyButton14.setEnabled(enabled);
    keyButton15.setEnabled(enabled);
    keyButton16.setEnabled(enabled);
    keyButton17.setEnabled(enabled);
    keyButton18.setEnabled(enabled);
    
    cancelButton.setEnabled(enabled);
    skipButton.setEnabled(enabled);
  }
  
  /**
   * IOException and SQLException are ignored, so callers carry on with the database possibly not
   * open.
   */
  private void openDatabase()
  {
    try
    {
      database.openToWrite();
    }
    catch (IOException ignored) {}catch (SQLException ignored) {}
  }
  
  /**
   * Pattern as first drawn for the slot; checkAnswer copies it back into currentWord before
   * comparing.
   */
  String baseWord;
  /**
   * Plays the lose sound when enabled and then treats the slot as lost through endRound(false).
   */
  final void onTimeUp()
  {
    try
    {
      if (musicOn == 1) {
        loseSound.start();
      }
    }
    catch (Exception ignored) {}
    endRound(false);
  }
  
  /**
   * Picks 11 ids, with j running from 0 to 10. Each id is drawn uniformly from 1 to the count
   * returned by numQuestionsDifficult(4, languageCode) and redrawn while questionIds already holds
   * it. The loop can only end when at least 11 such ids are free, and Random.nextInt throws
   * IllegalArgumentException for a count of 0.
   */
  private void loadQuestionIds()
  {
    database = new GameDatabase(this);
    openDatabase();
    int i = database.numQuestionsDifficult(4, languageCode);
    for (int j = 0; j <= 10; j++)
    {
      questionId = 1;
      Random random = new Random();
      questionId = (random.nextInt(i) + 1);
      while (questionIds.contains(Integer.valueOf(questionId))) {
        questionId = (random.nextInt(i) + 1);
      }
      // Adding each pick to questionIds as well keeps later picks in this loop distinct from it.
      questionIds.add(Integer.valueOf(questionId));
      questionQueue.add(Integer.valueOf(questionId));
    }
    database.close();
  }
  
  /**
   * Counts only non-space letters, keeps hiddenLetterCount of them and blanks the rest at random
   * distinct non-space positions. CASTELLO has 8 letters; at difficulty 2 it keeps 3 and blanks 5,
   * giving a pattern such as C__T__L_.
   */
  private void hideRandomLetters()
  {
    String str = answerWord.replace(" ", "");
    int i = hiddenLetterCount(str.length());
    int j = str.length() - i;
    currentWord = answerWord;
    
    ArrayList positions = new ArrayList(30);
    Random random = new Random();
    for (int k = 0; k < j; k++)
    {
      // m is a 1-based position over the whole answer, spaces included. Positions already blanked
      // or holding a space are drawn again, which terminates because the number of blanks asked
      // for never exceeds the non-space letters.
      int m = random.nextInt(answerWord.length()) + 1;
      while ((positions.contains(Integer.valueOf(m))) || (answerWord.substring(m - 1, m).equals(" "))) {
        m = random.nextInt(answerWord.length()) + 1;
      }
      positions.add(Integer.valueOf(m));
      if (m > 0) {
        currentWord = (new StringBuilder(String.valueOf(currentWord.substring(0, m - 1))).append("_").append(currentWord.substring(m)).toString());
      }
    }
    baseWord = currentWord;
  }

    /**
     * Redraws the slot from currentWord. It clears text and backgrounds, shows as many boxes as
     * the pattern is long and hides the rest, hides the space boxes, writes the known letters and
     * selects the first blank. For CA_TE this gives focusIndex 3 and typedAnswer CA; a pattern
     * with no blank leaves focusIndex 0 and typedAnswer empty.
     */
    final void showWordBoxes()
    {
      typedAnswer = "";
      focusIndex = 0;
      
      clearBoxes();
      
      // Lowered again because clearBoxes raises it before it returns.
      boxesReady = false;
      // Lengths above 12 match no case and leave box visibility as the previous slot set it.
      switch (currentWord.length())
      {
      default: 
        break;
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
      }
      // Space boxes become INVISIBLE rather than GONE, so they still take up room and keep the
      // words apart.
      hideSpaceBoxes();
      for (int i = 0; i <= currentWord.length() - 1; i++)
      {
        String str = String.valueOf(currentWord.charAt(i));
        if (!str.equals("_")) {
          switch (i)
          {
          case 0: 
            answerBox1.setText(str);
            break;
          case 1: 
            answerBox2.setText(str);
            break;
          case 2: 
            answerBox3.setText(str);
            break;
          case 3: 
            answerBox4.setText(str);
            break;
          case 4: 
            answerBox5.setText(str);
            break;
          case 5: 
            answerBox6.setText(str);
            break;
          case 6: 
            answerBox7.setText(str);
            break;
          case 7: 
            answerBox8.setText(str);
            break;
          case 8: 
            answerBox9.setText(str);
            break;
          case 9: 
            answerBox10.setText(str);
            break;
          case 10: 
            answerBox11.setText(str);
            break;
          case 11: 
            answerBox12.setText(str);
          }
        }
      }
      setKeysEnabled(true);
      // Select the first empty box
      for (int i = 0; i <= currentWord.length() - 1; i++)
      {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        
        String str = String.valueOf(currentWord.charAt(i));
        // Only the first blank is selected, because the break after the switch leaves the loop. In
        // keyboard mode 1 that box also takes focus and the soft keyboard is asked to show.
        if (str.equals("_")) {
          switch (i)
          {
          case 0: 
            answerBox1.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox1.setFocusable(true);
              answerBox1.requestFocus();
              imm.showSoftInput(answerBox1, 0);
            }
            focusIndex = 1;
            break;
          case 1: 
            answerBox2.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox2.setFocusable(true);
              answerBox2.requestFocus();
              imm.showSoftInput(answerBox2, 0);
            }
            focusIndex = 2;
            break;
          case 2: 
            answerBox3.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox3.setFocusable(true);
              answerBox3.requestFocus();
              imm.showSoftInput(answerBox3, 0);
            }
            focusIndex = 3;
            break;
          case 3: 
            answerBox4.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox4.setFocusable(true);
              answerBox4.requestFocus();
              imm.showSoftInput(answerBox4, 0);
            }
            focusIndex = 4;
            break;
          case 4: 
            answerBox5.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox5.setFocusable(true);
              answerBox5.requestFocus();
              imm.showSoftInput(answerBox5, 0);
            }
            focusIndex = 5;
            break;
          case 5: 
            answerBox6.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox6.setFocusable(true);
              answerBox6.requestFocus();
              imm.showSoftInput(answerBox6, 0);
            }
            focusIndex = 6;
            break;
          case 6: 
            answerBox7.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox7.setFocusable(true);
              answerBox7.requestFocus();
              imm.showSoftInput(answerBox7, 0);
            }
            focusIndex = 7;
            break;
          case 7: 
            answerBox8.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox8.setFocusable(true);
              answerBox8.requestFocus();
              imm.showSoftInput(answerBox8, 0);
            }
            focusIndex = 8;
            break;
          case 8: 
            answerBox9.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox9.setFocusable(true);
              answerBox9.requestFocus();
              imm.showSoftInput(answerBox9, 0);
            }
            focusIndex = 9;
            break;
          case 9: 
            answerBox10.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox10.setFocusable(true);
              answerBox10.requestFocus();
              imm.showSoftInput(answerBox10, 0);
            }
            focusIndex = 10;
            break;
          case 10: 
            answerBox11.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox11.setFocusable(true);
              answerBox11.requestFocus();
              imm.showSoftInput(answerBox11, 0);
            }
            focusIndex = 11;
            break;
          case 11: 
            answerBox12.setBackgroundResource(R.drawable.back_word_sel);
            if (keyboardMode == 1)
            {
              answerBox12.setFocusable(true);
              answerBox12.requestFocus();
              imm.showSoftInput(answerBox12, 0);
            }
            focusIndex = 12;
          }
          break;
        }
      }
      // Builds the entry prefix from the revealed letters before the selected blank; the break
      // stops at that blank, at index focusIndex - 1.
      for (int i = 0; i < focusIndex; i++)
      {
        String str = String.valueOf(currentWord.charAt(i));
        if (str.equals("_")) {
          break;
        }
        typedAnswer = (new StringBuilder(String.valueOf(typedAnswer)).append(str).toString());
      }
      boxesReady = true;
    }
  
  /**
   * Empties all twelve boxes and resets their backgrounds. Through resetBoxBackgrounds this also
   * disables the keys, and boxesReady is true on return.
   */
  final void clearBoxes()
  {
    boxesReady = false;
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
    resetBoxBackgrounds();
    boxesReady = true;
  }
  
  /**
   * Gives every box the plain background and disables the keys, so callers that want input must
   * enable them again afterwards.
   */
  final void resetBoxBackgrounds()
  {
    boxesReady = false;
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
    
    boxesReady = true;
  }
  
  /**
   * Marks every box as selected and disables the keys; it is used after a wrong answer and when
   * the answer is revealed.
   */
  final void highlightBoxes()
  {
    boxesReady = false;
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
    boxesReady = true;
  }
  
  /**
   * Gives every box the plain background and disables the keys after a correct answer, so the
   * boxes lose their selection and no more letters can be entered.
   */
  private void unhighlightBoxes()
  {
    boxesReady = false;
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
    boxesReady = true;
  }
  
  /**
   * Collects the answer's distinct non-space letters and pads them with distinct random characters
   * from GameUtils.charset up to GameUtils.labelPadding entries. The list is then sorted
   * case-insensitively and shown on the keys. ROMA gives A, M, O and R plus labelPadding - 4
   * random extras.
   */
  private void setupKeyLetters()
  {
    ArrayList letters = new ArrayList(30);
    Random random = new Random();
    
    int k = answerWord.length();
    for (int m = 0; m < k; m++)
    {
      String str1 = String.valueOf(answerWord.charAt(m)).toUpperCase();
      if ((!str1.equals(" ")) && (!letters.contains(str1))) {
        letters.add(str1);
      }
    }
    // Pad the key set with random distinct letters
    k = letters.size();
    // When the answer already has labelPadding or more distinct letters the bound is not positive
    // and nothing is added. The redraw loop needs charset to hold enough distinct characters to
    // reach labelPadding.
    for (int m = 0; m < GameUtils.labelPadding - k; m++)
    {
      String str2 = String.valueOf(GameUtils.charset.charAt(random.nextInt(GameUtils.charset.length()))).toUpperCase();
      while (letters.contains(str2)) {
        str2 = String.valueOf(GameUtils.charset.charAt(random.nextInt(GameUtils.charset.length()))).toUpperCase();
      }
      letters.add(str2);
    }
    // After sorting, the answer's letters are mixed in among the padding, so key order gives no
    // hint of the answer.
    Collections.sort(letters, String.CASE_INSENSITIVE_ORDER);
    showKeyLetters(letters);
  }
  
  /**
   * Hides the box of every space in currentWord; spaces after the twelfth character have no box.
   */
  final void hideSpaceBoxes()
  {
    for (int i = 0; i <= currentWord.length() - 1; i++)
    {
      String str = String.valueOf(currentWord.charAt(i));
      if (str.equals(" ")) {
        switch (i)
        {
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
        }
      }
    }
  }
  
  /**
   * Records the slot in lastIndex and sets stepPending so that the continueRound call at the end
   * reveals the answer rather than ending the round. Answer, skip, both key rows and the button
   * row are hidden first.
   */
  private void pauseRound()
  {
    lastIndex = currentIndex;
    
    stepPending = true;
    
    skipImageButton.setVisibility(View.INVISIBLE);
    answerButton.setVisibility(View.INVISIBLE);
    keyLayout1.setVisibility(View.INVISIBLE);
    keyLayout2.setVisibility(View.INVISIBLE);
    buttonsLayout.setVisibility(View.GONE);
    
    continueRound();
  }
  
  /**
   * Reveals the answer when a step is pending or the slot changed since pauseRound: it clears
   * stepPending, highlights all boxes, writes answerWord into them, animates and starts TurnTimer
   * for 2500 ms with 1000 ms ticks. A call with the same slot and nothing pending ends the round
   * through launchResult(false).
   */
  final void continueRound()
  {
    if ((lastIndex != currentIndex) || (stepPending))
    {
      stepPending = false;
      
      highlightBoxes();
      fillAnswerBoxes(answerWord);
      try
      {
        animateInputs(answerAnim);
      }
      catch (Exception ignored) {}
      try
      {
        countDownTimer = new TurnTimer(this, 2500L, 1000L);
        countDownTimer.start();
      }
      catch (Exception ignored) {}
    }
    else
    {
      launchResult(false);
    }
  }
  
  /**
   * Returns -1 only when getIdentifier throws; a name with no matching resource gives
   * getIdentifier's 0.
   */
  public int getResourceId(String name, String defType, String defPackage)
  {
    int i = -1;
    try
    {
      i = getResources().getIdentifier(name, defType, defPackage);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return i;
  }
  
  /**
   * Each of the three cases, square, taller or wider, returns portrait.
   */
  public int getScreenOrientation()
  {
    int i;
    if (getWindowManager().getDefaultDisplay().getWidth() == getWindowManager().getDefaultDisplay().getHeight()) {
      i = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    } else if (getWindowManager().getDefaultDisplay().getWidth() < getWindowManager().getDefaultDisplay().getHeight()) {
      i = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    } else {
      i = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    return i;
  }
  
  /**
   * Plays the click sound when enabled, stops both timers, opens Start and finishes this activity,
   * abandoning the round.
   */
  @Override
  public void onBackPressed()
  {
    try
    {
      if (musicOn == 1) {
        clickSound.start();
      }
    }
    catch (Exception ignored) {}
    try
    {
      roundTimer.cancel(true);
      countDownTimer.cancel();
    }
    catch (Exception ignored) {}
    Intent intent = new Intent(this, Start.class);
    startActivity(intent);
    finish();
  }
  
  /**
   * Reapplies the orientation stored in onCreate after every configuration change, so the screen
   * stays portrait.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    setRequestedOrientation(orientation);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The order of setup matters: preferences and views come first, then the Intent extras and the
    // empty saved patterns. loadQuestionIds needs questionIds and questionQueue, and loadQuestion
    // needs the boxes, keys and savedWord strings in place.
    super.onCreate(savedInstanceState);
    // onDestroy clears it.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.playfinal);
    
    prefsEditor = preferences.edit();
    
    setWindowBackground();
    
    // The banner goes into layoutPlayPoint, the same layout onDestroy later passes to
    // releaseViews.
    adView = new AdView(this);
    adView.setAdUnitId(adUnitId);
    adView.setAdSize(AdSize.SMART_BANNER);
    LinearLayout adLayout = (LinearLayout)findViewById(R.id.layoutPlayPoint);
    adLayout.addView(adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    
    orientation = getScreenOrientation();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    
    musicPausedByApp = false;
    
    typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
    
    keyboardMode = (this.preferences.getInt("useKeyboard", 0));
    
    keyLayout1 = ((LinearLayout)findViewById(R.id.playKeyLayout1));
    keyLayout2 = ((LinearLayout)findViewById(R.id.playKeyLayout2));
    buttonsLayout = ((LinearLayout)findViewById(R.id.playButtonsLayout));
    // Mode 1 shows buttonsLayout and hides both key rows; any other mode does the reverse.
    if (keyboardMode == 1)
    {
      keyLayout1.setVisibility(View.GONE);
      keyLayout2.setVisibility(View.GONE);
      buttonsLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      keyLayout1.setVisibility(View.VISIBLE);
      keyLayout2.setVisibility(View.VISIBLE);
      buttonsLayout.setVisibility(View.GONE);
    }
    // A language id of 3 is treated as 2, and the code es as en, so questions are then fetched
    // with the en code.
    languageId = preferences.getInt("Language", 2);
    languageCode = preferences.getString("LanguageString", "en");
    if (languageId == 3) {
      languageId = 2;
    }
    if (languageCode.equals("es")) {
      languageCode = "en";
    }
    try
    {
      newQuestionAnim = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
    }
    catch (Exception ignored) {}
    musicOn = preferences.getInt("checkMusic", 1);
    musicVolume = preferences.getInt("checkMusicBack", 80);
    // Effect players are created only when music is on at this point. Every later start call sits
    // in a try block, so a player that was never created is skipped through the exception.
    try
    {
      if (musicOn == 1)
      {
        wrongSound = MediaPlayer.create(this, R.raw.wrong);
        clickSound = MediaPlayer.create(this, R.raw.click);
        correctSound = MediaPlayer.create(this, R.raw.correct);
        winSound = MediaPlayer.create(this, R.raw.win);
        loseSound = MediaPlayer.create(this, R.raw.lose);
      }
    }
    catch (Exception ignored) {}
    try
    {
      answerAnim = AnimationUtils.loadAnimation(this, R.anim.answers);
    }
    catch (Exception ignored) {}
    // No automatic sign-in attempts are made for the games service.
    getGameHelper().setMaxAutoSignInAttempts(0);
    
    questionView = ((TextView)findViewById(R.id.playQuestionText));
    questionView.setTypeface(typeface);
    mainButton = ((Button)findViewById(R.id.playBtnMain));
    mainButton.setOnClickListener(mainListener);
    
    lifeIcon1 = ((ImageView)findViewById(R.id.playAns1));lifeIcon2 = ((ImageView)findViewById(R.id.playAns2));
    lifeIcon3 = ((ImageView)findViewById(R.id.playAns3));lifeIcon4 = ((ImageView)findViewById(R.id.playAns4));
    lifeIcon5 = ((ImageView)findViewById(R.id.playAns5));lifeIcon6 = ((ImageView)findViewById(R.id.playAns6));
    lifeIcon7 = ((ImageView)findViewById(R.id.playAns7));lifeIcon8 = ((ImageView)findViewById(R.id.playAns8));
    lifeIcon9 = ((ImageView)findViewById(R.id.playAns9));lifeIcon10 = ((ImageView)findViewById(R.id.playAns10));
    
    scoreText = ((TextView)findViewById(R.id.txtScorePlay1));
    scoreText.setTypeface(typeface);
    // Placeholder score text, replaced below once the Intent's score is read.
    String str = "0.000";
    str = str + getApplicationContext().getResources().getString(R.string.play_valute);
    scoreText.setText(str);
    
    // Starts the round at zero until the Intent's score replaces it further down.
    timerEnabled = true;
    score = 0;
    keyButton1 = (Button)findViewById(R.id.key1);
    keyButton1.setTypeface(typeface);
    keyButton1.setOnClickListener(keyListener);
    keyButton2 = (Button)findViewById(R.id.key2);
    keyButton2.setTypeface(typeface);
    keyButton2.setOnClickListener(keyListener);
    keyButton3 = (Button)findViewById(R.id.key3);
    keyButton3.setTypeface(typeface);
    keyButton3.setOnClickListener(keyListener);
    keyButton4 = (Button)findViewById(R.id.key4);
    keyButton4.setTypeface(typeface);
    keyButton4.setOnClickListener(keyListener);
    keyButton5 = (Button)findViewById(R.id.key5);
    keyButton5.setTypeface(typeface);
    keyButton5.setOnClickListener(keyListener);
    keyButton6 = (Button)findViewById(R.id.key6);
    keyButton6.setTypeface(typeface);
    keyButton6.setOnClickListener(keyListener);
    keyButton7 = (Button)findViewById(R.id.key7);
    keyButton7.setTypeface(typeface);
    keyButton7.setOnClickListener(keyListener);
    keyButton8 = (Button)findViewById(R.id.key8);
    keyButton8.setTypeface(typeface);
    keyButton8.setOnClickListener(keyListener);
    keyButton9 = (Button)findViewById(R.id.key9);
    keyButton9.setTypeface(typeface);
    keyButton9.setOnClickListener(keyListener);
    keyButton10 = (Button)findViewById(R.id.key10);
    keyButton10.setTypeface(typeface);
    keyButton10.setOnClickListener(keyListener);
    keyButton11 = (Button)findViewById(R.id.key11);
    keyButton11.setTypeface(typeface);
    keyButton11.setOnClickListener(keyListener);
    keyButton12 = (Button)findViewById(R.id.key12);
    keyButton12.setTypeface(typeface);
    keyButton12.setOnClickListener(keyListener);
    keyButton13 = (Button)findViewById(R.id.key13);
    keyButton13.setTypeface(typeface);
    keyButton13.setOnClickListener(keyListener);
    keyButton14 = (Button)findViewById(R.id.key14);
    keyButton14.setTypeface(typeface);
    keyButton14.setOnClickListener(keyListener);
    keyButton15 = (Button)findViewById(R.id.key15);
    keyButton15.setTypeface(typeface);
    keyButton15.setOnClickListener(keyListener);
    keyButton16 = (Button)findViewById(R.id.key16);
    keyButton16.setTypeface(typeface);
    keyButton16.setOnClickListener(keyListener);
    keyButton17 = (Button)findViewById(R.id.key17);
    keyButton17.setTypeface(typeface);
    keyButton17.setOnClickListener(keyListener);
    keyButton18 = (Button)findViewById(R.id.key18);
    keyButton18.setTypeface(typeface);
    keyButton18.setOnClickListener(keyListener);
    cancelButton = ((Button)findViewById(R.id.keyCanc));
    cancelButton.setTypeface(typeface);
    cancelButton.setOnClickListener(cancelListener);
    skipButton = ((Button)findViewById(R.id.keySkip));
    skipButton.setTypeface(typeface);
    skipButton.setOnClickListener(skipListener);
    
    answerBox1 = ((EditText)findViewById(R.id.edit1));
    answerBox2 = ((EditText)findViewById(R.id.edit2));
    answerBox3 = ((EditText)findViewById(R.id.edit3));
    answerBox4 = ((EditText)findViewById(R.id.edit4));
    answerBox5 = ((EditText)findViewById(R.id.edit5));
    answerBox6 = ((EditText)findViewById(R.id.edit6));
    answerBox7 = ((EditText)findViewById(R.id.edit7));
    answerBox8 = ((EditText)findViewById(R.id.edit8));
    answerBox9 = ((EditText)findViewById(R.id.edit9));
    answerBox10 = ((EditText)findViewById(R.id.edit10));
    answerBox11 = ((EditText)findViewById(R.id.edit11));
    answerBox12 = ((EditText)findViewById(R.id.edit12));
    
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
    boxesReady = true;
    
    solved1 = false;
    solved2 = false;
    solved3 = false;
    solved4 = false;
    solved5 = false;
    solved6 = false;
    solved7 = false;
    solved8 = false;
    solved9 = false;
    solved10 = false;
    
    currentIndex = 1;
    // With the on-screen keys in use, the boxes cannot take focus by touch, so tapping them does
    // not open a soft keyboard.
    if (keyboardMode == 0)
    {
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
    // One watcher instance is shared by all twelve boxes.
    WordTextWatcher wordWatcher = new WordTextWatcher(this);
    answerBox1.addTextChangedListener(wordWatcher);
    answerBox2.addTextChangedListener(wordWatcher);
    answerBox3.addTextChangedListener(wordWatcher);
    answerBox4.addTextChangedListener(wordWatcher);
    answerBox5.addTextChangedListener(wordWatcher);
    answerBox6.addTextChangedListener(wordWatcher);
    answerBox7.addTextChangedListener(wordWatcher);
    answerBox8.addTextChangedListener(wordWatcher);
    answerBox9.addTextChangedListener(wordWatcher);
    answerBox10.addTextChangedListener(wordWatcher);
    answerBox11.addTextChangedListener(wordWatcher);
    answerBox12.addTextChangedListener(wordWatcher);
    
    answerButton = ((ImageView)findViewById(R.id.btnAnswer));
    answerButton.setOnClickListener(answerListener);
    skipImageButton = ((ImageView)findViewById(R.id.btnSkip));
    skipImageButton.setOnClickListener(skipListener);
    
    maxTime = baseTime;
    
    playerImage = ((ImageView)findViewById(R.id.imgPlayer));
    nameText = ((TextView)findViewById(R.id.txtNamePlay1));
    nameText.setTypeface(typeface);
    String playerName = preferences.getString("gioc1", "");
    if (playerName.equals("")) {
      playerName = getResources().getString(R.string.setting_name1);
    }
    nameText.setText(playerName);
    
    // An avatar index of 0 means none is set, and playerImageName stays null. Below
    // GameUtils.playerSlotWidth the name is l followed by the index. From playerSlotWidth on it is
    // d followed by the index minus playerSlotWidth - 1, so an index equal to playerSlotWidth
    // gives d1.
    int i = preferences.getInt("imgPlayerPrincipal", 0);
    if (i > 0) {
      if (i < GameUtils.playerSlotWidth)
      {
        playerImageName = ("l" + i);
        playerImage.setImageResource(drawableId(this, playerImageName));
      }
      else
      {
        playerImageName = ("d" + (i - (GameUtils.playerSlotWidth - 1)));
        playerImage.setImageResource(drawableId(this, playerImageName));
      }
    }
    // The accept and bonus images are chosen by language: btnaccept_ or btnbonus_ followed by
    // languageCode.
    answerButton.setImageResource(getResourceId("btnaccept_" + languageCode, "drawable", getPackageName()));
    
    skipImageButton.setImageResource(getResourceId("btnbonus_" + languageCode, "drawable", getPackageName()));
    
    // Difficulty ends up as 2 whatever the preference holds, so hiddenLetterCount uses its middle
    // column.
    difficulty = preferences.getInt("diffPlayTwo", 2);
    difficulty = 2;
    
    timeBar = ((TimeBar)findViewById(R.id.playProgressbar));
    // The bar's maximum is maxTime times 10, which is 3000 for the default of 300.
    timeBar.setMax(maxTime * 10);
    timeBar.setVisibility(View.VISIBLE);
    
    // getExtras() is not null-checked, so the Intent must carry databaseQuestions and score.
    questionIds = getIntent().getExtras().getIntegerArrayList("databaseQuestions");
    score = getIntent().getExtras().getInt("score");
    String str1 = GameUtils.FormatScore(score, getApplicationContext().getResources().getString(R.string.play_valute));
    
    scoreText.setText(str1);
    
    questionQueue = new ArrayList(5000);
    // The task is started before any question is loaded; a failed execute is ignored.
    roundTimer = new ProgressLoadTask(this);
    try
    {
      roundTimer.execute(new Void[0]);
    }
    catch (Exception ignored) {}
    // Empty strings mark every slot as not yet drawn. They must be set before loadQuestion, which
    // calls equals on them.
    savedWord1 = "";
    savedWord2 = "";
    savedWord3 = "";
    savedWord4 = "";
    savedWord5 = "";
    savedWord6 = "";
    savedWord7 = "";
    savedWord8 = "";
    savedWord9 = "";
    savedWord10 = "";
    

    loadQuestionIds();
    currentIndex = 1;
    // Slots are numbered from 1, and slot 1 reads index 1 of the eleven queued ids.
    questionId = ((Integer)questionQueue.get(currentIndex)).intValue();
    
    // The icon is marked before the question is drawn.
    markLifeUsed();
    loadQuestion(questionId);
  }
  
  /**
   * Clears keep-screen-on, stops timers, releases the five players and the banner, then after
   * super.onDestroy detaches and empties the layoutPlayPoint tree and asks for a collection. The
   * null checks cover players that were never created because music was off.
   */
  @Override
  protected void onDestroy()
  {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    try
    {
      roundTimer.cancel(true);countDownTimer.cancel();
    }
    catch (Exception ignored) {}
    if (wrongSound != null) wrongSound.release();
    if (clickSound != null) clickSound.release();
    if (correctSound != null) correctSound.release();
    if (winSound != null) winSound.release();
    if (loseSound != null) loseSound.release();
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
    releaseViews(findViewById(R.id.layoutPlayPoint));
    System.gc();
  }
  
  /**
   * Handles backspace. Other keys go to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Backspace: drop the last typed letter and redraw the boxes
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL))
    {
      boxesReady = false;
      // Cuts typedAnswer at the last blank it covers, dropping the last entered letter along with
      // any revealed letters after it. With pattern CA_T_ and typedAnswer CAST, index 3 is T and
      // index 2 is a blank, so typedAnswer becomes CA. With no blank in range it is left as it is.
      for (int i = typedAnswer.length() - 1; i >= 0; i--) {
        if (String.valueOf(currentWord.charAt(i)).equals("_"))
        {
          typedAnswer = typedAnswer.substring(0, i);
          break;
        }
      }
      // clearBoxes raises boxesReady before returning, so it is lowered again before the pattern
      // letters are written and typedAnswer is written over the first boxes.
      clearBoxes();
      hideSpaceBoxes();
      boxesReady = false;
      String str;
      for (int j = 0; j <= currentWord.length() - 1; j++)
      {
        str = String.valueOf(currentWord.charAt(j));
        if (!str.equals("_")) {
          switch (j)
          {
          case 0: 
            answerBox1.setText(str);
            break;
          case 1: 
            answerBox2.setText(str);
            break;
          case 2: 
            answerBox3.setText(str);
            break;
          case 3: 
            answerBox4.setText(str);
            break;
          case 4: 
            answerBox5.setText(str);
            break;
          case 5: 
            answerBox6.setText(str);
            break;
          case 6: 
            answerBox7.setText(str);
            break;
          case 7: 
            answerBox8.setText(str);
            break;
          case 8: 
            answerBox9.setText(str);
            break;
          case 9: 
            answerBox10.setText(str);
            break;
          case 10: 
            answerBox11.setText(str);
            break;
          case 11: 
            answerBox12.setText(str);
          }
        }
      }
      for (int j = 0; j <= typedAnswer.length() - 1; j++)
      {
        str = String.valueOf(typedAnswer.charAt(j));
        switch (j)
        {
        case 0: 
          answerBox1.setText(str);
          focusIndex = 1;
          break;
        case 1: 
          answerBox2.setText(str);
          focusIndex = 2;
          break;
        case 2: 
          answerBox3.setText(str);
          focusIndex = 3;
          break;
        case 3: 
          answerBox4.setText(str);
          focusIndex = 4;
          break;
        case 4: 
          answerBox5.setText(str);
          focusIndex = 5;
          break;
        case 5: 
          answerBox6.setText(str);
          focusIndex = 6;
          break;
        case 6: 
          answerBox7.setText(str);
          focusIndex = 7;
          break;
        case 7: 
          answerBox8.setText(str);
          focusIndex = 8;
          break;
        case 8: 
          answerBox9.setText(str);
          focusIndex = 9;
          break;
        case 9: 
          answerBox10.setText(str);
          focusIndex = 10;
          break;
        case 10: 
          answerBox11.setText(str);
          focusIndex = 11;
          break;
        case 11: 
          answerBox12.setText(str);
          focusIndex = 12;
        }
      }
      // focusIndex becomes the 0-based number of the box after the entry; the switch selects that
      // box and adds 1 to keep the 1-based convention of showWordBoxes. A full twelve-letter entry
      // selects box 12 again, and longer values select nothing.
      focusIndex = typedAnswer.length();
      switch (focusIndex)
      {
      case 0: 
        answerBox1.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox1.setFocusable(true);
          answerBox1.requestFocus();
        }
        focusIndex += 1;
        break;
      case 1: 
        answerBox2.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox2.setFocusable(true);
          answerBox2.requestFocus();
        }
        focusIndex += 1;
        break;
      case 2: 
        answerBox3.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox3.setFocusable(true);
          answerBox3.requestFocus();
        }
        focusIndex += 1;
        break;
      case 3: 
        answerBox4.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox4.setFocusable(true);
          answerBox4.requestFocus();
        }
        focusIndex += 1;
        break;
      case 4: 
        answerBox5.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox5.setFocusable(true);
          answerBox5.requestFocus();
        }
        focusIndex += 1;
        break;
      case 5: 
        answerBox6.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox6.setFocusable(true);
          answerBox6.requestFocus();
        }
        focusIndex += 1;
        break;
      case 6: 
        answerBox7.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox7.setFocusable(true);
          answerBox7.requestFocus();
        }
        focusIndex += 1;
        break;
      case 7: 
        answerBox8.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox8.setFocusable(true);
          answerBox8.requestFocus();
        }
        focusIndex += 1;
        break;
      case 8: 
        answerBox9.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox9.setFocusable(true);
          answerBox9.requestFocus();
        }
        focusIndex += 1;
        break;
      case 9: 
        answerBox10.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox10.setFocusable(true);
          answerBox10.requestFocus();
        }
        focusIndex += 1;
        break;
      case 10: 
        answerBox11.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox11.setFocusable(true);
          answerBox11.requestFocus();
        }
        focusIndex += 1;
        break;
      case 11: 
        answerBox12.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox12.setFocusable(true);
          answerBox12.requestFocus();
        }
        focusIndex += 1;
        break;
      case 12: 
        answerBox12.setBackgroundResource(R.drawable.back_word_sel);
        if (keyboardMode == 1)
        {
          answerBox12.setFocusable(true);
          answerBox12.requestFocus();
        }
        focusIndex += 1;
        break;
      }
      setKeysEnabled(true);
      boxesReady = true;
      // Returns true so the delete key is consumed and does not also reach the default handling.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * While paused, musicOn is set to 0 to mute effect sounds, and musicPausedByApp records that so
   * onResume can restore it. Background music is paused unless musicStopped is set.
   */
  @Override
  public void onPause()
  {
    if (adView != null) {
      adView.pause();
    }
    if (musicOn == 1)
    {
      musicPausedByApp = true;
      musicOn = 0;
    }
    super.onPause();
    try
    {
      if (!musicStopped) {
        BackgroundMusic.pause();
      }
    }
    catch (Exception ignored) {}
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Only a musicOn that onPause zeroed is restored, and it is reread from checkMusic so a
    // changed preference takes effect.
    if (musicPausedByApp) {
      musicOn = this.preferences.getInt("checkMusic", 1);
    }
    musicPausedByApp = false;
    if (adView != null) {
      adView.resume();
    }
    try
    {
      musicStopped = false;
      // Background music is restarted on every resume, and musicStopped is cleared so the next
      // onPause pauses it again.
      BackgroundMusic.start(this, 1);
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Sign-in results are not acted on by this activity.
   */
  @Override
  public void onSignInFailed() {}
  
  @Override
  public void onSignInSucceeded() {}
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
  
  /**
   * Field initializers run when the activity object is constructed, before onCreate, so these
   * listeners already exist when onCreate attaches them; skipListener serves both skip controls.
   */
  private View.OnClickListener answerListener = new AnswerClickListener(this);
  private View.OnClickListener skipListener = new SkipClickListener(this);
  private View.OnClickListener mainListener = new MainClickListener(this);
  private View.OnClickListener keyListener = new KeyClickListener(this);
  private View.OnClickListener cancelListener = new CancelClickListener(this);
}
