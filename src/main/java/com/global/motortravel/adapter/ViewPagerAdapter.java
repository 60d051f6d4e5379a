/*
 * Serves an ordered set of fragments to a ViewPager, one page per addFragment call, in the order
 * they were added. Page titles come from a separate list by position, and a position with no entry
 * there gets an empty title.
 */
package com.global.motortravel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public ViewPagerAdapter(FragmentManager manager) {
    super(manager);
  }

  /**
   * Adding a fragment changes getCount, so if the adapter is already attached the pager has to be
   * told through notifyDataSetChanged.
   */
  public void addFragment(Fragment fragment) {
    fragments.add(fragment);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The bounds check stops positions without a title from throwing IndexOutOfBoundsException;
    // they get "" instead.
    if (position < titles.size()) {
      return titles.get(position);
    }
    return "";
  }
}
