package controls;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the playback controls' settings list.
 */
public class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final Cancellable owner;

    public SettingsViewHolder(Cancellable owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
