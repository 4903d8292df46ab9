/*
 * Shows a list of leaderboards for the current user and for a type given at creation, fetched from
 * the server and drawn through ItemRecyclerAdapter with this fragment as the row binder. onCreate
 * reads the type from the arguments. onViewCreated wires the list and starts the request, and
 * onResponse refills the shared items list and refreshes the adapter. Each row can fetch a winner
 * breakup, which createBreakupSheet and showBreakupDialog show in a bottom sheet, or open
 * RankingActivity for that leaderboard. The nested LeaderBoardFragment separately lists a
 * contest's prize breakup by rank.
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

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.RankingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import model.JoinedTeam;
import model.LeaderboardEntry;
import model.League;
import model.Match;
import model.PrizeInfo;
import model.UserSession2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both the row binder for the main list and the listener for the leaderboard
 * request, so ItemRecyclerAdapter and ApiRequest2 call back into bindItem and onResponse below.
 */
public class LeaderboardFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener {
    /**
     * Argument key shared by newInstance and onCreate; both must use it for the type to arrive.
     */
    private static final String ARG_PARAM1 = "param1";
    ItemRecyclerAdapter adapter;
    /**
     * Backing list handed to the adapter in onViewCreated; onResponse only clears and refills it
     * and never replaces it, so that reference stays the one being updated.
     */
    ArrayList<LeaderboardEntry> items = new ArrayList();
    /**
     * Leaderboard type read from the arguments in onCreate and sent with the list request; it
     * stays null when no arguments were set.
     */
    private String type;
    /**
     * Shown whenever the request returns nothing, returns a non-200 status, fails to parse, or
     * returns an empty result.
     */
    private LinearLayout emptyView;
    private RecyclerView leaderboardList;

