/*
 * Supplies the help pager with a new page fragment for each position. The page count is read once
 * from the list size at construction.
 */
package com.solrero.ircamshooter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

final class HelpPagerAdapter extends FragmentPagerAdapter {
	private int pageCount;
	private List pages;

	public HelpPagerAdapter(FragmentManager fragmentManager, List pages) {
		super(fragmentManager);
		this.pages = pages;
		this.pageCount = pages.size();
	}

	public final int getCount() {
		return this.pageCount;
	}

	public final Fragment getItem(int position) {
		return HelpPageFragment.newInstance(position);
	}
}
