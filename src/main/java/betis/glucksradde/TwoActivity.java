/*
 * A two-player word-guessing round played against a spinning prize wheel. onCreate sizes the
 * graphics from the display, builds the wheel's twenty 18-degree prize segments and calls NewGame,
 * which builds two on-screen alphabets; SetSentence then picks a phrase from a category asset file
 * and lays it out on a board of four panels of thirteen tiles. A spin (wheelClick) stores the
 * landed value in pointsLast and unlocks the first alphabet, whose clicks reveal matches through
 * SearchLetter and either score or pass the turn; the second alphabet types a full-phrase guess
 * that CheckPhrase verifies. Whose turn it is, the running totals, the ad counter and per-category
 * phrase history live in SharedPreferences, so they outlive this activity, while round scores live
 * in fields. Revealing every letter or guessing the phrase ends the round, and isShowAd leads,
 * with or without an interstitial, to CreateForm showing the result.
 */
package betis.glucksradde;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;

public class TwoActivity extends Activity {
	/**
	 * Name of the SharedPreferences file opened in onCreate and also the key of the sound on/off
	 * setting inside it, where 1 means sounds play.
	 */
	private static final String SOUND = "sound";

	/**
	 * One text slot per non-space character of the current phrase, in order; every index into this
	 * array counts letters only, so spaces in the phrase never take a slot.
	 */
	TextView[] buttons;
	String word = null;
	/**
	 * Letter indexes revealed so far by SearchLetter; UndoPhrase keeps these slots filled when a
	 * wrong full-phrase guess is rolled back.
	 */
	ArrayList<Integer> numberGuess = new ArrayList<Integer>();

	/**
	 * SetSentence first uses this as the write index into buttons while building tiles, then sets
	 * it to the total letter count; the round ends when howMany reaches it.
	 */
	int letterCount = 0;
	/**
	 * Layout cursor for the board row being filled: each tile, letter or space, adds 2, and the
	 * row advances once it passes 26.
	 */
	int rowCount = 0;
	/**
	 * Board row (1 to 4) that SetSentence is currently filling, selecting which of listb0 to
	 * listb3 gets the next tile.
	 */
	int row = 1;

	/**
	 * Accumulated wheel angle in degrees; a spin adds to it and the animation end reduces it
	 * modulo 360, which does not change the segment it points at.
	 */
	int rot =0;

	int timeCount = 0;
	int minuteCount = 3;
	int hourCount = 0;
	int countSec = 0;
	int seconds = 0;
	private Timer myTimer;
	/**
	 * True while a spin is animating or the player must pick a letter; wheelClick does nothing
	 * while it is set.
	 */
	boolean lockWheel = false;
	boolean lockTimer = false;

	/**
	 * Tiles for board rows 2, 3 and 4; listb0 below holds row 1. SetSentence may shift them down
	 * one row before they are placed in the four panels.
	 */
	ArrayList<RelativeLayout> listb1 = new ArrayList<RelativeLayout>();
	ArrayList<RelativeLayout> listb2 = new ArrayList<RelativeLayout>();
	ArrayList<RelativeLayout> listb3 = new ArrayList<RelativeLayout>();
	ArrayList<RelativeLayout> listb0 = new ArrayList<RelativeLayout>();

	Random random = new Random();
	/**
	 * Alphabet positions of A, E, I, O and U in letters; NewGame colours those keys of the first
	 * alphabet yellow.
	 */
	List<Integer> vowelList = Arrays.asList(0,4,8,14,20);
	/**
	 * 1 while a phrase is on the board; the first alphabet ignores clicks at any other time.
	 */
	int gameStart = 0;
	int gamesActive = 0;

	/**
	 * Count of letters revealed so far in this round, compared with letterCount to detect that the
	 * phrase is complete.
	 */
	int howMany = 0;

	int state = 0;

	/**
	 * True until a spin lands on a non-zero value; a consonant can only be chosen while this is
	 * false, and each choice sets it back to true.
	 */
	boolean isLetterLock = true;
	/**
	 * Lines of the currently chosen category file, one phrase per line.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Categories as display name plus asset base name, read as files/<base>.txt.
	 */
	ArrayList<Word> words = new ArrayList<Word>();
	/**
	 * The twenty wheel segments with their prize and inclusive angle range, built in onCreate.
	 */
	ArrayList<Money> moneys = new ArrayList<Money>();

	/**
	 * Round scores of player 1 and player 2; pointsLast is the value of the last spin and is paid
	 * per occurrence of a guessed consonant.
	 */
	int pointsRound1=0;
	int pointsRound2=0;
	int pointsTotal=0;
	int pointsLast=0;
	public boolean openExitMessage = false;
	public boolean cancelExitMessage = false;
	/**
	 * Prize values in wheel order, 0 being the bankrupt segment.
	 */
	List<Integer> points;


	InterstitialAd mInterstitialAd;

	//Stored settings and scores
	private SharedPreferences preferences;

	/**
	 * Number of letters typed into the current full-phrase guess; the Back button is enabled only
	 * while it is above zero.
	 */
	public int answerCount = 0;

	String[] letters;
	String[] vowels;
	int x;
	int y;

	/**
	 * Index into phrase of the blank slot the next typed answer letter will fill.
	 */
	int letterNumberCurrent = 0;
	/**
	 * Snapshot of the board when answering began, one character per letter slot with a space for
	 * each unrevealed letter; it stays unchanged while letters are typed, so backButtonClick can
	 * still find the blanks.
	 */
	String phrase = "";
	/**
	 * Letters typed for the full-phrase guess in slot order; CheckPhrase consumes them one per
	 * blank.
	 */
	String phraseAnswer = "";

	/**
	 * Display size in pixels and the tile and key sizes derived from it in onCreate.
	 */
	private int measuredWidth = 0;
	private int measuredHeight = 0;
	private int letterSize = 0;
	private int letterSize2 = 0;
	private int buttonSize = 0;

	/**
	 * The single player for sound effects; each new effect resets and releases the previous player
	 * before creating another.
	 */
	MediaPlayer mp = null;

	String name1 = null;
	String name2 = null;
	int playerTurn = 1;
	String message1 = "";
	String message2 = "";
	int gameEnd = 0;
	private MobileAdsConsentManager mobileAdsConsentManager;

