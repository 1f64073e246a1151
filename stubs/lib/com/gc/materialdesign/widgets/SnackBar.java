/*
 * Stand-in for the material design library's SnackBar, which no registry serves: a bar at the
 * bottom of the screen with a message and one button. The button hides the bar and runs the
 * listener.
 */
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackBar extends Dialog {

    public SnackBar(Activity activity, String text, String buttonText, final View.OnClickListener onClickListener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickListener.onClick(v);
            }
        });
        bar.addView(button);
        setContentView(bar);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
