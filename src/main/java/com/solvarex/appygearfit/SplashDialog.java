/*
 * First dialog the app shows: a label with the app icon on the splash colour. After one second it
 * asks the app to bind the host service, then moves to HomeDialog on success or to ErrorDialog
 * with the failure message.
 */
package com.solvarex.appygearfit;

import android.os.Handler;

import com.samsung.android.sdk.cup.ScupLabel;

public class SplashDialog extends BaseDialog
{

    public SplashDialog(CupApp app)
    {
        super(app, 3);
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();

        // set defaults
        setBackEnabled(false);

        // create label
        ScupLabel label = new ScupLabel(this);
        label.setWidth(-1);
        label.setHeight(-1);
        label.setBackgroundColor(getResources().getColor(R.color.splash_background));
        label.setAlignment(240);
        label.setIcon(R.drawable.app_icon);
        label.show();

        Handler handler = new Handler();
        // The delay lets the splash be seen before binding; bind reports install and version
        // failures before returning, so an error can replace the splash as soon as the delay ends.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // connect to service
                getApp().bind(new RemoteService.ConnectionListener()
                {
                    @Override
                    public void onConnectionSuccess()
                    {
                        // show home
                        startDialog(new HomeDialog(getApp(), false));
                    }

                    @Override
                    public void onConnectionFailed(String errorMessage)
                    {
                        // show error
                        startDialog(new ErrorDialog(getApp(), errorMessage));
                    }
                });
            }
        }, 1000);
    }

}
