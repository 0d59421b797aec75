/*
 * Lets two players set up a match, keeping every choice in the default SharedPreferences: lives,
 * number of questions, seconds per question, difficulty, both names and both avatar images.
 * onCreate reads each stored value and highlights the matching button in each group of three by
 * giving it the button_setting_normal background, then wires the listeners. Each option listener
 * commits its value at once and re-highlights its group, and text watchers commit the names on
 * every edit. The avatar images open a dialog grid built by windowGrid, whose column width comes
 * from configureGrid. Start and play both launch PlayTwo with typeTourney 1 and finish this
 * screen, back returns to Start, and the lifecycle methods handle the keep-screen-on flag, the
 * click sound player and the background music.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Random;

public class PlayTwoSettings extends Activity {

    /**
     * Default preferences, assigned first in onCreate; every stored setting and name on this
     * screen is read from here.
     */
    SharedPreferences prefs;
    /**
     * Single editor shared by all listeners and text watchers, created in onCreate before any of
     * them can fire; each write is followed by commit, so the value is on disk when the call
     * returns.
     */
    SharedPreferences.Editor prefsEditor;

    private AdView adView;
    private AvatarGridAdapter avatarGridAdapter;
    Animation questionAnimation;
    private ImageView player1Image;
    private ImageView player2Image;
    /**
     * Each row of three buttons acts as one choice: the selected button carries
     * button_setting_normal and the other two carry button_setting.
     */
    Button time10Button, time20Button, time30Button;
    Button life1Button, life2Button, life3Button;
    Button questions1Button, questions2Button, questions3Button;
    Button difficulty1Button, difficulty2Button, difficulty3Button;
    EditText player1NameField, player2NameField;
    /**
     * Click sounds play only when this is 1; it is read from "checkMusic" with default 1 in
     * onCreate.
     */
    int musicOn;
    private int musicVolume;
    /**
     * Spacing in dp; configureGrid converts it to pixels and uses it both for grid padding and for
     * the gaps between cells.
     */
    private int gridSpacing = 15;
    private int language;
    String player1Name, player2Name;
    private String languageCode;
    private Activity activity;
    MediaPlayer clickSound;
    /**
     * Number of avatar columns; configureGrid divides the screen width by it.
     */
    private int gridColumns = 4;
    private GridView gridView;
    /**
     * Pixel width of one grid column, written by configureGrid and passed to the adapter in
     * windowGrid.
     */
    private int columnWidth;
    private ScreenInfo screenMetrics;


    private Typeface typeface;


    /**
     * onPause pauses the background music only while this is false; onResume sets it to false
     * before restarting the music.
     */
    private boolean musicPaused;
    //avvia il gioco per due
    private OnClickListener startListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (musicOn == 1) {
                clickSound.start();
            }

            // An empty field stores the default name from resources (setting_name1 or
            // setting_name2) instead, so neither gioc1 nor gioc2 is stored empty at launch; a name
            // made only of spaces is kept as typed.
            String currentPlayer1Name = player1NameField.getText().toString();
            String currentPlayer2Name = player2NameField.getText().toString();
            //inizializzo i nomi dei player
            if (currentPlayer1Name.equals("")) {
                prefsEditor.putString("gioc1", getResources().getString(R.string.setting_name1));
            } else {
                prefsEditor.putString("gioc1", currentPlayer1Name);
            }

            if (currentPlayer2Name.equals("")) {
                prefsEditor.putString("gioc2", getResources().getString(R.string.setting_name2));
            } else {
                prefsEditor.putString("gioc2", currentPlayer2Name);
            }
            // Committed before startActivity, so both names are written before PlayTwo is
            // launched.
            prefsEditor.commit();
            Intent switchActivityIntent = new Intent(PlayTwoSettings.this, PlayTwo.class);
            switchActivityIntent.putExtra("typeTourney", 1);
            startActivity(switchActivityIntent);
            // The ad view is destroyed here because finish follows; onDestroy checks for null
            // again, so a second destroy is skipped only if the field is cleared elsewhere.
            if (adView != null) {
                adView.destroy();
            }

            finish();


        }

    };
    //inizializzo il numero di vite a 3
    private OnClickListener life1Listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }

            // Stores 3 lives under lifePlayTwo; onCreate highlights the first button for 3, the
            // second for 5 and the third for any other value.
            prefsEditor.putInt("lifePlayTwo", 3);
            prefsEditor.commit();
            // Re-highlights the row so the button just pressed is the only one with the normal
            // background.
            life1Button.setBackgroundResource(R.drawable.button_setting_normal);
            life2Button.setBackgroundResource(R.drawable.button_setting);
            life3Button.setBackgroundResource(R.drawable.button_setting);


        }

    };
    //inizializzo il numero di vite a 5
    private OnClickListener life2Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }

            // Stores 5 lives; the highlight moves to the middle button.
            prefsEditor.putInt("lifePlayTwo", 5);
            prefsEditor.commit();
            life1Button.setBackgroundResource(R.drawable.button_setting);
            life2Button.setBackgroundResource(R.drawable.button_setting_normal);
            life3Button.setBackgroundResource(R.drawable.button_setting);

        }
    };
    //inizializzo il numero di vite a 7

    private OnClickListener life3Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }

            // Stores 7 lives; on reload, any value other than 3 or 5 highlights this third button.
            prefsEditor.putInt("lifePlayTwo", 7);
            prefsEditor.commit();
            life1Button.setBackgroundResource(R.drawable.button_setting);
            life2Button.setBackgroundResource(R.drawable.button_setting);
            life3Button.setBackgroundResource(R.drawable.button_setting_normal);

        }
    };
    //Imposto le domande a 5
    private OnClickListener questions1Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores 5 questions under totalQuestionPlayPointTwo; onCreate maps 5 to the first
            // button, 8 to the second and anything else to the third.
            prefsEditor.putInt("totalQuestionPlayPointTwo", 5);
            prefsEditor.commit();
            questions1Button.setBackgroundResource(R.drawable.button_setting_normal);
            questions2Button.setBackgroundResource(R.drawable.button_setting);
            questions3Button.setBackgroundResource(R.drawable.button_setting);
        }
    };
    //Imposto le domande a 8
    private OnClickListener questions2Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores 8 questions and highlights the middle button.
            prefsEditor.putInt("totalQuestionPlayPointTwo", 8);
            prefsEditor.commit();
            questions1Button.setBackgroundResource(R.drawable.button_setting);
            questions2Button.setBackgroundResource(R.drawable.button_setting_normal);
            questions3Button.setBackgroundResource(R.drawable.button_setting);
        }
    };
    //Imposto le domande a 10
    private OnClickListener questions3Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores 10 questions and highlights the third button.
            prefsEditor.putInt("totalQuestionPlayPointTwo", 10);
            prefsEditor.commit();
            questions1Button.setBackgroundResource(R.drawable.button_setting);
            questions2Button.setBackgroundResource(R.drawable.button_setting);
            questions3Button.setBackgroundResource(R.drawable.button_setting_normal);
        }
    };
    //Imposto il tempo per le domande a 15 secondi
    private OnClickListener time10Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores 15 seconds under timeForQuestionsPlayTwo; the buttons named 10, 20 and 30
            // store 15, 30 and 45 respectively.
            prefsEditor.putInt("timeForQuestionsPlayTwo", 15);
            prefsEditor.commit();
            time10Button.setBackgroundResource(R.drawable.button_setting_normal);
            time20Button.setBackgroundResource(R.drawable.button_setting);
            time30Button.setBackgroundResource(R.drawable.button_setting);
        }
    };
    //Imposto il tempo per le domande a 30 secondi
    private OnClickListener time20Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores 30 seconds, which is also the value used when the key is absent
            // (defaultTime).
            prefsEditor.putInt("timeForQuestionsPlayTwo", 30);
            prefsEditor.commit();
            time10Button.setBackgroundResource(R.drawable.button_setting);
            time20Button.setBackgroundResource(R.drawable.button_setting_normal);
            time30Button.setBackgroundResource(R.drawable.button_setting);
        }
    };
    //Imposto il tempo per le domande a 45 secondi
    private OnClickListener time30Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores 45 seconds; onCreate highlights this button for any value other than 15 or
            // 30.
            prefsEditor.putInt("timeForQuestionsPlayTwo", 45);
            prefsEditor.commit();
            time10Button.setBackgroundResource(R.drawable.button_setting);
            time20Button.setBackgroundResource(R.drawable.button_setting);
            time30Button.setBackgroundResource(R.drawable.button_setting_normal);
        }
    };
    private TextWatcher player1NameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Commits the whole field text on every edit, including an empty string; the empty
            // case is replaced by the default name only when Start is pressed or the screen is
            // reloaded. The watcher also fires when loadPlayer1Name sets the text.
            String tempString = player1NameField.getText().toString();
            prefsEditor.putString("gioc1", tempString);
            prefsEditor.commit();
        }
    };
    private TextWatcher player2NameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same as the player 1 watcher, writing to gioc2.
            String tempString = player2NameField.getText().toString();
            prefsEditor.putString("gioc2", tempString);
            prefsEditor.commit();
        }
    };


    private OnClickListener difficulty1Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores difficulty 1 under diffPlayTwo; the three buttons store 1, 2 and 3.
            prefsEditor.putInt("diffPlayTwo", 1);
            prefsEditor.commit();
            difficulty1Button.setBackgroundResource(R.drawable.button_setting_normal);
            difficulty2Button.setBackgroundResource(R.drawable.button_setting);
            difficulty3Button.setBackgroundResource(R.drawable.button_setting);


        }
    };
    private OnClickListener difficulty2Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores difficulty 2, which is also the default read in onCreate.
            prefsEditor.putInt("diffPlayTwo", 2);
            prefsEditor.commit();
            difficulty1Button.setBackgroundResource(R.drawable.button_setting);
            difficulty2Button.setBackgroundResource(R.drawable.button_setting_normal);
            difficulty3Button.setBackgroundResource(R.drawable.button_setting);


        }
    };
    private OnClickListener difficulty3Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Stores difficulty 3 and highlights the third button.
            prefsEditor.putInt("diffPlayTwo", 3);
            prefsEditor.commit();
            difficulty1Button.setBackgroundResource(R.drawable.button_setting);
            difficulty2Button.setBackgroundResource(R.drawable.button_setting);
            difficulty3Button.setBackgroundResource(R.drawable.button_setting_normal);


        }
    };
    private OnClickListener playListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // Launches PlayTwo with the same extra as startListener but reads no fields, so the
            // names in gioc1 and gioc2 are whatever the text watchers last committed.
            Intent switchActivityIntent = new Intent(PlayTwoSettings.this, PlayTwo.class);
            switchActivityIntent.putExtra("typeTourney", 1);
            startActivity(switchActivityIntent);
            finish();

        }
    };
    /**
     * Values used only when the matching preference key is absent: 5 questions, 30 seconds, 3
     * lives.
     */
    private int defaultQuestions = 5;
    private int defaultTime = 30;
    private int defaultLives = 3;
    private OnClickListener player1ImageListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // true makes the avatar dialog apply its choice to player 1.
            windowGrid(PlayTwoSettings.this, true);
        }
    };
    private OnClickListener player2ImageListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicOn == 1) {
                clickSound.start();
            }


            // false makes the avatar dialog apply its choice to player 2.
            windowGrid(PlayTwoSettings.this, false);
        }
    };

    public PlayTwoSettings() {
    }
    //metodo per la ricerca di una certa immagine
    private int getDrawableId(Context context, String drawableName) {

        //ottiene l'id di un immagine data una determinata stringa contenente il suo
        //nome in drawable/?
        return context.getResources().getIdentifier("drawable/" + drawableName, null, context.getPackageName());
    }

    //inizializza il nome del primo player
    private void loadPlayer1Name() {
        // Missing or empty gioc1 falls back to setting_name1. Because the watcher is attached
        // before this call, setText fires it and commits the shown name back to gioc1.
        player1Name = prefs.getString("gioc1", "");
        if (player1Name.equals("")) {
            player1Name = getResources().getString(R.string.setting_name1);
        }
        player1NameField.setText(player1Name);
    }
    

    /**
     * Legge l'immagine dal resource id fornito e la imposta
     * come drawable di sfondo
     * 
     * @param drawableId resource id dell'immagine da impostare
     */
    private void setBackgroundImage(final int drawableId, int drawableBackId) {
        Bitmap backgroundImage = null;
        // drawableBackId is used in landscape or square orientation and drawableId otherwise;
        // onCreate passes the same id for both, so there the result does not depend on
        // orientation.
        int currentOrientation = getResources().getConfiguration().orientation;
        try {
            if ( (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) ||
                    (currentOrientation == Configuration.ORIENTATION_SQUARE)) {
                backgroundImage = BitmapFactory.decodeResource(this.getResources(), drawableBackId);
            } else {
                backgroundImage = BitmapFactory.decodeResource(this.getResources(), drawableId);
            }
        } catch (final OutOfMemoryError e) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Retry after running out of memory: an inSampleSize of 8 decodes at one eighth of the
            // width and height, so one sixty-fourth of the pixels.
            options.inSampleSize = 8;
            if ( (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) ||
                    (currentOrientation == Configuration.ORIENTATION_SQUARE)) {
                backgroundImage = BitmapFactory.decodeResource(this.getResources(), drawableBackId, options);
            } else {
                backgroundImage = BitmapFactory.decodeResource(this.getResources(), drawableId, options);
            }
        }
        // A failed decode returns null, in which case the window keeps its current background.
        if (backgroundImage != null) {
            BitmapDrawable background = new BitmapDrawable(backgroundImage);
            getWindow().setBackgroundDrawable(background);
        }
    }

    /**
     * "distrugge" in modo ricorsivo tutte le viste legate alla vista
     * principale a partire da root
     * 
     * @param root vista a partire dalla quale effettuare il recycling
     */
    @SuppressWarnings("deprecation")
    private void recycleViews(final View root) {
        // Clears each background drawable's callback so the drawable no longer points back at its
        // view. Each recursive call has its own try, so an exception abandons only that view's
        // subtree and the parent carries on with its other children.
        try {
            if (root.getBackground() != null) {
                root.getBackground().setCallback(null);
            }

            // Children are walked depth-first before removeAllViews; the child count is read each
            // pass, but nothing is removed until the loop has finished.
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    recycleViews(vg.getChildAt(i));
                }
                ( (ViewGroup) root).removeAllViews();
            }
        } catch (final Exception e) {
        }
    }



    private void loadPlayer2Name() {
        // Missing or empty gioc2 falls back to setting_name2, and setText fires the watcher, which
        // commits the shown name.
        player2Name = prefs.getString("gioc2", "");
        if (player2Name.equals("")) {
            player2Name = getResources().getString(R.string.setting_name2);
        }
        player2NameField.setText(player2Name);
    }

    private void configureGrid() {
        Resources r = getResources();
        // Requires screenMetrics and gridView to be set first, which windowGrid does before
        // calling this. Example at a density of 2.0: padding = 15 dp = 30 px; on a 1080 px screen,
        // columnWidth = (1080 - 5 * 30) / 4 = 232.5, truncated to 232.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                gridSpacing, r.getDisplayMetrics());
        // gridColumns + 1 gaps: left and right padding plus the three spacings between four
        // columns.
        columnWidth = (int) ((screenMetrics.getScreenWidth() - ( (gridColumns + 1) * padding)) / gridColumns);
        gridView.setNumColumns(gridColumns);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps columns at the computed width instead of letting the grid widen them.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding,
                (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; any exception from the click sound is ignored, so returning to
        // Start still happens.
        try {
            if (musicOn == 1) {
                clickSound.start();
            }

        } catch (Exception e) {
        }
        ;
        Intent switchActivityIntent = new Intent(PlayTwoSettings.this, Start.class);
        startActivity(switchActivityIntent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep-screen-on is cleared in onStop and onDestroy and added again in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int gameTimeQuestion;
        int totalQuestions;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.setContentView(R.layout.settingsplaytwo);
        // The same drawable is passed for both orientations.
        setBackgroundImage(R.drawable.backgame, R.drawable.backgame);

        activity = this;
        //importo il font normale
        typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

        //listener per il pulsante "START"
        Button startButton = (Button) findViewById(R.id.btnStart);
        startButton.setOnClickListener(startListener);
        //editor per la memorizzazione dei preferiti
        prefsEditor = prefs.edit();
        //musica per il click
        try {
            // If creation fails, clickSound is left null; onDestroy releases it only when it is
            // not null.
            clickSound = MediaPlayer.create(this,
                    R.raw.click);
        } catch (Exception e) {
        }

        TextView taskDifficulty = (TextView) findViewById(R.id.txtDifficultDescription);
        taskDifficulty.setTypeface(typeface);
        TextView taskTimeGame = (TextView) findViewById(R.id.txtTimeGameDescription);
        taskTimeGame.setTypeface(typeface);
        TextView taskNumQuestion = (TextView) findViewById(R.id.txtNumQuestionDescription);
        taskNumQuestion.setTypeface(typeface);
        //animazione domande
        questionAnimation = AnimationUtils.loadAnimation(PlayTwoSettings.this, R.anim.newquestionbutton);
        //scelta della lingua
        language = prefs.getInt("Language", 2);
        // Language 3 is treated as 2 and code "es" as "en"; below, language 1 selects the
        // btnplay_it background and every other value selects btnplay_en.
        languageCode = prefs.getString("LanguageString", "en");
        if (language == 3) {
            language = 2;
        }
        if (languageCode.equals("es")) {
            languageCode = "en";
        }
        //pulsante per vite 1
        life1Button = (Button) findViewById(R.id.btnLife1);
        life1Button.setTypeface(typeface);
        life1Button.setOnClickListener(life1Listener);
        //pulsante per vite 2
        life2Button = (Button) findViewById(R.id.btnLife2);
        life2Button.setTypeface(typeface);
        life2Button.setOnClickListener(life2Listener);
        //pulsante per vite 3
        life3Button = (Button) findViewById(R.id.btnLife3);
        life3Button.setTypeface(typeface);
        life3Button.setOnClickListener(life3Listener);
        //pulsante per tempo di impostazione 1
        time10Button = (Button) findViewById(R.id.btnTimeQuestion10);
        time10Button.setTypeface(typeface);
        time10Button.setOnClickListener(time10Listener);
        //pulsante per tempo di impostazione 2
        time20Button = (Button) findViewById(R.id.btnTimeQuestion20);
        time20Button.setTypeface(typeface);
        time20Button.setOnClickListener(time20Listener);
        //pulsante per tempo di impostazione 3
        time30Button = (Button) findViewById(R.id.btnTimeQuestion30);
        time30Button.setTypeface(typeface);
        time30Button.setOnClickListener(time30Listener);
        //pulsante per difficolta' facile
        difficulty1Button = (Button) findViewById(R.id.btnDiff1);
        difficulty1Button.setTypeface(typeface);
        difficulty1Button.setOnClickListener(difficulty1Listener);
        //pulsante per difficolta media
        difficulty2Button = (Button) findViewById(R.id.btnDiff2);
        difficulty2Button.setTypeface(typeface);
        difficulty2Button.setOnClickListener(difficulty2Listener);
        //pulsante per difficolta' difficile
        difficulty3Button = (Button) findViewById(R.id.btnDiff3);
        difficulty3Button.setTypeface(typeface);
        difficulty3Button.setOnClickListener(difficulty3Listener);
        //pulsante per il numero di domande 1
        questions1Button = (Button) findViewById(R.id.btnNumQuestion1);
        questions1Button.setTypeface(typeface);
        questions1Button.setOnClickListener(questions1Listener);
        //pulsante per il numero di domande 2
        questions2Button = (Button) findViewById(R.id.btnNumQuestion2);
        questions2Button.setTypeface(typeface);
        questions2Button.setOnClickListener(questions2Listener);
        //pulsante per il numero di domande 3
        questions3Button = (Button) findViewById(R.id.btnNumQuestion3);
        questions3Button.setTypeface(typeface);
        questions3Button.setOnClickListener(questions3Listener);
        //Pulsante di gioco
        Button playButton = (Button) findViewById(R.id.btnPlayTwo);
        playButton.setTypeface(typeface);
        playButton.setOnClickListener(playListener);
        //si imposta lo sfondo del pulsante di gioco in base alla sua lingua
        if (language == 1) {
            playButton.setBackgroundResource(R.drawable.btnplay_it);
        } else {
            playButton.setBackgroundResource(R.drawable.btnplay_en);
        }
        //inserimento testo nome 1 giocatore
        player1NameField = (EditText) findViewById(R.id.txtTwoPlay1);
        player1NameField.setTypeface(typeface);
        // Attached before loadPlayer1Name so that setting the loaded text commits the resolved
        // name.
        player1NameField.addTextChangedListener(player1NameWatcher);
        loadPlayer1Name();
        //inserimento testo nome 2 giocatore
        player2NameField = (EditText) findViewById(R.id.txtTwoPlay2);
        player2NameField.setTypeface(typeface);
        player2NameField.addTextChangedListener(player2NameWatcher);
        loadPlayer2Name();
        //inizializzazione suoni di background e del click
        musicOn = prefs.getInt("checkMusic", 1);
        musicVolume = prefs.getInt("checkMusicBack", 80);
        //tempo per domanda
        gameTimeQuestion = prefs.getInt("timeForQuestionsPlayTwo", defaultTime);
        if (gameTimeQuestion == 15) {
            time10Button.setBackgroundResource(R.drawable.button_setting_normal);
            time20Button.setBackgroundResource(R.drawable.button_setting);
            time30Button.setBackgroundResource(R.drawable.button_setting);
        } else if (gameTimeQuestion == 30) {
            time10Button.setBackgroundResource(R.drawable.button_setting);
            time20Button.setBackgroundResource(R.drawable.button_setting_normal);
            time30Button.setBackgroundResource(R.drawable.button_setting);
        } else {
            time10Button.setBackgroundResource(R.drawable.button_setting);
            time20Button.setBackgroundResource(R.drawable.button_setting);
            time30Button.setBackgroundResource(R.drawable.button_setting_normal);
        }
        //numero di vite
        int lifeNumber = prefs.getInt("lifePlayTwo", defaultLives);
        if (lifeNumber == 3) {
            life1Button.setBackgroundResource(R.drawable.button_setting_normal);
            life2Button.setBackgroundResource(R.drawable.button_setting);
            life3Button.setBackgroundResource(R.drawable.button_setting);
        } else if (lifeNumber == 5) {
            life1Button.setBackgroundResource(R.drawable.button_setting);
            life2Button.setBackgroundResource(R.drawable.button_setting_normal);
            life3Button.setBackgroundResource(R.drawable.button_setting);
        } else {
            life1Button.setBackgroundResource(R.drawable.button_setting);
            life2Button.setBackgroundResource(R.drawable.button_setting);
            life3Button.setBackgroundResource(R.drawable.button_setting_normal);
        }
        //numero di domande
        totalQuestions = prefs.getInt("totalQuestionPlayPointTwo", defaultQuestions);
        if (totalQuestions == 5) {
            questions1Button.setBackgroundResource(R.drawable.button_setting_normal);
            questions2Button.setBackgroundResource(R.drawable.button_setting);
            questions3Button.setBackgroundResource(R.drawable.button_setting);
        } else if (totalQuestions == 8) {
            questions1Button.setBackgroundResource(R.drawable.button_setting);
            questions2Button.setBackgroundResource(R.drawable.button_setting_normal);
            questions3Button.setBackgroundResource(R.drawable.button_setting);
        } else {
            questions1Button.setBackgroundResource(R.drawable.button_setting);
            questions2Button.setBackgroundResource(R.drawable.button_setting);
            questions3Button.setBackgroundResource(R.drawable.button_setting_normal);
        }
        //livello di difficolta'
        int difficult = prefs.getInt("diffPlayTwo", 2);
        switch (difficult) {
            case 1:
                difficulty1Button.setBackgroundResource(R.drawable.button_setting_normal);
                difficulty2Button.setBackgroundResource(R.drawable.button_setting);
                difficulty3Button.setBackgroundResource(R.drawable.button_setting);
                break;
            //modalita media
            case 2:
                difficulty1Button.setBackgroundResource(R.drawable.button_setting);
                difficulty2Button.setBackgroundResource(R.drawable.button_setting_normal);
                difficulty3Button.setBackgroundResource(R.drawable.button_setting);
                break;
            //modalita' difficile
            case 3:
                difficulty1Button.setBackgroundResource(R.drawable.button_setting);
                difficulty2Button.setBackgroundResource(R.drawable.button_setting);
                difficulty3Button.setBackgroundResource(R.drawable.button_setting_normal);
                break;
            default:
                break;
        }
        //immagini dei giocatori
        player1Image = (ImageView) findViewById(R.id.imgPlayer1);
        player2Image = (ImageView) findViewById(R.id.imgPlayer2);

        // 0 means no stored choice, and the layout's image is kept. Ids below
        // GameUtils.playerSlotWidth load drawable "l" + id; others load "d" + (id -
        // (playerSlotWidth - 1)), so with playerSlotWidth W, id W maps to d1 and W + 1 to d2.
        int player1ImageId = prefs.getInt("imgPlayerPrincipal", 0);
        if (player1ImageId > 0) {
            if (player1ImageId < GameUtils.playerSlotWidth) {
                // getIdentifier returns 0 when no drawable with that name exists.
                player1Image.setImageResource(getDrawableId(this, "l" + player1ImageId));
            } else {
                player1Image.setImageResource(getDrawableId(this, "d" + (player1ImageId - (GameUtils.playerSlotWidth - 1))));
            }
        }
        player1Image.setOnClickListener(player1ImageListener);

        // With no stored choice, draws an id from 1 to GameUtils.playerSlotHeight, redrawing until
        // it differs from player 1's id. It is committed, so later visits show the same image;
        // when player 1 has no image (0), the first draw always differs.
        int player2ImageId = prefs.getInt("imgPlayer2Principal", 0);
        if (player2ImageId == 0) {
            //immagine casuale diversa da quella del primo giocatore
            Random ran = new Random();
            player2ImageId = ran.nextInt(GameUtils.playerSlotHeight) + 1;
            while (player1ImageId == player2ImageId) {
                player2ImageId = ran.nextInt(GameUtils.playerSlotHeight) + 1;
            }
            prefsEditor.putInt("imgPlayer2Principal", player2ImageId);
            prefsEditor.commit();
        }
        // A drawn id is at least 1, so it always passes this check and uses the same l/d naming as
        // player 1.
        if (player2ImageId > 0) {
            if (player2ImageId < GameUtils.playerSlotWidth) {
                player2Image.setImageResource(getDrawableId(this, "l" + player2ImageId));
            } else {
                player2Image.setImageResource(getDrawableId(this, "d" + (player2ImageId - (GameUtils.playerSlotWidth - 1))));
            }
        }
        player2Image.setOnClickListener(player2ImageListener);

    }

    @Override
    protected void onDestroy() {
        // Releases the click player and nulls the field so the null checks elsewhere see it is
        // gone.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (adView != null) {
            adView.destroy();
        }
        if (clickSound != null) {
            clickSound.release();
            clickSound = null;
        }

        super.onDestroy();
        // The views are recycled after super.onDestroy, starting from the root settingTwoLayout,
        // and then a garbage collection is requested.
        recycleViews(findViewById(R.id.settingTwoLayout));
        System.gc();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad view is paused only when present; exceptions from pausing the background
            // music are ignored.
            adView.pause();
        }
        super.onPause();
        try {
            if (!musicPaused) {
                BackgroundMusic.pause();
            }
        } catch (Exception e) {
        }
        ;
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (adView != null) {
            adView.resume();
        }
        try {
            // The flag is cleared first, so the next onPause will pause the music again; the start
            // call gets this activity and 0, and its exceptions are ignored.
            musicPaused = false;
            BackgroundMusic.start(PlayTwoSettings.this, 0);
        } catch (Exception e) {
        }
        ;

    }

    @Override
    public void onStop() {
        // Dropped here and in onDestroy; onResume adds the flag back when the screen returns.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }


    public void windowGrid(Context c, boolean changePlayer1Image) {

        // Builds a cancelable dialog with no title and a transparent background; the close button
        // gets a ReloadSettingsClickListener bound to this activity.
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.windowgrid);

        Button button = (Button) dialog.findViewById(R.id.close);
        button.setOnClickListener(new ReloadSettingsClickListener(this));

        // gridView and screenMetrics must be assigned before configureGrid reads them. Each call
        // replaces gridView, screenMetrics and the adapter fields, and the adapter receives the
        // dialog, the computed column width and the player flag.
        gridView = (GridView) dialog.findViewById(R.id.grid_view);

        screenMetrics = new ScreenInfo(activity);
        configureGrid();
        avatarGridAdapter = new AvatarGridAdapter(activity, dialog, columnWidth, changePlayer1Image);

        gridView.setAdapter(avatarGridAdapter);
        dialog.show();
    }

}
