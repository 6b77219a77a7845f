/*
 * Decides when to ask the user to rate the app and shows that request as a dialog. app_launched
 * counts launches and records the first launch time in the apprater preferences, then opens
 * showRateDialog once enough launches and days have passed and a network is connected. The
 * dialog's buttons either stop future prompts by setting dontshowagain or push the thresholds back
 * through delayDays and delayLaunches. All methods share the static prefs and editor that
 * app_launched sets, so it must run before the dialog's buttons are used.
 */
package betis.glucksradde;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
	private static final String APP_TITLE = "Glücklich Rad";
	private static final String APP_PNAME = "betis.glucksradde";

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	/**
	 * Extra launches and extra time in milliseconds added by earlier remind-later choices; both
	 * are reloaded from preferences on each launch.
	 */
	private static long EXTRA_LAUCHES = 0;
	private static long EXTRA_DAYS = 0;

	public static void app_launched(Context mContext) {
		prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the user has rated or declined, launches are no longer counted and the dialog never
		// opens from here.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		editor = prefs.edit();

		EXTRA_DAYS = prefs.getLong("extra_days", 0);
		EXTRA_LAUCHES = prefs.getLong("extra_launches", 0);

		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time was stored yet, so the current time becomes the start of
		// the waiting period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Check internet connection
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
			// Wait for enough launches and at least n days before opening
			if (launch_count >= (LAUNCHES_UNTIL_PROMPT + EXTRA_LAUCHES)) {
				if (System.currentTimeMillis() >= date_firstLaunch
						+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)
						+ EXTRA_DAYS) {
					if (isConnected)
						showRateDialog(mContext);
				}
			}

		// The incremented count and first-launch time are committed whether or not the dialog
		// appeared.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate " + APP_TITLE);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(5, 5, 5, 5);

		TextView tv = new TextView(mContext);
		tv.setText("Wir wären dankbar für Ihre Beurteilung. Wir freuen uns sehr darauf.");
		tv.setWidth(240);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(5, 5, 5, 5);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText("OK ");
		b1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + APP_PNAME)));
				} catch (ActivityNotFoundException anfe) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME)));
				}
				// editor is null if app_launched never ran, in which case the choice is not stored
				// but the dialog still closes.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("später erinnern");
		b2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds 3 days and 10 launches on top of any earlier delay, so repeated postponing
				// keeps stretching the wait.
				AppRater.delayDays(3);
				AppRater.delayLaunches(10);
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText("nein, danke");
		b3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}

    private static void delayLaunches(int val) {
		long extra_launches = prefs.getLong("extra_launches", 0) + val;
		editor.putLong("extra_launches", extra_launches);
		editor.commit();
	}

    /**
     * Stores the delay in milliseconds because app_launched adds it directly to a millisecond
     * timestamp; 3 days gives 259,200,000.
     */
    private static void delayDays(int val) {
		Long extra_days = prefs.getLong("extra_days", 0) + (val * 1000 * 60
                * 60 * 24);
		editor.putLong("extra_days", extra_days);
		editor.commit();
	}

}
