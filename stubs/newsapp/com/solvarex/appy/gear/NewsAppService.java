/*
 * Stand-in for the phone news app's remote service, which can't be had here. It serves the tags,
 * news, images and provider icons of a news file (JSON): {"tags": [{"id", "name", "news": [{"title",
 * "link", "imageUrl", "provId", "provName", "pubDate"}]}]}. Image urls name files beside the news
 * file, and provider N's icon is the file providerN.png there. Like a remote service, it replies
 * later, on the main looper, with the request's id.
 */
package com.solvarex.appy.gear;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class NewsAppService extends IRemoteService.Stub
{

    private final File m_file;
    private final Handler m_handler = new Handler(Looper.getMainLooper());

    public NewsAppService(File file)
    {
        m_file = file;
    }

    @Override
    public void getHome(int requestId, IRemoteServiceCallback cb)
    {
        try
        {
            JSONArray tags = readTags();
            List<Bundle> home = new ArrayList<Bundle>();
            for (int i = 0; i < tags.length(); i++)
            {
                Bundle tag = new Bundle();
                tag.putInt("id", tags.getJSONObject(i).getInt("id"));
                tag.putString("name", tags.getJSONObject(i).getString("name"));
                home.add(tag);
            }
            reply(() -> cb.onHomeReceived(requestId, home));
        }
        catch (Exception e)
        {
            fail(requestId, cb, e);
        }
    }

    @Override
    public void getFlow(int requestId, int tagId, String tagName, int count, IRemoteServiceCallback cb)
    {
        try
        {
            JSONArray news = findTag(tagId).getJSONArray("news");
            List<Bundle> flow = new ArrayList<Bundle>();
            for (int i = 0; i < news.length() && i < count; i++)
            {
                JSONObject item = news.getJSONObject(i);
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getString("title"));
                bundle.putString("link", item.getString("link"));
                bundle.putString("imageUrl", item.optString("imageUrl", null));
                bundle.putInt("provId", item.getInt("provId"));
                bundle.putString("provName", item.getString("provName"));
                bundle.putLong("pubDate", item.getLong("pubDate"));
                flow.add(bundle);
            }
            reply(() -> cb.onFlowReceived(requestId, flow));
        }
        catch (Exception e)
        {
            fail(requestId, cb, e);
        }
    }

    @Override
    public void getImage(int requestId, String url, int width, int height, IRemoteServiceCallback cb)
    {
        try
        {
            Bitmap image = readImage(url, width, height);
            reply(() -> cb.onImageReceived(requestId, image));
        }
        catch (Exception e)
        {
            fail(requestId, cb, e);
        }
    }

    @Override
    public void getProviderIcon(int requestId, int provId, int size, IRemoteServiceCallback cb)
    {
        try
        {
            Bitmap icon = readImage("provider" + provId + ".png", size, size);
            reply(() -> cb.onProviderIconReceived(requestId, icon));
        }
        catch (Exception e)
        {
            fail(requestId, cb, e);
        }
    }

    private JSONArray readTags() throws Exception
    {
        String json = new String(Files.readAllBytes(m_file.toPath()), StandardCharsets.UTF_8);
        return new JSONObject(json).getJSONArray("tags");
    }

    private JSONObject findTag(int tagId) throws Exception
    {
        JSONArray tags = readTags();
        for (int i = 0; i < tags.length(); i++)
        {
            if (tags.getJSONObject(i).getInt("id") == tagId)
            {
                return tags.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("Unknown tag " + tagId);
    }

    private Bitmap readImage(String name, int width, int height) throws Exception
    {
        File file = new File(m_file.getParentFile(), name);
        Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
        if (bmp == null)
        {
            throw new FileNotFoundException("No image " + file);
        }
        return Bitmap.createScaledBitmap(bmp, width, height, true);
    }

    private void fail(int requestId, IRemoteServiceCallback cb, Exception e)
    {
        reply(() -> cb.onThrowException(requestId, e.getMessage()));
    }

    private void reply(Reply reply)
    {
        m_handler.post(() ->
        {
            try
            {
                reply.send();
            }
            catch (RemoteException e)
            {
                throw new IllegalStateException(e);
            }
        });
    }

    private interface Reply
    {
        void send() throws RemoteException;
    }

}
