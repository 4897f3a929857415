/*
 * Callback through which DialogBuilder hands out its inflated custom title layout.
 */
package app.dialog2;

import android.view.View;

/**
 * 自定义标题布局 inflate 后的回调
 */
public interface CustomViewListener
{
    void onViewInflated (final View inflatedLayout);
}
