/*
 * Fetches a page for an avatar category, turns it into a grid of image cards, and lets the user
 * preview and save each image. onCreate builds the request from an intent string extra, and only
 * does so when AppUtils.isBusy() returns false. The response callback cuts out one section of the
 * text, splits it into items and stores one image address per item in listmap. It then hands that
 * same list, not a copy, to Recyclerview1Adapter. Tapping a card opens a preview dialog, whose
 * save button downloads the bitmap through Glide and writes it on a new thread through
 * SaveBitmapTask.
 */
package com.ralverel.app;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.SimpleTarget;


import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.belteto.tools_app.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import permission.PermissionHelper;

import com.gyf.immersionbar.ImmersionBar;

import callback.ResponseCallback;

import http.HttpRequest;

import util.AppUtils;

import task.SaveBitmapTask;

import decoder.StringDecoder;

public class Avatar1Activity extends AppCompatActivity {
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.rv)
	public RecyclerView rv;
	/**
	 * Scratch row map; the callback replaces it with a fresh map for every parsed item.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private HashMap<String, Object> map1 = new HashMap<>();
	/**
	 * Rows shown by the adapter, each holding one image address; the adapter reads this same list
	 * object.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<String> list = new ArrayList<>();


	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_avatar1);
		ButterKnife.bind(this);
		
		ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
		
		
		toolbar.setTitle(getIntent().getStringExtra(StringDecoder.decode("")));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(_v -> onBackClick(_v));
		
		// Keeps up to 9999 off-screen item views cached rather than recycled, so items scrolled
		// back into view are not bound and loaded again.
		rv.setItemViewCacheSize(9999);
		
		
		if(!AppUtils.isBusy()){
			HttpRequest tem1 = HttpRequest.create(Avatar1Activity.this, getIntent().getStringExtra(StringDecoder.decode("")));
			tem1.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
			tem1.callback = new ResponseCallback(){
				@Override
				public void onResponse(String _param1, Exception _error) {
					try{
						// Rethrows a request failure so it reaches the same toast as a parsing
						// failure.
						if (_error != null) throw _error;
						map.clear();
						list.clear();
						listmap.clear();
						// Cuts the text between two markers and splits it into items; the
						// fixed-size Arrays.asList result is wrapped in a new ArrayList.
						list = new ArrayList<String>(Arrays.asList(AppUtils.extractText(_param1, StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))));
						
						// One list entry per parsed item
						for(int _repeat8 = 0; _repeat8 < list.size(); _repeat8++){
							// A new map per item is required because listmap stores references;
							// reusing one map would make every row show the last item's address.
							map = new HashMap<>();
							// The stored value is a fixed prefix followed by the text extracted
							// from this item.
							map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(AppUtils.extractText(list.get((int)_repeat8), StringDecoder.decode(""), StringDecoder.decode(""))));
							listmap.add(map);
						}
						// Animates the change to root caused by the adapter being attached on the
						// next line.
						TransitionManager.beginDelayedTransition(root ,new AutoTransition());
						rv.setAdapter(new Recyclerview1Adapter(listmap));
					}catch(Exception _e){
						// Any failure, whether from the network or from parsing, is shown as a
						// long toast of the exception text.
						Toast.makeText(Avatar1Activity.this, _e.toString(), Toast.LENGTH_LONG).show();
					}
				}
			};
			tem1.execute();
		}
	}
	
	
	private void onBackClick(View _view) {
		onBackPressed();
	}
	/**
	 * Binds each row's image address to a card and opens the preview dialog when a card is tapped.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		public ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _position) {
			LayoutInflater _inflater = (LayoutInflater) _viewGroup.getContext().getSystemService(StringDecoder.decode(""));
			// Inflating with a null parent drops the item root's layout params, so they are set
			// explicitly below.
			View _v = _inflater.inflate(R.layout.item_bz1, null);
			// -1 is MATCH_PARENT for both width and height; the height is replaced just after.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(-1, -1); {
				int totalWidth =(Avatar1Activity.this.getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(Avatar1Activity.this, 20.0F));

				// Height is half of the screen width minus 20dp; for example, 1080px wide at
				// density 3 gives (1080 - 60) / 2 = 510px.
				int itemHeight =totalWidth / (int) 2;

				_lp.height=itemHeight;
				_v.setLayoutParams(_lp);
			}
				
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final MaterialCardView cardview1 = (MaterialCardView) _view.findViewById(R.id.cardview1);
			final ImageView tp1 = (ImageView) _view.findViewById(R.id.tp1);
			
			// Shows a 10% size thumbnail first, then the centre-cropped full image.
			com.bumptech.glide.Glide.with(Avatar1Activity.this).load(_data.get((int)_position).get(StringDecoder.decode(""))).thumbnail(.1f).centerCrop().priority(Priority.HIGH).into(tp1);
			// The listener is set again on every bind, so it always holds the position of the row
			// currently bound.
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					_showPreviewDialog(_position,_view);
				}
			});
			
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
		 * Builds and shows a preview of the row at _position, with cancel and save buttons.
		 */
		private void _showPreviewDialog(int _position,View _view) {
			final androidx.appcompat.app.AlertDialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(Avatar1Activity.this).create();
			android.view.View inflate = android.view.View.inflate(Avatar1Activity.this, R.layout.dialog_tp, null);
			dialog.setView(inflate);
			// The dialog is shown before its window is sized at the end of this method.
			dialog.show();
			
			ImageView imageview1 = inflate.findViewById(R.id.imageView);
			com.google.android.material.button.MaterialButton button1 = inflate.findViewById(R.id.button1);
			com.google.android.material.button.MaterialButton button2 = inflate.findViewById(R.id.button2);
			
			button1.setText(R.string.取消);
			button1.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
			button1.setTextColor(getResources().getColor(R.color.editTextColor));
			button2.setText(R.string.保存);
			button2.setBackgroundColor(getResources().getColor(R.color.zts));
			button2.setTextColor(getResources().getColor(R.color.white));
			
			com.bumptech.glide.Glide.with(Avatar1Activity.this).load(_data.get((int)_position).get(StringDecoder.decode(""))).thumbnail(.1f).centerCrop().priority(Priority.HIGH).into(imageview1);
			
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					dialog.dismiss();
					// Without the permission the save is dropped after the request, so the user
					// has to tap save again.
					if(!PermissionHelper.isGranted(Avatar1Activity.this, StringDecoder.decode(""))){
						AppUtils.requestPermission(Avatar1Activity.this);
					}else {{
							try{
								AppUtils.showLoading(Avatar1Activity.this);
								
								// asBitmap makes Glide deliver a Bitmap, which is why the cast in
								// onResourceReady holds.
								final com.bumptech.glide.RequestBuilder downloadTask = com.bumptech.glide.Glide.with(Avatar1Activity.this).asBitmap().load(_data.get((int)_position).get(StringDecoder.decode("")));
								
								downloadTask.into(new SimpleTarget(){
									@Override
									public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
										final Bitmap finalResource = (Bitmap) resource;
										// Writing happens off the main thread; the task receives
										// this target, the tapped button, the bitmap and the value
										// 1.
										Thread thread = new Thread(new SaveBitmapTask(this, _view, finalResource, 1));
										thread.start();
									}

								});
							}catch(Exception ignored){
							}
						}
						
					}
				}
			});
			
			android.view.Window window = dialog.getWindow();
			android.view.WindowManager.LayoutParams lp = window.getAttributes();
			// Width is 90% of the screen, with the division done first; for example, 1085 / 10 * 9
			// = 972.
			lp.width = (int)getResources().getDisplayMetrics().widthPixels / 10 * 9;
			window.setAttributes(lp);
			
		}
	}
}