	/**
	 * Restarts this activity on top of a cleared stack, which deals a new phrase; totals and whose
	 * turn it is carry over because they are stored in preferences.
	 */
	public void NewGameClick(View v) {

		Intent i = new Intent(this, TwoActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}


	/**
	 * Returns to MainActivity, clearing any activities stacked above it.
	 */
	public void MainButtonClick(View v) {

		Intent i = new Intent(this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}


	/**
	 * Handles the first alphabet. A consonant is allowed only after a valid spin, a consonant
	 * before spinning only brings up a hint, and a vowel is bought for 200 of the current player's
	 * round score. Afterwards a hit scores and may end the round, while a miss sends play back to
	 * the wheel and passes the turn.
	 */
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are ignored unless a phrase is on the board.
			if (gameStart == 1) {
				gamesActive = 1;

				Button button = (Button) v;
				String letter = button.getText().toString();

				int count = 0;
				boolean changeWheel = true;
				boolean isVowel = false;

				//Buchstabe überprüfen
				if(isLetterLock == false && !Contains(vowels,letter)){

					// Disabling the key stops the same letter being picked twice, which also keeps
					// howMany from counting a letter twice; relocking forces another spin before
					// the next consonant.
					button.setEnabled(false);
					button.setTextColor(Color.GRAY);
					count = SearchLetter(letter);

					isLetterLock = true;
					Button wheelButton = (Button)findViewById(R.id.WheelButton);
					wheelButton.setVisibility(View.VISIBLE);

					changeWheel = true;
				}else if(isLetterLock == true && !Contains(vowels,letter)){

					// Consonant chosen without a spin: only a hint is shown, and changeWheel false
					// skips both the scoring and the turn-passing blocks below.
					AlertDialog.Builder builder = new AlertDialog.Builder(TwoActivity.this);
					builder.setTitle("");
					builder.setMessage(getResources().getString(R.string.buyVowelText));
					builder.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();

					changeWheel = false;
				}else if(Contains(vowels,letter)){

					// Vowel purchase is checked against the round score of the player whose turn
					// is stored under "turn".
					int points = 0;
					if(preferences.getInt("turn", 1)==1){
						points = pointsRound1;
					}else points = pointsRound2;


					// Fewer than 200 points refuses the purchase; for example a round score of 150
					// shows the vowel error and leaves everything unchanged.
					if(points<200){
						AlertDialog.Builder builder = new AlertDialog.Builder(TwoActivity.this);
						builder.setTitle("");
						builder.setMessage(getResources().getString(R.string.vowelError));
						builder.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();

						changeWheel = false;
					}else{

						// Deducts the price, for example 450 becomes 250; both score labels are
						// refreshed although only one value changed.
						if(preferences.getInt("turn", 1)==1){
							pointsRound1 = pointsRound1 - 200;
						}else pointsRound2 = pointsRound2 - 200;

						TextView p1 = (TextView)findViewById(R.id.Player1RoundScore);
						p1.setText(String.valueOf(pointsRound1));

						TextView p2 = (TextView)findViewById(R.id.Player2RoundScore);
						p2.setText(String.valueOf(pointsRound2));

						button.setEnabled(false);
						button.setTextColor(Color.GRAY);
						count = SearchLetter(letter);

						isLetterLock = true;
						Button wheelButton = (Button)findViewById(R.id.WheelButton);
						wheelButton.setVisibility(View.VISIBLE);

						changeWheel = true;
						// Marks the vowel as paid so the spin value is not added for its
						// occurrences below.
						isVowel = true;
					}
				}

				// Scoring only happens for a letter that was accepted and found at least once.
				if(count>0 && changeWheel==true){

					// An A, O or U also reveals its umlaut form, so count covers both and howMany
					// stays in step with letterCount.
					howMany = howMany + count;
					// Chooses the plural or singular wording for the hit message.
					String stringName = " "+getResources().getString(R.string.twoText);
					if(count==1){
						stringName = " "+getResources().getString(R.string.oneText);
					}


					TextView lastMoney =  (TextView)findViewById(R.id.LastMoney);
					lastMoney.setText(getResources().getString(R.string.letterText)+" '"+letter+"' "+getResources().getString(R.string.containsLetterText)+" "+String.valueOf(count)+stringName);

					// A consonant earns the spin value per occurrence: a 500 spin and a letter
					// appearing three times adds 1500.
					if(isVowel == false){
						if(preferences.getInt("turn", 1)==1){
							pointsRound1 = pointsRound1 + (pointsLast*count);
							TextView p1 = (TextView)findViewById(R.id.Player1RoundScore);
							p1.setText(String.valueOf(pointsRound1));
						}
						else{
							pointsRound2 = pointsRound2+(pointsLast*count);
							TextView p2 = (TextView)findViewById(R.id.Player2RoundScore);
							p2.setText(String.valueOf(pointsRound2));
						}
					}

					// Sounds play only when the sound setting is 1; the previous player is reset
					// and released before a new one is created.
					if (preferences.getInt(SOUND, 1) == 1) {
						if (mp != null) {
							mp.reset();
							mp.release();
						}
						mp = MediaPlayer.create(TwoActivity.this, R.raw.successletter);
						mp.start();
					}

				}

				// All letters revealed: the current player wins the round. This is checked after
				// every click, including refused ones, which then fall to the else branch.
				if(howMany==letterCount){
					gameStart = 0;
					gamesActive = 0;

					lockTimer = true;

					if(preferences.getInt("turn", 1)==1){

						// A round score pushed negative by penalties is clamped to zero so the
						// stored total cannot shrink.
						if (pointsRound1 < 0) {
							pointsRound1 = 0;
						}

						RemovePanel();

						// Adds the round score to the persisted total of player 1.
						int points = preferences.getInt("points1", 0);
						points = points + pointsRound1;
						SharedPreferences.Editor edit = preferences.edit();
						edit.putInt("points1", points);
						edit.commit();

						playerTurn = 2;
						// Hands the next round to the other player by storing turn 2.
						SharedPreferences.Editor editTurn = preferences.edit();
						editTurn.putInt("turn", 2);
						editTurn.commit();

						if (preferences.getInt(SOUND, 1) == 1) {
							if (mp != null) {
								mp.reset();
								mp.release();
							}
							mp = MediaPlayer.create(TwoActivity.this, R.raw.winphrase);
							mp.start();
						}

						// message1 and message2 must be set before isShowAd, because CreateForm
						// may run later from an ad callback and reads them then.
						message1 = name1+getResources().getString(R.string.twoPlayerswin);
						message2 = getResources().getString(R.string.pointsText)+" "+pointsRound1;
						isShowAd();
					}else{
						if (pointsRound2 < 0) {
							pointsRound2 = 0;
						}

						RemovePanel();

						int points = preferences.getInt("points2", 0);
						points = points + pointsRound2;
						SharedPreferences.Editor edit = preferences.edit();
						edit.putInt("points2", points);
						edit.commit();

						playerTurn = 1;
						SharedPreferences.Editor editTurn = preferences.edit();
						editTurn.putInt("turn", 1);
						editTurn.commit();

						if (preferences.getInt(SOUND, 1) == 1) {
							if (mp != null) {
								mp.reset();
								mp.release();
							}
							mp = MediaPlayer.create(TwoActivity.this, R.raw.winphrase);
							mp.start();
						}

						message1 = name2+getResources().getString(R.string.twoPlayerswin);

						message2 = getResources().getString(R.string.pointsText)+" "+pointsRound2;
						isShowAd();
					}
				}else{

					// While letters remain, the option to answer the whole phrase stays visible.
					Button ansButton = (Button)findViewById(R.id.AnswerButton);
					ansButton.setVisibility(View.VISIBLE);
				}


				// Miss: an accepted letter that is not in the phrase returns play to the wheel and
				// passes the turn.
				if(count==0 && changeWheel==true){

					TextView lastMoney =  (TextView)findViewById(R.id.LastMoney);
					lastMoney.setText(getResources().getString(R.string.letterError)+" '"+letter+"' "+getResources().getString(R.string.letterError2));

					Button wheelButton = (Button)findViewById(R.id.WheelButton);
					wheelButton.setVisibility(View.GONE);

					Button ansButton = (Button)findViewById(R.id.AnswerButton);
					ansButton.setVisibility(View.GONE);

					LinearLayout wheelPanel = (LinearLayout)findViewById(R.id.WheelPanel);
					LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
					wheelPanel.setVisibility(View.VISIBLE);
					lettersPanel.setVisibility(View.GONE);

					TextView wheel = (TextView)findViewById(R.id.WheelText);
					wheel.setVisibility(View.VISIBLE);

					// Lets the next player spin.
					lockWheel = false;

					if (preferences.getInt(SOUND, 1) == 1) {
						if (mp != null) {
							mp.reset();
							mp.release();
						}
						mp = MediaPlayer.create(TwoActivity.this, R.raw.error);
						mp.start();
					}

					// Turn marker scaled to (measuredWidth - 100) / 20 pixels; a 1080-wide display
					// gives 49.
					int resID = getResources().getIdentifier("kropa" , "drawable", "betis.glucksradde");
					Drawable newDraw = getResources().getDrawable(resID);
					Bitmap newBitmap = ((BitmapDrawable)newDraw).getBitmap();
					int sizeBit = (measuredWidth-100)/20;
					newBitmap = Bitmap.createScaledBitmap(newBitmap, sizeBit, sizeBit, true);


					// Flips the stored turn, highlights the new player's name, whitens the other
					// name and moves the marker image to the new player.
					if(preferences.getInt("turn", 1)==1){
						SharedPreferences.Editor edit = preferences.edit();
						edit.putInt("turn", 2);
						edit.commit();

						TextView p2 = (TextView)findViewById(R.id.Player2Name);
						p2.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);

						TextView p1 = (TextView)findViewById(R.id.Player1Name);
						p1.setTextColor(Color.WHITE);

						ImageView player1 = (ImageView)findViewById(R.id.TurnImage);
						player1.setImageBitmap(null);
						ImageView player2 = (ImageView)findViewById(R.id.TurnImage2);
						player2.setImageBitmap(newBitmap);

					}else{
						SharedPreferences.Editor edit = preferences.edit();
						edit.putInt("turn", 1);
						edit.commit();

						TextView p1 = (TextView)findViewById(R.id.Player1Name);
						p1.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);

						TextView p2 = (TextView)findViewById(R.id.Player2Name);
						p2.setTextColor(Color.WHITE);
						ImageView player1 = (ImageView)findViewById(R.id.TurnImage);
						player1.setImageBitmap(newBitmap);
						ImageView player2 = (ImageView)findViewById(R.id.TurnImage2);
						player2.setImageBitmap(null);
					}
				}

			}

		}
	};

	/**
	 * Handles the second alphabet while typing a full-phrase guess: each key fills the current
	 * blank slot, appends to phraseAnswer and moves on to the next blank. Once the cursor passes
	 * the last blank it equals buttons.length and further keys are ignored.
	 */
	private View.OnClickListener buttonListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if(letterNumberCurrent<buttons.length){

				answerCount++;

				Button but = (Button)v;
				String letter = but.getText().toString();
				phraseAnswer = phraseAnswer+letter;

				buttons[letterNumberCurrent].setText(letter);

				// Skips slots that were already revealed; with board "H_LL_" and the blank at 1
				// just filled, the scan passes 2 and 3 and stops at blank 4, and with no blank
				// left it stops at phrase.length.
				int nextLetter = letterNumberCurrent+1;
				while(nextLetter<phrase.length()&&phrase.charAt(nextLetter)!=' '){
					nextLetter++;
				}

				letterNumberCurrent = nextLetter;

				// Enables Back so the letter just typed can be removed.
				Button backBut = (Button)findViewById(R.id.BackButton);
				backBut.setEnabled(true);
			}
		}
	};

	/**
	 * The "adnumber" counter, default 1, decides whether an ad is due: on an even value or a value
	 * above 2 showAdM is tried; otherwise the counter is raised and the result shows at once.
	 * Starting at 1, the first round end moves it to 2 and the next tries an ad, and showAdM puts
	 * it back to 1 only if an ad was loaded.
	 */
	public void isShowAd(){

		int adNumber = preferences.getInt("adnumber", 1);

		if(adNumber % 2 == 0 || adNumber > 2){
			showAdM();
		}
		else{

			SharedPreferences.Editor editAd = preferences.edit();
			editAd.putInt("adnumber", adNumber + 1);
			editAd.commit();

			CreateForm();
		}
	}

	/**
	 * With a loaded ad the counter resets and the ad shows, and CreateForm then runs from the
	 * dismiss or failure callback; without one the result shows at once.
	 */
	public void showAdM(){

		if(mInterstitialAd!=null){

			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("adnumber", 1);
			edit.commit();

			mInterstitialAd.show(this);

		}else{

			CreateForm();
		}
	}

	/**
	 * Loads an interstitial asynchronously. On success the ad is stored, and both dismissal and a
	 * failure to show clear it and call CreateForm; a failed load leaves it null so showAdM falls
	 * back to the result form.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
				new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {

				mInterstitialAd = interstitialAd;
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {

						mInterstitialAd = null;
						CreateForm();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {

						mInterstitialAd = null;
						CreateForm();
					}

					@Override
					public void onAdShowedFullScreenContent() {}

					@Override
					public void onAdImpression() {}

					@Override
					public void onAdClicked() {}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error
				mInterstitialAd = null;
			}
		});
	}

	//Remove panels
	public void RemovePanel(){

		//Link Linear and remove
		LinearLayout linear1 = (LinearLayout)findViewById(R.id.linear1);
		LinearLayout linear3 = (LinearLayout)findViewById(R.id.linear3);
		LinearLayout linear4 = (LinearLayout)findViewById(R.id.linear4);
		LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
		LinearLayout lettersPanel2 = (LinearLayout)findViewById(R.id.LettersPanel2);
		LinearLayout messagePanel = (LinearLayout)findViewById(R.id.MessagePanel);
		LinearLayout wheelPanel = (LinearLayout)findViewById(R.id.WheelPanel);
		LinearLayout answerPanel = (LinearLayout)findViewById(R.id.AnswerPanel);
		LinearLayout answerPanel2 = (LinearLayout)findViewById(R.id.AnswerPanel2);

		// Only visibility changes, so the views remain in the hierarchy and later findViewById
		// lookups still find them.
		linear1.setVisibility(View.GONE);
		linear3.setVisibility(View.GONE);
		linear4.setVisibility(View.GONE);
		lettersPanel.setVisibility(View.GONE);
		lettersPanel2.setVisibility(View.GONE);
		messagePanel.setVisibility(View.GONE);
		wheelPanel.setVisibility(View.GONE);
		answerPanel.setVisibility(View.GONE);
		answerPanel2.setVisibility(View.GONE);
	}

	/**
	 * Shows the end-of-round panel and buttons filled with the message1 and message2 that the
	 * winning code set just before.
	 */
	public void CreateForm(){

		LinearLayout resultButtons = (LinearLayout)findViewById(R.id.ResultButtons);
		LinearLayout endMessagePanel = (LinearLayout)findViewById(R.id.EndMessagePanel);
		resultButtons.setVisibility(View.VISIBLE);
		endMessagePanel.setVisibility(View.VISIBLE);

		TextView text1 = (TextView)findViewById(R.id.TitleMessage);
		text1.setText(message1);

		TextView text2 = (TextView)findViewById(R.id.TextMessage);
		text2.setText(message2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All settings, scores, turn, ad counter and phrase history come from this one preferences
		// file.
		preferences = getSharedPreferences(SOUND, Context.MODE_PRIVATE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two);

		mobileAdsConsentManager = MobileAdsConsentManager.getInstance(getApplicationContext());
		int number = preferences.getInt("adnumber", 1);
		// Preloads an ad only when the stored counter means isShowAd will want one and consent
		// allows ad requests.
		if (number % 2 == 0 || number > 2) {
			if(mobileAdsConsentManager.canRequestAds()){
				requestNewInterstitial();
			}
		}
		// Each category pairs the name shown on screen with the base name of its phrase file in
		// assets/files.
		words.add(new Word("Motorisierung","cars"));
		words.add(new Word("Kleidung","clothes"));
		words.add(new Word("Film","film"));
		words.add(new Word("Essen","food2"));
		words.add(new Word("Geographie","geography2"));
		words.add(new Word("Haus","house"));
		words.add(new Word("Sprichwort","proverbs"));
		words.add(new Word("Sport","sport2"));
		words.add(new Word("Sache","thing"));
		words.add(new Word("Beruf","work"));

		Display display=getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		measuredWidth = size.x;
		measuredHeight = size.y;

		// Displays under 490 px high size keys from a third of the height, others from the width:
		// 1080 wide gives tiles of 72, keys of 135 by 120; 480 high gives 16, 32 and 26.
		if(measuredHeight<490){
			buttonSize = (measuredHeight/3)/10;
			letterSize = (measuredHeight/3)/5;
			letterSize2 = (measuredHeight/3)/6;
		}
		else{
			buttonSize = measuredWidth/15;
			letterSize = measuredWidth/8;
			letterSize2 = measuredWidth/9;
		}

		// Wheel ------------------------
		int wheelID = getResources().getIdentifier("wheel2" , "drawable", "betis.glucksradde");
		Drawable wheelDraw = getResources().getDrawable(wheelID);
		Bitmap wheelBitmap = ((BitmapDrawable)wheelDraw).getBitmap();
		int wheelHeight = measuredWidth;
		int wheelWidth = measuredWidth;

		// The wheel is square: 1080 wide gives 930 px, a 480 high display gives 215 px.
		if(measuredHeight<490){
			wheelHeight = (measuredHeight-50)/2;
			wheelWidth = (measuredHeight-50)/2;
		}
		else{
			wheelHeight = measuredWidth-150;
			wheelWidth = measuredWidth-150;
		}

		wheelBitmap = Bitmap.createScaledBitmap(wheelBitmap, wheelWidth, wheelHeight, true);

		ImageView places = (ImageView)findViewById(R.id.image);
		places.setImageBitmap(wheelBitmap);

		//Wheel indicator ------------------------
		int redID = getResources().getIdentifier("red" , "drawable", "betis.glucksradde");
		Drawable redDraw = getResources().getDrawable(redID);
		Bitmap redBitmap = ((BitmapDrawable)redDraw).getBitmap();
		// Pointer image is a fifteenth of the wheel, 62 px for a 930 px wheel.
		redBitmap = Bitmap.createScaledBitmap(redBitmap, wheelWidth/15, wheelHeight/15, true);

		ImageView places2 = (ImageView)findViewById(R.id.red);
		places2.setImageBitmap(redBitmap);

		points = Arrays.asList(1250,600,1000,250,500,40,2000,0,20,100,1500,200,3000,1000,400,10,2500,100,500,20);


		//wheel points angles
		int j = 0;
		// Segment i covers angles 18i to 18i+17 inclusive, so the twenty segments cover 0 to 359;
		// an angle of 130 falls in segment 7 (126 to 143), the 0 segment.
		int k = 17;
		for(int i = 0;i<points.size();i++){

			Money money = new Money(points.get(i),j,k);
			moneys.add(money);

			j = j + 18;
			k = k + 18;
		}

		//Letters
		letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
				"Y", "Z", "ß"};

		//vowel array
		vowels = new String[]{"A", "E", "I", "O", "U"};
		//players
		name1 = preferences.getString("player1", "Gracz1");
		name2 = preferences.getString("player2", "Gracz2");

		TextView player1 = (TextView)findViewById(R.id.Player1Name);
		player1.setText(name1);
		TextView player2 = (TextView)findViewById(R.id.Player2Name);
		player2.setText(name2);

		// Creates zero totals on first run so later reads and the score labels have stored values.
		if(preferences.contains("points1") == false){
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("points1", 0);
			edit.commit();
		}
		if(preferences.contains("points2") == false){
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("points2", 0);
			edit.commit();
		}

		TextView points1 = (TextView)findViewById(R.id.Player1Score);
		points1.setText(String.valueOf(preferences.getInt("points1", 0)));

		TextView points2 = (TextView)findViewById(R.id.Player2Score);
		points2.setText(String.valueOf(preferences.getInt("points2", 0)));

		// Player 1 starts when no turn has been stored yet.
		if(preferences.contains("turn") == false){
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("turn", 1);
			edit.commit();
		}

		//Player 1
		int turnID = getResources().getIdentifier("kropa" , "drawable", "betis.glucksradde");
		Drawable turnDraw = getResources().getDrawable(turnID);
		Bitmap turnBitmap = ((BitmapDrawable)turnDraw).getBitmap();

		// This marker is sized from the wheel, a twentieth of its width and height.
		int turnWidth = (wheelWidth/20);
		int turnHeight = (wheelHeight/20);
		turnBitmap = Bitmap.createScaledBitmap(turnBitmap, turnWidth, turnHeight, true);

		// Highlights the player whose turn was stored, which may be player 2 when a new round
		// follows a win by player 1.
		if(preferences.getInt("turn", 1)==1){
			TextView p1 = (TextView)findViewById(R.id.Player1Name);
			p1.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);
			ImageView player1_2 = (ImageView)findViewById(R.id.TurnImage);
			player1_2.setImageBitmap(turnBitmap);
			ImageView player2_2 = (ImageView)findViewById(R.id.TurnImage2);
			player2_2.setImageBitmap(null);
		}

		//Player 2
		if(preferences.getInt("turn", 1)==2){
			TextView p2 = (TextView)findViewById(R.id.Player2Name);
			p2.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);
			ImageView player1_3 = (ImageView)findViewById(R.id.TurnImage);
			player1_3.setImageBitmap(null);
			ImageView player2_3 = (ImageView)findViewById(R.id.TurnImage2);
			player2_3.setImageBitmap(turnBitmap);
		}

		// An asset read error is printed and leaves the board without a phrase.
		try {
			NewGame();
		} catch (IOException e) {e.printStackTrace();}
	}


	/**
	 * Clears the board panels and both alphabets, resets round state, rebuilds the two 27-key
	 * alphabets in rows of seven keys and then deals a phrase through SetSentence.
	 */
	public void NewGame() throws IOException {

		LinearLayout laySen =  (LinearLayout)findViewById(R.id.SentencePanel);
		laySen.removeAllViews();
		laySen = (LinearLayout)findViewById(R.id.SentencePanel2);
		laySen.removeAllViews();
		laySen = (LinearLayout)findViewById(R.id.SentencePanel3);
		laySen.removeAllViews();
		laySen = (LinearLayout)findViewById(R.id.SentencePanel4);
		laySen.removeAllViews();

		LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
		lettersPanel.removeAllViews();
		LinearLayout lettersPanel2 = (LinearLayout)findViewById(R.id.LettersPanel2);
		lettersPanel2.removeAllViews();

		word = null;
		letterCount = 0;
		rowCount = 0;
		row = 1;
		gameStart = 0;
		list = new ArrayList<String>();

		LinearLayout letterRow = new LinearLayout(this);
		letterRow.setOrientation(LinearLayout.HORIZONTAL);
		letterRow.setGravity(Gravity.CENTER);
		letterRow.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) letterRow.getLayoutParams()).setMargins(1, 1, 1, 1);


		int i = 0;
		int k = 0;
		int j = 1;
		while(i < letters.length){
			String l = letters[i];

			Button b = new Button(this);
			b.setText(l);
			b.setTextColor(Color.WHITE);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.middle_size));

			// k runs in step with i, so keys A, E, I, O and U are coloured yellow.
			if(vowelList.contains(k)){
				b.setTextColor(Color.YELLOW);
			}

			//wheel
			b.setWidth(letterSize);
			b.setHeight(letterSize2);
			b.setPadding(0, 0, 0, 0);
			b.setBackgroundColor(Color.TRANSPARENT);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(1, 1, 1, 1);
			b.setLayoutParams(lp);
			// Keys of the first alphabet drive the spin-based guessing.
			b.setOnClickListener(buttonListener);
			letterRow.addView(b);

			// j counts keys in the row: the seventh key flushes it and j restarts at 1, giving
			// rows of 7, 7, 7 and 6 for 27 keys, and the last partial row is added after the loop.
			if(j>6){
				lettersPanel.addView(letterRow);

				letterRow = new LinearLayout(this);
				letterRow.setGravity(Gravity.CENTER);
				letterRow.setOrientation(LinearLayout.HORIZONTAL);
				letterRow.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams) letterRow.getLayoutParams()).setMargins(1, 1, 1, 1);

				j = 0;
			}

			j++;
			k++;
			i++;
		}

		lettersPanel.addView(letterRow);

		LinearLayout letterRow2 = new LinearLayout(this);
		letterRow2.setGravity(Gravity.CENTER);
		letterRow2.setOrientation(LinearLayout.HORIZONTAL);
		letterRow2.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) letterRow2.getLayoutParams()).setMargins(1, 1, 1, 1);
		i = 0;
		j = 1;
		while(i < letters.length){
			String l = letters[i];

			Button b = new Button(this);
			b.setText(l);
			b.setTextColor(Color.WHITE);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.middle_size));
			//wheel
			b.setWidth(letterSize);
			b.setHeight(letterSize2);
			b.setPadding(0, 0, 0, 0);
			b.setBackgroundColor(Color.TRANSPARENT);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(1, 1, 1, 1);
			b.setLayoutParams(lp);
			// Keys of the second alphabet type a full-phrase answer and have no vowel colouring.
			b.setOnClickListener(buttonListener2);
			letterRow2.addView(b);

			if(j>6){
				lettersPanel2.addView(letterRow2);
				letterRow2 = new LinearLayout(this);
				letterRow2.setGravity(Gravity.CENTER);
				letterRow2.setOrientation(LinearLayout.HORIZONTAL);
				letterRow2.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams) letterRow2.getLayoutParams()).setMargins(1, 1, 1, 1);

				j = 0;
			}

			j++;
			i++;
		}
		lettersPanel2.addView(letterRow2);

		list = new ArrayList<String>();
		SetSentence();
	}


	/**
	 * Parses stored history such as "3,7,12," into [3, 7, 12]; an empty string yields an empty
	 * list because the tokenizer finds no tokens, and a non-numeric token throws
	 * NumberFormatException.
	 */
	public ArrayList<Integer> ChangeStringToList(String word){

		ArrayList<Integer> list = new ArrayList<Integer>();

		StringTokenizer st = new StringTokenizer(word,",");
		while(st.hasMoreTokens()) {

			int n = Integer.parseInt(st.nextToken());

			list.add(n);
		}
		return list;
	}

	/**
	 * Inverse of ChangeStringToList; the trailing comma it leaves is skipped by the tokenizer when
	 * read back.
	 */
	public String ChangeListToString(ArrayList<Integer> list){

		String result = "";
		for(int i=0;i<list.size();i++){
			result = result+String.valueOf(list.get(i))+",";
		}
		return result;
	}


	/**
	 * Picks a random category, reads its phrase file, chooses a line not used recently for that
	 * category and builds the board tiles, first sorting them into board rows and then centring
	 * each row in its thirteen-tile panel.
	 */
	public  void SetSentence() throws IOException {
		LinearLayout laySen =  (LinearLayout)findViewById(R.id.SentencePanel);
		laySen.removeAllViews();
		LinearLayout laySen2 = (LinearLayout)findViewById(R.id.SentencePanel2);
		laySen2.removeAllViews();

		LinearLayout laySen3 = (LinearLayout)findViewById(R.id.SentencePanel3);
		laySen3.removeAllViews();

		LinearLayout laySen4 = (LinearLayout)findViewById(R.id.SentencePanel4);
		laySen4.removeAllViews();

		// The category is drawn with a fresh Random, the phrase index with the field random.
		int randomWord = new Random().nextInt(words.size());

		String fileName = "files/"+words.get(randomWord).getFileName()+".txt";

		TextView category =  (TextView)findViewById(R.id.CategoryTextBlock);
		category.setText(words.get(randomWord).getName());

		// Opens assets/files/<base>.txt; an IOException goes back to the caller.
		InputStream inputStream = getAssets().open(fileName);


		// Each line is appended to list, which NewGame emptied beforehand.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
			String line = null;
			while ((line = br.readLine()) != null)   {
				list.add(line);
			}
		}

		//random number
		int countList = list.size();
		// Indexes already used for this category are stored under "list" plus the file base name.
		String numbers = preferences.getString("list"+words.get(randomWord).getFileName(), "");

		// Needs at least one line, since nextInt(0) throws.
		int r = random.nextInt(countList);
		ArrayList<Integer> listNumber = ChangeStringToList(numbers);

		//reset history when almost all phrases were used
		if(listNumber.size()>= (countList-3)){
			// Once the history reaches countList - 3 it restarts; with 10 lines a history of 7 is
			// cleared, so at least four indexes are always free for the loop below.
			listNumber.clear();
		}

		// Redraws until the index is not in the history.
		while(listNumber.contains(r)){
			r = random.nextInt(countList);
		}

		// Records the chosen index and persists the history so the phrase is avoided in later
		// rounds.
		listNumber.add(r);

		numbers = ChangeListToString(listNumber);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("list"+words.get(randomWord).getFileName(), numbers);
		edit.commit();

		// Surrounding spaces are trimmed so the board starts and ends with letters.
		word = list.get(r).trim();
		word = word.replace('ß', 'ẞ').toUpperCase().replace('ẞ', 'ß'); // the ß key stays one letter

		// Sizes buttons to the letter count, then reuses letterCount as the slot index while
		// building.
		letterCount = LetterCount(word);
		buttons = new TextView[letterCount];
		letterCount = 0;

		rowCount = 0;
		row = 1;

		//field list
		int letterFieldID = getResources().getIdentifier("col" , "drawable", "betis.glucksradde");
		int emptyFieldID = getResources().getIdentifier("col2" , "drawable", "betis.glucksradde");
		Drawable letterFieldDraw = getResources().getDrawable(letterFieldID);
		Bitmap letterField = ((BitmapDrawable)letterFieldDraw).getBitmap();
		Drawable emptyFieldDraw = getResources().getDrawable(emptyFieldID);
		Bitmap emptyField = ((BitmapDrawable)emptyFieldDraw).getBitmap();

		// Letter and blank tiles share the square size buttonSize.
		letterField = Bitmap.createScaledBitmap(letterField, buttonSize, buttonSize, true);
		emptyField = Bitmap.createScaledBitmap(emptyField, buttonSize, buttonSize, true);

		for(int i = 0;i<word.length();i++){
			if(word.charAt(i)!=' '){
				ImageView image = new ImageView(this);
				image.setImageBitmap(letterField);
				image.setPadding(0, 0, 0, 0);
				// The view id is the character index in the phrase, counting spaces.
				image.setId(i);

				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				lp1.width = buttonSize;
				lp1.height = buttonSize;
				image.setLayoutParams(lp1);

				buttons[letterCount] = new TextView(this);
				buttons[letterCount].setText(" ");
				buttons[letterCount].setTextColor(Color.BLACK);
				buttons[letterCount].setGravity(Gravity.CENTER);
				buttons[letterCount].setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.letter_size));

				buttons[letterCount].setWidth(33);
				buttons[letterCount].setHeight(33);

				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				lp2.width = buttonSize;
				lp2.height = buttonSize;
				buttons[letterCount].setLayoutParams(lp2);

				//tile container
				RelativeLayout linearLayout = new RelativeLayout(this);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				linearParams.setMargins(1, 1, 1, 1);
				linearParams.width = buttonSize;
				linearParams.height = buttonSize;
				linearLayout.setLayoutParams(linearParams);

				linearLayout.addView(image);
				linearLayout.addView(buttons[letterCount]);

				// The tile joins the list of the board row currently being filled.
				if(row==1){
					listb0.add(linearLayout);
				}
				else if(row==2){
					listb1.add(linearLayout);
				}
				else if(row==3){
					listb2.add(linearLayout);
				}
				else if(row==4){
					listb3.add(linearLayout);
				}

				// A letter tile advances the row cursor by 2, and the row changes once the cursor
				// passes 26.
				rowCount = rowCount + 1 + 1;
				letterCount++;

				if(rowCount>26){
					row++;
					rowCount = 0;
				}

			}
			else{
				// A space is drawn as a blank tile that takes a place in the row like a letter.
				ImageView image = new ImageView(this);
				image.setImageBitmap(emptyField);
				image.setPadding(0, 0, 0, 0);
				image.setId(i);
				image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

				//tile container
				RelativeLayout linearLayout = new RelativeLayout(this);

				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				linearParams.setMargins(1, 1, 1, 1);
				linearParams.width = buttonSize;
				linearParams.height = buttonSize;
				linearLayout.setLayoutParams(linearParams);

				linearLayout.addView(image);

				if(row==1){
					listb0.add(linearLayout);
				}
				else if(row==2){
					listb1.add(linearLayout);
				}
				else if(row==3){
					listb2.add(linearLayout);
				}
				else if(row==4){
					listb3.add(linearLayout);
				}

				// Advances the cursor by two, the same amount as a letter tile.
				rowCount = rowCount +1;
				rowCount = rowCount +1;

				//next word does not fit in this row
				if(WordCount(word,i+1)*2>(26-rowCount)){

					row++;
					rowCount = 0;
				}

				if(rowCount>26){
					row++;
					rowCount = 0;
				}
			}
		}

		// Enables the first alphabet now that the board is complete, and restores letterCount to
		// the total of letters.
		gameStart = 1;
		letterCount = LetterCount(word);

    	// When the phrase never reached row 4, every row moves down one, so a phrase of two rows
    	// lands in rows 2 and 3 and row 1 becomes empty.
    	if(listb3.size()==0){
    		for(int i=0;i<listb2.size();i++){
    			listb3.add(listb2.get(i));
    		}
    		listb2.clear();

    		for(int i=0;i<listb1.size();i++){
    			listb2.add(listb1.get(i));
    		}
    		listb1.clear();

    		for(int i=0;i<listb0.size();i++){
    			listb1.add(listb0.get(i));
    		}
    		listb0.clear();
    	}


    	// Leading pad count for row 1 is half the free columns, rounded down; an empty row keeps
    	// 13 so the whole panel is blank.
    	int countTemp = 13 - listb0.size();
    	if(countTemp!=13)
    		countTemp = countTemp/2;

		int countClear = 0;
		for(int j=0;j<countTemp;j++){
       		Button b = new Button(this);
       		b.setBackgroundResource(R.drawable.col2);
       		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       		lp2.setMargins(1, 1, 1, 1);
       		lp2.width = buttonSize;
       		lp2.height = buttonSize;
       		b.setLayoutParams(lp2);
       		laySen.addView(b);
       		countClear++;
		}


		// Tiles past the thirteenth are counted but not added.
		for(int j=0;j<listb0.size();j++){
			if(countClear<13) laySen.addView(listb0.get(j));
     		countClear++;
		}

		// Trailing pads match the leading ones: 8 tiles give 2 + 8 + 2 = 12 columns.
		if(countClear<13){
			for(int j=0;j<countTemp;j++){
       			Button b = new Button(this);
      			b.setBackgroundResource(R.drawable.col2);
       			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       			lp2.setMargins(1, 1, 1, 1);
       			lp2.width = buttonSize;
       			lp2.height = buttonSize;
       			b.setLayoutParams(lp2);
       			laySen.addView(b);
       			countClear++;
			}
       	}

		//if not in fields insert new one
		if(countClear<13){
			// Adds the last pad for an odd remainder, bringing 12 columns up to 13.
			Button b = new Button(this);
      		b.setBackgroundResource(R.drawable.col2);
       		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       		lp2.setMargins(1, 1, 1, 1);
       		lp2.width = buttonSize;
       		lp2.height = buttonSize;
       		b.setLayoutParams(lp2);
       		laySen.addView(b);
		}


		//panel2
    	int countTemp2 = 13 - listb1.size();
    	// Row 2 is centred in its panel the same way, using listb1.
    	int countClear2 = 0;


		if(countTemp2!=13)
    		countTemp2 = countTemp2/2;

       	for(int j=0;j<countTemp2;j++){
       		Button b = new Button(this);
       		b.setBackgroundResource(R.drawable.col2);
       		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       		lp2.setMargins(1, 1, 1, 1);
       		lp2.width = buttonSize;
       		lp2.height = buttonSize;
       		b.setLayoutParams(lp2);
       		laySen2.addView(b);
       		countClear2++;
       	}

		for(int j=0;j<listb1.size();j++){
			if(countClear2<13) laySen2.addView(listb1.get(j));
     		countClear2++;
		}

		if(countClear2<13){
			for(int j=0;j<countTemp2;j++){
       			Button b = new Button(this);
      			b.setBackgroundResource(R.drawable.col2);
       			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       			lp2.setMargins(1, 1, 1, 1);
       			lp2.width = buttonSize;
       			lp2.height = buttonSize;
       			b.setLayoutParams(lp2);
       			laySen2.addView(b);
       			countClear2++;
			}
       	}

		//if not in fields insert new one
		if(countClear2<13){
			Button b = new Button(this);
      		b.setBackgroundResource(R.drawable.col2);
       		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       		lp2.setMargins(1, 1, 1, 1);
       		lp2.width = buttonSize;
       		lp2.height = buttonSize;
       		b.setLayoutParams(lp2);
       		laySen2.addView(b);
		}

    	//panel3
    	int countTemp3 = 13 - listb2.size();
    	// Row 3 is centred the same way, using listb2.
    	int countClear3 = 0;

		if(countTemp3!=13)
    		countTemp3 = countTemp3/2;


    	for(int j=0;j<countTemp3;j++){

   			Button b = new Button(this);
  			b.setBackgroundResource(R.drawable.col2);
   			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
   			lp2.setMargins(1, 1, 1, 1);
   			lp2.width = buttonSize;
   			lp2.height = buttonSize;
   			b.setLayoutParams(lp2);
   			laySen3.addView(b);
   			countClear3++;
    	}

		for(int j=0;j<listb2.size();j++){
			if(countClear3<13) laySen3.addView(listb2.get(j));
     		countClear3++;
		}

		if(countClear3<13){
			for(int j=0;j<countTemp3;j++){
       			Button b = new Button(this);
      			b.setBackgroundResource(R.drawable.col2);
       			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       			lp2.setMargins(1, 1, 1, 1);
       			lp2.width = buttonSize;
       			lp2.height = buttonSize;
       			b.setLayoutParams(lp2);
       			laySen3.addView(b);
       			countClear3++;
			}
       	}

		//if not in fields insert new one
		if(countClear3<13){
			Button b = new Button(this);
      		b.setBackgroundResource(R.drawable.col2);
       		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       		lp2.setMargins(1, 1, 1, 1);
       		lp2.width = buttonSize;
       		lp2.height = buttonSize;
       		b.setLayoutParams(lp2);
       		laySen3.addView(b);
		}



    	//panel4
    	int countTemp4 = 13 - listb3.size();
    	// Row 4 is centred the same way, using listb3.
    	int countClear4 = 0;

    	if(countTemp4!=13)
    		countTemp4 = countTemp4/2;

    	for(int j=0;j<countTemp4;j++){
   			Button b = new Button(this);
  			b.setBackgroundResource(R.drawable.col2);
   			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
   			lp2.setMargins(1, 1, 1, 1);
   			lp2.width = buttonSize;
   			lp2.height = buttonSize;
   			b.setLayoutParams(lp2);
   			laySen4.addView(b);
   			countClear4++;
    	}

    	for(int j=0;j<listb3.size();j++){
			if(countClear4<13) laySen4.addView(listb3.get(j));
     		countClear4++;
		}

		if(countClear4<13){
			for(int j=0;j<countTemp4;j++){
       			Button b = new Button(this);
      			b.setBackgroundResource(R.drawable.col2);
       			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       			lp2.setMargins(1, 1, 1, 1);
       			lp2.width = buttonSize;
       			lp2.height = buttonSize;
       			b.setLayoutParams(lp2);
       			laySen4.addView(b);
       			countClear4++;
			}
       	}

		//If not in fields insert a new one
		if(countClear4<13){
			Button b = new Button(this);
      		b.setBackgroundResource(R.drawable.col2);
       		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       		lp2.setMargins(1, 1, 1, 1);
       		lp2.width = buttonSize;
       		lp2.height = buttonSize;
       		b.setLayoutParams(lp2);
       		laySen4.addView(b);
		}

       }


	/**
	 * Counts non-space characters: "DAS HAUS" gives 7.
	 */
	private int LetterCount(String word){
		int letterCount = 0;
		for(int i = 0;i<word.length();i++){
			if(word.charAt(i)!=' '){
				letterCount++;
			}
		}
		return letterCount;
	}

	/**
	 * Length of the run of non-space characters starting at k: ("DAS HAUS", 4) gives 4, and a k at
	 * or past the end gives 0.
	 */
	private int WordCount(String word,int k){
		int wordCount = 0;
		int i = k;
		while(i<word.length()&& word.charAt(i)!=' '){
			wordCount++;
			i++;
		}
		return wordCount;
	}

	/**
	 * Walks the phrase with position counting letters only, so it indexes buttons, and fills every
	 * matching slot. A, O and U also match Ä, Ö and Ü and show the actual character, so "U" on
	 * "ÜBUNG" reveals slots 0 and 2 and returns 2. Each hit is recorded in numberGuess.
	 */
	private int SearchLetter(String foundLetter){
		int counter = 0;
		int position = 0;

		for(int i = 0;i<word.length();i++){
			char let = word.charAt(i);
			if(foundLetter.charAt(0)=='A'){
				if(let=='A'||let=='Ä'){
					buttons[position].setText(String.valueOf(let));
					counter++;
					numberGuess.add(position);
				}
			}else if(foundLetter.charAt(0)=='O'){
				if(let=='O'||let=='Ö'){
					buttons[position].setText(String.valueOf(let));
					counter++;
					numberGuess.add(position);
				}
			}else if(foundLetter.charAt(0)=='U'){
				if(let=='U'||let=='Ü'){
					buttons[position].setText(String.valueOf(let));
					counter++;
					numberGuess.add(position);
				}
			}else if(foundLetter.charAt(0)==let){
				buttons[position].setText(foundLetter);
				counter++;
				numberGuess.add(position);
			}
			// Spaces do not advance the slot index, which keeps it aligned with buttons.
			if(let!=' ') position++;
		}
		return counter;
	}

	/**
	 * Spins the wheel by 500 to 1499 degrees, choosing the target angle before the animation so
	 * the landing segment is known in advance. The persisted "bankruptCounter" goes up on every
	 * spin, and while it stays at 10 or less after the increment a spin landing on 0 is redrawn.
	 * When it lands on 0 above 10, the counter returns to 0, so bankrupt cannot land in the next
	 * ten spins.
	 */
	public void wheelClick(View v) {

		if (lockWheel == false) {

			if (preferences.getInt(SOUND, 1) == 1) {
				if (mp != null) {
					mp.reset();
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.wheel);
				mp.start();
			}

			lockWheel = true;
			// Example: rot 100 and nextRot 700 give 800, which modulo 360 is 80, in segment 4 (72
			// to 89), worth 500.
			int nextRot = 500 + random.nextInt(1000);
			Money mon = GetMoneyIndexCheck(rot+nextRot);
			int wheelPoints = mon.getPoints();

			boolean isLooking = false;

			int tempBankruptCount = preferences.getInt("bankruptCounter", 0);
			// A stored count above 10 accepts any landing, so the redraw loop below is skipped.
			if(tempBankruptCount>10){
				isLooking = true;
			}
			tempBankruptCount++;

			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("bankruptCounter",tempBankruptCount);
			edit.commit();

			while(isLooking==false){
				mon = GetMoneyIndexCheck(rot + nextRot);
				wheelPoints = mon.getPoints();

				// Only a 0 landing is redrawn, and only while the counter is still 10 or less.
				if(wheelPoints==0&&tempBankruptCount<=10){
					//Point 0
					nextRot = 500 + random.nextInt(1000);
					isLooking = false;
				}else{
					isLooking = true;
				}
			}

			// Bankrupt was allowed and landed, so the counter starts again from zero.
			if(tempBankruptCount>10&&GetMoneyIndexCheck(rot+nextRot).getPoints()==0){
				//Bankrupt
				edit = preferences.edit();
				edit.putInt("bankruptCounter",0);
				edit.commit();
			}

			final ImageView places = (ImageView) findViewById(R.id.image);
			// Rotates about the image centre from the current angle to the target over 3.5 s with
			// deceleration; fill-after keeps the wheel at its final angle.
			final RotateAnimation rota = new RotateAnimation(rot,rot+nextRot, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rota.setDuration(3500);
			final DecelerateInterpolator slow = new DecelerateInterpolator(2);
			rota.setInterpolator(slow);
			rota.setFillEnabled(true);
			rota.setFillAfter(true);
			// rot is updated before the animation runs, so the end callback reads the landed
			// segment through GetMoneyIndex.
			rot = rot + nextRot;
			rota.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					//empty
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					int points = 0;

					if(GetMoneyIndex()!= null){
						points = GetMoneyIndex().getPoints();
					}

					int resID = getResources().getIdentifier("kropa" , "drawable", "betis.glucksradde");
					Drawable newDraw = getResources().getDrawable(resID);
					Bitmap newBitmap = ((BitmapDrawable)newDraw).getBitmap();
					int sizeBit = (measuredWidth-100)/20;
					newBitmap = Bitmap.createScaledBitmap(newBitmap, sizeBit, sizeBit, true);

					// Bankrupt: a positive round score drops to 0 while a negative one stays, the
					// turn passes and the wheel is unlocked.
					if(points == 0){

						TextView lastMoney =  (TextView)findViewById(R.id.LastMoney);
						lastMoney.setText(R.string.bankrutText);

						if(preferences.getInt("turn", 1)==1){
							if (pointsRound1 > 0) {
								pointsRound1 = 0;
							}

							TextView p1 = (TextView)findViewById(R.id.Player1RoundScore);
							p1.setText(String.valueOf(pointsRound1));

							SharedPreferences.Editor edit = preferences.edit();
							edit.putInt("turn", 2);
							edit.commit();

							TextView p2 = (TextView)findViewById(R.id.Player2Name);
							p2.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);
							TextView p1_2 = (TextView)findViewById(R.id.Player1Name);
							p1_2.setTextColor(Color.WHITE);
							ImageView player1 = (ImageView)findViewById(R.id.TurnImage);
							player1.setImageBitmap(null);
							ImageView player2 = (ImageView)findViewById(R.id.TurnImage2);
							player2.setImageBitmap(newBitmap);

						}else{

							if (pointsRound2 > 0) {
								pointsRound2 = 0;
							}

							TextView p2 = (TextView)findViewById(R.id.Player2RoundScore);
							p2.setText(String.valueOf(pointsRound2));

							SharedPreferences.Editor edit = preferences.edit();
							edit.putInt("turn", 1);
							edit.commit();

							TextView p1 = (TextView)findViewById(R.id.Player1Name);
							p1.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);

							TextView p2_2 = (TextView)findViewById(R.id.Player2Name);
							p2_2.setTextColor(Color.WHITE);

							ImageView player1 = (ImageView)findViewById(R.id.TurnImage);
							player1.setImageBitmap(newBitmap);
							ImageView player2 = (ImageView)findViewById(R.id.TurnImage2);
							player2.setImageBitmap(null);
						}
						lockWheel = false;

						if (preferences.getInt(SOUND, 1) == 1) {
							if (mp != null) {
								mp.reset();
								mp.release();
							}
							mp = MediaPlayer.create(TwoActivity.this, R.raw.error);
							mp.start();
						}
					}else{
						TextView lastMoney =  (TextView)findViewById(R.id.LastMoney);
						lastMoney.setText(String.valueOf(points));

						isLetterLock = false;

						LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
						lettersPanel.setVisibility(View.VISIBLE);

						TextView wh = (TextView)findViewById(R.id.WheelText);
						wh.setVisibility(View.GONE);

						LinearLayout wheelPanel = (LinearLayout)findViewById(R.id.WheelPanel);
						wheelPanel.setVisibility(View.GONE);

						Button ansButton = (Button)findViewById(R.id.AnswerButton);
						ansButton.setVisibility(View.VISIBLE);

					}

					// pointsLast supplies the per-letter payout for the consonant chosen next.
					if(GetMoneyIndex()!=null) pointsLast = GetMoneyIndex().getPoints();
					rot = rot % 360;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					//empty
				}
			});

			places.startAnimation(rota);
		}
	}

	/**
	 * Returns the segment whose inclusive angle range contains rot modulo 360, or null when none
	 * does.
	 */
	private Money GetMoneyIndex(){
		Money money = null;
		int tempRot = rot % 360;

		for(int i = 0;i<moneys.size();i++){
			Money temp = moneys.get(i);
			if(temp.getRadius1()<=tempRot&&temp.getRadius2()>=tempRot){
				money = temp;
				break;
			}
		}

		return money;
	}

	/**
	 * Same lookup for a given angle, used to preview where a spin will land.
	 */
	private Money GetMoneyIndexCheck(int rotBonus){

		Money money = null;
		int tempRot = rotBonus % 360;

		for(int i = 0;i<moneys.size();i++){
			Money temp = moneys.get(i);
			if(temp.getRadius1()<=tempRot&&temp.getRadius2()>=tempRot){

				money = temp;
				break;
			}
		}

		return money;
	}

	/**
	 * Exact string comparison, so only the plain vowel keys count as vowels.
	 */
	private boolean Contains(String[] array,String text){

		for (int i = 0; i < array.length; i++) {
			if(array[i].equals(text)) return true;
		}
		return false;
	}


	// Wheel button opens
	public void wheelButtonClick(View v) {

		// Returns from letter choice to the wheel without guessing; the turn does not pass and the
		// wheel is unlocked for another spin.
		LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
		lettersPanel.setVisibility(View.GONE);

		LinearLayout wheelPanel = (LinearLayout)findViewById(R.id.WheelPanel);
		wheelPanel.setVisibility(View.VISIBLE);

		TextView wh = (TextView)findViewById(R.id.WheelText);
		wh.setVisibility(View.VISIBLE);

		Button wheelButton = (Button)findViewById(R.id.WheelButton);
		wheelButton.setVisibility(View.GONE);

		Button ansButton = (Button)findViewById(R.id.AnswerButton);
		ansButton.setVisibility(View.GONE);

		lockWheel = false;
	}

	//show field answer
	public void answerButtonClick(View v) {

		LinearLayout lettersPanel = (LinearLayout)findViewById(R.id.LettersPanel);
		lettersPanel.setVisibility(View.GONE);

		LinearLayout lettersPanel2 = (LinearLayout)findViewById(R.id.LettersPanel2);
		lettersPanel2.setVisibility(View.VISIBLE);

		Button ansButton = (Button)findViewById(R.id.AnswerButton);
		ansButton.setVisibility(View.GONE);

		Button okButton = (Button)findViewById(R.id.OKAnswerButton);
		okButton.setVisibility(View.VISIBLE);

		Button backButton = (Button)findViewById(R.id.BackButton);
		backButton.setVisibility(View.VISIBLE);

		Button wheelButton = (Button)findViewById(R.id.WheelButton);
		wheelButton.setVisibility(View.GONE);

		TextView message = (TextView)findViewById(R.id.LastMoney);
		message.setText(R.string.answerMessage);

		// The answer cursor and typed text start over on each attempt.
		letterNumberCurrent = 0;
		phrase = "";

		//Current board text; blanks are still ' '
		for(int i = 0;i<buttons.length;i++){
			// Board text is read from the slots, so phrase has exactly one character per letter.
			phrase = phrase+buttons[i].getText().toString();
		}
		// Moves the cursor to the first blank slot: board "HA_S" starts it at 2.
		char fl = phrase.charAt(0);
		int currentNumber = 0;
		while(fl!=' '){
			currentNumber++;
			fl = phrase.charAt(currentNumber);
		}
		letterNumberCurrent = currentNumber;
		phraseAnswer = "";
	}

	/**
	 * Hides the answer controls and checks the guess. A correct guess pays the round score plus
	 * 1000 into the total and ends the round. A wrong one rolls back the typed letters, costs 200
	 * and passes the turn back to the wheel.
	 */
	public void okAnswerButtonClick(View v) {

		Button okButton = (Button)findViewById(R.id.OKAnswerButton);
		okButton.setVisibility(View.GONE);

		Button backButton = (Button)findViewById(R.id.BackButton);
		backButton.setVisibility(View.GONE);

		LinearLayout lettersPanel2 = (LinearLayout)findViewById(R.id.LettersPanel2);
		lettersPanel2.setVisibility(View.GONE);

		boolean isOK = CheckPhrase() == 1;

		if(isOK){

			gameStart = 0;
			gamesActive = 0;

			lockTimer = true;

			if(preferences.getInt("turn", 1)==1){

				if (pointsRound1 < 0) {
					pointsRound1 = 0;
				}

				RemovePanel();

				int points = preferences.getInt("points1", 0);
				points = points + pointsRound1;
				SharedPreferences.Editor edit = preferences.edit();
				// Example: total 2000 and round score 800 store 3800, the bonus included.
				edit.putInt("points1", points + 1000);
				edit.commit();

				playerTurn = 2;
				SharedPreferences.Editor editTurn = preferences.edit();
				editTurn.putInt("turn", 2);
				editTurn.commit();

				if (preferences.getInt(SOUND, 1) == 1) {
					if (mp != null) {
						mp.reset();
						mp.release();
					}
					mp = MediaPlayer.create(this, R.raw.winphrase);
					mp.start();
				}

				message1 = name1+getResources().getString(R.string.twoPlayerswin);
				message2 = getResources().getString(R.string.pointsText)+" "+pointsRound1+"\n"+getResources().getString(R.string.bonusText)+" 1000";
				isShowAd();
			}else{
				if (pointsRound2 < 0) {
					pointsRound2 = 0;
				}

				RemovePanel();

				int points = preferences.getInt("points2", 0);
				points = points + pointsRound2;

				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("points2", points + 1000);
				edit.commit();

				playerTurn = 1;
				SharedPreferences.Editor editTurn = preferences.edit();
				editTurn.putInt("turn", 1);
				editTurn.commit();

				if (preferences.getInt(SOUND, 1) == 1) {
					if (mp != null) {
						mp.reset();
						mp.release();
					}
					mp = MediaPlayer.create(this, R.raw.winphrase);
					mp.start();
				}

				message1 = name2+getResources().getString(R.string.twoPlayerswin);

				message2 = getResources().getString(R.string.pointsText)+" "+pointsRound2+"\nBonus: 1000";
				isShowAd();
			}
		}else{

			// Clears the typed letters and restores the slots that were revealed by letter
			// guesses.
			UndoPhrase();

			int resID = getResources().getIdentifier("kropa" , "drawable", "betis.glucksradde");
			Drawable newDraw = getResources().getDrawable(resID);
			Bitmap newBitmap = ((BitmapDrawable)newDraw).getBitmap();
			int sizeBit = (measuredWidth-100)/20;
			newBitmap = Bitmap.createScaledBitmap(newBitmap, sizeBit, sizeBit, true);

			if(preferences.getInt("turn", 1)==1){

				// The penalty may make the round score negative, for example 100 becomes -100; it
				// is clamped only when a round is won.
				pointsRound1 = pointsRound1 - 200;
				TextView p1 = (TextView)findViewById(R.id.Player1RoundScore);
				p1.setText(String.valueOf(pointsRound1));

				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("turn", 2);
				edit.commit();

				TextView p2 = (TextView)findViewById(R.id.Player2Name);
				p2.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);

				TextView p1_2 = (TextView)findViewById(R.id.Player1Name);
				p1_2.setTextColor(Color.WHITE);

				ImageView player1 = (ImageView)findViewById(R.id.TurnImage);
				player1.setImageBitmap(null);
				ImageView player2 = (ImageView)findViewById(R.id.TurnImage2);
				player2.setImageBitmap(newBitmap);
			}else{

				pointsRound2 = pointsRound2 - 200;
				TextView p2 = (TextView)findViewById(R.id.Player2RoundScore);
				p2.setText(String.valueOf(pointsRound2));

				SharedPreferences.Editor edit = preferences.edit();
				edit.putInt("turn", 1);
				edit.commit();

				TextView p1 = (TextView)findViewById(R.id.Player1Name);
				p1.setTextAppearance(TwoActivity.this, R.style.CustomColorTextBlock);

				TextView p2_2 = (TextView)findViewById(R.id.Player2Name);
				p2_2.setTextColor(Color.WHITE);

				ImageView player1 = (ImageView)findViewById(R.id.TurnImage);
				player1.setImageBitmap(newBitmap);
				ImageView player2 = (ImageView)findViewById(R.id.TurnImage2);
				player2.setImageBitmap(null);
			}

			if (preferences.getInt(SOUND, 1) == 1) {
				if (mp != null) {
					mp.reset();
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.error);
				mp.start();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.answerError));

			builder.setMessage("-200 punkte");
			builder.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();

			LinearLayout wheelPanel = (LinearLayout)findViewById(R.id.WheelPanel);
			wheelPanel.setVisibility(View.VISIBLE);

			TextView wh = (TextView)findViewById(R.id.WheelText);
			wh.setVisibility(View.VISIBLE);

			Button wheelButton = (Button)findViewById(R.id.WheelButton);
			wheelButton.setVisibility(View.GONE);

			// The next player must spin, so the wheel is unlocked while the wheel button stays
			// hidden.
			lockWheel = false;

			TextView lastMoney =  (TextView)findViewById(R.id.LastMoney);
			lastMoney.setText("");
		}
	}

	//check if the guess is correct
	private int CheckPhrase(){

		int guessPCount = 0;
		int answerPCount = 0;

		for(int i=0;i<word.length();i++){

			char letter = word.charAt(i);

			if(phrase.length()>guessPCount){
				if(letter!=' '&&phrase.charAt(guessPCount)==' '){

					if(phraseAnswer.length()>answerPCount){

						String a = String.valueOf(phraseAnswer.charAt(answerPCount));


						if(a.charAt(0)=='A'){
							if(letter=='A'||letter=='Ä'){
								answerPCount++;
							}else return 0;
						}else if(a.charAt(0)=='O'){
							if(letter=='O'||letter=='Ö'){
								answerPCount++;
							}else return 0;
						}else if(a.charAt(0)=='U'){
							if(letter=='U'||letter=='Ü'){
								answerPCount++;
							}else return 0;
						}else if(a.charAt(0)==letter){
							answerPCount++;
						}else return 0;
					}else return 0;
				}

				// Spaces in the phrase have no slot, so only letters advance the slot index.
				if(letter!=' ') guessPCount++;

			}else return 0;
		}
		return 1;
	}


	/**
	 * Sets each slot back to its letter if it was revealed by SearchLetter, otherwise to a blank,
	 * then clears the typed-letter count.
	 */
	private void UndoPhrase(){
		int position = 0;

		for(int i = 0;i<word.length();i++){
			char letter = word.charAt(i);
			if(letter!=' '&&numberGuess.contains(position)){
				buttons[position].setText(String.valueOf(letter));
			}
			else{
				buttons[position].setText(" ");
			}

			if(letter!=' ') position++;

		}

		answerCount = 0;
	}


	/**
	 * Removes the last typed letter: the cursor steps back to the previous blank of the unchanged
	 * phrase snapshot and clears that slot. With blanks at 1 and 4 both filled, the cursor at 5
	 * moves to 4, so the next key types into slot 4 again.
	 */
	public void backButtonClick(View v) {

		if(answerCount>0){
			phraseAnswer = phraseAnswer.substring(0,phraseAnswer.length()-1);

			letterNumberCurrent--;

			//gap
			char letter = phrase.charAt(letterNumberCurrent);

			while(letterNumberCurrent>0 && letter!=' '){
				letterNumberCurrent--;
				letter = phrase.charAt(letterNumberCurrent);
			}

			buttons[letterNumberCurrent].setText(" ");

			answerCount--;

			Button backButton = (Button)findViewById(R.id.BackButton);
			if(answerCount==0) backButton.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound player when the activity goes away.
		if(mp != null){
			mp.release();
			mp = null;
		}
	}

	@Override
	public void onBackPressed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.endQuestion));
		builder.setMessage(getResources().getString(R.string.endQuestion2));

		builder.setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(TwoActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				finish();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.noText),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
