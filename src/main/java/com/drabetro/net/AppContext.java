/*
 * Keeps a static Context and returns it to any caller through getContext.
 */
package com.drabetro.net;

import android.content.Context;

/**
 * @Title:AppContext.java
 * @Description:应用程序上下文
 */
public class AppContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }
}
