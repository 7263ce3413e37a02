/*
 * Connects to the companion phone app's AIDL service, whose package name is this app's with
 * gearfit removed. bind first checks that the companion app is installed at version code 403 or
 * later; otherwise it sends the user to the store page and reports failure. It then binds with a 5
 * second timeout and tells the listener once, on connect or on timeout. getStub hands the
 * connected interface to callers, and Callback gives no-op defaults for the reply methods.
 */
package com.solvarex.appygearfit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.solvarex.appy.gear.IRemoteService;
import com.solvarex.appy.gear.IRemoteServiceCallback;

import java.util.List;

public class RemoteService
{

    /**
     * MIN_VERSION is the text shown in the error message; MIN_VERSION_INT is the versionCode
     * actually compared.
     */
    private static final String MIN_VERSION = "4.0.3";
    private static final int MIN_VERSION_INT = 403;

    private Context m_context;
    private IRemoteService m_service;
    /**
     * Listener waiting for the pending bind; it is cleared once told, so connect and timeout never
     * both notify it.
     */
    private ConnectionListener m_listener;
    /**
     * Set when bindService is called, so unbind knows an unbindService call is owed.
     */
    private boolean m_bound;

    private ServiceConnection m_connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            Log.d("Host service connected");

            // get service reference
            m_service = IRemoteService.Stub.asInterface(service);

            // If the timeout already fired, the listener is null and nobody is notified, though
            // m_service is still set for later calls.
            if (m_listener != null)
            {
                // notify
                notifySuccess(m_listener);
                m_listener = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className)
        {
            // The binding itself is kept; only the interface reference is cleared, so getStub
            // throws until onServiceConnected runs again.
            Log.d("Host service disconnected");

            // clear service reference
            m_service = null;
        }
    };

    public RemoteService(Context context)
    {
        m_context = context;
        m_service = null;
    }

    private String getString(int resourceId)
    {
        return m_context.getResources().getString(resourceId);
    }

    private String getString(int resourceId, String arg)
    {
        return m_context.getResources().getString(resourceId, arg);
    }

    private void bindService()
    {
        Log.d("Connecting host service");

        // bind remote service
        Intent intent = new Intent("com.solvarex.appy.gear.RemoteService");
        // replace removes every occurrence of gearfit, giving the companion package, which
        // getAppVersion and startAppInstall derive the same way.
        intent.setPackage(m_context.getPackageName().replace("gearfit", ""));
        m_context.bindService(intent, m_connection, Context.BIND_AUTO_CREATE);
        m_bound = true;
    }

    private void unbindService()
    {
        Log.d("Disconnecting host service");

        // unbind remote service
        m_context.unbindService(m_connection);
    }

    private void startAppInstall()
    {
        String packageName = m_context.getPackageName().replace("gearfit", "");

        // The market scheme URI opens the store listing for that package.
        String url = "market://details?id=" + packageName;
        platformRequest(url);
    }

    private void platformRequest(String url)
    {
        // handle url open request
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_context.startActivity(intent);
    }

    private boolean isAppInstalled()
    {
        return getAppVersion() > 0;
    }

    private boolean isServiceAvailable()
    {
        return getAppVersion() >= MIN_VERSION_INT;
    }

    /**
     * Returns 0 when the package is not found, which makes both isAppInstalled and
     * isServiceAvailable false.
     */
    private int getAppVersion()
    {
        int version = 0;

        try
        {
            String packageName = m_context.getPackageName().replace("gearfit", "");
            version = m_context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // do nothing
        }

        return version;
    }

    private String getAppName()
    {
        return getString(R.string.master_app_name);
    }

    /**
     * Outcomes in order: if already connected, success is reported at once. Version 0 opens the
     * store and reports not installed. A version below 403, such as 402, opens the store and
     * reports the minimum version. Otherwise binding starts. Failures are reported before bind
     * returns; success after binding comes later.
     */
    public void bind(ConnectionListener listener)
    {
        if (m_service != null)
        {
            Log.d("Host service already connected");

            // notify
            notifySuccess(listener);
        }
        else if (!isAppInstalled())
        {
            startAppInstall();
            String errorMessage = getString(R.string.app_not_installed, getAppName());
            notifyFailure(listener, errorMessage);
        }
        else if (!isServiceAvailable())
        {
            startAppInstall();
            String errorMessage = getString(R.string.service_not_available, getAppName() + " " + MIN_VERSION);
            notifyFailure(listener, errorMessage);
        }
        else
        {
            // check timeout
            Handler handler = new Handler();
            // new Handler() needs a Looper on the calling thread. If no connection arrives within
            // 5000 ms, the still-pending listener gets a timeout failure.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (m_listener != null)
                    {
                        notifyFailure(m_listener, "Service connection timeout");
                        m_listener = null;
                    }
                }
            }, 5000);

            // save listener
            m_listener = listener;

            // m_listener holds one listener, so a second bind while one is pending replaces the
            // first, which is then never notified.
            bindService();
        }
    }

    public void unbind()
    {
        // Unbinds whenever a bind was made, also after a disconnect or a timed-out bind, which
        // keep the binding.
        if (m_bound)
        {
            unbindService();
            m_bound = false;
            m_service = null;
        }
    }

    /**
     * Throws when not connected; the callers here catch it and either show an ErrorDialog or log
     * it.
     */
    public IRemoteService getStub()
    {
        if (m_service == null)
        {
            throw new IllegalStateException("Service is disconnected");
        }

        return m_service;
    }

    private void notifySuccess(ConnectionListener listener)
    {
        listener.onConnectionSuccess();
    }

    private void notifyFailure(ConnectionListener listener, String errorMessage)
    {
        Log.e(errorMessage);

        listener.onConnectionFailed(errorMessage);
    }

    public interface ConnectionListener
    {
        public void onConnectionSuccess();

        public void onConnectionFailed(String errorMessage);
    }

    /**
     * Implements every reply method as a no-op, so each request overrides just the reply it
     * expects plus onThrowException.
     */
    public static class Callback extends IRemoteServiceCallback.Stub
    {

        @Override
        public void onConfigReceived(final int requestId, final Bundle config)
        {
            // do nothing
        }

        @Override
        public void onHomeReceived(final int requestId, final List<Bundle> tags)
        {
            // do nothing
        }

        @Override
        public void onFlowReceived(final int requestId, final List<Bundle> flow)
        {
            // do nothing
        }

        @Override
        public void onNewsReceived(final int requestId, final Bundle news)
        {
            // do nothing
        }

        @Override
        public void onProviderIconReceived(final int requestId, final Bitmap bmp)
        {
            // do nothing
        }

        @Override
        public void onImageReceived(final int requestId, final Bitmap bmp)
        {
            // do nothing
        }

        @Override
        public void onThrowException(final int requestId, final String errorMessage)
        {
            // do nothing
        }

    }

}
