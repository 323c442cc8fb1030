/*
 * Prints a message to standard output tagged with the calling class and line.
 */
package com.meldavel.framework.util;

public class DebugLog {

    static final String TAG = "o";

    public static void print(String message) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Index 3 skips the stack-walking frames and print itself, landing on print's caller on
        // Android's runtime.
        StackTraceElement element = elements[3];
        int line = element.getLineNumber();
        String tag = element.getClassName();
        String log = ":::: @" + tag + " -> " + line + " :::: " + message;
        System.out.println(log);
    }
}
