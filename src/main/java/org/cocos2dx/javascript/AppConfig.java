package org.cocos2dx.javascript;

/**
 * The app's settings. The two app ids are placeholders that a publisher replaces with the ids
 * that the CSJ and WeChat consoles give.
 */
public class AppConfig {
    /** Portrait game; the manifest's screenOrientation matches. */
    public static final boolean VERTICAL = true;
    /**
     * TTAdManagerHolder.init passes this to the SDK once, at start.
     */
    public static final String CSJ_APP_ID = "5000000";
    /**
     * onCreate uses it to both create and register the WeChat API.
     */
    public static final String WX_APP_ID = "wx0000000000000000";
}
