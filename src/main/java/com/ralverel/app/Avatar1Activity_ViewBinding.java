/*
 * Fills the public view fields of an Avatar1Activity by looking up root, toolbar and rv in source.
 * Each lookup is by id and checks the view's type, failing when the view is missing or has the
 * wrong class.
 */
package com.ralverel.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.belteto.tools_app.R;

import decoder.StringDecoder;

public class Avatar1Activity_ViewBinding implements Unbinder {

	/**
	 * The fields must be public because this class assigns them directly.
	 */
	@UiThread
	public Avatar1Activity_ViewBinding(Avatar1Activity target, View source) {
		target.root = Utils.findRequiredViewAsType(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
	}

	@Override
	public void unbind() {}
	
}
