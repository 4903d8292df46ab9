/*
 * Builds ViewPager pages from a List and one layout. Each page is inflated, filled by a binder
 * callback and added to the pager, and its view is its own key object. Because getItemPosition
 * reports every page as gone, notifyDataSetChanged makes the pager destroy and rebuild all pages.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {
  private final Activity activity;
  private List items;
  int layoutRes;
  private PagerPageBinder binder;

  private View currentView = null;


  public PagerViewAdapter(Activity activity, List items, int layoutRes, PagerPageBinder binder) {
    this.activity = activity;
    this.items = items;
    this.layoutRes = layoutRes;
    this.binder = binder;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // currentView holds the most recently instantiated page, which need not be the one on screen,
    // because the pager also instantiates neighbouring pages.
    currentView = inflater.inflate(layoutRes, container, false);

    binder.bindPage(currentView, items, position);

    ((ViewPager) container).addView(currentView);

    return currentView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getItemPosition(Object object) {
    // recreate all pages when the data set changes
    return POSITION_NONE;
  }

  public interface PagerPageBinder {
    void bindPage(View view, List items, int position);
  }
}
