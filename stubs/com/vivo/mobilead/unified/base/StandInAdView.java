package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Part of the ad SDK stand-in (see VivoAdManager): a placeholder ad, one solid colour showing
 * 广告, with one labelled control (skip or close) in its top corner. A tap on the ad calls
 * clicked(), one on the control controlled(), and the first attach to a window shown().
 */
public class StandInAdView extends FrameLayout {
    private boolean shown;

    public StandInAdView(Context context, int color, String control) {
        super(context);
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(24);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        ad.setPadding(48, 48, 48, 48);
        ad.setOnClickListener(v -> clicked());
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView controlView = new TextView(context);
        controlView.setText(control);
        controlView.setTextColor(Color.BLACK);
        controlView.setBackgroundColor(Color.WHITE);
        controlView.setPadding(16, 8, 16, 8);
        controlView.setOnClickListener(v -> controlled());
        addView(controlView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** A placeholder whose 关闭 control takes it away, then reports the close. */
    public static StandInAdView closable(Context context, int color, Runnable onClick, Runnable onClose, Runnable onShow) {
        return new StandInAdView(context, color, "关闭") {
            @Override
            protected void clicked() {
                onClick.run();
            }

            @Override
            protected void controlled() {
                close();
                onClose.run();
            }

            @Override
            protected void shown() {
                onShow.run();
            }
        };
    }

    protected void clicked() {
    }

    protected void controlled() {
    }

    protected void shown() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            shown();
        }
    }

    /** Covers the activity's window. */
    public void showOver(Activity activity) {
        activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void close() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
