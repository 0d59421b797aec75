/*
 * Shows the player's win and loss counts for today, the last 7 days and the last 30 days, each
 * split into online, offline and combined totals read from GameDatabase. onCreate fixes the
 * language from saved preferences or the device locale before inflating the layout. It then binds
 * the eighteen count views, buttons and a banner ad, fills the counts through loadStatistics, and
 * shows the player's image, name and a help dialog. The lifecycle methods pause, resume and
 * release the ad, background music and click sound. Game invitations hand control to PlayInternet
 * and close this screen, and window builds the reset-confirmation dialog.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Statistics extends BaseGameActivity implements OnInvitationReceivedListener {
	
	Activity activity;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	/**
	 * Read from the "checkMusic" preference with a default of 1, and passed with the click player
	 * to GameUtils.windowInfo.
	 */
	int musicEnabled;
	private int musicVolume;
	private ImageView playerImage;
	private TextView playerNameView;
	private Typeface typeface;
	/**
	 * Set by onInvitationReceived and cleared by onInvitationRemoved only when the removed id
	 * matches; onSignInSucceeded reads the base class's getInvitationId() instead.
	 */
	private String invitationId=null;
	private AdView adView;
    private ImageButton helpButton;
    private String supportEmail="support@app.example";
    private String storeUrl="http://play.google.com/store/apps/details?id=it.rendavia.whostanding";
    private String adUnitId="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private int attempts=3;
    
    private TextView todayWinOnline;
    private TextView todayLoseOnline;
    private TextView todayWinOffline;
    private TextView todayLoseOffline;
    private TextView todayWinTotal;
    private TextView todayLoseTotal;
    
    private TextView weekWinOnline;
    private TextView weekLoseOnline;
    private TextView weekWinOffline;
    private TextView weekLoseOffline;
    private TextView weekWinTotal;
    private TextView weekLoseTotal;
    
    private TextView monthWinOnline;
    private TextView monthLoseOnline;
    private TextView monthWinOffline;
    private TextView monthLoseOffline;
    private TextView monthWinTotal;
    private TextView monthLoseTotal;
	
    /**
     * The shown code only ever sets this to false, in onResume; onPause pauses the background
     * music only while it is false.
     */
    private boolean musicPaused;
    MediaPlayer music;
    private int languageId;
	private String languageCode;
    
    /**
     * Looks a drawable up by its resource name at runtime; getIdentifier returns 0 when no
     * drawable has that name.
     */
    private int getDrawableId(final Context context, final String name)
	{
	    return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
	}
    /**
     * Chooses the landscape or portrait image by the current orientation and sets it as the window
     * background; if decoding returns null, the background is left unchanged.
     */
    private void setBackgroundImage(int imgPortrait,int imgLandscape) {
    	Bitmap bmap=null;
    	int orientation = getResources().getConfiguration().orientation;
		try 	
    	{
			if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == 3)
	        {
				bmap = BitmapFactory.decodeResource(getResources(), imgLandscape);
	        }else
	        {
	        	bmap = BitmapFactory.decodeResource(getResources(), imgPortrait);
	        }
    	}
    	catch (java.lang.OutOfMemoryError e) {
    		 BitmapFactory.Options options = new BitmapFactory.Options();
    		 // The retry decodes every 8th pixel in each direction, so a 1600x2560 image becomes
    		 // 200x320, about 1/64 of the memory.
    		 options.inSampleSize=8;
    		 if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == 3) {
				bmap = BitmapFactory.decodeResource(getResources(), imgLandscape,options);
	        }else {
	        	bmap = BitmapFactory.decodeResource(getResources(), imgPortrait,options);
	        }
    	}
   	 	
		if (bmap!=null) {
			BitmapDrawable bg = new BitmapDrawable(bmap);
			getWindow().setBackgroundDrawable(bg);
		}
	}
    /**
     * Walks the tree depth-first, detaching each background drawable's callback and then emptying
     * each group; any exception is swallowed so teardown continues.
     */
    private void releaseViews(View root){
        try{
        	if (root.getBackground()!=null)
        		root.getBackground().setCallback(null);
            // Children are released before removeAllViews, because after removal getChildCount is
            // 0 and they would be skipped.
            if(root instanceof ViewGroup){
                for(int i=0;i<((ViewGroup)root).getChildCount();i++)
                    releaseViews(((ViewGroup) root).getChildAt(i));
                ((ViewGroup) root).removeAllViews();
            }
        }catch(Exception x){
        }
    }
    /**
     * Each readStatistics call takes a date, a mode (0 fills the offline fields, 1 the online
     * ones) and a result (1 counts as a win, 2 as a loss). Every window starts from today's counts
     * and adds earlier days to them. Any exception after the database is created is swallowed, so
     * views not yet filled keep their layout text.
     */
    private void loadStatistics()
    {
    	GameDatabase database;
    	int todayWinOnlineN=0;
    	int todayLoseOnlineN=0;
    	int todayWinOfflineN=0;
    	int todayLoseOfflineN=0;
    	int weekWinOnlineN=0;
    	int weekLoseOnlineN=0;
    	int weekWinOfflineN=0;
    	int weekLoseOfflineN=0;
    	int monthWinOnlineN=0;
    	int monthLoseOnlineN=0;
    	int monthWinOfflineN=0;
    	int monthLoseOfflineN=0;
    	
    	try
    	{	
    		database = new GameDatabase(this);		 
			try {
				// Open failures are only printed; the reads below still run and may throw into the
				// outer catch.
				database.openToWrite();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Date temp=new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(temp);

			// Calendar.MONTH is zero-based (January is 0) and is passed on unchanged, so stored
			// rows must use the same numbering.
			int month=cal.get(Calendar.MONTH);
			int day=cal.get(Calendar.DAY_OF_MONTH);
			int year=cal.get(Calendar.YEAR);
			
			todayWinOfflineN=database.readStatistics(day, month, year, 0, 1);
			todayWinOnlineN=database.readStatistics(day, month, year, 1, 1);
			todayLoseOfflineN=database.readStatistics(day, month, year, 0, 2);
			todayLoseOnlineN=database.readStatistics(day, month, year, 1, 2);
			todayWinOnline.setText(String.valueOf(todayWinOnlineN));
			todayLoseOnline.setText(String.valueOf(todayLoseOnlineN));
			todayWinOffline.setText(String.valueOf(todayWinOfflineN));
			todayLoseOffline.setText(String.valueOf(todayLoseOfflineN));
			todayWinTotal.setText(String.valueOf(todayWinOnlineN+todayWinOfflineN));
			todayLoseTotal.setText(String.valueOf(todayLoseOnlineN+todayLoseOfflineN));
			
			// Seeding with today's counts means the loop only adds the six previous days, giving
			// seven days in all.
			weekLoseOfflineN=todayLoseOfflineN;
			weekWinOfflineN=todayWinOfflineN;
			weekLoseOnlineN=todayLoseOnlineN;
			weekWinOnlineN=todayWinOnlineN;
			// step back one day at a time from today
			for (int i=1;i<7;i++)
			{
				// Calendar.add crosses month and year boundaries, so stepping back from 1 March
				// gives 28 or 29 February, and from 1 January gives 31 December of the previous
				// year.
				cal.add(Calendar.DATE, -1);
				month=cal.get(Calendar.MONTH);
				day=cal.get(Calendar.DAY_OF_MONTH);
				year=cal.get(Calendar.YEAR);
				weekWinOfflineN=weekWinOfflineN+database.readStatistics(day, month, year, 0, 1);
				weekWinOnlineN=weekWinOnlineN+database.readStatistics(day, month, year, 1, 1);
				weekLoseOfflineN=weekLoseOfflineN+database.readStatistics(day, month, year, 0, 2);
				weekLoseOnlineN=weekLoseOnlineN+database.readStatistics(day, month, year, 1, 2);
			}
			weekWinOnline.setText(String.valueOf(weekWinOnlineN));
			weekLoseOnline.setText(String.valueOf(weekLoseOnlineN));
			weekWinOffline.setText(String.valueOf(weekWinOfflineN));
			weekLoseOffline.setText(String.valueOf(weekLoseOfflineN));
			weekWinTotal.setText(String.valueOf(weekWinOnlineN+weekWinOfflineN));
			weekLoseTotal.setText(String.valueOf(weekLoseOnlineN+weekLoseOfflineN));
			
			monthLoseOfflineN=todayLoseOfflineN;
			monthWinOfflineN=todayWinOfflineN;
			monthLoseOnlineN=todayLoseOnlineN;
			monthWinOnlineN=todayWinOnlineN;
			// The week loop left the calendar six days back; without this reset the 30-day window
			// would start from there and cover the wrong days.
			cal.setTime(temp);
			// Today plus 29 earlier days makes a rolling 30-day window, not the current calendar
			// month.
			for (int i=1;i<30;i++)
			{
				cal.add(Calendar.DATE, -1);
				month=cal.get(Calendar.MONTH);
				day=cal.get(Calendar.DAY_OF_MONTH);
				year=cal.get(Calendar.YEAR);
				monthWinOfflineN=monthWinOfflineN+database.readStatistics(day, month, year, 0, 1);
				monthWinOnlineN=monthWinOnlineN+database.readStatistics(day, month, year, 1, 1);
				monthLoseOfflineN=monthLoseOfflineN+database.readStatistics(day, month, year, 0, 2);
				monthLoseOnlineN=monthLoseOnlineN+database.readStatistics(day, month, year, 1, 2);
			}
			monthWinOnline.setText(String.valueOf(monthWinOnlineN));
			monthLoseOnline.setText(String.valueOf(monthLoseOnlineN));
			monthWinOffline.setText(String.valueOf(monthWinOfflineN));
			monthLoseOffline.setText(String.valueOf(monthLoseOfflineN));
			monthWinTotal.setText(String.valueOf(monthWinOnlineN+monthWinOfflineN));
			monthLoseTotal.setText(String.valueOf(monthLoseOnlineN+monthLoseOfflineN));
			
			database.close();
    	}
    	catch (Exception x)
    	{
    	}
    }
    /**
     * Reopens help from the button; it is still skipped once "nohelpStatistics" is true.
     */
    private View.OnClickListener helpClickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		showHelp();
        }
    };
	/**
	 * Returns to Start and finishes this screen, the same as onBackPressed.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		startActivity(new Intent(Statistics.this, Start.class));
    		finish();
        }
    };
    /**
     * Shows help only while the "nohelpStatistics" preference is false or absent, and passes the
     * editor and that same key to GameUtils.windowInfo.
     */
    private void showHelp()
    {
    	boolean showHelpInfo=true;
    	showHelpInfo=(boolean)(preferences.getBoolean("nohelpStatistics", false)==false);
    	if (showHelpInfo) {
	    	GameUtils.windowInfo(this,getResources().getString(R.string.start_help_title),getResources().getString(R.string.help_message_statistics),getResources().getString(R.string.start_help_close),getResources().getString(R.string.start_help_close),getResources().getString(R.string.start_auth_never),10,typeface,musicEnabled,music,preferencesEditor,"nohelpStatistics");
	    }
	}
    /**
     * The locale must be applied before setContentView so that inflated layout strings use the
     * chosen language.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    preferencesEditor = preferences.edit();
	    activity=this;
	    languageId=2;
	    languageCode="en";
	    String language = Locale.getDefault().getLanguage();
	    String languageResource="en";
	   	// A saved value of 4 (the default) means no choice is stored yet, so the device language
	   	// decides and is saved as 1 for Italian or 2 for English.
	   	int languageSaved=preferences.getInt("Language",4);
	   	if (languageSaved==4){
		    	// Matches on the device language code, so a code such as "it" selects Italian and
		    	// anything else falls back to English.
		    	if (language.contains("it"))	{
			    	languageId=1;
			    	languageCode="it";
			    	languageResource="it";
			    	preferencesEditor.putInt("Language",1);
					preferencesEditor.commit();
		    	} else {
		    		languageId=2;
		    		languageCode="en";
		    		languageResource="en";
		    		preferencesEditor.putInt("Language",2);
					preferencesEditor.commit();
		    	}
	   	}else{
		   	if (languageSaved==1){
		    	languageId=1;
		    	languageCode="it";
		    	languageResource="it";
		   	} else{
		   		languageId=2;
		   		languageCode="en";
		   		languageResource="en";
		   	}
	   	}
	   	// Rewrites both keys on every launch, so "LanguageString" always agrees with "Language".
	   	SharedPreferences.Editor editor = preferences.edit();
	    editor.putInt("Language", languageId);
	    editor.putString("LanguageString", languageCode);
		// Commit the edits!
	    editor.commit();
	    Locale locale = new Locale(languageResource); 
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	    setContentView(R.layout.statistics);
	    // The same drawable is passed for both orientations, so rotation does not change the
	    // background.
	    setBackgroundImage(R.drawable.background,R.drawable.background);
        adView = new AdView(this);
	    adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner is appended to statisticLayout after the content already inflated there.
        LinearLayout layout = (LinearLayout) findViewById(R.id.statisticLayout);
        // Add the adView to it
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the adView with the ad request.
        adView.loadAd(adRequest);
	    getGameHelper().setMaxAutoSignInAttempts(0);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
	    
		
        todayWinOnline=(TextView)findViewById(R.id.txtTodayWinOnline);
        todayWinOnline.setTypeface(typeface);
        todayLoseOnline=(TextView)findViewById(R.id.txtTodayLoseOnline);
        todayLoseOnline.setTypeface(typeface);
        todayWinOffline=(TextView)findViewById(R.id.txtTodayWinOffline);
        todayWinOffline.setTypeface(typeface);
        todayLoseOffline=(TextView)findViewById(R.id.txtTodayLoseOffline);
        todayLoseOffline.setTypeface(typeface);
        todayWinTotal=(TextView)findViewById(R.id.txtTodayWinTotal);
        todayWinTotal.setTypeface(typeface);
        todayLoseTotal=(TextView)findViewById(R.id.txtTodayLoseTotal);
        todayLoseTotal.setTypeface(typeface);
                
        weekWinOnline=(TextView)findViewById(R.id.txtWeekWinOnline);
        weekWinOnline.setTypeface(typeface);
        weekLoseOnline=(TextView)findViewById(R.id.txtWeekLoseOnline);
        weekLoseOnline.setTypeface(typeface);
        weekWinOffline=(TextView)findViewById(R.id.txtWeekWinOffline);
        weekWinOffline.setTypeface(typeface);
        weekLoseOffline=(TextView)findViewById(R.id.txtWeekLoseOffline);
        weekLoseOffline.setTypeface(typeface);
        weekWinTotal=(TextView)findViewById(R.id.txtWeekWinTotal);
        weekWinTotal.setTypeface(typeface);
        weekLoseTotal=(TextView)findViewById(R.id.txtWeekLoseTotal);
        weekLoseTotal.setTypeface(typeface);
        
        monthWinOnline=(TextView)findViewById(R.id.txtMonthWinOnline);
        monthWinOnline.setTypeface(typeface);
        monthLoseOnline=(TextView)findViewById(R.id.txtMonthLoseOnline);
        monthLoseOnline.setTypeface(typeface);
        monthWinOffline=(TextView)findViewById(R.id.txtMonthWinOffline);
        monthWinOffline.setTypeface(typeface);
        monthLoseOffline=(TextView)findViewById(R.id.txtMonthLoseOffline);
        monthLoseOffline.setTypeface(typeface);
        monthWinTotal=(TextView)findViewById(R.id.txtMonthWinTotal);
        monthWinTotal.setTypeface(typeface);
        monthLoseTotal=(TextView)findViewById(R.id.txtMonthLoseTotal);
        monthLoseTotal.setTypeface(typeface);
        
        helpButton = (ImageButton)findViewById(R.id.btnHelpMain);
        helpButton.setOnClickListener(helpClickListener);
        Button backButton = (Button)findViewById(R.id.imgBack);
        backButton.setOnClickListener(backClickListener);
        // The reset button is handled by RebootStatsListener, which is given this activity.
        findViewById(R.id.btnStatReset).setOnClickListener(new RebootStatsListener(this));
        
        // Must run after all eighteen count views are bound; called earlier, the first setText
        // would throw inside loadStatistics and leave every count unfilled.
        loadStatistics();
        
        playerNameView=(TextView)findViewById(R.id.txtNamePlayer);
        playerNameView.setTypeface(typeface);
        playerImage = (ImageView) findViewById(R.id.imgPlayer);
        
        // On the first visit a random image number is picked and stored, so later visits show the
        // same image.
        if (preferences.getInt("imgPlayerPrincipal", 0)==0) {
	    	Random gen = new Random();
			// nextInt(n) + 1 yields 1 to n inclusive, keeping 0 free to mean "not chosen".
			int num=gen.nextInt(GameUtils.playerSlotHeight)+1;
			preferencesEditor.putInt("imgPlayerPrincipal", num);
			preferencesEditor.commit();
	    }
	    musicEnabled=preferences.getInt("checkMusic", 1);
	    try{
	    	music = MediaPlayer.create(this, R.raw.click);
	    }catch (Exception e) {
	    }
        musicVolume=preferences.getInt("checkMusicBack", 80);
	    int imgId = preferences.getInt("imgPlayerPrincipal", 0);
        // Ids below playerSlotWidth map to "l<id>"; larger ids map to "d<id - playerSlotWidth +
        // 1>". For example, if playerSlotWidth were 10, id 9 gives l9, id 10 gives d1 and id 12
        // gives d3.
        if (imgId>0) {
        	if (imgId<GameUtils.playerSlotWidth) {
        		playerImage.setImageResource(getDrawableId(this, "l"+imgId));
	    	}else{
	    		playerImage.setImageResource(getDrawableId(this, "d"+(imgId-(GameUtils.playerSlotWidth-1))));
	    	}
        }
        String gioc1=preferences.getString("gioc1", "");
        // An empty stored name falls back to the default name string.
        if (gioc1.equals("")){
        	gioc1=getResources().getString(R.string.setting_name1);
	    }
        playerNameView.setText(gioc1);
        showHelp();
    }
	/**
	 * Releases the ad and click player before super.onDestroy, then detaches the view tree.
	 */
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // Destroy the AdView.
	    if (adView != null) {
	      adView.destroy();
	    }
	    if (music != null) {
	      music.release();
	      music = null;
	    }
	    super.onDestroy();
	    releaseViews(findViewById(R.id.statisticLayout));
		System.gc();
	}
		
	/**
	 * Passes the invitation id and inviter's display name to PlayInternet and closes this screen;
	 * if anything throws, the screen simply stays open.
	 */
	@Override
	public void onInvitationReceived(Invitation invite) {
		try {
			invitationId=invite.getInvitationId();
       		Intent intent = new Intent(this, PlayInternet.class);
			intent.putExtra("invite", invitationId);
			intent.putExtra("inviteFrom", invite.getInviter().getDisplayName());
			startActivity(intent);
			finish();
		} catch (Exception x){}
	}
	@Override
	public void onInvitationRemoved(String invitationId) {
		if (this.invitationId != null && this.invitationId.equals(invitationId))
		this.invitationId = null;
	}
	@Override
	public void onPause() {
	    // The ad is paused before super.onPause, mirroring onResume, which resumes it after
	    // super.onResume.
	    if (adView != null) {
	        adView.pause();
	      }
	    super.onPause();	
		try {
			if (musicPaused!=true) {
				BackgroundMusic.pause();
			} 
		} catch (Exception e) {}
	}
	@Override
	public void onResume() {
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // Resume the AdView.
	    if (adView != null) {
	      adView.resume();
	    }
		try {
			musicPaused=false;
			// Restarts the shared background music each time the screen comes to the front.
			BackgroundMusic.start(this,0);
		} catch (Exception e) {}
	}	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(Statistics.this, Start.class));
		finish();
	}
	@Override
	public void onSignInFailed() {
	}
	/**
	 * Registers this activity for invitations, unlocks the online achievement, then joins any
	 * invitation the helper already holds; any failure is swallowed.
	 */
	@Override
	public void onSignInSucceeded() {
		try {
			Games.Invitations.registerInvitationListener(getApiClient(), this);
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collegati_online));
			if (getInvitationId() != null) 
				startInternetGame(getInvitationId());
		} catch (Exception e) {}
	}	
	/**
	 * Same hand-off as onInvitationReceived but without the inviter's name.
	 */
	void startInternetGame(String invitationId) {
		try {
			Intent intent = new Intent(this, PlayInternet.class);
			intent.putExtra("invite", invitationId);
			startActivity(intent);
			finish();
		} catch (Exception e) {}
	 }
	@Override
	public void onStop() {
		// Clears the keep-screen-on flag so a stopped screen no longer holds the display awake;
		// onResume sets it again.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();	
	}
    /**
     * Builds a dialog from the windowshort layout: OK goes to ResetStatsListener with the type,
     * Cancel only dismisses. The "never" button is hidden, and the never argument is not read.
     */
    public void window(Context context,String title, String message,String yesLabel, String noLabel,String never, int type) {
    	Button noButton;
    	final Dialog caution;
    	// Create custom dialog object
    	caution = new Dialog(context);
    	caution.getWindow();
    	// requestWindowFeature must be called before setContentView, or Android throws when the
    	// feature is requested.
    	caution.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	caution.setCancelable(true);
    	// A transparent window background lets only the inflated layout draw the dialog's shape.
    	caution.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	
    	caution.setContentView(R.layout.windowshort);
    	
    	TextView text=(TextView)caution.findViewById(R.id.txtWindowMessage);
        // Lets long messages scroll inside the fixed-size text view.
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
    	text.setTypeface(typeface);
    	text.setText(message);
    	
    	Button yesButton = (Button) caution.findViewById(R.id.btnWindowOk);
    	yesButton.setTypeface(typeface);
    	yesButton.setText(yesLabel);
    	yesButton.setOnClickListener(new ResetStatsListener(this, type, caution));
    	noButton = (Button) caution.findViewById(R.id.btnWindowCancel);
    	noButton.setTypeface(typeface);
    	noButton.setText(noLabel);
    	noButton.setOnClickListener(new StatisticsDismissListener(this, caution));
    	noButton.setVisibility(View.VISIBLE);
    	// The same variable is reused to hide the third button.
    	noButton = (Button) caution.findViewById(R.id.btnWindowNever);
    	noButton.setVisibility(View.GONE);
    	caution.show();
     }
}
