/*
 * Asks the user whether ads may be personalized and records the answer in the app_privacy
 * preferences. app_launched stores the screen size for sizing the dialog and returns early if a
 * choice was already saved, unless forceRepair asks to show it again. Each of the two buttons
 * saves privacyset together with personalize_app set to 1 or 0, closes the dialog and brings
 * MainActivity to the front with FLAG_ACTIVITY_CLEAR_TOP. The buttons rely on the static editor
 * created in app_launched.
 */
package betis.glucksradde;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyPreferences {
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	/**
	 * Copy of the stored choice, 1 for personalized and 0 otherwise, loaded in app_launched.
	 */
	private static int PERSONALIZE_APP = 0;
	
	private static int measuredWidth = 0;
	private static int measuredHeight = 0;

	public static void app_launched(Context mContext, int measuredWidth, int measuredHeight,  boolean forceRepair) {
		PrivacyPreferences.measuredWidth = measuredWidth;
		PrivacyPreferences.measuredHeight = measuredHeight;
		
		prefs = mContext.getSharedPreferences("app_privacy", Context.MODE_PRIVATE);
		if (prefs.getBoolean("privacyset", false) && !forceRepair) {
			return;
		}

		editor = prefs.edit();

		PERSONALIZE_APP = prefs.getInt("personalize_app", 0);

		editor.commit();

		showPrivacyDialog(mContext);
	}
	
	public static void showPrivacyDialog(final Context mContext) {
		final Dialog dialog;
		
		dialog = new Dialog(mContext, R.style.PrivacyDialogStyle);

		dialog.setTitle("Polityka prywatności");
		// Not cancelable, so the dialog can only be left through one of the two buttons.
		dialog.setCancelable(false);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(5, 5, 5, 5);
		
		ll.setBackgroundColor(Color.argb(200, 99, 171, 241));

		TextView tv = new TextView(mContext);
		tv.setTextColor(Color.BLACK);
		tv.setBackgroundColor(Color.argb(200, 99, 171, 241));
		tv.setMovementMethod(new ScrollingMovementMethod());
	    // LinkMovementMethod makes the policy link in the HTML text tappable and also lets the
	    // text scroll.
	    tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(
				Html.fromHtml("<p><h6>Informationen zur Datenschutzerklärung</h6></p><p>"
						+ "Dieses Spiel ist kostenlos verfügbar. Wir hoffen, dass es dir viel Freude geben wird. Bevor du beginnst, möchten wir dich bitten, unsere Datenschutzbestimmungen zu akzeptieren. "
						+ "Manchmal gibt es während des Spiels Werbung. Unsere Werbe- und Analysepartner verwenden die ID deiner Geräte, um Werbungen anzuzeigen, in App Käufe zu ermöglichen und für analytische und statistische Zwecke. "
						+ "Die Daten, die sie zu diesem Zweck verwenden, können personalisiert oder nicht personalisiert sein. Du kannst deine Meinung jederzeit in den Applikationseinstellungen ändern. "
						+ "Dürfen wir Ihre Daten nutzen, um Anzeigen einzublenden, die für Sie relevant sein könnten? <br>"
						+ "Weitere Informationen und Links zu den Datenschutzbestimmungen unserer Partner findest du unter folgendem Link:<br> <a href=\"http://www.privacy-site.example/privacy_policy_and2.html\">Datenschutzrichtlinie</a><br></p>"));
		tv.setWidth(PrivacyPreferences.measuredWidth-70);
		// Text height follows screen height: below 350 px it is height minus 180 (300 gives 120),
		// otherwise height minus 250 capped at 800 (900 gives 650, 1920 gives 800).
		int smallH = 0;
		if (measuredHeight < 350) smallH = measuredHeight-180; 
		else if (measuredHeight-250<800) smallH = measuredHeight-250;
		else smallH = 800;
		tv.setHeight(smallH);
		tv.setVerticalScrollBarEnabled(true);
		tv.setGravity(Gravity.START);
		tv.setPadding(10, 10, 10, 10);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText("Ich stimme der personalisierten Werbung zu");
		b1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// editor is null only if app_launched never ran; then the choice is not saved but
				// the dialog still closes.
				if (editor != null) {
					editor.putBoolean("privacyset", true);
					editor.putInt("personalize_app", 1);
					editor.commit();
				}

				dialog.dismiss();
				
				// CLEAR_TOP removes activities above an existing MainActivity, so the user lands
				// back on the start screen.
				Intent i = new Intent(mContext, MainActivity.class);
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            mContext.startActivity(i);
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Nicht personalisierte Werbung");
		b2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (editor != null) {
					editor.putBoolean("privacyset", true);
					editor.putInt("personalize_app", 0);
					editor.commit();
				}

				dialog.dismiss();
				
				Intent i = new Intent(mContext, MainActivity.class);
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            mContext.startActivity(i);
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
	}
}
