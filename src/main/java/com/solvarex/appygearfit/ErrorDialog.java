/*
 * Dialog that displays one error message, kept from construction, in a single label with back
 * enabled.
 */
package com.solvarex.appygearfit;

import com.samsung.android.sdk.cup.ScupLabel;

public class ErrorDialog extends BaseDialog
{

    private String m_errorMessage;

    public ErrorDialog(CupApp app, String errorMessage)
    {
        super(app, 0);

        m_errorMessage = errorMessage;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();

        // set defaults
        setBackEnabled(true);

        // create label
        ScupLabel label = new ScupLabel(this);
        label.setWidth(-1);
        label.setHeight(-1);
        label.setAlignment(240);
        label.setText(m_errorMessage);
        label.show();
    }

}
