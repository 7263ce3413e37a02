/*
 * Sends debug and error messages under one tag; concatenation turns a null message into the text
 * null.
 */
package com.solvarex.appygearfit;

public final class Log
{

    private static final String TAG = "APPY4GEARFIT";

    public static void d(String msg)
    {
        android.util.Log.d(TAG, "" + msg);
    }

    public static void e(String msg)
    {
        android.util.Log.e(TAG, "" + msg);
    }

}
