/*
 * Everything is wired in onViewCreated. It reads a group name from the arguments, borrows that
 * group's league list from the host LeagueActivity, applies the first winnings sort and installs
 * one click handler per column header. Header taps reorder the borrowed list in place and call
 * notifyDataSetChanged, so the adapter keeps the same list object for its whole life. Rows are
 * filled by bindItem. Its tap handlers hand the chosen league back to the host, either by writing
 * selectedLeague before calling openLeagueDetail or joinSelectedLeague, or by passing it to
 * showWinningBreakup. The back arrow removes this fragment with its own transaction.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemRecyclerAdapter;
import model.League;
import model.SelectableItem;
import app.util.WinningsComparator;
import app.util.WinnersComparator;
import app.util.TeamsComparator;
import app.util.EntryFeeComparator;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.LeagueActivity;

import java.util.Collections;
import java.util.List;

/**
 * Shows the leagues of one group, taken from the host LeagueActivity, as a list with four column
 * headers that each re-sort the list when tapped. It also binds the rows for ItemRecyclerAdapter.
 */
public class ViewMoreLeagueListFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder {

    /**
     * Assigned in onViewCreated; the adapter set on it calls back into bindItem for every row.
     */
    private RecyclerView contestList;
    /**
     * Null until onViewCreated assigns it. The adapter is built on this same reference, so any
     * sort done here is the order the adapter shows.
     */
    List<League> leagues;
    /**
     * Built once per view and never given a new list; header handlers only notify it after
     * sorting.
     */
    private ItemRecyclerAdapter leagueAdapter;
    /**
     * Kept as fields because each header's handler restyles all four headers, not only the one
     * tapped.
     */
    TextView winnersView;
    TextView winningsView;
    TextView teamsView;
    TextView entryView;

