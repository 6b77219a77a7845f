/*
 * Collects the two player names for a two-player game and hands off to TwoActivity. On start it
 * prefills the name fields from the shared preferences and, if a turn entry is stored, asks
 * whether to continue or start over. nextButtonClick saves both names and opens the game only when
 * neither is blank.
 */
package betis.glucksradde;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class NamesActivity extends Activity {

	private SharedPreferences preferences;
	private static final String SOUND = "sound";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preferences = getSharedPreferences(SOUND, MODE_PRIVATE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_names);

		// Fields are filled only when a name was saved earlier; otherwise the layout's own text
		// stays.
		if (preferences.contains("player1")) {
			EditText et = (EditText) findViewById(R.id.player1Name);
			et.setText(preferences.getString("player1", "Gracz 1"));
		}

		if (preferences.contains("player2")) {
			EditText et = (EditText) findViewById(R.id.player2Name);
			et.setText(preferences.getString("player2", "Gracz 2"));
		}

		// A stored turn means game state from an earlier two-player session is still in
		// preferences.
		if (preferences.contains("turn")) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			alertDialogBuilder.setTitle(this.getResources().getString(R.string.names1));
			alertDialogBuilder.setMessage(this.getResources().getString(R.string.names2));

			alertDialogBuilder.setPositiveButton(this.getResources().getString(R.string.namesContinue),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(NamesActivity.this, TwoActivity.class);
						    // finish closes the name screen so going back from TwoActivity skips
						    // it.
						    startActivityForResult(intent, 0);
						    finish();
						}

					});

			alertDialogBuilder.setNegativeButton(this.getResources().getString(R.string.namesNew),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Clearing turn and both scores removes the game state but keeps the
							// names; restarting the activity with its own intent rebuilds the
							// screen, and the dialog does not return because turn is gone.
							SharedPreferences.Editor editor = preferences.edit();
							editor.remove("turn");
							editor.remove("points1");
							editor.remove("points2");
							editor.commit();
							finish();
							startActivity(getIntent());
							dialog.dismiss();
						}

					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	public void nextButtonClick(View v) {

		EditText et1 = (EditText) findViewById(R.id.player1Name);
		EditText et2 = (EditText) findViewById(R.id.player2Name);
		// Trimming means a name of only spaces counts as empty and leads to the error dialog.
		String name1 = et1.getText().toString().trim();
		String name2 = et2.getText().toString().trim();

		if (name1.length() > 0 && name2.length() > 0) {

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("player1", name1);
			editor.commit();
			editor.putString("player2", name2);
			editor.commit();

			startActivity(new Intent(this, TwoActivity.class));

		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			alertDialogBuilder.setTitle("");
			alertDialogBuilder.setMessage(this.getResources().getString(R.string.namesError));

			alertDialogBuilder.setPositiveButton(this.getResources().getString(R.string.okText),
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}
}
