/*
 * Holds one watch-side application instance, and its constructor at once shows the splash dialog.
 * bind creates a RemoteService once and reuses it. startDialog finishes the current dialog before
 * remembering the next, so at most one dialog is tracked. destroy finishes that dialog and unbinds
 * the service; after that getService throws until bind is called again.
 */
package com.solvarex.appygearfit;

import android.content.Context;

import com.samsung.android.sdk.cup.Scup;
import com.samsung.android.sdk.cup.ScupDialog;

public class CupApp extends Scup
{

    private Context m_context;
    private RemoteService m_service;
    private ScupDialog m_dlg;

    public CupApp(Context context)
    {
        m_context = context;
        m_service = null;

        // start
        Log.d("Creating app");
        onCreate();
    }

    public void destroy()
    {
        // stop
        Log.d("Destroying app");
        onDestroy();
    }

    protected void onCreate()
    {
        startDialog(new SplashDialog(this));
    }

    protected void onDestroy()
    {
        // destroy view
        if (m_dlg != null)
        {
            m_dlg.finish();
            m_dlg = null;
        }

        // disconnect service
        if (m_service != null)
        {
            m_service.unbind();
            m_service = null;
        }
    }

    public Context getContext()
    {
        return m_context;
    }

    /**
     * Repeated calls bind the same RemoteService object; its bind tells the listener whether the
     * connection succeeded or failed.
     */
    public void bind(RemoteService.ConnectionListener listener)
    {
        // connect service
        if (m_service == null)
        {
            m_service = new RemoteService(m_context);
        }

        Log.d("Binding host service");
        m_service.bind(listener);
    }

    public RemoteService getService()
    {
        if (m_service == null)
        {
            throw new IllegalStateException("Service is disconnected");
        }

        return m_service;
    }

    public void startDialog(ScupDialog dlg)
    {
        // destroy previous view
        if (m_dlg != null)
        {
            m_dlg.finish();
        }

        // show new view
        Log.d("Starting " + dlg.getClass().getSimpleName());
        m_dlg = dlg;
    }

}
