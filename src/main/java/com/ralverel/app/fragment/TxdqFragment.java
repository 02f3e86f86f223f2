/*
 * Fetches one category's page over HTTP when its view is built, cuts the album entries out of the
 * returned text, and shows them in a RecyclerView through an inner adapter. The request's callback
 * fills the shared listmap on the main thread and only then installs the adapter, which reads
 * listmap live for its count and its bindings. Tapping an album passes two of its stored values to
 * Avatar1Activity. A failure of either the request or the parsing ends in a toast instead of a
 * list.
 */
package com.ralverel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belteto.tools_app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.app.Avatar1Activity;

import java.util.ArrayList;
import java.util.HashMap;

import decoder.StringDecoder;

import http.HttpRequest;

import util.AppUtils;

/**
 * One category page of the avatar site: lists its albums (cover and title); a tap opens the album
 * in Avatar1Activity. Each TxdqN names its category.
 */
public abstract class TxdqFragment extends Fragment {

	/**
	 * Appended to the base address in onCreateView; set once by the subclass constructor.
	 */
	private final String category;
	/**
	 * Written only by the request callback and read only by AlbumAdapter; both run on the main
	 * thread, so no locking is needed.
	 */
	private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	protected TxdqFragment(String category) {
		this.category = category;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root is the RecyclerView itself, hence the cast; it is returned at once and
		// filled later, when the response arrives.
		RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_txdq, container, false);
		// The address is a fixed prefix plus the category, so each subclass fetches its own page;
		// requireActivity() succeeds here because a fragment is attached by the time onCreateView
		// runs.
		HttpRequest request = HttpRequest.create(requireActivity(), StringDecoder.decode("").concat(category));
		// Set before execute(); the field is read only when the answer is delivered on the main
		// thread.
		request.callback = (body, error) -> {
			try {
				// Rethrowing the transport error sends it to the same toast as parsing errors.
				if (error != null) throw error;
				// Clearing first means a repeated load, such as for a recreated view, replaces the
				// list instead of appending to it.
				listmap.clear();
				// The list section is cut out between two markers and split into one string per
				// album; when a marker is missing, extractText returns an empty string, and
				// splitting that still yields one empty item.
				for (String item : AppUtils.extractText(body, StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))) {
					HashMap<String, Object> map = new HashMap<>();
					// Three values per album, each taken from the item between its own pair of
					// markers; the second and third also get a fixed prefix.
					map.put(StringDecoder.decode(""), AppUtils.extractText(item, StringDecoder.decode(""), StringDecoder.decode("")));
					map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(AppUtils.extractText(item, StringDecoder.decode(""), StringDecoder.decode(""))));
					map.put(StringDecoder.decode(""), StringDecoder.decode("").concat(AppUtils.extractText(item, StringDecoder.decode(""), StringDecoder.decode(""))));
					listmap.add(map);
				}
				// A fresh adapter is set only after the list is complete, so the view never binds
				// a half-built list.
				rv.setAdapter(new AlbumAdapter());
			} catch (Exception e) {
				// Any failure, from the network or from parsing, ends here; the message is the
				// exception's class name and text.
				Toast.makeText(rv.getContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		};
		// Starts the background fetch; onCreateView returns before any response arrives.
		request.execute();
		return rv;
	}

	/**
	 * A non-static inner class, so it reads the fragment's listmap and starts activities through
	 * the fragment.
	 */
	private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
			// inflated item view.
			return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wz1, parent, false)) {};
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			// position runs from 0 to listmap.size() - 1, matching getItemCount.
			HashMap<String, Object> album = listmap.get(position);
			TextView txt1 = holder.itemView.findViewById(R.id.txt1);
			ImageView tp1 = holder.itemView.findViewById(R.id.tp1);
			txt1.setText((CharSequence) album.get(StringDecoder.decode("")));
			// Glide bound to the fragment stops loading when the fragment's lifecycle ends; a 10%
			// size thumbnail shows first, then the full image is center-cropped into tp1 at high
			// priority.
			Glide.with(TxdqFragment.this).load(album.get(StringDecoder.decode(""))).thumbnail(0.1f).centerCrop().priority(Priority.HIGH).into(tp1);
			// A tap opens Avatar1Activity with two of the album's values as string extras; the
			// casts hold because only strings are put into the map.
			holder.itemView.findViewById(R.id.cardview1).setOnClickListener(v -> startActivity(new Intent(requireActivity(), Avatar1Activity.class)
					.putExtra(StringDecoder.decode(""), (String) album.get(StringDecoder.decode("")))
					.putExtra(StringDecoder.decode(""), (String) album.get(StringDecoder.decode("")))));
		}

		@Override
		public int getItemCount() {
			// Read live from listmap, which is complete before this adapter is set.
			return listmap.size();
		}
	}
}
