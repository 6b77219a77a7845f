/*
 * Runs one round of a German-language wheel-of-fortune word game on a single Android screen.
 * onCreate sizes the views, builds the wheel's twenty 18-degree fields and calls NewGame, which
 * builds two letter keyboards and has SetSentence pick an unused phrase from a category asset file
 * and lay it out as tiles in up to four rows. Play alternates between wheelClick, whose animation
 * end either wipes the round score or unlocks one consonant guess for buttonListener, and
 * answerButtonClick, which lets buttonListener2 fill the blank tiles for okAnswerButtonClick and
 * CheckPhrase to judge. Both winning paths store points, the win count and a top-three ranking in
 * one SharedPreferences file, then isShowAd decides whether an interstitial ad comes before
 * CreateForm shows the result. Fields such as word, buttons, phrase and the lock flags are state
 * shared by these handlers, read and changed in that order.
 */
package betis.glucksradde;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;

public class GameActivity extends Activity {
	
	/**
	 * Name of the SharedPreferences file opened in onCreate; besides the sound switch it holds
	 * every stored key of the game: points, win, rank1 to rank3, adnumber, bankruptCounter and the
	 * used-phrase lists.
	 */
	private static final String SOUND = "sound";

	/**
	 * One text tile per non-space character of word, in reading order, so index k is the k-th
	 * letter; SearchLetter, UndoPhrase and the answer keyboard all address tiles by this index,
	 * and space tiles are never stored here.
	 */
	TextView[] buttons;
	
	/**
	 * Alternates between skipping and showing the ad on each win: adnumber defaults to 1, so a
	 * stored 1 passes the test, is raised to 2 and the result form appears at once; the next win
	 * finds 2 and calls showAdM, which resets it to 1. Example: wins seeing 1, 2, 1, 2 give no ad,
	 * ad, no ad, ad.
	 */
	public void isShowAd(){
		int adnumber = preferences.getInt("adnumber", 1);
		if( adnumber%2!=0 && adnumber <= 2){
			SharedPreferences.Editor e = preferences.edit();
			adnumber += 1;
			e.putInt("adnumber", adnumber);
	   	    e.commit();
			CreateForm();
		}
		else 
		{
			showAdM();
		}

	}
	
	/**
	 * Showing the ad leaves CreateForm to the full-screen callbacks set in requestNewInterstitial;
	 * without a loaded ad the form is shown right away, so the round still ends on the result
	 * screen. adnumber is reset only when an ad is actually shown.
	 */
	public void showAdM() {
		if(mInterstitialAd != null){
			SharedPreferences.Editor e = preferences.edit();
			e.putInt("adnumber", 1);
	   	    e.commit();
			mInterstitialAd.show(GameActivity.this);
		}
		else
		{
			CreateForm();
		}
	}
	
	/**
	 * Holds a loaded ad until it is dismissed, fails to show or fails to load; null makes showAdM
	 * fall back to CreateForm.
	 */
	InterstitialAd mInterstitialAd;
	private MobileAdsConsentManager mobileAdsConsentManager;

