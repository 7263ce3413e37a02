/*
 * Stand-in for the Samsung CUP SDK's label (the wrist device), which no registry serves. It shows
 * its icon, background colour and text.
 */
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ScupLabel extends ScupWidget
{

    private String m_text;
    private Bitmap m_icon;
    private Integer m_backgroundColor;

    public ScupLabel(ScupDialog dialog)
    {
        super(dialog);
    }

    public void setText(String text)
    {
        m_text = text;
    }

    public void setText(int resId)
    {
        setText(m_dialog.getContext().getString(resId));
    }

    public void setIcon(Bitmap icon)
    {
        m_icon = icon;
    }

    public void setIcon(int resId)
    {
        setIcon(BitmapFactory.decodeResource(m_dialog.getContext().getResources(), resId));
    }

    public void setBackgroundColor(int color)
    {
        m_backgroundColor = color;
    }

    /**
     * This stub ignores alignment, icon position, text size, single-line mode and padding, which
     * the CUP SDK label applies when drawing.
     */
    public void setAlignment(int alignment)
    {
    }

    public void setIconPosition(int position)
    {
    }

    public void setTextSize(float size)
    {
    }

    public void setSingleLineModeEnabled(boolean enabled)
    {
    }

    public void setPadding(float left, float top, float right, float bottom)
    {
    }

    @Override
    String describe()
    {
        String label = "label";
        if (m_icon != null) label += " icon " + ScupDialog.size(m_icon);
        if (m_backgroundColor != null) label += " on " + ScupDialog.color(m_backgroundColor);
        if (m_text != null) label += " \"" + m_text + "\"";
        return label;
    }

}
