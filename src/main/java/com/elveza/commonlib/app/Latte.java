package com.elveza.commonlib.app;

import android.content.Context;

/**
 * Holds the application context for the library classes (SharedPref, ACache, TokenManager...).
 * The Application calls init(Context) once in onCreate.
 */
public final class Latte {

    private static Context applicationContext;

    private Latte() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
