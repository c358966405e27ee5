/*
 * Gives the JVM's working directory, from the user.dir system property.
 */
package com.lantavio.common.rules.parser;

public class MachinePath {
	
	/**
	 * 该方法用以获取本机操作系统绝对路径前缀
	 * 
	 * @return String
	 */
	public static String getMachinePath() {
		return System.getProperty("user.dir");
	}
}
