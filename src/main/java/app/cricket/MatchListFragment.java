/*
 * Shows a pull-to-refresh list of upcoming matches for one sports type, with an auto-scrolling
 * banner carousel and an optional app-update prompt. When the view is created, the layout is bound
 * and requestMatches posts a form with this fragment as listener. onResponse (response id 1)
 * rebuilds matches, starts one Loader countdown per row that reports back through onStatusChanged,
 * rebuilds banners and the carousel, then reads the update block. The list adapter and the banner
 * pager call back into bindItem and bindPage to fill rows and pages from those shared lists.
 * Picking a match stores it in static MainActivity fields before LeagueActivity opens, and a
 * non-store update is fetched and handed to the installer by DownloadApkTask.
 */
package app.cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ItemRecyclerAdapter;
import app.adapter.PagerViewAdapter;
import app.util.ApiRequest2;
import app.util.AppUtils2;
import app.util.Loader;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.AddCashActivity;
import com.zalrelin.play11.activity.LeagueActivity;
import com.zalrelin.play11.activity.MainActivity;
import com.zalrelin.play11.activity.ReferEarnActivity;
import com.viewpagerindicator.CirclePageIndicator;

import model.Banner;
import model.Match;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

/**
 * Acts as its own row binder, API listener, countdown callback and page binder, so all four
 * callbacks work on the same fields: matches is the list given to the row adapter, and bindItem
 * reads it directly by position.
 */
public class MatchListFragment extends Fragment implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener, Loader.LoaderCallback, PagerViewAdapter.PagerPageBinder {

    private RecyclerView matchRecycler;
    private ItemRecyclerAdapter matchAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout upcomingNoMatch;
    private LinearLayout liveNoMatch;
    private LinearLayout matchDetail;
    Loader statusLoader;
    ShimmerFrameLayout shimmerLayout;
    /**
     * Raw "list" array from the latest response, parsed into matches in onResponse.
     */
    private JSONArray matchArray;
    /**
     * Scratch field that bindItem reuses for both team logos of every row, so it is reset to null
     * before each parse.
     */
    private URI bannerUri;
    private CirclePageIndicator bannerIndicator;
    ImageView team1Logo;
    ImageView team2Logo;
    TextView seriesName;
    TextView teamScore1;
    TextView teamScore2;
    TextView lineupText;
    TextView liveText;
    TextView team1Name;
    TextView infoText;
    TextView team2Name;
    TextView timeFormat;
    TextView startDateTime;
    TextView matchType;
    AutoScrollViewPager bannerPager;
    /**
     * Page the carousel last settled on, compared with currentBannerPage by the page-change
     * listener to detect a swipe that did not move.
     */
    int lastBannerPage;
    int currentBannerPage;

    int selectedIndex = 0;
    String statusText = "";
    private ArrayList<Match> filteredMatches = new ArrayList<>();
    /**
     * Published to MainActivity when the matchDetail card is tapped.
     */
    Match selectedMatch = new Match();
    private RecyclerView liveMatchRecycler;
    final long initialDelay = 1000;
    final long bannerInterval = 2000;
    String logTag = "LiveFragment";

    /**
     * Used when the system re-creates the fragment; sportsType then comes back from the arguments
     * in onCreate.
     */
    public MatchListFragment() {
        AppUtils2.logDebug(logTag, "::::UpcomingFragment");
    }

    /**
     * Rows of the list, rebuilt on each response; a row's index is also the id its countdown
     * reports to onStatusChanged.
     */
    private ArrayList<Match> matches = new ArrayList<>();
    /**
     * Set from the update block in onResponse and read by DownloadApkTask on its worker thread, so
     * it must be filled before a download starts.
     */
    private String appLink = "";

    ArrayList<Banner> banners = new ArrayList<>();

    /**
     * Sent with every request and also part of the key given to each Loader countdown ("Sports" +
     * sportsType).
     */
    int sportsType;

