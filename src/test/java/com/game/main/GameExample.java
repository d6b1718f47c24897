/*
 * The README's example, not a test: plays the game's part under Robolectric. It starts a module
 * (-Dmodule=UC, the default, or XianFeng) through GameMixSdk.init, runs every job and prints each
 * listener callback and android.util.Log line; the game's server stand-in must be running. Run it
 * by name: mvn -q test -Dtest=GameExample -Dmodule=XianFeng. The tests use it as their game.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.define.bean.GameMixUserData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.module.IModule;
import com.game.mix.sdk.sdk.GameMixSdk;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameExample implements GameMixListener, GameMixExitListener {
    /** The last callback, as printed. */
    String mLast = "";

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IModule module = GameMixSdk.init(activity, System.getProperty("module", "UC"), GameMixSdk.LANDSCAPE, this);
        module.onResume(activity);
        module.login();
        await("onLogin");
        module.report(role());
        module.pay(role());
        await("onPay");
        module.onPause(activity);
        module.onActivityResult(1, Activity.RESULT_OK, null);
        module.logout();
        await("onLogout");
        module.exit(this);
        await("onSdkExit");
        module.onDestroy();
    }

    /** A role entering the game, paying 600 for order-1. */
    static GameMixPayData role() {
        GameMixPayData role = new GameMixPayData();
        role.setType(GameMixSdk.ENTER_GAME);
        role.setServerId("1");
        role.setServerName("Server 1");
        role.setRoleId("1001");
        role.setRoleName("Hero");
        role.setRoleLevel(12);
        role.setRoleCTime(1780000000L);
        role.setMoney(600);
        role.setAppName("Game");
        role.setGoodsName("60 gems");
        role.setGame_mix_orderId("order-1");
        return role;
    }

    void await(String callback) {
        await(() -> mLast.startsWith(callback));
    }

    /** Idles the main looper until done, for ten seconds at most. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void print(String line) {
        mLast = line;
        System.out.println("game: " + line);
    }

    private static String code(int code) {
        return code == GameMixSdk.Success ? "Success" : "Failed";
    }

    @Override
    public void onLogin(int code, GameMixUserData userData) {
        print("onLogin " + code(code) + (userData == null ? " null"
                : " account=" + userData.getAccount() + " token=" + userData.getToken()));
    }

    @Override
    public void onLogout() {
        print("onLogout");
    }

    @Override
    public void onPay(int code, String orderId) {
        print("onPay " + code(code) + " " + orderId);
    }

    @Override
    public void onSdkExit(boolean exit) {
        print("onSdkExit " + exit);
    }
}