    /**
     * Fills a sheet made by createBreakupSheet, so the dialog's content must contain the dismiss,
     * title and rank_calculation_list views; loadWinnerBreakup pairs it with the winner breakup
     * layout for that reason. Each map in items needs "rank" and "prize" keys.
     */
    private void showBreakupDialog(String title, ArrayList<HashMap<String, String>> items, BottomSheetDialog dialog) {
        ImageView dismiss = (ImageView) dialog.findViewById(R.id.dismiss);
        // The close icon is the usual way out, because the sheet's callback forces any drag back
        // to expanded.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        RecyclerView rank_calculation_list = (RecyclerView) dialog.findViewById(R.id.rank_calculation_list);
        RecyclerView.Adapter<ItemRecyclerAdapter.ItemViewHolder> adapter =
                new ItemRecyclerAdapter(items, getActivity(), R.layout.view_list_leaderboard_rank_calculation, new ItemRecyclerAdapter.RecyclerItemBinder() {
                    // Rows alternate by index: even positions such as 0 and 2 take
                    // window_background and odd ones such as 1 take white. The prize is shown with
                    // a rupee prefix.
                    @Override
                    public void bindItem(View convertView, List items, int position, int itemTypePosition) {
                        ((LinearLayout) convertView.findViewById(R.id.row)).setBackgroundColor(position % 2 == 0 ? getResources().getColor(R.color.window_background) : getResources().getColor(R.color.white));
                        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
                        ((TextView) convertView.findViewById(R.id.item_rank_rank)).setText(item.get("rank"));
                        ((TextView) convertView.findViewById(R.id.item_rank_price)).setText("₹ " + item.get("prize"));
                    }
                }, 0);
        rank_calculation_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rank_calculation_list.setHasFixedSize(true);
        rank_calculation_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Requests the leaderboard list for the signed-in user and this fragment's type; the answer
     * arrives in onResponse because this fragment is passed as the listener.
     */
    private void loadLeaderboard() {
        String url = "https://203.0.113.10/api/admin_reports/get_leatherboard_list.php";
        // Values are concatenated as they are, so a null type becomes the text "null" in the
        // query.
        String queryParams = "user_id=" + UserSession2.getInstance().getUserId() + "&type=" + type;
        new ApiRequest2(getActivity(), url, 1, queryParams, true, this).execute();
    }

    /**
     * Stores the type under ARG_PARAM1 so it is read back from the arguments, which Android keeps
     * when it recreates the fragment.
     */
    public static LeaderboardFragment newInstance(String param1) {
        LeaderboardFragment fragment = new LeaderboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResponse(JSONObject response, int type) {
        // A null response, a status other than "200" and any exception while parsing all end the
        // same way, with the empty view shown.
        if (response != null) {
            try {
                String status = response.getString("status");
                // The old rows are dropped as soon as a status has been read, before that status
                // is checked.
                items.clear();
                if (status.equalsIgnoreCase("200")) {
                    emptyView.setVisibility(View.GONE);
                    JSONArray array = response.getJSONArray("result");
                    // An OK answer with zero results still counts as empty.
                    if (array.length() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Every field is read with getString, so a row missing any of these keys
                    // throws, lands in the catch and shows the empty view.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String lbId = object.getString("lbId");
                        String ctype = object.getString("type");
                        String seriesId = object.getString("seriesId");
                        String winCount = object.getString("win_count");
                        String startDt = object.getString("start_dt");
                        String endtDt = object.getString("end_dt");
                        String description = object.getString("description");
                        String minAmount = object.getString("min_amount");
                        String seriesName = object.getString("seriesName");
                        final LeaderboardEntry entry = new LeaderboardEntry(lbId, ctype, seriesId, winCount, startDt, endtDt, description, minAmount, seriesName);
                        items.add(entry);
                    }
                    // One refresh after the loop redraws the whole list.
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; views are looked up in onViewCreated, once the layout exists.
        return inflater.inflate(R.layout.fragment_leader_board_cat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.no_message);
        leaderboardList = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        leaderboardList.setLayoutManager(mLayoutManager);
        // The fragment binds each row itself through bindItem, and the list given here is items,
        // which onResponse refills later.
        adapter = new ItemRecyclerAdapter(items, getActivity(), R.layout.view_list_leaderboard, this, 0);
        leaderboardList.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaderboardList.setHasFixedSize(true);
        leaderboardList.setAdapter(adapter);
        // Loading starts only after the adapter and emptyView exist, since onResponse uses both.
        loadLeaderboard();

    }

    /**
     * Fetches the prize breakup for one leaderboard id when a row's view-rank area is tapped. It
     * uses its own anonymous listener, so these answers never reach the fragment's onResponse.
     */
    public void loadWinnerBreakup(String lboard_id) {
        String url = "https://203.0.113.10/api/admin_reports/get_winner_breakup.php";
        String queryParams = "user_id=" + UserSession2.getInstance().getUserId() + "&lboard_id=" + lboard_id;
        new ApiRequest2(getActivity(), url, 2, queryParams, true, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int type) {
                try {
                    // A null response becomes an empty status, which fails the "200" test below,
                    // so nothing is shown.
                    String status = response == null ? "" : response.getString("status");
                    if (status.equalsIgnoreCase("200")) {
                        JSONArray array = response.getJSONArray("result");
                        // A local list separate from the field; each entry is a map with rank and
                        // prize, the shape showBreakupDialog reads.
                        ArrayList<HashMap<String, String>> items = new ArrayList();
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> hashMap = new HashMap();
                            JSONObject object = array.getJSONObject(i);
                            hashMap.put("rank", object.getString("rank"));
                            hashMap.put("prize", object.getString("prize"));
                            items.add(hashMap);
                        }
                        // Not once the user has left the screen: the sheet needs the fragment's activity.
                        if (items.size() > 0 && isAdded()) {
                            BottomSheetDialog dialog = createBreakupSheet(R.layout.dialog_leaderboard_winnerbreakup);
                            // The sheet's title is set to an empty string.
                            showBreakupDialog("", items, dialog);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Binds one leaderboard row with series name, date and a winners line (a win count of 5 shows
     * "5 Winners"), plus three click targets. entry is final so the click listeners can capture
     * it.
     */
    @Override
    public void bindItem(View convertView, List items, int position, int itemTypePosition) {
        final LeaderboardEntry entry = (LeaderboardEntry) items.get(position);
        ((TextView) convertView.findViewById(R.id.series_name)).setText(entry.getSeriesName());
        ((TextView) convertView.findViewById(R.id.date)).setText("" + entry.getDate());
        ((TextView) convertView.findViewById(R.id.winners)).setText(entry.getWinCount() + " Winners");
        ((LinearLayout) convertView.findViewById(R.id.ll_view_rank)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a string by concatenation and becomes lboard_id in the
                // breakup query.
                loadWinnerBreakup("" + entry.getLbId());
            }
        });
        ((LinearLayout) convertView.findViewById(R.id.main_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ((TextView) convertView.findViewById(R.id.ranking)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankingActivity.class);
                // RankingActivity receives the leaderboard id as a string extra under "lboardId".
                intent.putExtra("lboardId", "" + entry.getLbId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds but does not show a bottom sheet from the given layout with the SheetDialog style;
     * showBreakupDialog calls show. The behavior callback is attached in onShow, because the sheet
     * container is looked up from the shown dialog.
     */
    public BottomSheetDialog createBreakupSheet(int layout) {
        View view = getLayoutInflater().inflate(layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material library's own container id for a
                // BottomSheetDialog's content.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Hiding the sheet also dismisses the dialog, so it does not stay open
                        // unseen.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dialog.dismiss();
                        }
                        // Any drag snaps the sheet back to expanded, so it cannot be pulled down
                        // to close; the dismiss icon closes it instead.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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
        // Without arguments, type stays null.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Lists a contest's winnings by rank. newInstance packs the match, contest, team entries, a
     * starting rank list and a label, and onCreate unpacks them. onCreateView shows the total
     * prize, builds the list and requests the current breakup, which replaces rankList when it is
     * non-empty.
     */
    public static class LeaderBoardFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder,PreviewFragment.PreviewListener {

        private String label;

        /**
         * Set in onCreate from "param3"; onCreateView reads its status, so the fragment must be
         * built through newInstance.
         */
        Match match;
        LinearLayout progressBar;

        TextView rankLabel;
        TextView pointsLabel, joinWithText;
        LinearLayout noTeamLayout;
        LinearLayout header;
        int pageIndex = 0;
        boolean loaded = true;
        RecyclerView recyclerView;
        LinearLayout listHeader;
        ItemRecyclerAdapter rankAdapter;

        private boolean isRefreshing = false;
        private boolean isLoading = false;
        public ArrayList<JoinedTeam> entries = new ArrayList<>();

        /**
         * Contest from "param4"; it supplies the winning amount and the id for the breakup
         * request.
         */
        League contest;
        /**
         * Starts as the list from "param5" and is swapped for the server's breakup only when that
         * breakup is non-empty; bindItem reads from it directly.
         */
        ArrayList<PrizeInfo> rankList = new ArrayList<>();

        static ContestHelper contestHelper = new ContestHelper();
        int rankCount = 0;


        /**
         * Keys do not follow parameter order: entries go to param1, label to param2, match to
         * param3, contest to param4 and ranks to param5. onCreate must read the same keys, and
         * every value must be Serializable.
         */
        public static LeaderBoardFragment newInstance(Match match, League jsonLeague, ArrayList<JoinedTeam> entries, ArrayList<PrizeInfo> rank, String label) {
            LeaderBoardFragment fragment = new LeaderBoardFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param1", entries);
            bundle.putSerializable("param3", match);
            bundle.putSerializable("param4", jsonLeague);
            bundle.putSerializable("param5", rank);
            bundle.putString("param2", label);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_leader_board, container, false);

            TextView tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
            listHeader = view.findViewById(R.id.list_header);
            TextView textChange = view.findViewById(R.id.textChange);
            header = view.findViewById(R.id.header);
            noTeamLayout = view.findViewById(R.id.no_team);
            pointsLabel = view.findViewById(R.id.points_label);
            rankLabel = view.findViewById(R.id.tvRankLable);
            progressBar = view.findViewById(R.id.progressBar);
            joinWithText = view.findViewById(R.id.fragment_join_team_tv_join_with);

            // For a status of UPCOMING, in any letter case, the points and rank labels are hidden;
            // every other status shows them.
            if (match.getStatus().equalsIgnoreCase("UPCOMING")) {
                pointsLabel.setVisibility(View.GONE);
                rankLabel.setVisibility(View.GONE);
            } else {
                pointsLabel.setVisibility(View.VISIBLE);
                rankLabel.setVisibility(View.VISIBLE);
            }
            TextView textDesciprion = view.findViewById(R.id.textDesciprion);
            textChange.setText("Total Winnings");
            textDesciprion.setVisibility(View.GONE);
            listHeader.setVisibility(View.GONE);
            // The total is the contest's winning amount with a rupee prefix.
            tvTotalAmount.setText("₹ " + contest.getWinningAmount());
            recyclerView = view.findViewById(R.id.recylerView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);

            // The adapter starts with the rankList taken from the arguments, before the request
            // below returns.
            rankAdapter = new ItemRecyclerAdapter(rankList, getActivity(), R.layout.view_list_rank_calculation, this,1);
            recyclerView.setAdapter(rankAdapter);
            // A request is made on every view creation and again in setUserVisibleHint whenever
            // the page becomes visible, so the same breakup can be fetched more than once.
            loadWinningBreakup(contest);

            return view;
        }

        @Override
        public void setExpanded(boolean expanded, int position) {

        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // Reads the contest again from the arguments rather than from the contest field;
                // both come from "param4".
                loadWinningBreakup((League) getArguments().getSerializable("param4"));
            }
        }

        /**
         * Requests the breakup by contest id. On an OK answer it rebuilds the prize list and
         * switches between the header and the no-team layout; a null or non-200 answer changes
         * nothing on screen. Exceptions are only printed.
         */
        public void loadWinningBreakup(League jsonLeague) {
            try {
                String params = "contest_id=" + jsonLeague.getId();

                new ApiRequest2(getActivity(), "https://203.0.113.10/api/get_winning_breakup.php", 2, params, true, new ApiRequest2.ResponseListener() {
                    @Override
                    public void onResponse(JSONObject json, int requestId) {
                        try {
                            if (json != null && json.getString("status").equalsIgnoreCase("200")) {

                                JSONArray winBreakup = json.getJSONArray("winner_breakup");
                                ArrayList<PrizeInfo> rankArrayList=new ArrayList<>();

                                for (int i = 0; i < winBreakup.length(); i++) {
                                    JSONObject jsonObject = winBreakup.getJSONObject(i);

                                    int id = jsonObject.getInt("id");
                                    String ranks = jsonObject.getString("ranks");
                                    String percent = jsonObject.getString("percent");
                                    String amount = jsonObject.getString("amount");

                                    // The second PrizeInfo argument is always an empty string
                                    // here; ranks, percent and amount are kept as the server's
                                    // strings.
                                    rankArrayList.add(new PrizeInfo(id,"",ranks,percent,amount));
                                }
                                // An empty breakup keeps the earlier rankList, so the list passed
                                // in through the arguments can still show.
                                if(rankArrayList.size()>0)
                                {
                                    rankList=rankArrayList;
                                }

                                // The null check covers a rankList that was null in the arguments.
                                if (rankList != null && rankList.size() > 0) {
                                    noTeamLayout.setVisibility(View.GONE);
                                    header.setVisibility(View.VISIBLE);
                                } else {
                                    noTeamLayout.setVisibility(View.VISIBLE);
                                    header.setVisibility(View.GONE);
                                }

                                // setItems hands the adapter the current rankList, keeping it in
                                // step with bindItem, which indexes rankList directly.
                                rankAdapter.setItems(rankList);
                                rankAdapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bindItem(View view, List items, int position, int type) {
            // Reads rankList, not the items argument, so position must be valid for rankList;
            // setItems in loadWinningBreakup keeps the two the same. The rank is shown after
            // "Rank: " and the price after a rupee sign.
            PrizeInfo prizeInfo = rankList.get(position);
            ((TextView) view.findViewById(R.id.item_rank_rank)).setText("Rank: " + prizeInfo.getRank());
            ((TextView) view.findViewById(R.id.item_rank_price)).setText("₹ " + prizeInfo.getPrice());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // The casts take whatever newInstance stored under each key.
                entries = (ArrayList<JoinedTeam>) getArguments().getSerializable("param1");
                match = (Match) getArguments().getSerializable("param3");
                contest = (League) getArguments().getSerializable("param4");
                rankList=(ArrayList<PrizeInfo>)getArguments().getSerializable("param5");
                label = getArguments().getString("param2");
            }
        }
    }
}
