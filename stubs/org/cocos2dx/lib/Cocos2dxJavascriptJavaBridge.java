// Stand-in for the Cocos2d-x engine's Java-to-script bridge: there is no script engine here, so it
// logs the script it is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // Only logs; the real engine evaluates it.
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
