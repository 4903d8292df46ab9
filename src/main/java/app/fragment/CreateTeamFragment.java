/*
 * Builds one role's page of a fantasy team picker: it lists the players of a single role, lets the
 * user add or drop them, and enforces role, per-team, credit and team-size limits. The counts,
 * credits, player list, sort key and sort directions live on the host CreateTeamNewAcitvity, which
 * every page of the picker reads and writes. newInstance stores the role, onCreate reads it back,
 * and onCreateView wires the views, applies the sport's rules, restores a saved team if one was
 * passed in, then fills the list through filterPlayersByRole. The adapter calls bindItem for each
 * row, and its tap handler changes the shared counters, redraws the list and updates the caps or
 * photo strip through updateCapImages. createTeamActivity and the cap views must be assigned
 * before any handler or filter runs.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.activity.CreateTeamNewAcitvity;
import com.zalrelin.play11.activity.LeagueActivity;
import com.zalrelin.play11.activity.MainActivity;
import com.zalrelin.play11.activity.PlayerInfoActivity;
import com.github.angads25.toggle.widget.LabeledSwitch;

import app.adapter.ItemRecyclerAdapter;
import model.JoinedTeam;
import model.Match;
import model.Player2;
import app.util.AppConstants;
import app.util.AppUtils2;
import app.util.CreditComparator;
import app.util.InfoComparator;
import app.util.Loader;
import app.util.SelectedByComparator;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter calls bindItem for every row it draws, and that is where picking and dropping
 * players happens. The refresh, save and preview callbacks leave state unchanged in this class.
 */
