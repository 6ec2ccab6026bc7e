/*
 * Shows the home screen: an optional banner ad, an image slideshow and six cards that each open a
 * topic screen after an ad step. The banner is built only when the splash screen has set adsLoaded
 * to 1, which it does only after parsing at least two entries into adItems; entry 0 supplies the
 * id passed to MobileAds.initialize and entry 1 the banner unit id. The slideshow's animations are
 * reshuffled by a repeating timer that onCreate assigns and onDestroy cancels. Back opens a
 * rate-or-exit dialog instead of leaving at once.
 */
package com.RenroLin.BasicsArduino;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import ui.dialog.alert.AlertAction;
import ui.dialog.alert.AlertBox;
import ui.dialog.alert.AlertBuilder;

import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoBasics;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoFunction;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoProgramming;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoStructure;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_RenroLin;
import com.RenroLin.BasicsArduino.Screen_Arduino.Screen_ArduinoVariables;
import com.RenroLin.BasicsArduino.data.AdGate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Screen_Main extends AppCompatActivity {

	/**
	 * Replaces the default back behaviour: the activity closes only through the Exit button, while
	 * Rate Now opens the app's store page and leaves this screen open; since the dialog is
	 * cancelable, dismissing it also keeps the user here.
	 */
	@Override
	public void onBackPressed() {
		AlertBuilder builder = new AlertBuilder(this);
		builder.setTitle("RATE THIS APP !");
		builder.setMessage("If you enjoy using this app, please take a moment to rate app. Thanks for your support !");
		builder.setCancelable(true);
		builder.setNegativeButton("Exit", new AlertAction() {
			@Override
			public void onClick(AlertBox dialog) {
				finish();
			}
		});
		builder.setPositiveButton("Rate Now", new AlertAction() {
			@Override
			public void onClick(AlertBox dialog) {
				// The store address is built from getPackageName(), so it follows the installed
				// package id without a hard-coded value.
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		});
		builder.build().show();
	}

	/**
	 * Assigned only in onCreate and restarted by its own onFinish, so it keeps running for the
	 * life of the activity until onDestroy cancels it.
	 */
	CountDownTimer animationTimer;

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops onTick from changing animations on the flipper
		// of a destroyed activity.
		animationTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Order matters: onCreate adds one ImageView per id in this order, so child index i of the
	 * flipper shows imageIds[i].
	 */
	int[] imageIds = new int[]{R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7, R.drawable.v8, R.drawable.v9};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		// adsLoaded equal to 1 means adItems holds at least two entries, so get(0) and get(1)
		// below are in range.
		if (Screen_Spalsh.adsLoaded == 1) {
			final LinearLayout adContainer =  findViewById(R.id.quangcaobn);
			MobileAds.initialize(getApplicationContext(), Screen_Spalsh.adItems.get(0).getAdId());
			AdView adView = new AdView(this);
			adView.setAdUnitId( Screen_Spalsh.adItems.get(1).getAdId());
			adView.setAdSize(AdSize.BANNER);
			// The container is switched to VISIBLE only once onAdLoaded fires, so a banner that
			// never loads leaves its visibility as the layout set it.
			adContainer.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adContainer.setVisibility(View.VISIBLE);
				}
			});
		}

		final ViewFlipper flipper = findViewById(R.id.flipper);
		Animation inFromRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_traslaterightfaderotatein);
		Animation outToLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_translaterightfaderotateuot);
		Animation inFromLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_traslateleftfaderotatein);
		Animation outToright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_translatelefttfaderotateuot);
		Animation fadeInFromRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_traslaterightfadein);
		Animation fadeOutToLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_translaterightfadeuot);
		Animation fadeInFromLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_traslateleftfadein);
		Animation fadeOutToRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_traslateleftfadeout);
		Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vf_fadeout);
		// Five outgoing and four incoming animations; the timer shuffles each list independently
		// and uses element 0, so any in/out pairing can occur.
		final List<Animation> inAnimations = new ArrayList<>();
		final List<Animation> outAnimations = new ArrayList<>();
		outAnimations.add(fadeOutToLeft);
		outAnimations.add(fadeOutToRight);
		outAnimations.add(fadeOut);
		outAnimations.add(outToLeft);
		outAnimations.add(outToright);
		inAnimations.add(fadeInFromRight);
		inAnimations.add(fadeInFromLeft);
		inAnimations.add(inFromRight);
		inAnimations.add(inFromLeft);
		for (int i : imageIds) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(i);
			flipper.addView(imageView);
		}
		// With nine images nextInt(9) returns 0 to 8, exactly the valid child indices, so the
		// slideshow starts on a random image rather than always the first.
		int firstPicture = new Random().nextInt((this.imageIds).length);
		flipper.setDisplayedChild(firstPicture);
		// With a flip every 5000 ms and a timer tick every 10000 ms, each chosen animation pair is
		// used for about two flips before being replaced.
		flipper.setFlipInterval(5000);
		flipper.setAutoStart(true);
		// These first entries are used until the first timer tick reshuffles the lists.
		flipper.setInAnimation(inAnimations.get(0));
		flipper.setOutAnimation(outAnimations.get(0));
		// Picks new random flip animations every 10 seconds and restarts itself when finished, until
		// onDestroy cancels it
		animationTimer = new CountDownTimer(90000, 10000) {
			public void onTick(long millisUntilFinished) {
				Collections.shuffle(inAnimations);
				Collections.shuffle(outAnimations);
				flipper.setInAnimation(inAnimations.get(0));
				flipper.setOutAnimation(outAnimations.get(0));
			}

			public void onFinish() {
				start();
			}
		}.start();
		// Each card below follows the same pattern: AdGate.showAd receives a callback, and the
		// target screen is started only from onAdClosed, so navigation happens solely when AdGate
		// calls that method.
		CardView choice1 = findViewById(R.id.btn_choice1);
		CardView choice2 = findViewById(R.id.btn_choice2);
		CardView choice3 = findViewById(R.id.btn_choice3);
		CardView choice4 = findViewById(R.id.btn_choice4);
		CardView choice5 = findViewById(R.id.btn_choice5);
		CardView choice6 = findViewById(R.id.btn_choice6);

		choice1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent(getApplicationContext(), Screen_ArduinoBasics.class);

						startActivity(intent);
					}
				});
			}
		});
		// choice2 opens Screen_RenroLin; the other five cards open the Arduino topic screens named
		// in their intents.
		choice2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent(getApplicationContext(), Screen_RenroLin.class);

						startActivity(intent);
					}
				});
			}
		});

		choice3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent(getApplicationContext(), Screen_ArduinoProgramming.class);

						startActivity(intent);
					}
				});
			}
		});

		choice4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent(getApplicationContext(), Screen_ArduinoFunction.class);

						startActivity(intent);
					}
				});
			}
		});


		choice5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent(getApplicationContext(), Screen_ArduinoStructure.class);

						startActivity(intent);
					}
				});
			}
		});

		// choice6 is the last card; adding another means a new view id in activity_main and one
		// more listener of this same shape.
		choice6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
					@Override
					public void onAdClosed() {
						Intent intent = new Intent(getApplicationContext(), Screen_ArduinoVariables.class);

						startActivity(intent);
					}
				});
			}
		});
	}
}
