/*
 * Holds string constants shared across classes, each set to its own field name; they are public
 * static but not final, so any class can reassign them.
 */
package com.ixvomex.report.util;

/***************************************************************
 * 供各Class共同引用的常用語
 ***************************************************************/
public class Word {

	public static String Company = "Company";
	public static String Plant = "Plant";

	/* 父子位置 */
	public static String groupPos = "groupPos";

	public static String childPos = "childPos";

	public static String globalPos = "globalPos";

	public static String taiwanPos = "taiwanPos";

	public static String globalSpPos = "globalSpPos";

	/* 病原名稱 */
	public static String sickName = "sickName";
}
