/*
 * Keeps each page's fragment and title in two parallel lists that addFrag fills together. getItem,
 * getCount and getPageTitle then read those lists by the same position, so the tab at position i
 * shows the title given with the i-th fragment.
 */
package com.meldelia.photoq.Effects.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the shader tab; each page's title is the tab's label.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private ArrayList<String> mFragmentTitleList = new ArrayList<String>();

	public ViewPagerAdapter(FragmentManager manager, Activity context) {
		super(manager);
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	/**
	 * Both lists grow by one in the same call, so the same index always names a page and its
	 * title; a page added after the adapter is attached needs notifyDataSetChanged before the
	 * pager sees it.
	 */
	public void addFrag(Fragment fragment, String title) {
		mFragmentList.add(fragment);
		mFragmentTitleList.add(title);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragmentTitleList.get(position);
	}
}
