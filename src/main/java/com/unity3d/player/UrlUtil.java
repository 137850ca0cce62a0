/*
 * Picks the terms-of-use and privacy-policy page addresses for the current build from the app name
 * resource. Two of the names have a per-channel override. Both methods follow the same table and
 * return an empty string when the app name matches no case.
 */
package com.unity3d.player;

import android.content.Context;

public class UrlUtil {
    public static String getUrlForTermOfUse(Context context) {
        String name = context.getString(R.string.app_name);
        String channelName = Util.getChannelName(context);
        String url = "";
        // The app name is matched exactly, while the channel check below ignores case, so "TTT"
        // also selects the override.
        switch (name) {
            case "化妆大师":
                url = "https://cdn.studio.example/document/huazhuangdashi_vivo/terms-of-use.html";
                if (channelName.equalsIgnoreCase("ttt")){
                    url = "http://file.studio.example/beauty_master/Service_policy.html";
                }
                break;
            //美妆
            case "美妆大师":
                url = "https://download.studio.example/document/meizhuang_service_agreement.html";
                break;
            //彩妆
            case "彩妆大师":
                url = "https://download.studio.example/document/caizhuang_service_agreement.html";
                break;
            // For this name the baibian_hw_cn channel gets its own page, and other channels keep
            // the default.
            case "百变化妆大师":
                url = "https://cdn.studio.example/document/baibianhuazhuangdashi/terms-of-use.html";
                if (channelName.equalsIgnoreCase("baibian_hw_cn")){
                    url = "https://cdn.studio.example/document/baibian_makeup/terms-of-use.html";
                }
                break;
        }
        // An unknown app name yields an empty string, which PopPermission parses into its view
        // intent as-is.
        return url;
    }

    public static String getUrlForPrivacyPolicy(Context context) {
        String name = context.getString(R.string.app_name);
        String channelName = Util.getChannelName(context);
        String url = "";
        // Uses the same name and channel table as the terms lookup, so a name added to one method
        // needs a matching case here.
        switch (name) {
            case "化妆大师":
                url = "https://cdn.studio.example/document/huazhuangdashi_vivo/privacyPolicy.html";
                if (channelName.equalsIgnoreCase("ttt")){
                    url = "http://file.studio.example/beauty_master/Privacy_policy.html";
                }
                break;
            //美妆
            case "美妆大师":
                url = "https://download.studio.example/document/meizhuang_privacy_policy.html";
                break;
            //彩妆
            case "彩妆大师":
                url = "https://download.studio.example/document/caizhuang_privacy_policy.html";
                break;
            case "百变化妆大师":
                url = "https://cdn.studio.example/document/baibianhuazhuangdashi/privacyPolicy.html";
                if (channelName.equalsIgnoreCase("baibian_hw_cn")){
                    url = "https://cdn.studio.example/document/baibian_makeup/privacyPolicy.html";
                }
                break;
        }
        return url;
    }
}
