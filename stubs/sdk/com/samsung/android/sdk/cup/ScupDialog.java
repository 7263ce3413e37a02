/*
 * Stand-in for the Samsung CUP SDK's dialog (the wrist device's screen), which no registry serves.
 * The device creates a dialog once its constructor has returned, then draws it: each drawing writes
 * the screen as one line of text to the log under the tag CUP. The static tap, flick, pressAction
 * and pressBack are the user's input on the dialog on screen.
 */
package com.samsung.android.sdk.cup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ScupDialog
{

    public static final String TAG = "CUP";

    private static ScupDialog s_screen;

    final List<ScupWidget> m_widgets = new ArrayList<ScupWidget>();
    private final Context m_context;
    private boolean m_created;
    private boolean m_finished;
    private boolean m_backEnabled = true;
    private Bitmap m_actionButton;
    private Bitmap m_backgroundImage;
    private Integer m_backgroundColor;
    private ActionButtonClickListener m_actionListener;
    private GestureListener m_gestureListener;
    private BackPressedListener m_backListener;

    public ScupDialog(Context context, int animationType)
    {
        m_context = context;

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (!m_finished)
                {
                    onCreate();
                    m_created = true;
                    s_screen = ScupDialog.this;
                    update();
                }
            }
        });
    }

    protected void onCreate()
    {
    }

    public Context getContext()
    {
        return m_context;
    }

    public void update()
    {
        if (m_created && !m_finished)
        {
            Log.i(TAG, describe());
        }
    }

    public void finish()
    {
        m_finished = true;

        if (s_screen == this)
        {
            s_screen = null;
            Log.i(TAG, "screen off");
        }
    }

    public void showToast(String text, int duration)
    {
        Log.i(TAG, "toast \"" + text + "\"");
    }

    public void setBackEnabled(boolean enabled)
    {
        m_backEnabled = enabled;
    }

    public boolean isBackEnabled()
    {
        return m_backEnabled;
    }

    public void setActionButton(Bitmap image)
    {
        m_actionButton = image;
    }

    public void setBackgroundColor(int color)
    {
        m_backgroundColor = color;
    }

    public void setBackgroundImage(Bitmap image)
    {
        m_backgroundImage = image;
    }

    public void setBackgroundImage(int resId)
    {
        setBackgroundImage(BitmapFactory.decodeResource(m_context.getResources(), resId));
    }

    // The screen is drawn as text, so the gap between widgets is taken and not drawn.
    public void setWidgetGap(float gap)
    {
    }

    public void setActionButtonClickListener(ActionButtonClickListener listener)
    {
        m_actionListener = listener;
    }

    public void setGestureListener(GestureListener listener)
    {
        m_gestureListener = listener;
    }

    public void setBackPressedListener(BackPressedListener listener)
    {
        m_backListener = listener;
    }

    private String describe()
    {
        StringBuilder screen = new StringBuilder(getClass().getSimpleName());
        if (m_backEnabled) screen.append(" [back]");
        if (m_actionButton != null) screen.append(" [action ").append(size(m_actionButton)).append(']');
        if (m_backgroundImage != null) screen.append(" background ").append(size(m_backgroundImage));
        else if (m_backgroundColor != null) screen.append(" background ").append(color(m_backgroundColor));

        for (ScupWidget widget : m_widgets)
        {
            if (widget.m_shown) screen.append(" | ").append(widget.describe());
        }
        return screen.toString();
    }

    static String size(Bitmap bmp)
    {
        return bmp.getWidth() + "x" + bmp.getHeight();
    }

    static String color(int color)
    {
        return String.format("#%08x", color);
    }

    /** The user taps item number position of the list box on screen. */
    public static void tap(int position)
    {
        for (ScupWidget widget : s_screen.m_widgets)
        {
            if (widget.m_shown && widget instanceof ScupListBox)
            {
                ((ScupListBox) widget).tap(position);
                return;
            }
        }
    }

    /** The user flicks the screen by dx, dy. */
    public static void flick(int dx, int dy)
    {
        if (s_screen.m_gestureListener != null)
        {
            s_screen.m_gestureListener.onFlick(s_screen, dx, dy);
        }
    }

    public static void pressAction()
    {
        if (s_screen.m_actionButton != null && s_screen.m_actionListener != null)
        {
            s_screen.m_actionListener.onClick(s_screen);
        }
    }

    /** Back goes to the dialog's listener; with none, it leaves the dialog. */
    public static void pressBack()
    {
        if (!s_screen.m_backEnabled)
        {
            return;
        }

        if (s_screen.m_backListener != null)
        {
            s_screen.m_backListener.onBackPressed(s_screen);
        }
        else
        {
            s_screen.finish();
        }
    }

    public interface ActionButtonClickListener
    {
        public void onClick(ScupDialog dlg);
    }

    public interface GestureListener
    {
        public void onSingleTap(ScupDialog dlg, float x, float y);

        public void onDoubleTap(ScupDialog dlg, float x, float y);

        public void onFlick(ScupDialog dlg, int dx, int dy);
    }

    public interface BackPressedListener
    {
        public void onBackPressed(ScupDialog dlg);
    }

}
