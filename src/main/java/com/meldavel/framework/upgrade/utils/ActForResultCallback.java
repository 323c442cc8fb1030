/*
 * Callback that receives an activity result code and its Intent.
 */
package com.meldavel.framework.upgrade.utils;

import android.content.Intent;

public interface ActForResultCallback {

    void onActivityResult(int resultCode, Intent data);
}
