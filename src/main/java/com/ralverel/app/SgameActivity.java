/*
 * Builds a two-list image gallery. On start it fetches a JSON array of records over HTTP and shows
 * one image per record in rv, then expands the first record into a list of skin entries in rv1.
 * Tapping a record in rv rebuilds the skin list for that record. Tapping a skin opens a preview
 * dialog that can save the full image. The request callback and the first adapter share the
 * activity's map, listmap and skin_name fields, and rewrite them each time the skin list is
 * rebuilt.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.belteto.tools_app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;

import permission.PermissionHelper;

import com.gyf.immersionbar.ImmersionBar;

import callback.ResponseCallback;

import http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import task.SaveBitmapTask;

import util.AppUtils;

import decoder.StringDecoder;

public class SgameActivity extends AppCompatActivity {
	
	/**
	 * map holds the entry built in the current loop pass. listmap is the same list object handed
	 * to every new Recyclerview2Adapter, so the adapter and this field always see the same
	 * contents.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Names from splitting the chosen record's field; their count sets how many skin entries are
	 * built.
	 */
	private String[] skin_name;
	@BindView(R.id.root)
    public ViewGroup root;
	@BindView(R.id.rv)
    public RecyclerView rv;
	@BindView(R.id.rv1)
    public RecyclerView rv1;
	@BindView(R.id.toolbar)
    public Toolbar toolbar;
	
	@Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_sgame);
        ButterKnife.bind(this);
        ImmersionBar statusBarCompat = ImmersionBar.with(this);
        statusBarCompat.fitsSystemWindows(true);
        statusBarCompat.statusBarColor(R.color.appbarColor);
        statusBarCompat.navigationBarColor(R.color.backgroundColor);
        statusBarCompat.autoDarkModeEnable(true);
        statusBarCompat.init();
        toolbar.setTitle(getString(R.string.王者荣耀图集));
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(v);
            }
        });
