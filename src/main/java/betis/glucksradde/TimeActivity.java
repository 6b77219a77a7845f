/*
 * Runs one timed round of a letter-guessing wheel game. A phrase is picked at random from a
 * category file in the assets, laid out as hidden cells, and the player spins a wheel, buys or
 * picks letters, or types the full answer before a three-minute countdown ends. A java.util.Timer
 * posts Timer_Tick to the UI thread each second. wheelClick animates the wheel and its listener
 * decides whether the letter panel opens, buttonListener reveals letters, and buttonListener2,
 * backButtonClick and okAnswerButtonClick drive answer entry. Game state lives in instance fields
 * shared by these handlers, while totals, win and loss counts, the top three scores, spin counters
 * and used phrases persist in one SharedPreferences file. A win or a loss both end in RemovePanel
 * and isShowAd, which shows the result form directly or after an interstitial ad.
 */
package betis.glucksradde;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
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
import java.util.TimerTask;

public class TimeActivity extends Activity {

    /**
     * Holds the loaded interstitial. It stays null until the load in requestNewInterstitial
     * succeeds, and is set back to null once the ad is dismissed or fails to show, so showAdM then
     * falls back to the result form.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Drives the one-second clock and is cancelled on a win, on a loss, when leaving through the
     * back dialog, and in onDestroy. A cancelled java.util.Timer cannot take new tasks, so a new
     * round relies on a new activity instance creating a new Timer in onCreate.
     */
    private Timer myTimer;

    /**
     * Name of the preferences file. Besides the sound flag it holds points, win and lose counts,
     * trank1 to trank3, adnumber, the two spin counters and one used-phrase history per category.
     */
    private static final String SOUND = "sound";
    private SharedPreferences preferences;
    private MobileAdsConsentManager mobileAdsConsentManager;

    /**
     * Current phrase in upper case with its spaces kept. Cells and answer checks index it by
     * counting only its non-space characters.
     */
    String word = null;
    /**
     * One cell per non-space character of word, in order. A cell shows " " while its letter is
     * hidden.
     */
    TextView[] buttons;
    /**
     * Indexes into buttons of the cells revealed by letter picks. UndoPhrase uses them to restore
     * exactly those cells after a wrong full answer.
     */
    ArrayList<Integer> numberGuess = new ArrayList<>();

    /**
     * Serves as a running index into buttons while SetSentence creates cells. It is then reset to
     * the total number of letters, which is the value howMany is compared against.
     */
    int letterCount = 0;
    /**
     * Width already used in the current board row while SetSentence lays out cells. Each cell uses
     * 2 units, against a limit of 26.
     */
    int rowCount = 0;
    /**
     * Board row, 1 to 4, that the next cell goes into. A cell whose row is 5 or more is put into
     * none of the four lists.
     */
    int row = 1;

    /**
     * Total wheel angle in degrees. The animation end reduces it modulo 360, so the next spin
     * starts from the same visible position.
     */
    int rot = 0;
    /**
     * Seconds part of the countdown, 0 to 59.
     */
    int timeCount = 0;

    /**
     * Minutes part of the countdown. The first tick turns the starting 3:00 into 02:59, and wheel
     * fields can add or remove whole minutes.
     */
    int minuteCount = 3;

    int hourCount = 0;

    int countSec = 0;

    int seconds = 0;

    /**
     * True while a spin runs or a pick is pending, so further taps on the wheel do nothing. Every
     * outcome that sends the player back to the wheel sets it to false again.
     */
    boolean lockWheel = false;

    /**
     * Set as soon as the round ends, so a tick already queued on the UI thread leaves the clock
     * alone and cannot call StopGame a second time.
     */
    boolean lockTimer = false;

    /**
     * Cells for board rows 2, 3 and 4 as SetSentence creates them, with listb0 below holding row
     * 1. After the shift they are drawn into SentencePanel to SentencePanel4 in order.
     */
    ArrayList<RelativeLayout> listb1 = new ArrayList<RelativeLayout>();
    ArrayList<RelativeLayout> listb2 = new ArrayList<RelativeLayout>();
    ArrayList<RelativeLayout> listb3 = new ArrayList<RelativeLayout>();
    ArrayList<RelativeLayout> listb0 = new ArrayList<RelativeLayout>();

    /**
     * The 27 keys, the Latin letters plus ß. Both keyboards are built from this array in the same
     * order.
     */
    String[] letters;
    String[] vowels;

    int x;
    int y;

    /**
     * Shared source for the phrase index and the spin angles.
     */
    Random random = new Random();
    /**
     * Positions in letters of A, E, I, O and U. Those keys on the pick keyboard get yellow text.
     */
    List<Integer> vowelList = Arrays.asList(0, 4, 8, 14, 20);

    /**
     * Becomes 1 once SetSentence has laid out a phrase and goes back to 0 on a win. buttonListener
     * ignores every tap while it is 0.
     */
    int gameStart = 0;

    int gamesActive = 0;

    /**
     * Count of letter cells revealed by picks, umlauts included. The round is won when it equals
     * letterCount.
     */
    int howMany = 0;

    int state = 0;

    /**
     * Starts true, so no consonant can be picked before a spin lands on a points field. Each
     * accepted pick sets it back to true.
     */
    boolean isLetterLock = true;

    /**
     * Lines of the chosen category file, one phrase per line.
     */
    ArrayList<String> list = new ArrayList<String>();

    /**
     * Categories, each a display name plus an asset file name under files/ without its .txt
     * extension.
     */
    ArrayList<Word> words = new ArrayList<Word>();
    /**
     * Wheel fields in wheel order, each holding its value and the inclusive angle range it covers.
     */
    ArrayList<Money> moneys = new ArrayList<Money>();

    /**
     * Values of the 20 wheel fields. Apart from normal points, -1 costs a minute, 0 clears
     * positive round points and 1 adds a minute, as handled when the spin animation ends.
     */
    List<Integer> points;

    /**
     * Points earned in this round. Each vowel costs 200, and a bankrupt field resets a positive
     * value to 0.
     */
    int pointsRound = 0;

    /**
     * Stored grand total, shown when the round starts. The win path adds to the value in
     * preferences, not to this field.
     */
    int pointsTotal = 0;

    /**
     * Value of the field the last spin stopped on. When a consonant is picked it is multiplied by
     * the number of matches.
     */
    int pointsLast = 0;

    public boolean openExitMessage = false;
    public boolean cancelExitMessage = false;

    /**
     * Letters typed in the current full-answer attempt. The back key only acts while this is above
     * zero.
     */
    public int answerCount = 0;

    /**
     * Index into phrase, and so into buttons, of the cell that the next typed answer letter fills.
     */
    int letterNumberCurrent = 0;
    /**
     * Snapshot of all cell texts taken when answer mode opens, one character per cell, with a
     * blank for each hidden one.
     */
    String phrase = "";
    /**
     * Letters typed so far, in order. CheckPhrase matches them one by one against the blank cells
     * of phrase.
     */
    String phraseAnswer = "";

    /**
     * Screen size in pixels, from which onCreate derives the cell size (buttonSize) and the key
     * width and height (letterSize, letterSize2) once.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int letterSize = 0;
    private int letterSize2 = 0;
    private int buttonSize = 0;

    int gameEnd = 0;

    /**
     * The single player for sound effects. Each new sound resets and releases the previous player
     * first, so at most one is held.
     */
    MediaPlayer mp = null;

    /**
     * Title and text for the result form. They are set before isShowAd, because CreateForm may
     * read them later, from the ad callback.
     */
    String message1 = "";
    String message2 = "";

    /**
     * Runs on the Timer's background thread, so it only posts Timer_Tick to the UI thread, where
     * views may be changed.
     */
    private void TimerMethod() {

        this.runOnUiThread(Timer_Tick);
    }

