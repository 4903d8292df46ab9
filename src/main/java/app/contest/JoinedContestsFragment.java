/*
 * Hosts three tabbed pages, Upcoming, Live and Completed, for one sport inside a ViewPager.
 * onViewCreated links the TabLayout to the pager, then setupPager builds an adapter holding the
 * three child fragments, each given the same sportsType. The tabs take their labels from
 * getPageTitle.
 */
package app.contest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrelin.play11.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class JoinedContestsFragment extends Fragment{
    private ViewPager viewPager;
    /**
     * Passed unchanged to every page; onCreate restores it from the arguments after recreation.
     */
    private String sportsType;

    public JoinedContestsFragment() {

    }

    public JoinedContestsFragment(String sportsType) {
        this.sportsType = sportsType;
        Bundle args = new Bundle(); // kept when the system recreates the fragment
        args.putString("sportsType", sportsType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            sportsType = getArguments().getString("sportsType");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contest_joined_cricket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        TabLayout tab= (TabLayout) view.findViewById(R.id.tabs);
        // Linked before the adapter is set; the TabLayout rebuilds its tabs when the pager's
        // adapter changes.
        tab.setupWithViewPager(viewPager);
        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        setupPager(viewPager);

    }

    /**
     * Keeps fragments and titles as parallel lists filled only through addFragment, so index n of
     * each list describes page n.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupPager rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    private void setupPager(ViewPager p) {
        // The child fragment manager ties the pages to this fragment's lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new UpcomingContestsFragment(sportsType), "Upcoming");

        adapter.addFragment(new LiveContestsFragment(sportsType), "Live");

        // The order of the addFragment calls sets the tab order: Upcoming 0, Live 1, Completed 2.
        adapter.addFragment(new FinishedContestsFragment(sportsType), "Completed");
        p.setAdapter(adapter);
    }


}
