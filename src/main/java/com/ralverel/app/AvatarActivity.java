/*
 * Shows six avatar category pages as swipeable fragments with matching tabs under a toolbar. The
 * fragments go into a ViewPager2 through TxdqPagerAdapter. A six-entry title list is bound to the
 * tabs by position through TabLayoutMediator. The back arrow finishes the screen through
 * onBackPressed.
 */
package com.ralverel.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belteto.tools_app.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.app.adapter.TxdqPagerAdapter;
import com.ralverel.app.fragment.Txdq1Fragment;
import com.ralverel.app.fragment.Txdq2Fragment;
import com.ralverel.app.fragment.Txdq3Fragment;
import com.ralverel.app.fragment.Txdq4Fragment;
import com.ralverel.app.fragment.Txdq5Fragment;
import com.ralverel.app.fragment.Txdq6Fragment;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

import decoder.StringDecoder;

public class AvatarActivity extends AppCompatActivity {
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.tabs)
	public TabLayout tabs;
	@BindView(R.id.view_pager)
	public ViewPager2 viewPager;
	

	
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_avatar);
		ButterKnife.bind(this);
		
		ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
		
		
		toolbar.setTitle(getResources().getString(R.string.头像大全));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(_v -> onBackClick(_v));
		
		// With six pages, a limit of 6 keeps every fragment alive instead of recreating it on
		// swipe.
		viewPager.setOffscreenPageLimit(6);

		// The order of this list is the tab order and matches listT_ by index.
		ArrayList<Fragment> listF_ = new ArrayList<>();
		listF_.add(new Txdq1Fragment());
		listF_.add(new Txdq2Fragment());
		listF_.add(new Txdq3Fragment());
		listF_.add(new Txdq4Fragment());
		listF_.add(new Txdq5Fragment());
		listF_.add(new Txdq6Fragment());
		
		TxdqPagerAdapter viewPagerAdapter = new TxdqPagerAdapter(AvatarActivity.this, listF_);
		viewPager.setAdapter(viewPagerAdapter);

		// 设置 Table
		ArrayList<String> listT_ = new ArrayList<>();
		listT_.add(StringDecoder.decode(""));
		listT_.add(StringDecoder.decode(""));
		listT_.add(StringDecoder.decode(""));
		listT_.add(StringDecoder.decode(""));
		listT_.add(StringDecoder.decode(""));
		listT_.add(StringDecoder.decode(""));

		// Attach the tabs to the pager
		TabLayoutMediator mediator = new TabLayoutMediator(tabs, viewPager, (tab, position) -> applyTabTitle(listT_, tab, position));
		// attach requires the pager adapter to be set first, which is why it comes after
		// setAdapter.
		mediator.attach();

		// Moves the tab indicator to the pager's current page.
		tabs.setScrollPosition(viewPager.getCurrentItem(), 0, true, true);

	}
	
	
	private void onBackClick(View _view) {
		
		onBackPressed();
	}
	   /**
	    * Called by the mediator once per tab, taking the title at the tab's position.
	    */
	   private static void applyTabTitle(List<String> list, TabLayout.Tab tab, int position) {
			   tab.setText((CharSequence) list.get(position));
	   }


}
