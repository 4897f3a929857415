package app.permission;

import android.view.View;
import android.widget.ImageView;

import com.zenvovia.application.MainApplication;

import ads3.DelegatingCallbacks;

import app.dialog2.CustomViewListener;

import app.common2.MultiHandler;

import you.drama.shorts.R;

/**
 * Fills in the views of an inflated layout, and type selects which views are set.
 */
public final class ViewConfigurer implements CustomViewListener {

    public final int type;
    public final DelegatingCallbacks callbacks;

    public ViewConfigurer(DelegatingCallbacks callbacks, int type) {
        this.type = type;
        this.callbacks = callbacks;
    }

    @Override
    public final void onViewInflated(View view) {
        switch (this.type) {
            case 0:
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_background_panel);
                // -16776961 is 0xFF0000FF, opaque blue.
                imageView.setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                break;
            case 1:
                ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_background_panel);
                imageView2.setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                break;
            // From type 2 up, the launcher icon also goes into iv_app_icon. That needs
            // callbacks.target to be a MultiHandler whose delegate is the MainApplication, or the
            // casts throw.
            case 2:
                ((ImageView) view.findViewById(R.id.iv_background_panel)).setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(((MainApplication) ((MultiHandler) this.callbacks.target).delegate).getDrawable(R.mipmap.ic_launcher));
                break;
            // Any type other than 0 to 2 is handled like type 2.
            default:
                ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_background_panel);
                DelegatingCallbacks delegatingCallbacks3 = this.callbacks;
                imageView3.setColorFilter(-16776961);
                ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(null);
                ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(((MainApplication) ((MultiHandler) delegatingCallbacks3.target).delegate).getDrawable(R.mipmap.ic_launcher));
                break;
        }
    }
}
