/*
 * Shows stored game counters and two top-three score lists, all kept as integers in the private
 * "sound" preferences file, and lets the user wipe them. onCreate seeds any missing points, win
 * and lose counters with 0, then calls WriteRanking to fill the labels. clearButtonClick zeroes
 * the counters, deletes all six rank keys and calls WriteRanking again, so the screen always
 * reflects the store right after a reset.
 */
package betis.glucksradde;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class RankingActivity extends Activity {

    private static final String SOUND = "sound";
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same preferences file that ResultActivity and SettingsActivity open, so the sound
        // setting and the score keys live side by side.
        preferences = getSharedPreferences(SOUND, Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        // Writes 0 only when the key is absent, so existing counters survive each new visit;
        // commit writes synchronously before the next check.
        if (preferences.contains("points")) {
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("points", 0);
            editor.commit();
        }

        if (preferences.contains("win")) {
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("win", 0);
            editor.commit();
        }

        if (preferences.contains("lose")) {
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("lose", 0);
            editor.commit();
        }

        WriteRanking();
    }

    /**
     * Blanks all six rank labels first, so a rank key that was removed by clearButtonClick shows
     * nothing instead of the text from an earlier call.
     */
    private void WriteRanking() {

        TextView Rank1TextView = (TextView) findViewById(R.id.Rank1TextBlock);
        Rank1TextView.setText("");

        TextView Rank2TextView = (TextView) findViewById(R.id.Rank2TextBlock);
        Rank2TextView.setText("");

        TextView Rank3TextView = (TextView) findViewById(R.id.Rank3TextBlock);
        Rank3TextView.setText("");

        TextView tRank1TextView = (TextView) findViewById(R.id.tRank1TextBlock);
        tRank1TextView.setText("");

        TextView tRank2TextView = (TextView) findViewById(R.id.tRank2TextBlock);
        tRank2TextView.setText("");

        TextView tRank3TextView = (TextView) findViewById(R.id.tRank3TextBlock);
        tRank3TextView.setText("");

        TextView PointsTextBlock = (TextView) findViewById(R.id.PointsTextBlock);
        TextView WinTextBlock = (TextView) findViewById(R.id.WinTextBlock);
        TextView LoseTextBlock = (TextView) findViewById(R.id.LoseTextBlock);

        // The default 0 matches the value onCreate seeds, so a missing key and a fresh key look
        // the same.
        int Points = preferences.getInt("points", 0);
        PointsTextBlock.setText(String.valueOf(Points));

        int Win = preferences.getInt("win", 0);
        WinTextBlock.setText(String.valueOf(Win));

        int Lose = preferences.getInt("lose", 0);
        LoseTextBlock.setText(String.valueOf(Lose));

        // Rank values start at 0 but are only shown when their key exists.
        int rank1 = 0;
        int rank2 = 0;
        int rank3 = 0;
        int trank1 = 0;
        int trank2 = 0;
        int trank3 = 0;

        if (preferences.contains("rank1")) {
            rank1 = preferences.getInt("rank1", 0);
        }

        if (preferences.contains("rank2")) {
            rank2 = preferences.getInt("rank2", 0);
        }

        if (preferences.contains("rank3")) {
            rank3 = preferences.getInt("rank3", 0);
        }

        // Display is guarded by the same contains check, so an absent key leaves the label empty
        // rather than showing "1. 0 pkt"; a stored rank1 of 120 shows "1. 120 pkt".
        if (preferences.contains("rank1")) {
            Rank1TextView.setText("1. " + String.valueOf(rank1) + " pkt");
        }

        if (preferences.contains("rank2")) {
            Rank2TextView.setText("2. " + String.valueOf(rank2) + " pkt");
        }

        if (preferences.contains("rank3")) {
            Rank3TextView.setText("3. " + String.valueOf(rank3) + " pkt");
        }

        // Second list, read and displayed exactly like the rank keys but under the trank names and
        // into the t-prefixed labels.
        if (preferences.contains("trank1")) {
            trank1 = preferences.getInt("trank1", 0);
        }

        if (preferences.contains("trank2")) {
            trank2 = preferences.getInt("trank2", 0);
        }

        if (preferences.contains("trank3")) {
            trank3 = preferences.getInt("trank3", 0);
        }

        if (preferences.contains("trank1")) {
            tRank1TextView.setText("1. " + String.valueOf(trank1) + " pkt");
        }

        if (preferences.contains("trank2")) {
            tRank2TextView.setText("2. " + String.valueOf(trank2) + " pkt");
        }

        if (preferences.contains("trank3")) {
            tRank3TextView.setText("3. " + String.valueOf(trank3) + " pkt");
        }
    }

    /**
     * Counters are reset to 0, while rank keys are removed outright, which is what makes
     * WriteRanking leave those labels blank afterwards.
     */
    public void clearButtonClick(View view) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("points", 0);
        editor.commit();

        SharedPreferences.Editor editor1 = preferences.edit();
        editor1.putInt("win", 0);
        editor1.commit();

        SharedPreferences.Editor editor2 = preferences.edit();
        editor2.putInt("lose", 0);
        editor2.commit();

        SharedPreferences.Editor editor3 = preferences.edit();
        editor3.remove("rank1");
        editor3.commit();

        SharedPreferences.Editor editor4 = preferences.edit();
        editor4.remove("rank2");
        editor4.commit();

        SharedPreferences.Editor editor5 = preferences.edit();
        editor5.remove("rank3");
        editor5.commit();

        SharedPreferences.Editor editor6 = preferences.edit();
        editor6.remove("trank1");
        editor6.commit();

        SharedPreferences.Editor editor7 = preferences.edit();
        editor7.remove("trank2");
        editor7.commit();

        SharedPreferences.Editor editor8 = preferences.edit();
        editor8.remove("trank3");
        editor8.commit();

        // Refreshes the labels from the now-cleared store.
        WriteRanking();
    }
}
