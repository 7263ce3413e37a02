/*
 * Stand-in for the Samsung CUP SDK's list box (the wrist device), which no registry serves. It
 * shows its items' texts; a tap on an item goes to the item click listener.
 */
package com.samsung.android.sdk.cup;

import java.util.ArrayList;
import java.util.List;

public class ScupListBox extends ScupWidget
{

    private final List<Integer> m_ids = new ArrayList<Integer>();
    private final List<String> m_texts = new ArrayList<String>();
    private ItemClickListener m_listener;

    public ScupListBox(ScupDialog dialog)
    {
        super(dialog);
    }

    public void setItemMainTextSize(float size)
    {
    }

    public void setItemClickListener(ItemClickListener listener)
    {
        m_listener = listener;
    }

    public void addItem(int id, String text)
    {
        m_ids.add(id);
        m_texts.add(text);
    }

    void tap(int position)
    {
        if (m_listener != null)
        {
            m_listener.onClick(this, m_ids.get(position), 0, false);
        }
    }

    @Override
    String describe()
    {
        return "list " + m_texts;
    }

    public interface ItemClickListener
    {
        public void onClick(ScupListBox list, int id, int groupId, boolean buttonState);
    }

}
