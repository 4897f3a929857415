/*
 * Click handler that switches a TitleBar's title mode. Type 0 restores the mode saved in
 * previousTitleMode, falling back to ToolbarAction.View when none is saved, and any other type
 * always goes to View.
 */
package app.drama.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarClickListener implements View.OnClickListener {
    public final int type;
    public final TitleBar titlebar;

    public TitleBarClickListener(TitleBar titlebar, int type) {
        this.type = type;
        this.titlebar = titlebar;
    }

    @Override
    public final void onClick(View view) {
        ToolbarAction viewMode = ToolbarAction.View;
        switch(this.type) {
            case 0: {
                // Go back to the previous title mode, or to the plain view mode if there is none
                ToolbarAction lastMode = this.titlebar.previousTitleMode;
                if (lastMode != null) {
                    this.titlebar.setTitleMode(lastMode);
                } else {
                    this.titlebar.setTitleMode(viewMode);
                }
                return;
            }
            // Types other than 0 ignore previousTitleMode entirely and switch to the plain view
            // mode, whatever mode was active before.
            default: {
                this.titlebar.setTitleMode(viewMode);
                return;
            }
        }
    }
}
