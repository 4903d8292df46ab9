/*
 * Shows one editable row per BreakupItem and turns user edits back into items. Touching the max
 * spinner or typing in the percentage field recomputes the amount as percentage times (max − min +
 * 1). The edit then builds a fresh list with the edited row read from its views, stores it as the
 * adapter's items and hands it to changeListener. Two adapter-wide flags, reset on every bind,
 * keep bind-time selections and setText calls from counting as edits. Delete taps go to
 * rowListener with the row's position and the max of the row above it.
 */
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
 * of items with the edited row as its views show it; that list becomes the adapter's items.
 */
public class BreakupAdapter extends RecyclerView.Adapter<BreakupAdapter.BreakupViewHolder> {
    private final OnRowDeleteListener rowListener;
    /**
     * Used to reach the holders of neighbouring rows when delete buttons are shown or hidden.
     */
    RecyclerView recyclerView;
    String label;
    Context context;
    /**
     * Holds the position of the latest bind only; the listeners inside onBindViewHolder read their
     * own bind's position parameter instead.
     */
    int position = 0;
    OnBreakupChangedListener changeListener;
    private ArrayList<BreakupItem> items;
    /**
     * Shared by every row: any max-spinner touch sets it and every bind clears it, so a selection
     * event that follows a bind without a touch is ignored.
     */
    boolean spinnerTouched;
    /**
     * Shared like spinnerTouched; key events in any percentage field set it, and it is cleared on
     * bind and after each handled text change.
     */
    boolean keyPressed;

    public BreakupAdapter(Context context, RecyclerView recyclerView, ArrayList<BreakupItem> items, OnBreakupChangedListener changeListener, OnRowDeleteListener rowListener, String label) {
        this.items = items;
        this.rowListener = rowListener;
        this.recyclerView = recyclerView;
        this.changeListener = changeListener;
        this.context = context;
        this.label = label;
    }

    /**
     * Swaps the list without notifying, so rows on screen keep their old bindings until the caller
     * notifies the adapter.
     */
    public void setItems(ArrayList<BreakupItem> items) {
        this.items = items;
    }

    /**
     * Unlike setItems, this triggers a full rebind of every row with the new list.
     */
    public void replaceItems(ArrayList<BreakupItem> items, String label) {
        this.items = items;
        notifyDataSetChanged();
        this.label = label;
    }

    @Override
    public void onBindViewHolder(BreakupViewHolder holder, final int position) {
        // Only the last row, and never row 0, shows its delete button. Binding the last row hides
        // the button on the row before it, when that row is laid out (else its own bind hides it).
        if (position > 0) {
            if (position == items.size() - 1) {
                RecyclerView.ViewHolder prev = recyclerView.findViewHolderForAdapterPosition(position - 1);
                if (prev != null)
                    prev.itemView.findViewById(R.id.delete).setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        spinnerTouched = false;
        keyPressed = false;
        // One watcher per holder: the one of its previous bind goes before the texts are set.
        holder.percentageField.removeTextChangedListener(holder.percentageWatcher);
        // Min and max spinners share one adapter over the item's options, and each spinner is
        // selected at the index of the item's stored value.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items.get(position).getOptions());
        holder.minSpinner.setAdapter(adapter);
        holder.maxSpinner.setAdapter(adapter);
        holder.maxSpinner.setSelection(adapter.getPosition(items.get(position).getMax()));
        holder.minSpinner.setSelection(adapter.getPosition(items.get(position).getMin()));
        // These texts are set while the row has no watcher, so they do not fire a recompute.
        holder.amountField.setText(items.get(position).getAmount());
        holder.percentageField.setText(items.get(position).getPercentage());
        this.position = position;

        // Returning false lets the spinner still handle the touch; the flag only marks the next
        // selection as the user's.
        holder.maxSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                spinnerTouched = true;
                return false;
            }
        });

