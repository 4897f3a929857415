package app.dialog2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import you.drama.shorts.R;

public abstract class DialogFragmentBase extends DialogFragment
{
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // With no activity, setStyle is skipped and the default DialogFragment style stays.
        Context context = getActivity();
        if (context != null) {
            // 使用 NoFrameDialog 风格
            final TypedValue tv = new TypedValue();
            final Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.thNoFrameDialogTheme, tv, true);
            int resId = tv.resourceId;
            // resourceId is 0 when the current theme does not define the attribute.
            if (resId == 0) { // 当前皮肤没有定义这个属性
                resId = R.style.ThDialogFragment; // 使用默认值
            }
            setStyle(STYLE_NO_FRAME, resId);
        }
    }

    /**
     * 向主线程投递任务后，创建一个新的提示对话框
     */
    public final AlertDialog createAlertDialog ()
    {
        // The posted task runs on a later main-loop pass, so at the earliest it runs after the
        // dialog below has been created and returned: the empty fallback dialog then closes.
        new Handler(Looper.getMainLooper()).post(this::dismissAllowingStateLoss);

        return new DialogBuilder(getActivity()).create();
    }
}
