/*
 * Launch screen that puts the consent popup in front of the game. On first run the popup shows
 * grant and deny buttons. Grant stores consent in shared preferences and starts the Unity
 * activity, and deny finishes this screen. Once consent is stored, the popup appears as a notice
 * only and the Unity activity starts 2.5 seconds later.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.priletec.ads.KKApplication;

public class UnionActivity extends Activity {
    private static final String KEY_FOR_POP_PERMISSION_SHOWED = "pop_permission_showed";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopPermission popPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that is not the task root just closes, so the game is not started a second
        // time.
        if (!isTaskRoot()){
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // showAccess is true when consent has not yet been recorded, so the grant/deny buttons
        // appear only until consent is stored.
        boolean showAccess = !checkPopShow();
        getPopPermission(showAccess).setPopPermissionActionListener(new PopPermission.IPopPermissionActionListener() {
            @Override
            public void onPermissionGrant() {
                recordPopShowState();
                startUnityScene();
            }

            @Override
            public void onPermissionDeny() {
                finish();
            }
        });
        View llMain = findViewById(R.id.fl_main);
        llMain.post(()->{
            // Posted so the popup is shown once the root view is attached. The argument has no
            // effect here, because the popup was already built above with showAccess.
            getPopPermission(checkPopShow()).show(llMain);//展示popwindow
        });
        if (!showAccess) {
            // The 2500 ms delay runs on the main looper, and onDestroy removes it if the activity
            // closes first.
            mHandler.postDelayed(this::startUnityScene, 2500);
        }
    }

    private void startUnityScene(){
        startSplashAdOrStartMain();
    }

    private void startSplashAdOrStartMain() {
        startMain();
    }

    /**
     * Starts the given explicit component and then closes this screen.
     */
    private void startSplashAd(String packageName, String clazzName){
        Log.d("Ads==","startSplashAd");
        Intent intent=new Intent();
        ComponentName comp=new ComponentName(packageName,clazzName);
        intent.setComponent(comp);
        startActivity(intent);
        finish();
    }

    private void startMain(){
        // The ad application setup runs just before the Unity activity starts. This screen then
        // finishes, so back does not return to it.
        KKApplication.init();
        Log.d("Ads==","startMain");
        startActivity(new Intent(UnionActivity.this, UnityPlayerActivity.class));
        finish();
    }


    private PopPermission getPopPermission(boolean showAccess){
        // Built only once; later calls return the same popup and ignore showAccess.
        if (popPermission==null){
            popPermission = new PopPermission(this, showAccess);
        }
        return popPermission;
    }

    private boolean checkPopShow() {
        SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("permission_access", Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_FOR_POP_PERMISSION_SHOWED, false);
    }

    private void recordPopShowState() {
        SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("permission_access", Context.MODE_PRIVATE);
        // apply writes in the background, and checkPopShow reads the flag back from the same
        // preferences file.
        preferences.edit().putBoolean(KEY_FOR_POP_PERMISSION_SHOWED, true).apply();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the popup window does not outlive the activity.
        if (popPermission != null) {
            popPermission.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