// A large cache keeps item views that scroll away bound instead of rebinding them when they come
// back.
rv.setItemViewCacheSize(9999);
rv1.setItemViewCacheSize(9999);
// When AppUtils reports busy, no request is sent and both lists stay empty.
if (!AppUtils.isBusy()) {
	AppUtils.showLoading(SgameActivity.this);
	HttpRequest request = HttpRequest.create(SgameActivity.this, StringDecoder.decode(""));
	request.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
	request.callback = new ResponseCallback() { 
		@Override 
		public void onResponse(String response, Exception error) { 
			// Dismissed before the error check, so the loading dialog closes on failure as well as
			// on success.
			AppUtils.loadingDialog.dismiss();
			try {	
				// Rethrowing sends network errors to the same catch as parse errors, which shows
				// either as a long toast.
				if (error != null) throw error;
				Gson gson = new Gson();
				ArrayList<HashMap<String,Object>> lm = gson.fromJson(response, 
				new TypeToken<ArrayList<HashMap<String,Object>>>() {}.getType());
				
				
				// Started before the adapter swap so that the layout change in rv is animated.
				TransitionManager.beginDelayedTransition(SgameActivity.this.rv, new AutoTransition());
				
				rv.setAdapter(new Recyclerview1Adapter(lm));
				rv.getAdapter().notifyDataSetChanged();
				// Only the first record is expanded at start. An empty array makes get(0) throw,
				// which ends in the toast and leaves rv1 empty.
				skin_name = lm.get((int)(0)).get(StringDecoder.decode("")).toString().split(StringDecoder.decode(""));
				for (int skinIndex = 0; skinIndex < (int)(skin_name.length); skinIndex++) {
					map = new HashMap<>();
					// Each skin URL joins decoded pieces with two record fields, each stripped of
					// a decoded substring, and the 1-based skin number. For example, three names
					// give URLs numbered 1, 2 and 3.
					map.put(StringDecoder.decode(""), StringDecoder.decode("")
					.concat(String.valueOf(lm.get((int)(0)).get(StringDecoder.decode("")))
					.replace(StringDecoder.decode(""), ""))
					.concat(StringDecoder.decode(""))
					.concat(String.valueOf(lm.get((int)(0)).get(StringDecoder.decode("")))
					.replace(StringDecoder.decode(""), ""))
					.concat(StringDecoder.decode(""))
					.concat(String.valueOf((long)(skinIndex + 1)))
					.concat(StringDecoder.decode("")));
					map.put(StringDecoder.decode(""), skin_name[(int)skinIndex]);
					listmap.add(map);
				}
				
				
				TransitionManager.beginDelayedTransition(SgameActivity.this.rv1, new AutoTransition());
				rv1.setAdapter(new Recyclerview2Adapter(listmap));
				rv1.getAdapter().notifyDataSetChanged();
				
				
			} catch (Exception e) {
				Toast.makeText(SgameActivity.this, e.toString(), Toast.LENGTH_LONG).show();
				
			}
		}
	 }; request.execute();	
}
    }
	
	
	private void navigateBack(View v) {
		onBackPressed();
	}
	
	
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		public ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr; }
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _i) {
			// Inflating with a null parent yields no layout params, so they are set explicitly
			// below.
			LayoutInflater _inflater = (LayoutInflater)_viewGroup.getContext().getSystemService(StringDecoder.decode(""));
			View _v = _inflater.inflate(R.layout.item_wz2, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v); }
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
			ImageView tp1 = _view.findViewById(R.id.tp1);
			
			// Builds the record image URL the same way as the skin URLs but without a skin number.
			// thumbnail(0.1f) shows a tenth-size image while the full one loads.
			com.bumptech.glide.Glide.with(SgameActivity.this).load(StringDecoder.decode("").concat(String.valueOf(_data.get((int)_position).get(StringDecoder.decode("")))
			.replace(StringDecoder.decode(""), ""))
			.concat(StringDecoder.decode(""))
			.concat(String.valueOf(_data.get((int)_position).get(StringDecoder.decode("")))
			.replace(StringDecoder.decode(""), ""))
			.concat(StringDecoder.decode("")))
			.thumbnail(0.1f)
			.centerCrop()
			.priority(Priority.HIGH)
			.into(tp1);
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
					loadSkins(_position,_view);
						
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
		 * Rebuilds the skin list for record pos and gives rv1 a fresh adapter, repeating the loop
		 * from onCreate. Any exception, such as a missing field, is caught without a message.
		 */
		private void loadSkins(int pos, View view) {
			
			try {
				skin_name = _data.get((int)pos).get(StringDecoder.decode("")).toString().split(StringDecoder.decode(""));
				
				// Clearing listmap also empties the list held by the current rv1 adapter, because
				// both refer to the same object.
				map.clear();
				listmap.clear();
				for (int skinIndex = 0; skinIndex < (int)(skin_name.length); skinIndex++) {
					map = new HashMap<>();
					map.put(StringDecoder.decode(""), StringDecoder.decode("")
					.concat(String.valueOf(_data.get((int)pos).get(StringDecoder.decode("")))
					.replace(StringDecoder.decode(""), ""))
					.concat(StringDecoder.decode(""))
					.concat(String.valueOf(_data.get((int)pos).get(StringDecoder.decode("")))
					.replace(StringDecoder.decode(""), ""))
					.concat(StringDecoder.decode(""))
					.concat(String.valueOf((long)(skinIndex + 1)))
					.concat(StringDecoder.decode("")));
					map.put(StringDecoder.decode(""), skin_name[(int)skinIndex]);
					listmap.add(map);
				}
				
				
				TransitionManager.beginDelayedTransition(SgameActivity.this.rv1, new AutoTransition());
				rv1.setAdapter(new Recyclerview2Adapter(listmap));
				rv1.getAdapter().notifyDataSetChanged();
				
				
			} catch (Exception e) {
				
			}
			
		}
		
	}
	
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		public ArrayList<HashMap<String, Object>> _data;
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr; }
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _i) {
			LayoutInflater _inflater = (LayoutInflater)_viewGroup.getContext().getSystemService(StringDecoder.decode(""));
			// Width matches the parent here, while the record items in Recyclerview1Adapter wrap
			// their content.
			View _v = _inflater.inflate(R.layout.item_wz1, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v); }
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
			TextView txt1 = _view.findViewById(R.id.txt1);
			ImageView tp1 = _view.findViewById(R.id.tp1);
			
			// The cast works when Gson parsed the value as a JSON string. Any other value type
			// throws ClassCastException during binding.
			txt1.setText((CharSequence) _data.get((int)_position).get(StringDecoder.decode("")));
			com.bumptech.glide.Glide.with(SgameActivity.this).load(_data.get((int)_position).get(StringDecoder.decode(""))).thumbnail(0.1f).centerCrop().priority(Priority.HIGH).into(tp1);
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
					showPreviewDialog(_position,_view);
						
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
		 * Called from each skin card's click handler with the position captured when the card was
		 * bound.
		 */
		public void showPreviewDialog(int pos, View view) {
			
			openPreview(pos,view);
		}
		private void openPreview(int pos, View view) {
			// The dialog is shown first, and its views are configured afterwards through the
			// inflated view v.
			androidx.appcompat.app.AlertDialog dg = new com.google.android.material.dialog.MaterialAlertDialogBuilder(SgameActivity.this).create();
			View v = (View) View.inflate(SgameActivity.this, R.layout.dialog_tp, null);
			dg.setView(v);
			dg.show();
			
			ImageView imageview = (ImageView) v.findViewById(R.id.imageView);
			MaterialButton button = (MaterialButton) v.findViewById(R.id.button1);
			MaterialButton button2 = (MaterialButton) v.findViewById(R.id.button2);
			
			button.setText(R.string.取消);
			button.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
			button.setTextColor(getResources().getColor(R.color.editTextColor));
			button2.setText(R.string.保存);
			button2.setBackgroundColor(getResources().getColor(R.color.zts));
			button2.setTextColor(getResources().getColor(R.color.white));
			
			// Loads the same field as the list thumbnail, centre-cropped into the dialog's image
			// view.
			com.bumptech.glide.Glide.with(SgameActivity.this).load(_data.get((int)pos).get(StringDecoder.decode(""))).thumbnail(0.1f).centerCrop().priority(Priority.HIGH).into(imageview);
			
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					dg.dismiss();
				}
			});
			
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
					saveImage(dg, pos, v);
					
					
				}
			});
			
			// Width is set on the window after show(), overriding the dialog's default width.
			android.view.WindowManager.LayoutParams params = dg.getWindow().getAttributes();
			
			// Integer division runs before the multiply. A 1080-pixel screen gives 1080/10*9 =
			// 972, and 1085 also gives 972.
			params.width = SgameActivity.this.getResources().getDisplayMetrics().widthPixels / 10 * 9;
		       dg.getWindow().setAttributes(params);
		}
		
		private void saveImage(AlertDialog dialog, int pos, View view) {
			
			// The dialog closes before the permission check, so it goes away whether or not saving
			// goes ahead.
			dialog.dismiss();
			if(PermissionHelper.isGranted(SgameActivity.this,StringDecoder.decode(""))) {
			try {
				
				AppUtils.showLoading(SgameActivity.this);
				
				// Requests the image as a Bitmap from the same field the preview used, without the
				// centre crop.
				RequestBuilder<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(SgameActivity.this).asBitmap().load(_data.get((int)pos).get(StringDecoder.decode("")));
				bitmapRequest.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
						
				SaveBitmapTask imgSaver = new SaveBitmapTask(this, view, bitmap, 1);
				// The write runs on its own thread rather than on the thread that delivered the
				// bitmap.
				new Thread(imgSaver).start();
						
					}
				});
				
				
				
				
			} catch (Exception e) {
				
			}
			
			}else{
			// Without permission only a request is made, and this method does not resume the save
			// afterwards.
			AppUtils.requestPermission(SgameActivity.this);
			}
			
		}
		
	}
	
}
