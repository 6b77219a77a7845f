/*
 * Sets up the start screen: it gathers ad consent and starts the ads SDK, counts the launch for
 * the rating prompt, sizes the wheel and icon images from the screen height, spins the wheel
 * slowly and picks which of two promoted games to show. Ad initialization can be triggered both by
 * the consent callback and by consent kept from an earlier session, so an atomic flag lets only
 * the first call through. The remaining public methods each open one screen, or the store page of
 * the promoted game.
 */
package betis.glucksradde;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends Activity {

	private SharedPreferences preferences;
	private static final String SOUND = "sound";
	
	private int measuredWidth = 0;
	private int measuredHeight = 0;
	
	private boolean openMessage = false;

	/**
	 * Overwritten in onCreate by whichever promo is chosen; promoGameLink reads it.
	 */
	private String promoLinkPackage = "betis.wordfortunewheel";
	
	private MobileAdsConsentManager mobileAdsConsentManager;
	/**
	 * Set by the first initializeMobileAdsSdk call so the SDK is initialized at most once per
	 * activity instance.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Same preferences file that NamesActivity uses for player names and the stored turn.
		preferences = getSharedPreferences(SOUND, MODE_PRIVATE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mobileAdsConsentManager = MobileAdsConsentManager.getInstance(getApplicationContext());
		// Errors are only logged; whenever the callback runs, ads start if consent now allows
		// requesting them.
		mobileAdsConsentManager.gatherConsent(this, consentError -> {
			if (consentError != null) {
				// Consent not obtained in current session.
				Log.w("adstag", String.format("%s: %s", consentError.getErrorCode(),
						consentError.getMessage()));
			}

			if (mobileAdsConsentManager.canRequestAds()) {
				initializeMobileAdsSdk();
			}
		});

		// Attempt to load ads using consent obtained in the previous session.
		if (mobileAdsConsentManager.canRequestAds()) {
			initializeMobileAdsSdk();
		}
		
		// apprater
		AppRater.app_launched(this);
		
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		this.measuredWidth = size.x;
		this.measuredHeight = size.y;
		
		int wheelID = this.getResources().getIdentifier("wheel3","drawable", "betis.glucksradde");
		Bitmap wheelBitmap = ((BitmapDrawable) this.getResources().getDrawable(wheelID)).getBitmap();
		// The wheel becomes a square a quarter of the screen height, e.g. 480 px on a 1920 px tall
		// screen.
		wheelBitmap = Bitmap.createScaledBitmap(wheelBitmap, this.measuredHeight/4, this.measuredHeight/4, true);
		ImageView wheelImage = (ImageView) findViewById(R.id.image);
		wheelImage.setImageBitmap(wheelBitmap);
		
		// Rotates 5000 degrees around the image centre over 150 seconds at constant speed, about
		// 33 degrees a second or roughly 14 turns; fill-after keeps the final angle when it ends.
		RotateAnimation anim = new RotateAnimation(0f, 5000f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(150000);
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		
		wheelImage.startAnimation(anim);
		
		// question mark
		int rulesID = this.getResources().getIdentifier("questionmark","drawable", "betis.glucksradde");
		Bitmap rulesBitmap = ((BitmapDrawable) this.getResources().getDrawable(rulesID)).getBitmap();
		// Both corner icons are squares one twentieth of the screen height, 96 px for a 1920 px
		// screen.
		rulesBitmap = Bitmap.createScaledBitmap(rulesBitmap, this.measuredHeight/20, this.measuredHeight/20, true);
		ImageButton rulesButton = (ImageButton) findViewById(R.id.rulesButton);
		rulesButton.setImageBitmap(rulesBitmap);
		
		// i
		int infoID = this.getResources().getIdentifier("i","drawable", "betis.glucksradde");
		Bitmap infoBitmap = ((BitmapDrawable) this.getResources().getDrawable(infoID)).getBitmap();
		infoBitmap = Bitmap.createScaledBitmap(infoBitmap, this.measuredHeight/20, this.measuredHeight/20, true);
		ImageButton infoButton = (ImageButton) findViewById(R.id.infoButton);
		infoButton.setImageBitmap(infoBitmap);
		
		// promo, alternating between two games on each launch
		int promoTurn = preferences.getInt("promoTurn", 0);
		String promoName;
		if (promoTurn==0) {
			promoName = "promo1";
			promoLinkPackage = "com.betis.wordfortunewheel";
			preferences.edit().putInt("promoTurn", 1).commit();
		} else {
			promoName = "promo2";
			promoLinkPackage = "com.betis.wordsearchpuzzle";
			preferences.edit().putInt("promoTurn", 0).commit();
		}
		int promoID = this.getResources().getIdentifier(promoName,"drawable", "betis.glucksradde");
		Bitmap promoBitmap = ((BitmapDrawable) this.getResources().getDrawable(promoID)).getBitmap();
		int promoHeight = this.measuredHeight / 9;
		// The promo keeps a fixed 2.14:1 aspect; at 1920 px screen height it is 213 px tall and
		// 455 px wide.
		int promoWidth = (int) (promoHeight * 2.14f);
		
		promoBitmap = Bitmap.createScaledBitmap(promoBitmap, promoWidth, promoHeight, true);
		ImageButton promoButton = (ImageButton) findViewById(R.id.promoGame);
		promoButton.setImageBitmap(promoBitmap);
	}

	private void initializeMobileAdsSdk() {
		// getAndSet returns the previous value, so only the caller that flips it from false goes
		// on to initialize.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}

		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Each handler below ignores the clicked view and just starts the matching activity.
	 */
	public void oneButtonClick(View v) {
		
		startActivity(new Intent(this, GameActivity.class));
		
	}
	
	public void timeButtonClick(View v) {
		
		startActivity(new Intent(this, TimeActivity.class));
		
	}
	
	public void settingsButtonClick(View v) {
		
		startActivity(new Intent(this, SettingsActivity.class));
		
	}
	
	public void rankingButtonClick(View v) {
		
		startActivity(new Intent(this, RankingActivity.class));
		
	}
	
	public void rulesButtonClick(View v) {
		
		startActivity(new Intent(this, RulesActivity.class));
		
	}
	
	public void infoButtonClick(View v) {
		
		startActivity(new Intent(this, AboutActivity.class));
		
	}

	public void twoButtonClick(View v) {
		
		startActivity(new Intent(this, NamesActivity.class));
		
	}
	
	/**
	 * Tries the store app first and falls back to the web page when no activity can handle the
	 * store URI.
	 */
	public void promoGameLink(View v) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
			        .parse("market://details?id="+promoLinkPackage)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
			        .parse("https://play.google.com/store/apps/details?id="+promoLinkPackage)));
		}
	}
}
