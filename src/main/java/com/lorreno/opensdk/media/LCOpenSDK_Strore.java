/*
 * Keeps process-wide values in one shared instance: a key and a flag for whether an Ah service
 * started. getInstance returns the object held by the nested SingtonInstance class. That object is
 * created when the nested class is first initialized, and Java performs that initialization only
 * once.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_Strore {
    public String key;
    /**
     * Starts false and stays false until setInitAhServiceSuccess is called.
     */
    public boolean initAhServiceSuccess = false;

    /**
     * Private, so the holder's static field is the only instance.
     */
    private LCOpenSDK_Strore() {
    }
    public static LCOpenSDK_Strore getInstance() {
        return SingtonInstance.getInstance2();
    }

    public static class SingtonInstance {
        public static final LCOpenSDK_Strore instance = new LCOpenSDK_Strore();

        public static LCOpenSDK_Strore getInstance2() {
            return instance;
        }
    }

    public String getKey() {
        return key;
    }

    public boolean isInitAhServiceSuccess() {
        return initAhServiceSuccess;
    }

    public void setInitAhServiceSuccess(boolean initAhServiceSuccess) {
        this.initAhServiceSuccess = initAhServiceSuccess;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
