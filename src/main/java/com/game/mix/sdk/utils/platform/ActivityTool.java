/*
 * Holds the game's activity, set by GameMixSdk.init, for the module calls that are not given one.
 */
package com.game.mix.sdk.utils.platform;

import android.app.Activity;

public class ActivityTool {
    private static Activity sActivity;

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
