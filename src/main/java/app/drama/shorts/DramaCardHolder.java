/*
 * Holds a card's title text, loading animation and cover image as public fields; the constructor
 * leaves all three null until they are assigned.
 */
package app.drama.shorts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * ViewHolder with cached view references
 */
public final class DramaCardHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public LottieAnimationView loadingAnimation;
    public ImageView cover;

    public DramaCardHolder(View itemView) {
        super(itemView);
    }
}
