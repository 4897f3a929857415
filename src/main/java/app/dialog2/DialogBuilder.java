/*
 * Builds an AppCompat AlertDialog whose whole body is the th_alert_dialog layout, filled from the
 * public fields the caller sets. The setters only resolve string resources and store listeners,
 * and nothing is built until create(). create() picks between a plain and an image-title variant
 * of the title and message views and fills the content area. It then wires DialogShowListener and,
 * for lists, DialogItemClickListener. Those listeners keep a reference to this builder and read
 * its fields when they fire, so changes made after create() still affect button clicks and item
 * taps.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import adapter.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import app.theme.ThemeAttrs;

import app.util.DeviceUtils;
import app.util.LocaleUtils;

import you.drama.shorts.R;

@SuppressWarnings ("UnusedReturnValue")
public final class DialogBuilder
{
    // Layout that create() inflates into the title area; 0 means none.
    public int customLayoutId;
    public final Context context;

    public CharSequence title = null;

    // Raw list handed to ListAdapter; it is shown only when neither message nor customView is set.
    public ArrayList listItems;
    // Read by DialogItemClickListener at tap time, with the row position passed as the which
    // value.
    public DialogInterface.OnClickListener itemClickListener;

    public CustomViewListener customViewListener;
    public View customView;

    public String comment = null;

    // 有图片标题时：1 使用普通高度，2 使用较高的高度
    public int iconStyle = 1;
    public Drawable iconDrawable;
    public CharSequence message = null;

    public CharSequence positiveText = null;
    public DialogInterface.OnClickListener positiveListener;
    // Set only by setPositiveButton; when false, DialogShowListener replaces the positive button's
    // click handling.
    public boolean hasPositive;

    public String negativeText = null;
    public DialogInterface.OnClickListener negativeListener;

    // 为 0 时构建标题区域，否则隐藏标题区域
    public int titleAreaStyle = 0;
    // Resolved once from the theme attribute, falling back to th_primary; it is painted on the
    // title area only when an icon is shown.
    public final int titleBgColor;

    // Applied to the negative button's text by DialogShowListener once the dialog shows.
    public final int negativeButtonColor;

    // Both colours are read here, so they follow the context's theme at construction time.
    public DialogBuilder (Context context)
    {
        this.context = context;
        final int titleBgCode = ThemeAttrs.resolveThemeAttr(R.attr.colorThDialogTitleBgPrimary, context, R.color.th_primary);
        titleBgColor = context.getColor(titleBgCode);
        negativeButtonColor = context.getColor(R.color.th_dialog_negative_button_text);
    }

    public final void setTitle (@StringRes final int resId)
    {
        title = context.getString(resId);
    }

    public final void setMessage (@StringRes final int resId)
    {
        message = context.getString(resId);
    }

    // Unlike assigning positiveText directly, this also sets hasPositive, which keeps the dialog's
    // own dismissing click behaviour on the button.
    public final void setPositiveButton (@StringRes int resId, DialogInterface.OnClickListener listener)
    {
        positiveText = context.getString(resId);
        positiveListener = listener;
        hasPositive = true;
    }

    public final void setNegativeButton (@StringRes int resId, DialogInterface.OnClickListener listener)
    {
        negativeText = context.getString(resId);
        negativeListener = listener;
    }

    public final DialogBuilder setCustomView (View view)
    {
        customView = view;
        return this;
    }

    public final AlertDialog create ()
    {
        //noinspection UnnecessaryLocalVariable
        final Context context = this.context;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A button is added only when its text is non-null; a null listener still gives a button
        // that just closes the dialog.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }

        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }

        final boolean setNewStyle = (titleAreaStyle == 0);

        // The dialog is created before its body exists; the layout is attached with setView near
        // the end.
        final AlertDialog dialog = builder.create();

        ListView listView = null;

        // One-element array used as a 0/1 flag for whether an icon image is shown; it selects the
        // _2 variants of the title and message views below.
        final int[] hasImageArr = {0};

        final View layout = View.inflate(context, R.layout.th_alert_dialog, null);

        final FrameLayout titleAreaView = layout.findViewById(R.id.v_title_area);

        // -----标题部分-------------------------------------------------------------------------------------------------
        if (setNewStyle) {
            if (customLayoutId != 0) {
                // 在标题区域中加载自定义布局
                final LayoutInflater inflater = LayoutInflater.from(context);

                // With a parent given, inflate attaches the layout and returns that parent, so the
                // listener receives titleAreaView rather than the custom layout's root.
                final View inflate = inflater.inflate(customLayoutId, titleAreaView);
                if (customViewListener != null) {
                    customViewListener.onViewInflated(inflate);
                }
            }

            if (iconDrawable != null) {
                hasImageArr[0] = 1;
                final ImageView iv_title = layout.findViewById(R.id.iv_image_title);
                iv_title.setVisibility(View.VISIBLE);
                iv_title.setImageDrawable(iconDrawable);
                // 如果是AnimationDrawable，则启动动画
                if (iconDrawable instanceof AnimationDrawable) {
                    final AnimationDrawable animationDrawable = (AnimationDrawable) iconDrawable;
                    // An AnimationDrawable does not animate until it is started.
                    animationDrawable.start();
                }
            }

            if (hasImageArr[0] != 0) {
                // An iconStyle other than 1 or 2 keeps the height from the layout XML but still
                // gets the background colour.
                if (iconStyle == 2) {
                    final ViewGroup.LayoutParams lp = titleAreaView.getLayoutParams();
                    final Resources resources = context.getResources();
                    lp.height = resources.getDimensionPixelSize(R.dimen.th_image_title_area_big_height);
                    titleAreaView.setLayoutParams(lp);
                } else if (iconStyle == 1) {
                    final ViewGroup.LayoutParams lp = titleAreaView.getLayoutParams();
                    final Resources resources = context.getResources();
                    lp.height = resources.getDimensionPixelSize(R.dimen.th_image_title_area_normal_height);
                    titleAreaView.setLayoutParams(lp);
                }

                titleAreaView.setBackgroundColor(titleBgColor);
            }

            final ImageView iv_title_icon;
            final TextView tv_title;
            // 有图片时使用第二种标题样式
            if (hasImageArr[0] != 0) {
                iv_title_icon = layout.findViewById(R.id.iv_title_icon_2);
                tv_title = layout.findViewById(R.id.tv_title_2);
                final View title1 = layout.findViewById(R.id.v_title_and_icon_1);
                title1.setVisibility(View.GONE);
                final View title2 = layout.findViewById(R.id.v_title_and_icon_2);
                title2.setVisibility(View.VISIBLE);
            } else {
                iv_title_icon = layout.findViewById(R.id.iv_title_icon);
                tv_title = layout.findViewById(R.id.tv_title);
                final View title1 = layout.findViewById(R.id.v_title_and_icon_1);
                title1.setVisibility(View.VISIBLE);
                final View title2 = layout.findViewById(R.id.v_title_and_icon_2);
                title2.setVisibility(View.GONE);
            }

            // isEmpty treats both a null and an empty title as absent.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            // 隐藏标题图标
            iv_title_icon.setVisibility(View.GONE);

            // The icon was just hidden, so this holds whenever the title is empty. The area then
            // survives only with an image, and a custom title layout loaded above is hidden with
            // it; for example, customLayoutId set with no title and no icon shows none of that
            // layout.
            if (tv_title.getVisibility() == View.GONE
                && iv_title_icon.getVisibility() == View.GONE) {
                titleAreaView.setVisibility(hasImageArr[0] != 0 ? View.VISIBLE : View.GONE); // 有图片时保留标题区域
                final View title2 = layout.findViewById(R.id.v_title_and_icon_2);
                title2.setVisibility(View.GONE);
            }
        } else {
            // Any non-zero titleAreaStyle hides the whole title, including the custom layout and
            // the icon.
            titleAreaView.setVisibility(View.GONE);
            final View title2 = layout.findViewById(R.id.v_title_and_icon_2);
            title2.setVisibility(View.GONE);
        }

        // -----内容部分-------------------------------------------------------------------------------------------------
        final TextView tv_msg;
        // The message view variant follows the same icon flag as the title variant.
        if (hasImageArr[0] != 0) {
            tv_msg = layout.findViewById(R.id.tv_message_2);
            tv_msg.setVisibility(View.VISIBLE);
            final View view = layout.findViewById(R.id.tv_message);
            view.setVisibility(View.GONE);
        } else {
            tv_msg = layout.findViewById(R.id.tv_message);
            tv_msg.setVisibility(View.VISIBLE);
            final View view = layout.findViewById(R.id.tv_message_2);
            view.setVisibility(View.GONE);
        }

        // 没有标题区域时给消息增加上边距
        if (titleAreaView.getVisibility() == View.GONE
            && layout.findViewById(R.id.v_title_and_icon_2).getVisibility() == View.GONE) {
            // Runs when no title shows, for example with titleAreaStyle 1, and gives the message a
            // 20 dp top margin in place of the title area.
            final int left = 0, top = LocaleUtils.dpToPx(20.0F), right = 0, bottom = 0;

            DeviceUtils.setMargins(tv_msg, left, top, right, bottom);
        }

        // Content precedence is message, then customView, then listItems; with both message and
        // listItems set, only the message shows and the list stays hidden.
        if (message != null) {
            tv_msg.setText(message);
        } else {
            if (customView != null) {
                tv_msg.setVisibility(View.GONE);
                final LinearLayout llContent = layout.findViewById(R.id.ll_content);
                // ll_content is emptied before the custom view goes in, so the view replaces
                // everything that container held.
                llContent.removeAllViews();
                llContent.addView(customView);
            } else if (listItems != null) {
                tv_msg.setVisibility(View.GONE);
                listView = layout.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                final ListAdapter adapter = new ListAdapter(listItems);
                listView.setAdapter(adapter);
                // A row tap reaches itemClickListener and, only if one is set, dismisses the
                // dialog.
                listView.setOnItemClickListener(new DialogItemClickListener(this, dialog));
            } else {
                tv_msg.setVisibility(View.GONE);
            }
        }

        // -----注释部分--------------------------------------------------------------------------------------------------
        if (comment != null) {
            TextView tv_comment = layout.findViewById(R.id.tv_comment);
            // The comment is shown only if the layout has this view.
            if (tv_comment != null) {
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment.setText(comment);
            }
        }

        // -------------------------------------------------------------------------------------------------------------

        if (listView != null) {
            listView.setDividerHeight(0);
        }

        // ---------------------------------------------------------------------

        // The layout is handed to the dialog after creation, so all view setup above must be
        // complete first. It takes the whole dialog body, with no spacing around it.
        dialog.setView(layout, 0, 0, 0, 0);

        // Button styling waits for the show listener, because AlertDialog creates its button views
        // only when it is shown.
        dialog.setOnShowListener(new DialogShowListener(this, dialog));

        return dialog;
    }
}
