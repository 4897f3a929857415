/*
 * Lets the user choose between the original and the dubbed version. The current choice comes from
 * the "initial_selected_item" argument in onCreate, and onViewCreated styles that option as
 * selected (bold, primary colour, selected background) and the other as unselected. Taps go to
 * DubOptionClickListener, which reports a changed choice and dismisses this fragment.
 */
package app.drama.feed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.mvp.PresenterFragment;
import app.callbacks2.CallbackHost;

import you.drama.shorts.R;

public class DubSelectionFragment extends PresenterFragment<CallbackHost> {
    /**
     * Holds "original", "dubbed" or null; the click listener compares against it to decide whether
     * to post a result.
     */
    public String selectedItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selectedItem = args.getString("initial_selected_item");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dub_selection, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvOriginal = (TextView) view.findViewById(R.id.tv_original);
        TextView tvDubbed = (TextView) view.findViewById(R.id.tv_dubbed);

        // When selectedItem is neither value, both options keep the styling from the layout.
        if ("original".equals(selectedItem)) {
            tvOriginal.setTypeface(null, android.graphics.Typeface.BOLD);
            tvOriginal.setTextColor(requireContext().getColor(R.color.primary_color));
            tvOriginal.setBackground(requireContext().getDrawable(R.drawable.bg_dub_selected));

            tvDubbed.setTypeface(null, android.graphics.Typeface.NORMAL);
            // Unselected text is white with alpha 0xE5, which is about 90% opacity.
            tvDubbed.setTextColor(Color.parseColor("#E5FFFFFF"));
            tvDubbed.setBackground(requireContext().getDrawable(R.drawable.bg_dub_unselected));
        } else if ("dubbed".equals(selectedItem)) {
            tvDubbed.setTypeface(null, android.graphics.Typeface.BOLD);
            tvDubbed.setTextColor(requireContext().getColor(R.color.primary_color));
            tvDubbed.setBackground(requireContext().getDrawable(R.drawable.bg_dub_selected));

            tvOriginal.setTypeface(null, android.graphics.Typeface.NORMAL);
            tvOriginal.setTextColor(Color.parseColor("#E5FFFFFF"));
            tvOriginal.setBackground(requireContext().getDrawable(R.drawable.bg_dub_unselected));
        }

        // Both listeners share this fragment; index 0 reports "original" and index 1 reports
        // "dubbed".
        tvOriginal.setOnClickListener(new DubOptionClickListener(this, 0));
        tvDubbed.setOnClickListener(new DubOptionClickListener(this, 1));
    }
}
