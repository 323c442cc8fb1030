/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud, msc: no registry serves it). Only the members
 * the app calls. createUtility makes the one utility of the process; without it no recognizer is made,
 * as in the SDK.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    static SpeechUtility getUtility() {
        return utility;
    }
}
