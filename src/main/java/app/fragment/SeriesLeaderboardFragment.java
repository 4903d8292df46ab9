/*
 * Hosts a tabbed leaderboard screen with Series, Weekly and Monthly pages plus a winner-breakup
 * sheet. onViewCreated wires a RecyclerView to seriesItems, then setupPager adds a page listener,
 * links the tab bar to the pager and fills the pager with three LeaderboardFragment pages. In each
 * row, the ranking link opens RankingActivity for that leaderboard id, and the view-rank area
 * calls loadWinnerBreakup, which fetches prize tiers and, if any came back while the fragment is
 * still attached, shows them through showRankDialog in a sheet built by createBreakupSheet.
 */
package app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentTabAdapter;
import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;
import app.util.AppConstants;
import app.util.AppUtils2;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.RankingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import model.LeaderboardEntry;
import model.UserSession2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesLeaderboardFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    private RecyclerView seriesList;
    ItemRecyclerAdapter seriesAdapter;
    ArrayList<LeaderboardEntry> seriesItems = new ArrayList<>();
    private LinearLayout noMessageLayout;
    TabLayout tabLayout;
    private ViewPager viewPager;

    private String paramOne;
    private String paramTwo;

    /**
     * Fills an already built sheet, so the dialog's layout must contain the dismiss, title and
     * rank_calculation_list views; each map in items supplies the "rank" and "prize" texts for one
     * row, in list order.
     */
    private void showRankDialog(String breakup, final ArrayList<HashMap<String, String>> items, final BottomSheetDialog dialog) {

        ImageView dismiss = dialog.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        tvTitle.setText(breakup);
        RecyclerView rankList = (RecyclerView) dialog.findViewById(R.id.rank_calculation_list);
        ItemRecyclerAdapter adapter = new ItemRecyclerAdapter(items, getActivity(),
                R.layout.view_list_leaderboard_rank_calculation, new ItemRecyclerAdapter.RecyclerItemBinder() {
            @Override
            public void bindItem(View view, List list, int position, int num) {

                // Alternate row backgrounds
                LinearLayout llItem = view.findViewById(R.id.row);
                // Even positions use the window background colour and odd ones white, so rows 0, 2
                // and 4 share one shade and rows 1 and 3 the other.
                if (position % 2 == 0)
                    llItem.setBackgroundColor(getResources().getColor(R.color.window_background));
                else
                    llItem.setBackgroundColor(getResources().getColor(R.color.white));

                HashMap<String, String> user = items.get(position);
                TextView rank = (TextView) view.findViewById(R.id.item_rank_rank);
                rank.setText(user.get("rank"));

                TextView price = (TextView) view.findViewById(R.id.item_rank_price);
                // Puts the rupee sign and a space before the amount, for example a prize of 500
                // shows as ₹ 500.
                price.setText("\u20B9 " + user.get("prize"));

            }
        }, 0);
        rankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankList.setHasFixedSize(true);
        rankList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Shown only after the list is attached, so the sheet opens already filled.
        dialog.show();
    }

    /**
     * Must run after onViewCreated has looked up viewPager and tabLayout, since both are used
     * here.
     */
    private void setupPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppUtils2.logDebug("TAG", "::::Page Selected" + position);
                // The selected page writes the shared AppConstants.currentSport value: position 0
                // sets Cricket, position 1 sets Football, and position 2 leaves the previous value
                // in place.
                if (position == 0) {
                    AppConstants.currentSport = "Cricket";
                }
                if (position == 1) {
                    AppConstants.currentSport = "Football";
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        if (viewPager != null) {

            tabLayout.setupWithViewPager(viewPager);
            setupTabs(viewPager);
        }
    }

    private void setupTabs(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        tabLayout.setVisibility(View.VISIBLE);
        // The tab mode follows the number of entries in AppConstants.sports: more than three
        // scroll, two or three get fixed-width tabs, and one or none keep the current mode.
        if (AppConstants.sports.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            if (AppConstants.sports.size() > 3)
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            else
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // The order of addPage fixes the positions the page listener sees: Series 0, Weekly 1,
        // Monthly 2.
        adapter.addPage(LeaderboardFragment.newInstance("SERIES"), "Series");
        adapter.addPage(LeaderboardFragment.newInstance("WEEKLY"), "Weekly");
        adapter.addPage(LeaderboardFragment.newInstance("MONTHLY"), "Monthly");
        viewPager.setAdapter(adapter);
        // A limit of three on each side keeps all three pages alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResponse(JSONObject response, int r) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leader_board_series, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noMessageLayout = (LinearLayout) view.findViewById(R.id.no_message);
        seriesList = (RecyclerView) view.findViewById(R.id.list);
        tabLayout = view.findViewById(R.id.tabss);
        viewPager = view.findViewById(R.id.viewpager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        seriesList.setLayoutManager(layoutManager);
        // Rows are bound by this fragment's bindItem, which expects every entry to be a
        // LeaderboardEntry.
        seriesAdapter = new ItemRecyclerAdapter(seriesItems, getActivity(), R.layout.view_list_leaderboard,
                this, 0);
        seriesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        seriesList.setHasFixedSize(true);
        seriesList.setAdapter(seriesAdapter);
        setupPager();

    }


    public void loadWinnerBreakup(String loardId) {
        // Sends the current session user's id with the chosen leaderboard id; the reply goes to
        // the inline listener below, not to this fragment's onResponse.
        String params = "user_id=" + UserSession2.getInstance().getUserId() + "&lboard_id=" + loardId;
        ApiRequest2 apiRequest = new ApiRequest2(getActivity(), "https://203.0.113.10/api/admin_reports/get_winner_breakup.php", 2, params, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int r) {
                try {
                    // Only a status equal to "200", in any letter case, counts as success; a null
                    // response or any other status shows nothing, and a missing status key throws
                    // JSONException into the catch.
                    if (response != null && response.getString("status").equalsIgnoreCase("200")) {

                        // Each result entry becomes a map holding its rank and prize strings, kept
                        // in the order the server sent them.
                        JSONArray array = response.getJSONArray("result");
                        ArrayList<HashMap<String, String>> rankList = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> entry = new HashMap<>();
                            JSONObject obj = array.getJSONObject(i);
                            entry.put("rank", obj.getString("rank"));
                            entry.put("prize", obj.getString("prize"));
                            rankList.add(entry);
                        }
                        // Not once the user has left the screen: the sheet needs the fragment's activity.
                        if (rankList.size() > 0 && isAdded())
                            showRankDialog("", rankList,
                                    createBreakupSheet(R.layout.dialog_leaderboard_winnerbreakup));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        apiRequest.execute();
    }

    @Override
    public void bindItem(View view, List list, int position, int num) {
        // The entry comes from the list the adapter passes in, cast to LeaderboardEntry.
        final LeaderboardEntry leaderboard = (LeaderboardEntry) list.get(position);


        TextView name = (TextView) view.findViewById(R.id.series_name);
        name.setText((leaderboard.getSeriesName()));


        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText(leaderboard.getDate() + "");
        TextView winners = (TextView) view.findViewById(R.id.winners);
        // For example, a win count of 10 shows as 10 Winners.
        winners.setText(leaderboard.getWinCount() + " Winners");

        LinearLayout viewRank = (LinearLayout) view.findViewById(R.id.ll_view_rank);

        // Listeners are set on every bind and capture this row's entry, so a recycled view always
        // acts on the leaderboard it is currently showing.
        viewRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWinnerBreakup(leaderboard.getLbId() + "");


            }
        });


        ((TextView) view.findViewById(R.id.ranking)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), RankingActivity.class);
                // The id is sent as a string extra under the key lboardId, so RankingActivity has
                // to read it back as a string with that key.
                intent.putExtra("lboardId", leaderboard.getLbId() + "");
                startActivity(intent);
            }
        });


    }

    /**
     * Builds the sheet without showing it; the caller fills it and calls show, which triggers the
     * show listener below.
     */
    public BottomSheetDialog createBreakupSheet(int layout) {
        // Inflated with no parent because the dialog becomes the parent in setContentView; the
        // root layout's own layout parameters are therefore not applied.
        final View view = getLayoutInflater().inflate(layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dia) {
                final BottomSheetDialog d = (BottomSheetDialog) dia;
                // design_bottom_sheet is the Material library's container for the sheet content,
                // so the behaviour has to be taken from that view; this only works once the dialog
                // is showing.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                // Declared final because the callback below uses it to force the state back.
                final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View p1, float p2) {

                    }

                    // Close once hidden; snap back to expanded while being dragged
                    @Override
                    public void onStateChanged(View p1, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dia.dismiss();
                        }
                        // Because every drag is answered by forcing the expanded state, the user
                        // cannot swipe the sheet down, and the dismiss button set in
                        // showRankDialog is the way shown here to close it.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }

    }
}