    /**
     * One clock step. It counts the seconds down, borrows a minute when the seconds are at 0, and
     * calls StopGame when both parts are 0. It then rewrites TimeText as two-digit mm:ss; for
     * example minuteCount 2 and timeCount 5 show "02:05".
     */
    private Runnable Timer_Tick = new Runnable() {

        public void run() {

            if (!lockTimer) {
                countSec++;
                if (timeCount > 0) {
                    timeCount = timeCount - 1;
                } else {
                    // Reached only when timeCount is 0. For example 1:00 becomes 0:59, while 0:00
                    // falls through to StopGame.
                    if (timeCount == 0 && minuteCount > 0) {
                        timeCount = 59;
                        minuteCount = minuteCount - 1;
                    } else {
                        StopGame();
                    }
                }

                TextView timeText = findViewById(R.id.TimeText);

                // Clearing the view first means resultTimeText starts from an empty string and is
                // rebuilt completely on every tick.
                timeText.setText("");
                String resultTimeText = timeText.getText().toString();
                if (minuteCount < 10) {
                    resultTimeText = resultTimeText + "0";
                }
                resultTimeText = resultTimeText + String.valueOf(minuteCount);
                resultTimeText = resultTimeText + ":";
                if (timeCount < 10) {
                    resultTimeText = resultTimeText + "0";
                }
                resultTimeText = resultTimeText + String.valueOf(timeCount);
                timeText.setText(resultTimeText);
            }

        }
    };

    /**
     * The stored adnumber, default 1, decides whether this finished game tries an ad. A value of 1
     * becomes 2 and the form shows at once. A value of 2, or anything above 2, calls showAdM,
     * which resets the counter to 1 only when an ad is actually shown. So an ad is tried every
     * second finished game and keeps being tried until one has loaded. onCreate applies the same
     * test, so an ad is only loaded when this method will try to show it.
     */
    public void isShowAd() {
        int adNumber = preferences.getInt("adnumber", 1);
        if (adNumber % 2 == 0 || adNumber > 2) {
            showAdM();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("adnumber", adNumber + 1);
            editor.commit();
            CreateForm();
        }
    }

    /**
     * With a loaded ad, it resets adnumber and shows the ad; the result form then appears from the
     * dismiss or failure callback. Without a loaded ad, the form opens directly and adnumber keeps
     * its value, so the next finished game tries again.
     */
    public void showAdM() {
        if (mInterstitialAd != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("adnumber", 1);
            editor.commit();
            mInterstitialAd.show(this);
        } else {
            CreateForm();
        }
    }

