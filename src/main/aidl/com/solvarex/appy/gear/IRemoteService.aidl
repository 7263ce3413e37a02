package com.solvarex.appy.gear;

import com.solvarex.appy.gear.IRemoteServiceCallback;

/**
 * The phone news app's service; every request is answered through the callback with its id.
 */
interface IRemoteService
{
    void getHome(int requestId, IRemoteServiceCallback cb);

    void getFlow(int requestId, int tagId, String tagName, int count, IRemoteServiceCallback cb);

    void getImage(int requestId, String url, int width, int height, IRemoteServiceCallback cb);

    void getProviderIcon(int requestId, int provId, int size, IRemoteServiceCallback cb);
}
