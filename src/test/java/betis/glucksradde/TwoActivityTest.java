/*
 * Covers the two-player mode: NamesActivity collects and saves both names, then TwoActivity plays
 * rounds. The players' names, whose turn it is and the match scores are kept in the "sound"
 * SharedPreferences under player1, player2, turn, points1 and points2. The player whose turn it is
 * has a bitmap in their turn image and a gold name, while the other name stays white; assertTurn
 * checks these together with the saved turn. Tests fix the wheel with Play.landOn, then score or
 * miss letters and follow the turn through wrong answers, misses, bankrupt and the start of the
 * next game.
 */
package betis.glucksradde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TwoActivityTest {

	/** The colour of the CustomColorTextBlock style, worn by the name of the player whose turn it is. */
	private static final int GOLD = 0xFFFFD700;

	/**
	 * The "sound" file, which also holds the names, the turn and the match scores.
	 */
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		Play.registerSounds();
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sound", Context.MODE_PRIVATE);
	}

	/** Taps "two players" in the menu and builds the names screen it opens. */
	private NamesActivity names() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.twoButton).performClick();
		// Built from the intent the menu actually started.
		return Robolectric.buildActivity(NamesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Types the two names and taps next; returns the screen started, or null. */
	private Intent enter(NamesActivity names, String name1, String name2) {
		((EditText) names.findViewById(R.id.player1Name)).setText(name1);
		((EditText) names.findViewById(R.id.player2Name)).setText(name2);
		names.findViewById(R.id.nextButton).performClick();
		// Null when the names screen starts nothing, as happens when a name is refused.
		return shadowOf(names).getNextStartedActivity();
	}

	private TwoActivity start() {
		// Every match built here has Anna as player 1 and Ben as player 2.
		return Robolectric.buildActivity(TwoActivity.class, enter(names(), "Anna", "Ben")).setup().get();
	}

	private static boolean marked(Activity two, int turnImage) {
		Drawable drawable = ((ImageView) two.findViewById(turnImage)).getDrawable();
		// Counts as marked only when the ImageView holds a BitmapDrawable with a bitmap; no
		// drawable or another kind means not marked.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
	}

	private static int color(Activity two, int id) {
		// Reads the colour currently applied, not the one declared in the layout.
		return ((TextView) two.findViewById(id)).getCurrentTextColor();
	}

	/** The turn saved, and the kropa mark and gold name of that player alone. */
	private void assertTurn(Activity two, int player) {
		// The turn is read from the saved preferences, not from the screen.
		assertEquals(player, preferences.getInt("turn", 0));
		assertEquals(player == 1, marked(two, R.id.TurnImage));
		assertEquals(player == 2, marked(two, R.id.TurnImage2));
		assertEquals(player == 1 ? GOLD : Color.WHITE, color(two, R.id.Player1Name));
		assertEquals(player == 2 ? GOLD : Color.WHITE, color(two, R.id.Player2Name));
	}

	private static String missing(String word) {
		// Returns the first of Q, X, Y and J that the phrase lacks; fails if the phrase holds all
		// four.
		for (String letter : new String[] {"Q", "X", "Y", "J"}) {
			if (!word.contains(letter)) {
				return letter;
			}
		}
		throw new AssertionError(word);
	}

	@Test
	public void aRoundIsWonAndTheNextGameStartsWithTheOtherPlayer() {
		// Spaces around a name are dropped before saving, so " Anna " is stored as "Anna".
		Intent started = enter(names(), " Anna ", "Ben");
		assertEquals(TwoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Anna", preferences.getString("player1", null));
		assertEquals("Ben", preferences.getString("player2", null));

		TwoActivity two = Robolectric.buildActivity(TwoActivity.class, started).setup().get();
		assertEquals("Anna", Play.text(two, R.id.Player1Name));
		assertEquals("Ben", Play.text(two, R.id.Player2Name));
		assertEquals("0", Play.text(two, R.id.Player1Score));
		assertEquals("0", Play.text(two, R.id.Player2Score));
		// A new match starts at 0 to 0 with player 1 to move.
		assertTurn(two, 1);

		two.random = Play.landOn(1, two.rot);
		Play.spin(two);
		String consonant = Play.consonant(two.word);
		Play.press(two, R.id.LettersPanel, consonant);
		int points = 600 * Play.count(two.word, consonant);
		// Points of the current round are shown per player.
		assertEquals(String.valueOf(points), Play.text(two, R.id.Player1RoundScore));

		Play.solve(two, Play.blanks(two.word, consonant));
		assertTrue(Play.shown(two, R.id.EndMessagePanel));
		assertEquals("Anna hat gewonnen!", Play.text(two, R.id.TitleMessage));
		// The winner gets the round points plus a 1000 bonus.
		assertEquals("Punkte: " + points + "\nBonus: 1000", Play.text(two, R.id.TextMessage));
		assertEquals(points + 1000, preferences.getInt("points1", 0));
		// The loser's match score is also written, as 0.
		assertEquals(0, preferences.getInt("points2", -1));

		((ViewGroup) two.findViewById(R.id.ResultButtons)).getChildAt(0).performClick();
		// The first result button starts the next game, which carries the match scores over.
		TwoActivity next = Robolectric.buildActivity(TwoActivity.class, shadowOf(two).getNextStartedActivity()).setup().get();
		assertEquals(String.valueOf(points + 1000), Play.text(next, R.id.Player1Score));
		assertEquals("0", Play.text(next, R.id.Player2Score));
		// The next game opens with the other player's turn.
		assertTurn(next, 2);
	}

	@Test
	public void bothNamesAreNeeded() {
		NamesActivity names = names();
		// A name of only spaces is refused with the namesError dialog.
		assertNull(enter(names, "  ", "Ben"));
		assertEquals(names.getString(R.string.namesError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// An empty name is refused as well, and the dialog shows again.
		assertNull(enter(names, "Anna", ""));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Nothing is saved while a name is missing.
		assertFalse(preferences.contains("player1"));
		assertFalse(preferences.contains("player2"));
	}

	@Test
	public void aSavedMatchIsContinuedOrStartedAnew() {
		// A saved match with player 2 to move and scores of 1500 to 700.
		preferences.edit().putString("player1", "Anna").putString("player2", "Ben")
				.putInt("turn", 2).putInt("points1", 1500).putInt("points2", 700).commit();

		NamesActivity names = names();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The names screen offers to continue the saved match and fills in the saved names.
		assertEquals(names.getString(R.string.names2), shadowOf(offer).getMessage());
		assertEquals("Anna", ((EditText) names.findViewById(R.id.player1Name)).getText().toString());
		// Continuing closes the names screen and starts the game with the saved scores and turn.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(names.isFinishing());
		TwoActivity two = Robolectric.buildActivity(TwoActivity.class, shadowOf(names).getNextStartedActivity()).setup().get();
		assertEquals("1500", Play.text(two, R.id.Player1Score));
		assertEquals("700", Play.text(two, R.id.Player2Score));
		assertTurn(two, 2);

		names = names();
		offer = ShadowAlertDialog.getLatestAlertDialog();
		// Starting anew removes the turn and both scores but keeps the names.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(preferences.contains("turn"));
		assertFalse(preferences.contains("points1"));
		assertFalse(preferences.contains("points2"));
		// The names screen restarts itself, now with no saved match.
		Intent again = shadowOf(names).getNextStartedActivity();
		assertEquals(NamesActivity.class.getName(), again.getComponent().getClassName());
		NamesActivity fresh = Robolectric.buildActivity(NamesActivity.class, again).setup().get();
		// The restarted screen shows no new offer, so the latest dialog is still the old one.
		assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
		// The kept names are filled in again.
		assertEquals("Ben", ((EditText) fresh.findViewById(R.id.player2Name)).getText().toString());
	}

	@Test
	public void theTurnPassesOnAWrongAnswerAMissAndBankrupt() {
		TwoActivity two = start();
		two.random = Play.landOn(1, two.rot);
		Play.spin(two);
		String consonant = Play.consonant(two.word);
		Play.press(two, R.id.LettersPanel, consonant);
		int points = 600 * Play.count(two.word, consonant);
		String blanks = Play.blanks(two.word, consonant);
		// Only the first blank letter is wrong, so the answer fails.
		Play.solve(two, (blanks.charAt(0) == 'Q' ? "X" : "Q") + blanks.substring(1));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(two.getString(R.string.answerError), shadowOf(error).getTitle());
		// A wrong answer costs 200 of the round; one occurrence of the consonant gives 600 − 200 =
		// 400.
		assertEquals(String.valueOf(points - 200), Play.text(two, R.id.Player1RoundScore));
		// The turn passes to player 2 as soon as the error dialog shows.
		assertTurn(two, 2);
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		two.random = Play.landOn(1, two.rot);
		Play.spin(two);
		// Player 2 presses a letter the phrase lacks.
		String miss = missing(two.word);
		Play.press(two, R.id.LettersPanel, miss);
		assertEquals("Der Buchstabe '" + miss + "' kommt nicht vor.", Play.text(two, R.id.LastMoney));
		// The miss passes the turn back to player 1.
		assertTurn(two, 1);

		// bankruptCounter is preset to 11 before the spin; with that value, the assertions below
		// expect the bankrupt outcome on field 7.
		preferences.edit().putInt("bankruptCounter", 11).commit();
		two.random = Play.landOn(7, two.rot);
		Play.spin(two);
		assertEquals("Bankrott!", Play.text(two, R.id.LastMoney));
		// Bankrupt on player 1's turn clears that player's round score.
		assertEquals("0", Play.text(two, R.id.Player1RoundScore));
		assertTurn(two, 2);
		// Player 1's match score stays at 0 after bankrupt.
		assertEquals(0, preferences.getInt("points1", -1));
	}
}
