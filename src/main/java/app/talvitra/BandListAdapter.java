/*
 * Feeds an expandable list with groups of strings: each key of the map becomes a group header, and
 * that key's list becomes the group's child rows. Group order is fixed once, in the constructor,
 * by copying the map's key order into groupKeys. Every position-based lookup goes from groupKeys
 * to groupedItems, so keys added to the map later never get a position. Header rows show the key
 * with their image hidden, and each child row shows one string.
 */
package app.talvitra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BandListAdapter extends BaseExpandableListAdapter
{

    public final Context context;
    public final LinkedHashMap groupedItems;
    public final ArrayList groupKeys;

    public BandListAdapter(Context context, LinkedHashMap<String, ArrayList<String>> groupedItems)
    {
        this.context = context;
        this.groupedItems = groupedItems;
        // Snapshot of the keys in LinkedHashMap insertion order, so position 0 is the first key
        // inserted; later changes to the map's key set are not seen here.
        this.groupKeys = new ArrayList<>(groupedItems.keySet());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        Object groupKey = groupKeys.get(groupPosition);
        // Two-step lookup: the group position gives the key, the key gives that group's list, and
        // the child position indexes into the list; a position out of range throws
        // IndexOutOfBoundsException.
        return ((ArrayList<String>)groupedItems.get(groupKey)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids are unique only within a group, because the same positions repeat in every
        // group; hasStableIds reports false accordingly.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View row = convertView;
        // Reuses the recycled row when one is passed and inflates the child layout only when there
        // is none.
        if (row == null) row = LayoutInflater.from(context).inflate(LayoutIds.item_expandable_global_band_child, null);
        TextView textBand = row.findViewById(ViewIdentifiers.title);
        Object groupKey = groupKeys.get(groupPosition);
        textBand.setText(((ArrayList<String>)groupedItems.get(groupKey)).get(childPosition));
        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        Object groupKey = groupKeys.get(groupPosition);
        return ((ArrayList<String>)groupedItems.get(groupKey)).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groupKeys.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return groupKeys.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(LayoutIds.item_expandable_parent, null);
        TextView tvTitle = convertView.findViewById(ViewIdentifiers.text_title);
        // Group objects are the map keys, which are Strings, so this cast holds.
        tvTitle.setText((String) getGroup(groupPosition));
        ImageView image = convertView.findViewById(ViewIdentifiers.image_title);
        // Hidden on every bind, so a recycled header never shows the image.
        image.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Child rows never take selection.
        return false;
    }
}
