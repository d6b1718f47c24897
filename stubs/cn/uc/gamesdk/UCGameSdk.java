/*
 * Stand-in for the UC game SDK, a sign-in and billing service that no registry serves. It wants an
 * activity, initSdk first and a sign for pay; logs what initSdk, submitRoleData and pay receive;
 * and answers by events, after the call returns: init 1, login 4 with a new sid, logout 13,
 * exit 15, pay 7 then 8 (the user left unpaid).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sDefault = new UCGameSdk();
    private final List<SDKEventReceiver> mReceivers = new CopyOnWriteArrayList<SDKEventReceiver>();
    private boolean mInit;

    public static UCGameSdk defaultSdk() {
        return sDefault;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.i(TAG, "initSdk " + params);
        mInit = true;
        sendEvent(1);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // The login event carries a random UUID as the sid, where the real SDK's login goes
        // through UC's sign-in screen and returns a sid issued by UC's account service.
        sendEvent(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        sendEvent(13);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        Log.i(TAG, "submitRoleData " + params);
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        sendEvent(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        if (params.get("sign") == null) {
            throw new IllegalArgumentException("pay needs a sign");
        }
        Log.i(TAG, "pay " + params);
        OrderInfo orderInfo = new OrderInfo();
        // No payment screen is shown: the order event and then the user-left event follow every
        // call with a sign, where the real SDK lets the user pay or leave.
        sendEvent(7, orderInfo);
        sendEvent(8, orderInfo);
    }

    /**
     * Calls, on the main looper, every @Subscribe(event) method of every receiver registered at
     * that time with args.
     */
    public void sendEvent(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : mReceivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            try {
                                method.setAccessible(true);
                                method.invoke(receiver, args);
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!mInit) {
            throw new AliNotInitException();
        }
    }
}
