/*
 * Stand-in for the UC game SDK's exception: initSdk was not called.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
