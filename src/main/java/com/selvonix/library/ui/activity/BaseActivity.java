package com.selvonix.library.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

/**
 * Base of every screen: sets the layout from getLayoutResourceId, colours the status bar, then
 * calls initViewData with the screen's arguments and initEventListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes before initViewData so its views can be found; CBaseActivity
        // overrides it to add the toolbar.
        setContentView(getLayoutResourceId());
        initStatusBar();
        initViewData(screenArguments(savedInstanceState));
        initEventListener();
    }

    /**
     * The extras the screen was started with, overlaid by the saved state when it is restored.
     */
    private Bundle screenArguments(Bundle savedInstanceState) {
        Bundle arguments = new Bundle();
        if (getIntent().getExtras() != null) {
            arguments.putAll(getIntent().getExtras());
        }
        if (savedInstanceState != null) {
            // Saved state goes in last, so a restored key overrides an extra of the same name.
            arguments.putAll(savedInstanceState);
        }
        return arguments;
    }

    private void initStatusBar() {
        if (useImmersionMode()) {
            BarUtils.transparentStatusBar(this);
            // Immersion mode skips the colour and icon settings below.
            return;
        }
        // Called twice, so a subclass should return the same value each time.
        if (getCustomStatusBarColorResId() != 0) {
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, getCustomStatusBarColorResId()));
        }
        // Runs on every screen that is not in immersion mode; with the default false the icons
        // stay light, for a dark bar.
        BarUtils.setStatusBarLightMode(this, isStatusBarLight());
    }

    protected abstract int getLayoutResourceId();

    /**
     * Receives the screen's arguments (intent extras, or the saved state) as the Bundle.
     */
    protected abstract void initViewData(Bundle savedInstanceState);

    protected abstract void initEventListener();

    /**
     * Whether the toolbar shows a back arrow.
     */
    protected boolean isBackEnable() {
        // CBaseActivity reads this while building the toolbar, inside onCreate.
        return true;
    }

    /**
     * True lets the layout draw under a transparent status bar.
     */
    protected boolean useImmersionMode() {
        return false;
    }

    /**
     * A colour resource for the status bar; 0 keeps the theme's.
     */
    protected int getCustomStatusBarColorResId() {
        return 0;
    }

    /**
     * True gives dark status bar icons, for a light bar.
     */
    protected boolean isStatusBarLight() {
        return false;
    }

}
