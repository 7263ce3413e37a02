/*
 * Stand-in for the Samsung CUP SDK's library entry (the wrist device), which no registry serves.
 * Only Samsung phones can reach the device.
 */
package com.samsung.android.sdk.cup;

import android.content.Context;
import android.os.Build;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Scup
{

    public void initialize(Context context) throws SsdkUnsupportedException
    {
        if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER))
        {
            throw new SsdkUnsupportedException(Build.MANUFACTURER + " is not a Samsung device", 0);
        }
    }

}
