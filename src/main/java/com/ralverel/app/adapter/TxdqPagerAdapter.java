/*
 * Feeds a ViewPager2 from a caller-built list of fragments, so both the page count and the page
 * content follow that list.
 */
package com.ralverel.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/** Pages through the given fragments, in order. */
public class TxdqPagerAdapter extends FragmentStateAdapter {

	/**
	 * Held by reference, not copied: the caller's list decides the pages, and position i always
	 * yields the very same fragment instance.
	 */
	private final ArrayList<Fragment> fragments;

	public TxdqPagerAdapter(FragmentActivity activity, ArrayList<Fragment> fragments) {
		super(activity);
		this.fragments = fragments;
	}

	@NonNull
	@Override
	public Fragment createFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemCount() {
		return fragments.size();
	}
}