public class CreateTeamFragment extends Fragment implements
        ViewJoinTeamsFragment.RefreshListener,
        SelectCaptainFragment.TeamSaveListener,
        PreviewFragment.PreviewListener,
        ItemRecyclerAdapter.RecyclerItemBinder {

    /**
     * Role codes default to cricket and are replaced per sport by configureSportRules and again in
     * onCreateView. They are compared with Player2.getRole() ignoring case. Basketball adds centerRoleCode
     * as a fifth role.
     */
    private String keeperRoleCode = "WK", batsmanRoleCode = "BAT", allRounderRoleCode = "AR", bowlerRoleCode = "BOWL", centerRoleCode = "C";
    /**
     * Each hint is shown in roleLabel when filterPlayersByRole switches to the matching role, and
     * roleLabel shows keeperHint when onCreateView finishes. The text is built from the current
     * min and max, for example "Pick 3-6 Batsman" for cricket.
     */
    String allRounderHint, batsmanHint, bowlerHint, keeperHint = "", centerHint = "";
    ImageView team1Logo, team2Logo;
    /**
     * These are the four photo slots of the live fantasy strip. updateCapImages loads the newest
     * pick's photo into the slot numbered by the selected count, from 1 to 4.
     */
    ImageView playerImage1, playerImage2, playerImage3, playerImage4;
    /**
     * Each message is shown in a snackbar when a pick of that role would push its count past the
     * role's maximum.
     */
    String allRounderErrorMessage, batsmanErrorMessage, bowlerErrorMessage;
    /**
     * maxPerTeamMessage is shown when a pick is refused for the per-team limit, and
     * playerLimitMessage when selectedCount has reached createTeamActivity.maxPlayers. Both are
     * rebuilt whenever the sport rules are applied.
     */
    String keeperErrorMessage = "", centerErrorMessage = "", maxPerTeamMessage, playerLimitMessage;
    /**
     * filterPlayersByRole records the role it last showed here, so the credit header tap can
     * rebuild the same list with the new direction.
     */
    String currentRole = "";
    /**
     * The lit caps, one per picked player. updateCapImages shows caps 1 to n and hides the rest
     * when n players are picked.
     */
    private ImageView capIcon1, capIcon2, capIcon3, capIcon4, capIcon5;
    private ImageView capIcon6, capIcon7, capIcon8, capIcon9, capIcon10, capIcon11;
    /**
     * The unlit counterpart of each cap. For any index, updateCapImages makes exactly one of the
     * pair visible, except where a cap slot is hidden for basketball or live fantasy.
     */
    private ImageView capDisabledIcon1, capDisabledIcon2, capDisabledIcon3, capDisabledIcon4;
    private ImageView capDisabledIcon5, capDisabledIcon6, capDisabledIcon7, capDisabledIcon8;
    private ImageView capDisabledIcon9, capDisabledIcon10, capDisabledIcon11;
    /**
     * selectedByLabel, infoLabel and creditLabel are the sortable column headers, and each carries
     * an arrow drawable that shows the direction. playerNameLabel only ever receives the greyed
     * arrow.
     */
    private TextView selectedByLabel, roleLabel;
    private TextView infoLabel, creditLabel, playerNameLabel;
    /**
     * The reset button belongs to the activity layout, not this fragment's view.
     * filterPlayersByRole tints and enables it only while selectedCount is above zero.
     */
    private ImageButton resetButton;
    /**
     * Hidden when the match's lineup status is "0". Its on and off state goes into
     * showSelectedOnly.
     */
    private LabeledSwitch toggleSwitch;
    /**
     * Only one of the two layouts is visible at a time. updateCapImages shows liveLayout for live
     * fantasy and selectTeamLayout for every other innings type.
     */
    private LinearLayout liveLayout, selectTeamLayout;
    private RecyclerView playerList;
    private ItemRecyclerAdapter playerAdapter;
    /**
     * The list the adapter is built with. filterPlayersByRole and the reset handler clear and
     * refill this same instance rather than replacing it, then call notifyDataSetChanged.
     */
    private ArrayList<Player2> displayedPlayers = new ArrayList<>();
    /**
     * Non-null only when editing a team passed in the "myTeam" extra. It switches onCreateView to the
     * restore path and makes filterPlayersByRole recheck the 7-player limit on each rebuild.
     */
    private JoinedTeam savedTeam = null;
    /**
     * Read from the "isUpdate" intent extra, with 0 when the extra is absent.
     */
    private int updateFlag = 0;
    /**
     * Holds the id of the team being edited, copied from savedTeam during the restore.
     */
    private int savedTeamValue = 0;
    /**
     * A photo tap sets it TRUE and openPlayerInfo then sets it FALSE, so it is FALSE once the info
     * screen has been started.
     */
    private Boolean resumeRefresh = Boolean.TRUE;
    private Boolean defaultFalseFlag = Boolean.FALSE;
    /**
     * onCreate overwrites this from the "param1" value; "WK" stays only when getArguments() is null.
     */
    private String selectedRole = "WK";
    /**
     * Read from "param2" in onCreate; newInstance never writes that key, so it is null unless
     * another caller sets it.
     */
    private String param2Value = "";
    /**
     * The saved team's comma-separated player ids, kept from the restore.
     */
    private String savedPlayerIds = "";
    public boolean isEditing = false;
    /**
     * Copied from MainActivity.selectedMatchId in onCreateView.
     */
    String matchId;
    private Loader loader;
    /**
     * Read from MainActivity.selectedMatch when the fragment is constructed and again in
     * onCreateView. It supplies the lineup status and the two team short names used to split picks
     * between team 1 and team 2.
     */
    private Match currentUser = MainActivity.selectedMatch;
    Handler uiHandler = new Handler();
    int delayMillis = 1000;
    /**
     * The tag passed to Log.d and AppUtils2.logDebug by this class.
     */
    String logTag = "CreateTeamFragment";
    /**
     * The host activity, cast in onCreateView. It owns the counts, credits, the full player list,
     * the tab layout, the labels and the submit button that this fragment updates.
     */
    public CreateTeamNewAcitvity createTeamActivity;

    /**
     * The role code is stored under "param1", the key onCreate reads back into selectedRole. Renaming
     * one means renaming the other.
     */
    public static CreateTeamFragment newInstance(String roleCode) {
        // The fragment is built with its no-argument constructor and receives its role only
        // through the arguments bundle, which the platform keeps when it recreates the fragment.
        CreateTeamFragment fragment = new CreateTeamFragment();
        Bundle args = new Bundle();
        args.putString("param1", roleCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The player goes into the "player" extra, so Player2 must be a type an Intent extra accepts.
     * The info screen is started for a result with request code 104.
     */
    private void openPlayerInfo(Player2 player2) {
        resumeRefresh = Boolean.FALSE;
        Intent intent = new Intent(getActivity(), PlayerInfoActivity.class);
        intent.putExtra("player", player2);
        startActivityForResult(intent, 104);
        // overridePendingTransition has to follow the start call directly to replace the default
        // animation with a slide in from the right.
        getActivity().overridePendingTransition(com.zalrelin.play11.R.anim.slide_in_right, com.zalrelin.play11.R.anim.slide_out_left);
    }

    // Live fantasy shows the picked players' photos; otherwise one cap per picked player is lit.
    private void updateCapImages(String imageUrl, int position) {

        // In live fantasy the strip of four photos replaces the caps, so caps 5 to 11 and most of
        // their unlit versions are hidden here. position is the selected count after the latest
        // tap. For example, picking a third player calls this with 3 and that player's photo goes
        // into playerImage3.
        if(LeagueActivity.inningsType.equalsIgnoreCase("LIVE_FANTASY")){
            liveLayout.setVisibility(View.VISIBLE);
            selectTeamLayout.setVisibility(View.GONE);
            capIcon5.setVisibility(View.GONE);
            capIcon6.setVisibility(View.GONE);
            capIcon7.setVisibility(View.GONE);
            capIcon8.setVisibility(View.GONE);
            capIcon9.setVisibility(View.GONE);
            capDisabledIcon5.setVisibility(View.GONE);
            capDisabledIcon6.setVisibility(View.GONE);
            capDisabledIcon8.setVisibility(View.GONE);
            capDisabledIcon9.setVisibility(View.GONE);
            capIcon10.setVisibility(View.GONE);
            capIcon11.setVisibility(View.GONE);
            capDisabledIcon9.setVisibility(View.GONE);
            capDisabledIcon10.setVisibility(View.GONE);
            capDisabledIcon11.setVisibility(View.GONE);
            // A count of 0 puts the default picture back into all four slots. Counts above 4 match
            // no branch and leave the slots as they are.
            if (position == 0) {
                playerImage1.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
                playerImage2.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
                playerImage3.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
                playerImage4.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
            } else if (position == 1) {
                // Both the placeholder and the error image are profile_user. fit() scales the
                // image to the slot's measured size, and an exception thrown by the call itself
                // falls back to setting the default picture as the background.
                try {
                    Picasso.get().load(imageUrl).error(com.zalrelin.play11.R.drawable.profile_user).fit().placeholder
                            (com.zalrelin.play11.R.drawable.profile_user).into(playerImage1);
                } catch (Exception ex) {
                    playerImage1.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
                }
            } else if (position == 2) {
                try {
                    Picasso.get().load(imageUrl).error(com.zalrelin.play11.R.drawable.profile_user).fit().placeholder
                            (com.zalrelin.play11.R.drawable.profile_user).into(playerImage2);
                } catch (Exception ex) {
                    playerImage2.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
                }
            } else if (position == 3) {
                try {
                    Picasso.get().load(imageUrl).error(com.zalrelin.play11.R.drawable.profile_user).fit().placeholder
                            (com.zalrelin.play11.R.drawable.profile_user).into(playerImage3);
                } catch (Exception ex) {
                    playerImage3.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
                }
            } else if (position == 4) {
                try {
                    Picasso.get().load(imageUrl).error(com.zalrelin.play11.R.drawable.profile_user).fit().placeholder
                            (com.zalrelin.play11.R.drawable.profile_user).into(playerImage4);
                } catch (Exception ex) {
                    playerImage4.setBackgroundResource(com.zalrelin.play11.R.drawable.profile_user);
                }
            }
        }else {
            // Every innings type other than live fantasy uses the cap row.
            liveLayout.setVisibility(View.GONE);
            selectTeamLayout.setVisibility(View.VISIBLE);
            // For non-basketball sports there are 11 caps, and position p lights caps 1 to p while
            // showing the unlit cap for p+1 to 11. For example, 3 lights caps 1 to 3 and shows the
            // unlit caps 4 to 11. A position outside 0 to 11 matches no branch and changes
            // nothing.
            if (!LeagueActivity.inningsType.equalsIgnoreCase("Basketball")) {
                if (position == 0) {
                    capIcon1.setVisibility(ImageView.GONE);
                    capDisabledIcon1.setVisibility(ImageView.VISIBLE);
                    capIcon2.setVisibility(ImageView.GONE);
                    capDisabledIcon2.setVisibility(ImageView.VISIBLE);
                    capIcon3.setVisibility(ImageView.GONE);
                    capDisabledIcon3.setVisibility(ImageView.VISIBLE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 1) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.GONE);
                    capDisabledIcon2.setVisibility(ImageView.VISIBLE);
                    capIcon3.setVisibility(ImageView.GONE);
                    capDisabledIcon3.setVisibility(ImageView.VISIBLE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 2) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.GONE);
                    capDisabledIcon3.setVisibility(ImageView.VISIBLE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 3) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 4) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 5) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 6) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 7) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon7.setVisibility(ImageView.GONE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 8) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon7.setVisibility(ImageView.GONE);
                    capIcon8.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon8.setVisibility(ImageView.GONE);
                    capIcon9.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.VISIBLE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 9) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon7.setVisibility(ImageView.GONE);
                    capIcon8.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon8.setVisibility(ImageView.GONE);
                    capIcon9.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon9.setVisibility(ImageView.GONE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.VISIBLE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 10) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon7.setVisibility(ImageView.GONE);
                    capIcon8.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon8.setVisibility(ImageView.GONE);
                    capIcon9.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon9.setVisibility(ImageView.GONE);
                    capIcon10.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon10.setVisibility(ImageView.GONE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.VISIBLE);
                } else if (position == 11) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon7.setVisibility(ImageView.GONE);
                    capIcon8.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon8.setVisibility(ImageView.GONE);
                    capIcon9.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon9.setVisibility(ImageView.GONE);
                    capIcon10.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon10.setVisibility(ImageView.GONE);
                    capIcon11.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon11.setVisibility(ImageView.GONE);
                }
            } else {
                // Basketball uses only caps 1 to 8 with the same pattern, so 5 lights caps 1 to 5
                // and shows the unlit caps 6 to 8. Caps 9 to 11 are not touched for positions 0 to
                // 8.
                if (position == 0) {
                    capIcon1.setVisibility(ImageView.GONE);
                    capDisabledIcon1.setVisibility(ImageView.VISIBLE);
                    capIcon2.setVisibility(ImageView.GONE);
                    capDisabledIcon2.setVisibility(ImageView.VISIBLE);
                    capIcon3.setVisibility(ImageView.GONE);
                    capDisabledIcon3.setVisibility(ImageView.VISIBLE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 1) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.GONE);
                    capDisabledIcon2.setVisibility(ImageView.VISIBLE);
                    capIcon3.setVisibility(ImageView.GONE);
                    capDisabledIcon3.setVisibility(ImageView.VISIBLE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 2) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.GONE);
                    capDisabledIcon3.setVisibility(ImageView.VISIBLE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 3) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.GONE);
                    capDisabledIcon4.setVisibility(ImageView.VISIBLE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 4) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.GONE);
                    capDisabledIcon5.setVisibility(ImageView.VISIBLE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 5) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.GONE);
                    capDisabledIcon6.setVisibility(ImageView.VISIBLE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 6) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.GONE);
                    capDisabledIcon7.setVisibility(ImageView.VISIBLE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 7) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon7.setVisibility(ImageView.GONE);
                    capIcon8.setVisibility(ImageView.GONE);
                    capDisabledIcon8.setVisibility(ImageView.VISIBLE);
                } else if (position == 8) {
                    capIcon1.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon1.setVisibility(ImageView.GONE);
                    capIcon2.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon2.setVisibility(ImageView.GONE);
                    capIcon3.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon3.setVisibility(ImageView.GONE);
                    capIcon4.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon4.setVisibility(ImageView.GONE);
                    capIcon5.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon5.setVisibility(ImageView.GONE);
                    capIcon6.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon6.setVisibility(ImageView.GONE);
                    capIcon7.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon7.setVisibility(ImageView.GONE);
                    capIcon8.setVisibility(ImageView.VISIBLE);
                    capDisabledIcon8.setVisibility(ImageView.GONE);
                } else {
                    // Any position outside 0 to 8, such as 9, only hides caps 9 to 11 and their
                    // unlit versions, leaving caps 1 to 8 as they were.
                    capIcon9.setVisibility(ImageView.GONE);
                    capIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon9.setVisibility(ImageView.GONE);
                    capIcon11.setVisibility(ImageView.GONE);
                    capDisabledIcon10.setVisibility(ImageView.GONE);
                    capDisabledIcon11.setVisibility(ImageView.GONE);
                }
            }
        }
    }

    /**
     * Sets role codes, per-role limits, hint and error texts, and createTeamActivity's maxPerTeam
     * and maxPlayers for AppConstants.currentSport. roleLabel and createTeamActivity must already be
     * set. An unknown sport keeps the previous codes and limits and only rebuilds the two messages
     * and the label. Cricket and football copy the current maxTeamSize into maxPlayers, while
     * basketball uses 8.
     */
    private void configureSportRules() {
        if (AppConstants.currentSport.equals("Cricket")) {
            keeperRoleCode = "WK";
            batsmanRoleCode = "BAT";
            allRounderRoleCode = "AR";
            bowlerRoleCode = "BOWL";
            // The minimum values only go into the hint and error texts. The add path in bindItem
            // checks each role count against the maximum alone.
            keeperMin = 1;
            keeperMax = 4;
            allRounderMin = 1;
            allRounderMax = 4;
            batsmanMin = 3;
            batsmanMax = 6;
            bowlerMin = 3;
            bowlerMax = 6;
            allRounderHint = "Pick " + allRounderMin + "-" + allRounderMax + " All-Rounders";
            batsmanHint = "Pick " + batsmanMin + "-" + batsmanMax + " Batsman";
            bowlerHint = "Pick " + bowlerMin + "-" + bowlerMax + " Bowlers";
            keeperHint = "Pick " + keeperMin + "-" + keeperMax + " Wicket Keeper";
            // The per-team cap is 7 for cricket and football. The add path refuses a pick when
            // isTeamLimitReached reports that player's team full.
            createTeamActivity.maxPerTeam = 7;
            // maxPlayers takes whatever maxTeamSize holds at this call, which onCreateView has
            // already set: 11 by default or 4 for live fantasy.
            createTeamActivity.maxPlayers = maxTeamSize;
            allRounderErrorMessage = "You can pick only " + allRounderMin + "-" + allRounderMax + " All-Rounders";
            batsmanErrorMessage = "You can pick only " + batsmanMin + "-" + batsmanMax + " Batsman";
            bowlerErrorMessage = "You can pick only " + bowlerMin + "-" + bowlerMax + " Bowlers";
            keeperErrorMessage = "You can pick only " + keeperMin + "-" + keeperMax + " Wicket Keeper";
        } else if (AppConstants.currentSport.equals("Football")) {
            keeperRoleCode = "GK";
            batsmanRoleCode = "DEF";
            allRounderRoleCode = "ST";
            bowlerRoleCode = "MID";
            keeperMin = 1;
            keeperMax = 1;
            allRounderMin = 1;
            allRounderMax = 3;
            batsmanMin = 3;
            batsmanMax = 5;
            bowlerMin = 3;
            bowlerMax = 5;
            allRounderHint = "Pick " + allRounderMin + "-" + allRounderMax + " Forward";
            batsmanHint = "Pick " + batsmanMin + "-" + batsmanMax + " Defender";
            bowlerHint = "Pick " + bowlerMin + "-" + bowlerMax + " Mid-Fielder";
            // With keeperMin and keeperMax both 1, the goal-keeper hint shows a single number,
            // "Pick 1 Goal-Keeper".
            keeperHint = "Pick " + keeperMin + " Goal-Keeper";
            createTeamActivity.maxPerTeam = 7;
            createTeamActivity.maxPlayers = maxTeamSize;
            allRounderErrorMessage = "You Can Pick only " + allRounderMin + "-" + allRounderMax + " Forward";
            batsmanErrorMessage = "You Can Pick only " + batsmanMin + "-" + batsmanMax + " Defender";
            bowlerErrorMessage = "You Can Pick only " + bowlerMin + "-" + bowlerMax + " Mid-Fielder";
            keeperErrorMessage = "You Can Pick only " + keeperMin + " Goal-Keeper";
        } else if (AppConstants.currentSport.equals("Basketball")) {
            keeperRoleCode = "PG";
            batsmanRoleCode = "SG";
            allRounderRoleCode = "SF";
            bowlerRoleCode = "PF";
            centerRoleCode = "C";
            keeperMin = 1;
            keeperMax = 4;
            allRounderMin = 1;
            allRounderMax = 4;
            batsmanMin = 1;
            batsmanMax = 4;
            bowlerMin = 1;
            bowlerMax = 4;
            centerMax = 4;
            centerMin = 1;
            allRounderHint = "Pick " + allRounderMin + "-" + allRounderMax + " Small Forward";
            batsmanHint = "Pick " + batsmanMin + "-" + batsmanMax + " Shooting Guard";
            bowlerHint = "Pick " + bowlerMin + "-" + bowlerMax + " Point Forward";
            keeperHint = "Pick " + keeperMin + " Point Guard";
            centerHint = "Pick " + keeperMin + " Center";
            // Basketball allows 5 players from one team and 8 in total. Each of its five roles
            // goes from 1 to 4.
            createTeamActivity.maxPerTeam = 5;
            createTeamActivity.maxPlayers = 8;
            allRounderErrorMessage = "You Can Pick only " + allRounderMin + "-" + allRounderMax + " Small Forward";
            batsmanErrorMessage = "You Can Pick only " + batsmanMin + "-" + batsmanMax + " Shooting Guard";
            bowlerErrorMessage = "You Can Pick only " + bowlerMin + "-" + bowlerMax + " Point Forward";
            keeperErrorMessage = "You Can Pick only " + keeperMin + "-" + keeperMax + " Point Guard";
            centerErrorMessage = "You Can Pick only " + centerMin + "-" + centerMax + " Center";
        }
        // Built after the sport branch, so the texts reflect the limits just applied, for example
        // "Max 7 players from one team" for cricket or "Max 5 players from one team" for
        // basketball.
        maxPerTeamMessage = "Max " + createTeamActivity.maxPerTeam + " players from one team";
        playerLimitMessage = "Player cannot less and more than " + createTeamActivity.maxPlayers;
        // The label starts on the keeper hint. filterPlayersByRole replaces it when the page's own
        // role is one of the four role codes it matches.
        roleLabel.setText(keeperHint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, since the fragment manager
        // attaches the view onCreateView returns.
        View view = inflater.inflate(com.zalrelin.play11.R.layout.fragment_team_cricket, container, false);
        loader = new Loader();
        matchId = MainActivity.selectedMatchId;
        currentUser = MainActivity.selectedMatch;
        // These are static on CreateTeamNewAcitvity. In this class selectedByAscending drives the
        // "selected by" sort direction, pointsAscending the info direction and creditAscending
        // the credit direction. Being static, they outlive this fragment, so resetting them here
        // gives every new view the same starting directions.
        CreateTeamNewAcitvity.creditAscending = Boolean.FALSE;
        CreateTeamNewAcitvity.isTeamTwoComplete = Boolean.FALSE;
        CreateTeamNewAcitvity.pointsAscending = Boolean.FALSE;
        CreateTeamNewAcitvity.selectedByAscending = Boolean.TRUE;
        // The cast throws ClassCastException unless getActivity() returns a CreateTeamNewAcitvity.
        // createTeamActivity must be set before configureSportRules and before any handler fires,
        // since they all read and write through it.
        createTeamActivity = (CreateTeamNewAcitvity) getActivity();
        toggleSwitch = view.findViewById(com.zalrelin.play11.R.id.switch1);
        try {
            // If currentUser is null, the call throws a NullPointerException, which is caught and
            // printed. The switch then keeps its layout visibility.
            if (currentUser.getLineupStatus() != null && currentUser.getLineupStatus().equalsIgnoreCase("0")) {
                toggleSwitch.setVisibility(View.GONE);
            } else {
                toggleSwitch.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The switch only changes a flag and redraws. bindItem then hides the content of any row
        // whose getIsPlaying() is not 1 while the flag is on.
        toggleSwitch.setOnToggledListener((labeledSwitch, isOn) -> {
            showSelectedOnly = isOn;
            playerAdapter.notifyDataSetChanged();
        });

        // These two layouts are found through getActivity(), not the inflated view. The same applies to the
        // reset button, the four photo slots and the caps below.
        liveLayout =getActivity().findViewById(com.zalrelin.play11.R.id.liveLayout);
        selectTeamLayout = getActivity().findViewById(com.zalrelin.play11.R.id.selectTeamLayout);
        team2Logo = view.findViewById(com.zalrelin.play11.R.id.img_team2);
        selectedByLabel = view.findViewById(com.zalrelin.play11.R.id.selectedByHeading);
        roleLabel = view.findViewById(com.zalrelin.play11.R.id.fragement_create_team_tv_player_role);
        infoLabel = view.findViewById(com.zalrelin.play11.R.id.info);
        playerNameLabel = view.findViewById(com.zalrelin.play11.R.id.player_name);
        creditLabel = view.findViewById(com.zalrelin.play11.R.id.credit);
        playerList = view.findViewById(com.zalrelin.play11.R.id.cust_list_query);
        // The list scrolls vertically with one player per row. setHasFixedSize lets the
        // RecyclerView skip a relayout of itself when only the item contents change.
        playerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        playerList.setHasFixedSize(true);
        // The adapter is given this fragment as its binder, so every row is filled by bindItem
        // below. The last argument is passed back to bindItem as its type.
        playerAdapter = new ItemRecyclerAdapter(displayedPlayers, getActivity(), com.zalrelin.play11.R.layout.view_create_team_list, this, 1);
        playerAdapter.notifyDataSetChanged();
        if (createTeamActivity.playersCountView.getText().equals("11")) {
            createTeamActivity.setSubmitEnabled(true);
        }
        playerList.setAdapter(playerAdapter);

        resetButton = getActivity().findViewById(com.zalrelin.play11.R.id.reset);
        // The handler writes straight into createTeamActivity, so it undoes the picks made on
        // every role page, not just this one.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset zeroes every role count, both team counts and their labels and
                // selectedCount, gives back the full 100 credits, and deselects every player in createTeamActivity.allPlayers.
                createTeamActivity.keeperCount = 0;
                createTeamActivity.batsmanCount = 0;
                createTeamActivity.bowlerCount = 0;
                createTeamActivity.allRounderCount = 0;
                createTeamActivity.centerCount = 0;
                // The count label is written as "picked/size", so after a reset on a cricket page
                // it reads "0/11".
                createTeamActivity.playersCountView.setText("0/" + maxTeamSize);
                createTeamActivity.creditView.setText("100");
                createTeamActivity.team1Count = 0;
                createTeamActivity.team2Count = 0;
                createTeamActivity.team1CountView.setText("0");
                createTeamActivity.team2CountView.setText("0");
                for (int i = 0; i < createTeamActivity.allPlayers.size(); i++) {
                    createTeamActivity.allPlayers.get(i).setSelected(false);
                    createTeamActivity.allPlayers.get(i).disabled = false;
                }
                // Tab indices used with getTabAt are 0 keeper, 1 batsman, 2 all-rounder, 3 bowler and 4
                // center. The text is the role code plus its count, e.g. "WK (0)".
                createTeamActivity.tabLayout.getTabAt(0).setText(keeperRoleCode + " (" + String.valueOf(createTeamActivity.keeperCount) + ")");
                createTeamActivity.tabLayout.getTabAt(1).setText(batsmanRoleCode + " (" + String.valueOf(createTeamActivity.batsmanCount) + ")");
                createTeamActivity.tabLayout.getTabAt(3).setText(bowlerRoleCode + " (" + String.valueOf(createTeamActivity.bowlerCount) + ")");
                createTeamActivity.tabLayout.getTabAt(2).setText(allRounderRoleCode + " (" + String.valueOf(createTeamActivity.allRounderCount) + ")");
                createTeamActivity.usedCredits = 0;
                // The visible list is emptied first and then refilled for selectedRole, this
                // page's own role from its arguments, not for currentRole.
                displayedPlayers.clear();
                playerAdapter.notifyDataSetChanged();
                filterPlayersByRole(selectedRole, true);
                capIcon1.setVisibility(View.GONE);
                capDisabledIcon1.setVisibility(View.VISIBLE);
                capIcon2.setVisibility(View.GONE);
                capDisabledIcon2.setVisibility(View.VISIBLE);
                capIcon3.setVisibility(View.GONE);
                capDisabledIcon3.setVisibility(View.VISIBLE);
                capIcon4.setVisibility(View.GONE);
                capDisabledIcon4.setVisibility(View.VISIBLE);
                capIcon5.setVisibility(View.GONE);
                capDisabledIcon5.setVisibility(View.VISIBLE);
                capIcon6.setVisibility(View.GONE);
                capDisabledIcon6.setVisibility(View.VISIBLE);
                capIcon7.setVisibility(View.GONE);
                capDisabledIcon7.setVisibility(View.VISIBLE);
                capIcon8.setVisibility(View.GONE);
                capDisabledIcon8.setVisibility(View.VISIBLE);
                capIcon9.setVisibility(View.GONE);
                capDisabledIcon9.setVisibility(View.VISIBLE);
                capIcon10.setVisibility(View.GONE);
                capDisabledIcon10.setVisibility(View.VISIBLE);
                capIcon11.setVisibility(View.GONE);
                createTeamActivity.selectedCount = 0;
                // A target size of 0 is already met with 0 players picked, so only then does the
                // submit button come out tinted and enabled. Any other size leaves it grey and
                // disabled until the count matches again.
                if (maxTeamSize == 0) {
                    Drawable background = DrawableCompat.wrap(createTeamActivity.submitButton.getBackground());
                    DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.new_login_with, null));
                    createTeamActivity.submitButton.setEnabled(true);
                    createTeamActivity.submitButton.setBackground(background);
                    createTeamActivity.setSubmitEnabled(true);
                } else {
                    Drawable background = DrawableCompat.wrap(createTeamActivity.submitButton.getBackground());
                    DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.grey, null));
                    createTeamActivity.submitButton.setEnabled(false);
                    createTeamActivity.submitButton.setBackground(background);
                    createTeamActivity.setSubmitEnabled(false);
                }
                playerAdapter.notifyDataSetChanged();
                // After a reset the caps follow AppConstants.currentSport. Basketball gets 8 with
                // caps 9 to 11 hidden and its center tab back at 0. Every other sport keeps its size, with the
                // disabled versions of caps 9 to 11 shown.
                if (AppConstants.currentSport.equalsIgnoreCase("Basketball")) {
                    maxTeamSize = 8;
                    createTeamActivity.tabLayout.getTabAt(4).setText(centerRoleCode + " (" + String.valueOf(createTeamActivity.centerCount) + ")");

                    capIcon9.setVisibility(View.GONE);
                    capIcon10.setVisibility(View.GONE);
                    capIcon11.setVisibility(View.GONE);

                    capDisabledIcon9.setVisibility(View.GONE);
                    capDisabledIcon10.setVisibility(View.GONE);
                    capDisabledIcon11.setVisibility(View.GONE);
                } else {

                    capIcon9.setVisibility(View.GONE);
                    capIcon10.setVisibility(View.GONE);
                    capIcon11.setVisibility(View.GONE);

                    capDisabledIcon9.setVisibility(View.VISIBLE);
                    capDisabledIcon10.setVisibility(View.VISIBLE);
                    capDisabledIcon11.setVisibility(View.VISIBLE);
                }
            }
        });

        // These views must be assigned before updateCapImages or the reset handler runs, since
        // both use them without a null check. In onCreateView, updateCapImages is only reached after this
        // point.
        playerImage1 = getActivity().findViewById(com.zalrelin.play11.R.id.image1);
        playerImage2 = getActivity().findViewById(com.zalrelin.play11.R.id.image2);
        playerImage3 = getActivity().findViewById(com.zalrelin.play11.R.id.image3);
        playerImage4 = getActivity().findViewById(com.zalrelin.play11.R.id.image4);
        capIcon1 = getActivity().findViewById(com.zalrelin.play11.R.id.cap1);
        capIcon2 = getActivity().findViewById(com.zalrelin.play11.R.id.cap2);
        capIcon3 = getActivity().findViewById(com.zalrelin.play11.R.id.cap3);
        capIcon4 = getActivity().findViewById(com.zalrelin.play11.R.id.cap4);
        capIcon5 = getActivity().findViewById(com.zalrelin.play11.R.id.cap5);
        capIcon6 = getActivity().findViewById(com.zalrelin.play11.R.id.cap6);
        capIcon7 = getActivity().findViewById(com.zalrelin.play11.R.id.cap7);
        capIcon8 = getActivity().findViewById(com.zalrelin.play11.R.id.cap8);
        capIcon9 = getActivity().findViewById(com.zalrelin.play11.R.id.cap9);
        capIcon10 = getActivity().findViewById(com.zalrelin.play11.R.id.cap10);
        capIcon11 = getActivity().findViewById(com.zalrelin.play11.R.id.cap11);

        capDisabledIcon1 = getActivity().findViewById(com.zalrelin.play11.R.id.cap1Dis);
        capDisabledIcon2 = getActivity().findViewById(com.zalrelin.play11.R.id.cap2Dis);
        capDisabledIcon3 = getActivity().findViewById(com.zalrelin.play11.R.id.cap3Dis);
        capDisabledIcon4 = getActivity().findViewById(com.zalrelin.play11.R.id.cap4Dis);
        capDisabledIcon5 = getActivity().findViewById(com.zalrelin.play11.R.id.cap5Dis);
        capDisabledIcon6 = getActivity().findViewById(com.zalrelin.play11.R.id.cap6Dis);
        capDisabledIcon7 = getActivity().findViewById(com.zalrelin.play11.R.id.cap7Dis);
        capDisabledIcon8 = getActivity().findViewById(com.zalrelin.play11.R.id.cap8Dis);
        capDisabledIcon9 = getActivity().findViewById(com.zalrelin.play11.R.id.cap9Dis);
        capDisabledIcon10 = getActivity().findViewById(com.zalrelin.play11.R.id.cap10Dis);
        capDisabledIcon11 = getActivity().findViewById(com.zalrelin.play11.R.id.cap11Dis);

        team1Logo = view.findViewById(com.zalrelin.play11.R.id.img_team1);
        // The count label is compared as plain text with maxTeamSize, so "11" matches when
        // maxTeamSize is 11 but "11/11" does not.
        if (createTeamActivity.playersCountView.getText().equals(String.valueOf(maxTeamSize))) {
            createTeamActivity.setSubmitEnabled(true);
        }
        playerList.setAdapter(playerAdapter);
        // This must run before the restore block below, which copies maxTeamSize into
        // selectedCount and the count label. Without it, a restored basketball or live fantasy
        // team would start from the field default of 11. A basketball team has 8 cap slots, so
        // caps 9 to 11 and their disabled versions are hidden.
        if (AppConstants.currentSport.equalsIgnoreCase("Basketball")) {
            maxTeamSize = 8;
            capIcon9.setVisibility(View.GONE);
            capIcon10.setVisibility(View.GONE);
            capIcon11.setVisibility(View.GONE);
            capDisabledIcon9.setVisibility(View.GONE);
            capDisabledIcon10.setVisibility(View.GONE);
            capDisabledIcon11.setVisibility(View.GONE);
        } else if (LeagueActivity.inningsType.equalsIgnoreCase("LIVE_FANTASY")) {
            // Live fantasy cricket teams have 4 players, matching the four photo slots in
            // updateCapImages.
            maxTeamSize = 4;
        }
        // The tap also sets sortKey, so later role switches keep sorting by this column, and it
        // greys the other three header arrows. The arrow on this header is set by
        // filterPlayersByRole on the next rebuild, not here.
        selectedByLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception during the re-sort is printed and swallowed, leaving the list in
                // its previous order.
                try {
                    Log.d(logTag, ":::::Select Percentage ");
                    createTeamActivity.sortKey = "selectedByHeading";
                    playerNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    creditLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    // Each tap flips selectedByAscending, re-sorts displayedPlayers in place and
                    // redraws the list. filterPlayersByRole reads the same flag to pick the order and
                    // the arrow when the role list is rebuilt.
                    if (createTeamActivity.selectedByAscending) {
                        createTeamActivity.selectedByAscending = Boolean.FALSE;
                        Collections.sort(displayedPlayers, new SelectedByComparator());
                    } else {
                        createTeamActivity.selectedByAscending = Boolean.TRUE;
                        Collections.sort(displayedPlayers, Collections.reverseOrder(new SelectedByComparator()));
                    }
                    playerAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The info tap greys all four header arrows, including its own, and relies on
        // filterPlayersByRole to draw the info arrow on the next rebuild.
        infoLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(logTag, ":::::Select info ");
                createTeamActivity.sortKey = "info";
                playerNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                selectedByLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                creditLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                // Each tap flips pointsAscending, re-sorts displayedPlayers in place by
                // InfoComparator and redraws the list. filterPlayersByRole reads the same flag on
                // the next rebuild.
                if (createTeamActivity.pointsAscending) {
                    createTeamActivity.pointsAscending = Boolean.FALSE;
                    Collections.sort(displayedPlayers, new InfoComparator());
                } else {
                    createTeamActivity.pointsAscending = Boolean.TRUE;
                    Collections.sort(displayedPlayers, Collections.reverseOrder(new InfoComparator()));
                }
                playerAdapter.notifyDataSetChanged();
            }
        });
        // Unlike the other two headers, the credit tap does not sort in place. It rebuilds the
        // whole role list through filterPlayersByRole, which sorts and sets the credit arrow.
        creditLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(logTag, ":::::Select credit ");
                createTeamActivity.sortKey = "credit";
                playerNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                selectedByLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                // This flips the credit direction flag. The CreditComparator sort and the credit
                // header arrow are applied by filterPlayersByRole, which rebuilds the list.
                if (createTeamActivity.creditAscending) {
                    createTeamActivity.creditAscending = Boolean.FALSE;
                } else {
                    createTeamActivity.creditAscending = Boolean.TRUE;
                }
                filterPlayersByRole(currentRole, false);
            }
        });
        // Everything up to the closing catch runs under one empty catch block. If any step throws,
        // such as a missing extra field or a null name, the rest of the restore is skipped without
        // a message and the second rule block below still runs.
        try {
            configureSportRules();
            // "myTeam" holds a serialized JoinedTeam only when an existing team is being edited.
            // With no extra it is null and the else branch starts a fresh team.
            savedTeam = (JoinedTeam) getActivity().getIntent().getSerializableExtra("myTeam");
            updateFlag = getActivity().getIntent().getIntExtra("isUpdate", 0);
            if (savedTeam != null) {
                // The role counts come from the sizes of the saved team's role lists, for example
                // 1 keeper, 4 batsmen, 2 all-rounders and 4 bowlers for a cricket team.
                createTeamActivity.keeperCount = savedTeam.getWicketKeepers().size();
                createTeamActivity.allRounderCount = savedTeam.getAllRounders().size();
                createTeamActivity.bowlerCount = savedTeam.getBowlers().size();
                createTeamActivity.batsmanCount = savedTeam.getBatsmen().size();
                // The saved team is treated as complete, so selectedCount is set to the team size
                // and the label reads "11/11" for cricket or "8/8" for basketball. Because of this
                // the check below takes its first branch and the submit button is tinted and
                // enabled.
                createTeamActivity.selectedCount = maxTeamSize;
                createTeamActivity.playersCountView.setText(createTeamActivity.selectedCount + "/" + maxTeamSize);

                if (createTeamActivity.selectedCount == maxTeamSize) {
                    Drawable background = DrawableCompat.wrap(createTeamActivity.submitButton.getBackground());
                    DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.new_login_with, null));
                    createTeamActivity.submitButton.setEnabled(true);
                    createTeamActivity.submitButton.setBackground(background);
                    createTeamActivity.setSubmitEnabled(true);
                    playerAdapter.notifyDataSetChanged();
                } else {
                    Drawable background = DrawableCompat.wrap(createTeamActivity.submitButton.getBackground());
                    DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.grey, null));
                    createTeamActivity.submitButton.setEnabled(false);
                    createTeamActivity.submitButton.setBackground(background);
                    createTeamActivity.setSubmitEnabled(false);
                    playerAdapter.notifyDataSetChanged();
                }

                createTeamActivity.usedCredits = savedTeam.getCredits();
                // Remaining credit is the fixed budget of 100 minus the saved team's credits. For
                // example, a saved total of 92.5 shows "7.5", and 92 shows "8.0", since
                // String.valueOf on a double always prints a decimal part.
                double totalCredits = 100;
                double remainingCredits = totalCredits - savedTeam.getCredits();
                String formattedCredits1 = String.valueOf(remainingCredits);
                createTeamActivity.creditView.setText("" + formattedCredits1);

                savedPlayerIds = savedTeam.getPlayerIds();
                savedTeamValue = savedTeam.getId();

                // Mark players as selected
                String[] savedPlayerIdArray = savedTeam.getPlayerIds().split(",");
                for (int i = 0; i < savedPlayerIdArray.length; i++) {
                    String currentPlayerId = savedPlayerIdArray[i];
                    for (int j = 0; j < createTeamActivity.allPlayers.size(); j++) {
                        Player2 currentPlayer = createTeamActivity.allPlayers.get(j);
                        if (currentPlayerId.equalsIgnoreCase(currentPlayer.getId())) {
                            currentPlayer.setSelected(true);
                            if (savedTeam.getCaptain().equalsIgnoreCase(currentPlayer.getName())) {
                                currentPlayer.setCaptain(true);
                            } else if (savedTeam.getViceCaptain().equalsIgnoreCase(currentPlayer.getName())) {
                                currentPlayer.setViceCaptain(true);
                            }
                        }
                    }
                }

                // Update team count labels
                int team1Count = 0;
                int team2Count = 0;
                // This counts every selected player in allPlayers, not only the saved ids. A
                // player counts for team 1 when their short name equals the match's team 1 short
                // name, ignoring case, and for team 2 otherwise. For example, 6 and 5 selected
                // give labels "6" and "5".
                for (int i = 0; i < createTeamActivity.allPlayers.size(); i++) {
                    Player2 currentPlayer = createTeamActivity.allPlayers.get(i);
                    if (currentPlayer.isSelected()) {
                        if (currentPlayer.getTeamShortName().equalsIgnoreCase(currentUser.getTeam1ShortName())) {
                            team1Count++;
                        } else {
                            team2Count++;
                        }
                    }
                }

                createTeamActivity.team1CountView.setText("" + team1Count);
                createTeamActivity.team2CountView.setText("" + team2Count);
                createTeamActivity.team1Count = team1Count;
                createTeamActivity.team2Count = team2Count;

                if (team1Count > 7) {
                    createTeamActivity.setTeamLimitReached(createTeamActivity.team1CountView.getText().toString(), false);
                } else if (team2Count > 7) {
                    createTeamActivity.setTeamLimitReached(createTeamActivity.team2CountView.getText().toString(), false);
                }

                // Apply maxPerTeam logic
                if (createTeamActivity.team1CountView.getText().toString().equalsIgnoreCase("7")) {
                    createTeamActivity.setTeamLimitReached(currentUser.getTeam1ShortName(), true);
                } else if (createTeamActivity.team2CountView.getText().toString().equalsIgnoreCase("7")) {
                    createTeamActivity.setTeamLimitReached(currentUser.getTeam2ShortName(), true);
                }

                playerAdapter.notifyDataSetChanged();
                // Update tab labels with role counts
                createTeamActivity.tabLayout.getTabAt(0).setText(keeperRoleCode + " (" + String.valueOf(createTeamActivity.keeperCount) + ")");
                createTeamActivity.tabLayout.getTabAt(1).setText(batsmanRoleCode + " (" + String.valueOf(createTeamActivity.batsmanCount) + ")");
                createTeamActivity.tabLayout.getTabAt(3).setText(bowlerRoleCode + " (" + String.valueOf(createTeamActivity.bowlerCount) + ")");
                createTeamActivity.tabLayout.getTabAt(2).setText(allRounderRoleCode + " (" + String.valueOf(createTeamActivity.allRounderCount) + ")");
                // Only basketball writes tab 4, the center tab. Its count is whatever centerCount
                // already holds, since the restore above sets only the four other role counts.
                if (AppConstants.currentSport.equalsIgnoreCase("Basketball")) {
                    createTeamActivity.tabLayout.getTabAt(4).setText(centerRoleCode + " (" + String.valueOf(createTeamActivity.centerCount) + ")");
                }

                playerAdapter.notifyDataSetChanged();
                // Passing the full selected count lights every cap of the restored team, caps 1 to
                // 11 for cricket. In live fantasy it loads an empty URL into slot 4, and a failure
                // there falls back to the default picture.
                updateCapImages("", createTeamActivity.selectedCount);
            } else {
                // For a new team every player is deselected, the submit button is switched off and
                // the activity recounts its labels from the cleared list.
                for (int i = 0; i < createTeamActivity.allPlayers.size(); i++) {
                    createTeamActivity.allPlayers.get(i).setSelected(false);
                }
                createTeamActivity.setSubmitEnabled(false);
                playerAdapter.notifyDataSetChanged();
                createTeamActivity.refreshCounts();
            }
        } catch (Exception ex) {
        }
        // This block repeats the rules of configureSportRules and runs after both it and the
        // restore, so its values are the ones in force once onCreateView returns. A rule change has to be
        // made in both places. Live fantasy cricket differs: a team of 4 with exactly one of each
        // role, so the keeper hint reads "Pick 1-1 Wicket Keeper".
        if (AppConstants.currentSport.equals("Cricket")) {
            keeperRoleCode = "WK";
            batsmanRoleCode = "BAT";
            allRounderRoleCode = "AR";
            bowlerRoleCode = "BOWL";
            keeperMin = 1;
            keeperMax = 4;
            allRounderMin = 1;
            allRounderMax = 4;
            batsmanMin = 3;
            batsmanMax = 6;
            bowlerMin = 3;
            bowlerMax = 6;
            // Both branches set every limit again, so the live fantasy case overrides the general
            // cricket values set just above: each role then allows exactly one player.
            if(!LeagueActivity.inningsType.equalsIgnoreCase("LIVE_FANTASY")) {
                maxTeamSize = 11;
                keeperMin = 1;
                keeperMax = 4;
                allRounderMin = 1;
                allRounderMax = 4;
                batsmanMin = 3;
                batsmanMax = 6;
                bowlerMin = 3;
                bowlerMax = 6;
            }else{
                maxTeamSize = 4;
                keeperMin = 1;
                keeperMax = 1;
                allRounderMin = 1;
                allRounderMax = 1;
                batsmanMin = 1;
                batsmanMax = 1;
                bowlerMin = 1;
                bowlerMax = 1;
            }
            allRounderHint = "Pick " + allRounderMin + "-" + allRounderMax + " All-Rounders";
            batsmanHint = "Pick " + batsmanMin + "-" + batsmanMax + " Batsman";
            bowlerHint = "Pick " + bowlerMin + "-" + bowlerMax + " Bowlers";
            keeperHint = "Pick " + keeperMin + "-" + keeperMax + " Wicket Keeper";
            createTeamActivity.maxPerTeam = 7;
            // maxPlayers follows the team size chosen just above, 11 for regular cricket or 4 for
            // live fantasy, so the add path refuses a pick once that many are selected.
            createTeamActivity.maxPlayers = maxTeamSize;
            allRounderErrorMessage = "You can pick only " + allRounderMin + "-" + allRounderMax + " All-Rounders";
            batsmanErrorMessage = "You can pick only " + batsmanMin + "-" + batsmanMax + " Batsman";
            bowlerErrorMessage = "You can pick only " + bowlerMin + "-" + bowlerMax + " Bowlers";
            keeperErrorMessage = "You can pick only " + keeperMin + "-" + keeperMax + " Wicket Keeper";
        } else if (AppConstants.currentSport.equals("Football")) {
            keeperRoleCode = "GK";
            batsmanRoleCode = "DEF";
            allRounderRoleCode = "ST";
            bowlerRoleCode = "MID";
            keeperMin = 1;
            keeperMax = 1;
            allRounderMin = 1;
            allRounderMax = 3;
            batsmanMin = 3;
            batsmanMax = 5;
            bowlerMin = 3;
            bowlerMax = 5;
            allRounderHint = "Pick " + allRounderMin + "-" + allRounderMax + " Forward";
            batsmanHint = "Pick " + batsmanMin + "-" + batsmanMax + " Defender";
            bowlerHint = "Pick " + bowlerMin + "-" + bowlerMax + " Mid-Fielder";
            keeperHint = "Pick " + keeperMin + " Goal-Keeper";
            createTeamActivity.maxPerTeam = 7;
            // Football's total is the literal 11 here rather than a copy of maxTeamSize.
            createTeamActivity.maxPlayers = 11;
            allRounderErrorMessage = "You Can Pick only " + allRounderMin + "-" + allRounderMax + " Forward";
            batsmanErrorMessage = "You Can Pick only " + batsmanMin + "-" + batsmanMax + " Defender";
            bowlerErrorMessage = "You Can Pick only " + bowlerMin + "-" + bowlerMax + " Mid-Fielder";
            keeperErrorMessage = "You Can Pick only " + keeperMin + " Goal-Keeper";
        } else if (AppConstants.currentSport.equals("Basketball")) {
            keeperRoleCode = "PG";
            batsmanRoleCode = "SG";
            allRounderRoleCode = "SF";
            bowlerRoleCode = "PF";
            centerRoleCode = "C";
            keeperMin = 1;
            keeperMax = 4;
            allRounderMin = 1;
            allRounderMax = 4;
            batsmanMin = 1;
            batsmanMax = 4;
            bowlerMin = 1;
            bowlerMax = 4;
            centerMax = 4;
            centerMin = 1;
            allRounderHint = "Pick " + allRounderMin + "-" + allRounderMax + " Small Forward";
            batsmanHint = "Pick " + batsmanMin + "-" + batsmanMax + " Shooting Guard";
            bowlerHint = "Pick " + bowlerMin + "-" + bowlerMax + " Point Forward";
            keeperHint = "Pick " + keeperMin + " Point Guard";
            centerHint = "Pick " + keeperMin + " Center";
            createTeamActivity.maxPerTeam = 5;
            createTeamActivity.maxPlayers = 8;
            allRounderErrorMessage = "You Can Pick only " + allRounderMin + "-" + allRounderMax + " Small Forward";
            batsmanErrorMessage = "You Can Pick only " + batsmanMin + "-" + batsmanMax + " Shooting Guard";
            bowlerErrorMessage = "You Can Pick only " + bowlerMin + "-" + bowlerMax + " Point Forward";
            keeperErrorMessage = "You Can Pick only " + keeperMin + "-" + keeperMax + " Point Guard";
            centerErrorMessage = "You Can Pick only " + centerMin + "-" + centerMax + " Center";
        }
        maxPerTeamMessage = "Max " + createTeamActivity.maxPerTeam + " players from one team";
        playerLimitMessage = "Player cannot less and more than " + createTeamActivity.maxPlayers;
        roleLabel.setText(keeperHint);
        // The final filter shows this page's role with its hint, applies the current sort and sets
        // the reset button's tint from the selected count restored above.
        filterPlayersByRole(selectedRole, true);
        playerAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Callback from the adapter's binder interface; it changes no state in this class.
     */
    @Override
    public void setExpanded(boolean isExpanded, int adapterPosition) {

    }

    /**
     * Callback from the captain selection screen; it changes no state in this class.
     */
    @Override
    public void onTeamSaved(int teamId, boolean isUpdated) {

    }

    /**
     * These fields are declared down here but, like every field, are initialised when the instance
     * is built, before onCreateView or any handler runs. The defaults are the cricket limits. maxTeamSize is
     * the full team size: 11, 8 for basketball, or 4 in live fantasy cricket.
     */
    private int keeperMin = 1, keeperMax = 4, allRounderMin = 1, allRounderMax = 4, batsmanMin = 3, batsmanMax = 6, bowlerMin = 3, bowlerMax = 6, centerMin = 1, centerMax = 4, maxTeamSize = 11;
    /**
     * Set by the switch in onCreateView and read by bindItem for each row.
     */
    private boolean showSelectedOnly = false;

    /**
     * Rebuilds the visible list for one role, re-checks the per-team limit when editing a saved
     * team, sorts by the active header and redraws. role must be non-null when shouldUpdateLabel
     * is true, since it is dereferenced there; in the player loop a null role simply matches
     * nobody. Players keep their allPlayers order unless a sort key applies.
     */
    public void filterPlayersByRole(String role, Boolean shouldUpdateLabel) {
        // Stored before anything else so a later credit header tap can call this method again with
        // the same role.
        currentRole = role;
        displayedPlayers.clear();
        if (shouldUpdateLabel) {
            // Only the four role codes are matched. Any other role, the basketball center code
            // among them, leaves roleLabel showing whatever it showed before.
            if (role.equalsIgnoreCase(keeperRoleCode)) {
                roleLabel.setText(keeperHint);
            } else if (role.equalsIgnoreCase(batsmanRoleCode)) {
                roleLabel.setText(batsmanHint);
            } else if (role.equalsIgnoreCase(bowlerRoleCode)) {
                roleLabel.setText(bowlerHint);
            } else if (role.equalsIgnoreCase(allRounderRoleCode)) {
                roleLabel.setText(allRounderHint);
            }
        }
        // Matching is by role code ignoring case, so "wk" and "WK" both land on the keeper page.
        // getRole() must be non-null for every player in the list.
        for (int i = 0; i < createTeamActivity.allPlayers.size(); i++) {
            Player2 currentPlayer = createTeamActivity.allPlayers.get(i);
            if (currentPlayer.getRole().equalsIgnoreCase(role)) {
                displayedPlayers.add(currentPlayer);
            }
        }
        if (savedTeam != null) {
            // This runs only when editing a saved team, and on every role switch. It tests the two
            // team count labels' text against "7", the same literal check onCreateView makes after
            // restoring.
            if (createTeamActivity.team1CountView.getText().toString().equalsIgnoreCase("7")) {
                createTeamActivity.setTeamLimitReached(currentUser.getTeam1ShortName(), true);
            } else if (createTeamActivity.team2CountView.getText().toString().equalsIgnoreCase("7")) {
                createTeamActivity.setTeamLimitReached(currentUser.getTeam2ShortName(), true);
            }
            playerAdapter.notifyDataSetChanged();
        }
        // Sorting is skipped for an empty role. The key is createTeamActivity.sortKey,
        // written by the header taps as "credit", "selectedByHeading" or "info". Any other value
        // leaves players in createTeamActivity.allPlayers order. sortKey is dereferenced
        // here, so it must be non-null before the first filter.
        if (displayedPlayers.size() > 0) {

            if (!createTeamActivity.sortKey.equalsIgnoreCase("credit")) {

                if (createTeamActivity.sortKey.equalsIgnoreCase("selectedByHeading")) {
                    playerNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    creditLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    // selectedByAscending true means SelectedByComparator order with the expand_more
                    // arrow. False means reverse order with expand_less. The "selected by" header
                    // tap flips the same flag.
                    if (createTeamActivity.selectedByAscending) {
                        Collections.sort(displayedPlayers, new SelectedByComparator());
                        selectedByLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_24, 0);
                    } else {
                        Collections.sort(displayedPlayers, Collections.reverseOrder(new SelectedByComparator()));
                        selectedByLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_less_24, 0);
                    }
                } else if (createTeamActivity.sortKey.equalsIgnoreCase("info")) {
                    playerNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    selectedByLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    creditLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                    // pointsAscending true means InfoComparator order with expand_more; false
                    // means reverse order with expand_less. The info header tap flips it.
                    if (createTeamActivity.pointsAscending) {
                        Collections.sort(displayedPlayers, new InfoComparator());
                        infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_24, 0);
                    } else {
                        Collections.sort(displayedPlayers, Collections.reverseOrder(new InfoComparator()));
                        infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_less_24, 0);
                    }
                }
            } else if (createTeamActivity.sortKey.equalsIgnoreCase("credit")) {
                playerNameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                selectedByLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_disable_24, 0);
                // creditAscending true means CreditComparator order with expand_more; false
                // means reverse order with expand_less. The credit header tap flips this flag
                // and calls this method, so the sort happens here.
                if (createTeamActivity.creditAscending) {
                    Collections.sort(displayedPlayers, new CreditComparator());
                    creditLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_more_24, 0);
                } else {
                    creditLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.zalrelin.play11.R.drawable.ic_baseline_expand_less_24, 0);
                    Collections.sort(displayedPlayers, Collections.reverseOrder(new CreditComparator()));
                }
            }
        }

        // The adapter is told to redraw even when the role has no players, so an emptied list
        // clears from the screen.
        playerAdapter.notifyDataSetChanged();
        // Only Resources.NotFoundException is caught here; any other exception from the tinting
        // reaches the caller.
        try {
            if (createTeamActivity.selectedCount > 0) {
                Drawable background = DrawableCompat.wrap(resetButton.getBackground());
                DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.new_login_with, null));
                resetButton.setEnabled(true);
                resetButton.setBackground(background);
            } else {
                Drawable background = DrawableCompat.wrap(resetButton.getBackground());
                DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.grey, null));
                resetButton.setEnabled(false);
                resetButton.setBackground(background);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width, titleless, cancelable dialog with the info layout, and its close text
     * dismisses it. requestWindowFeature has to run before setContentView, or the platform throws.
     */
    public void showInfoDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // This changes the soft input mode of the host activity's window, not the dialog's, so the
        // setting stays after the dialog is dismissed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent window background lets the layout's own background and shape show around
        // its edges.
        window.setBackgroundDrawableResource(com.zalrelin.play11.R.color.transparent);
        dialog.setContentView(com.zalrelin.play11.R.layout.show_info_layout);
        TextView textViewClose = (TextView) dialog.findViewById(com.zalrelin.play11.R.id.txtClose);
        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called for each row the adapter shows. position indexes the list passed in, which holds
     * Player2 objects. Listeners are attached again on every bind so a reused row always acts on
     * the player it currently shows.
     */
    @Override
    public void bindItem(View view, List list, int position, int type) {
        final Player2 player = (Player2) list.get(position);
        final ImageView playerImage = (ImageView) view.findViewById(com.zalrelin.play11.R.id.add_del_player);
        final ImageView playerPhoto = (ImageView) view.findViewById(com.zalrelin.play11.R.id.view_list_cimg_picture);
        final TextView playerNameLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.view_list_player_name);
        final TextView selectedByLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.selectBy);
        final TextView lmpLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.lmp);
        final TextView isPlayingLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.is_playing);
        final TextView teamNameLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.team_name);
        final TextView pointsLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.points);
        TextView infoLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.infoText);
        infoLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog();
            }
        });
        final TextView creditLabel = (TextView) view.findViewById(com.zalrelin.play11.R.id.credit);
        final LinearLayout contentPanel = (LinearLayout) view.findViewById(com.zalrelin.play11.R.id.contentPanel);
        try {
            // The default picture serves as both placeholder and error image. An exception thrown
            // by the call itself falls back to setting it as the background.
            Picasso.get()
                    .load(player.getPhoto())
                    .error(com.zalrelin.play11.R.drawable.default_user).placeholder(com.zalrelin.play11.R.drawable.default_user)
                    .into(playerPhoto);
        } catch (Exception ex) {
            playerPhoto.setBackgroundResource(com.zalrelin.play11.R.drawable.default_user);
        }
        // A photo tap opens the player's info screen instead of picking the player, because only
        // the content panel carries the pick listener.
        playerPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.logDebug(logTag, "::::Player Name " + player.getName());
                resumeRefresh = Boolean.TRUE;
                openPlayerInfo(player);
            }
        });
        // getSelectPercent() is shown as it is, so a value of 12.5 reads "Sel by 12.5%".
        selectedByLabel.setText("Sel by " + player.getSelectPercent() + "%");
        // getLastMatchPlay() must be non-null. "0" hides the marker, and any other value shows it. Both
        // states are set because row views are reused for other players.
        if (player.getLastMatchPlay().equalsIgnoreCase("0")) {
            lmpLabel.setVisibility(View.GONE);
        } else {
            lmpLabel.setVisibility(View.VISIBLE);
        }
        // Only a value of exactly 1 marks a player as playing, showing "P11" in green. Any other
        // value clears and hides the label, which matters because row views are reused.
        if (player.getIsPlaying() == 1) {
            isPlayingLabel.setText("P11");
            isPlayingLabel.setVisibility(View.VISIBLE);
            isPlayingLabel.setTextColor(getResources().getColor(com.zalrelin.play11.R.color.green));
        } else {
            isPlayingLabel.setText("");
            isPlayingLabel.setVisibility(View.GONE);
        }
        // When the switch is on, rows of players not marked as playing have their content hidden.
        // The row itself still takes up its place in the list.
        if (showSelectedOnly && player.getIsPlaying() != 1) {
            contentPanel.setVisibility(View.GONE);
        } else {
            contentPanel.setVisibility(View.VISIBLE);
        }
        creditLabel.setText("" + player.getCredit());
        playerNameLabel.setText("" + player.getName());
        // The team short name is parsed as HTML, so entities and simple tags in it are rendered
        // rather than shown as text.
        teamNameLabel.setText(Html.fromHtml(player.getTeamShortName()));
        pointsLabel.setText(String.valueOf(player.getPoints()));
        // The icon and background follow isSelected(), a cancel icon with the selected card or a
        // plus icon with the plain card, and both states are set each time because rows are
        // reused.
        if (player.isSelected()) {
            playerImage.setImageDrawable(getResources().getDrawable(com.zalrelin.play11.R.drawable.ic_cancel));
            contentPanel.setBackgroundResource(com.zalrelin.play11.R.drawable.card_background_create_team_selected);
        } else {
            playerImage.setImageDrawable(getResources().getDrawable(com.zalrelin.play11.R.drawable.ic_plus_));
            contentPanel.setBackgroundResource(com.zalrelin.play11.R.drawable.card_background_list);
        }
        // An unpicked player with selectionState 1 or 2 is dimmed to 0.4 alpha when marked disabled,
        // and at full alpha otherwise.
        if (player.isSelected() && player.selectionState == 0) {
            contentPanel.setBackgroundResource(com.zalrelin.play11.R.drawable.card_background_create_team_selected);
        } else if (!player.isSelected() && player.selectionState == 1) {
            if (!player.disabled) {
                contentPanel.setAlpha(1.0f);
            } else {
                contentPanel.setAlpha(0.4f);
            }
        } else if (!player.isSelected() && player.selectionState == 2) {
            if (!player.disabled) {
                contentPanel.setAlpha(1.0f);
            } else {
                contentPanel.setAlpha(0.4f);
            }
        }
        // Each tap either drops or adds the bound player. Either way, the shared counts, the
        // labels, the submit button and the caps are refreshed once the branch finishes without a
        // refusal.
        contentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isSelected()) {
                    player.setSelected(false);
                    contentPanel.setBackgroundResource(com.zalrelin.play11.R.drawable.card_background_list);
                    // Undoing a pick reverses what the add path did: credits, the role count with
                    // its tab text, selectedCount and the matching team count. usedCredits is a
                    // running double shared with onCreateView's restore and the reset handler.
                    createTeamActivity.usedCredits -= player.getCredit();
                    // The role is matched against the five role codes in order, ignoring case. A
                    // role that matches none of them changes no role count, but still changes
                    // selectedCount, the team counts and the credits.
                    if (player.getRole().equalsIgnoreCase(keeperRoleCode)) {
                        createTeamActivity.keeperCount -= 1;
                        createTeamActivity.tabLayout.getTabAt(0).setText(keeperRoleCode + " (" + String.valueOf(createTeamActivity.keeperCount) + ")");
                        playerAdapter.notifyDataSetChanged();
                    } else if (player.getRole().equalsIgnoreCase(batsmanRoleCode)) {
                        createTeamActivity.batsmanCount -= 1;
                        createTeamActivity.tabLayout.getTabAt(1).setText(batsmanRoleCode + " (" + String.valueOf(createTeamActivity.batsmanCount) + ")");
                        playerAdapter.notifyDataSetChanged();
                    } else if (player.getRole().equalsIgnoreCase(bowlerRoleCode)) {
                        createTeamActivity.bowlerCount -= 1;
                        createTeamActivity.tabLayout.getTabAt(3).setText(bowlerRoleCode + " (" + String.valueOf(createTeamActivity.bowlerCount) + ")");
                        playerAdapter.notifyDataSetChanged();
                    } else if (player.getRole().equalsIgnoreCase(allRounderRoleCode)) {
                        createTeamActivity.allRounderCount -= 1;
                        createTeamActivity.tabLayout.getTabAt(2).setText(allRounderRoleCode + " (" + String.valueOf(createTeamActivity.allRounderCount) + ")");
                        playerAdapter.notifyDataSetChanged();
                    } else if (player.getRole().equalsIgnoreCase(centerRoleCode)) {
                        createTeamActivity.centerCount -= 1;
                        playerAdapter.notifyDataSetChanged();
                        createTeamActivity.tabLayout.getTabAt(4).setText(centerRoleCode + " (" + String.valueOf(createTeamActivity.centerCount) + ")");
                    }
                    // selectedCount falls by one on every drop, whatever the role.
                    createTeamActivity.selectedCount -= 1;
                    // A player whose team name does not equal team 1's name, ignoring case, is
                    // counted for team 2. onCreateView's restore and the add path use the same test.
                    if (player.getTeamShortName().equalsIgnoreCase(currentUser.getTeam1ShortName())) {
                        createTeamActivity.team1Count -= 1;
                    } else {
                        createTeamActivity.team2Count -= 1;
                    }
                    // If the dropped player's team is no longer full, its flag is cleared with
                    // false so the other players of that team can be picked again.
                    if (!createTeamActivity.isTeamLimitReached(player)) {
                        createTeamActivity.setTeamLimitReached(player.getTeamShortName(), false);
                    }
                } else {
                    // remainingCredit is what would be left after adding this player. For example,
                    // usedCredits 92.5 and a credit of 9 give 100 - 101.5 = -1.5, so the pick is
                    // refused with the credit message.
                    double remainingCredit = 100 - (createTeamActivity.usedCredits + player.getCredit());
                    // The per-team limit is tested first, so a player who would break both the
                    // team and the credit limit gets the team message. This branch also calls
                    // setTeamLimitReached(..., true) and notifyDataSetChanged() before it returns.
                    if (createTeamActivity.isTeamLimitReached(player) == true) {
                        createTeamActivity.setTeamLimitReached(player.getTeamShortName(), true);
                        playerAdapter.notifyDataSetChanged();
                        AppUtils2.showSnackbar(v, maxPerTeamMessage);
                        return;
                    } else if (remainingCredit < 0) {
                        AppUtils2.showSnackbar(v, getString(com.zalrelin.play11.R.string.prompt_cradit_score));
                        return;
                    }
                    // This compares with createTeamActivity.maxPlayers, not maxTeamSize. The two
                    // are set separately, both in configureSportRules and in onCreateView's second rule
                    // block. With 11 picked and maxPlayers 11, a twelfth pick is refused.
                    if (createTeamActivity.selectedCount >= createTeamActivity.maxPlayers) {
                        AppUtils2.showSnackbar(v, playerLimitMessage);
                        return;
                    }
                    // Each role is checked only against its maximum. For example, with cricket
                    // keeperCount at 4 and keeperMax 4, a fifth keeper is refused. Role minimums
                    // are not enforced here.
                    if (player.getRole().equalsIgnoreCase(keeperRoleCode)) {
                        if (createTeamActivity.keeperCount >= keeperMax) {
                            AppUtils2.showSnackbar(v, keeperErrorMessage);
                            return;
                        }
                        // The role count and its tab text are updated only after all the checks
                        // pass, so a refused pick leaves the counts and tabs unchanged.
                        createTeamActivity.keeperCount += 1;
                        createTeamActivity.tabLayout.getTabAt(0).setText(keeperRoleCode + " (" + String.valueOf(createTeamActivity.keeperCount) + ")");
                    } else if (player.getRole().equalsIgnoreCase(batsmanRoleCode)) {
                        if (createTeamActivity.batsmanCount >= batsmanMax) {
                            AppUtils2.showSnackbar(v, batsmanErrorMessage);
                            return;
                        }
                        createTeamActivity.batsmanCount += 1;
                        createTeamActivity.tabLayout.getTabAt(1).setText(batsmanRoleCode + " (" + String.valueOf(createTeamActivity.batsmanCount) + ")");
                    } else if (player.getRole().equalsIgnoreCase(bowlerRoleCode)) {
                        if (createTeamActivity.bowlerCount >= bowlerMax) {
                            AppUtils2.showSnackbar(v, bowlerErrorMessage);
                            return;
                        }
                        createTeamActivity.bowlerCount += 1;
                        createTeamActivity.tabLayout.getTabAt(3).setText(bowlerRoleCode + " (" + String.valueOf(createTeamActivity.bowlerCount) + ")");
                    } else if (player.getRole().equalsIgnoreCase(allRounderRoleCode)) {
                        if (createTeamActivity.allRounderCount >= allRounderMax) {
                            AppUtils2.showSnackbar(v, allRounderErrorMessage);
                            return;
                        }
                        createTeamActivity.allRounderCount += 1;
                        createTeamActivity.tabLayout.getTabAt(2).setText(allRounderRoleCode + " (" + String.valueOf(createTeamActivity.allRounderCount) + ")");
                    } else if (player.getRole().equalsIgnoreCase(centerRoleCode)) {
                        // Unlike the other roles, a refused center pick also calls notifyDataSetChanged() before
                        // returning.
                        if (createTeamActivity.centerCount >= centerMax) {
                            AppUtils2.showSnackbar(v, centerErrorMessage);
                            playerAdapter.notifyDataSetChanged();
                            return;
                        }
                        createTeamActivity.centerCount += 1;
                        createTeamActivity.tabLayout.getTabAt(4).setText(centerRoleCode + " (" + String.valueOf(createTeamActivity.centerCount) + ")");
                    }
                    // The total and the team counts rise by one, using the same team 1 name test
                    // as the drop path and the restore.
                    createTeamActivity.selectedCount += 1;
                    if (player.getTeamShortName().equalsIgnoreCase(currentUser.getTeam1ShortName())) {
                        createTeamActivity.team1Count += 1;
                    } else {
                        createTeamActivity.team2Count += 1;
                    }
                    player.setSelected(true);
                    contentPanel.setBackgroundResource(com.zalrelin.play11.R.drawable.card_background_create_team_selected);
                    // Credits are added last, after every check has passed, so a refused pick
                    // never changes usedCredits.
                    createTeamActivity.usedCredits += player.getCredit();
                    AppUtils2.logDebug(logTag, ":::::Player Count " + createTeamActivity.selectedCount);
                }
                // The activity recounts first, then the label is written as "picked/size", for
                // example "7/11". The credit text shows 100 minus usedCredits, so usedCredits of
                // 87.5 shows "12.5".
                createTeamActivity.refreshCounts();
                createTeamActivity.playersCountView.setText(createTeamActivity.selectedCount + "/" + maxTeamSize);
                double totalCredits = 100;
                double remainingCredits = totalCredits - createTeamActivity.usedCredits;
                String formattedCredits = String.valueOf(remainingCredits);
                createTeamActivity.creditView.setText(formattedCredits);

                Drawable background;
                // The submit button is enabled and tinted only when the count equals the team size
                // exactly. Any other count, lower or higher, leaves it grey and disabled.
                if (createTeamActivity.selectedCount == maxTeamSize) {
                    createTeamActivity.setSubmitEnabled(true);
                    playerAdapter.notifyDataSetChanged();
                    background = DrawableCompat.wrap(createTeamActivity.submitButton.getBackground());
                    DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.new_login_with, null));
                    createTeamActivity.submitButton.setEnabled(true);
                } else {
                    createTeamActivity.setSubmitEnabled(false);
                    playerAdapter.notifyDataSetChanged();
                    background = DrawableCompat.wrap(createTeamActivity.submitButton.getBackground());
                    DrawableCompat.setTint(background, ResourcesCompat.getColor(getResources(), com.zalrelin.play11.R.color.grey, null));
                    createTeamActivity.submitButton.setEnabled(false);
                }
                createTeamActivity.submitButton.setBackground(background);
                // The tapped player's photo and the new count go to updateCapImages, which lights
                // that many caps or, in live fantasy, loads the photo into the slot with that
                // number.
                updateCapImages(player.getPhoto(), createTeamActivity.selectedCount);
            }
        });
    }

    /**
     * Callback from the refresh listener interface; it changes no state in this class.
     */
    @Override
    public void setRefreshEnabled(boolean refreshPoints) {

    }

    /**
     * Runs before onCreateView, so selectedRole is already set when the first filterPlayersByRole
     * call uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values come from getArguments() under "param1" and "param2". A missing key gives null, and
            // newInstance writes only "param1".
            selectedRole = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }
    }
}