    /**
     * Stores sportsType both in the field and in the arguments, so a fragment re-created through
     * the no-arg constructor can restore it in onCreate.
     */
    public MatchListFragment(int sportsType) {
        this.sportsType = sportsType;
        Bundle args = new Bundle(); // kept when the system recreates the fragment
        args.putInt("sportsType", sportsType);
        setArguments(args);
        AppUtils2.logDebug(logTag, "::::Sports Type " + sportsType);
    }

    /**
     * Sends a form-style body with the session's user id and sportsType; request id 1 is the only
     * id onResponse handles. Called on first view creation and on every swipe refresh, and each
     * call replaces the whole list.
     */
    private void requestMatches() {
        String data = "device_type=ANDROID&match_type=UPCOMING&sports_type=" + sportsType + "&user_id=" + UserSession2.getInstance().getUserId()+"&app_version=1.15";
        new ApiRequest2(getActivity(), "https://203.0.113.10/api/get_match_list_v1.php", 1, data, false, this).execute();
    }

    @Override
    public void onResponse(JSONObject response, int responseId) {
        if (getView() == null) { // the page was dropped while its list was loading
            return;
        }

        // Loading indicators are cleared before the id and null checks, so a failed request still
        // ends the shimmer and the spinner.
        swipeRefresh.setRefreshing(false);
        shimmerLayout.setVisibility(View.GONE);
        matchRecycler.setVisibility(View.VISIBLE);

        // A null response leaves the previous rows, banners and empty-state view as they were.
        if (responseId == 1 && response != null) {
            // Cleared first so a refresh replaces rows instead of appending; if parsing throws
            // part-way, the rows already added stay in the list.
            matches.clear();
            filteredMatches.clear();
            upcomingNoMatch.setVisibility(View.GONE);
            try {
                matchArray = response.getJSONArray("list");
                // An empty list only shows the placeholder; the loop is skipped, but banners and
                // the update block are still parsed.
                if (matchArray.length() < 1) {
                    upcomingNoMatch.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < matchArray.length(); i++) {
                    // Every getString/getInt here except lineup_status throws on a missing key,
                    // which jumps to the outer catch and skips the remaining rows, the banners and
                    // the update dialog.
                    JSONObject sportsData = matchArray.getJSONObject(i);
                    int matchId = sportsData.getInt("match_id");
                    String startDt = sportsData.getString("start_dt");
                    String endDt = sportsData.getString("end_dt");
                    String seriesName = sportsData.getString("series");
                    String team1name = sportsData.getString("team1");
                    String team1short = sportsData.getString("team1_short_name");
                    String team1logo = sportsData.getString("team1_logo");
                    String team2name = sportsData.getString("team2");
                    String team2short = sportsData.getString("team2_short_name");
                    String team2logo = sportsData.getString("team2_logo");
                    String created = sportsData.getString("created");
                    String infoTxt = sportsData.getString("other_text");
                    String matchType = sportsData.getString("match_type");
                    String status=null;
                    // lineup_status may be absent; status then stays null, and bindItem's check on
                    // it throws and is caught, so the lineup label keeps whatever visibility its
                    // reused row had.
                    try {
                        status=sportsData.getString("lineup_status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The numeric id becomes a String through concatenation, for example 42
                    // becomes "42"; every row is marked UPCOMING because the request asks only for
                    // that match type.
                    Match match = new Match("" + matchId, team1name, team1short, team2name, team2short, team1logo, team2logo, seriesName, created, startDt, endDt,"");
                    match.setStatus("UPCOMING");
                    match.setLineupStatus(status);
                    match.setViewStatus(sportsData.getString("view_status"));
                    match.setMatchType(matchType);
                    match.setOtherText(infoTxt);
                    matches.add(match);
                    // The loop index i is the id handed back to onStatusChanged, which uses it as
                    // a position in matches, so rows must keep this order.
                    statusLoader.start(i, startDt, this, "Sports" + sportsType);
                }
                // The adapter is notified once after all rows are added rather than per row.
                matchAdapter.notifyDataSetChanged();
                banners.clear();
                // Banners are parsed only after all match rows succeed; a missing "banners" key
                // skips the carousel and the update prompt.
                JSONArray bannerArray = response.getJSONArray("banners");
                for (int i = 0; i < bannerArray.length(); i++) {
                    JSONObject jsonData = bannerArray.getJSONObject(i);
                    int id = jsonData.getInt("id");
                    String name = jsonData.getString("name");
                    String bannerType = jsonData.getString("banner_type");
                    String bannerUrl = jsonData.getString("banner_url");

                    Banner banner = new Banner(id, name, bannerType, bannerUrl);
                    banners.add(banner);
                }
                setupBanner();

                // Only title_text is optional here; a missing title leaves the dialog's title text
                // null.
                JSONObject updateObject = response.getJSONObject("app_update");
                String title = null;
                try {
                    title = updateObject.getString("title_text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int versionCode = updateObject.getInt("versionCode");
                String versionDesc = updateObject.getString("versionDesc");
                String versionName = updateObject.getString("versionName");
                String updateType = updateObject.getString("updated_by");
                appLink = updateObject.getString("app_link");
                int isHardUpdate = updateObject.getInt("isHardUpdate");
                showUpdateDialog(title, versionCode, versionDesc, versionName, appLink, isHardUpdate, updateType);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new adapter on every response, so stale pages are dropped, and rebinds the
     * indicator to it. getView() is non-null here because onResponse returns early when the view
     * is gone. Scrolling steps right every 2000 ms and cycles after the last page.
     */
    private void setupBanner() {

        bannerPager = getView().findViewById(R.id.main_grid_vf_banner);
        PagerViewAdapter adapter = new PagerViewAdapter(getActivity(), banners, R.layout.layout_view_pager, this);
        bannerPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bannerIndicator.setViewPager(bannerPager);
        // Auto start of viewpager
        bannerPager.setInterval(2000);
        bannerPager.setDirection(AutoScrollViewPager.Direction.RIGHT);
        bannerPager.setCycle(true);
        bannerPager.setBorderAnimation(true);
        bannerPager.setSlideBorderMode(AutoScrollViewPager.SlideBorderMode.NONE);
        bannerPager.startAutoScroll();
    }

    /**
     * Called by the Loader countdowns with a row index; the size check drops ids past the end of
     * the current list (id 4 when only 3 rows exist). The whole list is redrawn on each update.
     * infoText is not read.
     */
    @Override
    public void onStatusChanged(int id, String matchStatus, String infoText) {
        if (matches.size() > id) {
            matches.get(id).setTimeLeft(matchStatus);
        }
        matchAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a dialog only when versionCode is above 16. "NORMAL" sends the user to the store
     * listing; any other updated_by value downloads the file at appLink directly.
     */
    private void showUpdateDialog(String title, int versionCode, String versionDesc, String versionName, String appLink, int isHardUpdate, String updateType) {
        if (16 < versionCode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
            builder.setView(view);
            TextView title_text = view.findViewById(R.id.title_text);
            title_text.setText(title);
            TextView msg = view.findViewById(R.id.msg);
            // FROM_HTML_MODE_COMPACT exists from API 24 (N); older devices use the one-argument
            // form. Concatenating with "" turns the Spanned result into a plain String, so the
            // HTML styling is dropped and only its text is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                msg.setText("" + Html.fromHtml(versionDesc, Html.FROM_HTML_MODE_COMPACT));
            } else {
                msg.setText("" + Html.fromHtml(versionDesc));
            }
            AlertDialog alertDialog = builder.create();
            Button update = view.findViewById(R.id.update);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // update
                    if (updateType.equals("NORMAL")) {
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                    } else {
                        AppUtils2.checkWriteStoragePermission(getActivity());
                        // From API 30 (R) the download needs all-files access. Without it, the
                        // user is sent to that settings screen for this package and must tap
                        // update again afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                DownloadApkTask apkTask = new DownloadApkTask();
                                apkTask.execute();
                            } else {
                                Intent myAppLinkToMarket = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                myAppLinkToMarket.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                startActivity(myAppLinkToMarket);
                            }
                        } else {
                            DownloadApkTask apkTask = new DownloadApkTask();
                            apkTask.execute();
                        }
                    }
                }
            });

            Button skip = view.findViewById(R.id.skip);
            // A hard update hides skip and makes the dialog non-cancelable, so neither the back
            // key nor an outside tap closes it.
            if (isHardUpdate == 1) {
                skip.setVisibility(View.GONE);
                alertDialog.setCancelable(false);
            }
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * onPreExecute shows a blocking progress dialog, doInBackground streams appLink into demo.apk
     * and launches the installer, onProgressUpdate writes the percentage into the dialog, and
     * onPostExecute dismisses it and toasts the outcome.
     */
    class DownloadApkTask extends AsyncTask<String, Integer, Boolean> {

        ProgressDialog progressDialog;
        String tag = "DownloadNewVersion";

        void installApk(String downloadPath) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".com.zalrelin.play11.provider",
                        new File(downloadPath + "demo.apk"));
            } else {
                uri = Uri.fromFile(new File(downloadPath + "demo.apk"));
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Reads the appLink field filled by onResponse.
                URL url = new URL(appLink);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoOutput(true);
                conn.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conn.getContentLength();

                String downloadPath = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/"; // the app's own folder, not the shared Download folder

                File imageStorageDir = new File(downloadPath);
                // mkdirs creates the folder if it is missing, and an earlier demo.apk is deleted
                // so the new file is written from scratch.
                imageStorageDir.mkdirs();
                File outputFile = new File(imageStorageDir, "demo.apk");

                if (outputFile.exists()) {
                    outputFile.delete();
                }

                InputStream is = conn.getInputStream();

                byte data[] = new byte[1024];
                long total = 0;
                int lastProgrss = 0;
                int progress;

                FileOutputStream fos = new FileOutputStream(outputFile);

                int count;
                while ((count = is.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    progress = (int) (total * 100 / lenghtOfFile);

                    publishProgress(progress);
                    if (progress % 10 == 0 && lastProgrss != progress) {
                        lastProgrss = progress;

                    }

                    // writing data to file
                    fos.write(data, 0, count);
                }

                // closing streams
                fos.close();
                is.close();

                // The installer is launched only after both streams are closed, so it sees the
                // complete file.
                installApk(downloadPath);

                return true;
            } catch (Exception e) {
                AppUtils2.logDebug(this.tag, "Update Error: " + e.getMessage());

                return false;
            }


        }

        @Override
        protected void onPostExecute(Boolean downloadState) {
            super.onPostExecute(downloadState);
            progressDialog.dismiss();
            if (downloadState) {
                Toast.makeText(getActivity(), "Update Done", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Error: Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            String displayProgress = "Downloading... ";
            // At 100 the message changes to "Finishing..."; below that it shows the number, for
            // example "Downloading... 37%".
            if (values[0] > 99) {
                displayProgress = "Finishing... ";
            } else {
                displayProgress += values[0] + "%";
            }
            progressDialog.setMessage(displayProgress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading...");
            // Indeterminate, so there is no bar; the percentage appears only in the message text.
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cricket, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * statusLoader is created before requestMatches because onResponse starts countdowns on it.
     * The shimmer stays visible until the first response hides it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusLoader = new Loader();
        matchType = view.findViewById(R.id.match_type);
        TextView noMatch = view.findViewById(R.id.no_contest_text);

        bannerIndicator = view.findViewById(R.id.indicator);
        seriesName = view.findViewById(R.id.view_list_tv_series_name);
        lineupText = view.findViewById(R.id.lineupText);

        liveMatchRecycler = view.findViewById(R.id.live_match);
        liveText = view.findViewById(R.id.liveText);
        team1Logo = view.findViewById(R.id.view_list_img_team1);
        teamScore1 = view.findViewById(R.id.teamScore1);

        team1Name = view.findViewById(R.id.view_list_tv_team1name);
        team2Logo = view.findViewById(R.id.view_list_img_team2);
        teamScore2 = view.findViewById(R.id.teamScore2);
        team2Name = view.findViewById(R.id.view_list_tv_team2name);
        infoText = view.findViewById(R.id.textLayout);
        timeFormat = view.findViewById(R.id.time_format);
        startDateTime = view.findViewById(R.id.view_list_tv_start_date_time);
        liveNoMatch = view.findViewById(R.id.live_no_match);
        upcomingNoMatch = view.findViewById(R.id.upcoming_no_match);

        shimmerLayout = view.findViewById(R.id.shimmer_cricket);
        shimmerLayout.setVisibility(View.VISIBLE);

        Button joinContest = view.findViewById(R.id.join_contest);
        joinContest.setVisibility(View.GONE);

        matchDetail = view.findViewById(R.id.matchDetail);

        matchRecycler = view.findViewById(R.id.cust_list_query);
        // Rows are drawn by bindItem (this) with the view_list_match layout over the matches list.
        matchAdapter = new ItemRecyclerAdapter(matches, getActivity(), R.layout.view_list_match, this, 0);
        matchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchRecycler.setHasFixedSize(true);
        matchRecycler.setAdapter(matchAdapter);
        // Publishes selectedMatch through static MainActivity fields, which LeagueActivity is
        // opened after, with status "Live".
        matchDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                AppUtils2.logDebug(logTag, "::::Sports Type " + sportsType);
                MainActivity.selectedMatch = selectedMatch;
                intent = new Intent(getActivity(), LeagueActivity.class);
                MainActivity.selectedMatchId = selectedMatch.getMatchId();
                intent.putExtra("status", "Live");
                intent.putExtra("type", "");
                getActivity().startActivity(intent);
            }
        });

        swipeRefresh = view.findViewById(R.id.upcoming_swipe_refersh_layout);
        // The shimmer is shown again on refresh and hidden by onResponse.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shimmerLayout.setVisibility(View.VISIBLE);
                requestMatches();
            }
        });
        requestMatches();
        bannerPager = getView().findViewById(R.id.main_grid_vf_banner);
        // Makes the carousel wrap by hand. When scrolling settles on the same page as the previous
        // settle, a swipe past an edge did not move the pager, so it jumps to the other end. With
        // 4 banners, settling on 3 twice jumps to 0, and settling on 0 twice jumps to 3.
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // i is the left-most visible page during a scroll, so after it settles it holds
                // the page that is shown.
                currentBannerPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == 0) { // state
                    if (currentBannerPage == lastBannerPage) {
                        final int lastPostion = banners.size() - 1;
                        if (currentBannerPage == lastPostion) {
                            bannerPager.setCurrentItem(0);
                        } else if (currentBannerPage == 0) {
                            bannerPager.setCurrentItem(lastPostion);
                        }
                    } else {
                        lastBannerPage = currentBannerPage;
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }

    /**
     * Indexes matches by position instead of source. Each visibility, background and enabled state
     * is set in both directions because rows are reused.
     */
    @Override
    public void bindItem(View v, List source, int position, int type) {

        final Match match = matches.get(position);
        TextView infoText = v.findViewById(R.id.textLayout);
        TextView seriesName = v.findViewById(R.id.view_list_tv_series_name);
        TextView lineupText = v.findViewById(R.id.lineupText);
        ImageView team1Logo = v.findViewById(R.id.view_list_img_team1);

        TextView team1Name = v.findViewById(R.id.view_list_tv_team1name);
        ImageView team2Logo = v.findViewById(R.id.view_list_img_team2);
        TextView team2Name = v.findViewById(R.id.view_list_tv_team2name);
        TextView timeFormat = v.findViewById(R.id.time_format);
        TextView startDateTime = v.findViewById(R.id.view_list_tv_start_date_time);
        TextView matchType = v.findViewById(R.id.match_type);

        matchType.setText(match.getMatchType());
        infoText.setText(match.getOtherText());
        if (match.getOtherText().equalsIgnoreCase("")) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
        }
        try {
            // A null lineup status throws here and is caught, leaving the label's visibility
            // unchanged.
            if (match.getLineupStatus().equalsIgnoreCase("0")) {
                lineupText.setVisibility(View.GONE);
            } else {
                lineupText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bannerUri = null; // a logo that is no URL shows the placeholder
        try {
            // Building a URL and then a URI checks the logo string; a failure in either step
            // leaves bannerUri null.
            bannerUri = new URL(match.getTeam1Logo()).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Picasso.get().load(bannerUri == null ? null : bannerUri.toString()).error(R.drawable.place_holder_icon).fit().placeholder(R.drawable.place_holder_icon).into(team1Logo);


        bannerUri = null;
        try {
            bannerUri = new URL(match.getTeam2Logo()).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Picasso.get().load(bannerUri == null ? null : bannerUri.toString()).error(R.drawable.place_holder_icon).fit().placeholder(R.drawable.place_holder_icon).into(team2Logo);

        seriesName.setText(match.getSeries());
        team1Name.setText(match.getTeam1Name());
        team2Name.setText(match.getTeam2Name());
        // Shows the countdown text set by onStatusChanged rather than the raw start date, so it
        // changes as the Loader reports.
        startDateTime.setText(match.getTimeLeft());
        final LinearLayout itemLayout = v.findViewById(R.id.list_item_click);
        // Hidden matches are greyed and disabled, and the click handler below checks the same
        // enabled flag.
        if (match.getViewStatus().equalsIgnoreCase("HIDE")) {
            itemLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey));
            itemLayout.setEnabled(false);
        } else { // a reused row may have shown a hidden match
            itemLayout.setBackground(null);
            itemLayout.setEnabled(true);
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemLayout.isEnabled()) {

                    // Reads timeLeft when tapped rather than when bound, so the latest countdown
                    // decides; "Timeout" blocks opening the match and shows a toast instead.
                    if (!matches.get(position).getTimeLeft().equalsIgnoreCase("Timeout")) {
                        Intent intent;
                        AppUtils2.logDebug(logTag, "::::Sports Type " + sportsType);

                        // LeagueActivity gets the match through these static MainActivity fields,
                        // not through the intent.
                        MainActivity.selectedMatch = match;
                        intent = new Intent(getActivity(), LeagueActivity.class);
                        MainActivity.selectedMatchId = match.getMatchId();
                        intent.putExtra("status", "Upcoming");
                        intent.putExtra("type", "");

                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else {
                        Toast.makeText(getActivity(), "Match Timeout", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * source is the banners list passed to PagerViewAdapter. REFERRAL opens referral; TELEGRAM
     * passes the banner URL to AppUtils2.openTelegram; ADD_CASH opens AddCashActivity with amount
     * "100" under request code 103. Any other type does nothing on tap.
     */
    @Override
    public void bindPage(View v, final List source, final int position) {
        ImageView banner = v.findViewById(R.id.viewpager_image);
        final Banner banner1 = (Banner) source.get(position);
        String bannerImage = banner1.getBannerUrl();
        Picasso.get().load(bannerImage).fit().placeholder(R.drawable.placeholder_banner).into(banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                banners.get(position);
                if (banner1.getBannerType().equalsIgnoreCase("REFERRAL")) {
                    Intent intent = new Intent(getActivity(), ReferEarnActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                if (banner1.getBannerType().equalsIgnoreCase("TELEGRAM")) {
                    AppUtils2.openTelegram(getActivity(), banner1.getBannerUrl());
                } else if (banner1.getBannerType().equalsIgnoreCase("ADD_CASH")) {
                    Intent intent = new Intent(getActivity(), AddCashActivity.class);
                    intent.putExtra("amount", "100");
                    intent.putExtra("from", "");
                    startActivityForResult(intent, 103);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    /**
     * Restores sportsType from the arguments before onViewCreated sends the first request, which
     * covers fragments re-created through the no-arg constructor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            sportsType = getArguments().getInt("sportsType");
    }

}
