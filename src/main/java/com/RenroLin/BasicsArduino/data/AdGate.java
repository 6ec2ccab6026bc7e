package com.RenroLin.BasicsArduino.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.RenroLin.BasicsArduino.Screen_Spalsh;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;

/**
 * Single shared gate for full-screen ads. Callers that navigate always get onAdClosed, with or
 * without an ad.
 */
public class AdGate {
    private static AdGate instance;

    private h interstitial;
    private AdCallback pendingCallback;
    private Long lastShownTime;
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
        return interstitial != null && interstitial.a();
    }

    private void loadAd() {
        if (interstitial != null && !interstitial.b() && !interstitial.a()) {
            c_2 adRequest = new c_2.a_2().a();
            interstitial.a(adRequest);
        }
    }

    public void init(Context context) {
        String detailAd = "";
        String adID_fullBN = "";

        // When adItems is non-empty it must hold at least four entries. Indexes 0, 2 and 3 are
        // read, and index 3 must parse as a long.
        if (Screen_Spalsh.adItems.size() != 0) {
            detailAd = Screen_Spalsh.adItems.get(0).getAdId();
            adID_fullBN = Screen_Spalsh.adItems.get(2).getAdId();
            lastShownTime = Long.valueOf(Screen_Spalsh.adItems.get(3).getAdId());
        }

        i.a(context, detailAd);
        interstitial = new h(context);
        prefs = context.getSharedPreferences("DataQC", Context.MODE_PRIVATE);
        interstitial.a(adID_fullBN);

        interstitial.a(new a_2() {
            @Override
            public void a() {
                super.a();
                // Runs the callback stored by showAd, then requests the next ad.
                if (pendingCallback != null) pendingCallback.onAdClosed();
                loadAd();
            }

            @Override
            public void a(int i) {
                super.a(i);
            }
        });
        loadAd();
    }

    public void showAd(Context context, AdCallback callback) {
        long now = System.currentTimeMillis();
        long lastYtb = prefs.getLong("TimeShowFullBN", 0);

        // lastShownTime is the minimum gap in milliseconds. With 60000, a second call within a
        // minute skips the ad. The stored time defaults to 0, so the first call passes the gap
        // check.
        if (isAdLoaded() && (now - lastYtb) >= lastShownTime) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("TimeShowFullBN", now);
            editor.apply();

            this.pendingCallback = callback;
            interstitial.c();
        } else {
            // Không đủ điều kiện → bỏ qua quảng cáo
            loadAd(); // tải lại cho lần sau
            callback.onAdClosed(); // chuyển screen ngay
        }
    }
}
