/*
 * Tests GameMixSdk with the UC and XianFeng modules under Robolectric, using GameExample as the
 * game's listener and GameServer, which is started once for the class and stopped after it. Each
 * test starts a module through start, which keeps it in module so that destroy calls onDestroy
 * afterwards. Results are read from game.mLast, the text of the last listener callback, and from
 * android.util.Log lines joined per tag by logged. Answers that come later, such as events posted
 * to the main looper or HTTP replies, are waited for with GameExample.await, which idles the main
 * looper.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import cn.gundam.sdk.shell.open.OrderInfo;

import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.module.IModule;
import com.game.mix.sdk.plugin.UCSdkConfig;
import com.game.mix.sdk.sdk.GameMixSdk;
import com.game.sdk.external.GameSdk;
import com.game.server.GameServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameMixSdkTest {
    private final GameExample game = new GameExample();
    /**
     * Some tests replace this before calling start, because init hands this activity both to the
     * module and to ActivityTool.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private IModule module;

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        GameServer.stop();
    }

    @After
    public void destroy() {
        // Every test calls start, so module is set; only the module started last is destroyed
        // here.
        module.onDestroy();
    }

    private IModule start(String name, int screenOrientation) {
        module = GameMixSdk.init(activity, name, screenOrientation, game);
        return module;
    }

    /**
     * Joins the messages logged under tag, each followed by a newline, so an exact match such as
     * "init 9000\n" needs the trailing newline.
     */
    private static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** Logs in and returns the account, after checking the answer's form. */
    private String login() {
        module.login();
        game.await("onLogin");
        // The account is 36 word characters or dashes and the token 32 word characters.
        assertTrue(game.mLast, game.mLast.matches("onLogin Success account=[\\w-]{36} token=\\w{32}"));
        // Splitting "onLogin Success account=A token=T" at spaces and equals signs gives onLogin,
        // Success, account, A, token, T, so index 3 is the account.
        return game.mLast.split("[= ]")[3];
    }

    @Test
    public void ucInitReadsConfigAndRegistersReceiver() {
        start("UC", GameMixSdk.LANDSCAPE);
        // The default activity's intent has no data, so pullup_info is null.
        assertEquals("initSdk {gameParams={gameId=1024, orientation=LANDSCAPE}, pullup_info=null}\n", logged("UCGameSdk"));
        // Event 1 is posted to the main looper, so its uc_log line only appears after await has
        // idled the looper.
        GameExample.await(() -> !logged("uc_log").isEmpty());
        assertEquals("初始化成功\n", logged("uc_log"));
    }

    @Test
    public void ucActivityResultInitsAgainWithPullUpInfo() {
        activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("game://pull"))
                .putExtra("data", "extra")).setup().get();
        start("UC", GameMixSdk.PORTRAIT);
        // With the intent changed and gameId cleared, onActivityResult is expected to read gameId
        // again and init a second time, now taking pullup_info from the "data" extra.
        activity.setIntent(new Intent().putExtra("data", "extra"));
        UCSdkConfig.gameId = "";
        module.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("1024", UCSdkConfig.gameId);
        assertEquals("initSdk {gameParams={gameId=1024, orientation=PORTRAIT}, pullup_info=game://pull}\n"
                + "initSdk {gameParams={gameId=1024, orientation=PORTRAIT}, pullup_info=extra}\n", logged("UCGameSdk"));
    }

    @Test
    public void ucLoginExchangesSid() {
        start("UC", GameMixSdk.LANDSCAPE);
        login();
    }

    @Test
    public void ucLoginFailedAndNoEventAfterDestroy() {
        // Once destroyed, the module must no longer receive events, so event 5 after idling
        // reaches no listener and mLast stays "".
        start("UC", GameMixSdk.LANDSCAPE).onDestroy();
        UCGameSdk.defaultSdk().sendEvent(5, "no network");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", game.mLast);
        start("UC", GameMixSdk.LANDSCAPE);
        UCGameSdk.defaultSdk().sendEvent(5, "no network");
        // The second module is registered, so the same event 5 now gives onLogin Failed with null
        // user data.
        game.await("onLogin");
        assertEquals("onLogin Failed null", game.mLast);
    }

    @Test
    public void ucLogout() {
        start("UC", GameMixSdk.LANDSCAPE).logout();
        game.await("onLogout");
        assertEquals("onLogout", game.mLast);
    }

    @Test
    public void ucReportSendsRoleAndAccount() {
        start("UC", GameMixSdk.LANDSCAPE);
        String account = login();
        module.report(GameExample.role());
        assertTrue(logged("UCGameSdk").contains("submitRoleData {accountId=" + account
                + ", roleCTime=1780000000, roleId=1001, roleName=Hero, zoneId=1, roleLevel=12, zoneName=Server 1}"));
    }

    @Test
    public void ucPayAsksOrderStateWhenUserLeaves() throws Exception {
        start("UC", GameMixSdk.LANDSCAPE);
        String account = login();
        // The UC SDK answers pay with event 7 and then 8 (the user left unpaid), so the first
        // answer is Failed.
        module.pay(GameExample.role());
        game.await("onPay");
        assertEquals("onPay Failed order-1", game.mLast);
        // amount=6.0 is the role's 600 cents as a whole unit (600 / 100), and the 32-character
        // sign comes from the game's server before UCGameSdk.pay is called.
        assertTrue(logged("UCGameSdk"), logged("UCGameSdk").matches("(?s).*pay \\{accountId=" + account
                + ", amount=6.0, callbackInfo=order-1, sign=\\w{32}, notifyUrl=\\S+, signType=MD5, cpOrderId=order-1}\n"));
        // Posting cpOrderId=order-1 to notifyUrl records the order as paid at the server, so the
        // next event 8 is expected to make the module ask the order state and answer Success.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(UCSdkConfig.notifyUrl))
                .POST(HttpRequest.BodyPublishers.ofString("cpOrderId=order-1")).build(), HttpResponse.BodyHandlers.discarding());
        UCGameSdk.defaultSdk().sendEvent(8, new OrderInfo());
        game.await("onPay Success");
        assertEquals("onPay Success order-1", game.mLast);
    }

    @Test
    public void ucExit() {
        start("UC", GameMixSdk.LANDSCAPE).exit(game);
        game.await("onSdkExit");
        assertEquals("onSdkExit true", game.mLast);
    }

    @Test
    public void ucPayWithoutSignWhenRequestFails() {
        start("UC", GameMixSdk.LANDSCAPE);
        // A 404 from an unknown path and a refused connection on port 1; the module logs each
        // failure under uc_log.
        String[][] failures = {{"http://127.0.0.1:" + GameServer.PORT + "/none", "HTTP 404 Not Found"},
                {"http://127.0.0.1:1/sign", "ConnectException"}};
        for (String[] failure : failures) {
            UCSdkConfig.paySignReq = failure[0];
            module.pay(GameExample.role());
            GameExample.await(() -> logged("uc_log").contains(failure[1]));
            assertTrue(logged("uc_log"), logged("uc_log").contains(failure[1]));
        }
        // Without a sign, UCGameSdk.pay is never reached, yet the game still gets Failed for
        // order-1.
        assertFalse(logged("UCGameSdk").contains("pay {"));
        assertEquals("onPay Failed order-1", game.mLast);
    }

    @Test
    public void xianFengInitsWithOrientationCode() {
        start("XianFeng", GameMixSdk.PORTRAIT);
        start("XianFeng", GameMixSdk.LANDSCAPE);
        // PORTRAIT gives init code 9001 and LANDSCAPE gives 9000.
        assertEquals("init 9001\ninit 9000\n", logged("GameSdk"));
    }

    @Test
    public void xianFengLoginNeedsInit() {
        start("XianFeng", GameMixSdk.LANDSCAPE);
        login();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Orientation 0 is neither PORTRAIT nor LANDSCAPE. Login then answers Failed at once, with
        // no await, as the test name's "needs init" expects.
        start("XianFeng", 0).login();
        assertEquals("onLogin Failed null", game.mLast);
    }

    @Test
    public void xianFengLogout() {
        start("XianFeng", GameMixSdk.LANDSCAPE).logout();
        // XianFeng answers logout inside the call, so no await is needed.
        assertEquals("onLogout", game.mLast);
    }

    @Test
    public void xianFengReportTypes() {
        start("XianFeng", GameMixSdk.LANDSCAPE);
        GameMixPayData role = GameExample.role();
        for (int type : new int[] {GameMixSdk.CREATE_ROLE, GameMixSdk.ENTER_GAME, GameMixSdk.LEVEL_UP}) {
            role.setType(type);
            module.report(role);
        }
        String data = ", serverId=1, serverName=Server 1, roleId=1001, roleName=Hero, roleLv=12}\n";
        // CREATE_ROLE, ENTER_GAME and LEVEL_UP become types 9040, 9041 and 9042, and roleLevel
        // becomes roleLv.
        assertTrue(logged("GameSdk").endsWith("report {type=9040" + data + "report {type=9041" + data + "report {type=9042" + data));
    }

    @Test
    public void xianFengPay() throws Exception {
        start("XianFeng", GameMixSdk.LANDSCAPE).pay(GameExample.role());
        // Money goes through unchanged as 600 cents, unlike UC's 6.0, and the game's order id
        // travels as extension.
        assertTrue(logged("GameSdk").endsWith("pay {money=600, appName=Game, extension=order-1, goodsName=60 gems} {type=9040, "
                + "serverId=1, serverName=Server 1, roleId=1001, roleName=Hero, roleLv=12}\n"));
        assertTrue(game.mLast.startsWith("onPay Failed "));
        // The pay result comes from the private mPayState of the GameSdk singleton; setting 9030
        // by reflection makes pay answer Success.
        Field payState = GameSdk.class.getDeclaredField("mPayState");
        payState.setAccessible(true);
        payState.set(GameSdk.getInstance(), 9030);
        try {
            module.pay(GameExample.role());
            assertTrue(game.mLast.startsWith("onPay Success "));
        } finally {
            // Sets 9031 again so that later tests in the same JVM see the state that fails.
            payState.set(GameSdk.getInstance(), 9031);
        }
    }

    @Test
    public void xianFengExitAnswersAtOnce() {
        start("XianFeng", GameMixSdk.LANDSCAPE).exit(game);
        // XianFeng answers exit inside the call, unlike UC, whose exit needs an await.
        assertEquals("onSdkExit true", game.mLast);
    }

    @Test
    public void xianFengPassesLifecycle() {
        start("XianFeng", GameMixSdk.LANDSCAPE);
        module.onResume(activity);
        module.onPause(activity);
        module.onActivityResult(1, Activity.RESULT_OK, null);
        module.requestPermission(new String[] {"p"}, new String[] {"e"});
        module.onDestroy();
        // Each forwarded call is logged in order; RESULT_OK shows as -1.
        assertEquals("init 9000\nonResume\nonPause\nonActivityResult 1 -1\nrequestPermission [p] [e]\nonDestroy\n", logged("GameSdk"));
    }
}
