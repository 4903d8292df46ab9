/*
 * Feeds an expandable list from a list of group names and a map from each name to its leagues.
 * Group and child rows come from two layout resources, are reused when the list passes one back,
 * and are filled by a binder callback. Every child lookup goes from the group position to its name
 * and then into the map. Each name in the list therefore needs a map entry, or the lookup
 * dereferences null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import model.League;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableItemAdapter extends BaseExpandableListAdapter {
    ExpandableItemBinder binder;
    private int groupLayout;

    private int childLayout;
    HashMap<String, List<League>> childrenMap;
    private ArrayList<String> groupNames = new ArrayList<>();

    private Context context;

    int extra;

  public ExpandableItemAdapter(ArrayList<String> groupNames, HashMap<String, List<League>> childrenMap, Context context, int groupLayout, int childLayout, ExpandableItemBinder binder, int extra) {
        this.groupNames = groupNames;
        this.context = context;
        this.childrenMap = childrenMap;
        this.groupLayout = groupLayout;
        this.childLayout = childLayout;
        this.binder = binder;
        this.extra = extra;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the name at the group position, then indexes that name's league list; e.g.
        // group 1 with child 2 returns the third league under groupNames.get(1).
        return childrenMap.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the inflater does not apply layout params from a
            // parent to the row's root.
            convertView = layoutInflater.inflate(childLayout, null);
        }
        binder.bindChild(convertView, getChild(groupPosition, childPosition),
                extra);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      return childrenMap.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(groupLayout, null);
        }

        // The group binder gets the child count, the group name and the group's first child,
        // fetched by getChild at index 0; a group whose league list is empty therefore throws an
        // index error here.
        binder.bindGroup(getChildrenCount(groupPosition), groupPosition, convertView, isExpanded, groupNames.get(groupPosition), getChild(groupPosition, 0), extra);
      return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface ExpandableItemBinder {
      void bindGroup(int childrenSize, int groupPosition, View view, boolean isExpanded, Object groupName, Object firstChild, int extra);
      void bindChild(View view, Object child, int extra);
    }
}
