/*
 * Backs a RecyclerView with a raw List and a single row layout. Each bind passes the row view, the
 * whole list, the position and a caller-chosen int to a binder callback. Callers either swap the
 * list with setItems or mutate it in place and call refresh; both redraw every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemRecyclerAdapter extends RecyclerView.Adapter<ItemRecyclerAdapter.ItemViewHolder> {

    RecyclerItemBinder binder;
    private List items;
    private int layoutRes;
    private Context context;
    int extra;

  public ItemRecyclerAdapter(List items, Context context, int layoutRes, RecyclerItemBinder binder, int extra) {
    this.items = items;
    this.context = context;
    this.layoutRes = layoutRes;
    this.binder = binder;
    this.extra = extra;
  }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so a holder is
        // only recycled for the same position.
        return position;
    }

    public void setItems(List items) {
        try{
            this.items = items;
            // Notifies for the whole list because no diff between old and new items is computed;
            // any exception thrown here is swallowed.
            notifyDataSetChanged();
        }catch (Exception e){
            //Do nothing
        }

    }

    public void refresh() {
        notifyDataSetChanged();
    }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    binder.bindItem(holder.rowView, items, position, extra);
  }

  public static class ItemViewHolder extends RecyclerView.ViewHolder {

        View rowView;

        public ItemViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
        }
    }

    public interface RecyclerItemBinder {
      void bindItem(View view, List items, int itemPosition, int extra);
    }
}
