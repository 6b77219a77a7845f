package betis.glucksradde;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Random;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test helper: the host's sounds, and a player's hands on the game screens (game, time, two). */
final class Play {

	/** Registers the raw sounds, so that MediaPlayer.create finds them as a device would. */
	static void registerSounds() {
		for (int id : new int[] {R.raw.error, R.raw.successletter, R.raw.wheel, R.raw.winphrase}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://betis.glucksradde/" + id),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	/** A Random whose next spin stops the wheel, now turned by rot degrees, in the middle of the field. */
	static Random landOn(int field, int rot) {
		int spin = ((18 * field + 9 - rot - 500) % 360 + 360) % 360;
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return spin % bound;
			}
		};
	}

	/** Taps the wheel and lets its 3.5 s animation end. */
	static void spin(Activity game) {
		game.findViewById(R.id.image).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}

	/** Presses the keys of the letters on LettersPanel or LettersPanel2; Ä, Ö and Ü are typed as A, O and U. */
	static void press(Activity game, int panel, String letters) {
		ViewGroup rows = game.findViewById(panel);
		for (char letter : letters.replace('Ä', 'A').replace('Ö', 'O').replace('Ü', 'U').toCharArray()) {
			key(rows, String.valueOf(letter)).performClick();
		}
	}

	private static Button key(ViewGroup rows, String letter) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				Button key = (Button) row.getChildAt(j);
				if (key.getText().toString().equals(letter)) {
					return key;
				}
			}
		}
		throw new AssertionError("no key " + letter);
	}

	/** The letters of the phrase, in order, that the given revealed letters leave blank. */
	static String blanks(String word, String revealed) {
		StringBuilder blanks = new StringBuilder();
		for (char letter : word.replace(" ", "").toCharArray()) {
			if (revealed.indexOf(letter) < 0) {
				blanks.append(letter);
			}
		}
		return blanks.toString();
	}

	/** A consonant of the phrase. */
	static String consonant(String word) {
		return String.valueOf(word.replaceAll("[AEIOUÄÖÜ ]", "").charAt(0));
	}

	/** Opens the answer keys, types the letters and confirms. */
	static void solve(Activity game, String letters) {
		game.findViewById(R.id.AnswerButton).performClick();
		press(game, R.id.LettersPanel2, letters);
		game.findViewById(R.id.OKAnswerButton).performClick();
	}

	static String text(Activity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity game, int id) {
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static int count(String word, String letter) {
		return word.length() - word.replace(letter, "").length();
	}
}
