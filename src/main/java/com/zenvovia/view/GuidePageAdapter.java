package com.zenvovia.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The launcher's five guide pages, one picture a page; the launcher's page callback shows the
 * title and description of the page that is selected.
 */
public final class GuidePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2,
            R.drawable.guide_page_3, R.drawable.guide_page_4, R.drawable.guide_page_5};

    @Override
    public int getItemCount() {
        return PAGES.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView page = new ImageView(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(PAGES[position]);
    }
}
