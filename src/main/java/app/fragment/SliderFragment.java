/*
 * A side panel that lists titles with one marked as selected, and passes row binding and search
 * text to listeners set by its host. onCreateView wires the search box and stores the fragment in
 * a static field that getInstance returns. show must run after that, because it uses the views
 * found there.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.ArrayItemAdapter;

import com.zalrelin.play11.R;

import java.util.List;

public class SliderFragment extends Fragment implements ArrayItemAdapter.ArrayItemBinder {

    /**
     * Set to the last fragment whose view was created; it stays null until then.
     */
    private static SliderFragment instance;
    private ListView listView;
    private EditText searchBox;
    private TextView titleView;
    private int selectedIndex = 0;
    private ItemClickListener itemClickListener;
    private SearchListener searchListener;

    public static SliderFragment getInstance() {
        return instance;
    }

    public SliderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_slider_fragment, container, false);
        instance = this;
        listView = view.findViewById(R.id.list_slider);
        titleView = view.findViewById(R.id.title_slider);
        searchBox = view.findViewById(R.id.search);

        searchBox.addTextChangedListener( new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchListener != null) {
                    searchListener.onSearch(""+s, selectedIndex);
                }
            }
        });
        return view;
    }

    /**
     * Installs a new adapter only when titles is not null; otherwise the old list and listener
     * stay. Clearing the search box runs onTextChanged, so a set listener receives an empty query.
     * After that the search box and title are hidden and only the list is shown.
     */
    public void show(List titles, int selectedIndex, SearchListener listener) {
        if (titles != null) {
            this.searchListener = listener;
            this.selectedIndex = selectedIndex;
            ArrayAdapter adapter = new ArrayItemAdapter(getActivity(), R.layout.layout_slidder_item, titles, selectedIndex, this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        String title = "";
        searchBox.setText(title);

        searchBox.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

    }

    /**
     * Each adapter row bind goes straight to itemClickListener, so setItemClickListener must be
     * called before show.
     */
    @Override
    public void bindItem(View view, List items, int index, int position) {
        itemClickListener.onItemClick(view, items, index, position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface SearchListener {
        public void onSearch(String query, int selectedIndex);
    }

    public interface ItemClickListener {
        public void onItemClick(View view, List<?> items, int index, int position);
    }

}
