/*
 * Feeds a RecyclerView with one text row per entry in site_names. A tap loads the URL at the same
 * index of site_urls in the home fragment.
 */
package com.com.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xx.xxvi.xxvidownloder.R;

/**
 * The grid of video sites, named in the site_names and site_urls arrays. A tap opens the site in
 * the browser.
 */
public class SitesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final String[] names;
    private final String[] urls;

    public SitesAdapter(Context context) {
        this.context = context;
        // The two arrays are paired by index, names[i] opening urls[i], so urls needs at least as
        // many entries as names, in the same order.
        names = context.getResources().getStringArray(R.array.site_names);
        urls = context.getResources().getStringArray(R.array.site_urls);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough because binding uses itemView directly. The site
        // layout's root must be a TextView for the cast in onBindViewHolder to work.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.site, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView).setText(names[position]);
        // position is captured when the row is bound. It stays correct because the arrays never
        // change after construction.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).getHomeFragment().loadUrl(urls[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
