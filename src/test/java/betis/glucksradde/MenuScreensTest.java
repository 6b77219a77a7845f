/*
 * Exercises the menu's other screens and its start-up prompts: ranking, settings, rules, about,
 * result and promo, plus the rating and privacy dialogs. Most checks read SharedPreferences:
 * "sound" holds the scores and the sound switch, "apprater" the launch count, the time of the
 * first launch and the opt-out flag, and "app_privacy" the ad choice. Dialog buttons are reached
 * through the text they show, using find, which insists on exactly one matching view. After each
 * dialog click the main looper is idled, so that dismissal and any started activity happen before
 * the assertions.
 */
package betis.glucksradde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's screens (ranking, settings, rules, about, result, promo) and its prompts (rating, privacy). */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * One day in milliseconds, used to back-date the first launch.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private Application app;
	private SharedPreferences preferences;
	/**
	 * The rating prompt's own file, separate from the game's "sound" file.
	 */
	private SharedPreferences rater;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		preferences = app.getSharedPreferences("sound", Context.MODE_PRIVATE);
		rater = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}

	/** Clicks a menu button of a new MainActivity and builds the screen it starts. */
	private <T extends Activity> T open(int button, Class<T> screen) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(button).performClick();
		// The screen is built from the intent the menu actually started.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The view of the activity that shows the text. */
	private static View find(Window window, String text) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches text contained in a view's text, ignoring case, so a longer
		// label holding the same words would also count.
		window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// The text doubles as the failure message, so a missing or doubled label names itself.
		assertEquals(text, 1, found.size());
		return found.get(0);
	}

	/** Sets the rater's state as it is before a launch of MainActivity: the launches so far and the days since the first. */
	private void rater(long launches, long days) {
		// The first-launch time is now minus the given days; four days puts it 345,600,000 ms in
		// the past.
		rater.edit().putLong("launch_count", launches).putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
	}

	/** Leaves the device with no store app and a browser for the web page only. */
	private void onlyABrowserFor(String web) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// Only the https page resolves, to a made-up browser; a market: intent has no handler.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checking on, starting an intent that nothing resolves fails, which makes
		// the app take its web-page path.
		shadowOf(app).checkActivities(true);
	}

	private Dialog clickInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow(), text).performClick();
		// Runs the dialog's posted dismissal and follow-up work.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void theRankingShowsTheScoresAndClearResetsThem() {
		// Scores, wins, losses and both rankings (rank for the normal game, trank for the timed
		// one) are preset so each view has a known text.
		preferences.edit().putInt("points", 4200).putInt("win", 3).putInt("lose", 2)
				.putInt("rank1", 2500).putInt("rank2", 1200).putInt("rank3", 500)
				.putInt("trank1", 9000).putInt("trank2", 800).putInt("trank3", 100).commit();
		RankingActivity ranking = open(R.id.rankingButton, RankingActivity.class);
		int[] views = {R.id.PointsTextBlock, R.id.WinTextBlock, R.id.LoseTextBlock, R.id.Rank1TextBlock, R.id.Rank2TextBlock,
				R.id.Rank3TextBlock, R.id.tRank1TextBlock, R.id.tRank2TextBlock, R.id.tRank3TextBlock};
		// Ranking entries are shown as "n. points pkt".
		String[] shown = {"4200", "3", "2", "1. 2500 pkt", "2. 1200 pkt", "3. 500 pkt", "1. 9000 pkt", "2. 800 pkt", "3. 100 pkt"};
		for (int i = 0; i < views.length; i++) {
			assertEquals(shown[i], Play.text(ranking, views[i]));
		}

		ranking.findViewById(R.id.clearButton).performClick();
		// Clear shows 0 for points, wins and losses but leaves the ranking entries empty.
		String[] cleared = {"0", "0", "0", "", "", "", "", "", ""};
		for (int i = 0; i < views.length; i++) {
			assertEquals(cleared[i], Play.text(ranking, views[i]));
		}
		// The points key is written as 0, not removed, while the rank keys below are removed
		// entirely.
		assertEquals(0, preferences.getInt("points", -1));
		for (String rank : new String[] {"rank1", "rank2", "rank3", "trank1", "trank2", "trank3"}) {
			assertFalse(rank, preferences.contains(rank));
		}
	}

	@Test
	public void theSettingsSaveTheSoundWhichSilencesTheGameAndOpenThePrivacyOptions() {
		SettingsActivity settings = open(R.id.settingsButton, SettingsActivity.class);
		assertTrue(Play.shown(settings, R.id.PrivacyButton));
		settings.findViewById(R.id.PrivacyButton).performClick();
		// The privacy button shows no toast and starts no activity.
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());

		ToggleButton toggle = settings.findViewById(R.id.togglebutton);
		// Sound is on when nothing is saved yet.
		assertTrue(toggle.isChecked());
		// Each click saves the new state at once: 0 for off, 1 for on.
		toggle.performClick();
		assertEquals(0, preferences.getInt("sound", 1));
		toggle.performClick();
		assertEquals(1, preferences.getInt("sound", 0));
		toggle.performClick();
		// A new settings screen reads the saved off state back.
		settings = open(R.id.settingsButton, SettingsActivity.class);
		assertFalse(((ToggleButton) settings.findViewById(R.id.togglebutton)).isChecked());

		GameActivity game = open(R.id.oneButton, GameActivity.class);
		game.random = Play.landOn(1, game.rot);
		Play.spin(game);
		Play.press(game, R.id.LettersPanel, Play.consonant(game.word));
		// With sound off, the game creates no MediaPlayer even after a letter is found.
		assertNull(game.mp);
	}

	@Test
	public void theRulesAndAboutShowTheirText() {
		RulesActivity rules = open(R.id.rulesButton, RulesActivity.class);
		assertTrue(find(rules.getWindow(), rules.getString(R.string.rulesText)).isShown());
		AboutActivity about = open(R.id.infoButton, AboutActivity.class);
		assertTrue(find(about.getWindow(), about.getString(R.string.aboutText)).isShown());
	}

	@Test
	public void theResultScreenShowsItsMessageAndStartsTheSameGameOrTheMenu() {
		String[] types = {"game", "time", "two"};
		// Parallel to types: the TypeGame extra decides which game the new-game button starts.
		Class<?>[] games = {GameActivity.class, TimeActivity.class, TwoActivity.class};
		for (int i = 0; i < types.length; i++) {
			Intent intent = new Intent(app, ResultActivity.class)
					.putExtra("Title", "Gewonnen!").putExtra("Message", "Punkte: 600").putExtra("TypeGame", types[i]);
			ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
			assertEquals("Gewonnen!", Play.text(result, R.id.TitleMessage));
			assertEquals("Punkte: 600", Play.text(result, R.id.TextMessage));

			find(result.getWindow(), result.getString(R.string.newGameButton)).performClick();
			// The new-game button restarts the same kind of game.
			assertEquals(games[i].getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
			find(result.getWindow(), result.getString(R.string.mainButton)).performClick();
			assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void thePromoAlternatesBetweenTwoGamesAndOpensTheirStorePage() {
		// Three launches in a row: the promo alternates, so the third shows the first game again.
		String[] games = {"com.betis.wordfortunewheel", "com.betis.wordsearchpuzzle", "com.betis.wordfortunewheel"};
		int[] pictures = {R.drawable.promo1, R.drawable.promo2};
		MainActivity main = null;
		for (int i = 0; i < games.length; i++) {
			main = Robolectric.setupActivity(MainActivity.class);
			ImageButton promo = main.findViewById(R.id.promoGame);
			// The drawable is scaled, so the resource id is read from the bitmap it was made from.
			Bitmap picture = ((BitmapDrawable) promo.getDrawable()).getBitmap(); // scaled from the promo picture
			// Even launches show promo1 and odd ones promo2.
			assertEquals(pictures[i % 2], shadowOf(shadowOf(picture).getCreatedFromBitmap()).getCreatedFromResId());

			promo.performClick();
			Intent store = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			// The promo opens the store's market: page for that game's package.
			assertEquals("market://details?id=" + games[i], store.getDataString());
		}

		// With no store app the web page of the store opens.
		String web = "https://play.google.com/store/apps/details?id=" + games[2];
		// The last MainActivity is reused; with the market: link unresolvable, the same game's web
		// page opens instead.
		onlyABrowserFor(web);
		main.findViewById(R.id.promoGame).performClick();
		assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void theRatePromptAtTheFifthLaunchThreeDaysOnOpensTheStorePage() {
		// Four launches so far, the first four days ago, so this launch is the fifth.
		rater(4, 4);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The label is matched including its trailing space.
		Dialog dialog = clickInDialog("OK ");
		assertFalse(dialog.isShowing());
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=betis.glucksradde", store.getDataString());
		// Agreeing to rate stops the prompt for good.
		assertTrue(rater.getBoolean("dontshowagain", false));

		// With no store app the web page of the store opens.
		String web = "https://play.google.com/store/apps/details?id=betis.glucksradde";
		onlyABrowserFor(web);
		// Clearing the file removes dontshowagain, so the prompt can appear again.
		rater.edit().clear().commit();
		rater(4, 4);
		main = Robolectric.setupActivity(MainActivity.class);
		clickInDialog("OK ");
		assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void theRatePromptWaitsForFiveLaunchesThreeDaysAndANetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric starts out with a connected network, so offline must be set explicitly
		// below.
		assertTrue(connectivity.getActiveNetworkInfo().isConnected());
		// Fourth launch: too early.
		rater(3, 4); // fourth launch
		Robolectric.setupActivity(MainActivity.class);
		// Fifth launch, but only two days after the first.
		rater(4, 2); // fifth launch, two days on
		Robolectric.setupActivity(MainActivity.class);
		rater(4, 4); // fifth launch, four days on, offline
		// With no active network the prompt stays hidden, even though launches and days suffice.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// Each launch still raises the stored count, from 4 to 5 on the last one.
		assertEquals(5, rater.getLong("launch_count", 0));
	}

	@Test
	public void laterPostponesTheRatePromptByThreeDaysAndTenLaunchesAndNoThanksStopsIt() {
		rater(4, 4);
		Robolectric.setupActivity(MainActivity.class);
		clickInDialog("später erinnern"); // now 15 launches and 6 days
		// 14th launch after seven days: too few launches.
		rater(13, 7);
		Robolectric.setupActivity(MainActivity.class);
		// 15th launch after five days: too few days.
		rater(14, 5);
		Robolectric.setupActivity(MainActivity.class);
		// Only the first prompt has been shown so far.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// 15th launch after seven days meets both postponed limits.
		rater(14, 7);
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// "No, thanks" closes the prompt.
		assertFalse(clickInDialog("nein, danke").isShowing());
		Robolectric.setupActivity(MainActivity.class);
		// No further prompt appears afterwards.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// The launch after declining did not raise the count, which stays at 15.
		assertEquals(15, rater.getLong("launch_count", 0));
	}

	@Test
	public void thePrivacyDialogSavesAPersonalizedChoiceAndReopensTheMenu() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The last argument false asks only if no choice is saved; here none is.
		PrivacyPreferences.app_launched(main, 480, 800, false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog cannot be dismissed without choosing.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(R.style.PrivacyDialogStyle, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());

		clickInDialog("Ich stimme der personalisierten Werbung zu");
		SharedPreferences privacy = app.getSharedPreferences("app_privacy", Context.MODE_PRIVATE);
		assertTrue(privacy.getBoolean("privacyset", false));
		// A personalised choice is saved as 1, and privacyset records that a choice exists.
		assertEquals(1, privacy.getInt("personalize_app", 0));
		assertFalse(dialog.isShowing());
		Intent menu = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
		// After the choice, the menu is started again with FLAG_ACTIVITY_CLEAR_TOP.
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aSavedPrivacyChoiceIsNotAskedAgainUnlessForcedAndCanBeNonPersonalized() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		SharedPreferences privacy = app.getSharedPreferences("app_privacy", Context.MODE_PRIVATE);
		// A personalised choice is already saved.
		privacy.edit().putBoolean("privacyset", true).putInt("personalize_app", 1).commit();
		PrivacyPreferences.app_launched(main, 480, 800, false);
		// Without forcing, a saved choice means no dialog.
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		// Passing true shows the dialog even though a choice is saved.
		PrivacyPreferences.app_launched(main, 480, 800, true);
		clickInDialog("Nicht personalisierte Werbung");
		assertTrue(privacy.getBoolean("privacyset", false));
		// The non-personalised choice replaces the earlier 1 with 0.
		assertEquals(0, privacy.getInt("personalize_app", 1));
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
