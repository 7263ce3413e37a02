/*
 * Base for every watch dialog here: keeps the owning CupApp, exposes its resources and reports the
 * usable content area. That area is a fixed 432 by 128 screen minus the width of each side button
 * that is on. Dialog switches go through the app, so the previous dialog is finished.
 */
package com.solvarex.appygearfit;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.samsung.android.sdk.cup.ScupDialog;

public abstract class BaseDialog extends ScupDialog
{

    private static final int SCREEN_WIDTH = 432;
    private static final int SCREEN_HEIGHT = 128;
    private static final int ACTION_BUTTON_WIDTH = 58;
    private static final int BACK_BUTTON_WIDTH = 58;

    private CupApp m_app;
    private boolean m_action;

    public BaseDialog(CupApp app, int animationType)
    {
        super(app.getContext(), animationType);

        m_action = false;
        m_app = app;
    }

    public CupApp getApp()
    {
        return m_app;
    }

    public Resources getResources()
    {
        return getContext().getResources();
    }

    /**
     * Example: with both the action and back buttons on, 432 - 58 - 58 = 316; FlowDialog requests
     * background images at this size.
     */
    public int getWidth()
    {
        int width = SCREEN_WIDTH;

        if (isActionEnabled()) width -= ACTION_BUTTON_WIDTH;
        if (isBackEnabled()) width -= BACK_BUTTON_WIDTH;

        return width;
    }

    public int getHeight()
    {
        return SCREEN_HEIGHT;
    }

    /**
     * Overridden only to record that an action button exists; nothing sets the flag back to false.
     */
    @Override
    public void setActionButton(Bitmap image)
    {
        m_action = true;

        super.setActionButton(image);
    }

    public boolean isActionEnabled()
    {
        return m_action;
    }

    public void startDialog(ScupDialog dlg)
    {
        m_app.startDialog(dlg);
    }

}