    /**
     * Starts an asynchronous load. On success the ad is stored together with callbacks that clear
     * it and open the result form. On failure the field stays null. A game that ends before the
     * load completes shows its form without an ad.
     */
    private void requestNewInterstitial() {
        InterstitialAd.load(
                this,
                "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // When the ad is dismissed, set the interstitial ad
                                        // variable to null so that it cannot be shown again.
                                        mInterstitialAd = null;
                                        // The result form is shown only once the ad has closed, so
                                        // it never sits hidden behind the full-screen ad.
                                        CreateForm();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Don't forget to set the interstitial ad variable to
                                        // null so that it cannot be shown again.
                                        mInterstitialAd = null;
                                        // Same fallback as dismissal, so a failed ad still leads
                                        // to the result form.
                                        CreateForm();
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // There is no retry here. showAdM will then see null and open the form
                        // directly.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Hides the playing panels, the wheel, both keyboards and the answer panels, leaving the board
     * visible with the revealed phrase. It runs on both the win and the loss path, before the
     * result form.
     */
    public void RemovePanel() {
        LinearLayout linear1 = findViewById(R.id.linear1);
        LinearLayout linear3 = findViewById(R.id.linear3);
        LinearLayout linear4 = findViewById(R.id.linear4);
        LinearLayout lettersPanel = findViewById(R.id.LettersPanel);
        LinearLayout lettersPanel2 = findViewById(R.id.LettersPanel2);
        LinearLayout messagePanel = findViewById(R.id.MessagePanel);
        LinearLayout wheelPanel = findViewById(R.id.WheelPanel);
        LinearLayout answerPanel = findViewById(R.id.AnswerPanel);
        LinearLayout answerPanel2 = findViewById(R.id.AnswerPanel2);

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
     * Shows the result buttons and the end message panel, filled from message1 and message2. It is
     * the last step of every finished round, reached directly or through the ad callbacks.
     */
    public void CreateForm() {

        LinearLayout resultButtons = findViewById(R.id.ResultButtons);
        LinearLayout endMessagePanel = findViewById(R.id.EndMessagePanel);

        resultButtons.setVisibility(View.VISIBLE);
        endMessagePanel.setVisibility(View.VISIBLE);

        TextView titleMessage = findViewById(R.id.TitleMessage);
        TextView textMessage = findViewById(R.id.TextMessage);

        titleMessage.setText(message1);
        textMessage.setText(message2);
    }

    /**
     * Starts TimeActivity again with FLAG_ACTIVITY_CLEAR_TOP to play a new round. onCreate then
     * builds a new timer, keyboards and phrase.
     */
    public void NewGameClick(View view) {

        Intent intent = new Intent(this, TimeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void MainButtonClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Preferences are opened first because the ad decision below reads adnumber from them.
        preferences = getSharedPreferences(SOUND, MODE_PRIVATE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);

        // Ads are only requested when the consent manager reports that requesting them is allowed.
        mobileAdsConsentManager = MobileAdsConsentManager.getInstance(getApplicationContext());

        // Load an interstitial only when the next finished game will show one
        int adNumber = preferences.getInt("adnumber", 1);

        // Same test as isShowAd. For example adnumber 1 skips loading, while adnumber 2 loads an
        // ad for the end of this game.
        if (adNumber % 2 == 0 || adNumber > 2) {
            if (mobileAdsConsentManager.canRequestAds()) {
                requestNewInterstitial();
            }
        }

        // Ten fixed categories. SetSentence picks one of them uniformly each round.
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

        // The first tick runs at once (delay 0) and then one follows every 1000 ms. The first tick
        // already turns 3:00 into 02:59.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 1000);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        measuredWidth = size.x;
        measuredHeight = size.y;

        // Screens under 490 pixels high size everything by height, others by width. For example a
        // 1080 pixel wide screen gives 72 pixel cells and 135 by 120 pixel keys, and a 480 pixel
        // high one gives 16 pixel cells.
        if (measuredHeight < 490) {
            buttonSize = measuredHeight / 3 / 10;
            letterSize = measuredHeight / 3 / 5;
            letterSize2 = measuredHeight / 3 / 6;
        } else {
            buttonSize = measuredWidth / 15;
            letterSize = measuredWidth / 8;
            letterSize2 = measuredWidth / 9;
        }

        // Drawables are looked up by name inside the app package and used as bitmaps for scaling.
        int id = getResources().getIdentifier("wheel", "drawable", "betis.glucksradde");
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();

        int wheelWidth = 0;
        int wheelHeight = 0;

        // The wheel is square: half of the height minus 50 on short screens, otherwise the width
        // minus 150. A 1080 pixel wide screen gives 930 pixels.
        if (measuredHeight < 490) {
            wheelWidth = (measuredHeight - 50) / 2;
            wheelHeight = (measuredHeight - 50) / 2;
        } else {
            wheelWidth = measuredWidth - 150;
            wheelHeight = measuredWidth - 150;
        }

        Bitmap wheel = Bitmap.createScaledBitmap(bitmap, wheelHeight, wheelWidth, true);

        ImageView img = findViewById(R.id.image);
        img.setImageBitmap(wheel);

        id = getResources().getIdentifier("red", "drawable", "betis.glucksradde");
        bitmap = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();

        // The pointer is one fifteenth of the wheel size, for example 62 pixels for a 930 pixel
        // wheel.
        Bitmap redImg = Bitmap.createScaledBitmap(bitmap, wheelHeight / 15, wheelWidth / 15, true);

        ImageView img2 = findViewById(R.id.red);
        img2.setImageBitmap(redImg);

        // Field values in wheel order. Entry i is tied to angle range i in the loop below.
        points = Arrays.asList(1250, 600, -1, 250, 500, 40, 2000, 0, 20, 100, 1500, 200, 1, 1000, 400, 10, 2500, 100, 500, 20);

        int radius1 = 0;
        int radius2 = 17;

        // Each field spans 18 degrees with inclusive bounds 18*i to 18*i+17, so the 20 fields
        // cover 0 to 359 without gaps or overlaps. For example angle 100 lies in field 5 (90 to
        // 107), worth 40.
        for (int i = 0; i < points.size(); i++) {

            Money money = new Money(points.get(i), radius1, radius2);
            moneys.add(money);

            radius1 = radius1 + 18;
            radius2 = radius2 + 18;
        }

        // The ß key sits last, after Z, so it ends up in the short last keyboard row.
        letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "ß",};

        vowels = new String[]{"A", "E", "I", "O", "U"};

        // An IOException from reading the phrase asset is only printed, and onCreate continues.
        try {
            NewGame();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the four board rows and both keyboards, resets the layout counters, shows the stored
     * total, and builds the pick keyboard (LettersPanel, buttonListener) and the answer keyboard
     * (LettersPanel2, buttonListener2) from letters. It ends by calling SetSentence to choose and
     * draw a phrase. Both keyboards use rows of seven keys, so the 27 keys form rows of 7, 7, 7
     * and 6.
     */
    public void NewGame() throws IOException {

        LinearLayout sentencePanel = findViewById(R.id.SentencePanel);
        sentencePanel.removeAllViews();
        LinearLayout sentencePanel2 = findViewById(R.id.SentencePanel2);
        sentencePanel2.removeAllViews();
        LinearLayout sentencePanel3 = findViewById(R.id.SentencePanel3);
        sentencePanel3.removeAllViews();
        LinearLayout sentencePanel4 = findViewById(R.id.SentencePanel4);
        sentencePanel4.removeAllViews();

        LinearLayout linearButtons = findViewById(R.id.LettersPanel);
        linearButtons.removeAllViews();

        LinearLayout linearButtons2 = findViewById(R.id.LettersPanel2);
        linearButtons2.removeAllViews();

        word = null;
        letterCount = 0;
        rowCount = 0;
        row = 1;

        pointsTotal = preferences.getInt("points", 0);

        TextView moneyTotal = findViewById(R.id.MoneyTotal);

        moneyTotal.setText(String.valueOf(pointsTotal));

        gameStart = 0;

        list = new ArrayList<String>();

        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params7.setMargins(1, 1, 1, 1);
        linear.setLayoutParams(params7);

        int letterIndex = 0;

        int col = 1;

        // col counts the keys in the current row. After the seventh key (col 7 is above 6) the row
        // is added and col is set to 0, so the increment below makes it 1 for the next row.
        for (int i = 0; i < letters.length; i++) {

            String ch = letters[i];

            Button b = new Button(this);
            b.setText(ch);
            b.setTextColor(Color.WHITE);

            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));

            // letterIndex always equals i, so the keys at the vowel positions get yellow text,
            // marking the letters that must be bought.
            if (vowelList.contains(letterIndex)) {
                b.setTextColor(Color.YELLOW);
            }

            b.setWidth(letterSize);
            b.setHeight(letterSize2);
            b.setPadding(0, 0, 0, 0);
            b.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params6.setMargins(1, 1, 1, 1);
            b.setLayoutParams(params6);

            // Every pick key shares one listener, which reads the pressed letter from the button's
            // own text.
            b.setOnClickListener(buttonListener);

            linear.addView(b);

            letterIndex++;

            if (col > 6) {
                linearButtons.addView(linear);

                linear = new LinearLayout(this);
                linear.setGravity(Gravity.CENTER);
                linear.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params8.setMargins(1, 1, 1, 1);
                linear.setLayoutParams(params8);

                col = 0;
            }

            col++;
        }

        // Adds the last, partly filled row, the six keys V to ß.
        linearButtons.addView(linear);

        LinearLayout linear2 = new LinearLayout(this);
        linear2.setGravity(Gravity.CENTER);
        linear2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params9.setMargins(1, 1, 1, 1);
        linear2.setLayoutParams(params9);

        col = 1;

        // The answer keyboard has the same layout but no vowel colouring. Its listener types
        // letters into the hidden cells instead of revealing them.
        for (int i = 0; i < letters.length; i++) {

            String ch = letters[i];

            Button b = new Button(this);
            b.setText(ch);
            b.setTextColor(Color.WHITE);

            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));

            b.setWidth(letterSize);
            b.setHeight(letterSize2);
            b.setPadding(0, 0, 0, 0);
            b.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params10.setMargins(1, 1, 1, 1);
            b.setLayoutParams(params10);

            b.setOnClickListener(buttonListener2);

            linear2.addView(b);

            if (col > 6) {
                linearButtons2.addView(linear2);

                linear2 = new LinearLayout(this);
                linear2.setGravity(Gravity.CENTER);
                linear2.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params11.setMargins(1, 1, 1, 1);
                linear2.setLayoutParams(params11);

                col = 0;
            }

            col++;
        }

        // Adds the last six-key row of the answer keyboard.
        linearButtons2.addView(linear2);

        // Emptied again so that SetSentence fills it with just the chosen category file.
        list = new ArrayList<String>();

        SetSentence();

    }

    /**
     * Parses a comma-separated list of integers. StringTokenizer skips empty tokens, so "" gives
     * an empty list and "3,7," gives [3, 7]. Any token that is not an integer throws
     * NumberFormatException.
     */
    public ArrayList<Integer> ChangeStringToList(String text) {
        ArrayList<Integer> numberList = new ArrayList<>();

        StringTokenizer tokens = new StringTokenizer(text, ",");

        while (tokens.hasMoreTokens()) {
            numberList.add(Integer.parseInt(tokens.nextToken()));
        }

        return numberList;
    }

    /**
     * Writes the format that ChangeStringToList reads, with a comma after each entry; for example
     * [3, 7] gives "3,7,".
     */
    public String ChangeListToString(ArrayList<Integer> list) {
        String resultString = "";

        for (int i = 0; i < list.size(); i++) {
            resultString = resultString + String.valueOf(list.get(i)) + ",";
        }

        return resultString;
    }

    /**
     * Picks a random category, reads all of its phrases from the assets, chooses one not used
     * recently (tracked per category in preferences), upper-cases it and builds one cell per
     * character into four row lists. It then shifts the rows down and fills each board panel to 13
     * cells, centring the phrase cells between blank filler fields.
     */
    public void SetSentence() throws IOException {

        LinearLayout sentencePanel = findViewById(R.id.SentencePanel);
        sentencePanel.removeAllViews();
        LinearLayout sentencePanel2 = findViewById(R.id.SentencePanel2);
        sentencePanel2.removeAllViews();
        LinearLayout sentencePanel3 = findViewById(R.id.SentencePanel3);
        sentencePanel3.removeAllViews();
        LinearLayout sentencePanel4 = findViewById(R.id.SentencePanel4);
        sentencePanel4.removeAllViews();

        Random r = new Random();
        int randomWordIndex = r.nextInt(words.size());

        String resultFileName = "files/" + words.get(randomWordIndex).getFileName() + ".txt";

        TextView category = findViewById(R.id.CategoryTextBlock);
        category.setText(words.get(randomWordIndex).getName());

        AssetManager mgr = getAssets();

        // The asset has to open and hold at least one line, since nextInt(listSize) throws for a
        // size of 0.
        InputStream iStr = mgr.open(resultFileName);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(iStr))) {
            String line;

            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        }

        int listSize = list.size();

        String savedList = preferences.getString("list" + words.get(randomWordIndex).getFileName(), "");

        int rNew = random.nextInt(listSize);

        // indexes of phrases already used in this category, reset when almost all were shown
        ArrayList<Integer> limitList = ChangeStringToList(savedList);

        // For example, with 20 phrases the history is cleared once it holds 17 indexes. With 3 or
        // fewer phrases it is cleared on every call.
        if (limitList.size() >= listSize - 3) {
            limitList.clear();
        }

        // After the reset above, at least four indexes are free whenever the file has four or more
        // lines, and all are free otherwise, so this loop always finds an unused one.
        while (limitList.contains(rNew)) {
            rNew = random.nextInt(listSize);
        }

        limitList.add(rNew);

        savedList = ChangeListToString(limitList);

        // The updated history is stored under "list" plus the file name before the phrase is
        // displayed, so it counts as used even if the round is abandoned.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("list" + words.get(randomWordIndex).getFileName(), savedList);
        editor.commit();

        word = list.get(rNew);
        word = word.trim();
        // Java's toUpperCase maps ß to the two letters SS, which would create more cells than the
        // single ß key can fill. Mapping to the capital ẞ first and back afterwards avoids that.
        word = word.replace('ß', 'ẞ').toUpperCase().replace('ẞ', 'ß'); // the ß key stays one letter

        letterCount = LetterCount(word);

        // Sized by letters only. Spaces get a filler cell on the board but no TextView.
        buttons = new TextView[letterCount];

