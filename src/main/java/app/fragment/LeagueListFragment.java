/*
 * Shows the contests of the currently selected match as a sortable list. It reads the list object
 * held by LeagueActivity and the match held statically in MainActivity. onViewCreated sorts that
 * list by winnings and attaches an ItemRecyclerAdapter that calls bindItem for each row. The
 * header clicks re-sort the same list in place and refresh the adapter. Row clicks hand the chosen
 * League back to LeagueActivity, and a Loader reports status text through onStatusChanged, which
 * closes the activity once that text contains "Out".
 */
package app.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;
import model.League;
import model.SelectableItem;
import app.util.EntryFeeComparator;
import app.util.Loader;
import app.util.TeamsComparator;
import app.util.WinnersComparator;
import app.util.WinningsComparator;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.LeagueActivity;
import com.zalrelin.play11.activity.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Acts both as the row binder for its own adapter and as the Loader callback, so row binding and
 * status updates both write to this fragment's views.
 */
public class LeagueListFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, Loader.LoaderCallback {


    private RecyclerView leagueRecycler;
    private ItemRecyclerAdapter leagueAdapter;
    TextView teamsView;

    /**
     * Each *Ascending flag picks the order for the next click on its header. True sorts in the
     * comparator's own order and shows an up arrow; false sorts by the reversed comparator and
     * shows a down arrow. Every click flips the flag. Winnings starts false because onViewCreated
     * already applies one toggle, which leaves it true after setup.
     */
    boolean winningsAscending = false;
    /**
     * Same list object as LeagueActivity.leagues, so Collections.sort here also reorders the
     * activity's list, and the adapter built on it shows the new order after refresh.
     */
    List<League> leagues;

    TextView winningsView;

    boolean winnerAscending = true;

    boolean entryAscending = true;
    TextView winnersView;
    TextView entryView;
    boolean teamsAscending = true;


    /**
     * Started once per view creation; its results come back through onStatusChanged.
     */
    private Loader sortDialog;

