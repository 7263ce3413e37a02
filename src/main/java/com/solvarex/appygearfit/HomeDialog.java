/*
 * Lists the tags received from the host service and opens a FlowDialog for the one tapped. A
 * loading label shows until the home reply arrives; then each tag becomes a list item, and the
 * list replaces the label. Service errors, including a missing connection, replace the dialog with
 * an ErrorDialog.
 */
package com.solvarex.appygearfit;

import android.os.Bundle;

import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupListBox;

import java.util.List;

public class HomeDialog extends BaseDialog implements ScupListBox.ItemClickListener
{

    private List<Bundle> m_tags;

    public HomeDialog(CupApp app, boolean back)
    {
        // The animation type differs when the dialog is reached by going back from a flow.
        super(app, back ? 4 : 1);
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();

        // set defaults
        setBackEnabled(true);

        // create loading label
        final ScupLabel progress = new ScupLabel(this);
        progress.setWidth(-1);
        progress.setHeight(-1);
        progress.setAlignment(240);
        progress.setText(R.string.loading);
        progress.show();

        // create list box
        final ScupListBox list = new ScupListBox(this);
        list.setWidth(-1);
        list.setHeight(-2);
        list.setItemMainTextSize(10.0f);
        list.setItemClickListener(this);

        try
        {
            // get home
            getApp().getService().getStub().getHome(0, new RemoteService.Callback()
            {
                @Override
                public void onHomeReceived(int requestId, List<Bundle> tags)
                {
                    m_tags = tags;

                    // Each item id is the tag's position in the list, which onClick relies on to
                    // find it in m_tags.
                    for (int i = 0; i < tags.size(); i++)
                    {
                        Bundle tag = tags.get(i);

                        // add list item
                        list.addItem(i, tag.getString("name"));
                    }

                    // hide loading label
                    progress.destroy();

                    // show list items
                    list.show();
                    update();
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
            Log.e(e.getMessage());
            startDialog(new ErrorDialog(getApp(), e.getMessage()));
        }
    }

    /**
     * The id is the index given to addItem; the tag's id and name keys select which flow to load.
     */
    @Override
    public void onClick(ScupListBox list, int id, int groupId, boolean buttonState)
    {
        Bundle tag = m_tags.get(id);
        startDialog(new FlowDialog(getApp(), tag.getInt("id"), tag.getString("name")));
    }

}
