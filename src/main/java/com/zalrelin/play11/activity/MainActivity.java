/*
 * Runs the app's home screen. onCreate builds the toolbar, the drawer, the sport pager with its
 * tabs and the bottom bar, then asks the server for the sports and states lists. The reply fills
 * the shared AppConstants lists and rebuilds the pager with one match-list page per sport.
 * Bottom-bar picks swap other fragments into frame_layout over the pager, and back presses set the
 * bar and title to match the fragment that remains. The notification badge count is read from
 * SharedPreferences on every resume, and on each local "pushNotification" broadcast while resumed;
 * the menu is then invalidated so onCreateOptionsMenu redraws the badge.
 */
package com.zalrelin.play11.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.eightbitlab.bottomnavigationbar.BottomBarItem;
import com.eightbitlab.bottomnavigationbar.BottomNavigationBar;
import com.zalrelin.play11.R;
import com.zalrelin.play11.utility.CustomTabLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.cricket.ContestJoinedFragment;
import app.cricket.MatchListFragment;
import app.cricket.MyAccountFragment;
import app.cricket.ProfileFragment;
import app.fragment.SeriesLeaderboardFragment;

import model.Match;
import model.StateItem;
import model.UserSession2;

import app.util.AppConstants;
import app.util.AppUtils2;
import app.util.ApiRequest2;
import util.BadgeUtils;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ResponseListener the activity handles request code 0 by storing user details in
 * UserSession2. fetchSportsAndStates passes its own listener instead, so its reply never reaches
 * this class's onResponse.
 */
public class MainActivity extends AppCompatActivity implements ApiRequest2.ResponseListener {
    /**
     * Static, so it outlives any one activity instance and other classes can read it without a
     * reference.
     */
    public static Match selectedMatch;
    public TextView titleText;
    /**
     * Static like selectedMatch; the drawer's wallet entry resets it to empty before opening the
     * wallet.
     */
    public static String selectedMatchId ="";
    /**
     * Static and assigned in every onCreate from the drawer header, so loadProfileImage paints the
     * header found by the most recent onCreate.
     */
    public static CircularImageView profileImage;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so broadcasts reach
     * it only while the activity is in the foreground.
     */
    BroadcastReceiver notificationReceiver;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    TextView headerLabel;
    TextView userIdText;
    LinearLayout headerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Shared by the bottom-bar cases; each selection begins a fresh transaction, so this holds
     * only the latest one.
     */
    private FragmentTransaction fragmentTransaction;
    TabLayout tabLayout;
    ViewPager viewPager;
    BottomNavigationBar bottomNavigationBar;
    /**
     * Holds the "response" array from the last request-code-0 reply; onResponse reads only its
     * first element.
     */
    private JSONArray responseArray;
    /**
     * Badge number that onCreateOptionsMenu draws; it changes only through
     * updateNotificationCount.
     */
    private int notificationCount = 0;
    String logTag = "MainActivity";
    
