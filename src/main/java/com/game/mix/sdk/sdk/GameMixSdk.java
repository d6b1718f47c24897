/*
 * The game's entry point. init creates the channel module com.game.mix.sdk.plugin.<module>, hands
 * it the game's listener and starts it; the game then calls the returned module and forwards its
 * activity's callbacks to it.
 */
package com.game.mix.sdk.sdk;

import android.app.Activity;

import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.module.IModule;
import com.game.mix.sdk.utils.platform.ActivityTool;

public class GameMixSdk {
    /** Result codes given to GameMixListener. */
    public static final int Success = 1;
    public static final int Failed = 2;

    /** Screen orientations for init; a module handles no other value. */
    public static final int PORTRAIT = 3;
    public static final int LANDSCAPE = 4;

    /** Report types of GameMixData. */
    public static final int CREATE_ROLE = 5;
    public static final int ENTER_GAME = 6;
    public static final int LEVEL_UP = 7;

    /**
     * module is the class name of a plug-in, "UC" or "XianFeng". An unknown name throws
     * IllegalArgumentException.
     */
    public static IModule init(Activity activity, String module, int screenOrientation, GameMixListener listener) {
        ActivityTool.setActivity(activity);
        IModule iModule;
        try {
            iModule = Class.forName("com.game.mix.sdk.plugin." + module).asSubclass(IModule.class)
                    .getConstructor(String.class).newInstance(module);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no module " + module, e);
        }
        iModule.setGameMixListener(listener);
        iModule.onCreate(activity, screenOrientation);
        return iModule;
    }
}
