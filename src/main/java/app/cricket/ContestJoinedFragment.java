/*
 * Shows the user's joined contests as one swipeable page per offered sport, with a tab strip that
 * is hidden when only one sport is offered. After the view is created, the tab layout is linked to
 * the pager, and then setupTabs builds the pages. The pager then creates one tab per page, and
 * addSportTabs gives each tab an icon and a label. Both methods check the sports in the same order
 * (Cricket, Football, Basketball, Kabaddi, Hockey), so the n-th page and the n-th tab always
 * describe the same sport.
 */
package app.cricket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalrelin.play11.R;
import com.zalrelin.play11.utility.CustomTabLayout;

import app.adapter.FragmentTabAdapter;
import app.contest.JoinedContestsFragment;
import app.util.AppConstants;

import java.util.ArrayList;

/**
 * Hosts one JoinedContestsFragment per sport, each built with the sport name.
 */
public class ContestJoinedFragment extends Fragment {
    public static ArrayList<Object> contestList = new ArrayList();
    CustomTabLayout tabLayout;
    private FragmentTabAdapter adapter;
    private String TAG = "ContestFragment";
    private LinearLayout tabsLayout;
    private ViewPager viewPager;
    private boolean loaded = false;


    /**
     * Replaces the default tab views with an inflated text view that shows an icon above the sport
     * name. It must run after the adapter is set, because getTabAt returns null for a tab that the
     * pager has not created yet.
     */
    private void addSportTabs() {
        int tab = 0; // the tabs hold only the sports offered, in this order
        if (AppConstants.hasSport("Cricket")) {
            TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
            tabOne.setText("Cricket");
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cricket_icon, 0, 0);
            // The counter only moves forward for offered sports. With Cricket and Kabaddi offered,
            // Cricket takes tab 0 and Kabaddi takes tab 1.
            tabLayout.getTabAt(tab++).setCustomView(tabOne);
        }
        if (AppConstants.hasSport("Football")) {
            TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
            tabTwo.setText("Football");
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.footbal_icon, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(tabTwo);
            tabLayout.setSelected(true);
        }
        if (AppConstants.hasSport("Basketball")) {
            TextView tabTh = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
            tabTh.setText("Basketball");
            tabTh.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.basketball_ball, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(tabTh);
        }
        if (AppConstants.hasSport("Kabaddi")) {
            TextView tabKb = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
            tabKb.setText("Kabaddi");
            tabKb.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kabaddi_icon, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(tabKb);
        }
        if (AppConstants.hasSport("Hockey")) {
            TextView tabHK = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.test_layout, null);
            tabHK.setText("Hockey");
            tabHK.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hockey_icon, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(tabHK);
        }
    }

    /**
     * Builds a new adapter on the child fragment manager, so the sport pages belong to this
     * fragment, not to the activity.
     */
    private void setupTabs(ViewPager viewPager) {
        adapter = new FragmentTabAdapter(getChildFragmentManager());
        // Both tab containers start hidden, so a single-sport list shows only its one page, with
        // no tab strip.
        tabsLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        // With two or three sports the tabs are fixed and share the width. From four sports on,
        // they scroll; for example, five sports give mode 0.
        if (AppConstants.sports.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            tabsLayout.setVisibility(View.VISIBLE);

            // 0 = scrollable tabs, 1 = fixed tabs
            if (AppConstants.sports.size() > 3)
                tabLayout.setTabMode(0);
            else
                tabLayout.setTabMode(1);

        }
        // Pages are added in the same order in which addSportTabs fills the tabs.
        if (AppConstants.hasSport("Cricket")) {

            adapter.addPage(new JoinedContestsFragment("Cricket"), "Cricket");
        }
        if (AppConstants.hasSport("Football")) {

            adapter.addPage(new JoinedContestsFragment("Football"), "Football");

        }
        if (AppConstants.hasSport("Basketball")) {

            adapter.addPage(new JoinedContestsFragment("Basketball"), "Basketball");

        }
        if (AppConstants.hasSport("Kabaddi")) {

            adapter.addPage(new JoinedContestsFragment("Kabaddi"), "Kabaddi");
        }
        if (AppConstants.hasSport("Hockey")) {

            adapter.addPage(new JoinedContestsFragment("Hockey"), "Hockey");
        }
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so with five sports every
        // page keeps its state while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();
        // Called last, because the tabs exist only once the pager has its adapter.
        addSportTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_contest_joined, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabsLayout = view.findViewById(R.id.tabsLayoutLinear);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        // Tabs and pages are set up only if the layout has a pager. The tab layout is linked
        // first, so it rebuilds its tabs when setupTabs sets the adapter.
        if (viewPager != null) {
            tabLayout.setupWithViewPager(viewPager);
            setupTabs(viewPager);
        }

    }
}
