/*
 * Shows a static screen built entirely from the activity_about layout, with no further logic.
 */
package betis.glucksradde;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
	}
	
	

}
