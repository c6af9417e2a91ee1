/*
 * The two directions a ctrlHT call can send.
 */
package cn.com.milevia.rfBleService;

/**
 * Direction sent with ctrlHT.
 */
public enum HTAction {
	UP, DOWN
}
