package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.StandInAdView;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Part of the ad SDK stand-in (see VivoAdManager): a native ad with a 关闭 control. */
public class VivoNativeExpressView extends StandInAdView {
    private final UnifiedVivoNativeExpressAdListener listener;

    public VivoNativeExpressView(Context context, UnifiedVivoNativeExpressAdListener listener) {
        super(context, Color.rgb(48, 63, 159), "关闭");
        this.listener = listener;
    }

    @Override
    protected void clicked() {
        listener.onAdClick(this);
    }

    @Override
    protected void controlled() {
        listener.onAdClose(this);
    }

    @Override
    protected void shown() {
        listener.onAdShow(this);
    }

    public int getPrice() {
        return VivoAdManager.PRICE;
    }

    public void sendWinNotification(int price) {
        VivoAdManager.notice("native win " + price);
    }

    public void sendLossNotification(int reason, int price, int winPrice, String adnId) {
        VivoAdManager.notice("native loss " + reason + " " + price + " " + winPrice + " " + adnId);
    }

    /**
     * Ignores the listener, so its callbacks never run; the vivo SDK keeps it and reports the ad's
     * video events to it.
     */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void destroy() {
        close();
        VivoAdManager.notice("native destroyed");
    }
}
