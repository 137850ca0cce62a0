package com.vivo.unionsdk.open;

/** Part of the account SDK stand-in (see VivoUnionSDK). */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String openid, String authtoken, String userName);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int i);
}
