/*
 * Settings screen that keeps the sound on/off choice in the shared "sound" preferences file and
 * opens the ad privacy options form. onCreate hides the privacy button when the consent manager
 * reports no options are required, then readData sets the toggle from the stored value. Toggle
 * clicks write the value back immediately.
 */
package betis.glucksradde;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class SettingsActivity extends Activity {

    private static final String SOUND = "sound";
    private SharedPreferences preferences;
    ArrayList<Word> words = new ArrayList<>();

    private MobileAdsConsentManager mobileAdsConsentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = getSharedPreferences(SOUND, Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mobileAdsConsentManager = MobileAdsConsentManager.getInstance(getApplicationContext());

        Button privacyButton = findViewById(R.id.PrivacyButton);
        if (!mobileAdsConsentManager.isPrivacyOptionsRequired()) {
            // INVISIBLE keeps the button's space in the layout instead of collapsing it.
            privacyButton.setVisibility(View.INVISIBLE);
        }
        readData();
    }

    /**
     * Looks up checkboxes by view ids 0 to words.size() minus 1, counts the checked ones and
     * remembers the last one found. With at most one checked, that box is disabled so the final
     * choice can't be cleared, for example three words with only id 1 checked disables box 1.
     * Otherwise every box is re-enabled. When none is checked, the disabled box is the placeholder
     * created here, not one from the layout.
     */
    public void CheckEnabled() {

        CheckBox checkedCheckBox = new CheckBox(this);
        int countChecked = 0;

        for (int i = 0; i < words.size(); i++) {
            CheckBox checked = findViewById(i);

            if (checked.isChecked()) {
                countChecked = countChecked + 1;
                checkedCheckBox = checked;
            }
        }

        if (countChecked <= 1) {
            checkedCheckBox.setEnabled(false);
        } else {
            for (int i = 0; i < words.size(); i++) {
                CheckBox checked = findViewById(i);
                checked.setEnabled(true);
            }
        }
    }

    private void readData() {
        // Sound is stored as 1 for on and 0 for off; the default 1 means sound is on until the
        // user changes it.
        int sound = this.preferences.getInt("sound", 1);
        ToggleButton toggleClick = findViewById(R.id.togglebutton);
        if (sound == 1) {
            toggleClick.setChecked(true);
        } else {
            toggleClick.setChecked(false);
        }
    }

    public void onToggleClicked(View view) {
        boolean on = ((ToggleButton) view).isChecked();
        // Writes the same 1/0 encoding that readData expects.
        if (on) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putInt("sound", 1);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putInt("sound", 0);
            editor.commit();
        }
    }

    public void showPrivacyDialog(View view) {
        mobileAdsConsentManager.showPrivacyOptionsForm(
                this,
                formError -> {
                    // A null formError means the form closed without error, so only real errors
                    // produce a short toast.
                    if (formError != null) {
                        Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
