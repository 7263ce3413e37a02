/*
 * Shows one news item of a tag's flow at a time: background image, provider icon and name,
 * relative date and title. Items are fetched from the host service in batches, and the list is
 * passed along as the user flicks. Each flick creates a new FlowDialog for the neighbouring index
 * through the app, which finishes the current one. An index at or past the end of the known list
 * makes onCreate fetch a larger batch; the action button opens the item's link, and back returns
 * to the home list.
 */
package com.solvarex.appygearfit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;

import java.util.List;

public class FlowDialog extends BaseDialog implements ScupDialog.ActionButtonClickListener, ScupDialog.GestureListener, ScupDialog.BackPressedListener
{

    private int m_tagId;
    private String m_tagName;
    /**
     * Loaded items, shared by reference among the dialogs created by flicks; null until the first
     * fetch completes.
     */
    private List<Bundle> m_flow;
    /**
     * Position in m_flow; it may equal the list size, which means the next batch must be loaded.
     */
    private int m_index;
    private ScupLabel m_provider;
    private ScupLabel m_date;
    private ScupLabel m_title;

    public FlowDialog(CupApp app, int tagId, String tagName)
    {
        this(app, tagId, tagName, null, 0, true);
    }

    public FlowDialog(CupApp app, int tagId, String tagName, List<Bundle> flow, int index, boolean next)
    {
        // The animation type depends on whether a list is passed and, if so, on the flick
        // direction.
        super(app, flow == null ? 1 : (next ? 257 : 260));

        m_tagId = tagId;
        m_tagName = tagName;
        m_flow = flow;
        m_index = index;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();

        // set defaults
        setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.ic_open_in_app));
        setActionButtonClickListener(this);
        setGestureListener(this);
        setBackEnabled(true);
        setBackPressedListener(this);
        setWidgetGap(0.0f);

        // create loading label
        final ScupLabel progress = new ScupLabel(this);
        progress.setWidth(-1);
        progress.setHeight(-1);
        progress.setAlignment(240);
        progress.setText(R.string.loading);
        progress.show();

        // create provider label
        final ScupLabel provider = new ScupLabel(this);
        provider.setWidth(-2);
        provider.setHeight(-2);
        provider.setAlignment(112);
        provider.setIconPosition(1);
        provider.setTextSize(6.0f);
        provider.setSingleLineModeEnabled(true);
        provider.setPadding(0.0f, 1.0f, 0.0f, 0.0f);

        // create date label
        final ScupLabel date = new ScupLabel(this);
        date.setWidth(-1);
        date.setHeight(-2);
        date.setAlignment(176);
        date.setTextSize(6.0f);
        date.setSingleLineModeEnabled(true);
        date.setPadding(0.0f, 1.0f, 0.0f, 0.0f);

        // create title label
        final ScupLabel title = new ScupLabel(this);
        title.setWidth(-1);
        title.setHeight(-1);
        title.setAlignment(80);
        title.setTextSize(8.0f);
        title.setPadding(0.0f, 7.0f, 0.0f, 0.0f);

        // save provider, date and title labels
        m_provider = provider;
        m_date = date;
        m_title = title;

        // A missing list and an index past its end both mean the item to show is not loaded yet.
        if (m_flow == null || m_index >= m_flow.size())
        {
            try
            {
                // The requested count is the next multiple of 10 above the index, so the reply can
                // cover it: index 0 asks for 10, index 10 for 10 * (1 + 1) = 20, index 25 for 10 *
                // (2 + 1) = 30.
                int count = 10;
                if (m_index > 0)
                {
                    count *= m_index / count + 1;
                }

                // get flow
                getApp().getService().getStub().getFlow(0, m_tagId, m_tagName, count, new RemoteService.Callback()
                {
                    @Override
                    public void onFlowReceived(int requestId, List<Bundle> flow)
                    {
                        m_flow = flow;

                        // An empty reply, or one that still does not reach the index, leaves the
                        // loading label in place with a message instead of showing the item
                        // labels.
                        if (m_flow == null || m_flow.size() == 0)
                        {
                            // no data
                            progress.setText(R.string.no_news);
                            update();
                        }
                        else if (m_flow != null && m_index >= m_flow.size())
                        {
                            // no more news
                            progress.setText(R.string.no_more_news);
                            update();
                        }
                        else
                        {
                            // hide loading label
                            progress.destroy();

                            // show other labels
                            provider.show();
                            date.show();
                            title.show();

                            // refresh
                            refresh();
                        }
                    }

                    @Override
                    public void onThrowException(int requestId, String errorMessage)
                    {
                        Log.e(errorMessage);
                        startDialog(new ErrorDialog(getApp(), errorMessage));
                    }
                });
            }
            catch (Exception e)
            {
                // Also reached when getService throws because the app holds no service, so a
                // missing connection shows an ErrorDialog.
                Log.e(e.getMessage());
                startDialog(new ErrorDialog(getApp(), e.getMessage()));
            }
        }
        else
        {
            // hide loading label
            progress.destroy();

            // show other labels
            provider.show();
            date.show();
            title.show();

            // refresh
            refresh();
        }
    }

    /**
     * Fills the labels from the Bundle at m_index using the keys imageUrl, provId, provName,
     * pubDate and title. The image and icon arrive later through callbacks that call update again;
     * update also runs when the index is out of range.
     */
    private void refresh()
    {
        if (m_flow != null && m_index < m_flow.size())
        {
            Bundle news = m_flow.get(m_index);

            // set image
            setBackgroundImage(news.getString("imageUrl"), getWidth(), getHeight());

            // set provider
            setProviderIcon(m_provider, news.getInt("provId"), 20);
            m_provider.setText(news.getString("provName"));

            // set date
            m_date.setText(formatDateTime(news.getLong("pubDate")));

            // set title
            m_title.setText(news.getString("title"));
        }

        // update
        update();
    }

    /**
     * Formats the publish time relative to now with a minimum resolution of 0 ms, so spans under a
     * minute are given in seconds.
     */
    private String formatDateTime(long time)
    {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), 0L).toString();
    }

    /**
     * Drawing over the bitmap needs a mutable one, so an immutable bitmap is copied first;
     * drawColor covers the whole canvas, and a colour with partial alpha dims the picture rather
     * than hiding it.
     */
    private Bitmap setColorFilter(Bitmap bmp, int color)
    {
        if (!bmp.isMutable())
        {
            bmp = bmp.copy(bmp.getConfig(), true);
        }

        Canvas c = new Canvas(bmp);
        c.drawColor(color);

        return bmp;
    }

    /**
     * The plain colour is set first, so it shows while the image loads or if loading fails;
     * failures are only logged.
     */
    private void setBackgroundImage(String url, int width, int height)
    {
        try
        {
            // set background color
            setBackgroundColor(getResources().getColor(R.color.dim_background));

            // Items without an imageUrl get the bundled default image, and no request is made.
            if (url == null)
            {                
                // set background image
                setBackgroundImage(R.drawable.default_image);
            }
            else
            {
                // get image
                getApp().getService().getStub().getImage(0, url, width, height, new RemoteService.Callback()
                {
                    @Override
                    public void onImageReceived(int requestId, Bitmap bmp)
                    {
                        // apply color filter
                        bmp = setColorFilter(bmp, getResources().getColor(R.color.dim_background_transparent));

                        // set background image
                        setBackgroundImage(bmp);
                        update();
                    }

                    @Override
                    public void onThrowException(int requestId, String errorMessage)
                    {
                        Log.e(errorMessage);
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.e(e.getMessage());
        }
    }

    /**
     * A blank size-by-size bitmap is set first so the label keeps room for the icon before the
     * real one arrives. The requested size is divided by the display density and truncated: 20 at
     * density 2.0 asks for 10, and at 1.5 it asks for 13.
     */
    private void setProviderIcon(final ScupLabel label, int provId, int size)
    {
        // set default bitmap
        try
        {
            // create bitmap
            Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            label.setIcon(bmp);

            // get logo icon
            size = (int)(size / getResources().getDisplayMetrics().density);
            getApp().getService().getStub().getProviderIcon(0, provId, size, new RemoteService.Callback()
            {
                @Override
                public void onProviderIconReceived(int requestId, Bitmap bmp)
                {
                    label.setIcon(bmp);
                    update();
                }

                @Override
                public void onThrowException(int requestId, String errorMessage)
                {
                    Log.e(errorMessage);
                }
            });
        }
        catch (Exception e)
        {
            Log.e(e.getMessage());
        }
    }

    /**
     * The action button opens the current item's link in a viewing activity and shows a toast;
     * when no item is at the index, it does nothing.
     */
    @Override
    public void onClick(ScupDialog dlg)
    {
        if (m_flow != null && m_index < m_flow.size())
        {
            Bundle news = m_flow.get(m_index);

            // open in browser
            String link = news.getString("link");
            platformRequest(link);

            // show message
            showToast(getResources().getString(R.string.open_in_app), 1);
        }
    }

    private void platformRequest(String url)
    {
        // handle url open request
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because this context is not an activity; CLEAR_TASK clears any
        // existing task of the opened activity before it starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void onSingleTap(ScupDialog dlg, float x, float y)
    {
        // do nothing
    }

    @Override
    public void onDoubleTap(ScupDialog dlg, float x, float y)
    {
        // do nothing
    }

    /**
     * Only mostly horizontal flicks count, and flicks before the first list arrives are ignored.
     * Positive dx goes to the previous item, or home from the first item. Negative dx goes to the
     * next index, including one equal to the list size, which the new dialog answers by loading
     * more.
     */
    @Override
    public void onFlick(ScupDialog dlg, int dx, int dy)
    {
        if (m_flow != null)
        {
            if (Math.abs(dx) > Math.abs(dy))
            {
                if (dx > 0)
                {
                    if (m_index > 0)
                    {
                        startDialog(new FlowDialog(getApp(), m_tagId, m_tagName, m_flow, m_index - 1, false));
                    }
                    else
                    {
                        onBackPressed(this);
                    }
                }
                else
                {
                    if (m_flow.size() > 0 && m_index < m_flow.size())
                    {
                        startDialog(new FlowDialog(getApp(), m_tagId, m_tagName, m_flow, m_index + 1, true));
                    }
                }
            }
        }
    }

    /**
     * Back, and a backward flick on the first item, both open a new HomeDialog.
     */
    @Override
    public void onBackPressed(ScupDialog dlg)
    {
        startDialog(new HomeDialog(getApp(), true));
    }

}
