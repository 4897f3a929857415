package app.nativead.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lớp con abstract của {@link RecyclerView.ViewHolder} dành riêng cho các ViewHolder của item trong RecyclerView.
 *
 * <p>Cung cấp helper {@link #getDataPosition()} trả về index vị trí trong dataset gốc của
 * item này (bỏ qua các vị trí ad), giúp subclass không cần tự tính toán.
 */
public abstract class AdItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Creates a new {@code AdItemViewHolder} wrapping the given item view.
     *
     * @param itemView the root view inflated for this holder
     */
    public AdItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Trả về vị trí dataset gốc của item này (không tính ad), hoặc -1 nếu không khả dụng.
     *
     * @return data index đúng trong dataset gốc, hoặc -1
     */
    public final int getDataPosition() {
        // This is the adapter that bound this holder. Inside a ConcatAdapter it is the inner
        // adapter, so the position is local to it.
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = getBindingAdapter();
        if (adapter instanceof NativeAdRecycleViewAdapter) {
            // Also gives -1 for an unbound holder (NO_POSITION) or a header, footer or ad slot.
            return ((NativeAdRecycleViewAdapter) adapter).toDataPosition(getBindingAdapterPosition());
        }
        // Any other adapter, or none, gives -1.
        return -1;
    }
}
