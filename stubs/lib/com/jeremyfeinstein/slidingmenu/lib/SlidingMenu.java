/*
 * Stand-in for the SlidingMenu library, which no registry serves: only the members the app calls.
 * The menu layout is laid over the activity's window, on the chosen side, and shown or hidden.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_WINDOW = 0;

    private int mode = LEFT;
    private View menu;

    public SlidingMenu(Activity activity) {
        super(activity);
        setVisibility(GONE);
        // A tap on the shaded content beside the menu closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The stand-in opens the menu by its calls only, not by a swipe, so every touch mode is alike. */
    public void setTouchModeAbove(int touchModeAbove) {
    }

    /** How dark the content beside the open menu turns, from 0 (not at all) to 1 (black). */
    public void setFadeDegree(float fadeDegree) {
        setBackgroundColor(Color.argb(Math.round(fadeDegree * 255), 0, 0, 0));
    }

    /** Lays the menu over the whole window, above the activity's content. */
    public void attachToActivity(Activity activity, int slideStyle) {
        activity.getWindow().addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        if (menu != null) removeView(menu);
        menu = LayoutInflater.from(getContext()).inflate(res, this, false);
        menu.setClickable(true);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mode == LEFT ? Gravity.LEFT : Gravity.RIGHT));
    }

    public View getMenu() {
        return menu;
    }

    public void setBehindWidthRes(int res) {
        menu.getLayoutParams().width = getResources().getDimensionPixelSize(res);
        menu.requestLayout();
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showMenu() {
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
