/*
 * Row holder for the CarouselView with id top_slider, looked up once when the holder is created.
 */
package app.drama.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.CarouselView;
import you.drama.shorts.R;

public final class TopSliderViewHolder extends RecyclerView.ViewHolder {

    public final CarouselView slider;

    public TopSliderViewHolder(View view) {
        super(view);
        slider = view.findViewById(R.id.top_slider);
    }
}
