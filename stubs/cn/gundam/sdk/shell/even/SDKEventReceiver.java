/*
 * Stand-in for the UC game SDK's event receiver (the SDK is not served by any registry). Its
 * @Subscribe methods receive the events that UCGameSdk sends.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
