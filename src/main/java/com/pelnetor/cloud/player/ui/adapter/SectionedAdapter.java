/*
 * Wraps another RecyclerView adapter and inserts header rows into a grid list. setSections turns
 * each section's wrapped index into a combined-list position, and every later call checks the
 * sections map to decide whether a position is a header or must be translated back to the wrapped
 * adapter. View types shift by one so 0 can mean header. The data observer registered in the
 * constructor toggles enabled and refreshes the whole list whenever the wrapped data changes.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetor.melocloud.pro.R;

import java.util.Arrays;

public final class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    /**
     * Keyed by combined-list position; SparseArray keeps keys ascending, which toWrappedPosition's
     * early loop exit depends on.
     */
    private SparseArray<Section> sections = new SparseArray<Section>();

    RecyclerView.Adapter wrappedAdapter;
    boolean enabled = true;

    private int sectionLayoutRes;
    private int sectionTextId;

    public SectionedAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sectionLayoutRes = R.layout.section;
        sectionTextId = R.id.section_text;

        this.wrappedAdapter = baseAdapter;
        this.context = context;
        this.recyclerView = recyclerView;

        wrappedAdapter.registerAdapterDataObserver(new SectionedDataObserver(this));
        // The RecyclerView must already have a GridLayoutManager, or this cast fails.
        GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(this, layoutManager));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 is reserved for headers, so wrapped types arrive shifted up by one and are
        // shifted back below.
        if (viewType == 0) {
            final View v = LayoutInflater.from(context).inflate(sectionLayoutRes, viewGroup, false);
            viewHolder = new SectionViewHolder(v, sectionTextId);
        } else {
            viewHolder = wrappedAdapter.onCreateViewHolder(viewGroup, viewType - 1);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only header positions reach the cast, and header holders are the only ones created for
        // type 0.
        if (isSectionPosition(position)) {
            ((SectionViewHolder) viewHolder).textView.setText(sections.get(position).title);
        } else {
            wrappedAdapter.onBindViewHolder(viewHolder, toWrappedPosition(position));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionPosition(position) ? 0 : wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    public final void setSections(Section[] sectionArray) {
        sections.clear();

        // Sorts the caller's array in place.
        Arrays.sort(sectionArray, new SectionComparator(this));
        int offset = 0;

        for (Section section : sectionArray) {
            // Sections at wrapped 0 and 5 land at 0 and 6: header, wrapped 0 to 4 at 1 to 5,
            // header, wrapped 5 at 7.
            section.position = section.originalPosition + offset;
            sections.append(section.position, section);
            offset++;
        }

        this.notifyDataSetChanged();
    }

    private int toWrappedPosition(int unwrapped) {
        int position;
        if (isSectionPosition(unwrapped)) {
            // Header rows have no wrapped position.
            position = -1;
        } else {
            int offset = 0;
            // Subtracts one per header at or before the position; combined 7 with headers at 0 and
            // 6 maps to wrapped 5.
            for (int j = 0; j < sections.size() && sections.valueAt(j).position <= unwrapped; offset--, j++) {
            }
            position = unwrapped + offset;
        }
        return position;
    }

    public final boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    @Override
    public final long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, so the first header is
        // MAX_VALUE and the second MAX_VALUE - 1.
        return isSectionPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : wrappedAdapter.getItemId(toWrappedPosition(position));
    }

    @Override
    public final int getItemCount() {
        // Disabled means zero rows, headers included.
        return enabled ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }
}
