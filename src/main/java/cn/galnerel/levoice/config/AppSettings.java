/*
 * Holds static, mutable push and debug flags plus the last pushed message text.
 */
package cn.galnerel.levoice.config;

public class AppSettings {
	
	/**
	 * 是否开启推送功能
	 */
	public static boolean enabled = true;
	
	/**
	 * 是否开启DEBUG模式
	 */
	public static boolean debugMode = false;
	
	/**
	 * 推送过来的消息
	 */
	public static String text="";
}