    TextView startDateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort_league_list,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is always LeagueActivity; any other host throws
        // ClassCastException here.
        leagues = ((LeagueActivity) getActivity()).leagues;
        winningsView = view.findViewById(R.id.winnings);
        winnersView = view.findViewById(R.id.winners);
        entryView = view.findViewById(R.id.entry);
        teamsView = view.findViewById(R.id.teams);
        ImageView back = view.findViewById(R.id.imgBackButton);
        // Removing only this fragment in a transaction closes the list screen while the host
        // activity stays open.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(LeagueListFragment.this);
                transaction.commit();
            }
        });


        startDateView = view.findViewById(R.id.view_list_tv_start_date_time);
        // Shows the raw match time until the Loader's first callback replaces it with its own
        // text.
        startDateView.setText(MainActivity.selectedMatch.getMatchTime());
        sortDialog = new Loader();
        // Passing this fragment as the callback means later results land in onStatusChanged and
        // overwrite startDateView.
        sortDialog.start(0, MainActivity.selectedMatch.getMatchTime(), this, "sort");


        leagueRecycler = (RecyclerView)view.findViewById(R.id.cust_list_query);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        leagueRecycler.setLayoutManager(llm);


        // Only winnings carries an arrow at start; the other headers are cleared so a single arrow
        // marks the active sort.
        winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Runs the same toggle as a winnings click once, before the adapter exists. The flag
        // starts false, so the list opens in reversed WinningsComparator order with a down arrow.
        // The flag ends true, so the first click switches to the comparator's own order.
        if (winningsAscending) {
            winningsAscending = false;
            winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            Collections.sort(leagues, new WinningsComparator());
        } else {
            winningsAscending = true;
            winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            Collections.sort(leagues, Collections.reverseOrder(new WinningsComparator()));
        }


        // The adapter holds the same leagues list; its rows are inflated from view_mega_contests
        // and filled by bindItem on this fragment.
        this.leagueAdapter = new ItemRecyclerAdapter(leagues, getActivity(), R.layout.view_mega_contests, this, 1);
        leagueRecycler.setAdapter(leagueAdapter);


        // Clears the other arrows, sorts in place by the flipped winnings order, then refreshes so
        // the visible rows rebind to their new positions.
        winningsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (winningsAscending) {
                    winningsAscending = false;
                    winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new WinningsComparator());
                } else {
                    winningsAscending = true;
                    winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new WinningsComparator()));
                }
                leagueAdapter.refresh();
            }
        });

        // Highlights this header in indigo and the others in light blue, then toggles the winners
        // order the same way as winnings.
        winnersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winningsView.setTextColor(getResources().getColor(R.color.light_blue));
                entryView.setTextColor(getResources().getColor(R.color.light_blue));
                winnersView.setTextColor(getResources().getColor(R.color.indigo));
                teamsView.setTextColor(getResources().getColor(R.color.light_blue));

                winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (winnerAscending) {
                    winnerAscending = false;
                    winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new WinnersComparator());
                } else {
                    winnerAscending = true;
                    winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new WinnersComparator()));
                }
                leagueAdapter.refresh();
            }
        });

        // Same pattern, keyed on teamsAscending and TeamsComparator. Each header keeps its own
        // flag, so switching headers never resets the order another header will use next.
        teamsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                winningsView.setTextColor(getResources().getColor(R.color.light_blue));
                entryView.setTextColor(getResources().getColor(R.color.light_blue));
                winnersView.setTextColor(getResources().getColor(R.color.light_blue));
                teamsView.setTextColor(getResources().getColor(R.color.indigo));

                winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (teamsAscending) {
                    teamsAscending = false;
                    teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new TeamsComparator());
                } else {
                    teamsAscending = true;
                    teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new TeamsComparator()));
                }
                leagueAdapter.refresh();
            }
        });

        // Same pattern with entryAscending and EntryFeeComparator; two clicks on one header return
        // the list to its first order.
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                winningsView.setTextColor(getResources().getColor(R.color.light_blue));
                entryView.setTextColor(getResources().getColor(R.color.indigo));
                winnersView.setTextColor(getResources().getColor(R.color.light_blue));
                teamsView.setTextColor(getResources().getColor(R.color.light_blue));

                winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                if (entryAscending) {
                    entryAscending = false;
                    entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new EntryFeeComparator());
                } else {
                    entryAscending = true;
                    entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new EntryFeeComparator()));
                }
                leagueAdapter.refresh();
            }
        });


        CircleImageView team1 = view.findViewById(R.id.img_team1);
        CircleImageView team2 = view.findViewById(R.id.img_team2);

        // Picasso shows the placeholder while loading and the error drawable if loading fails, and
        // fit() scales the image to the view's measured size. The catch only covers exceptions
        // thrown while building the requests.
        try {
            Picasso.get()
                    .load(MainActivity.selectedMatch.getTeam1Logo())
                    .error(R.drawable.error)
                    .fit()
                    .placeholder(R.drawable.place_holder_icon)
                    .into(team1);

            Picasso.get()
                    .load(MainActivity.selectedMatch.getTeam2Logo())
                    .error(R.drawable.error)
                    .fit()
                    .placeholder(R.drawable.place_holder_icon)
                    .into(team2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView name1 = view.findViewById(R.id.teams_name);
        TextView name2 = view.findViewById(R.id.teams_name2);
        // Kept in its own try so that a null team name, which makes toUpperCase throw, leaves the
        // labels unset without affecting the logos above.
        try {


            String n1=MainActivity.selectedMatch.getTeam1Name();
            String n2=MainActivity.selectedMatch.getTeam2Name();
            name1.setText(n1.toUpperCase());
            name2.setText(n2.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void bindItem(View row, final List items, final int position, int type) {
        if (type == 0) {


            final TextView valueView = row.findViewById(R.id.val);
            final SelectableItem item = (SelectableItem) items.get(position);

            valueView.setText(item.getLabel());
            valueView.setBackgroundColor(item.isSelected() ? getResources().getColor(R.color.green) : getResources().getColor(R.color.window_background));

            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling changes the item object itself, so the selection survives rebinding
                    // and is seen by anything holding the same list.
                    item.setSelected(!item.isSelected());
                    valueView.setBackgroundColor(item.isSelected() ? getResources().getColor(R.color.green) : getResources().getColor(R.color.window_background));
                }
            });
        } else {
            // The click handlers below capture this league, so each binding replaces the listeners
            // left by the row's previous item.
            final League league = (League) items.get(position);
            LinearLayout  main= row.findViewById(R.id.list_league_ll_main);
            LinearLayout prize = row.findViewById(R.id.list_league_ll_price_distribution);
            // Stores the league on the activity first, because openLeagueDetail is called without
            // arguments.
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LeagueActivity) getActivity()).selectedLeague = league;
                    ((LeagueActivity) getActivity()).openLeagueDetail();
                }
            });
            TextView autoAdjust=row.findViewById(R.id.autoAdjust);
            TextView  multiJoin=row.findViewById(R.id.multiJoin);
            TextView bonus =row.findViewById(R.id.bonus);
            TextView confirmed=row.findViewById(R.id.confirmContest);
            LinearLayout bottom= row.findViewById(R.id.bottom);



            Button  join = row.findViewById(R.id.list_league_cash_btn_join);

            TextView winnings = row.findViewById(R.id.list_league_cash_winning_amount);
            winnings.setText(league.getWinningAmount());

            TextView winners = row.findViewById(R.id.list_league_cash_winner_count);
            winners.setText(league.getWinnerCount());

            TextView entry = row.findViewById(R.id.list_league_cash_entry_fees);
            // Prefixes the rupee sign to the raw entry fee.
            entry.setText("\u20b9 " + league.getEntryFee());

            TextView spotsLeft = row.findViewById(R.id.list_league_cash_team_joined);
            // Zero or negative spots counts as full. For example, 0 shows "League Full" in bold
            // red, and 3 shows "Only 3 spots left".
            if (league.getSpotsLeft() < 1) {
                spotsLeft.setText("League Full");
                spotsLeft.setTypeface(Typeface.DEFAULT_BOLD);
                spotsLeft.setTextColor(getResources().getColor(R.color.red));
            } else {
                spotsLeft.setText("Only " + league.getSpotsLeft() + " spots left");
            }

            TextView leagueTeams = row.findViewById(R.id.list_league_cash_total_teams);
            // bonus percentage shown on the card, capped at 100
            int finalpercentage = (int) (league.getMaxReferralBonusUsed() + league.getMaxCashBonusUsed());
            // The cast truncates the summed bonus. For example, 30.5 + 80.0 gives 110, which is
            // capped to 100; 0.4 + 0.3 gives 0, which hides the bonus badge below.
            if(finalpercentage> 100)
                finalpercentage= 100;

            // Type "2" contests hide the whole bottom strip of badges; every other type rebuilds
            // each badge.
            if(league.getType().equalsIgnoreCase("2")) {
                bottom.setVisibility(View.GONE);
            }
            else{
                bottom.setVisibility(View.VISIBLE);
                if(league.isAutoAdjust())
                    autoAdjust.setVisibility(View.VISIBLE);
                else
                    autoAdjust.setVisibility(View.GONE);
                // Multi-join contests get the M badge; single-entry ones get S on the confirm
                // background.
                if(league.isMultiJoin()){
                    multiJoin.setBackground(getResources().getDrawable(R.drawable.multi_join_bg));
                    multiJoin.setText("M");
                }
                else
                {
                    multiJoin.setBackground(getResources().getDrawable(R.drawable.confirm_contest_bg));
                    multiJoin.setText("S");
                }




                confirmed.setVisibility(View.VISIBLE); // a reused row may have hidden it
                // Confirmed contests show C; unconfirmed auto-adjust contests show no badge; other
                // unconfirmed contests show U.
                if(league.isConfirmed())
                {
                    confirmed.setBackground(getResources().getDrawable(R.drawable.indigo_circle));
                    confirmed.setText("C");
                }
                else
                {
                    if(league.isAutoAdjust()){
                        confirmed.setVisibility(View.GONE);

                    }
                    else
                    {
                        confirmed.setBackground(getResources().getDrawable(R.drawable.brown_circle));
                        confirmed.setText("U");}
                }
                // INVISIBLE keeps the badge's space so the row layout does not shift; free
                // contests and a zero bonus both hide it.
                if(league.getType().equalsIgnoreCase("FREE")||finalpercentage<=0)
                {
                    bonus.setVisibility(View.INVISIBLE);
                }
                else
                {
                    bonus.setVisibility(View.VISIBLE);
                    bonus.setText(finalpercentage+" % Bonus");
                }
            }
            leagueTeams.setText(league.getContestSize() + " Teams");

            ProgressBar progressBar = row.findViewById(R.id.horizontal_progress_bar);
            // The bar fills by teams already in: a size of 100 with 25 spots left gives progress
            // 75 of 100.
            progressBar.setMax(league.getContestSize());
            progressBar.setProgress(league.getContestSize() - league.getSpotsLeft());

            // Joined single-entry contests hide the button, joined multi-join contests offer Join+
            // for another entry, and contests not yet joined show Join.
            if (league.isJoined()) {
                if (league.isMultiJoin()) {
                    join.setText("Join+");
                    join.setVisibility(View.VISIBLE);


                } else {
                    join.setText("Join");
                    join.setVisibility(View.GONE);

                }
            } else {
                join.setVisibility(View.VISIBLE);
                join.setText("Join");
            }
            // As with the card click, the league goes on the activity first because
            // joinSelectedLeague takes no argument.
            join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LeagueActivity) getActivity()).selectedLeague = league;
                    ((LeagueActivity) getActivity()).joinSelectedLeague();

                }
            });
           // The prize area passes this league straight to showWinningBreakup rather than through
           // selectedLeague.
           prize .setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   ((LeagueActivity) getActivity()).showWinningBreakup(league);
               }
           });



        }
    }

    @Override
    public void onStatusChanged(int type, String response, String loaderType) {
        startDateView.setText(response);
        // leave the screen once the match is no longer open
        if (response.contains("Out")) {
            // getActivity() returns null once the fragment is detached; the exception that follows
            // is ignored.
            try {
                getActivity().finish();
            } catch (Exception e) {

            }
        }
    }
}
