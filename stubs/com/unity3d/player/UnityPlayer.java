package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer: the game engine is not in this repo. UnitySendMessage logs
 * (tag UnityPlayer) what the game object would receive.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unlike Unity, which calls the named method on the named game object, this stub only logs
        // the message.
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
