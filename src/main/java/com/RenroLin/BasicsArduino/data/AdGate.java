package com.RenroLin.BasicsArduino.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.RenroLin.BasicsArduino.Screen_Spalsh;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Single shared gate for full-screen ads. Callers that navigate always get onAdClosed, with or
 * without an ad.
 */
public class AdGate {
    private static AdGate instance;

    private InterstitialAd interstitial;
    private AdCallback pendingCallback;
    private Long minShowInterval;
    private SharedPreferences prefs;

    public interface AdCallback {
        void onAdClosed();
    }

    public static AdGate getInstance() {
        if (instance == null) {
            instance = new AdGate();
        }
        return instance;
    }

    private boolean isAdLoaded() {
        return interstitial != null && interstitial.isLoaded();
    }

    private void loadAd() {
        if (interstitial != null && !interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    public void init(Context context) {
        String appId = "";
        String interstitialAdId = "";

        // Indexes 0, 2 and 3 are read only when adItems holds at least four entries, and index 3
        // must parse as a long.
        if (Screen_Spalsh.adItems.size() > 3) {
            appId = Screen_Spalsh.adItems.get(0).getAdId();
            interstitialAdId = Screen_Spalsh.adItems.get(2).getAdId();
            minShowInterval = Long.valueOf(Screen_Spalsh.adItems.get(3).getAdId());
        }

        MobileAds.initialize(context, appId);
        interstitial = new InterstitialAd(context);
        prefs = context.getSharedPreferences("DataQC", Context.MODE_PRIVATE);
        interstitial.setAdUnitId(interstitialAdId);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Runs the callback stored by showAd, then requests the next ad.
                if (pendingCallback != null) pendingCallback.onAdClosed();
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        loadAd();
    }

    public void showAd(Context context, AdCallback callback) {
        long now = System.currentTimeMillis();
        long lastShown = prefs.getLong("TimeShowFullBN", 0);

        // minShowInterval is the minimum gap in milliseconds. With 60000, a second call within a
        // minute skips the ad. The stored time defaults to 0, so the first call passes the gap
        // check.
        if (isAdLoaded() && (now - lastShown) >= minShowInterval) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("TimeShowFullBN", now);
            editor.apply();

            this.pendingCallback = callback;
            interstitial.show();
        } else {
            // Không đủ điều kiện → bỏ qua quảng cáo
            loadAd(); // tải lại cho lần sau
            callback.onAdClosed(); // chuyển screen ngay
        }
    }
}
