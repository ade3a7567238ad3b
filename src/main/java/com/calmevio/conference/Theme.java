/*
 * Loads the app's regular and bold typefaces from the assets once and shares them through a single
 * lazily created instance returned by current(). The first call needs
 * ConferenceApplication.context to be set already, because load() reads the assets through it.
 */
package com.calmevio.conference;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

public class Theme {

    private static final String mod = "conf.theme";

    private static Theme instance = null;

    public Typeface regularFont;
    public Typeface boldFont;

    private Theme() {
        load();
    }

    public static Theme current() {
        if (instance == null) {
            instance = new Theme();
        }
        return instance;
    }

    private void load() {

        AssetManager assets = ConferenceApplication.context.getAssets();
        Log.d(mod, String.format("Assets folder: %s", assets.toString()));

        regularFont = Typeface.createFromAsset(assets, "fonts/Raleway-Regular.otf");
        boldFont = Typeface.createFromAsset(assets, "fonts/Raleway-Bold.otf");

    }
}