	/**
	 * Starts an asynchronous load; onCreate calls it only when adnumber says the next win will
	 * show an ad, so the ad can be ready by then.
	 */
	private void requestNewInterstitial() {
		
     	AdRequest adRequest = new AdRequest.Builder().build();

     	InterstitialAd.load(GameActivity.this,
         		"ca-app-pub-0000000000000000/0000000000",
         		adRequest,
         		new InterstitialAdLoadCallback() {
         			@Override
         			public void onAdLoaded(InterstitialAd mInterstitialAd) {
         				GameActivity.this.mInterstitialAd = mInterstitialAd;
         				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
         					@Override
         					public void onAdDismissedFullScreenContent() {
         						GameActivity.this.mInterstitialAd = null;
         						CreateForm();
         					}
         					@Override
         					public void onAdFailedToShowFullScreenContent(AdError adError) {
         						GameActivity.this.mInterstitialAd = null;
         						CreateForm();
         					}
         					@Override
         					public void onAdClicked() {
         					}
         					@Override
         					public void onAdImpression() {
         					}
         	                @Override
         	                public void onAdShowedFullScreenContent() {
         	                }
         				});
         			}

         			@Override
         			public void onAdFailedToLoad(LoadAdError loadAdError) {
         				GameActivity.this.mInterstitialAd = null;
         			}
         });

 	}
	private Timer myTimer;
    String letters[] ;
    String vowels[];
    int x,y;
    String word = null;
    /**
     * Tile indices revealed by SearchLetter, kept so UndoPhrase can restore them after a wrong
     * answer.
     */
    ArrayList<Integer> numberGuess = new ArrayList<Integer>(); 
    
    
    /**
     * Number of letter tiles in word; while SetSentence lays out tiles it is also the next free
     * index in buttons.
     */
    int letterCount = 0;
    /**
     * rowCount is the width used in the current sentence row, two units per tile, and row is the
     * 1-based row being filled.
     */
    int rowCount = 0;
    int row = 1;
	/**
	 * Total wheel angle in degrees reached so far; wheelClick adds each spin to it and the
	 * animation end folds it back below 360, which GetMoneyIndex reads to find the landed field.
	 */
	int rot = 0;


	/**
	 * Seconds part of the countdown shown in TimeText; together with minuteCount it starts at
	 * 03:00.
	 */
	int timeCount = 0;
	int minuteCount = 3;
	int hourCount = 0;
	
	int countSec = 0;
	int seconds = 0;
	/**
	 * True while a spin runs or a letter guess is pending, so wheelClick ignores extra taps; it is
	 * cleared after a bankrupt result, a missed letter, wheelButtonClick or a wrong answer.
	 */
	boolean lockWheel = false;
	/**
	 * Set when a round is won so the tick stops changing the time text.
	 */
	boolean lockTimer = false;
	
	/**
	 * Tiles of the sentence collected per row by SetSentence, listb0 for row 1 up to listb3 for
	 * row 4, later shifted down one row when row 4 is empty and copied into the four sentence
	 * panels.
	 */
	ArrayList<RelativeLayout> listb1 = new ArrayList<RelativeLayout>();
	ArrayList<RelativeLayout> listb2 = new ArrayList<RelativeLayout>();
	ArrayList<RelativeLayout> listb3 = new ArrayList<RelativeLayout>();
	ArrayList<RelativeLayout> listb0 = new ArrayList<RelativeLayout>();
	
	Random random = new Random();

	/**
	 * Positions of A, E, I, O and U in the letters array, used to colour those guess keys yellow.
	 */
	List<Integer> vowelList = Arrays.asList(0,4,8,14,20);
	
	/**
	 * 1 only while a sentence is laid out and the round is running; buttonListener ignores taps
	 * otherwise.
	 */
	int gameStart = 0;
	int gamesActive = 0;
	/**
	 * Letter tiles revealed so far by letter guesses; the round is won when it reaches
	 * letterCount.
	 */
	int howMany = 0;
	int state = 0;
	/**
	 * True until a spin lands on a points field; a consonant can only be guessed while it is
	 * false, and each guess sets it back.
	 */
	boolean isLetterLock = true;
	/**
	 * The twenty wheel values in field order from angle 0, where 0 is the bankrupt field.
	 */
	List<Integer> points;
	/**
	 * Lines of the chosen category file, one phrase per line.
	 */
	ArrayList<String> list = new ArrayList<String>();
	
	/**
	 * Categories with a display name and the asset file name read by SetSentence.
	 */
	ArrayList<Word> words = new ArrayList<Word>();
	/**
	 * Wheel fields with their value and inclusive degree range, built in onCreate.
	 */
	ArrayList<Money> moneys = new ArrayList<Money>();
	/**
	 * Round score: wheel value times hits for each consonant, minus 200 per bought vowel, reset to
	 * 0 by the bankrupt field.
	 */
	int pointsRound = 0;
	int pointsTotal = 0;
	/**
	 * Value of the field last landed on, multiplied by the hits of the next consonant.
	 */
	int pointsLast = 0;
	public boolean openExitMessage = false;
	public boolean cancelExitMessage = false ;
	/**
	 * Letters typed in answer mode since it started or since the last wrong answer;
	 * backButtonClick only undoes while it is above zero.
	 */
	public int answerCount = 0;
	/**
	 * Tile index the next typed answer letter goes into: the next blank tile of phrase, or past
	 * the end once all blanks are filled.
	 */
	int letterNumberCurrent = 0;
	/**
	 * Snapshot of the tile texts taken when answer mode starts, one character per tile with a
	 * space for each blank; it tells which tiles typed letters fill.
	 */
	String phrase = "";
	/**
	 * Letters typed in answer mode, in the order of the blanks they fill; CheckPhrase compares
	 * them with word.
	 */
	String phraseAnswer = "";
	private SharedPreferences preferences;
	private int measuredWidth = 0;
	private int measuredHeight = 0;
	/**
	 * Sizes of keyboard keys and the side of each sentence tile, derived from the screen size in
	 * onCreate.
	 */
	private int letterSize = 0;
	private int letterSize2 = 0;
	private int buttonSize = 0;
	int gameEnd = 0;
	/**
	 * Only one sound plays at a time: each play resets and releases the previous player before
	 * creating a new one, and onDestroy releases the last.
	 */
	MediaPlayer mp = null;
	
	
	
	/**
	 * Counts the shown time down one second per call; when seconds are 0 it borrows a minute, and
	 * at 00:00 nothing changes further. Example: from 03:00 the first tick shows 02:59.
	 */
	private Runnable Timer_Tick = new Runnable() {
		
	    public void run() {
	        //This method runs in the same thread as the UI.
	    	if(lockTimer == false){
	    		countSec += 1;
				if(timeCount>0)
					timeCount -= 1;
				else 
					if(timeCount == 0 && minuteCount > 0){
						timeCount = 59;
						minuteCount -= 1;
					}
					
				// The text is rebuilt each tick as MM:SS with zero padding, e.g. minuteCount 2 and
				// timeCount 7 give 02:07.
				TextView text = (TextView) findViewById(R.id.TimeText);
				text.setText(""); 
				String txt = text.getText().toString();
				
				if(minuteCount<10)
					txt += "0";
				txt += String.valueOf(minuteCount);
				
				txt += ":";
				
				if(timeCount<10)
					txt += "0";
				txt += String.valueOf(timeCount);
				text.setText(txt);
	    	}
	    }
	};
	
	/**
	 * Handles a tap on the guess keyboard: a consonant needs a landed spin, a vowel costs 200
	 * round points and needs no spin; both disable the key and reveal matches through
	 * SearchLetter, then the round is won, continued, or sent back to the wheel on a miss.
	 */
	private View.OnClickListener buttonListener = new View.OnClickListener(){  
	    public void onClick(View v) {  
	    	if(gameStart == 1){
	    	
	    	gamesActive = 1;
	    	int found = 0;
	    	Button b = (Button) v;
	    	String text = b.getText().toString();
	    	
	    	// set when a vowel was bought, so no wheel points are added for it
	    	int pointBuy = 0;
	    	// set when the letter was actually searched in the word
	    	boolean searched = false;
	   		// The key is disabled so each letter is searched at most once, which keeps howMany
	   		// from counting a tile twice.
	   		if(isLetterLock == false && !Contains(vowels,text) ) {
		    	b.setEnabled(false);
	    		b.setTextColor(Color.GRAY);
		    	found = SearchLetter(text);
		    	isLetterLock = true;
		    	Button wb = (Button)findViewById(R.id.WheelButton);
		    	wb.setVisibility(View.VISIBLE);
		    	searched = true;
	    	}
	    	else{
	    		// A consonant without a spin only shows the buyVowelText message and searches
	    		// nothing.
	    		if(isLetterLock == true && !Contains(vowels,text)){
	    			AlertDialog.Builder adb = new AlertDialog.Builder(GameActivity.this);              
			        adb.setTitle("");               
			        adb.setMessage(getResources().getString(R.string.buyVowelText));                 
			        
		    		adb.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {  
			            public void onClick(DialogInterface dialog, int which) {    
			            	dialog.dismiss();
			            }  
			        });
		    		 
		    		 
			        adb.create().show();
	    		}
	    		else{
	    			if(Contains(vowels,text))
	    			{
	    				// With under 200 round points the vowel is refused; pointBuy is still set
	    				// below, but searched stays false so nothing else happens.
	    				if(pointsRound < 200){
	    					AlertDialog.Builder adb = new AlertDialog.Builder(GameActivity.this);              
	    			        adb.setTitle("");               
	    			        adb.setMessage(getResources().getString(R.string.vowelError));                 
	    			        
	    		    		adb.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {  
	    			            public void onClick(DialogInterface dialog, int which) {    
	    			            	dialog.dismiss();
	    			            }  
	    			        });
	    		    		 
	    		    		 
	    			        adb.create().show();
	    				}
	    				else{
	    					// Example: with 650 round points buying E leaves 450, whether or not E
	    					// occurs.
	    					pointsRound -= 200;
	    					((TextView)findViewById(R.id.MoneyRound)).setText(String.valueOf(pointsRound));
	    					b.setEnabled(false);
	    		    		b.setTextColor(Color.GRAY);
	    			    	found = SearchLetter(text);
	    			    	isLetterLock = true;
	    			    	Button wb = (Button)findViewById(R.id.WheelButton);
	    			    	wb.setVisibility(View.VISIBLE);
	    			    	searched = true;
	    				}	
	    				pointBuy = 1;
	    			}
	    			
	    		}
	    	}
	    	// A hit adds found to howMany and reports the count; consonant hits pay pointsLast per
	    	// tile, e.g. a 300 field and a letter found twice add 600.
	    	if( found > 0 && searched ){
	    		howMany += found;
	    		String foundText = " " + getResources().getString(R.string.twoText);
			    	
				if(found == 1)
					foundText = " " + getResources().getString(R.string.oneText);
	    		
	    		((TextView)findViewById(R.id.LastMoney)).setText( getResources().getString(R.string.letterText) +" '"+ text + "' " 
	    				+ getResources().getString(R.string.containsLetterText)+ " " + String.valueOf(found) + foundText);
	    		
	    		if(pointBuy == 0) {
		    		pointsRound += pointsLast * found;		    		
		    		((TextView)findViewById(R.id.MoneyRound)).setText(String.valueOf(pointsRound));
	    		}
	    	
			    // Sound plays only while the stored sound setting is 1, its default.
			    if(preferences.getInt("sound", 1)  == 1){
					if(mp!=null){
			    		mp.reset();
			    		mp.release();
				    }
			    	mp = MediaPlayer.create(GameActivity.this, R.raw.successletter);   
			    	mp.start();
			    }
	    	}
	    	// Every letter tile is now revealed, so the round is won: the score is clamped at 0,
	    	// added to the stored total, the win count raised and the top-three ranking updated
	    	// before the result message is built.
	    	if(howMany == letterCount){
				gameStart = 0;
		    	gamesActive = 0;
		    	lockTimer = true;
		    	if(pointsRound<0)
		    		 pointsRound = 0;
		    	RemovePanel();

		              
			     int points = preferences.getInt("points", 0) + pointsRound;
			     		
	   	    	 SharedPreferences.Editor e = preferences.edit();
	   	    	 e.putInt("points", points);
	   	    	 e.commit();
	   	    	 
	   	    	 
	   	    	int win = preferences.getInt("win", 0) + 1;
	   	    	 
	   	    	SharedPreferences.Editor e2 = preferences.edit();
	   	    	e2.putInt("win", win);
	   	    	e2.commit();
	   	    	
	   	    	boolean isNewRecord = false;
	   	    	
	   	    	// New record when the score beats the stored rank1, or when no ranking exists yet.
	   	    	if(preferences.contains("rank1")){
	   	    		if(pointsRound > preferences.getInt("rank1", 0)){
	   	    			isNewRecord = true;
	   	    		}
	   	    	}
	   	    	else
	   	    		isNewRecord = true;
	   	    	
	   	    	// The stored ranks plus this score are sorted high to low and only the first three
	   	    	// are written back. Example: ranks 900, 700, 500 and a score of 800 store 900,
	   	    	// 800, 700.
	   	    	List<Integer> ranks = new ArrayList<Integer>();
	   	    	
	   	    	if(preferences.contains("rank1"))
	   	    		ranks.add(preferences.getInt("rank1", 0));
	   	    	
	   	    	if(preferences.contains("rank2"))
	   	    		ranks.add(preferences.getInt("rank2", 0));
	   	    	
	   	    	if(preferences.contains("rank3"))
	   	    		ranks.add(preferences.getInt("rank3", 0));
	   	    	
	   	    	ranks.add(pointsRound);
	   	    	
	   	    	Collections.sort(ranks, Collections.reverseOrder());

	   	    	
	   	    	 
	   	    	for( int i = 0; i < ranks.size(); i++){
	   	    		if(i<3){
	   	    		SharedPreferences.Editor e3 = preferences.edit();
	   	    		e3.putInt("rank" + String.valueOf(i+1), ranks.get(i));
	   	    		e3.commit();
	   	    		}
	   	    	}
	   	    	
	   	    	String message = "";
	   	    	if(isNewRecord)
	   	    		message = getResources().getString(R.string.newRecordText) + "\n";
	   	    	
	   	    	if(preferences.getInt("sound", 1)  == 1){
					if(mp!=null){
			    		mp.reset();
			    		mp.release();
				    }
			    	mp = MediaPlayer.create(GameActivity.this, R.raw.winphrase);   
			    	mp.start();
			    }
	   	    	
	   	    	// message1 is shown only by CreateForm, which runs either right away or after the
	   	    	// ad closes.
	   	    	GameActivity.this.message1 = message + getResources().getString(R.string.pointsText) + " " + pointsRound ;

	   	    	isShowAd();
			}
			else{
				// Offers answering the phrase after a guess that did not end the round.
				Button b2 = (Button) findViewById(R.id.AnswerButton);
				b2.setVisibility(View.VISIBLE);
			}
			// On a miss the letter panel closes and the wheel is shown again with lockWheel
			// cleared, so the player must spin before the next consonant.
			if( found == 0 && searched){
				((TextView)findViewById(R.id.LastMoney)).setText( getResources().getString(R.string.letterError) +" '" + text + "' " + getResources().getString(R.string.letterError2));

	    		findViewById(R.id.WheelButton).setVisibility(View.GONE);
		    	findViewById(R.id.AnswerButton).setVisibility(View.GONE);
		    	
		    	findViewById(R.id.WheelPanel).setVisibility(View.VISIBLE);
		    	findViewById(R.id.LettersPanel).setVisibility(View.GONE);
		    	
		    	findViewById(R.id.WheelText).setVisibility(View.VISIBLE);
		    	
		    	lockWheel = false;
		   
		        if(preferences.getInt("sound", 1)== 1){
					if(mp!=null){
			    		mp.reset();
			    		mp.release();
				    }
		        	mp = MediaPlayer.create(GameActivity.this, R.raw.error);   
		        	mp.start();
		        }
	    	}
	}  
	    	}
	  };
	  
	/**
	 * Handles a tap on the answer keyboard: writes the letter into the current tile, appends it to
	 * phraseAnswer, then skips tiles already filled in phrase. Example: phrase "H LL " with
	 * current 1 moves to 4 after one letter and to 5, the end, after the next; further taps are
	 * ignored.
	 */
	private View.OnClickListener buttonListener2 = new View.OnClickListener(){  
	    public void onClick(View v) {  
	    	if(letterNumberCurrent < buttons.length){
	    		answerCount += 1;
	    		String letter = ((Button) v).getText().toString();
	    		phraseAnswer += letter;
	    		buttons[letterNumberCurrent].setText(letter);
	    		
	    		// move on to the next blank field of the phrase
	    		int space = letterNumberCurrent + 1;
	    		while(space < phrase.length() && phrase.charAt(space) != ' '){
	    			space += 1;
	    		}
	    		letterNumberCurrent = space;
	    		
	    		findViewById(R.id.BackButton).setEnabled(true);
	    	}
	    }
	  };
	
	  String message1 = "";
	/**
	 * Hides every play panel so only the result panels shown by CreateForm remain.
	 */
	public void RemovePanel()
	{
		LinearLayout l1 = (LinearLayout)findViewById(R.id.linear1);
		LinearLayout l3 = (LinearLayout)findViewById(R.id.linear3);
		LinearLayout l4 = (LinearLayout)findViewById(R.id.linear4);
		LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
		LinearLayout lettersPanel2 = (LinearLayout)findViewById(R.id.LettersPanel2);
		LinearLayout messagePanel = (LinearLayout)findViewById(R.id.MessagePanel);
		LinearLayout wheelPanel = (LinearLayout)findViewById(R.id.WheelPanel);
		LinearLayout answerPanel = (LinearLayout)findViewById(R.id.AnswerPanel);
		LinearLayout answerPanel2 = (LinearLayout)findViewById(R.id.AnswerPanel2);

		l1.setVisibility(View.GONE);
		l3.setVisibility(View.GONE);
		l4.setVisibility(View.GONE);
		
		lettersPanel.setVisibility(View.GONE);
		lettersPanel2.setVisibility(View.GONE);
		messagePanel.setVisibility(View.GONE);
		wheelPanel.setVisibility(View.GONE);
		
		answerPanel.setVisibility(View.GONE);
		answerPanel2.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the result panel with the win title and message1; it is reached from isShowAd, showAdM
	 * or the ad callbacks, so message1 must be set first.
	 */
	public void CreateForm(){
		
		
		LinearLayout resultButtons = (LinearLayout)findViewById(R.id.ResultButtons);
		LinearLayout endMessagePanel = (LinearLayout)findViewById(R.id.EndMessagePanel);
		resultButtons.setVisibility(View.VISIBLE);
		endMessagePanel.setVisibility(View.VISIBLE);
		TextView tm = (TextView) findViewById(R.id.TitleMessage);
		tm.setText(getResources().getString(R.string.winText));
		tm = (TextView) findViewById(R.id.TextMessage);
		tm.setText(this.message1);
		
		
	}
	
	/**
	 * Starts this activity again with CLEAR_TOP, so a new round is built through onCreate.
	 */
	public void NewGameClick(View v)
	{
		Intent intent = new Intent(GameActivity.this, GameActivity.class);
		 
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
		startActivity(intent); 
	}
	
	/**
	 * Returns to MainActivity, clearing activities above it in the back stack.
	 */
	public void MainButtonClick(View v)
	{
		Intent intent = new Intent(GameActivity.this, MainActivity.class);
		 
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
		startActivity(intent); 
	}
	
	/**
	 * Views may only be changed on the UI thread, which is why the tick is posted there instead of
	 * run directly.
	 */
	private void TimerMethod()
	{
	        // Runs the timer tick on the UI thread.
	        this.runOnUiThread(Timer_Tick);
	}

	/**
	 * Sets up sizes, the wheel and its fields, then starts the first round; preferences are opened
	 * first because the ad decision below reads adnumber.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preferences = getSharedPreferences(SOUND, MODE_PRIVATE);
		

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		int adnumber = preferences.getInt("adnumber", 1);
		// The same test as the ad branch of isShowAd, so an ad is loaded only when the next win
		// will show one.
		if( adnumber%2==0 || adnumber > 2)
		{
			requestNewInterstitial();
		}
		
		// Each file name is read by SetSentence as files/ plus the name plus .txt.
		words.add(new Word("Motorisierung", "cars"));
		words.add(new Word("Kleidung", "clothes"));
		words.add(new Word("Film", "film"));
		words.add(new Word("Essen", "food2"));
		words.add(new Word("Geographie", "geography2"));
		words.add(new Word("Haus", "house"));
		words.add(new Word("Sprichwort", "proverbs"));
		words.add(new Word("Sport", "sport2"));
		words.add(new Word("Sache", "thing"));
		words.add(new Word("Beruf", "work"));
		
       Display display = getWindowManager().getDefaultDisplay();
       Point size = new Point();
       display.getSize(size);
       this.measuredWidth = size.x;
       this.measuredHeight = size.y;
       
       
       // Short screens size by height, others by width. Example: a tall screen 720 pixels wide
       // gives tiles of 48, keys of 90 by 80 and a wheel of 570.
       if(this.measuredHeight<490)
       {
       	this.buttonSize = this.measuredHeight/3/10;
       	this.letterSize = this.measuredHeight/3/5;
       	this.letterSize2 = this.measuredHeight/3/6;
       }
       else
       {
       	this.buttonSize = this.measuredWidth/15;
       	this.letterSize = this.measuredWidth/8;
       	this.letterSize2 = this.measuredWidth/9;
       }
       
       	// The wheel image is scaled to a square of half the height minus 25 on short screens or
       	// the width minus 150 otherwise; the red marker is a fifteenth of that side.
       	int resourceId = this.getResources().getIdentifier(("wheel3"), "drawable", "betis.glucksradde");
	       Drawable drawable = this.getResources().getDrawable(resourceId);
	       Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap(); 
	       
	       int hbitmap = 0;
	       int wbitmap = 0;
	       
	       if(this.measuredHeight < 490)
	       {
	    	  hbitmap = (this.measuredHeight - 50)/2;
	    	  wbitmap = (this.measuredHeight - 50)/2;
	       }
	       else
	       {
	    	   wbitmap = this.measuredWidth - 150;
	    	   hbitmap = this.measuredWidth - 150;
	       }
	       
	       Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, hbitmap, wbitmap, true);
	         
		     ImageView image = (ImageView) findViewById(R.id.image);
		     image.setImageBitmap(newbitmap);
		     resourceId = this.getResources().getIdentifier(("red"), "drawable", "betis.glucksradde");
		     bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(resourceId)).getBitmap(), hbitmap/15, wbitmap/15, true);
		    image = (ImageView) findViewById(R.id.red);
		     image.setImageBitmap(bitmap);
		     
		      // Twenty values make twenty fields of 18 degrees, 360 in all.
		      points = Arrays.asList(10, 600, 1000, 250, 500, 40, 200, 0, 20, 100, 150, 200, 300, 100, 400, 10, 250, 100, 500, 20);
		     
		     // each field of the wheel covers 18 degrees
		     int radI1 = 0;
		     
		     int radI2 = 17;
		     
		     // Field i covers degrees 18i to 18i+17, e.g. index 7, the 0 value, covers 126 to 143.
		     for(int i = 0; i < points.size(); i++){
		     	Money m= new Money(points.get(i), radI1, radI2);
		    	 moneys.add(m);
		    	 radI1 += 18;
		    	 radI2 += 18;
		     }
			 
			 // 27 keys including ß; the vowels sit at the positions listed in vowelList.
			 letters = new String[]{"A","B","C", "D", "E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","ß"};			 	
			 vowels = new String[]{"A","E","I","O", "U"};

			// The exception is only printed; SetSentence then never sets gameStart, so the guess
			// keys do nothing.
			try {
				NewGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Builds a fresh board: clears sentence and keyboard panels, resets counters, shows the stored
	 * total and creates both keyboards before SetSentence lays out the phrase.
	 */
	public void NewGame() throws IOException
	{
		LinearLayout sentencePanel = (LinearLayout)findViewById(R.id.SentencePanel);
		sentencePanel.removeAllViews();
		LinearLayout sentencePanel2 = (LinearLayout)findViewById(R.id.SentencePanel2);
		sentencePanel2.removeAllViews();
		LinearLayout sentencePanel3 = (LinearLayout)findViewById(R.id.SentencePanel3);
		sentencePanel3.removeAllViews();
		LinearLayout sentencePanel4 = (LinearLayout)findViewById(R.id.SentencePanel4);
		sentencePanel4.removeAllViews();
		
		LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
		lettersPanel.removeAllViews();
		LinearLayout lettersPanel2 = (LinearLayout)findViewById(R.id.LettersPanel2);
		lettersPanel2.removeAllViews();
		 
		word = null;
		
		letterCount = 0;
	    rowCount = 0;
	    row = 1;
	    pointsTotal = preferences.getInt("points", 0);
	
	    TextView text = (TextView) findViewById(R.id.MoneyTotal);
	    text.setText(String.valueOf(pointsTotal));
	    
	    
	    gameStart = 0;
	    list = new ArrayList<String>();
		
	    LinearLayout letterRow = new LinearLayout(this);
		letterRow.setOrientation(LinearLayout.HORIZONTAL);
		letterRow.setGravity(Gravity.CENTER);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(1, 1, 1, 1);
		letterRow.setLayoutParams(param);
		
		// Keys are grouped seven per row: wCount reaches 7 on the seventh key and restarts at 1
		// after each flush, so 27 letters give rows of 7, 7, 7 and 6, the last added after the
		// loop.
		int count = 0;
		int wCount = 1;
		while(count<letters.length)
		{
		Button btn = new Button(this);
		String letter = letters[count];  
		btn.setText(letter);
		
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));
		if(vowelList.contains(count))
			btn.setTextColor(Color.YELLOW);
		
		btn.setWidth(letterSize);
		btn.setHeight(letterSize2);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param2.setMargins(1, 1, 1, 1);
		btn.setLayoutParams(param2);
		btn.setOnClickListener(buttonListener);
		letterRow.addView(btn);
		count += 1;
		if(wCount>6){
			lettersPanel.addView(letterRow);
			
			letterRow = new LinearLayout(this);
			letterRow.setGravity(Gravity.CENTER);
			letterRow.setOrientation(LinearLayout.HORIZONTAL);
			param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			param.setMargins(1, 1, 1, 1);
			letterRow.setLayoutParams(param);
			
			wCount = 0;
		}
		wCount++;
		}
		lettersPanel.addView(letterRow);
		
		letterRow = new LinearLayout(this);
		letterRow.setGravity(Gravity.CENTER);
		letterRow.setOrientation(LinearLayout.HORIZONTAL);
		param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(1, 1, 1, 1);
		letterRow.setLayoutParams(param);
		
       count = 0;
       
       wCount = 1;
		while(count<letters.length)
		{
		Button btn = new Button(this);
		String letter = letters[count];  
		btn.setText(letter);
		
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));
		
		btn.setWidth(letterSize);
		btn.setHeight(letterSize2);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param2.setMargins(1, 1, 1, 1);
		btn.setLayoutParams(param2);
		// The second keyboard writes into the answer instead of guessing, so it uses
		// buttonListener2 and has no vowel colouring.
		btn.setOnClickListener(buttonListener2);
		letterRow.addView(btn);
		count += 1;
		
		if(wCount>6){
			lettersPanel2.addView(letterRow);
			letterRow = new LinearLayout(this);
			letterRow.setGravity(Gravity.CENTER);
			letterRow.setOrientation(LinearLayout.HORIZONTAL);
			param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			param.setMargins(1, 1, 1, 1);
			letterRow.setLayoutParams(param);
			
			wCount = 0;
		}
		wCount++;
		}
		lettersPanel2.addView(letterRow);
	   
		list = new ArrayList<String>();
	
		SetSentence();
	}
	
	
	/**
	 * Parses a comma-separated index list; an empty string gives an empty list and a trailing
	 * comma adds nothing. Example: "3,7," gives [3, 7].
	 */
	public ArrayList<Integer> ChangeStringToList(String numberList)
	{
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		StringTokenizer st = new StringTokenizer(numberList, ",");
			
		while(st.hasMoreTokens()){
			list.add(Integer.parseInt(st.nextToken()));
		}
		
		return list;
	}
	
	/**
	 * Writes each value followed by a comma, e.g. [3, 7] becomes "3,7,", which ChangeStringToList
	 * reads back.
	 */
	public String ChangeListToString(ArrayList<Integer> list)
	{	
		String numberList = "";
		
		for(int i = 0; i < list.size(); i++){
			numberList += String.valueOf(list.get(i)) + ",";
		}
		
		return numberList;
	}
	
	/**
	 * Picks a random category and a phrase not yet used in it, builds one tile per character,
	 * wraps them into up to four rows and centres each row in a 13-cell panel; gameStart is set
	 * last so guesses take effect only then.
	 */
	public void SetSentence() throws IOException
	{
		LinearLayout sentencePanel = (LinearLayout)findViewById(R.id.SentencePanel);
		sentencePanel.removeAllViews();
		LinearLayout sentencePanel2 = (LinearLayout)findViewById(R.id.SentencePanel2);
		sentencePanel2.removeAllViews();
		LinearLayout sentencePanel3 = (LinearLayout)findViewById(R.id.SentencePanel3);
		sentencePanel3.removeAllViews();
		LinearLayout sentencePanel4 = (LinearLayout)findViewById(R.id.SentencePanel4);
		sentencePanel4.removeAllViews();
		
	    int catnumber = new Random().nextInt((words.size()));
		
	    String name = "files/"+words.get(catnumber).getFileName()+".txt";
	    
	    TextView tv = (TextView) findViewById(R.id.CategoryTextBlock);
		tv.setText(words.get(catnumber).getName());
	    
	    // Every line of the asset becomes a candidate phrase; list was emptied in NewGame, so only
	    // this category's lines are held.
	    InputStream is = getAssets().open(name);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
	    String line;   
		while ((line = reader.readLine()) != null) 
		{	 
			list.add(line);
		}
		}
		
	    int s = list.size();
	    // Used indices per category live under "list" plus the file name, so each category keeps
	    // its own history across games.
	    String savedList = preferences.getString("list"+words.get(catnumber).getFileName(), "");
	    int phraseNumber = random.nextInt((s));
	    
	    ArrayList<Integer> listNumbers = ChangeStringToList(savedList);
	    
	    // Once all but three phrases were used the history restarts. Example: with 20 lines the
	    // list is cleared when it holds 17 entries.
	    if(listNumbers.size()>=s-3)
	    	listNumbers.clear();
	    
	    //Check for new number
	    boolean contain = true;
	    
	    // Draws random indices until one is not in the history; the clear above leaves free
	    // indices, so the loop ends.
	    while(contain)
		{
			if(!listNumbers.contains(phraseNumber))
	   	    {
	   	    	contain = false;	   			   	    	
	   	    }
			else
				phraseNumber = random.nextInt((s));
		}
	    
 	    // The chosen index is saved at once, so leaving the game still counts the phrase as used.
 	    listNumbers.add(phraseNumber);
	     
	    String savedList2 = ChangeListToString(listNumbers);
	    
	    SharedPreferences.Editor e = preferences.edit();
   	    e.putString("list"+words.get(catnumber).getFileName(), savedList2);
   	    e.commit();

	    word = list.get(phraseNumber);   
	    word = word.trim();
		// String.toUpperCase turns ß into the two letters SS, which would add a tile; the capital
		// ẞ survives uppercasing and is turned back, so "Straße" becomes "STRAßE" with six tiles.
		word = word.replace('ß', 'ẞ').toUpperCase().replace('ẞ', 'ß'); // the ß key stays one letter
	    int count = LetterCount(word);

	    // Only letters get text tiles; the counters restart because tile indices and row layout
	    // begin again for this phrase.
	    buttons = new TextView[count];
	    letterCount = 0;
	    rowCount = 0;
	    row = 1;
	    
	    int resourceId = this.getResources().getIdentifier(("col"), "drawable", "betis.glucksradde");
	     Drawable drawable = this.getResources().getDrawable(resourceId);
	     Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
	  
	     resourceId = this.getResources().getIdentifier(("col2"), "drawable", "betis.glucksradde");
	     Drawable drawable2 = this.getResources().getDrawable(resourceId);
	     Bitmap bitmap2 = ((BitmapDrawable) drawable2).getBitmap();
	     
	     // Both tile images are scaled to buttonSize squares; col backs letter tiles and col2
	     // marks spaces and padding cells.
	     Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, this.buttonSize, this.buttonSize, true);
	     Bitmap newbitmap2 = Bitmap.createScaledBitmap(bitmap2, this.buttonSize, this.buttonSize, true);
	     
	    for(int i=0;i<word.length();i++)
	    {
	    	char letter = word.charAt(i);
	    	// A space becomes an image-only tile and is not added to buttons, so tile indices
	    	// count letters only.
	    	if(letter == ' ')
	    	{
	    		ImageView image = new ImageView(this);
		   	    image.setImageBitmap(newbitmap2);
		   	    image.setPadding(0, 0, 0, 0);
		   	    image.setId(i);
		   	    RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
		   	    		LayoutParams.MATCH_PARENT);
		   	    image.setLayoutParams(param2);
		    	
		    	RelativeLayout rl = new RelativeLayout(this);
		    	LayoutParams param3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	param3.setMargins(1, 1, 1, 1);
		    	param3.width=this.buttonSize;
		    	param3.height=this.buttonSize;
		    	rl.setLayoutParams(param3);
		    	
		    	rl.addView(image);
	    		
		    	// Tiles go to the list of the current row; tiles of rows past 4 are not placed.
		    	if(row == 1)
		    		listb0.add(rl);
		    	else
		    		if(row == 2)
		    			listb1.add(rl);
		    		else
		    			if(row == 3)
		    				listb2.add(rl);
		    			else
		    				if(row == 4)
		    					listb3.add(rl);
		    	// Each tile uses 2 of a 26-unit row budget.
		    	rowCount += 1;
	    		rowCount += 1;
		    	// start a new row when the next word no longer fits
		    	int wc = WordCount(word, i+1);
		    	// Wraps before a word that will not fit. Example: after 6 tiles rowCount is 12,
		    	// and a following 8-letter word needs 16, more than 14, so it starts the next row.
		    	if( (wc*2)>(26-rowCount))
		    	{
		    		row += 1;
		    		rowCount = 0;
		    	}
		    	if(rowCount>26)
		    	{
		    		row += 1;
		    		rowCount = 0;
		    	}
	    	}
	    	else{

	    	// A letter tile stacks a blank text view over the col image; the text view is what
	    	// SearchLetter and the answer keyboard write into.
	    	ImageView image = new ImageView(this);
	   	    image.setImageBitmap(newbitmap);
	   	    image.setPadding(0, 0, 0, 0);
	   	    image.setId(i);
	   	    RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
	   	    		LayoutParams.MATCH_PARENT);
	   	    param2.width=this.buttonSize;
	    	param2.height=this.buttonSize;
	   	    image.setLayoutParams(param2);
	   	    
	   	    buttons[letterCount] = new TextView(this);	   	  
	   	    buttons[letterCount].setText(" "); 
	   	    buttons[letterCount].setTextColor(Color.BLACK);
	   	    buttons[letterCount].setGravity(Gravity.CENTER);
	   	    buttons[letterCount].setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.letter_size));
	   	    buttons[letterCount].setWidth(33);
	   	    buttons[letterCount].setHeight(33);
	   	    param2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
	   	    		LayoutParams.MATCH_PARENT);
	    	param2.width=this.buttonSize;
	    	param2.height=this.buttonSize;
	   	    buttons[letterCount].setLayoutParams(param2);
	   	    
	   	    RelativeLayout rl = new RelativeLayout(this);
	    	LayoutParams param3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    	param3.setMargins(1, 1, 1, 1);
	    	param3.width=this.buttonSize;
	    	param3.height=this.buttonSize;
	    	rl.setLayoutParams(param3);
	    	
	    	rl.addView(image);
	    	rl.addView(buttons[letterCount]);
	    	
	    	if(row == 1)
	    		listb0.add(rl);
	    	else
	    		if(row == 2)
	    			listb1.add(rl);
	    		else
	    			if(row == 3)
	    				listb2.add(rl);
	    			else
	    				if(row == 4)
	    					listb3.add(rl);
	    	rowCount += 1;
	    	rowCount += 1;
	    	
	    	letterCount += 1;
	    	
	    		// Long words without spaces are broken here, after the fourteenth tile of a row.
	    		if(rowCount>26)
		    	{
		    		row += 1;
		    		rowCount = 0;
		    	}
	    	}
	  	}
	    
	        // letterCount becomes the number of letter tiles, the target howMany must reach.
	        letterCount = LetterCount(word);
	        
	        // shift the rows down so the sentence ends in the last panel
	        if(listb3.size()==0){
	        	for(int i=0; i < listb2.size(); i++)
	        		listb3.add(listb2.get(i));
	        	listb2.clear();
	        	
	        	for(int i=0; i < listb1.size(); i++)
	        		listb2.add(listb1.get(i));
	        	listb1.clear();
	        	
	        	for(int i=0; i < listb0.size(); i++)
	        		listb1.add(listb0.get(i));
	        	listb0.clear();
	        }
	        
	        // Centring: len is half the free cells, and an empty row gets all 13 as padding.
	        // Example: 7 tiles give 3 padding cells, the tiles and 3 more; 8 tiles give 2, 8 and
	        // 2, and the single cell added below makes 13.
	        int len = 13 - listb0.size();
	        if(len != 13)
	        	len = len / 2;
	        int l1s = 0;
	        
	       
	        for(int i=0; i < len; i++){
	        	 Button b = new Button(GameActivity.this);
		    	 b.setBackgroundResource(R.drawable.col2);
		    	 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	 param.setMargins(1, 1, 1, 1);
		    	 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
		    	 b.setLayoutParams(param);
		    	 sentencePanel.addView(b);
		    	 l1s += 1;
	        }
	        
	        // Tiles are placed only while the panel has fewer than 13 cells, so a panel never
	        // receives more than 13.
	        for(int i=0; i < listb0.size(); i++){
	        	if(l1s<13)	
		    		sentencePanel.addView(listb0.get(i));  
	        	
	        	l1s += 1;
	        }
	        
	        if(l1s < 13){
	        	for(int i=0; i < len; i++){
	        		 Button b = new Button(GameActivity.this);
		    		 b.setBackgroundResource(R.drawable.col2);
		    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		 param.setMargins(1, 1, 1, 1);
		    		 param.width = this.buttonSize;
		    	 	 param.height = this.buttonSize;
		    		 b.setLayoutParams(param);
		    		 sentencePanel.addView(b);
		    		 l1s += 1;    		
		    	}
	        }
	        
	        // Adds the odd remaining cell on the right when the free cells were odd.
	        if(l1s < 13){
	        	 Button b = new Button(GameActivity.this);
	    		 b.setBackgroundResource(R.drawable.col2);
	    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		 param.setMargins(1, 1, 1, 1);
	    		 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
	    		 b.setLayoutParams(param);
	    		 sentencePanel.addView(b);
	        }
	        
	        // Same centring for the second panel with listb1.
	        len = 13 - listb1.size();
	        if(len != 13)
	        	len = len / 2;
	        int l2s = 0;
	       
	        for(int i=0; i < len; i++){
	        	 Button b = new Button(GameActivity.this);
		    	 b.setBackgroundResource(R.drawable.col2);
		    	 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	 param.setMargins(1, 1, 1, 1);
		    	 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
		    	 b.setLayoutParams(param);
		    	 sentencePanel2.addView(b);
		    	 l2s += 1;
	        }
	        
	        for(int i=0; i < listb1.size(); i++){
	        	if(l2s<13)
	        		sentencePanel2.addView(listb1.get(i));
	        	
	        	l2s += 1;
	        }
	        
	        if(l2s < 13){
	        	for(int i=0; i < len; i++){
	        		 Button b = new Button(GameActivity.this);
		    		 b.setBackgroundResource(R.drawable.col2);
		    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		 param.setMargins(1, 1, 1, 1);
		    		 param.width = this.buttonSize;
		    	 	 param.height = this.buttonSize;
		    		 b.setLayoutParams(param);
		    		 sentencePanel2.addView(b);
		    		 l2s += 1;    		
		    	}
	        }
	        
	        if(l2s < 13){
	        	 Button b = new Button(GameActivity.this);
	    		 b.setBackgroundResource(R.drawable.col2);
	    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		 param.setMargins(1, 1, 1, 1);
	    		 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
	    		 b.setLayoutParams(param);
	    		 sentencePanel2.addView(b);
	        }
	        
	        // Same centring for the third panel with listb2.
	        int len2 = 13 - listb2.size();
	        if(len2 != 13)
	        	len2 = len2 / 2;
	        int l3s = 0;
	        
	       
	        for(int i=0; i < len2; i++){
	        	 Button b = new Button(GameActivity.this);
		    	 b.setBackgroundResource(R.drawable.col2);
		    	 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	 param.setMargins(1, 1, 1, 1);
		    	 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
		    	 b.setLayoutParams(param);
		    	 sentencePanel3.addView(b);
		    	 l3s += 1;
	        }
	        
	        for(int i=0; i < listb2.size(); i++){
	        	if(l3s<13)
	        		sentencePanel3.addView(listb2.get(i));
	        	l3s += 1;
	        }
	        
	        if(l3s < 13){
	        	for(int i=0; i < len2; i++){
	        		 Button b = new Button(GameActivity.this);
		    		 b.setBackgroundResource(R.drawable.col2);
		    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		 param.setMargins(1, 1, 1, 1);
		    		 param.width = this.buttonSize;
		    	 	 param.height = this.buttonSize;
		    		 b.setLayoutParams(param);
		    		 sentencePanel3.addView(b);
		    		 l3s += 1;    		
		    	}
	        }
	        
	        if(l3s < 13){
	        	 Button b = new Button(GameActivity.this);
	    		 b.setBackgroundResource(R.drawable.col2);
	    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		 param.setMargins(1, 1, 1, 1);
	    		 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
	    		 b.setLayoutParams(param);
	    		 sentencePanel3.addView(b);
	        }
	        
	        // Same centring for the fourth panel with listb3.
	        int len3 = 13 - listb3.size();
	        if(len3 != 13)
	        	len3 = len3 / 2;
	        int l4s = 0;
	        
	        for(int i=0; i < len3; i++){
	        	 Button b = new Button(GameActivity.this);
		    	 b.setBackgroundResource(R.drawable.col2);
		    	 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	 param.setMargins(1, 1, 1, 1);
		    	 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
		    	 b.setLayoutParams(param);
		    	 sentencePanel4.addView(b);
		    	 l4s += 1;
	        }
	        
	        for(int i=0; i < listb3.size(); i++){
	        	if(l4s<13)
	        		sentencePanel4.addView(listb3.get(i));
	        	l4s += 1;
	        }
	        
	        if(l4s < 13){
	        	for(int i=0; i < len3; i++){
	        		 Button b = new Button(GameActivity.this);
		    		 b.setBackgroundResource(R.drawable.col2);
		    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		 param.setMargins(1, 1, 1, 1);
		    		 param.width = this.buttonSize;
		    	 	 param.height = this.buttonSize;
		    		 b.setLayoutParams(param);
		    		 sentencePanel4.addView(b);
		    		 l4s += 1;    		
		    	}
	        }
	        
	        if(l4s < 13){
	        	Button b = new Button(GameActivity.this);
	    		 b.setBackgroundResource(R.drawable.col2);
	    		 LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		 param.setMargins(1, 1, 1, 1);
	    		 param.width = this.buttonSize;
		    	 param.height = this.buttonSize;
	    		 b.setLayoutParams(param);
	    		 sentencePanel4.addView(b);
	        }
	       
	        
    		 	// Only now do taps on the guess keyboard count.
    		 	gameStart = 1;
	}
	
	
	/**
	 * Counts characters other than spaces, e.g. "DAS AUTO" gives 7.
	 */
	private int LetterCount(String word)
	{
		int count = 0;
		for(int i = 0; i < word.length();i++){
			if(word.charAt(i)==' ')
				continue;
			
			count += 1;
		}
		return count;
	}
		
	/**
	 * Length of the word starting at index current up to the next space or the end; SetSentence
	 * passes the index after a space, e.g. "DAS AUTO" from 4 gives 4.
	 */
	private int WordCount(String word, int current)
	{
		int count = 0;
		for(int i = current; i < word.length();i++){
			if(word.charAt(i)==' ')
				break;
			
			count += 1;
		}	
		return count;
	}
  
	
	/**
	 * Reveals every tile whose character matches the key and returns how many; match counts only
	 * letters, so it equals the tile index in buttons. A, O and U also match Ä, Ö and Ü and show
	 * the umlaut, and each hit index goes to numberGuess. Example: "ÖL" with O reveals Ö on tile 0
	 * and returns 1.
	 */
	private int SearchLetter(String letterM)
	{
		int count = 0;
		int match = 0;
		for(int i = 0; i < word.length();i++){
			char Letter = word.charAt(i);
			if(letterM.charAt(0) == 'A'){
				if(Letter == 'A' || Letter == 'Ä')
				{
					buttons[match].setText(String.valueOf(Letter));
					count += 1;
					numberGuess.add(match);
				}
			}
			else{
				if(letterM.charAt(0) == 'O'){
					if(Letter == 'O' || Letter == 'Ö')
					{
						buttons[match].setText(String.valueOf(Letter));
						count += 1;
						numberGuess.add(match);
					}
				}
				else{
					if(letterM.charAt(0) == 'U')
					{
						if(Letter == 'U' || Letter == 'Ü')
						{
							buttons[match].setText(String.valueOf(Letter));
							count += 1;
							numberGuess.add(match);
						}
					}else
					if(letterM.charAt(0) == Letter)
					{
						// Other keys, including ß, match only the same character.
						buttons[match].setText(String.valueOf(letterM));
						count += 1;
						numberGuess.add(match);
					}
				}
			}
			
			if(Letter != ' ')
				match += 1;
		}
		
		return count;
	}
	 
	/**
	 * Spins the wheel by 500 to 1499 degrees and decides the landing field before the animation
	 * starts; the bankrupt field is avoided by redrawing while the stored bankruptCounter is low.
	 */
	public void wheelClick(View v)
	{
		if(lockWheel)
			return;
		
		if(preferences.getInt("sound" , 1) == 1){
			if(mp != null){
				mp.reset();
				mp.release();
			}
			mp = MediaPlayer.create(GameActivity.this,  R.raw.wheel);
			mp.start();
		}
		lockWheel = true;
	   int rotnew = random.nextInt(1000) + 500;

	   // bankrupt results are spun again until the counter has passed 10 spins
	   boolean check = false;
	   // bankruptCounter counts spins across games. With a stored value of 0 to 9 any draw landing
	   // on the 0 field is redrawn; from a stored 10 on the draw stands, and landing on 0 then
	   // resets the counter, so bankrupt is possible from the eleventh spin after a reset.
	   int nopoints = preferences.getInt("bankruptCounter", 0);
	   if(nopoints > 10)
		   check = true;
	   
	   nopoints += 1;
	   
	   SharedPreferences.Editor e = preferences.edit();
	   e.putInt("bankruptCounter", nopoints);
	   e.commit();
	   
	   while(!check){
		   // The sum uses rot before it is advanced, so it predicts where the animation will stop.
		   // Example: rot 100 and rotnew 800 give 900, 180 after modulo, field 10 worth 150.
		   if(GetMoneyIndexCheck(rot + rotnew).getPoints() == 0 && nopoints <= 10){
			   rotnew = random.nextInt(1000) + 500;
		   }
		   else
			   check = true;
	   }	
	   
	   if(nopoints > 10)
	   {
		   if(GetMoneyIndexCheck(rot + rotnew).getPoints() == 0){
			   SharedPreferences.Editor e2 = preferences.edit();
			   e2.putInt("bankruptCounter", 0);
			   e2.commit();
		   }
	   }
	    ImageView image = (ImageView) findViewById(R.id.image);
		
	    // Rotates about the image centre from the current to the new total angle; fillAfter keeps
	    // the wheel at the end angle, where the next spin starts.
	    RotateAnimation rotate = new RotateAnimation
			    (rot, rot + rotnew, Animation.RELATIVE_TO_SELF, 0.5f, 
			    Animation.RELATIVE_TO_SELF,
			    0.5f);
	  
	    // 3.5 seconds on a decelerating curve, so the wheel slows to a stop.
	    rotate.setDuration(3500);
	    rotate.setInterpolator(new DecelerateInterpolator(2));   
	    
	    rotate.setFillEnabled(true);      
		rotate.setFillAfter(true); 
		
		// rot is advanced now so that onAnimationEnd reads the landing field through
		// GetMoneyIndex.
		rot += rotnew;
	   
	    rotate.setAnimationListener(new Animation.AnimationListener(){
	    
	    @Override
	    public void onAnimationEnd(Animation animation) {
	    	// A 0 field is bankrupt: a positive round score drops to 0 and the wheel is unlocked
	    	// for another spin. Any other field shows its value, unlocks one consonant guess and
	    	// opens the letter panel.
	    	int points = 0; 
	    	if(GetMoneyIndex() != null)
	    		points = GetMoneyIndex().getPoints();
	    	
	    	if(points == 0){
	    		  TextView text = (TextView)findViewById(R.id.LastMoney);
		          text.setText(R.string.bankrutText);
		           if(pointsRound > 0)
		        	   pointsRound = 0;
		            
		           ((TextView)findViewById(R.id.MoneyRound)).setText(String.valueOf(pointsRound));
		           lockWheel = false; 
		           
		           if(preferences.getInt("sound", 1) == 1){
		        	   if(mp!=null){
		        		   mp.reset();
		        		   mp.release();
		        	   }
		        	   mp = MediaPlayer.create(GameActivity.this, R.raw.error);   
		        	   mp.start();
		           }
			    	}
	    		else
	    		{
			           TextView text = (TextView)findViewById(R.id.LastMoney);
			           text.setText(String.valueOf(points));
		    	       
		    	       isLetterLock = false;
		   	    		
		    	       LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
		   	    		lettersPanel.setVisibility(View.VISIBLE);
		    	        
		    	      
		    	        TextView textF = (TextView)findViewById(R.id.WheelText);
		    	    	textF.setVisibility(View.GONE);
		    	        
		    	    	findViewById(R.id.WheelPanel).setVisibility(View.GONE);
		    	        findViewById(R.id.AnswerButton).setVisibility(View.VISIBLE);
	    		}
	    	
	    	// Stores the landed value for buttonListener; on bankrupt it is 0.
	    	if(GetMoneyIndex() != null)
	    		pointsLast = GetMoneyIndex().getPoints();
	    	
	    	// Reducing below 360 keeps the same visual angle for the next animation's start, since
	    	// angles 360 apart look alike, and keeps rot from growing without bound.
	    	rot %= 360;
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {  
	    }

	    @Override
	    public void onAnimationStart(Animation animation) {
	    }
	});
	    image.startAnimation(rotate);
    }
	
	/**
	 * Returns the field whose range holds rot modulo 360, or null when none does.
	 */
	private Money GetMoneyIndex(){
		int rotCheck = rot%360;
			for(int i = 0; i < moneys.size(); i++){
				Money m = moneys.get(i);
				if(m.getRadius1() <= rotCheck && m.getRadius2() >= rotCheck){
					return m;
				}
			}
			
		return null;
	}

	/**
	 * Same lookup for a given angle, used to predict the field before the spin is shown.
	 */
	private Money GetMoneyIndexCheck(int rot){
		int rotCheck = rot%360;
		
			for(int i = 0; i < moneys.size(); i++){
				Money m = moneys.get(i);
				if(m.getRadius1() <= rotCheck && m.getRadius2() >= rotCheck){
					return m;
				}
			}
			
		return null;
	}

	
	
	   /**
	    * Exact string membership test, used to tell vowel keys from consonants.
	    */
	   private boolean Contains(String[] a, String b)
		{
		   for(int i = 0; i < a.length;i++){
			   if(a[i].equals(b))
				   return true;
		   }
		   
		   return false;
		}
	   
	   /**
	    * Returns from the letter panel to the wheel after a hit; isLetterLock stays set, so a new
	    * spin is needed before the next consonant.
	    */
	   public void wheelButtonClick(View v)
	   	{
		   
		   findViewById(R.id.LettersPanel).setVisibility(View.GONE);
		   findViewById(R.id.WheelPanel).setVisibility(View.VISIBLE);
		   findViewById(R.id.WheelText).setVisibility(View.VISIBLE);
		   findViewById(R.id.WheelButton).setVisibility(View.GONE);
		   findViewById(R.id.AnswerButton).setVisibility(View.GONE);
		   
		   lockWheel = false;
		}
	   
	   /**
	    * Enters answer mode: shows the answer keyboard, confirm and back buttons, copies the tile
	    * texts into phrase and points letterNumberCurrent at the first blank tile. Example: tiles
	    * "HA  O" start input at index 2.
	    */
	   public void answerButtonClick(View v)
	   	{
		   
		   findViewById(R.id.LettersPanel).setVisibility(View.GONE);
		   findViewById(R.id.LettersPanel2).setVisibility(View.VISIBLE);
		   findViewById(R.id.AnswerButton).setVisibility(View.GONE);
		   findViewById(R.id.OKAnswerButton).setVisibility(View.VISIBLE);
		   findViewById(R.id.BackButton).setVisibility(View.VISIBLE);
		   findViewById(R.id.WheelButton).setVisibility(View.GONE);
		   ((TextView)findViewById(R.id.LastMoney)).setText(R.string.answerMessage );
		   letterNumberCurrent = 0;
		   phrase = "";
		   for(int i = 0 ; i < buttons.length; i++){
			   phrase +=  buttons[i].getText().toString();
		   }
		   
		   // start at the first field that is still blank
		   int space = 0;
		   // The walk stops at the first space character, which marks a blank tile.
		   char ch = phrase.charAt(0);
		   while(ch != ' '){
			   space += 1;
			   ch = phrase.charAt(space);
		   }
		   
		   letterNumberCurrent = space;
		   phraseAnswer = "";
	   	}
	   
	   /**
	    * Ends answer mode and checks the typed letters. A match wins the round like revealing all
	    * letters; otherwise the tiles return to their revealed state, an error is shown and play
	    * goes back to the wheel with the round score unchanged.
	    */
	   public void okAnswerButtonClick(View v)
	   	{
		   
		   findViewById(R.id.OKAnswerButton).setVisibility(View.GONE);
		   findViewById(R.id.BackButton).setVisibility(View.GONE);
		   findViewById(R.id.LettersPanel2).setVisibility(View.GONE);

		   int check = CheckPhrase(); 
		   
			if(check == 1){
				// Same end-of-round bookkeeping as the letter win in buttonListener: score
				// clamped, total, win count and ranks stored, then isShowAd.
				gameStart = 0;
		    	gamesActive = 0;
		    	lockTimer = true;
		    	if(pointsRound<0)
		    		 pointsRound = 0;
		    	RemovePanel();

		              
			     int points = preferences.getInt("points", 0) + pointsRound;
			     		
	   	    	 SharedPreferences.Editor e = preferences.edit();
	   	    	 e.putInt("points", points);
	   	    	 e.commit();
	   	    	 
	   	    	 
	   	    	int win = preferences.getInt("win", 0) + 1;
	   	    	 
	   	    	SharedPreferences.Editor e2 = preferences.edit();
	   	    	e2.putInt("win", win);
	   	    	e2.commit();
	   	    	
	   	    	boolean isNewRecord = false;
	   	    	
	   	    	if(preferences.contains("rank1")){
	   	    		if(pointsRound > preferences.getInt("rank1", 0)){
	   	    			isNewRecord = true;
	   	    		}
	   	    	}
	   	    	else
	   	    		isNewRecord = true;
	   	    	
	   	    	List<Integer> ranks = new ArrayList<Integer>();
	   	    	
	   	    	if(preferences.contains("rank1"))
	   	    		ranks.add(preferences.getInt("rank1", 0));
	   	    	
	   	    	if(preferences.contains("rank2"))
	   	    		ranks.add(preferences.getInt("rank2", 0));
	   	    	
	   	    	if(preferences.contains("rank3"))
	   	    		ranks.add(preferences.getInt("rank3", 0));
	   	    	
	   	    	ranks.add(pointsRound);
	   	    	
	   	    	Collections.sort(ranks, Collections.reverseOrder());

	   	    	
	   	    	 
	   	    	for( int i = 0; i < ranks.size(); i++){
	   	    		if(i<3){
	   	    		SharedPreferences.Editor e3 = preferences.edit();
	   	    		e3.putInt("rank" + String.valueOf(i+1), ranks.get(i));
	   	    		e3.commit();
	   	    		}
	   	    	}
	   	    	
	   	    	String message = "";
	   	    	if(isNewRecord)
	   	    		message = getResources().getString(R.string.newRecordText) + "\n";
	   	    	
	   	    	if(preferences.getInt("sound", 1)  == 1){
					if(mp!=null){
			    		mp.reset();
			    		mp.release();
				    }
			    	mp = MediaPlayer.create(GameActivity.this, R.raw.winphrase);   
			    	mp.start();
			    }
	   	    	
	   	    	this.message1 = message + getResources().getString(R.string.pointsText) + " " + pointsRound ;
	   	    	
	   	  isShowAd();
	        }
			  else{
				// Restores revealed letters before the dialog so the tiles no longer show the
				// wrong input.
				UndoPhrase();
				
				TextView moneyRoundText = (TextView)findViewById(R.id.MoneyRound);
 
				moneyRoundText.setText(String.valueOf(pointsRound));
				
				if(preferences.getInt("sound", 1) == 1){
		    		if(mp!=null){
		    			          mp.reset();
		    			          mp.release();
		    		             }
				           mp = MediaPlayer.create(GameActivity.this, R.raw.error);   
		    	           mp.start();
				 }
				
 			  AlertDialog.Builder adb = new AlertDialog.Builder(GameActivity.this);              
			   	    adb.setTitle(getResources().getString(R.string.answerError));
			   	    adb.setMessage(getResources().getString(R.string.answerError2));                 
			   	    
			   	    adb.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {  
			               public void onClick(DialogInterface dialog, int which) {    
			           	        dialog.dismiss();

			               }  
			         });
			         
			        adb.create().show();
  				
			        findViewById(R.id.WheelPanel).setVisibility(View.VISIBLE);
					   findViewById(R.id.WheelText).setVisibility(View.VISIBLE);
					   findViewById(R.id.WheelButton).setVisibility(View.GONE);
					   lockWheel = false;
					   ((TextView)findViewById(R.id.LastMoney)).setText("");
  				
          } 
	}

	/**
	 * Returns 1 when every blank tile of phrase gets the matching typed letter, else 0. Letters
	 * revealed before answering are not checked; phraseCounter walks tiles and phraseAnswerCounter
	 * walks typed letters, which fill blanks in order. Typed A, O and U also accept Ä, Ö and Ü.
	 * Example: word "ÖL" with no revealed letters and typed "OL" returns 1; typed "O" alone
	 * returns 0 at the L.
	 */
	private int CheckPhrase(){
		
		
		int phraseCounter = 0;
		int phraseAnswerCounter = 0;
		
		for(int i = 0 ; i < word.length(); i++){
			
				char ch =  word.charAt(i);
			if(phrase.length() <= phraseCounter)
				return 0;
				
			if(ch != ' '){
				if(phrase.charAt(phraseCounter) == ' '){
					
					if(phraseAnswer.length() <= phraseAnswerCounter)
						return 0;
					
					String chk = String.valueOf(phraseAnswer.charAt(phraseAnswerCounter));
					
					
				   if(chk.charAt(0) == 'A'){
					   if(ch == 'A' || ch == 'Ä'){
						   
						   phraseAnswerCounter += 1;
						}
					   else
						   return 0;
				   }
				   else
				   {
					   if(chk.charAt(0) == 'O'){
						   if(ch == 'O' || ch == 'Ö'){

							   phraseAnswerCounter += 1;}
						   else
							   return 0;
					   }
					   else
					   {
						   if(chk.charAt(0) == 'U'){
							   if(ch == 'U'|| ch == 'Ü'){

								   phraseAnswerCounter += 1;}
								   else
									   return 0;
						   }
						   else
							   if(chk.charAt(0) != ch)
							   return 0;
						   else
						   phraseAnswerCounter += 1;
	   				   }
					   }
				}
			}
			
			
		    
			if(ch != ' ')
				phraseCounter += 1;
			
		}
		
		return 1;
	}
	
	/**
	 * Clears the typed answer from the tiles: a letter tile whose index is in numberGuess gets its
	 * character back, other tiles are blanked, and answerCount restarts at 0.
	 */
	private void UndoPhrase(){
		
		
		int buttonNumber = 0;
		
		for(int i = 0 ; i < word.length(); i++){
			
				char ch =  word.charAt(i);
			
			
				if(ch != ' ' && numberGuess.contains(buttonNumber))
			   {
					 buttons[buttonNumber].setText(String.valueOf(ch));
			    }
				else
				{
					buttons[buttonNumber].setText(" ");
				}
					
			
			if(ch != ' ')
				buttonNumber += 1;
			
			
		}
		
		answerCount = 0;
	}
	
	/**
	 * Removes the last typed answer letter by stepping back from letterNumberCurrent to the
	 * nearest blank of phrase, blanking that tile and making it current. Example: phrase "H  LO"
	 * with both blanks typed has current 5; back walks from 4 past O and L to 2, clears tile 2 and
	 * sets current to 2.
	 */
	public void backButtonClick(View v)
	   	{
		   
		if(answerCount>0){
		
			// phraseAnswer drops its last letter so it stays in step with the filled blanks.
			phraseAnswer = phraseAnswer.substring(0, phraseAnswer.length() - 1);
			letterNumberCurrent -= 1;
			int space = letterNumberCurrent;
			
			while(space>0){
				char ch = phrase.charAt(space);
				if(ch == ' '){
					break;
				}
				
				space -= 1;
			}
			
			buttons[space] .setText(" ");
			letterNumberCurrent = space;
		   
			answerCount -= 1;
			Button b = (Button) findViewById(R.id.BackButton);
			
			// The back button is disabled once nothing typed remains.
			if(answerCount==0)
				b.setEnabled(false);
		}
	   	}

	
	/**
	 * Releases the sound player together with the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mp != null){
			mp.release();
			mp = null;
		}
	}

	/**
	 * Back asks for confirmation; yes opens MainActivity and finishes this screen, no just closes
	 * the dialog.
	 */
	@Override
	public void onBackPressed() 
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(GameActivity.this);              
  	    adb.setTitle(getResources().getString(R.string.endQuestion));               
  	    adb.setMessage(getResources().getString(R.string.endQuestion2));                 
  	    
  	    adb.setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {  
              public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(GameActivity.this, MainActivity.class);
			        
			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        
			        startActivityForResult(intent, 0);
			        
			        finish();
			        
			}
          });
  		 
          adb.setNegativeButton(getResources().getString(R.string.noText), new DialogInterface.OnClickListener() {  
              public void onClick(DialogInterface dialog, int which) {

          	        dialog.dismiss();
              }  
          });
  
         adb.create().show();
	   
	}
}
