/*
 * Lets the user type text containing a web address, fetches that page, pulls image addresses out
 * of its HTML with a regular expression and shows them in a two-column staggered grid. The
 * floating button runs searchImages, which extracts the address with getUrl, sends an HttpRequest
 * and, in its callback, refills listmap from getImagePath before attaching a new
 * Recyclerview1Adapter. Tapping a card opens a dialog with the larger image, whose save button
 * checks a permission and hands the downloaded Bitmap to SaveBitmapTask on a new thread. The view
 * fields must be bound in onCreate before any listener runs.
 */
package com.ralverel.app;

import concat.StringConcat;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.SimpleTarget;


import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.belteto.tools_app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import task.SaveBitmapTask;

import permission.PermissionHelper;

import com.gyf.immersionbar.ImmersionBar;

import callback.ResponseCallback;

import http.HttpRequest;

import util.AppUtils;

import decoder.StringDecoder;

public class WebPictureActivity extends AppCompatActivity {
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.textInputLayout)
	public TextInputLayout textInputLayout;
	@BindView(R.id.textInputEditText)
	public TextInputEditText textInputEditText;
	@BindView(R.id.fab)
	public ExtendedFloatingActionButton fab;
	@BindView(R.id.rv)
	public RecyclerView rv;
	
	/**
	 * Row currently being filled; a new instance is made for each image, so every entry in listmap
	 * is a distinct map.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * The list the adapter reads; it is cleared and refilled only on a successful response, so a
	 * failed request leaves the previous grid in place.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_picture);
		// Binding must come before the toolbar, edit text and button are used below, or those
		// fields are still null.
		ButterKnife.bind(this);
		
		// Bar colours and window fitting only take effect when init() is called last.
		ImmersionBar systemBar = ImmersionBar.with(this);
		systemBar.fitsSystemWindows(true);
		systemBar.statusBarColor(R.color.appbarColor);
		systemBar.navigationBarColor(R.color.backgroundColor);
		systemBar.autoDarkModeEnable(true);
		systemBar.init();
		
		// 工具栏
		toolbar.setTitle(getString(R.string.网页图片提取));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// 设置导航栏按钮点击监听器
		this.toolbar.setNavigationOnClickListener(this::goBack);
		// 设置RecyclerView缓存项的最大数量
		rv.setItemViewCacheSize(9999);
		// Any earlier "enter address" error is hidden as soon as the user starts editing the
		// field.
		textInputEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					textInputLayout.setErrorEnabled(false);
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
				
			});
		// Nothing is searched until the button is pressed; searchImages validates the input first.
		fab.setOnClickListener(this::searchImages);
	}
	

	/**
	 * Adapter over single-entry maps, each holding one image address; it keeps the very list it is
	 * given, so later changes to listmap show up here.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		public ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>>  _arr) {
			_data = _arr;
		}

		@Override
		public Recyclerview1Adapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = (LayoutInflater) _viewGroup.getContext().getSystemService(StringDecoder.decode(""));
			View _v = _inflater.inflate(R.layout.item_bz1, null);
			// Each card fills its column's width while its height follows the loaded image.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}

		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			MaterialCardView cardview1 = (MaterialCardView) _view.findViewById(R.id.cardview1);
			ImageView tp1 = (ImageView) _view.findViewById(R.id.tp1);
			// Glide first shows a thumbnail at one tenth of the full size, then the center-cropped
			// image, loaded at high priority.
			RequestBuilder 
			_respec2 = (RequestBuilder) 
		 	Glide.with(WebPictureActivity.this).load(_data.get((int)_position).get(StringDecoder.decode("")))
			.thumbnail(0.1f)
			.centerCrop();
			((RequestBuilder) _respec2.priority(Priority.HIGH)).into(tp1);
			
			// The click keeps the bound position so the dialog looks up the same entry in _data.
			cardview1.setOnClickListener(v -> showImageDialog(_position, v));
		}

		@Override
		public int getItemCount() {
			return _data.size();
		}
	
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	
		
		/**
		 * The dialog is shown before its views are looked up and filled, and it reloads the image
		 * from the same address used for the grid card.
		 */
		private void showImageDialog(final int _position, View v){
			androidx.appcompat.app.AlertDialog dialog 
			= new MaterialAlertDialogBuilder(WebPictureActivity.this).create();
			View view = View.inflate(WebPictureActivity.this, R.layout.dialog_tp, null);
			dialog.setView(view);
			dialog.show();
			final ImageView imageView = view.findViewById(R.id.imageView);
			final MaterialButton button1 = view.findViewById(R.id.button1);
			final MaterialButton button2 = view.findViewById(R.id.button2);
			button1.setText(R.string.取消);
			button1.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
			button1.setTextColor(getResources().getColor(R.color.editTextColor));
			button2.setText(R.string.保存);
			button2.setBackgroundColor(getResources().getColor(R.color.zts));
			button2.setTextColor(getResources().getColor(R.color.white));
			Glide.with(WebPictureActivity.this).load(_data.get(_position).get(StringDecoder.decode(""))).thumbnail(0.1f).centerCrop().priority(Priority.HIGH).into(imageView);
			button1.setOnClickListener(view1 -> dialog.dismiss());
			button2.setOnClickListener(view1 -> saveImage(dialog, _position, view1));
			
			// Width is set after show(), to nine tenths of the screen width with integer division
			// first, e.g. 1085 px gives 1085/10=108, then 108*9=972.
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.width = (int) (getResources().getDisplayMetrics().widthPixels) / 10 * 9;
			dialog.getWindow().setAttributes(params);
		}
		
		/**
		 * The dialog closes first; without the permission the method only asks for it and saves
		 * nothing, so the user must tap save again.
		 */
		private void saveImage(AlertDialog dialog, int _position, View v){
			dialog.dismiss();
			if (!PermissionHelper.isGranted(WebPictureActivity.this,StringDecoder.decode(""))) {
			AppUtils.requestPermission(WebPictureActivity.this);
			}else{
				try {
					AppUtils.showLoading(WebPictureActivity.this);
					// Loading as a Bitmap gives the target a decoded image that can be written
					// out.
					final RequestBuilder<Bitmap> builder = Glide.with(WebPictureActivity.this).asBitmap().load(_data.get(_position).get(StringDecoder.decode("")));
					builder.into(new SimpleTarget<Bitmap>() {
							
							@Override
							public void onResourceReady(@NonNull final Bitmap resource, @Nullable final Transition<? super Bitmap> transition) {
								// Writing runs on its own thread so the main thread is not blocked
								// while the bitmap is saved.
								Thread thread = new Thread(new SaveBitmapTask(this,v,resource,2));
								thread.start();

							}
							
						});
					
				} catch (Exception e) {
					
				}
			}
		}
		
		
	}

	
	private void searchImages(View view) {
		// Empty input shows an error on the layout and sends no request.
		if (TextUtils.isEmpty(textInputEditText.getText())) {
			textInputLayout.setError(getString(R.string.请输入网址));
			textInputLayout.setErrorEnabled(true);
		} else {
			// While AppUtils reports busy, a tap is ignored.
			if (!AppUtils.isBusy()) {
				AppUtils.showLoading(this);
				HttpRequest request = 
					HttpRequest.create(this, getUrl(String.valueOf(textInputEditText.getText())));
				request.addHeader(StringConcat.join("", request,
						StringDecoder.decode(""), ""),
					WebSettings.getDefaultUserAgent(this));
				request.callback = new ResponseCallback() {
					@Override
					public void onResponse(String content, Exception e) {
						// The loading dialog closes before the result is checked, so it goes away
						// on both success and failure.
						AppUtils.loadingDialog.dismiss();
						
						try {
							// Rethrowing the request error sends it to the same toast as parse
							// errors, before any list is cleared.
							if (e != null) throw e;
							map.clear();
							listmap.clear();
							ArrayList<String> imageURLList = (ArrayList) getImagePath(content);
							for (int i=0; i<imageURLList.size(); i++) {
								map = new HashMap<>();
								// Each row stores a decoded prefix joined to the extracted
								// address.
								map.put(StringDecoder.decode(""), StringDecoder.decode("") + imageURLList.get(i));
								listmap.add(map);
							}
							// Animates the change to root as the grid appears.
							TransitionManager.beginDelayedTransition(root, new AutoTransition());
							StaggeredGridLayoutManager mLayoutManage = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
							// GAP_HANDLING_NONE keeps items where they are instead of moving them
							// to fill gaps between the two columns.
							mLayoutManage.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
							rv.setLayoutManager(mLayoutManage);
							// A new adapter and layout manager are attached on every successful
							// search.
							rv.setAdapter(new Recyclerview1Adapter(listmap));
							rv.getAdapter().notifyDataSetChanged();
						} catch(Exception e1) {
							Toast.makeText(WebPictureActivity.this, e1.toString(), Toast.LENGTH_LONG).show();
						}
					}
				};
				request.execute();
			}
		}
	}
	
	
	/**
	 * 利用正则表达式从内容中提取所有匹配的路径，并放入List中
	 */
	public static List<String> getImagePath(String content) {
		// The pattern is matched without regard to case; each match adds one entry, and content
		// with no match returns an empty list.
		String rgex = StringDecoder.decode("");
		ArrayList<String> listImgSrc = new ArrayList<String>();
		Pattern pattern = Pattern.compile(rgex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			String quote = matcher.group(1);
			// When group 1 is null or blank, only the part of group 2 before the first split match
			// is kept; otherwise group 2 is used whole.
			String src = (quote == null || quote.trim().length() == 0) ? matcher
				.group(2).split(StringDecoder.decode("")
				)[0]
            : matcher.group(2);
			listImgSrc.add(src);
		}
		return listImgSrc;
	}
	
	
	/**
	 * 从一段文本中提取所有匹配的内容并拼接
	 */
	public static String getUrl(String text){
		// Every full match is appended in order with nothing between, so matches "a" and "b" give
		// "ab", and text with no match gives an empty string.
		String regex = StringDecoder.decode("");
		Pattern pattern=Pattern.compile(regex);
		Matcher matcher=pattern.matcher(text);
		
		StringBuffer buffer=new StringBuffer();
		while (matcher.find()){
			buffer.append(matcher.group());
		}
		return buffer.toString();
	}
	
	
	/**
	 * The toolbar's up arrow acts like the system back action.
	 */
	private void goBack(View _view){
		onBackPressed();
	}
}
