/*
 * Part of the Samsung CUP SDK stand-in (the wrist device): what labels and list boxes share. A
 * widget belongs to its dialog and is drawn with it once shown, until destroyed.
 */
package com.samsung.android.sdk.cup;

abstract class ScupWidget
{

    final ScupDialog m_dialog;
    boolean m_shown;

    ScupWidget(ScupDialog dialog)
    {
        m_dialog = dialog;
        dialog.m_widgets.add(this);
    }

    // The screen is drawn as text, so sizes and layout are taken and not drawn.
    public void setWidth(int width)
    {
    }

    public void setHeight(int height)
    {
    }

    public void show()
    {
        m_shown = true;
    }

    public void destroy()
    {
        m_dialog.m_widgets.remove(this);
    }

    /** What the device shows of this widget. */
    abstract String describe();

}
