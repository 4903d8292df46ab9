package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;
import app.model.JoinedTeam;
import app.model.League;
import app.model.Match;
import app.model.PrizeInfo;
import app.util.ApiRequest2;

import com.zalrelin.play11.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder,PreviewFragment.PreviewListener {

    private String label;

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

    static League contest;
    ArrayList<PrizeInfo> rankList = new ArrayList<>();

    static ContestHelper contestHelper = new ContestHelper();
    int rankCount = 0;


    public static LeaderBoardFragment newInstance(Match myTeamArray, League jsonLeague, ArrayList<JoinedTeam> m, ArrayList<PrizeInfo> rank, String mq) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param1", m);
        bundle.putSerializable("param3", myTeamArray);
        bundle.putSerializable("param4", jsonLeague);
        bundle.putSerializable("param5", rank);
        bundle.putString("param2", mq);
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
        tvTotalAmount.setText("₹ " + contest.getTotalWinnings());
        recyclerView = view.findViewById(R.id.recylerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        rankAdapter = new ItemRecyclerAdapter(rankList, getActivity(), R.layout.view_list_rank_calculation, this,1);
        recyclerView.setAdapter(rankAdapter);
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
            loadWinningBreakup(contest);
        }
    }

    public void loadWinningBreakup(League jsonLeague) {
        try {
            String str2 = "" + jsonLeague.getContestId();

            String url = "contest_id=" + str2;

            new ApiRequest2(getActivity(), "http://203.0.113.10/api/get_winning_breakup.php", 2, url, true, new ApiRequest2.ResponseListener() {
                @Override
                public void onResponse(JSONObject json, int requestId) {
                    try {
                        if (json.getString("status").equalsIgnoreCase("200")) {

                            JSONArray winBreakup = json.getJSONArray("winner_breakup");
                            ArrayList<PrizeInfo> rankArrayList=new ArrayList<>();

                            for (int i = 0; i < winBreakup.length(); i++) {
                                JSONObject jsonObject = winBreakup.getJSONObject(i);

                                int id = jsonObject.getInt("id");
                                String ranks = jsonObject.getString("ranks");
                                String percent = jsonObject.getString("percent");
                                String amount = jsonObject.getString("amount");

                                rankArrayList.add(new PrizeInfo(id,"",ranks,percent,amount));
                            }
                            if(rankArrayList.size()>0)
                            {
                                rankList=rankArrayList;
                            }

                            if (rankList != null && rankList.size() > 0) {
                                noTeamLayout.setVisibility(View.GONE);
                                header.setVisibility(View.VISIBLE);
                            } else {
                                noTeamLayout.setVisibility(View.VISIBLE);
                                header.setVisibility(View.GONE);
                            }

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
        PrizeInfo prizeInfo = rankList.get(position);
        ((TextView) view.findViewById(R.id.item_rank_rank)).setText("Rank: " + prizeInfo.getRank());
        ((TextView) view.findViewById(R.id.item_rank_price)).setText("₹ " + prizeInfo.getPrice());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entries = (ArrayList<JoinedTeam>) getArguments().getSerializable("param1");
            match = (Match) getArguments().getSerializable("param3");
            contest = (League) getArguments().getSerializable("param4");
            rankList=(ArrayList<PrizeInfo>)getArguments().getSerializable("param5");
            label = getArguments().getString("param2");
        }
    }
}