        // Reset so that letterCount can serve as the next free index into buttons while the cells
        // are created.
        letterCount = 0;
        rowCount = 0;
        row = 1;

        int id = getResources().getIdentifier("col", "drawable", "betis.glucksradde");
        int id2 = getResources().getIdentifier("col2", "drawable", "betis.glucksradde");

        Bitmap letterField = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
        Bitmap emptyField = ((BitmapDrawable) getResources().getDrawable(id2)).getBitmap();

        letterField = Bitmap.createScaledBitmap(letterField, buttonSize, buttonSize, true);
        emptyField = Bitmap.createScaledBitmap(emptyField, buttonSize, buttonSize, true);

        for (int i = 0; i < word.length(); i++) {

            // A space becomes a blank filler cell and may also trigger a row break before the next
            // word.
            if (word.charAt(i) == ' ') {
                RelativeLayout layRelative = null;
                ImageView imgView = new ImageView(this);

                imgView.setImageBitmap(emptyField);
                imgView.setPadding(0, 0, 0, 0);
                imgView.setId(i);
                imgView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));

                layRelative = new RelativeLayout(this);

                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params6.setMargins(1, 1, 1, 1);
                params6.width = buttonSize;
                params6.height = buttonSize;

                layRelative.setLayoutParams(params6);
                layRelative.addView(imgView);

                if (row == 1) {
                    listb0.add(layRelative);
                } else if (row == 2) {
                    listb1.add(layRelative);
                } else if (row == 3) {
                    listb2.add(layRelative);
                } else if (row == 4) {
                    listb3.add(layRelative);
                }

                // Each cell takes 2 of the row's 26 units. For example, with 16 units used after a
                // space and a 6-letter word following, 12 exceeds the remaining 10, so the word
                // starts a new row.
                rowCount = rowCount + 1 + 1;

                // move to the next row when the following word doesn't fit
                if (WordCount(word, i + 1) * 2 > 26 - rowCount) {
                    row = row + 1;
                    rowCount = 0;
                }

