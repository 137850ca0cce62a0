package com.vivo.unionsdk.open;

/** Part of the account SDK stand-in (see VivoUnionSDK). */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
