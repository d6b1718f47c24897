/*
 * Stand-in for the UC game SDK's order, handed to the pay events 7 and 8.
 */
package cn.gundam.sdk.shell.open;

public class OrderInfo {
}
