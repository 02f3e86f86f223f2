/*
 * Fills the activity's four bound view fields from the inflated layout by id, and requires each
 * view to exist with the expected type. unbind() does nothing, so the fields keep their views.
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

public class SgameActivity_ViewBinding implements Unbinder {
	@UiThread
  public SgameActivity_ViewBinding(SgameActivity target, View source) {
   // The decoded text labels the target in the error ButterKnife raises when a view is missing or
   // has another type.
   target.root = Utils.findRequiredViewAsType(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, StringDecoder.decode(""), RecyclerView.class);
  }

	// Nothing is released when the binding is dropped.
	@Override
	public void unbind() {
	}
	
}