        // Returning false leaves the key to the field; the flag marks the next text change as
        // typed.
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
                // setSelection during a bind can also fire this callback, so without the touch
                // flag each bind would rewrite the amount and the list.
                if (spinnerTouched) {
                    String preAmount = holder.percentageField.getText().toString();
                    // A percentage with no digit, such as empty text, clears the amount instead of
                    // being parsed.
                    if (preAmount.matches(".*\\d.*")) {
                        String minValue = holder.minSpinner.getSelectedItem().toString();
                        String maxValue = holder.maxSpinner.getSelectedItem().toString();
                        // Winners count both ends of the range, e.g. min 1, max 3 and percentage
                        // "10" give 3 winners and an amount of "30.0", the double's string form.
                        double winners = Double.parseDouble(maxValue) - Double.parseDouble(minValue) + 1;
                        double newAmt = (Double.parseDouble(preAmount) * winners);
                        holder.amountField.setText(newAmt + "");
                    } else {
                        holder.amountField.setText("");
                    }
                    // Any row past the first shows its delete button after a max change, whether
                    // or not it is the last row.
                    if (position > 0)
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    ArrayList<BreakupItem> items = new ArrayList<>();
                    // Only rows up to the edited one are kept, so rows below it are dropped:
                    // editing row 2 of 5 leaves 3 items. No notify follows here, but getItemCount
                    // already reports the shorter list.
                    for (int j = 0; j < position + 1; j++) {
                        // Earlier rows come from the backing list; the changed row from its views.
                        items.add(j < position ? BreakupAdapter.this.items.get(j) : holder.shown(BreakupAdapter.this.items.get(j)));
                    }
                    BreakupAdapter.this.items = items;
                    changeListener.onBreakupChanged(items);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.percentageField.addTextChangedListener(holder.percentageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed: a key event, or a soft keyboard (which sends none) in the focused field.
                if (keyPressed || holder.percentageField.hasFocus()) {
                    if (editable.toString().matches(".*\\d.*")) {
                        String minValue = holder.minSpinner.getSelectedItem().toString();
                        String maxValue = holder.maxSpinner.getSelectedItem().toString();
                        // Same rule as for the max spinner, e.g. min 4, max 6 and percentage "2.5"
                        // give an amount of "7.5".
                        double winners = Double.parseDouble(maxValue) - Double.parseDouble(minValue) + 1;
                        double newAmt = (Double.parseDouble(editable.toString()) * winners);
                        holder.amountField.setText(newAmt + "");
                    } else {
                        holder.amountField.setText("");
                    }
                    ArrayList<BreakupItem> items = new ArrayList<>();
                    // Unlike the max-spinner path, every row is kept and only the edited one is
                    // replaced.
                    for (int j = 0; j < BreakupAdapter.this.items.size(); j++) {
                        items.add(j != position ? BreakupAdapter.this.items.get(j) : holder.shown(BreakupAdapter.this.items.get(j)));
                    }
                    BreakupAdapter.this.items = items;
                    changeListener.onBreakupChanged(items);
                    // Reset after handling, so a change with no key event, such as setText, is
                    // ignored unless the field has focus.
                    keyPressed = false;
                }
            }
        });
    }

    @Override
    public BreakupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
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
        TextWatcher percentageWatcher;

        /** The row as its views show it, with the options of its item. */
        BreakupItem shown(BreakupItem row) {
            // The options are not read back from the views but taken from the backing item; the
            // focus flag records whether the percentage field had focus.
            return new BreakupItem(minSpinner.getSelectedItem().toString(), maxSpinner.getSelectedItem().toString(), percentageField.getText().toString(), amountField.getText().toString(), row.getOptions(), percentageField.isFocused());
        }

        public BreakupViewHolder(View itemView) {
            super(itemView);
            amountField = itemView.findViewById(R.id.amount);
            percentageField = itemView.findViewById(R.id.percentage);
            deleteButton = itemView.findViewById(R.id.delete);
            minSpinner = itemView.findViewById(R.id.min);
            maxSpinner = itemView.findViewById(R.id.max);

            minSpinner.setPadding(0, minSpinner.getPaddingTop(), 0, minSpinner.getPaddingBottom());
            maxSpinner.setPadding(0, maxSpinner.getPaddingTop(), 0, maxSpinner.getPaddingBottom());

            // With the min spinner disabled, only max can be picked by the user; min changes only
            // through the bound item.
            minSpinner.setEnabled(false);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unless the deleted row is at index 1, the row before it becomes the last row
                    // and gets its delete button back (a row not laid out gets it when bound).
                    if (getAdapterPosition() != 1) {
                        RecyclerView.ViewHolder prev = recyclerView.findViewHolderForAdapterPosition(getAdapterPosition() - 1);
                        if (prev != null)
                            prev.itemView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                    }
                    // Delete is shown only on rows past 0, so index − 1 is the row above; its max
                    // is passed on as the value.
                    String from = items.get(getAdapterPosition() - 1).getMax();

                    // Removal itself is left to the listener; this adapter does not change its
                    // items here.
                    rowListener.onRowDeleteRequested(getAdapterPosition(), from);
                }
            });
        }
    }

    /**
     * Receives the position of the tapped row and the max of the row above it.
     */
    public interface OnRowDeleteListener {
        void onRowDeleteRequested(int position, String value);
    }

    /**
     * Called with the new list after each user edit; by then the adapter already holds that list.
     */
    public interface OnBreakupChangedListener {
        void onBreakupChanged(ArrayList<BreakupItem> updatedItems);
    }
}
