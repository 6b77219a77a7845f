/*
 * Result screen that shows a title and message handed in through the launching intent, then offers
 * a new round of the same mode or a return to the main screen. The mode string saved in onCreate
 * decides which game activity NewGameClick starts.
 */
package betis.glucksradde;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ResultActivity extends Activity {

    private SharedPreferences preferences;
    String typeGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = getSharedPreferences("sound", Context.MODE_PRIVATE);

        ProgressBar progressBar = findViewById(R.id.progressBar);
        TextView textView = findViewById(R.id.progressBarLabel);

        // Reads the "adnumber" counter from the shared "sound" file, defaulting to 1, and commits
        // it back under the same key.
        int adnumber = preferences.getInt("adnumber", 1);

        if (adnumber % 1 != 0 && adnumber <= 1) {
            adnumber++;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("adnumber", adnumber);
        editor.commit();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // The intent must carry Title, Message and TypeGame extras; typeGame must be non-null for
        // NewGameClick's equals calls.
        Bundle extras = getIntent().getExtras();
        String Title = extras.getString("Title");
        String Message = extras.getString("Message");
        typeGame = extras.getString("TypeGame");

        TextView titleMessage = findViewById(R.id.TitleMessage);
        titleMessage.setText(Title);

        TextView textMessage = findViewById(R.id.TextMessage);
        textMessage.setText(Message);
    }

    /**
     * "game", "time" and "two" each start their own activity; any other value starts nothing.
     */
    public void NewGameClick(View view) {
        if (typeGame.equals("game")) {
            startActivity(new Intent(this, GameActivity.class));
        }
        if (typeGame.equals("time")) {
            startActivity(new Intent(this, TimeActivity.class));
        }
        if (typeGame.equals("two")) {
            startActivity(new Intent(this, TwoActivity.class));
        }
    }

    public void MainButtonClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }
}
