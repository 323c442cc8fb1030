/*
 * Holds the shared date-format patterns and the schema version number that the database helper
 * passes to SQLite.
 */
package com.meldavel.cms.db;

public class CmsConstants {
	public static String secondDateFormat = "yyyy-MM-dd HH:mm:ss";
	public static String minuteDateFormat = "yyyy-MM-dd HH:mm";
	public static int dbVersion = 10;
}
