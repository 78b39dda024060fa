package com.ixvomex.report.util;

public class WebURL {

	/**
	 * Both base addresses end with a slash, so a relative page path can be appended directly.
	 * Each address may be set by the Java system property of the same name.
	 */
	public static final String RemoteAddress = System.getProperty("RemoteAddress", "https://203.0.113.10/Report/");
	public static final String WebAddress = System.getProperty("WebAddress", "http://www.reportsite.example/Report/");

	// 台灣CDC疫品的網址
	public static final String NEWS = System.getProperty("NEWS", "http://www.cdc.gov.tw/ExportOpenData.aspx?Type=json&FromWeb=1");

	/* 網頁網址 */
	public static final String LOGIN = "Page/Login.aspx";

	public static final String POINT = "Page/Point.aspx";

	public static final String RETURN = "Page/Return.aspx";

	public static final String TAIWAN = "Page/TaiwanSick.aspx";

}
