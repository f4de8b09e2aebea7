/*
 * Feeds a RecyclerView with a list of App entries, each row showing a name, a description and an
 * icon. The icon is picked by row position from a fixed pair of drawables. onCreateViewHolder
 * inflates the row layout and ViewHolder caches its three views. onBindViewHolder fills those
 * views and forwards taps to the caller's OnClickListener with the row position.
 */
package com.velletro.frases.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletro.frases.R;
import com.velletro.frases.model.App;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

	private List<App> mApps;
	private Context mContext;
	private OnClickListener onClickListener;
	/**
	 * Icons are chosen by adapter position, not by App data, so positions 0 and 1 map to these two
	 * entries and a third App would index past this array.
	 */
	private int[] drawable = {R.drawable.ic_preces, R.drawable.ic_mundo};

	/**
	 * The list is kept as given, not copied; a null list gives zero rows and a null listener
	 * leaves rows unclickable.
	 */
	public AppAdapter(Context context, List<App> apps, OnClickListener onClickListener) {
		this.mContext = context;
		this.mApps = apps;
		this.onClickListener = onClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_apps, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.tNome.setText(mApps.get(position).getNome());
		holder.tDescricao.setText(mApps.get(position).getDescricao());
		// From Lollipop on, the theme-aware getDrawable overload resolves theme attributes in the
		// drawable; older releases only offer the one-argument form.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			holder.ivImagem.setImageDrawable(mContext.getResources()
					.getDrawable( drawable[position], mContext.getTheme() ) );
		}else{
			holder.ivImagem.setImageDrawable(mContext.getResources()
					.getDrawable( drawable[position] ) );
		}
		// The click reports the position fixed when this row was bound, and the caller maps it
		// back into its own list.
		if (onClickListener != null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.onClick(v, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mApps != null ? mApps.size() : 0;
	}

	// Provide a reference to the views for each data item
	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView ivImagem;
		public TextView tNome;
		public TextView tDescricao;

		public ViewHolder(View view) {
			super(view);
			// The views are looked up once per holder here rather than on every bind.
			ivImagem = view.findViewById(R.id.iv_imagem);
			tNome = view.findViewById(R.id.tv_nome);
			tDescricao = view.findViewById(R.id.tv_descricao);
		}
	}

	/**
	 * Lets the caller handle taps with the row position rather than with the App object.
	 */
	public interface OnClickListener {
		void onClick(View view, int position);
	}
}
