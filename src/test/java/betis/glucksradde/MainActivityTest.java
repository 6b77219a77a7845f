/*
 * Checks that the main menu shows its image and that each menu button starts its screen, which
 * must then build without error.
 */
package betis.glucksradde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuOpensEveryScreen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(((ImageView) main.findViewById(R.id.image)).getDrawable());

		// Parallel arrays: buttons[i] must open screens[i], so a new menu entry needs an entry in
		// both.
		int[] buttons = {R.id.oneButton, R.id.timeButton, R.id.twoButton, R.id.rankingButton, R.id.settingsButton, R.id.rulesButton, R.id.infoButton};
		List<Class<? extends Activity>> screens = Arrays.asList(GameActivity.class, TimeActivity.class, NamesActivity.class, RankingActivity.class, SettingsActivity.class, RulesActivity.class, AboutActivity.class);
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
			// Running the started screen's lifecycle makes any failure while it is created fail
			// this test.
			Robolectric.buildActivity(screens.get(i), started).setup();
		}
	}
}
