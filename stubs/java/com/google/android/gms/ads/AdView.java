// Stand-in for the ad service's banner view: a plain empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** No network here: the request is dropped and no ad ever loads. */
    public void loadAd(AdRequest request) {
    }
}
