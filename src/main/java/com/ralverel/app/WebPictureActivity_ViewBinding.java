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

import binding.ViewFinder;

import decoder.StringDecoder;

public class WebPictureActivity_ViewBinding implements Unbinder {
	@UiThread
	public WebPictureActivity_ViewBinding(WebPictureActivity activity, View view) {
		activity.root = ViewFinder.findRequiredViewAsType(view, R.id.root, StringDecoder.decode(""), ViewGroup.class);
		activity.toolbar = ViewFinder.findRequiredViewAsType(view, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
		activity.textInputLayout = ViewFinder.findRequiredViewAsType(view, R.id.textInputLayout, StringDecoder.decode(""), TextInputLayout.class);
		activity.textInputEditText = ViewFinder.findRequiredViewAsType(view, R.id.textInputEditText, StringDecoder.decode(""), TextInputEditText.class);
		activity.fab = ViewFinder.findRequiredViewAsType(view, R.id.fab, StringDecoder.decode(""), ExtendedFloatingActionButton.class);
		activity.rv = ViewFinder.findRequiredViewAsType(view, R.id.rv, StringDecoder.decode(""), RecyclerView.class);
	}

	@Override
	public void unbind() {
		
	}
}
