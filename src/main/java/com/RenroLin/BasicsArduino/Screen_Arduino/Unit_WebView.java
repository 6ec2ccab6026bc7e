package com.RenroLin.BasicsArduino.Screen_Arduino;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that hands every touch to an attached GestureDetector first.
 */
public class Unit_WebView extends WebView {

  private GestureDetector gestureDetector;

  public Unit_WebView(Context context) {
      super(context);
  }

  public Unit_WebView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public Unit_WebView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);

  }

  /**
   * The event falls through to WebView's own handling whenever the detector does not report it
   * handled. setGestureDetector must be called before the first touch arrives.
   */
  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
      // pass the events to the gesture detector
      // a return value of true means the detector is handling it
      // a return value of false means the detector didn't
      // recognize the event
      return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
  }

  public void setGestureDetector(GestureDetector gestureDetector) {
      this.gestureDetector = gestureDetector;
  }
}
