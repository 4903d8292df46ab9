/*
 * Shows one user's transaction history for a single transaction type, with an empty-state layout
 * when there are none. newInstance stores the type in the arguments, and onCreate reads it back
 * before onCreateView builds the list and calls fetchTransactions. The request reports through
 * onResponse, which rebuilds displayedTransactions from the "trans" array, switches between list
 * and empty layout, and refreshes the adapter. bindItem then fills each row, colouring the status
 * by whether it is DEBIT.
 */
package app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;
import model.SelectableItem;
import model.Transaction;
import model.UserSession2;
import app.util.ApiRequest2;

import com.zalrelin.play11.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    private String tabName;
    private RecyclerView transactionRecycler;
    private ItemRecyclerAdapter transactionAdapter;
    private ArrayList<Transaction> transactions = new ArrayList<>();
    private String transactionType;
    /**
     * Distinct, non-blank txn_type values from the latest response, in first-seen order; rebuilt
     * on every response.
     */
    List<String> transactionTypes = new ArrayList<>();
    LinearLayout errorLayout;

    private void fetchTransactions(String type) {
        // Sends the session user's id and the requested type as form parameters; the reply arrives
        // in onResponse because this fragment is passed as the listener.
        String query = "user_id=" + UserSession2.getInstance().getUserId() + "&txn_type=" + type;
        new ApiRequest2(getActivity(), "https://203.0.113.10/api/get_transaction_history.php", 1, query, true, this).execute();
    }

    /**
     * Arguments survive fragment re-creation, which is why the type and tab name go into a Bundle
     * that onCreate reads back.
     */
    public static TransactionHistoryFragment newInstance(String type, String tabName) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TAB_NAME, tabName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResponse(JSONObject response, int id) {
        // A null response leaves the current rows and visibility unchanged.
        if (response != null) {
            // Any JSON error in here, such as a missing key or a non-numeric txn_amt, stops
            // parsing. Rows added before it stay in the list, and the visibility switch and
            // refresh below are skipped.
            try {
                Log.d("type", transactionType);
                JSONArray transactions = response.getJSONArray("trans");
                // Clearing in place means a repeated response replaces the rows instead of
                // appending, while the adapter keeps the same list object.
                displayedTransactions.clear();
                transactionTypes.clear();
                for (int i = 0; i < transactions.length(); i++) {
                    JSONObject tran = transactions.getJSONObject(i);
                    String transId = tran.getString("txn_id");
                    String transDate = tran.getString("txn_dt");
                    double transAmount = tran.getDouble("txn_amt");
                    String tranStatus = tran.getString("txn_status");
                    String tranType = tran.getString("txn_type");
                    String tranMessage = tran.getString("txn_msg");
                    Transaction transaction = new Transaction(transId, transDate, transAmount, tranStatus, tranType);
                    transaction.setMessage(tranMessage);
                    displayedTransactions.add(transaction);

                    // Skips types already seen and blank ones; for example, types A, "", A, " ", B
                    // give [A, B].
                    if (!transactionTypes.contains(tranType)&&!tranType.trim().equals("")) {
                        transactionTypes.add(tranType);
                    }
                }
                // At least one row shows the list; none shows errorLayout instead.
                if(displayedTransactions.size()>0){
                    errorLayout.setVisibility(View.GONE);
                    transactionRecycler.setVisibility(View.VISIBLE);
                }
                else
                {
                    errorLayout.setVisibility(View.VISIBLE);
                    transactionRecycler.setVisibility(View.GONE);
                }


                transactionAdapter.refresh();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Backs the adapter and is only cleared and refilled, never reassigned, so the adapter always
     * sees the current rows.
     */
    private List<Transaction> displayedTransactions = new ArrayList<>();

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_TAB_NAME = "param2";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transcation_history,
                container, false);

        transactionRecycler = view.findViewById(R.id.cust_list_query);
        errorLayout= view.findViewById(R.id.errorLayout);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        transactionRecycler.setLayoutManager(llm);
        transactionRecycler.setItemAnimator(new DefaultItemAnimator());

        // Built over displayedTransactions before any fetch, so the list starts empty and fills on
        // the first refresh.
        transactionAdapter = new ItemRecyclerAdapter(displayedTransactions, getActivity(), R.layout.view_list_transaction, this, 1);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity());
        transactionRecycler.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that content changes never change its own size, so it can skip
        // re-measuring.
        transactionRecycler.setHasFixedSize(true);
        transactionRecycler.setAdapter(transactionAdapter);

        // Runs on every view creation, so returning to this fragment fetches the history again.
        fetchTransactions(transactionType);

        return view;
    }

    @Override
    public void bindItem(View row, final List items, int position, int type) {
        if (type == 0) {


            final TextView valueView = row.findViewById(R.id.val);
            final SelectableItem item = (SelectableItem) items.get(position);

            valueView.setText(item.getLabel());
            valueView.setBackgroundColor(item.isSelected() ? getResources().getColor(R.color.green) : getResources().getColor(R.color.window_background));

            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    valueView.setBackgroundColor(item.isSelected() ? getResources().getColor(R.color.green) : getResources().getColor(R.color.window_background));
                }
            });
        } else {
            try {
                // Any exception while binding, such as a null message, stops binding this row; the
                // fields already set keep their values.
                final Transaction transaction = (Transaction) items.get(position);
                TextView id = row.findViewById(R.id.view_list_tran_id);
                id.setText("" + transaction.getId());

                TextView date = row.findViewById(R.id.view_list_tran_date);
                date.setText("" + transaction.getDate());

                TextView amount = row.findViewById(R.id.view_list_tran_amount);
                amount.setText("₹  " + transaction.getAmount());

                TextView status = row.findViewById(R.id.view_list_tran_status);
                status.setText("" + transaction.getStatus());

                TextView type1 = row.findViewById(R.id.view_list_tran_type);
                type1.setText("" + transaction.getType());

                TextView transcationStatus = row.findViewById(R.id.transcationStatus);
                // Only a status of DEBIT, in any case, gets the debit colour; every other status
                // is green.
                if (transaction.getStatus().equalsIgnoreCase("DEBIT")) {
                    transcationStatus.setText("" + transaction.getStatus());
                    transcationStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.debit_textcolor));
                } else {
                    transcationStatus.setText("" + transaction.getStatus());
                    transcationStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                }

                TextView msg = row.findViewById(R.id.trn_msg_id);
                // An empty message shows the fallback text instead of a blank line.
                msg.setText(transaction.getMessage().equalsIgnoreCase("") ? "No msg found ! " : "" + transaction.getMessage());

            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which uses transactionType for the first fetch; without
        // arguments the type stays null.
        if (getArguments() != null) {
            transactionType = getArguments().getString(ARG_TYPE);
            tabName = getArguments().getString(ARG_TAB_NAME);

        }
    }
}
