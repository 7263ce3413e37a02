/*
 * Stand-in for the Samsung SDK's exception, part of the CUP SDK stand-in (the wrist device), which
 * no registry serves. Scup.initialize throws it when the device can't run CUP apps.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception
{

    private final int m_type;

    public SsdkUnsupportedException(String message, int type)
    {
        super(message);

        m_type = type;
    }

    public int getType()
    {
        return m_type;
    }

}
