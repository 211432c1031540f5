/*
 * Lists search history entries, one keyword per row, straight from the list the caller passed in.
 * The adapter never notifies the RecyclerView itself, so whoever changes histories must call the
 * notify methods. A tap on a keyword reads the entry at the holder's current position and passes
 * its keyword to historyListener.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetor.cloud.player.db.model.SearchHistory;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;

/**
 * The past searches matching the typed text; picking one hands its keyword to historyListener.
 * The list is the caller's, refilled in place.
 */
public final class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {
    final Context context;
    /**
     * The caller's own list object is kept, so the caller's changes show here once the
     * RecyclerView is notified.
     */
    final ArrayList<SearchHistory> histories;
    /**
     * May be null; taps are then ignored.
     */
    public SearchHistoryListener historyListener;

    public SearchHistoryAdapter(Context context, ArrayList<SearchHistory> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public final SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_history_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        holder.tvKeyword.setText(histories.get(position).keyword);
    }

    @Override
    public final int getItemCount() {
        return histories.size();
    }

    public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_keyword) TextView tvKeyword;

        SearchHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_keyword)
        public void onSearchItemClicked() {
            // The position is read at tap time, so the keyword is that of the entry the row shows
            // now; NO_POSITION, during a pending layout or removal, drops the tap.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && historyListener != null) {
                historyListener.onSearchHistoryPicked(histories.get(position).keyword);
            }
        }
    }
}
