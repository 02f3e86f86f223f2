/*
 * Binds WebPictureActivity's six view fields by looking up each id in the given root view and
 * checking that the view has the expected type. A decoded description is passed with each lookup
 * for use if it fails.
 */
package com.ralverel.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.belteto.tools_app.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

import decoder.StringDecoder;

public class WebPictureActivity_ViewBinding implements Unbinder {
	/**
	 * Must run on the main thread; each lookup throws if its id is missing or the view has a
	 * different type.
	 */
	@UiThread
	public WebPictureActivity_ViewBinding(WebPictureActivity activity, View view) {
		activity.root = Utils.findRequiredViewAsType(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
		activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
		activity.textInputLayout = Utils.findRequiredViewAsType(view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
		activity.textInputEditText = Utils.findRequiredViewAsType(view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
		activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
		activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
	}

	/**
	 * unbind does nothing, so the activity's fields keep their view references.
	 */
	@Override
	public void unbind() {
		
	}
}
