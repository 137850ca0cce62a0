/*
 * Full-screen quit-confirmation popup with a native ad slot. show asks the ad manager to fill the
 * slot and then displays the window. Either button hides the slot, notifies the ad manager, closes
 * the popup and reports the choice to the Unity quit dialog. Confirming also requests a quit
 * interstitial ad.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.priletec.ads.AdsManager;

public class PopMainUIQuit extends PopupWindow implements View.OnClickListener {
    private final Context mContext;
    private final FrameLayout flNativeContainer;

    public PopMainUIQuit(Context context) {
        super(context);
        mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_main_ui_native, null);
        flNativeContainer = inflate.findViewById(R.id.fl_native_container);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(this);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(inflate);
        setClippingEnabled(false);
        setBackgroundDrawable(null);
    }

    public void show(Activity activity, View anchor) {
        // The slot is made visible only when a quit native ad is reported, but showCommonNative is
        // called regardless. Its callback hides the slot again, and null is passed where the
        // level-finish popup gives a download label.
        if (AdsManager.instance().hasNativeEditQuit()) {
            flNativeContainer.setVisibility(View.VISIBLE);
        }
        AdsManager.instance().showCommonNative(flNativeContainer, null, () -> flNativeContainer.setVisibility(View.GONE));

        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_ok) {
            flNativeContainer.setVisibility(View.GONE);
            AdsManager.instance().onDismiss();
            dismiss();
            sendUnityMessage("OnClickBtnConfirm", "");
            // Runs after dismiss and casts the stored context to Activity, so this popup must be
            // built with an Activity context.
            AdsManager.instance().showInterstitial((Activity) mContext, "game_quit");
        } else if (i == R.id.tv_cancel) {
            flNativeContainer.setVisibility(View.GONE);
            AdsManager.instance().onDismiss();
            dismiss();
            sendUnityMessage("OnClickCancelBtn", "");
        }
    }

    private void sendUnityMessage(String member, String msg) {
        try {
            // Exceptions from the Unity bridge are dropped, so both buttons still close the popup.
            UnityPlayer.UnitySendMessage("QuitGameUI(Clone)", member, msg);
        } catch (Exception ignored) {
        }
    }
}
