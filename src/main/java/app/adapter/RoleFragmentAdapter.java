/*
 * Drives the player-role tabs when building a team. The sport in AppConstants.currentSport selects
 * the role codes, each tab title shows a code with its count, and each tab page is a
 * CreateTeamFragment for that code. The number of tabs comes from tabNames, but titles and pages
 * are fixed by position 0 to 4. Positions past 4 get a null title and a null fragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragment.CreateTeamFragment;
import app.util.AppConstants;
import model.JoinedTeam;
import model.Player2;
import model.PrizeInfo;

import java.util.ArrayList;

public class RoleFragmentAdapter extends FragmentStatePagerAdapter {

  ArrayList<JoinedTeam> players = new ArrayList<>();
  ArrayList<PrizeInfo> entries = new ArrayList<>();
  ArrayList<String> tabNames = new ArrayList<>();

  /**
   * These public counts feed the tab titles; roleFiveCount starts at 0 and no constructor argument
   * sets it.
   */
  public int roleOneCount;
  public int roleTwoCount;
  public int roleThreeCount;
  public int roleFourCount;
  public int roleFiveCount = 0;
  ArrayList<Player2> teams;
  String roleOneCode;
  String roleTwoCode;
  String roleThreeCode;
  String roleFourCode;
  String roleFiveCode;

  public RoleFragmentAdapter(FragmentManager fm,
                             int roleOneCount,
                             int roleTwoCount, int roleThreeCount, int roleFourCount, ArrayList<String> tabNames, ArrayList<Player2> teams) {
    super(fm);
    this.roleOneCount = roleOneCount;
    this.roleTwoCount = roleTwoCount;
    this.roleThreeCount = roleThreeCount;
    this.roleFourCount = roleFourCount;
    this.tabNames = tabNames;
    this.teams = teams;
    // Sport names are matched ignoring case. Only basketball sets a fifth code, and any unmatched
    // sport leaves every code null.
    if (AppConstants.currentSport.equalsIgnoreCase("Cricket")) {
      roleOneCode = "WK";
      roleTwoCode = "BAT";
      roleThreeCode = "AR";
      roleFourCode = "BOWL";
    } else if (AppConstants.currentSport.equalsIgnoreCase("Football")) {
      roleOneCode = "GK";
      roleTwoCode = "DEF";
      roleThreeCode = "ST";
      roleFourCode= "MID";
    } else if (AppConstants.currentSport.equalsIgnoreCase("Basketball")) {
      roleOneCode = "PG";
      roleTwoCode = "SG";
      roleThreeCode = "SF";
      roleFourCode= "PF";
      roleFiveCode="C";
    }
  }

  @Override
  public int getCount() {
    return tabNames.size();

  }


  @Override
  public CharSequence getPageTitle(int position) {

    StringBuilder tabName;
    switch (position) {
      case 0:  tabName = new StringBuilder();
        // Title is the code, a space, then the count in parentheses, e.g. code WK with count 3
        // gives "WK (3)"; a null code is appended as the text null.
        tabName.append(roleOneCode).append(" (").append(roleOneCount).append(")");
        return tabName.toString();
      case 1:
        tabName = new StringBuilder();
        tabName.append(roleTwoCode).append(" (").append(roleTwoCount).append(")");
        return tabName.toString();
      case 2:
        tabName = new StringBuilder();
        tabName.append(roleThreeCode).append(" (").append(roleThreeCount).append(")");
        return tabName.toString();
      case 3:
        tabName = new StringBuilder();
        tabName.append(roleFourCode).append(" (").append(roleFourCount).append(")");
        return tabName.toString();
      case 4:
        tabName = new StringBuilder();
        tabName.append(roleFiveCode).append(" (").append(roleFiveCount).append(")");
        return tabName.toString();
      default:
        return null;
    }
  }

  @Override
  public Fragment getItem(int position) {
    String role;

    switch (position) {
      case 0:
        role = roleOneCode;

        break;
      case 1:
        role = roleTwoCode;

        break;
      case 2:
        role = roleThreeCode;

        break;
      case 3:
        role = roleFourCode;

        break;

      case 4:
        role = roleFiveCode;

        break;
      default:
        return null;
    }

    // The role code is the only argument, so all tabs for one sport differ just by role.
    return CreateTeamFragment.newInstance(role);
  }
}