                if (rowCount > 26) {
                    row = row + 1;
                    rowCount = 0;
                }
            } else {
                RelativeLayout layRelative = null;

                ImageView imgView = new ImageView(this);

                imgView.setImageBitmap(letterField);
                imgView.setPadding(0, 0, 0, 0);
                imgView.setId(i);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                params3.width = buttonSize;
                params3.height = buttonSize;

                imgView.setLayoutParams(params3);

                // A letter cell is an image with a TextView laid on top, which shows " " until the
                // letter is revealed.
                buttons[letterCount] = new TextView(this);

                buttons[letterCount].setText(" ");
                buttons[letterCount].setTextColor(Color.BLACK);
                buttons[letterCount].setGravity(Gravity.CENTER);
                buttons[letterCount].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.letter_size));
                int ratioLetter = 33;
                buttons[letterCount].setWidth(ratioLetter);
                buttons[letterCount].setHeight(ratioLetter);
                params3.width = buttonSize;
                params3.height = buttonSize;

                buttons[letterCount].setLayoutParams(params3);

                layRelative = new RelativeLayout(this);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                params6.setMargins(1, 1, 1, 1);
                params6.width = buttonSize;
                params6.height = buttonSize;

                layRelative.setLayoutParams(params6);

                layRelative.addView(imgView);
                layRelative.addView(buttons[letterCount]);

                if (row == 1) {
                    listb0.add(layRelative);
                } else if (row == 2) {
                    listb1.add(layRelative);
                } else if (row == 3) {
                    listb2.add(layRelative);
                } else if (row == 4) {
                    listb3.add(layRelative);
                }

                // Letters only break the row once it is past 26 units, so a word longer than a row
                // is split in the middle.
                rowCount = rowCount + 1 + 1;
                letterCount++;

                if (rowCount > 26) {
                    row = row + 1;
                    rowCount = 0;
                }
            }
        }

        // Enables buttonListener now that the cells exist.
        gameStart = 1;

        // Restored to the total letter count, the target that howMany must reach for a win.
        letterCount = LetterCount(word);

        // shift rows down so the phrase fills the board from the bottom
        if (listb3.size() == 0) {

            // The shift moves each row down by one step only. A one-row phrase moves from listb0
            // to listb1 and is drawn in SentencePanel2, while a three-row phrase fills panels 2 to
            // 4.
            for (int i = 0; i < listb2.size(); i++) {
                listb3.add(listb2.get(i));
            }

            listb2.clear();

            for (int i = 0; i < listb1.size(); i++) {
                listb2.add(listb1.get(i));
            }

            listb1.clear();

            for (int i = 0; i < listb0.size(); i++) {
                listb1.add(listb0.get(i));
            }

            listb0.clear();

        }

        // emptyCount is half of the free space, rounded down, and an empty row keeps all 13 as
        // leading fillers. For example 8 cells give 2 fillers, the 8 cells, 2 more fillers and one
        // extra, 13 in all.
        int emptyCount = 13 - listb0.size();

        if (emptyCount != 13) {
            emptyCount = emptyCount / 2;
        }

        int fieldCount = 0;

        for (int i = 0; i < emptyCount; i++) {
            Button button = new Button(this);

            button.setBackgroundResource(R.drawable.col2);

            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params5.setMargins(1, 1, 1, 1);
            params5.width = buttonSize;
            params5.height = buttonSize;

            button.setLayoutParams(params5);

            sentencePanel.addView(button);

            fieldCount++;
        }

        // Only cells that still fit within 13 are added, while fieldCount keeps counting the rest.
        for (int i = 0; i < listb0.size(); i++) {

            if (fieldCount < 13) {
                sentencePanel.addView(listb0.get(i));
            }

            fieldCount++;
        }

        // Trailing fillers mirror the leading ones, so the phrase cells end up centred.
        if (fieldCount < 13) {
            for (int i = 0; i < emptyCount; i++) {
                Button button = new Button(this);

                button.setBackgroundResource(R.drawable.col2);

                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params6.setMargins(1, 1, 1, 1);
                params6.width = buttonSize;
                params6.height = buttonSize;

                button.setLayoutParams(params6);

                sentencePanel.addView(button);

                fieldCount++;
            }
        }

        // One extra filler covers the odd remainder of the halving; for example 5 free places are
        // split 2, 2 and 1.
        if (fieldCount < 13) {
            Button button = new Button(this);

            button.setBackgroundResource(R.drawable.col2);

            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params6.setMargins(1, 1, 1, 1);
            params6.width = buttonSize;
            params6.height = buttonSize;

            button.setLayoutParams(params6);

            sentencePanel.addView(button);
        }

        // Same centring for the second row list, drawn into SentencePanel2.
        emptyCount = 13 - listb1.size();

        if (emptyCount != 13) {
            emptyCount = emptyCount / 2;
        }

        fieldCount = 0;

        for (int i = 0; i < emptyCount; i++) {
            Button button = new Button(this);
            button.setBackgroundResource(R.drawable.col2);
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params5.setMargins(1, 1, 1, 1);
            params5.width = buttonSize;
            params5.height = buttonSize;
            button.setLayoutParams(params5);
            sentencePanel2.addView(button);
            fieldCount++;
        }

        for (int i = 0; i < listb1.size(); i++) {
            if (fieldCount < 13) {
                sentencePanel2.addView(listb1.get(i));
            }
            fieldCount++;
        }

        if (fieldCount < 13) {
            for (int i = 0; i < emptyCount; i++) {
                Button button = new Button(this);
                button.setBackgroundResource(R.drawable.col2);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params6.setMargins(1, 1, 1, 1);
                params6.width = buttonSize;
                params6.height = buttonSize;
                button.setLayoutParams(params6);
                sentencePanel2.addView(button);
                fieldCount++;
            }
        }

        if (fieldCount < 13) {
            Button button = new Button(this);

            button.setBackgroundResource(R.drawable.col2);

            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params6.setMargins(1, 1, 1, 1);
            params6.width = buttonSize;
            params6.height = buttonSize;

            button.setLayoutParams(params6);

            sentencePanel2.addView(button);
        }

        // Same centring for the third row list, drawn into SentencePanel3.
        emptyCount = 13 - listb2.size();

        if (emptyCount != 13) {
            emptyCount = emptyCount / 2;
        }

        fieldCount = 0;

        for (int i = 0; i < emptyCount; i++) {
            Button button = new Button(this);
            button.setBackgroundResource(R.drawable.col2);
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params5.setMargins(1, 1, 1, 1);
            params5.width = buttonSize;
            params5.height = buttonSize;
            button.setLayoutParams(params5);
            sentencePanel3.addView(button);
            fieldCount++;
        }

        for (int i = 0; i < listb2.size(); i++) {
            if (fieldCount < 13) {
                sentencePanel3.addView(listb2.get(i));
            }
            fieldCount++;
        }

        if (fieldCount < 13) {
            for (int i = 0; i < emptyCount; i++) {
                Button button = new Button(this);
                button.setBackgroundResource(R.drawable.col2);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params6.setMargins(1, 1, 1, 1);
                params6.width = buttonSize;
                params6.height = buttonSize;
                button.setLayoutParams(params6);
                sentencePanel3.addView(button);
                fieldCount++;
            }
        }

        if (fieldCount < 13) {
            Button button = new Button(this);

            button.setBackgroundResource(R.drawable.col2);

            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params6.setMargins(1, 1, 1, 1);
            params6.width = buttonSize;
            params6.height = buttonSize;

            button.setLayoutParams(params6);

            sentencePanel3.addView(button);
        }

        // Same centring for the fourth row list, drawn into SentencePanel4.
        emptyCount = 13 - listb3.size();

        if (emptyCount != 13) {
            emptyCount = emptyCount / 2;
        }

        fieldCount = 0;

        for (int i = 0; i < emptyCount; i++) {
            Button button = new Button(this);
            button.setBackgroundResource(R.drawable.col2);
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params5.setMargins(1, 1, 1, 1);
            params5.width = buttonSize;
            params5.height = buttonSize;
            button.setLayoutParams(params5);
            sentencePanel4.addView(button);
            fieldCount++;
        }

        for (int i = 0; i < listb3.size(); i++) {
            if (fieldCount < 13) {
                sentencePanel4.addView(listb3.get(i));
            }
            fieldCount++;
        }

        if (fieldCount < 13) {
            for (int i = 0; i < emptyCount; i++) {
                Button button = new Button(this);
                button.setBackgroundResource(R.drawable.col2);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params6.setMargins(1, 1, 1, 1);
                params6.width = buttonSize;
                params6.height = buttonSize;
                button.setLayoutParams(params6);
                sentencePanel4.addView(button);
                fieldCount++;
            }
        }

        if (fieldCount < 13) {
            Button button = new Button(this);

            button.setBackgroundResource(R.drawable.col2);

            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params6.setMargins(1, 1, 1, 1);
            params6.width = buttonSize;
            params6.height = buttonSize;

            button.setLayoutParams(params6);

            sentencePanel4.addView(button);
        }
    }

    /**
     * Counts the non-space characters, which equals the number of cells in buttons; for example
     * "DAS HAUS" gives 7.
     */
    private int LetterCount(String word) {
        int count = 0;

        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) != ' ') {
                count++;
            }
        }

        return count;
    }

    /**
     * Length of the word starting at start, up to the next space or the end. SetSentence calls it
     * just after a space to test whether that word still fits in the row.
     */
    private int WordCount(String word, int start) {
        int count = 0;

        for (int i = start; i < word.length(); i++) {
            if (word.charAt(i) != ' ') {
                count++;
            } else {
                break;
            }
        }

        return count;
    }

    /**
     * Reveals every cell matching the key and returns how many it revealed. A, O and U also reveal
     * Ä, Ö and Ü and show the umlaut itself. index moves only on non-space characters, so it stays
     * aligned with buttons, and each revealed index goes into numberGuess. For example key A on
     * "BÄR AM" reveals cells 1 and 3 and returns 2.
     */
    private int SearchLetter(String letter) {

        int letterCount = 0;

        int index = 0;

        for (int i = 0; i < word.length(); i++) {
            char ch = word.charAt(i);

            if (letter.charAt(0) == 'A') {
                if (ch == 'A' || ch == 'Ä') {
                    buttons[index].setText(String.valueOf(ch));
                    letterCount++;
                    numberGuess.add(index);
                }
            } else if (letter.charAt(0) == 'O') {
                if (ch == 'O' || ch == 'Ö') {
                    buttons[index].setText(String.valueOf(ch));
                    letterCount++;
                    numberGuess.add(index);
                }
            } else if (letter.charAt(0) == 'U') {
                if (ch == 'U' || ch == 'Ü') {
                    buttons[index].setText(String.valueOf(ch));
                    letterCount++;
                    numberGuess.add(index);
                }
            } else if (letter.charAt(0) == ch) {
                buttons[index].setText(letter);
                letterCount++;
                numberGuess.add(index);
            }

            if (ch != ' ') {
                index++;
            }
        }

        return letterCount;
    }

    /**
     * Handles the pick keyboard. A consonant is accepted only after a spin has opened the letter
     * panel; a vowel is accepted at any time for 200 round points. An accepted key is disabled and
     * its matches revealed. Consonants add pointsLast per match. Revealing the last hidden letter
     * runs the win bookkeeping, while a miss sends the player back to the wheel.
     */
    private View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (gameStart == 1) {
                gamesActive = 1;

                Button b = (Button) v;
                String buttonText = b.getText().toString();
                char letterName = buttonText.charAt(0);

                int found = 0;
                // 1 marks an accepted pick and 0 a refused one, which only shows a dialog.
                int state = 0;

                if (!isLetterLock && !Contains(vowels, buttonText)) {
                    b.setEnabled(false);
                    b.setTextColor(Color.GRAY);

                    found = SearchLetter(buttonText);

                    // Relocks consonants, so the next one needs another spin. The wheel button
                    // lets the player return to the wheel instead of answering.
                    isLetterLock = true;

                    Button wheelButton = findViewById(R.id.WheelButton);
                    wheelButton.setVisibility(View.VISIBLE);

                    state = 1;
                } else if (isLetterLock && !Contains(vowels, buttonText)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TimeActivity.this);

                    builder.setTitle("");
                    builder.setMessage(getResources().getString(R.string.buyVowelText));
                    builder.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                    state = 0;
                } else if (Contains(vowels, buttonText)) {

                    // Vowels cost 200; for example 650 round points become 450. With less than
                    // 200, nothing is revealed and the key stays enabled.
                    if (pointsRound >= 200) {
                        pointsRound = pointsRound - 200;

                        TextView round = findViewById(R.id.MoneyRound);
                        round.setText(String.valueOf(pointsRound));

                        b.setEnabled(false);
                        b.setTextColor(Color.GRAY);

                        found = SearchLetter(buttonText);

                        isLetterLock = true;

                        Button wheelButton = findViewById(R.id.WheelButton);
                        wheelButton.setVisibility(View.VISIBLE);

                        state = 1;

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TimeActivity.this);

                        builder.setTitle("");
                        builder.setMessage(getResources().getString(R.string.vowelError));
                        builder.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                        state = 0;
                    }
                }

                if (found > 0 && state == 1) {
                    // howMany accumulates revealed cells across picks, so it reaches letterCount
                    // exactly when no hidden letter is left.
                    howMany = howMany + found;

                    // The plural text is the default; exactly one match switches to the singular
                    // one.
                    String foundText = " " + getResources().getString(R.string.twoText);

                    if (found == 1) {
                        foundText = " " + getResources().getString(R.string.oneText);
                    }

                    TextView lastMoney = findViewById(R.id.LastMoney);

                    lastMoney.setText(getResources().getString(R.string.letterText) + " '" + letterName + "' " + getResources().getString(R.string.containsLetterText) + " " + String.valueOf(found) + foundText);

                    // bought vowels earn no points
                    if (!Contains(vowels, buttonText)) {
                        // For example pointsLast 500 with 2 matches adds 1000.
                        pointsRound = pointsRound + pointsLast * found;

                        TextView round = findViewById(R.id.MoneyRound);
                        round.setText(String.valueOf(pointsRound));
                    }

                    // Sound plays only when the "sound" preference is 1, which is also the
                    // default. The earlier player is released first, so only one is held.
                    if (preferences.getInt("sound", 1) == 1) {
                        if (mp != null) {
                            mp.reset();
                            mp.release();
                        }

                        mp = MediaPlayer.create(TimeActivity.this, R.raw.successletter);
                        mp.start();
                    }
                }

                if (howMany == letterCount) {
                    gameStart = 0;
                    gamesActive = 0;

                    // lockTimer is set before cancelling, so a tick already queued on the UI
                    // thread cannot change the clock or call StopGame after the win.
                    lockTimer = true;
                    myTimer.cancel();

                    // The time bonus is 20 points per remaining second; for example 1:30 left
                    // gives (600 + 300) * 2 = 1800.
                    int pointsBonusTime = minuteCount * 60 * 10;
                    pointsBonusTime = pointsBonusTime + timeCount * 10;
                    pointsBonusTime = pointsBonusTime * 2;

                    // Clamped at 0, so a round never lowers the stored total.
                    if (pointsRound < 0) {
                        pointsRound = 0;
                    }

                    RemovePanel();

                    // The stored total grows by the round points plus the time bonus.
                    int points = preferences.getInt("points", 0);
                    points = points + pointsRound + pointsBonusTime;

                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putInt("points", points);
                    editor.commit();

                    int winGames = preferences.getInt("win", 0);

                    winGames = winGames + 1;

                    editor.putInt("win", winGames);
                    editor.commit();

                    // A new record is a round score above the stored best, or any score when no
                    // best is stored yet.
                    boolean isNewRecord = false;

                    if (preferences.contains("trank1")) {
                        int record = preferences.getInt("trank1", 0);
                        if (pointsRound + pointsBonusTime > record) {
                            isNewRecord = true;
                        }
                    } else {
                        isNewRecord = true;
                    }

                    // The stored ranks and this score are sorted from high to low, and the first
                    // three are written back as trank1 to trank3. For example 3000 and 1200 stored
                    // with a new 2000 give 3000, 2000 and 1200.
                    ArrayList<Integer> ranks = new ArrayList<Integer>();

                    if (preferences.contains("trank1")) {
                        ranks.add(preferences.getInt("trank1", 0));
                    }

                    if (preferences.contains("trank2")) {
                        ranks.add(preferences.getInt("trank2", 0));
                    }

                    if (preferences.contains("trank3")) {
                        ranks.add(preferences.getInt("trank3", 0));
                    }

                    int roundPoints = pointsRound + pointsBonusTime;

                    ranks.add(roundPoints);

                    Collections.sort(ranks, Collections.reverseOrder());

                    for (int i = 0; i < ranks.size(); i++) {
                        if (i < 3) {
                            editor.putInt("trank" + String.valueOf(i + 1), ranks.get(i));
                            editor.commit();
                        }
                    }

                    String message = "";

                    if (isNewRecord) {
                        message = getResources().getString(R.string.newRecordText) + "\n";
                    }

                    if (preferences.getInt("sound", 1) == 1) {
                        if (mp != null) {
                            mp.reset();
                            mp.release();
                        }

                        mp = MediaPlayer.create(TimeActivity.this, R.raw.winphrase);
                        mp.start();
                    }

                    // The messages must be set before isShowAd, because CreateForm may read them
                    // later from the ad callback.
                    message1 = getResources().getString(R.string.winText);
                    message2 = message + getResources().getString(R.string.pointsText) + " " + String.valueOf(pointsRound) + "\n" + getResources().getString(R.string.bonusTime) + "  " + String.valueOf(pointsBonusTime);

                    isShowAd();
                } else {
                    // Not won yet, so the answer button is offered. The miss branch below hides it
                    // again, so this order matters.
                    Button answerButton = findViewById(R.id.AnswerButton);
                    answerButton.setVisibility(View.VISIBLE);
                }

                // A letter picked with no match ends the turn: the wheel panel returns, the letter
                // panel closes and the wheel is unlocked for the next spin.
                if (found == 0 && state == 1) {
                    TextView lastMoney = findViewById(R.id.LastMoney);

                    lastMoney.setText(getResources().getString(R.string.letterError) + " '" + letterName + "' " + getResources().getString(R.string.letterError2));

                    Button wheelButton = findViewById(R.id.WheelButton);
                    wheelButton.setVisibility(View.GONE);

                    Button answerButton = findViewById(R.id.AnswerButton);
                    answerButton.setVisibility(View.GONE);

                    LinearLayout wheelPanel = findViewById(R.id.WheelPanel);
                    wheelPanel.setVisibility(View.VISIBLE);
                    LinearLayout lettersPanel = findViewById(R.id.LettersPanel);
                    lettersPanel.setVisibility(View.GONE);

                    TextView wheelText = findViewById(R.id.WheelText);
                    wheelText.setVisibility(View.VISIBLE);

                    lockWheel = false;

                    if (preferences.getInt("sound", 1) == 1) {
                        if (mp != null) {
                            mp.reset();
                            mp.release();
                        }

                        mp = MediaPlayer.create(TimeActivity.this, R.raw.error);
                        mp.start();
                    }
                }
            }
        }
    };

    /**
     * Types one answer letter into the cell at letterNumberCurrent, appends it to phraseAnswer and
     * moves to the next cell that was blank in phrase. Once no blank cell remains, the index
     * reaches phrase.length, which equals buttons.length, and further keys are ignored.
     */
    private View.OnClickListener buttonListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (letterNumberCurrent < buttons.length) {
                answerCount++;

                Button b = (Button) v;
                String buttonText = b.getText().toString();

                phraseAnswer = phraseAnswer + buttonText;

                buttons[letterNumberCurrent].setText(buttonText);

                // jump to the next still hidden letter
                int curLetterNumber = letterNumberCurrent + 1;

                while (curLetterNumber < phrase.length() && phrase.charAt(curLetterNumber) != ' ') {
                    curLetterNumber++;
                }

                letterNumberCurrent = curLetterNumber;

                // Enabled because there is now at least one typed letter to take back.
                Button backButton = findViewById(R.id.BackButton);
                backButton.setEnabled(true);

            }
        }
    };

    /**
     * Maps the current wheel angle to its field. For a non-negative rot, rot modulo 360 falls in
     * exactly one 18 degree range; for example 730 gives 10, the first field (0 to 17), worth
     * 1250.
     */
    private Money GetMoneyIndex() {
        int rotA = rot % 360;
        Money findMoney = null;

        for (int i = 0; i < moneys.size(); i++) {
            Money currentMoney = moneys.get(i);

            if (currentMoney.getRadius1() <= rotA && currentMoney.getRadius2() >= rotA) {
                findMoney = currentMoney;
                break;
            }
        }

        return findMoney;
    }

    /**
     * Same lookup for a proposed angle, so wheelClick can know the landing field before the
     * animation starts.
     */
    private Money GetMoneyIndexCheck(int rot) {
        int rotA = rot % 360;
        Money findMoney = null;

        for (int i = 0; i < moneys.size(); i++) {
            Money currentMoney = moneys.get(i);

            if (currentMoney.getRadius1() <= rotA && currentMoney.getRadius2() >= rotA) {
                findMoney = currentMoney;
                break;
            }
        }

        return findMoney;
    }

    /**
     * Exact string match; for example "A" is found in vowels, but "Ä" would not be.
     */
    private boolean Contains(String[] array, String text) {
        boolean result = false;

        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(text)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Starts a spin of 500 to 1499 degrees. Before animating, it may draw a new angle so that
     * bankrupt (0) and minute-loss (-1) fields are avoided, based on two spin counters kept in
     * preferences across games. The result is applied only when the animation ends.
     */
    public void wheelClick(View v) {
        if (!lockWheel) {
            if (preferences.getInt("sound", 1) == 1) {
                if (mp != null) {
                    mp.reset();
                    mp.release();
                }

                mp = MediaPlayer.create(TimeActivity.this, R.raw.wheel);
                mp.start();
            }

            lockWheel = true;
            int nextRot = 500 + random.nextInt(1000);

            int pointsRot = GetMoneyIndexCheck(rot + nextRot).getPoints();

            boolean skipCheck = false;

            // Both counters persist across rounds and grow by one on every spin.
            int bankruptCounter = preferences.getInt("bankruptCounter", 0);
            int minuteCounter = preferences.getInt("minuteCounter", 0);

            // Re-rolling is checked while either stored counter is still 10 or less.
            if (bankruptCounter <= 10 || minuteCounter <= 10) {
                skipCheck = false;
            } else {
                skipCheck = true;
            }

            int bankruptCounter2 = bankruptCounter + 1;
            int minuteCounter2 = minuteCounter + 1;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("bankruptCounter", bankruptCounter2);
            editor.commit();

            editor.putInt("minuteCounter", minuteCounter2);
            editor.commit();

            // bankrupt and minute-minus fields are re-rolled until their counters pass 10 spins
            if (!skipCheck) {
                boolean isReRoll = true;

                while (isReRoll) {

                    pointsRot = GetMoneyIndexCheck(rot + nextRot).getPoints();

                    // For example a stored bankruptCounter of 4 gives 5, so a landing on a 0 field
                    // is drawn again. A stored 10 becomes 11, and a bankrupt landing then stands.
                    if (pointsRot == 0 && bankruptCounter2 <= 10) {
                        nextRot = 500 + random.nextInt(1000);

                        isReRoll = true;

                    } else if (pointsRot == -1 && minuteCounter2 <= 10) {
                        nextRot = 500 + random.nextInt(1000);

                        isReRoll = true;
                    } else {
                        isReRoll = false;
                    }
                }
            }

            // Once a bankrupt landing is allowed and happens, its counter restarts at 0,
            // protecting the next ten spins again.
            if (bankruptCounter2 > 10) {
                if (GetMoneyIndexCheck(rot + nextRot).getPoints() == 0) {
                    SharedPreferences.Editor editorReset = preferences.edit();
                    editorReset.putInt("bankruptCounter", 0);
                    editorReset.commit();
                }
            }

            // Same reset for the minute-loss field and its own counter.
            if (minuteCounter2 > 10) {
                if (GetMoneyIndexCheck(rot + nextRot).getPoints() == -1) {
                    SharedPreferences.Editor editorReset = preferences.edit();
                    editorReset.putInt("minuteCounter", 0);
                    editorReset.commit();
                }
            }

            ImageView img = findViewById(R.id.image);

            // Rotates around the image centre from rot to the new angle. fillAfter keeps the final
            // angle visible once the animation is over.
            RotateAnimation rotate = new RotateAnimation(rot, rot + nextRot, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(3500);
            rotate.setInterpolator(new DecelerateInterpolator(2));
            rotate.setFillEnabled(true);
            rotate.setFillAfter(true);

            // rot is updated before the animation ends, so GetMoneyIndex in the listener reads the
            // landing angle.
            rot += nextRot;

            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    int currentPoints = 0;
                    if (GetMoneyIndex() != null) {
                        currentPoints = GetMoneyIndex().getPoints();
                    }

                    // A minute gain needs no letter, so the wheel is unlocked for another spin
                    // straight away.
                    if (currentPoints == 1) {
                        TextView lastMoney = findViewById(R.id.LastMoney);
                        lastMoney.setText(R.string.minutePlus);

                        minuteCount = minuteCount + 1;

                        lockWheel = false;
                    } else if (currentPoints == -1) {
                        TextView lastMoney = findViewById(R.id.LastMoney);
                        lastMoney.setText(R.string.minuteMinus);

                        // A minute loss with no whole minute left ends the game at once, and the
                        // remaining seconds are lost.
                        if (minuteCount == 0) {
                            StopGame();
                        } else {
                            minuteCount = minuteCount - 1;
                        }

                        lockWheel = false;

                    } else if (currentPoints == 0) {
                        TextView lastMoney = findViewById(R.id.LastMoney);
                        lastMoney.setText(R.string.bankrutText);

                        // Bankrupt only clears positive round points.
                        if (pointsRound > 0) {
                            pointsRound = 0;
                        }

                        TextView round = findViewById(R.id.MoneyRound);
                        round.setText(String.valueOf(pointsRound));

                        lockWheel = false;

                        if (preferences.getInt("sound", 1) == 1) {
                            if (mp != null) {
                                mp.reset();
                                mp.release();
                            }

                            mp = MediaPlayer.create(TimeActivity.this, R.raw.error);
                            mp.start();
                        }
                    } else {
                        // A normal points field shows its value, unlocks consonants and opens the
                        // letter panel. lockWheel stays true until the pick is made.
                        TextView lastMoney = findViewById(R.id.LastMoney);
                        lastMoney.setText(String.valueOf(currentPoints));

                        isLetterLock = false;

                        LinearLayout lettersPanel = findViewById(R.id.LettersPanel);
                        lettersPanel.setVisibility(View.VISIBLE);

                        TextView wheelText = findViewById(R.id.WheelText);
                        wheelText.setVisibility(View.GONE);

                        LinearLayout wheelPanel = findViewById(R.id.WheelPanel);
                        wheelPanel.setVisibility(View.GONE);

                        Button answerButton = findViewById(R.id.AnswerButton);
                        answerButton.setVisibility(View.VISIBLE);
                    }

                    // pointsLast also records the special values, but consonants are only open
                    // after a points field, so the multiplier used then is a point value.
                    if (GetMoneyIndex() != null) {
                        pointsLast = GetMoneyIndex().getPoints();
                    }

                    // Keeps rot within 0 to 359, so the next RotateAnimation starts from the same
                    // visible angle and the numbers stay small.
                    rot = rot % 360;
                }
            });

            img.startAnimation(rotate);
        }
    }

    /**
     * The loss path, reached from the clock or from a minute loss at 0 minutes. It stops the
     * clock, reveals the whole phrase, adds one to "lose", plays the error sound and passes the
     * loss message to isShowAd.
     */
    public void StopGame() {
        lockTimer = true;

        myTimer.cancel();

        int index = 0;

        // index advances only on letters, keeping it aligned with buttons while the whole phrase
        // is revealed.
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) != ' ') {
                buttons[index].setText(String.valueOf(word.charAt(i)));
                index++;
            }
        }

        int lose = preferences.getInt("lose", 0);
        lose = lose + 1;

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("lose", lose);
        editor.commit();

        if (preferences.getInt("sound", 1) == 1) {
            if (mp != null) {
                mp.reset();
                mp.release();
            }

            mp = MediaPlayer.create(TimeActivity.this, R.raw.error);
            mp.start();
        }

        message1 = getResources().getString(R.string.endGame);
        message2 = getResources().getString(R.string.loseText);

        RemovePanel();

        isShowAd();
    }

    /**
     * Leaves the letter panel to spin again. Consonants stay locked until the next points field.
     */
    public void wheelButtonClick(View v) {
        LinearLayout lettersPanel = findViewById(R.id.LettersPanel);
        lettersPanel.setVisibility(View.GONE);
        LinearLayout wheelPanel = findViewById(R.id.WheelPanel);
        wheelPanel.setVisibility(View.VISIBLE);
        TextView wheelText = findViewById(R.id.WheelText);
        wheelText.setVisibility(View.VISIBLE);
        Button wheelButton = findViewById(R.id.WheelButton);
        wheelButton.setVisibility(View.GONE);

        Button answerButton = findViewById(R.id.AnswerButton);
        answerButton.setVisibility(View.GONE);

        lockWheel = false;
    }

    /**
     * Switches to answer mode: shows the answer keyboard and the OK and back buttons, takes a
     * snapshot of the cell texts into phrase, and puts the cursor on the first blank cell.
     */
    public void answerButtonClick(View v) {
        LinearLayout lettersPanel = findViewById(R.id.LettersPanel);
        lettersPanel.setVisibility(View.GONE);

        LinearLayout lettersPanel2 = findViewById(R.id.LettersPanel2);
        lettersPanel2.setVisibility(View.VISIBLE);

        Button answerButton = findViewById(R.id.AnswerButton);
        answerButton.setVisibility(View.GONE);

        Button answerOKButton = findViewById(R.id.OKAnswerButton);
        answerOKButton.setVisibility(View.VISIBLE);

        Button backButton = findViewById(R.id.BackButton);
        backButton.setVisibility(View.VISIBLE);

        Button wheelButton = findViewById(R.id.WheelButton);
        wheelButton.setVisibility(View.GONE);

        TextView lastMoney = findViewById(R.id.LastMoney);
        lastMoney.setText(R.string.answerMessage);

        letterNumberCurrent = 0;
        phrase = "";

        for (int i = 0; i < buttons.length; i++) {
            phrase = phrase + buttons[i].getText().toString();
        }

        // start at the first hidden letter
        int curLetterNumber = 0;

        // The scan stops at the first blank cell, and at least one cell has to be blank for it to
        // stop.
        char checkLetter = phrase.charAt(curLetterNumber);

        while (checkLetter != ' ') {
            curLetterNumber++;
            checkLetter = phrase.charAt(curLetterNumber);
        }

        letterNumberCurrent = curLetterNumber;
        phraseAnswer = "";
    }

    /**
     * Closes answer mode and checks the typed letters. A correct answer runs the same win
     * bookkeeping as buttonListener. A wrong one restores the board, plays the error sound, shows
     * a dialog and sends the player back to the wheel, without costing points.
     */
    public void okAnswerButtonClick(View v) {
        Button answerOKButton = findViewById(R.id.OKAnswerButton);
        answerOKButton.setVisibility(View.GONE);

        Button backButton = findViewById(R.id.BackButton);
        backButton.setVisibility(View.GONE);

        LinearLayout lettersPanel2 = findViewById(R.id.LettersPanel2);
        lettersPanel2.setVisibility(View.GONE);

        int check = CheckPhrase();

        if (check == 1) {
            gameStart = 0;
            gamesActive = 0;

            lockTimer = true;
            myTimer.cancel();

            // Same bonus as a letter win: 20 points per remaining second.
            int pointsBonusTime = minuteCount * 60 * 10;
            pointsBonusTime = pointsBonusTime + timeCount * 10;
            pointsBonusTime = pointsBonusTime * 2;

            if (pointsRound < 0) {
                pointsRound = 0;
            }

            RemovePanel();

            int points = preferences.getInt("points", 0);
            points = points + pointsRound + pointsBonusTime;

            SharedPreferences.Editor editor = preferences.edit();

            editor.putInt("points", points);
            editor.commit();

            int winGames = preferences.getInt("win", 0);

            winGames = winGames + 1;

            editor.putInt("win", winGames);
            editor.commit();

            boolean isNewRecord = false;

            if (preferences.contains("trank1")) {
                int record = preferences.getInt("trank1", 0);
                if (pointsRound + pointsBonusTime > record) {
                    isNewRecord = true;
                }
            } else {
                isNewRecord = true;
            }

            ArrayList<Integer> ranks = new ArrayList<Integer>();

            if (preferences.contains("trank1")) {
                ranks.add(preferences.getInt("trank1", 0));
            }

            if (preferences.contains("trank2")) {
                ranks.add(preferences.getInt("trank2", 0));
            }

            if (preferences.contains("trank3")) {
                ranks.add(preferences.getInt("trank3", 0));
            }

            int roundPoints = pointsRound + pointsBonusTime;

            ranks.add(roundPoints);

            Collections.sort(ranks, Collections.reverseOrder());

            for (int i = 0; i < ranks.size(); i++) {
                if (i < 3) {
                    editor.putInt("trank" + String.valueOf(i + 1), ranks.get(i));
                    editor.commit();
                }
            }

            String message = "";

            if (isNewRecord) {
                message = getResources().getString(R.string.newRecordText) + "\n";
            }

            if (preferences.getInt("sound", 1) == 1) {
                if (mp != null) {
                    mp.reset();
                    mp.release();
                }

                mp = MediaPlayer.create(TimeActivity.this, R.raw.winphrase);
                mp.start();
            }

            message1 = getResources().getString(R.string.winText);
            message2 = message + getResources().getString(R.string.pointsText) + " " + String.valueOf(pointsRound) + "\n" + getResources().getString(R.string.bonusTime) + "  " + String.valueOf(pointsBonusTime);

            isShowAd();
        } else {

            // Drops the typed letters and keeps only the cells revealed by picks.
            UndoPhrase();

            TextView round = findViewById(R.id.MoneyRound);
            round.setText(String.valueOf(pointsRound));

            if (preferences.getInt("sound", 1) == 1) {
                if (mp != null) {
                    mp.reset();
                    mp.release();
                }

                mp = MediaPlayer.create(TimeActivity.this, R.raw.error);
                mp.start();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.answerError));
            builder.setMessage(getResources().getString(R.string.answerError2));
            builder.setPositiveButton(getResources().getString(R.string.okText), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

            LinearLayout wheelPanel = findViewById(R.id.WheelPanel);
            wheelPanel.setVisibility(View.VISIBLE);
            TextView wheelText = findViewById(R.id.WheelText);
            wheelText.setVisibility(View.VISIBLE);

            Button wheelButton = findViewById(R.id.WheelButton);
            wheelButton.setVisibility(View.GONE);

            // The wheel is unlocked so the player can spin again after the wrong answer.
            lockWheel = false;

            TextView lastMoney = findViewById(R.id.LastMoney);
            lastMoney.setText("");

        }
    }

    /**
     * Walks word with textCount as the cell index. For each letter whose cell in phrase was blank,
     * it takes the next typed letter in order, and a typed A, O or U also matches Ä, Ö or Ü. It
     * returns 1 when all of them match, and 0 on any mismatch or when fewer letters were typed
     * than there are blanks. For example word "HAUS", phrase "H  S" and answer "AU" give 1.
     */
    private int CheckPhrase() {
        int result = 1;

        int textCount = 0;
        // This local counter indexes phraseAnswer and leaves the field of the same name untouched.
        int answerCount = 0;

        for (int i = 0; i < word.length(); i++) {
            char letter = word.charAt(i);

            if (phrase.length() <= textCount) {
                result = 0;
                break;
            } else if (letter != ' ' && phrase.charAt(textCount) == ' ') {
                if (phraseAnswer.length() <= answerCount) {
                    result = 0;
                    break;
                }

                String answerLetter = String.valueOf(phraseAnswer.charAt(answerCount));

                if (answerLetter.charAt(0) == 'A') {
                    if (letter == 'A' || letter == 'Ä') {
                        answerCount++;
                    } else {
                        result = 0;
                        break;
                    }
                } else if (answerLetter.charAt(0) == 'O') {
                    if (letter == 'O' || letter == 'Ö') {
                        answerCount++;
                    } else {
                        result = 0;
                        break;
                    }
                } else if (answerLetter.charAt(0) == 'U') {
                    if (letter == 'U' || letter == 'Ü') {
                        answerCount++;
                    } else {
                        result = 0;
                        break;
                    }
                } else if (answerLetter.charAt(0) != letter) {
                    result = 0;
                    break;
                } else {
                    answerCount++;
                }
            }

            if (letter != ' ') {
                textCount++;
            }
        }

        return result;

    }

    /**
     * Rewrites every cell: letters revealed by picks (listed in numberGuess) show again and all
     * others go blank, which removes the typed answer letters. answerCount returns to 0
     * afterwards.
     */
    private void UndoPhrase() {
        int index = 0;

        for (int i = 0; i < word.length(); i++) {
            char ch = word.charAt(i);

            if (ch != ' ') {
                if (numberGuess.contains(index)) {
                    buttons[index].setText(String.valueOf(ch));
                } else {
                    buttons[index].setText(" ");
                }
            } else {
                buttons[index].setText(" ");
            }

            if (ch != ' ') {
                index++;
            }
        }

        answerCount = 0;

    }

    /**
     * Removes the last typed letter. It drops the letter from phraseAnswer, steps one cell back
     * and then further back to the nearest cell that was blank in phrase (or cell 0), clears that
     * cell and moves the cursor there. The back button is disabled once no typed letters remain.
     */
    public void backButtonClick(View v) {
        if (answerCount > 0) {
            phraseAnswer = phraseAnswer.substring(0, phraseAnswer.length() - 1);
            letterNumberCurrent--;

            int curLetterNumber = letterNumberCurrent;

            // go back to the previous hidden letter
            while (curLetterNumber > 0 && phrase.charAt(curLetterNumber) != ' ') {
                curLetterNumber--;
            }

            buttons[curLetterNumber].setText(" ");

            letterNumberCurrent = curLetterNumber;

            answerCount--;

            Button backButton = findViewById(R.id.BackButton);

            if (answerCount == 0) {
                backButton.setEnabled(false);
            }
        }
    }

    /**
     * Stops the clock so no more ticks are posted, and releases the sound player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myTimer.cancel();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Asks before leaving. Yes stops the clock, opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP
     * and finishes this activity; no only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.endQuestion));
        builder.setMessage(getResources().getString(R.string.endQuestion2));
        builder.setPositiveButton(getResources().getString(R.string.yesText), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                myTimer.cancel();
                Intent intent = new Intent(TimeActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);
                finish();

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.noText), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
