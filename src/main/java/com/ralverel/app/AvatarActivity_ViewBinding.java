/*
 * Fills the public view fields of an AvatarActivity from source: root, toolbar, tabs and the
 * pager. Each view is found by id and checked against its expected class, and a missing or wrongly
 * typed view fails the lookup. onCreate relies on these fields being set before it uses them.
 */
package com.ralverel.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.belteto.tools_app.R;
import com.google.android.material.tabs.TabLayout;

import decoder.StringDecoder;

public class AvatarActivity_ViewBinding implements Unbinder {

	/**
	 * The activity fields are assigned directly, so they must stay public.
	 */
	@UiThread
	public AvatarActivity_ViewBinding(AvatarActivity target, View source) {
		target.root = Utils.findRequiredViewAsType(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
		target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, StringDecoder.decode(""), TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, StringDecoder.decode(""), ViewPager2.class);
	}

	@Override
	public void unbind() {}
	
}
