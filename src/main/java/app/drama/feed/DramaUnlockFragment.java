/*
 * Shows the unlock screen for one episode. onCreate reads the episode number and cover URL from
 * the arguments. onViewCreated then sets up an optional blur, the episode title and the cover
 * image, and it wires the back and unlock buttons to UnlockDialogClickListener with selectors 0
 * and 1.
 */
package app.drama.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.fragment.HostFragment;
import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import you.drama.shorts.R;

public class DramaUnlockFragment extends HostFragment {
    /**
     * Null or empty leaves the placeholder drawable on the cover.
     */
    public String coverUrl;

    /**
     * Defaults to 1 when the argument is absent, and it is clamped to at least 1 when shown.
     */
    public int episodeNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getString("drama_id");
            // Missing arguments keep the field's default of 0, but the title still shows episode 1
            // because of the clamp in onViewCreated.
            this.episodeNumber = args.getInt("episode", 1);
            this.coverUrl = args.getString("cover_url");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drama_unlock, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView coverImage = (ImageView) view.findViewById(R.id.iv_unlock_cover);
        TextView titleText = (TextView) view.findViewById(R.id.tv_unlock_episode);
        BlurView blurView = (BlurView) view.findViewById(R.id.blur_drama_unlock_episode);
        BlurTarget blurTarget = (BlurTarget) view.findViewById(R.id.unlock_cover_blur_target);
        // Blur is optional. Layouts lacking either view skip it, and a setup failure hides the
        // blur view instead of crashing.
        if (blurView != null && blurTarget != null) {
            try {
                blurView.setupWith(blurTarget).setBlurRadius(10.0f).setBlurAutoUpdate(true);
            } catch (Exception e) {
                blurView.setVisibility(View.GONE);
            }
        }
        // Math.max turns 0 or negative numbers into 1, so an episode number of 0 is shown with the
        // same text as episode 1.
        titleText.setText(getString(R.string.episode_index, Integer.valueOf(Math.max(1, this.episodeNumber))));
        if (!TextUtils.isEmpty(this.coverUrl)) {
            // The same placeholder covers both the loading time and a failed load, so the image
            // never stays blank.
            com.bumptech.glide.Glide.with(this).load(this.coverUrl).placeholder(R.drawable.dr_thumbnail_placeholder).error(R.drawable.dr_thumbnail_placeholder).into(coverImage);
        } else {
            coverImage.setImageResource(R.drawable.dr_thumbnail_placeholder);
        }
        view.findViewById(R.id.iv_unlock_back).setOnClickListener(new UnlockDialogClickListener(this, 0));
        view.findViewById(R.id.btn_unlock_now).setOnClickListener(new UnlockDialogClickListener(this, 1));
    }
}
