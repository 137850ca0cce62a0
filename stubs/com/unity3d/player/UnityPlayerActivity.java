package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's game activity: a plain screen where the game would run.
 */
public class UnityPlayerActivity extends Activity {
}
