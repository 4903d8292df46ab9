/*
 * Adapts a List to a list-style widget by inflating a fresh row for every position and passing the
 * row, the whole list, the position and a caller-chosen int to a binder callback that fills the
 * row in.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ArrayItemAdapter extends ArrayAdapter {
  private int layoutRes;
  private List items;
  private ArrayItemBinder binder;

  private int extra;

  public ArrayItemAdapter(Context context, int resource, List objects, int extra, ArrayItemBinder binder) {
    super(context, resource, objects);
    layoutRes = resource;
    this.extra = extra;
    this.binder = binder;
    this.items = objects;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    getItem(position);
    // Rows are inflated anew on each call instead of reused from convertView, so the binder never
    // receives a row still holding another position's content.
    View view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
    binder.bindItem(view, items, position, extra);

    return view;
  }

  public interface ArrayItemBinder {
    void bindItem(View view, List items, int position, int extra);
  }
}
