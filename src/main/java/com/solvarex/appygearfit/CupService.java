/*
 * Android service that starts the watch application. Each start command initializes the Samsung
 * CUP library and, on success, replaces any running CupApp with a new one built on the application
 * context. If the library reports the device or service unsupported, a toast explains why, the
 * service stops itself and no app is created. Stopping the service destroys the app.
 */
package com.solvarex.appygearfit;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cup.Scup;

public class CupService extends Service
{

    private CupApp m_app;

    @Override
    public void onCreate()
    {
        Log.d("Starting CUP service");

        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        Log.d("Stopping CUP service");

        // destroy application
        if (m_app != null)
        {
            m_app.destroy();
            m_app = null;
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null; // no remote binding allowed
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // initialize Samsung CUP library
        Scup scup = new Scup();
        try
        {
            Log.d("Initializing CUP library");
            scup.initialize(this);
        }
        catch (SsdkUnsupportedException e)
        {
            // Starts as the exception's own message, which is kept for types other than 0 to 3;
            // the empty-string prefix in the toast turns a null message into the text null.
            String errorMessage = e.getMessage();

            // handle exception
            switch (e.getType())
            {
                case 0:
                    errorMessage = "Device manufacturer is not supported";
                    break;
                case 1:
                    errorMessage = "Device is not supported";
                    break;
                case 2:
                    errorMessage = "Samsung CUP service is not installed";
                    break;
                case 3:
                    errorMessage = "Samsung CUP service update is required";
                    break;
            }

            // show error message
            Toast.makeText(this, "" + errorMessage, Toast.LENGTH_LONG)
                    .show();

            // cleanup
            stopSelf();

            return START_NOT_STICKY;
        }

        // restart application
        if (m_app != null)
        {
            // The earlier app is destroyed first, so its dialog is finished and its binding
            // released before the new app shows its splash.
            m_app.destroy();
        }

        Log.d("Starting app");
        m_app = new CupApp(getApplicationContext());

        return START_NOT_STICKY;
    }

}
