/*
 * Shows a list of Livro entries in a RecyclerView, each row with a title and a cover image that
 * Picasso fetches from the entry's URL. While the image loads, a progress bar in the row is
 * visible and a sync placeholder fills the image. Either Picasso callback hides the bar, and a
 * failed load leaves the no-signal drawable in place. Row taps go to the caller's OnClickListener
 * with the bound position.
 */
package com.velletro.frases.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velletro.frases.R;
import com.velletro.frases.model.Livro;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LivroAdapter extends RecyclerView.Adapter<LivroAdapter.ViewHolder> {

	private Context mContext;
	private List<Livro> mLivros;
	private LivroAdapter.OnClickListener onClickListener;


	public LivroAdapter(Context context, List<Livro> livros, LivroAdapter.OnClickListener onClickListener) {
		this.mContext = context;
		this.mLivros = livros;
		this.onClickListener = onClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_livros, parent, false);
		return new ViewHolder(v);
	}


	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.tTitulo.setText(mLivros.get(position).getTitulo());

		// Set visible on every bind because a recycled holder may still be GONE from the previous
		// row it showed.
		holder.progress.setVisibility(View.VISIBLE);
		// Picasso loads asynchronously and the callback runs later, which is why holder is
		// declared final and captured here.
		Picasso.with(mContext)
				.load(mLivros.get(position).getUrlCapa())
				.placeholder(R.drawable.ic_sync_24dp)
				.error(R.drawable.ic_signal_wifi_off_24dp)
				.into(holder.ivCapa, new Callback() {
					@Override
					public void onSuccess() {
						holder.progress.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						// Hidden on failure too, so the spinner does not stay over the error
						// drawable.
						holder.progress.setVisibility(View.GONE);
					}
				});

		// Without a listener, no click handler is attached and taps on the row do nothing.
		if (onClickListener != null) {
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
		// A null list reports zero rows instead of throwing.
		return mLivros != null ? mLivros.size() : 0;
	}


	// Provide a reference to the views for each data item
	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tTitulo;
		public ImageView ivCapa;
		public ProgressBar progress;

		public ViewHolder(View view) {
			super(view);
			tTitulo = view.findViewById(R.id.tv_titulo);
			ivCapa = view.findViewById(R.id.iv_capa);
			progress = view.findViewById(R.id.progress);
		}
	}

	public interface OnClickListener {
		void onClick(View view, int position);
	}
}
