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

public class ContestJoinedFragment extends Fragment {
    public static ArrayList<Object> contestList = new ArrayList();
    CustomTabLayout tabLayout;
    private FragmentTabAdapter adapter;
    private String TAG = "ContestFragment";
    private LinearLayout tabsLayout;
    private ViewPager viewPager;
    private boolean loaded = false;


    private void addSportTabs() {
        if (AppConstants.isSportEnabled("Cricket")) {
            TextView tabOne = (TextView) LayoutInflater.from(k()).inflate(R.layout.test_layout, null);
            tabOne.setText("Cricket");
            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cricket_icon, 0, 0);
            tabLayout.w(0).o(tabOne);
        }
        if (AppConstants.isSportEnabled("Football")) {
            TextView tabTwo = (TextView) LayoutInflater.from(k()).inflate(R.layout.test_layout, null);
            tabTwo.setText("Football");
            tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.footbal_icon, 0, 0);
            tabLayout.w(1).o(tabTwo);
            tabLayout.setSelected(true);
        }
        if (AppConstants.isSportEnabled("Basketball")) {
            TextView tabTh = (TextView) LayoutInflater.from(k()).inflate(R.layout.test_layout, null);
            tabTh.setText("Basketball");
            tabTh.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.basketball_ball, 0, 0);
            tabLayout.w(2).o(tabTh);
        }
        if (AppConstants.isSportEnabled("Kabaddi")) {
            TextView tabKb = (TextView) LayoutInflater.from(k()).inflate(R.layout.test_layout, null);
            tabKb.setText("Kabaddi");
            tabKb.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kabaddi_icon, 0, 0);
            tabLayout.w(3).o(tabKb);
        }
        if (AppConstants.isSportEnabled("Hockey")) {
            TextView tabHK = (TextView) LayoutInflater.from(k()).inflate(R.layout.test_layout, null);
            tabHK.setText("Hockey");
            tabHK.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hockey_icon, 0, 0);
            tabLayout.w(4).o(tabHK);
        }
    }

    private void setupTabs(ViewPager viewPager) {
        adapter = new FragmentTabAdapter(r());
        tabsLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        if (AppConstants.sportList.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            tabsLayout.setVisibility(View.VISIBLE);

            // 0 = scrollable tabs, 1 = fixed tabs
            if (AppConstants.sportList.size() > 3)
                tabLayout.setTabMode(0);
            else
                tabLayout.setTabMode(1);

        }
        if (AppConstants.isSportEnabled("Cricket")) {

            adapter.addPage(new JoinedContestsFragment("Cricket"), "Cricket");
        }
        if (AppConstants.isSportEnabled("Football")) {

            adapter.addPage(new JoinedContestsFragment("Football"), "Football");

        }
        if (AppConstants.isSportEnabled("Basketball")) {

            adapter.addPage(new JoinedContestsFragment("Basketball"), "Basketball");

        }
        if (AppConstants.isSportEnabled("Kabaddi")) {

            adapter.addPage(new JoinedContestsFragment("Kabaddi"), "Kabaddi");
        }
        if (AppConstants.isSportEnabled("Hockey")) {

            adapter.addPage(new JoinedContestsFragment("Hockey"), "Hockey");
        }
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        adapter.j();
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
        if (viewPager != null) {
            tabLayout.setupWithViewPager(viewPager);
            setupTabs(viewPager);
        }

    }
}
