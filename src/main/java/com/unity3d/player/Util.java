/*
 * One static lookup: the channel comes from a string resource, so each build can set its own.
 */
package com.unity3d.player;

import android.content.Context;

public class Util {
    /**
     * This build's store channel, from the channel_name setting.
     */
    public static String getChannelName(Context context) {
        return context.getString(R.string.channel_name);
    }
}