    /**
     * Each column keeps its own direction flag, and choosing another column does not reset it, so
     * returning to a column continues that column's toggle. True means the next sort is ascending
     * with an up arrow; false means descending with a down arrow. Winnings starts false because
     * onViewCreated toggles it once for the initial descending sort.
     */
    boolean winningsSortFlipped = false;
    boolean winnersSortFlipped = true;
    boolean entrySortFlipped = true;
    boolean teamsSortFlipped = true;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to viewGroup; the fragment manager adds the returned view
        // itself.
        return layoutInflater.inflate(R.layout.fragment_view_more_league_list, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Adds nothing to the superclass call. leagues, the adapter and the direction flags stay
        // on this instance, and the view fields keep their old references until the next
        // onViewCreated reassigns them.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.activity_contests);
        // An empty listener makes the root clickable, so taps on blank areas are consumed here
        // instead of reaching views behind this fragment.
        coordinatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
            }
        });

        // The arguments must contain "groupName".
        String groupName = getArguments().getString("groupName");
        // This is the list stored in groupedLeagues, not a copy made here, so every in-place sort
        // below also reorders the activity's map entry. The result of getActivity() must be a LeagueActivity
        // or the cast throws.
        leagues = ((LeagueActivity) getActivity()).groupedLeagues.get(groupName);

        TextView textView = (TextView) view.findViewById(R.id.list_league_type);
        // The group must exist and be non-empty: a null list or an empty one throws here, and
        // header text comes only from the first league.
        textView.setText(leagues.get(0).getTypeName());

        // The back arrow is part of this fragment's own layout.
        ImageView imageView3 = (ImageView) view.findViewById(R.id.imgBackButton);

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The removal is not added to a back stack, so Back cannot restore this fragment.
                // Commit is asynchronous, so the removal happens later on the main thread rather
                // than inside this handler.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(ViewMoreLeagueListFragment.this);
                transaction.commit();
            }
        });

        ((TextView) view.findViewById(R.id.list_league_slug)).setText(leagues.get(0).getSlug());


        // Looked up once here and reused by all four header handlers below.
        winnersView = (TextView) view.findViewById(R.id.winners);
        winningsView = (TextView) view.findViewById(R.id.winnings);
        teamsView = (TextView) view.findViewById(R.id.teams);
        entryView = (TextView) view.findViewById(R.id.entry);
        contestList = (RecyclerView) view.findViewById(R.id.cust_list_query);
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(getActivity());
        contestList.setLayoutManager(staggeredGridLayoutManager);
        // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
        // LinearLayoutManager above.
        contestList.addItemDecoration(new DividerItemDecoration(getContext(), 1));


        // Starting look: winnings is highlighted in indigo, and the other headers are light blue
        // with no arrow. The winnings arrow is left to the sort below, which always sets it.
        winningsView.setTextColor(getResources().getColor(R.color.indigo));
        entryView.setTextColor(getResources().getColor(R.color.light_blue));
        winnersView.setTextColor(getResources().getColor(R.color.light_blue));
        teamsView.setTextColor(getResources().getColor(R.color.light_blue));

        winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Initial sort: by winnings, descending
        if (winningsSortFlipped) {
            // Reached only when the flag is already true on entry, as on a second onViewCreated
            // for the same instance after the first one set it. The list is then sorted ascending
            // with an up arrow.
            winningsSortFlipped = false;
            winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            // Collections.sort is stable, so leagues that compare equal keep their previous
            // relative order.
            Collections.sort(leagues, new WinningsComparator());
        } else {
            // This branch is the one taken on first creation, because winningsSortFlipped starts
            // false.
            winningsSortFlipped = true;
            winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            // Reversing the comparator rather than the sorted list keeps ties in their previous
            // order here too, because the sort stays stable.
            Collections.sort(leagues, Collections.reverseOrder(new WinningsComparator()));
        }


        // The list is sorted before the adapter is built, so the first layout already shows the
        // descending winnings order.
        leagueAdapter = new ItemRecyclerAdapter(leagues, getActivity(), R.layout.view_mega_contests, this, 1);
        // Rows are bound through this fragment's bindItem, which receives the same leagues list.
        contestList.setAdapter(leagueAdapter);


        // Every header handler follows the same order: highlight its own header in indigo, clear
        // the arrows on the other three, toggle and sort, then refresh the adapter. Its own arrow
        // is not cleared first because the toggle always sets it.
        winningsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view2) {
                winningsView.setTextColor(getResources().getColor(R.color.indigo));
                entryView.setTextColor(getResources().getColor(R.color.light_blue));
                winnersView.setTextColor(getResources().getColor(R.color.light_blue));
                teamsView.setTextColor(getResources().getColor(R.color.light_blue));

                winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // Trace: the initial sort left the flag true, so the first winnings tap sets it
                // false and sorts ascending with an up arrow. A second tap sets it true and
                // returns to descending.
                if (winningsSortFlipped) {
                    winningsSortFlipped = false;
                    winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new WinningsComparator());
                } else {
                    winningsSortFlipped = true;
                    winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new WinningsComparator()));
                }

                // The whole order may have changed, so every visible row is rebound; the list
                // reference is the one the adapter already holds.
                leagueAdapter.notifyDataSetChanged();
            }
        });

        /** Click on Winners toggles sorting by winners */
        winnersView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view2) {
                // Same steps as the winnings handler, with winners as the highlighted column.
                winningsView.setTextColor(getResources().getColor(R.color.light_blue));
                entryView.setTextColor(getResources().getColor(R.color.light_blue));
                winnersView.setTextColor(getResources().getColor(R.color.indigo));
                teamsView.setTextColor(getResources().getColor(R.color.light_blue));

                // Only the arrows are cleared here. For example, after the initial descending
                // winnings sort and one winners tap, a later winnings tap still sorts ascending,
                // because its flag was left true.
                winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


                // winnersSortFlipped starts true, so the first tap sorts ascending. Teams and
                // entry behave the same way.
                if (winnersSortFlipped) {
                    winnersSortFlipped = false;
                    winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new WinnersComparator());
                } else {
                    winnersSortFlipped = true;
                    winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new WinnersComparator()));
                }

                leagueAdapter.notifyDataSetChanged();
            }
        });

        /** Click on Teams toggles sorting by teams */
        teamsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view2) {
                // Teams handler: highlights teams and clears the other three arrows, including the
                // initial winnings arrow.
                winningsView.setTextColor(getResources().getColor(R.color.light_blue));
                entryView.setTextColor(getResources().getColor(R.color.light_blue));
                winnersView.setTextColor(getResources().getColor(R.color.light_blue));
                teamsView.setTextColor(getResources().getColor(R.color.indigo));

                winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // As in the other handlers, the up arrow always pairs with the plain comparator
                // and the down arrow with its reverse.
                if (teamsSortFlipped) {
                    teamsSortFlipped = false;
                    teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new TeamsComparator());
                } else {
                    teamsSortFlipped = true;
                    teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new TeamsComparator()));
                }

                leagueAdapter.notifyDataSetChanged();
            }
        });

        /** Click on Entry toggles sorting by entry */
        entryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view2) {
                // Entry handler: same pattern, with EntryFeeComparator as the sort key.
                winningsView.setTextColor(getResources().getColor(R.color.light_blue));
                entryView.setTextColor(getResources().getColor(R.color.indigo));
                winnersView.setTextColor(getResources().getColor(R.color.light_blue));
                teamsView.setTextColor(getResources().getColor(R.color.light_blue));

                winnersView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                teamsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                winningsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // Sorting by entry fee replaces any earlier column's order, except that leagues
                // with equal fees keep it because the sort is stable.
                if (entrySortFlipped) {
                    entrySortFlipped = false;
                    entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    Collections.sort(leagues, new EntryFeeComparator());
                } else {
                    entrySortFlipped = true;
                    entryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    Collections.sort(leagues, Collections.reverseOrder(new EntryFeeComparator()));
                }

                leagueAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Rows of view type 0 are cast to SelectableItem; any other type is cast to League, so the
     * list must hold the matching class or the cast throws. Rows are recycled, so each branch sets
     * both states of every property it toggles.
     */
    @Override
    public void bindItem(View view2, final List arrayList, final int position, int itemViewType) {


        // View type 0 rows are selectable labels; every other type is treated as a league row.
        if (itemViewType == 0) {
            final TextView text = (TextView) view2.findViewById(R.id.val);
            final SelectableItem item = (SelectableItem) arrayList.get(position);
            text.setText(item.getLabel());

            if (item.isSelected()) {
                text.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                text.setBackgroundColor(getResources().getColor(R.color.window_background));
            }

            // The listener captures this bind's item and TextView, and setting it again on each
            // bind replaces the one left from the row's previous item.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored on the item, so a rebind paints the same colour.
                    // Only this TextView is repainted; the adapter is not notified.
                    item.setSelected(!item.isSelected());
                    if (item.isSelected()) {
                        text.setBackgroundColor(getResources().getColor(R.color.green));
                    } else {
                        text.setBackgroundColor(getResources().getColor(R.color.window_background));
                    }
                }
            });

        } else {
            // position indexes the adapter's list passed in as arrayList, not the leagues field
            // directly.
            final League league = (League) arrayList.get(position);

            // linearLayout is the whole-row tap target that opens details; priceLayout is a
            // separate target for the winnings breakup.
            LinearLayout linearLayout = view2.findViewById(R.id.list_league_ll_main);
            LinearLayout priceLayout = view2.findViewById(R.id.list_league_ll_price_distribution);

            // Listeners are recreated on every bind so a recycled row acts on the league it now
            // shows, not one bound earlier.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                // openLeagueDetail takes no argument, so this row's league reaches it only through
                // selectedLeague, which is written first.
                @Override
                public void onClick(View view3) {
                    ((LeagueActivity) getActivity()).selectedLeague = league;
                    ((LeagueActivity) getActivity()).openLeagueDetail();
                }
            });
            // When the type is "2" these badges keep whatever an earlier bind left, but they stay
            // out of sight inside the hidden bottom row.
            TextView autoAdjust = view2.findViewById(R.id.autoAdjust);
            TextView multiJoinTextView = view2.findViewById(R.id.multiJoin);
            TextView bonusTextView = view2.findViewById(R.id.bonus);
            TextView confirmTextView = view2.findViewById(R.id.confirmContest);
            LinearLayout bottomLayout = view2.findViewById(R.id.bottom);
            Button joinButton = view2.findViewById(R.id.list_league_cash_btn_join);

            // getLeagueType() must be non-null; it is compared case-insensitively with "MEGA", "2"
            // and "FREE".
            if (league.getType().equalsIgnoreCase("MEGA")) {
                // Every non-MEGA type resets the background to white, so a recycled MEGA row does
                // not keep its lime background.
                linearLayout.setBackgroundColor(getResources().getColor(R.color.lime));
            } else {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }


            ((TextView) view2.findViewById(R.id.list_league_cash_winning_amount)).setText(league.getWinningAmount());
            ((TextView) view2.findViewById(R.id.topPrize)).setText("1st " + league.getTopPrize());
            ((TextView) view2.findViewById(R.id.maxteam)).setText("Max Teams: " + league.getMaxTeams());
            ((TextView) view2.findViewById(R.id.winner_count)).setText("" + league.getWinnerCount());
            ((TextView) view2.findViewById(R.id.list_league_cash_winner_count)).setText(league.getWinner());
            // Kept in a variable because its visibility and click listener are set further down.
            TextView entryFeesTextView = (TextView) view2.findViewById(R.id.list_league_cash_entry_fees);
            entryFeesTextView.setText("\u20B9 " + league.getEntryFee());
            TextView teamLeftTextView = (TextView) view2.findViewById(R.id.list_league_cash_team_joined);
            // Zero or negative spots left both count as full.
            if (league.getSpotsLeft() < 1) {
                teamLeftTextView.setText("League Full");
                teamLeftTextView.setTypeface(Typeface.DEFAULT_BOLD);
                teamLeftTextView.setTextColor(getResources().getColor(R.color.red));
            } else {
                // For example, 5 spots left shows "Only 5 spots left".
                teamLeftTextView.setText("Only " + league.getSpotsLeft() + " spots left");
            }

            // The winner count text must parse as an integer or this throws NumberFormatException.
            // The breakup opens only when there is more than one winner; the listener is still
            // attached below, but a non-clickable layout ignores taps.
            if (Integer.parseInt(league.getWinner()) > 1) {
                priceLayout.setEnabled(true);
                priceLayout.setClickable(true);
            } else {
                priceLayout.setClickable(false);
                priceLayout.setEnabled(false);
            }

            // The cast truncates, and the sum is capped at 100. For example, 60.5 + 50.0 gives
            // 110, shown as 100, while 0.9 + 0.0 gives 0, so the bonus is hidden.
            int offerBonus = (int) (league.getMaxCashBonusUsed() + league.getMaxReferralBonusUsed());
            if (offerBonus > 100) {
                offerBonus = 100;
            }

            // Type "2" hides the whole bottom row, so the auto-adjust, multi-join and confirm
            // badges are set only for other types.
            if (league.getType().equalsIgnoreCase("2")) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                // Shown or hidden on every bind to match the league's flag.
                if (league.isAutoAdjust()) {
                    autoAdjust.setVisibility(View.VISIBLE);
                } else {
                    autoAdjust.setVisibility(View.GONE);
                }
                if (league.isMultiJoin()) {
                    // Multi-join rows show M on the multi-join background and single-entry rows
                    // show S on the confirm background. Both text and background are set, so
                    // nothing carries over from a recycled row.
                    multiJoinTextView.setBackground(getResources().getDrawable(R.drawable.multi_join_bg));
                    multiJoinTextView.setText("M");
                } else {
                    multiJoinTextView.setBackground(getResources().getDrawable(R.drawable.confirm_contest_bg));
                    multiJoinTextView.setText("S");
                }
                confirmTextView.setVisibility(View.VISIBLE); // a reused row may have hidden it
                // Confirmed takes priority: a league that is both confirmed and auto-adjust shows
                // C, and an unconfirmed auto-adjust league hides the badge. Any other league shows
                // U on a brown circle.
                if (league.isConfirmed()) {
                    confirmTextView.setBackground(getResources().getDrawable(R.drawable.indigo_circle));
                    confirmTextView.setText("C");
                } else if (league.isAutoAdjust()) {
                    confirmTextView.setVisibility(View.GONE);
                } else {
                    confirmTextView.setBackground(getResources().getDrawable(R.drawable.brown_circle));
                    confirmTextView.setText("U");
                }
            }
            // INVISIBLE rather than GONE keeps the bonus slot's space, so row layout does not
            // shift between leagues.
            if (league.getType().equalsIgnoreCase("FREE") || offerBonus <= 0) {
                bonusTextView.setVisibility(View.INVISIBLE);
            } else {
                bonusTextView.setVisibility(View.VISIBLE);

                // For example, an offerBonus of 25 shows "25 % Bonus".
                bonusTextView.setText(String.valueOf(offerBonus) + " % Bonus");
            }
            TextView totalTeams = (TextView) view2.findViewById(R.id.list_league_cash_total_teams);
            // Contest size also serves as the progress bar's maximum below.
            totalTeams.setText(league.getContestSize() + " Teams");

            ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.horizontal_progress_bar);
            // Progress is the number of joined teams. For example, 100 total with 30 spots left
            // gives 70 of 100.
            progressBar.setMax(league.getContestSize());
            progressBar.setProgress(league.getContestSize() - league.getSpotsLeft());


            // The join button is GONE in every branch; the entry fee text is the tap target for
            // joining. The fee is hidden only for a league already joined without multi-join.
            if (league.isJoined()) {
                if (league.isMultiJoin()) {
                    joinButton.setText("Join+");
                    joinButton.setVisibility(View.GONE);
                    entryFeesTextView.setVisibility(View.VISIBLE);
                } else {
                    joinButton.setText("Join");
                    joinButton.setVisibility(View.GONE);
                    // A single-entry league the user has already joined therefore has no visible
                    // join tap target in its row.
                    entryFeesTextView.setVisibility(View.GONE);
                }

            } else {
                joinButton.setVisibility(View.GONE);
                entryFeesTextView.setVisibility(View.VISIBLE);
                joinButton.setText("Join");
            }

            // The activity field is written first because joinSelectedLeague takes no argument, so
            // this row's league reaches it only through selectedLeague.
            entryFeesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((LeagueActivity) getActivity()).selectedLeague = league;
                    ((LeagueActivity) getActivity()).joinSelectedLeague();
                }
            });

            // Unlike the details and join taps, this passes the league as an argument and leaves
            // selectedLeague unchanged.
            priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((LeagueActivity) getActivity()).showWinningBreakup(league);
                }
            });
        }
    }

}
