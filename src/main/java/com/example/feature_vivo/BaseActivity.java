/*
 * Template for ad screens. onCreate fixes the order: layout first, then ad parameters, then views,
 * so initView can rely on both. Subclasses supply the three hooks and may override showAd, which
 * does nothing here.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Ad screen skeleton: getLayoutRes runs before any content view is set (0 sets none), then
 * initAdParams and initView.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes = getLayoutRes();
        // A zero result leaves the content unset, for subclasses that build their views in code.
        if (layoutRes != 0) {
            setContentView(layoutRes);
        }
        initAdParams();
        initView();
    }

    protected abstract int getLayoutRes();

    protected abstract void initAdParams();

    protected abstract void initView();

    protected void showAd() {
    }
}