    /**
     * Sends request code 0 with its own anonymous listener. The status is compared as a string,
     * ignoring case, against "200". Only on a match are both shared lists cleared and refilled in
     * server order, which keeps repeated calls from stacking duplicates.
     */
    private void fetchSportsAndStates() {
        ApiRequest2 apiRequest = new ApiRequest2(this, "https://203.0.113.10/api/first_download.php", 0, "", false, new ApiRequest2.ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    if (response != null && response.getString("status").equalsIgnoreCase("200")) {
                        AppConstants.states.clear();
                        AppConstants.sports.clear();
                        
                        // Add default state
                        AppConstants.states.add(new StateItem(0, "Select State", "Select State"));
                        
                        // Parse sports
                        JSONArray sportsArray = response.getJSONArray("sports");
                        // Sports are kept only as their sports_type strings; setupViewPager
                        // queries them by name through AppConstants.hasSport.
                        for (int i = 0; i < sportsArray.length(); i++) {
                            JSONObject sport = sportsArray.getJSONObject(i);
                            sport.getInt("id");
                            String sportType = sport.getString("sports_type");
                            AppConstants.sports.add(sportType);
                        }
                        
                        // Parse states
                        JSONArray stateArray = response.getJSONArray("state");
                        for (int i = 0; i < stateArray.length(); i++) {
                            JSONObject state = stateArray.getJSONObject(i);
                            int id = state.getInt("id");
                            String stateName = state.getString("state");
                            String slug = state.getString("slug");
                            
                            StateItem stateItem = new StateItem(id, stateName, slug);
                            AppConstants.states.add(stateItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                // Initialize ViewPager after getting sports
                if (viewPager != null) {
                    setupViewPager(viewPager);

                }
            }
        });
        apiRequest.execute();
    }
    
    /**
     * Stores the count, then invalidateOptionsMenu makes the framework call onCreateOptionsMenu
     * again, which draws the badge with the new value.
     */
    private void updateNotificationCount(int n) {
        try {
            notificationCount = n;
            invalidateOptionsMenu();
        }catch (Exception e){

        }

    }
    
    /**
     * Adds four tabs in a fixed order: home 0, my contest 1, leaderboard 2 and profile 3. The
     * OnSelectListener switch and the selectTab calls in onBackPressed both depend on these
     * positions, so reordering the addTab calls means updating both. The Firebase instance id is
     * written to the debug log first.
     */
    private void setupBottomNavigation() {
        AppUtils2.logDebug(">>>>>>>>>",""+ FirebaseInstanceId.getInstance().getId());
        bottomNavigationBar = findViewById(R.id.bottom_navigation_view);
        BottomBarItem homeItem = new BottomBarItem(R.drawable.home_icon_hover,  R.string.home);
        BottomBarItem myContestItem = new BottomBarItem(R.drawable.matche_icon_hover, R.string.label_my_contest);
        BottomBarItem leaderboardItem = new BottomBarItem(R.drawable.leaderboard_icon_hover, R.string.leaderboard);
        BottomBarItem profileItem = new BottomBarItem(R.drawable.myaccount_icon_hover,  R.string.my_profile);
        
        bottomNavigationBar
            .addTab(homeItem)
            .addTab(myContestItem)
            .addTab(leaderboardItem)
            .addTab(profileItem);
            
        // Each non-home position replaces frame_layout with a new fragment and pushes the change
        // on the back stack, so Back returns to the earlier screen. Home does not pop the stack;
        // it removes every non-match-list fragment through clearFragments.
        bottomNavigationBar.setOnSelectListener(new BottomNavigationBar.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                switch(position) {
                    case 0: // Home
                        clearFragments();
                        break;
                    case 1: // My Contest
                        titleText.setText(R.string.label_my_contest);
                        fragmentTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame_layout, new ContestJoinedFragment(), "MY CONTEST");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        break;
                        case 2: // Leaderboard
                        titleText.setText(R.string.my_wallet);
                            titleText.setVisibility(View.GONE);
                        fragmentTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame_layout, new SeriesLeaderboardFragment(), "Leaderboard");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        break;
                    case 3: // Profile
                        titleText.setText(R.string.my_profile);
                        fragmentTransaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame_layout, new ProfileFragment(), "PROFILE");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        break;
                }
            }
        });
    }
    
    /**
     * The tab index advances only for sports that are present, in the same order setupViewPager
     * adds pages. For example, with Cricket and Kabaddi offered, Cricket decorates tab 0 and
     * Kabaddi tab 1. If the two methods checked sports in different orders, icons would land on
     * the wrong tabs. It must run after the adapter is set, so that tabLayout already has one tab
     * per page.
     */
    private void addSportTabIcons() {
        int tab = 0; // the tabs hold only the sports offered, in this order
        // Add custom icon for Cricket tab
        if (AppConstants.hasSport("Cricket")) {
            // Inflated without a parent because the tab takes it as its custom view; the cast
            // needs test_layout's root to be a TextView.
            TextView cricketTab = (TextView) LayoutInflater.from(this).inflate(R.layout.test_layout, null);
            cricketTab.setText("Cricket");
            cricketTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cricket_icon, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(cricketTab);
        }
        
        // Add custom icon for Football tab
        if (AppConstants.hasSport("Football")) {
            TextView footballTab = (TextView) LayoutInflater.from(this).inflate(R.layout.test_layout, null);
            footballTab.setText("Football");
            footballTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.footbal_icon, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(footballTab);
        }
        
        // Add custom icon for Basketball tab
        if (AppConstants.hasSport("Basketball")) {
            TextView basketballTab = (TextView) LayoutInflater.from(this).inflate(R.layout.test_layout, null);
            basketballTab.setText("Basketball");
            basketballTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.basketball_ball, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(basketballTab);
        }
        
        // Add custom icon for Kabaddi tab
        if (AppConstants.hasSport("Kabaddi")) {
            TextView kabaddiTab = (TextView) LayoutInflater.from(this).inflate(R.layout.test_layout, null);
            kabaddiTab.setText("Kabaddi");
            kabaddiTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kabaddi_icon, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(kabaddiTab);
        }
        
        // Add custom icon for Hockey tab
        if (AppConstants.hasSport("Hockey")) {
            TextView hockeyTab = (TextView) LayoutInflater.from(this).inflate(R.layout.test_layout, null);
            hockeyTab.setText("Hockey");
            hockeyTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hockey_icon, 0, 0);
            tabLayout.getTabAt(tab++).setCustomView(hockeyTab);
        }
    }
    
    /**
     * Builds a fresh adapter on each call. The tabs stay hidden when there are fewer than two
     * sports. Four or more sports use scrollable mode (0) and two or three use fixed mode (1). For
     * example, three sports give visible fixed tabs, while one sport gives a single page with no
     * tabs.
     */
    private void setupViewPager(ViewPager pager) {
        SportsPagerAdapter adapter = new SportsPagerAdapter(getSupportFragmentManager());
        
        // Initially hide the tabLayout
        tabLayout.setVisibility(View.GONE);

        if(AppConstants.sports.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            if (AppConstants.sports.size() > 3) {
                tabLayout.setTabMode(0);
            } else  {
                tabLayout.setTabMode(1);
            }
        }
        
        // Add only available fragments
        if (AppConstants.hasSport("Cricket")) {
            adapter.addFragment(new MatchListFragment(AppConstants.getSportsType("Cricket")), "Cricket");
        }
        if (AppConstants.hasSport("Football")) {
            adapter.addFragment(new MatchListFragment(AppConstants.getSportsType("Football")), "Football");
        }
        if (AppConstants.hasSport("Basketball")) {
            adapter.addFragment(new MatchListFragment(AppConstants.getSportsType("Basketball")), "Basketball");
        }
        if (AppConstants.hasSport("Kabaddi")) {
            adapter.addFragment(new MatchListFragment(AppConstants.getSportsType("Kabaddi")), "Kabaddi");
        }
        if (AppConstants.hasSport("Hockey")) {
            adapter.addFragment(new MatchListFragment(AppConstants.getSportsType("Hockey")), "Hockey");
        }
        
        // Setting the adapter makes the linked tabLayout rebuild its tabs from the page titles,
        // and addSportTabIcons then decorates them.
        pager.setAdapter(adapter);
        // With no pages, getPageTitle would index an empty list and throw, so currentSport is left
        // unchanged.
        if (adapter.getCount() > 0)
            AppConstants.currentSport = String.valueOf(adapter.getPageTitle(pager.getCurrentItem()));
        adapter.notifyDataSetChanged();
        addSportTabIcons();
    }
    
    /**
     * For request code 0, copies user_id, name, email and phone from the first element of
     * "response" into the UserSession2 singleton. A null response is ignored, and other request
     * codes do nothing.
     */
    @Override
    public void onResponse(JSONObject response, int requestCode) {
        switch (requestCode){
            case 0:
                if (response != null) {
                    try {
                        responseArray = response.getJSONArray("response");
                        // Only index 0 is read; an empty array throws a JSONException that is
                        // caught below, and a failure part way leaves the fields set before it.
                        JSONObject jsonObject = responseArray.getJSONObject(0);
                        String userId = jsonObject.getString("user_id");
                        String name = jsonObject.getString("name");
                        String email = jsonObject.getString("email");
                        String phone = jsonObject.getString("phone");
                        UserSession2.getInstance().setUserId(userId);
                        UserSession2.getInstance().setName(name);
                        UserSession2.getInstance().setEmail(email);
                        UserSession2.getInstance().setPhone(phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                }
                
                
                break;
        }
    }
    
    /**
     * Removes every fragment except the MatchListFragment pages the pager owns, each in its own
     * transaction. Commits run asynchronously, so the list being looped over does not change
     * during the loop.
     */
    public void clearFragments(){
        for (Fragment f : getSupportFragmentManager().getFragments()){
            if (f != null)
            {
                if(!(f instanceof MatchListFragment) && !(f instanceof MatchListFragment)){
                    getSupportFragmentManager().beginTransaction().remove(f).commit();
                }
            }
        }
    }
    
    /**
     * When the stored photo is an empty string, nothing is loaded and the view keeps its current
     * drawable. Memory and network caching are both off, so a new photo at the same address is
     * fetched again rather than served from cache.
     */
    public void loadProfileImage(){
        if (!UserSession2.getInstance().getPhoto()
            .equalsIgnoreCase("")){
            Picasso.get()
                .load( UserSession2.getInstance().getPhoto())
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .noFade()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(profileImage);
        }
    }
    
    @Override
    @SuppressLint("RestrictedApi")
    public void onBackPressed() {
        // The base class handles the back press first by popping the fragment back stack or
        // finishing. The loop then checks the fragments that remain, and each match overwrites the
        // bar and title set before it, so the last fragment visited decides.
        super.onBackPressed();
        
        for (Fragment f : getSupportFragmentManager().getFragments()){
            if (f != null)
            {
                if(f instanceof ContestJoinedFragment){
                    titleText.setText(R.string.label_my_contest);
                    titleText.setVisibility(View.VISIBLE);
                    bottomNavigationBar.selectTab(1,true);
                } else if (f instanceof MyAccountFragment) {
                    // MyAccountFragment shares bottom tab 2 with the leaderboard but keeps the
                    // wallet title visible.
                    bottomNavigationBar.selectTab(2, true);
                    titleText.setText(R.string.my_wallet);
                    titleText.setVisibility(View.VISIBLE);
                } else if (f instanceof SeriesLeaderboardFragment) {
                    bottomNavigationBar.selectTab(2, true);
                    titleText.setVisibility(View.GONE);
                } else if(f instanceof ProfileFragment) {
                    bottomNavigationBar.selectTab(3,true);
                    titleText.setText(R.string.my_profile);
                    titleText.setVisibility(View.VISIBLE);
                } else{
                    // Any other fragment, including the sport pages, resets the screen to Home
                    // with the title hidden.
                    titleText.setText(R.string.app_name);
                    titleText.setVisibility(View.GONE);
                    bottomNavigationBar.selectTab(0,true);
                }
            }
        }
        
    }
    
    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle bundle) {
        // Assigns views and listeners first and starts the sports fetch last. The reply callback
        // calls setupViewPager, which uses tabLayout and viewPager, so both must already be
        // assigned.
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
    
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        navigationView = findViewById(R.id.cust_right_drawer);
        // Relies on the drawer's child order: index 0 is padded and index 1 holds the version
        // text.
        final View headerView = navigationView.getChildAt(0);
        final View versionView = navigationView.getChildAt(1);
        TextView version = versionView.findViewById(R.id.version);
    
        // On every layout pass, pads the bottom of child 0 by the version view's measured height,
        // so the two do not overlap; the listener is never removed.
        versionView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerView.setPadding(0, 0, 0, versionView.getMeasuredHeight());
            }
        });
        try {
            version.setText("Version : " +
                getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        
            e.printStackTrace();
        }
    
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.alarm_icon);
        //drawerLayout
        drawerLayout = findViewById(R.id.cust_drawer_layout);
        // ActionBarDrawerToggle
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both drawer callbacks invalidate the options menu, so it is rebuilt and the badge
        // redrawn each time the drawer opens or closes.
        drawerToggle = new ActionBarDrawerToggle
            (this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            // invalidate the options menu
            @Override
            public void onDrawerOpened(View view) {
                invalidateOptionsMenu();
            }
            
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        ResourcesCompat.getDrawable(getResources(),
            R.drawable.default_user, getTheme());
        drawerToggle.syncState();
        navigationView.setItemIconTintList(null);
        // Replaces the toggle's own click handling; the left drawer is opened or closed here by
        // hand.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        
        // profileImage must be bound from header 0 before loadProfileImage runs on the next lines.
        View nv_header = navigationView.getHeaderView(0);
         headerLabel = nv_header.findViewById(R.id.nv_header_label);
         userIdText = nv_header.findViewById(R.id.userID);
         headerLayout = nv_header.findViewById(R.id.nv_header);
         profileImage = nv_header.findViewById(R.id.nv_header_img_photo);
        loadProfileImage();
        titleText = findViewById(R.id.activity_home_title);
        viewPager = findViewById(R.id.viewpager);
        // Only onPageSelected does work: it keeps AppConstants.currentSport equal to the selected
        // page's title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {}
            
            @Override
            public void onPageSelected(int position) {
                // each page's title is its sport's name (setupViewPager)
                AppConstants.currentSport = String.valueOf(viewPager.getAdapter().getPageTitle(position));
            }
        });
        
        // The cast requires the tabs view to be a CustomTabLayout. setupWithViewPager links the
        // two, so the tabs rebuild whenever the adapter is set or notified.
        tabLayout = (CustomTabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        setupBottomNavigation();
        
        // Each case starts a separate activity, and the drawer closes after any item, including
        // ids with no case. Returning false keeps NavigationView from showing the tapped item as
        // selected.
        navigationView
            .setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        
                        case R.id.my_account:
                            // Cleared so that any reader of this static field in the wallet finds
                            // no match selected.
                            selectedMatchId = "";
                            Intent intent = new Intent(MainActivity.this,
                                WalletActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.invite_friends:
                            Intent intent1 = new Intent(MainActivity.this,
                                ReferEarnActivity.class);
                            startActivity(intent1);
                            break;
                        
                        case R.id.kyc:
                            Intent intent3 = new Intent(MainActivity.this,
                                VerifyActivity.class);
                            // If VerifyActivity is already in the task, the activities above it
                            // are closed and it is brought forward.
                            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent3);
                            break;
                    
                        case R.id.support:
                            Intent intent6 = new Intent(MainActivity.this,
                                SupportActivity.class);
                            startActivity(intent6);
                            break;
                        case R.id.leaderBorad:
                            Intent leaderBoard = new Intent(MainActivity.this,
                                LeaderBoardActivity.class);
                            startActivity(leaderBoard);
                            break;
                        case R.id.help:
                            Intent intent7 = new Intent(MainActivity.this,
                                BrowsePageActivity.class);
                            intent7.putExtra("title", getResources()
                                .getString(R.string.label_support));
                            intent7.putExtra("url", AppConstants.HELP_URL);
                            startActivity(intent7);
                            break;
                        // Clears the session, then starts login with NEW_TASK and CLEAR_TASK, so
                        // login becomes the only activity in the task and Back cannot return here.
                        case R.id.logout:
                            AppUtils2.logEvent("login_logout");
                            Intent intent8 = new Intent(MainActivity.this, LoginActivity.class);
                            UserSession2.clearSession();
                            intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent8);
                            break;
                        case R.id.terms_conditions:
                            Intent intent9 = new Intent(MainActivity.this,
                                BrowsePageActivity.class);
                            intent9.putExtra("title", getResources()
                                .getString(R.string.label_terms_condition));
                            intent9.putExtra("url", AppConstants.TERMS_URL);
                            startActivity(intent9);
                            break;
                        case R.id.privacy_policy:
                            Intent intent10 = new Intent(MainActivity.this,
                                PrivacyPolicy.class);
                            intent10.putExtra("title", getResources()
                                .getString(R.string.label_privacy_policy));
                            intent10.putExtra("url", AppConstants.PRIVACY_POLICY_URL);
                            startActivity(intent10);
                            break;
                        case R.id.blog:
                            Intent intent12 = new Intent(MainActivity.this,
                                BrowsePageActivity.class);
                            intent12.putExtra("title","Blog");
                            intent12.putExtra("url", AppConstants.BLOG_URL);
                            startActivity(intent12);
                            break;
                        case R.id.fantasy_points:
                            Intent intent11 = new Intent(MainActivity.this,
                                BrowsePageActivity.class);
                            intent11.putExtra("title", getResources()
                                .getString(R.string.label_fantasy_pointing));
                            // Unlike the other browse pages, this address is written inline rather
                            // than taken from AppConstants.
                            intent11.putExtra("url",
                                "https://203.0.113.10/fantasy-pointing-system");
                            startActivity(intent11);
                            break;
                        case R.id.my_offer:
                        	Intent intent13 = new Intent(MainActivity.this,
									OffersActivity.class);
							startActivity(intent13);
							break;
                        case R.id.dailyWinner:
                            Intent intent14 = new Intent(MainActivity.this,
                                    RankingActivity.class);
                            startActivity(intent14);
                            break;
                        case R.id.change_password:
                            Intent intent15 = new Intent(MainActivity.this,
                                    ChangePasswordActivity.class);
                            intent15.putExtra("from", "More");
                            startActivity(intent15);
                            break;
                    }
                    drawerLayout.closeDrawers();
                    return false;
                }
            });
        // Registers the toggle so its overridden open and close callbacks fire, then syncs its
        // indicator again.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // A tap on the header closes the drawer before opening EditProfile.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                Intent intent16 = new Intent(MainActivity.this, EditProfile.class);
                startActivity(intent16);
            }
        });
    
        // Ignores the broadcast's data and rereads "notificationCount" from the
        // "NOTIFICATION_COUNT" preferences, so the sender must store the count before
        // broadcasting. A missing key gives 0.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    SharedPreferences prefs = getSharedPreferences("NOTIFICATION_COUNT", 0);
                    int notificationCount1 = prefs.getInt("notificationCount", 0);
                    updateNotificationCount(notificationCount1);
                }
            }
        };
        
        fetchSportsAndStates();
        
        AppUtils2.hideKeyboard(this, new View(this));
    }
    
    /**
     * Keeps two parallel lists in which index i of each belongs to the same page; addFragment
     * appends to both, so they always have the same length. getItem returns the stored instance
     * rather than creating a new one. The class is static, so it holds no reference to the
     * activity.
     */
    public static class SportsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();
        
        public SportsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public int getCount() {
            return fragmentList.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
        
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        
        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }
    }
    
    /**
     * The cast needs the notification item's icon in menu_main to be a LayerDrawable. This runs
     * again after every invalidateOptionsMenu, which is how new counts reach the badge.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        
        final MenuItem menuItem = menu.findItem(R.id.action_notifications);
        
        // Update the notification count in the badge
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();
        BadgeUtils.setBadgeCount(this, icon, notificationCount);
        
        return true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    
        notificationReceiver = null;
    }
    
    /**
     * The home id goes through onBackPressed, the same path as the back key, so the bar and title
     * are resynced; both cases still pass the item to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_notifications:
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onPause() {
        super.onPause();

         // Pairs with the registration in onResume.
         LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

    }
    
    @Override
    protected void onResume() {
        // Registers the receiver, reloads the saved badge count, hides the title and refreshes the
        // header. It then handles one-shot launch extras, each removed from the activity's intent
        // before its screen starts. For example, an activity started with "invite_code" opens
        // InviteContestActivity once, and the next resume finds no extra.
        super.onResume();

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(notificationReceiver, new IntentFilter("pushNotification"));

        // Get the saved notification count from SharedPreferences
        SharedPreferences prefs = getSharedPreferences("NOTIFICATION_COUNT", 0);
        int savedNotificationCount = prefs.getInt("notificationCount", 0);
        updateNotificationCount(savedNotificationCount);
    
        titleText.setVisibility(View.GONE);
        // A blank or whitespace-only name leaves the header label as it was.
        if (!UserSession2.getInstance().getName().trim().isEmpty()){
            headerLabel.setText(AppUtils2.nullToEmpty(UserSession2.getInstance().getName()));
        }
        userIdText.setText("Player ID: "+AppUtils2.nullToEmpty(UserSession2.getInstance().getUserId()));
        if(getIntent().hasExtra("invite_code")){
            Intent inviteIntent = new Intent(MainActivity.this, InviteContestActivity.class);
            inviteIntent.putExtra("invite_code", getIntent().getStringExtra("invite_code"));
            getIntent().removeExtra("invite_code");
            startActivity(inviteIntent);
        }
        if(getIntent().hasExtra("isAddCash")){
            Intent inviteIntent = new Intent(MainActivity.this, AddCashActivity.class);
            getIntent().removeExtra("isAddCash");
            startActivity(inviteIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if(getIntent().hasExtra("isReferNow")){
            Intent inviteIntent = new Intent(MainActivity.this, ReferEarnActivity.class);
            getIntent().removeExtra("isReferNow");
            startActivity(inviteIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // Set on every resume, so each call replaces the previous listener with an identical one.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, EditProfile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
}
