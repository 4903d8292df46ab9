/*
 * Renders states for a spinner by inflating a custom row per position, writing the state's name
 * and numeric id into two text views, and drawing the first entry in bold black.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelin.play11.R;

import model.StateItem;

import java.util.ArrayList;
import java.util.List;

public class StateSpinnerAdapter extends BaseAdapter {
  Context context;

  List<StateItem> items = new ArrayList<>();

  LayoutInflater inflter;

  public StateSpinnerAdapter(Context applicationContext, List<StateItem> items) {
    this.context = applicationContext;
    this.items = items;
    this.inflter = LayoutInflater.from(applicationContext);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int i) {
    return null;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    view = inflter.inflate(R.layout.custom_state_spinner, null);

    TextView names = view.findViewById(R.id.text);
    // Only position 0 is restyled; since rows are inflated fresh on every call, other positions
    // keep the layout's default text style.
    if (i == 0) {
      names.setTextColor(Color.BLACK);

      names.setTypeface(Typeface.DEFAULT_BOLD);
    }

    TextView idText = view.findViewById(R.id.Id);

    names.setText(items.get(i).getName());

    // Concatenating an empty string converts the id to text for setText.
    idText.setText(items.get(i).getId() + "");

    return view;
  }
}
