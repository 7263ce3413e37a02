package com.solvarex.appy.gear;

import android.os.Bundle;
import android.graphics.Bitmap;

/**
 * The news app's replies to IRemoteService's requests.
 */
interface IRemoteServiceCallback
{
    void onConfigReceived(int requestId, in Bundle config);

    void onHomeReceived(int requestId, in List<Bundle> tags);

    void onFlowReceived(int requestId, in List<Bundle> flow);

    void onNewsReceived(int requestId, in Bundle news);

    void onProviderIconReceived(int requestId, in Bitmap bmp);

    void onImageReceived(int requestId, in Bitmap bmp);

    void onThrowException(int requestId, String errorMessage);
}
