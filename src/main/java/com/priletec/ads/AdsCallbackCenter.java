/*
 * Every message, such as REWARD_SUCCEED:coins from Reward, goes to the same game object and
 * method, with the text as its only argument.
 */
package com.priletec.ads;

import com.unity3d.player.UnityPlayer;

/**
 * The Java side's answers to the game, all to one game object and method.
 */
public class AdsCallbackCenter {
    private static final String GAME_OBJECT = "AdsManager";
    private static final String METHOD = "OnAdsMessage";

    public static void sendMessageToEngine(String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, msg);
    }
}
