/*
 * Fills in a freshly inflated custom dialog view according to type: every type tints
 * iv_background_panel with the same fixed color filter and clears iv_app's drawable.
 */
package app.permission;

import android.view.View;
import android.widget.ImageView;

import android.app.Application;

import app.dialog2.CustomViewListener;

import you.drama.shorts.R;

public final class ViewConfigurer implements CustomViewListener {

    /**
     * Types 0 and 1 give identical results, as do 2 and every other value including negatives. For
     * example, type 9 falls to default and behaves exactly like 2.
     */
    public final int type;
    /**
     * Used only to load the launcher icon for types other than 0 and 1.
     */
    public final Application application;

    public ViewConfigurer(Application application, int type) {
        this.type = type;
        this.application = application;
    }

    @Override
    public final void onViewInflated(View view) {
        switch (this.type) {
            case 0:
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_background_panel);
                imageView.setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                break;
            case 1:
                ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_background_panel);
                imageView2.setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                break;
            // From type 2 up, the application's launcher icon also goes into iv_app_icon.
            case 2:
                ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(this.application.getDrawable(R.mipmap.ic_launcher));
                break;
            default:
                ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_background_panel);
                imageView3.setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(this.application.getDrawable(R.mipmap.ic_launcher));
                break;
        }
    }
}
