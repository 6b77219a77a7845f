/*
 * Drives the single-player game screen under Robolectric and checks what it shows and what it
 * saves. Each test fixes where the wheel stops by swapping the activity's random for Play.landOn,
 * spins, and then presses letter keys or types an answer through Play. It then asserts the visible
 * texts, the panels shown and the values in the "sound" SharedPreferences. Scores are worked out
 * from the phrase actually drawn, at 600 per occurrence of the chosen consonant, so the checks
 * hold for any phrase. The assertions also pin which keys the game writes: points, win, and rank1
 * to rank3.
 */
package betis.glucksradde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * The "sound" preferences file, which also holds the game's statistics and ranking; tests read
	 * it back after playing.
	 */
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		// Must run before any activity is built, so that the sounds the game plays resolve during
		// the test.
		Play.registerSounds();
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sound", Context.MODE_PRIVATE);
	}

	private GameActivity start() {
		// Starting through the menu button gives GameActivity the exact intent MainActivity
		// builds, not a bare one.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.oneButton).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(GameActivity.class, started).setup().get();
	}

	/** Spins the 600 field and chooses a consonant of the phrase; returns it. */
	private String scoreConsonant(GameActivity game) {
		// The wheel's current angle rot must be read just before the spin, because it shifts where
		// the same spin stops; field 1 is the one that gives 600.
		game.random = Play.landOn(1, game.rot);
		Play.spin(game);
		String consonant = Play.consonant(game.word);
		Play.press(game, R.id.LettersPanel, consonant);
		return consonant;
	}

	@Test
	public void aWholeGameIsWon() {
		GameActivity game = start();
		// Before anything is scored, the round-points text is empty rather than "0".
		assertEquals("", Play.text(game, R.id.MoneyRound));
		game.random = Play.landOn(1, game.rot);
		Play.spin(game);
		assertEquals("600", Play.text(game, R.id.LastMoney));
		assertTrue(Play.shown(game, R.id.LettersPanel));

		String consonant = Play.consonant(game.word);
		Play.press(game, R.id.LettersPanel, consonant);
		// Occurrences are counted over the whole phrase; a consonant found twice gives 2 × 600 =
		// 1200 points.
		int found = Play.count(game.word, consonant);
		int points = 600 * found;
		assertEquals(String.valueOf(points), Play.text(game, R.id.MoneyRound));
		// Once a letter is pressed, LastMoney changes from the amount won to a message about the
		// letter.
		assertEquals("Der Buchstabe '" + consonant + "' kommt " + found + " Mal vor.", Play.text(game, R.id.LastMoney));

		// Only the letters still blank are typed, in phrase order without spaces; the consonant
		// already revealed is not typed again.
		Play.solve(game, Play.blanks(game.word, consonant));
		assertTrue(Play.shown(game, R.id.EndMessagePanel));
		assertTrue(Play.shown(game, R.id.ResultButtons));
		assertFalse(Play.shown(game, R.id.WheelPanel));
		assertEquals("Gewonnen!", Play.text(game, R.id.TitleMessage));
		// With the ranking empty, the first win counts as a new record.
		assertEquals("Neuer Rekord!\nPunkte: " + points, Play.text(game, R.id.TextMessage));
		assertEquals(points, preferences.getInt("points", 0));
		assertEquals(1, preferences.getInt("win", 0));
		assertEquals(points, preferences.getInt("rank1", 0));
	}

	@Test
	public void aMissedConsonantGoesBackToTheWheelAndOneBeforeSpinningIsRefused() {
		GameActivity game = start();
		// A letter pressed before any spin is refused with the buyVowelText dialog.
		Play.press(game, R.id.LettersPanel, Play.consonant(game.word));
		assertEquals(game.getString(R.string.buyVowelText), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		game.random = Play.landOn(1, game.rot);
		Play.spin(game);
		// Picks Q, or X when the phrase holds a Q, so that the pressed letter is absent.
		String missing = game.word.contains("Q") ? "X" : "Q";
		Play.press(game, R.id.LettersPanel, missing);
		assertEquals("Der Buchstabe '" + missing + "' kommt nicht vor.", Play.text(game, R.id.LastMoney));
		assertTrue(Play.shown(game, R.id.WheelPanel));
		assertFalse(Play.shown(game, R.id.LettersPanel));
		// After a miss with nothing scored yet, the round points stay empty.
		assertEquals("", Play.text(game, R.id.MoneyRound));
	}

	@Test
	public void aVowelCosts200AndNeedsThem() {
		GameActivity game = start();
		game.random = Play.landOn(1, game.rot);
		Play.spin(game);
		// A vowel asked for while the round has no points is refused with vowelError.
		Play.press(game, R.id.LettersPanel, "E");
		assertEquals(game.getString(R.string.vowelError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		String consonant = Play.consonant(game.word);
		Play.press(game, R.id.LettersPanel, consonant);
		int points = 600 * Play.count(game.word, consonant);
		// Buying A takes 200 from the round; one occurrence of the consonant gives 600 − 200 =
		// 400.
		Play.press(game, R.id.LettersPanel, "A");
		assertEquals(String.valueOf(points - 200), Play.text(game, R.id.MoneyRound));
	}

	@Test
	public void bankruptTakesTheRoundsPoints() {
		GameActivity game = start();
		scoreConsonant(game);
		// Returns from the letter keys to the wheel so that it can be spun again.
		game.findViewById(R.id.WheelButton).performClick();
		// bankruptCounter is preset to 11 before the spin; with that value, the assertions below
		// expect the bankrupt outcome on field 7.
		preferences.edit().putInt("bankruptCounter", 11).commit();
		game.random = Play.landOn(7, game.rot);
		Play.spin(game);
		assertEquals("Bankrott!", Play.text(game, R.id.LastMoney));
		assertEquals("0", Play.text(game, R.id.MoneyRound));
		// Bankrupt clears the field pointsRound as well as its text.
		assertEquals(0, game.pointsRound);
	}

	@Test
	public void aWrongAnswerRestoresTheBoard() {
		GameActivity game = start();
		String consonant = scoreConsonant(game);
		String blanks = Play.blanks(game.word, consonant);
		// Replaces only the first blank letter with Q, or with X when that letter is Q, so the
		// answer is wrong in exactly one place.
		Play.solve(game, (blanks.charAt(0) == 'Q' ? "X" : "Q") + blanks.substring(1));
		assertEquals(game.getString(R.string.answerError2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(Play.shown(game, R.id.WheelPanel));
		// The board has one button per letter of the phrase without spaces; after a wrong answer
		// only the guessed consonant stays visible and every other cell is back to " ".
		for (int i = 0; i < game.buttons.length; i++) {
			char letter = game.word.replace(" ", "").charAt(i);
			assertEquals(consonant.charAt(0) == letter ? String.valueOf(letter) : " ", game.buttons[i].getText().toString());
		}
		assertEquals(0, preferences.getInt("win", 0));
	}

	@Test
	public void anUmlautIsSolvedWithItsPlainVowel() {
		GameActivity game = start();
		// Builds new games until the drawn phrase contains Ä, Ö or Ü.
		while (!game.word.matches(".*[ÄÖÜ].*")) {
			game = Robolectric.setupActivity(GameActivity.class);
		}
		// Play.press types the umlauts as A, O and U, so the recorded win shows that the plain
		// vowels are accepted.
		Play.solve(game, game.word.replace(" ", ""));
		assertEquals(1, preferences.getInt("win", 0));
	}

	@Test
	public void theRankingKeepsTheBestThreeHighestFirst() {
		// Preset ranking of 5000 and 100; the win's points fall between them, so they land second
		// and 100 moves to third.
		preferences.edit().putInt("rank1", 5000).putInt("rank2", 100).commit();
		GameActivity game = start();
		String consonant = scoreConsonant(game);
		Play.solve(game, Play.blanks(game.word, consonant));
		assertEquals(5000, preferences.getInt("rank1", 0));
		assertEquals(game.pointsRound, preferences.getInt("rank2", 0));
		assertEquals(100, preferences.getInt("rank3", 0));
		// Without a new record, the message has no "Neuer Rekord!" line.
		assertEquals("Punkte: " + game.pointsRound, Play.text(game, R.id.TextMessage));
	}

	@Test
	public void everySecondFinishedGameShowsAnInterstitial() {
		GameActivity first = start();
		Play.solve(first, first.word.replace(" ", ""));
		// The first finished game leaves adnumber at 2.
		assertEquals(2, preferences.getInt("adnumber", 0));
		assertTrue(Play.shown(first, R.id.EndMessagePanel));

		GameActivity second = start();
		// The second game has an interstitial loaded as it starts.
		assertTrue(second.mInterstitialAd != null);
		Play.solve(second, second.word.replace(" ", ""));
		// Finishing the second game uses up the ad, clearing the reference and setting adnumber
		// back to 1; the end panel still appears.
		assertNull(second.mInterstitialAd);
		assertEquals(1, preferences.getInt("adnumber", 0));
		assertTrue(Play.shown(second, R.id.EndMessagePanel));
	}

	@Test
	public void theBackKeyAsksBeforeLeaving() {
		GameActivity game = start();
		game.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog button's posted work run before the started activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
