/*
 * Keeps fragments and their tab titles in two parallel lists that addPage extends together, so
 * page i pairs fragments.get(i) with titles.get(i).
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

  private List<Fragment> fragments = new ArrayList<>();

  private List<String> titles = new ArrayList<>();

  public FragmentTabAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Adding a page does not notify the pager of the change.
   */
  public void addPage(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }
}
