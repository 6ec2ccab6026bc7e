/*
 * Displays a single HTML page from the app's "ArduinoVariables" storage folder in a Unit_WebView,
 * using the "idfile" extra as the file name and the "tieude" extra as the title. In onCreate the
 * toolbar is set up first, then an optional banner ad when Screen_Spalsh.adsLoaded equals 1, then
 * the web view. The page is loaded only when its canonical path stays within that folder. Search
 * queries from the menu run find-in-page on the web view, and single taps on it toggle the toolbar
 * through ToolbarTapListener.
 */
package com.RenroLin.BasicsArduino.Screen_Arduino;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.RenroLin.BasicsArduino.R;
import com.RenroLin.BasicsArduino.Screen_Spalsh;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

// Tạo webview hiển thị dữ liệu từ file html trong internal storage
public class Screen_NDWebviewArduinoVariables extends AppCompatActivity {
    /**
     * A Unit_WebView forwards each touch to the detector given by setGestureDetector without
     * checking for null, so onCreate installs one right after looking the view up.
     */
    private Unit_WebView webView;
    LinearLayout toolbarLayout;
    Toolbar toolbar;
    ImageView zoomInButton;
    ImageView zoomOutButton;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noidungungdung);
        // gán id cho các đối tượng toolbar
        toolbar = findViewById(R.id.toolba);
        toolbarLayout = findViewById(R.id.lntoobar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar should exist; requireNonNull makes a
        // missing one fail immediately.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // load ADMOB cho activity
        if (Screen_Spalsh.adsLoaded == 1)
        {
            // Stays as laid out until onAdLoaded fires, which is the only place it is made
            // visible.
            final LinearLayout adContainer = findViewById(R.id.layoutquangcaomain);
            //add ADMOB app ID
            Context context = getApplicationContext();
            // adItems entry 0 is used as the app ID and entry 1 as the banner unit ID, so both
            // must be present when adsLoaded is 1.
            String app_id= Screen_Spalsh.adItems.get(0).getAdId();
            MobileAds.initialize(context, app_id);

            AdView adView = new AdView(this);
            String ads_id = Screen_Spalsh.adItems.get(1).getAdId();
            adView.setAdUnitId(ads_id);
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                              super.onAdLoaded();
                              adContainer.setVisibility(View.VISIBLE);
                    }
            });
        }

        Intent intent = getIntent();
        // If the extra is absent, idfile is null and the file name built below becomes "null.htm".
        final String idfile = intent.getStringExtra("idfile");
        String pageTitle = intent.getStringExtra("tieude");
        webView = findViewById(R.id.wvtruyen);
        webView.setGestureDetector(new GestureDetector(new ToolbarTapListener()));
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(pageTitle);
        title.setSelected(true);
        // An empty toolbar title leaves the custom toolbar_title view as the title shown;
        // selecting that view lets it scroll when it uses marquee ellipsizing.
        toolbar.setTitle("");
        zoomInButton = findViewById(R.id.zoomin);
        zoomOutButton = findViewById(R.id.zoomout);
        zoomInButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
        final ProgressBar progress = findViewById(R.id.progressdialog);
        WebSettings webSettings= webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webView.setWebViewClient(new WebViewClient());
        // This client replaces the one set just above; it keeps the progress bar visible from page
        // start until the page finishes or an error arrives.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progress.setVisibility(View.INVISIBLE);
            }

        });
        // An unmounted external storage state skips loading entirely and shows the same "Not
        // found" toast used for a rejected path.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(Screen_NDWebviewArduinoVariables.this, "Not found",Toast.LENGTH_SHORT).show();
        }
        else {
            // With idfile "pinMode" the page is <storage>/ArduinoVariables/pinMode.htm.
            File pageDir = new File(getStoragePath(getApplicationContext()), "ArduinoVariables");
            File page = new File(pageDir, idfile + ".htm");
            // An idfile such as "../a" canonicalizes to <storage>/a.htm, which lies outside
            // <storage>/ArduinoVariables/, so it is refused with a toast.
            if (isInsideFolder(pageDir, page)) {
                webView.loadUrl(Uri.fromFile(page).toString());
            } else {
                Toast.makeText(Screen_NDWebviewArduinoVariables.this, "Not found",Toast.LENGTH_SHORT).show();
            }

        }
        webView.requestFocus();
    }

    /**
     * Both paths are canonicalized, so "..", "." and links are resolved first. Appending the
     * separator means /d/Arduino does not match /d/ArduinoVariables/x.htm, and the base directory
     * itself is not inside. An IOException returns false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
    // lấy đường dẫn thư mục lưu trữ của ứng dụng
    public static String getStoragePath(Context mContext) {
        // When storage is mounted, the first entry from getExternalFilesDirs, the primary
        // app-specific external directory, is used; otherwise it is the internal files directory.
        // The result is an absolute path.
        boolean isSDPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        mContext = mContext.getApplicationContext();
        File storageDir = isSDPresent ? ContextCompat.getExternalFilesDirs(mContext, null)[0] : mContext.getFilesDir();
        return storageDir.getAbsolutePath();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seach, menu);
        final MenuItem searchitem = menu.findItem(R.id.mnuSeach);
        SearchView searchView = (SearchView) searchitem.getActionView();
        // Styles the SearchView's internal text field with white text and a light-gray hint.
        final EditText searchSrcTextView = searchView.findViewById(R.id.search_src_text);
        searchSrcTextView.setTextColor(Color.WHITE);
        searchSrcTextView.setHint("Tìm Kiếm...");
        searchSrcTextView.setHintTextColor(Color.LTGRAY);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // findAllAsync is called only on Jelly Bean or later. Each change or submit
                // highlights the matches and moves forward to the next, and false lets SearchView
                // still apply its default behaviour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    webView.findAllAsync(query);
                }
                webView.findNext(true);
                webView.findFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    webView.findAllAsync(newText);
                }
                webView.findNext(true);
                webView.findFocus();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * toolbarVisible records the state the latest tap requested and changes when the animation
     * starts, not when it ends. Setting a listener in each branch replaces the view animator's
     * earlier one, so only the latest hide or show runs.
     */
    private class ToolbarTapListener extends GestureDetector.SimpleOnGestureListener {
        boolean toolbarVisible = true;

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // For hiding, translationY becomes minus the toolbar's bottom, so a bottom of 168 px
            // slides it to -168, and the action bar is hidden once the slide completes. For
            // showing, the layout returns to 0 and the action bar is shown as the slide begins.
            // Both calls are limited to KitKat and later.
            if (toolbarVisible) {
                // animate the toolbar off the screen
                toolbarLayout.animate().translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Objects.requireNonNull(getSupportActionBar()).hide();
                                }
                            }
                        }
                ).start();

                toolbarVisible = false;
            } else {
                // animate the toolbar back to its position
                toolbarLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Objects.requireNonNull(getSupportActionBar()).show();
                                }
                            }
                        }
                ).start();
                toolbarVisible = true;
            }

            // Because false is returned, the detector does not claim the tap, and Unit_WebView
            // hands it on to the normal WebView touch handling.
            return false;
        }
    }
}
