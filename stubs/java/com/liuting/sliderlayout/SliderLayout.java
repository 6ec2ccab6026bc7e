// Stand-in for the slider library's view: shows the list's drawables one after another, every
// three seconds, from the picture index. It keeps the loading dialog but never shows it.
package com.liuting.sliderlayout;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends ImageView {
    private List<Object> list = new ArrayList<>();
    private int pictureIndex;
    private ProgressDialog loadingDialog;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            pictureIndex = (pictureIndex + 1) % list.size();
            showPicture();
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setPictureIndex(int pictureIndex) {
        this.pictureIndex = pictureIndex;
    }

    public void setList(List<Object> list) {
        this.list = list;
        showPicture();
    }

    public void setLoadingDialog(ProgressDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    private void showPicture() {
        removeCallbacks(next);
        if (list.isEmpty()) return;
        setImageResource((Integer) list.get(pictureIndex));
        postDelayed(next, 3000);
    }
}
