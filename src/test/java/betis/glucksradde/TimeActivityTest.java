/*
 * Drives the timed game, whose clock runs on a real java.util.Timer thread and whose ticks take
 * effect on the main looper. The await helper therefore sleeps in short steps and idles the looper
 * until an expected clock text or panel appears, for at most 3 s. Tests set minuteCount and
 * timeCount directly to put the clock near a chosen time. The private myTimer is read by
 * reflection, both to cancel every clock after a test and to check that a finished game stopped
 * its own. A win adds 20 points per second left, saved with the points and in the trank1 to trank3
 * ranking.
 */
package betis.glucksradde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeActivityTest {

	private SharedPreferences preferences;
	/**
	 * Every game started in a test, so stopClocks can reach each one's timer.
	 */
	private final List<TimeActivity> games = new ArrayList<>();

	@Before
	public void setUp() {
		Play.registerSounds();
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sound", Context.MODE_PRIVATE);
	}

	/** Each game's clock is a real Timer thread: stop them all, so that no tick reaches the next test. */
	@After
	public void stopClocks() throws Exception {
		for (TimeActivity game : games) {
			// Cancelling ends the Timer's thread and drops its pending tasks.
			timer(game).cancel();
		}
	}

	private TimeActivity start() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.timeButton).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		// Built from the intent the menu started, as in the other tests.
		TimeActivity game = Robolectric.buildActivity(TimeActivity.class, started).setup().get();
		// Recorded at once, so the timer is cancelled even if the test fails later.
		games.add(game);
		// run the ticks already posted, so that the clock fields set next are only changed by later ticks
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** Lets the real clock tick (3 s at most) until the state arrives, running its ticks on the main looper. */
	private static void await(BooleanSupplier state) throws InterruptedException {
		// The deadline is measured with nanoTime, which wall-clock changes do not move.
		long end = System.nanoTime() + 3_000_000_000L;
		while (!state.getAsBoolean()) {
			assertTrue("the clock did not bring the expected state in time", System.nanoTime() < end);
			// Sleeping gives the Timer thread time to tick; idling then runs whatever the tick
			// posted.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Timer timer(TimeActivity game) throws Exception {
		// Depends on the private field being named myTimer; renaming it breaks this helper and
		// stopClocks.
		Field timer = TimeActivity.class.getDeclaredField("myTimer");
		timer.setAccessible(true);
		return (Timer) timer.get(game);
	}

	/** Whether the game's Timer was cancelled (a cancelled Timer refuses new tasks). */
	private static boolean clockStopped(TimeActivity game) throws Exception {
		try {
			// A cancelled Timer throws IllegalStateException here; a running one instead accepts
			// an empty task set 60 s ahead, which stopClocks later cancels.
			timer(game).schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60_000);
			return false;
		} catch (IllegalStateException cancelled) {
			return true;
		}
	}

	private static int seconds(String clock) {
		// "02:30" gives 2 × 60 + 30 = 150 seconds.
		String[] parts = clock.split(":");
		return 60 * Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]);
	}

	@Test
	public void aGameWonBeforeTheTimeRunsOutEarnsTheTimeBonus() throws Exception {
		TimeActivity game = start();
		// A game starts at 03:00, and the first tick brings it into 02:5x.
		await(() -> !Play.text(game, R.id.TimeText).equals("03:00"));
		assertTrue(Play.text(game, R.id.TimeText).matches("02:5\\d"));

		// Field 1 again gives 600.
		game.random = Play.landOn(1, game.rot);
		Play.spin(game);
		assertEquals("600", Play.text(game, R.id.LastMoney));
		String consonant = Play.consonant(game.word);
		Play.press(game, R.id.LettersPanel, consonant);
		int points = 600 * Play.count(game.word, consonant);
		Play.solve(game, Play.blanks(game.word, consonant));

		// Read after the win, since the clock has stopped; "02:41" would give 161 × 20 = 3220.
		int bonus = 20 * seconds(Play.text(game, R.id.TimeText));
		assertTrue(Play.shown(game, R.id.EndMessagePanel));
		assertFalse(Play.shown(game, R.id.WheelPanel));
		assertEquals("Gewonnen!", Play.text(game, R.id.TitleMessage));
		// The message has two spaces after "Zeitbonus:".
		assertEquals("Neuer Rekord!\nPunkte: " + points + "\nZeitbonus:  " + bonus, Play.text(game, R.id.TextMessage));
		assertEquals(points + bonus, preferences.getInt("points", 0));
		assertEquals(1, preferences.getInt("win", 0));
		assertEquals(points + bonus, preferences.getInt("trank1", 0));
		assertTrue(clockStopped(game));
	}

	@Test
	public void theClockCountsDownAndWhenItRunsOutTheGameIsLost() throws Exception {
		TimeActivity game = start();
		// With 1 minute and 0 seconds, the next tick shows 00:59.
		game.minuteCount = 1;
		game.timeCount = 0;
		await(() -> Play.text(game, R.id.TimeText).equals("00:59"));

		// With 0 minutes and 1 second left, the next tick reaches 00:00 and ends the game.
		game.timeCount = 1;
		await(() -> Play.shown(game, R.id.EndMessagePanel));
		assertEquals("00:00", Play.text(game, R.id.TimeText));
		assertEquals("Spielende", Play.text(game, R.id.TitleMessage));
		assertEquals("Die Zeit ist abgelaufen.", Play.text(game, R.id.TextMessage));
		assertFalse(Play.shown(game, R.id.WheelPanel));
		String phrase = game.word.replace(" ", "");
		// When time runs out, every letter of the phrase is revealed.
		for (int i = 0; i < game.buttons.length; i++) {
			assertEquals(String.valueOf(phrase.charAt(i)), game.buttons[i].getText().toString());
		}
		assertEquals(1, preferences.getInt("lose", 0));
		assertEquals(0, preferences.getInt("win", 0));
		assertTrue(clockStopped(game));
	}

	@Test
	public void theMinuteFieldsAddAndTakeAMinuteAndMinusOneAtZeroMinutesEndsTheGame() throws Exception {
		TimeActivity game = start();
		game.minuteCount = 1;
		game.timeCount = 30;
		// Field 12 adds a minute, so minuteCount goes from 1 to 2.
		game.random = Play.landOn(12, game.rot);
		Play.spin(game);
		assertEquals("Eine Minute mehr!", Play.text(game, R.id.LastMoney));
		assertEquals(2, game.minuteCount);
		// The added minute shows on the next tick.
		await(() -> Play.text(game, R.id.TimeText).startsWith("02:"));

		// minuteCounter is preset to 11 before the spin; with that value, the assertions below
		// expect the minus-a-minute field to take effect.
		preferences.edit().putInt("minuteCounter", 11).commit();
		game.random = Play.landOn(2, game.rot);
		Play.spin(game);
		assertEquals("Eine Minute weniger!", Play.text(game, R.id.LastMoney));
		assertEquals(1, game.minuteCount);
		// Losing a minute while minutes remain keeps the game going.
		assertTrue(Play.shown(game, R.id.WheelPanel));

		// With no minutes left, the minus-a-minute field ends the game as a loss.
		game.minuteCount = 0;
		preferences.edit().putInt("minuteCounter", 11).commit();
		game.random = Play.landOn(2, game.rot);
		Play.spin(game);
		assertTrue(Play.shown(game, R.id.EndMessagePanel));
		assertEquals("Spielende", Play.text(game, R.id.TitleMessage));
		assertEquals(1, preferences.getInt("lose", 0));
		assertTrue(clockStopped(game));
	}

	@Test
	public void theBonusIsTwentyPerSecondLeftAndTheTimeRankingKeepsTheBestThreeHighestFirst() throws Exception {
		// Preset time ranking of 5000, 100 and 50, with 7 points already saved.
		preferences.edit().putInt("trank1", 5000).putInt("trank2", 100).putInt("trank3", 50).putInt("points", 7).commit();
		TimeActivity game = start();
		// With 2 minutes and 31 seconds, the next tick shows 02:30, which is 150 s × 20 = 3000
		// bonus.
		game.minuteCount = 2;
		game.timeCount = 31;
		await(() -> Play.text(game, R.id.TimeText).equals("02:30"));
		// The whole phrase is solved without scoring a letter, so the round points are 0.
		Play.solve(game, game.word.replace(" ", ""));

		assertEquals("Punkte: 0\nZeitbonus:  3000", Play.text(game, R.id.TextMessage));
		// Total points 7 + 3000 = 3007; the ranking becomes 5000, 3000, 100, and 50 drops out.
		assertEquals(3007, preferences.getInt("points", 0));
		assertEquals(5000, preferences.getInt("trank1", 0));
		assertEquals(3000, preferences.getInt("trank2", 0));
		assertEquals(100, preferences.getInt("trank3", 0));
	}

	@Test
	public void theBackKeysYesStopsTheClockAndReturnsToTheMenu() throws Exception {
		TimeActivity game = start();
		game.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		// Leaving through the back dialog also stops the clock.
		assertTrue(clockStopped(game));
	}
}
