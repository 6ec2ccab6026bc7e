/*
 * Shows an HTML page stored in the app's storage inside a custom web view, with an optional banner
 * ad and a progress bar tied to page loading. onCreate sets up the ad, hides the zoom controls and
 * configures the web view. It then loads RenroLin/index.html from the directory chosen by
 * getStorageDirectory, or shows a "Not found" toast when external storage is not mounted. Leaving
 * the screen goes through AdGate, so finish runs from the ad callback rather than directly.
 */
package com.RenroLin.BasicsArduino.Screen_Arduino;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.RenroLin.BasicsArduino.R;
import com.RenroLin.BasicsArduino.Screen_Spalsh;
import com.RenroLin.BasicsArduino.data.AdGate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Screen_RenroLin extends AppCompatActivity {
    private Unit_WebView webView;
    ImageView zoomInButton;
    ImageView zoomOutButton;
    /**
     * Gesture listener handed to the web view. onSingleTapUp returns false, reporting single taps
     * as not handled by this listener.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            return false;
        }
    }
    /**
     * Returns the absolute path of the app-specific external files directory when external storage
     * is mounted, and the internal files directory otherwise.
     */
    public static String getStorageDirectory(Context context)
    {
        boolean isSDPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        Context appContext = context.getApplicationContext();
        String path;
        // When mounted, index 0 of getExternalFilesDirs is used, which is the app's directory on
        // the primary external volume.
        if (isSDPresent)
            path = ContextCompat.getExternalFilesDirs(appContext, null)[0].getAbsolutePath();
        else
            path = appContext.getFilesDir().getAbsolutePath();
        return path;
    }
    @Override
    public void onBackPressed() {
        // The activity closes only after the ad callback reports completion, so back does nothing
        // until onAdClosed runs.
        AdGate.getInstance().showAd(getApplicationContext(), new AdGate.AdCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen__arduino_tutorials);
        // The banner is built only when adsLoaded is 1. Ad list entry 0 goes to
        // MobileAds.initialize and entry 1 is the unit id.
        if(Screen_Spalsh.adsLoaded==1) {
            final LinearLayout adContainer=findViewById(R.id.layoutquangcaomain);
            MobileAds.initialize(getApplicationContext(),Screen_Spalsh.adItems.get(0).getAdId());
            final AdView adView = new AdView(this);
            adView.setAdUnitId(Screen_Spalsh.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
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
        webView = findViewById(R.id.wvtruyen);
        webView.setGestureDetector(new GestureDetector(new SingleTapListener()));
        zoomInButton = findViewById(R.id.zoomin);
        zoomOutButton = findViewById(R.id.zoomout);
        // GONE hides both zoom buttons and removes them from the layout, so they take up no space.
        zoomInButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
        final ProgressBar progressBar=findViewById(R.id.progressdialog);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // The progress bar is shown when a page starts and hidden when it finishes or an
                // error arrives, so a failed load does not leave it showing.
                progressBar.setVisibility(View.INVISIBLE);

            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // The page loads only when external storage is mounted. Otherwise the toast is the only
        // result and the web view stays empty.
        if (!Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this,"Not found",Toast.LENGTH_SHORT).show();
        }
        else{
            // The page is expected at RenroLin/index.html under the storage directory.
            webView.loadUrl("file://" + getStorageDirectory(getApplicationContext()) +"/RenroLin/index.html");
        }
        // Focus moves to the web view so it receives key input.
        webView.requestFocus();
    }
}
