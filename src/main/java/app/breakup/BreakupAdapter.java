package app.breakup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.R;

import java.util.ArrayList;

/**
 * Rows of min and max spinners with percentage and amount fields. Each edit is reported as a list
 * rebuilt from the views on screen, not from items.
 */
public class BreakupAdapter extends RecyclerView.Adapter<BreakupAdapter.BreakupViewHolder> {
    private final OnRowDeleteListener rowListener;
    RecyclerView recyclerView;
    String label;
    Context context;
    int position = 0;
    OnBreakupChangedListener changeListener;
    private ArrayList<BreakupItem> items;
    boolean spinnerTouched;
    boolean keyPressed;

    public BreakupAdapter(Context context, RecyclerView recyclerView, ArrayList<BreakupItem> items, OnBreakupChangedListener changeListener, OnRowDeleteListener rowListener, String label) {
        this.items = items;
        this.rowListener = rowListener;
        this.recyclerView = recyclerView;
        this.changeListener = changeListener;
        this.context = context;
        this.label = label;
    }

    public void setItems(ArrayList<BreakupItem> items) {
        this.items = items;
    }

    public void replaceItems(ArrayList<BreakupItem> items, String label) {
        this.items = items;
        notifyDataSetChanged();
        this.label = label;
    }

    @Override
    public void onBindViewHolder(BreakupViewHolder holder, final int position) {
        // Only the last row, and never row 0, shows its delete button. Binding the last row hides
        // the button on the row before it.
        if (position > 0) {
            if (position == items.size() - 1) {
                ImageView prevDelete = (ImageView) recyclerView.findViewHolderForAdapterPosition(position - 1).itemView.findViewById(R.id.delete);
                prevDelete.setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        // Cleared before the setSelection and setText calls below, so those programmatic changes
        // do not run the recalculation in the listeners.
        spinnerTouched = false;
        keyPressed = false;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items.get(position).getOptions());
        holder.minSpinner.setAdapter(adapter);
        holder.maxSpinner.setAdapter(adapter);
        // Both spinners share one adapter and select by value. A value missing from options gives
        // position -1.
        holder.maxSpinner.setSelection(adapter.getPosition(items.get(position).getMax()));
        holder.minSpinner.setSelection(adapter.getPosition(items.get(position).getMin()));
        holder.amountField.setText(items.get(position).getAmount());
        holder.percentageField.setText(items.get(position).getPercentage());
        // Holds the most recently bound row, overwritten on every bind.
        this.position = position;

        // Marks the next max selection as user-driven. Returning false leaves the spinner to
        // handle the touch normally.
        holder.maxSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                spinnerTouched = true;
                return false;
            }
        });

        // Marks the next percentage text change as typed. Returning false lets the field still
        // process the key.
        holder.percentageField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                keyPressed = true;
                return false;
            }
        });

        holder.maxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinnerTouched) {
                    String preAmount = ((EditText) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.percentage)).getText().toString();
                    if (preAmount.length() > 0) {
                        String minValue = ((Spinner) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.min)).getSelectedItem().toString();
                        String maxValue = holder.maxSpinner.getSelectedItem().toString();
                        // The range is inclusive, so min 4 and max 6 give 3 winners. With
                        // percentage 10 the amount is 30.0, shown as "30.0".
                        double winners = Double.parseDouble(maxValue) - Double.parseDouble(minValue) + 1;
                        double newAmt = (Double.parseDouble(preAmount) * winners);
                        holder.amountField.setText(newAmt + "");
                    } else {
                        holder.amountField.setText("");
                    }
                    if (position > 0)
                        ((ImageView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.delete)).setVisibility(View.VISIBLE);
                    // Only rows 0 through the changed row are collected here. Later rows are left
                    // out of the reported list.
                    ArrayList<BreakupItem> items = new ArrayList<>();
                    for (int j = 0; j < position + 1; j++) {
                        String amt = ((EditText) recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.amount)).getText().toString();
                        EditText percentage = recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.percentage);
                        String minValue = ((Spinner) recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.min)).getSelectedItem().toString();
                        String maxValue = ((Spinner) recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.max)).getSelectedItem().toString();

                        // Options come from the backing list. Every other value is read from the
                        // row's views.
                        items.add(new BreakupItem(minValue, maxValue, percentage.getText().toString(), amt, BreakupAdapter.this.items.get(j).getOptions(), percentage.isFocused()));
                    }
                    changeListener.onBreakupChanged(items);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.percentageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (keyPressed) {
                    if (editable.toString().trim().length() > 0) {
                        String minValue = ((Spinner) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.min)).getSelectedItem().toString();
                        String maxValue = ((Spinner) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.max)).getSelectedItem().toString();
                        double winners = Double.parseDouble(maxValue) - Double.parseDouble(minValue) + 1;
                        double newAmt = (Double.parseDouble(editable.toString()) * winners);
                        holder.amountField.setText(newAmt + "");
                    } else {
                        holder.amountField.setText("");
                    }
                    ArrayList<BreakupItem> items = new ArrayList<>();
                    // Unlike the spinner path, a typed percentage reports every row.
                    for (int j = 0; j < BreakupAdapter.this.items.size(); j++) {
                        String amt = ((EditText) recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.amount)).getText().toString();
                        EditText percentage = recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.percentage);
                        String minValue = ((Spinner) recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.min)).getSelectedItem().toString();
                        String maxValue = ((Spinner) recyclerView.findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.max)).getSelectedItem().toString();

                        items.add(new BreakupItem(minValue, maxValue, percentage.getText().toString(), amt, BreakupAdapter.this.items.get(j).getOptions(), percentage.isFocused()));
                    }
                    changeListener.onBreakupChanged(items);
                    // Reset after handling, so a change with no key event, such as setText, is
                    // ignored.
                    keyPressed = false;
                }
            }
        });
    }

    @Override
    public BreakupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.winner_breakup_layout, parent, false);

        return new BreakupViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    public class BreakupViewHolder extends RecyclerView.ViewHolder {

        EditText amountField, percentageField;
        ImageView deleteButton;
        Spinner minSpinner, maxSpinner;

        public BreakupViewHolder(View itemView) {
            super(itemView);
            amountField = itemView.findViewById(R.id.amount);
            percentageField = itemView.findViewById(R.id.percentage);
            deleteButton = itemView.findViewById(R.id.delete);
            minSpinner = itemView.findViewById(R.id.min);
            maxSpinner = itemView.findViewById(R.id.max);

            minSpinner.setPadding(0, minSpinner.getPaddingTop(), 0, minSpinner.getPaddingBottom());
            maxSpinner.setPadding(0, maxSpinner.getPaddingTop(), 0, maxSpinner.getPaddingBottom());

            // Only the max spinner takes user input. Min stays disabled.
            minSpinner.setEnabled(false);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unless the deleted row is at index 1, the row before it becomes the last row
                    // and gets its delete button back.
                    if (getAdapterPosition() != 1) {
                        ImageView prevDelete = (ImageView) recyclerView.findViewHolderForAdapterPosition(getAdapterPosition() - 1).itemView.findViewById(R.id.delete);
                        prevDelete.setVisibility(View.VISIBLE);
                    }
                    // The previous row's max is passed with the request.
                    String from = ((Spinner) recyclerView.findViewHolderForAdapterPosition(getAdapterPosition() - 1).itemView.findViewById(R.id.max)).getSelectedItem().toString();

                    rowListener.onRowDeleteRequested(getAdapterPosition(), from);
                }
            });
        }
    }

    public interface OnRowDeleteListener {
        void onRowDeleteRequested(int position, String value);
    }

    public interface OnBreakupChangedListener {
        void onBreakupChanged(ArrayList<BreakupItem> updatedItems);
    }
}
