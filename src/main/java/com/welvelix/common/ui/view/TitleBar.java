/*
 * Builds a toolbar view with three layouts, a normal view layout, an edit layout and a search
 * layout, and titleMode picks which one is shown. Colors, alpha, button background and elevation
 * are read from styled attributes once in the constructor, and a few setters change them later.
 * updateTitleModeViews redraws the shown layout and calls updateButtons to rebuild the right-hand
 * buttons, putting any that don't fit into a popup behind a more button. It then applies window
 * insets as padding and picks light or dark status-bar icons from the background luminance.
 * setTitleMode switches layouts and moves keyboard focus to or away from the search field.
 */
package com.welvelix.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.trackselection.b_2;

import app.drama.ui.TitleButtonInfo;
import app.drama.ui.ToolbarAction;
import app.drama.ui.ListItemViews;
import app.drama.ui.TitleBarClickListener;
import app.drama.ui.TitleBarEditorActionListener;
import app.drama.ui.TitleBarLongClickListener;
import app.drama.ui.TitleBarController;
import app.drama.ui.MenuItemData;
import app.drama.ui.BitReader;

import app.util.DeviceUtils;
import app.util.LocaleUtils;

import core.CompanionAdRenderer;

import java.util.ArrayList;
import java.util.List;

import app.core3.AppLogger;

import app.theme.StyleableIds;
import app.theme.ThemeAttrs;

import you.drama.shorts.R;

/**
 * Per-mode colors and button lists live in public fields, and the views only reflect them after
 * updateTitleModeViews or updateButtons runs, because several setters below just store a value.
 */
public class TitleBar extends FrameLayout {
    public static final AppLogger LOGGER = new AppLogger("TitleBar");

    /**
     * Always true, so each updateTitleModeViews call installs the window-insets listener on this
     * view again.
     */
    public final boolean autoInsetsEnabled = true;
    public ToolbarAction titleMode;
    /**
     * setTitleMode sets this to the mode being left; it stays null until the first real mode
     * change.
     */
    public ToolbarAction previousTitleMode;
    public final int defaultValue = -1;
    public int titleTextColor;
    public int titleBackgroundColor;
    /**
     * Despite its name, this is the title text color of the edit layout in updateTitleModeViews;
     * it is read from attribute index 2, with the edit-button color as its default.
     */
    public final int editTitleTextColorUnused;
    public final int subtitleTextColor;
    public final int editButtonTintColor;
    public int editBackgroundColor;
    public int buttonTintColor;
    /**
     * Image alpha from 0 to 255, applied to every title button; text labels get it as alpha/255f,
     * so 128 gives about 0.5.
     */
    public int buttonAlpha = 255;
    public float elevation;
    /**
     * Resource id of a button background; 0 means none, and each place that applies it checks for
     * 0 first.
     */
    public final int buttonBackgroundRes;
    /**
     * Left button of the view layout; when null, the left icon is hidden and the title gets 15dp
     * of start padding instead.
     */
    public MenuItemData leftButtonInfo;
    public final View rootView;
    public PopupWindow popupWindow;
    public final ListItemViews viewModeHolder;
    public final ListItemViews editModeHolder;
    public final CompanionAdRenderer searchHolder;
    /**
     * Raw list of TitleButtonInfo for view mode; it is not final and may be null, which
     * updateButtons and getButtonItems both allow.
     */
    public ArrayList viewModeButtons = new ArrayList();
    public final ArrayList editModeButtons = new ArrayList();
    /**
     * Maps positive item ids to their button info; each view-mode updateButtons clears it and
     * rebuilds it from viewModeButtons, skipping ids of 0 or below.
     */
    public final SparseArray<TitleButtonInfo> buttonsById = new SparseArray<>();
    public int paddingStart;
    public int paddingEnd;
    /**
     * Last insets passed to applyInsets; updateTitleModeViews applies them again, so the padding
     * holds through a redraw before new insets arrive.
     */
    public Insets windowInsets;
    public int paddingTop;
    public int iconSize;
    /**
     * Created together with this view and returned by getConfigure.
     */
    public final TitleBarController configure = new TitleBarController(this);

    /**
     * Reads styled attributes, inflates the layout into this FrameLayout, binds the three mode
     * holders and wires the search controls; nothing is colored until updateTitleModeViews runs.
     */
    public TitleBar(Context iContext, AttributeSet iAttrs) {
        super(iContext, iAttrs, 0);
        // Starts in view mode with no previous mode.
        titleMode = ToolbarAction.View;
        previousTitleMode = null;
        // Each index read below is a position in StyleableIds.ATTRS_I, so the reads must stay in
        // step with that array's order.
        TypedArray array = iContext.obtainStyledAttributes(iAttrs, StyleableIds.ATTRS_I, 0, 0);
        // Only this default is looked up through ThemeAttrs from a theme attribute, with
        // th_title_bar_title_bg passed along; the other defaults are plain color resources.
        titleBackgroundColor = array.getColor(7, getContext().getColor(ThemeAttrs.resolveThemeAttr(R.attr.colorThTitleBarBgPrimary, iContext, R.color.th_title_bar_title_bg)));
        buttonTintColor = array.getColor(10, iContext.getColor(R.color.th_title_bar_title_button));
        // Alpha defaults to 255, fully opaque.
        buttonAlpha = array.getInt(8, 255);
        // Gives 0 when the attribute is absent, and 0 turns off button backgrounds everywhere
        // below.
        buttonBackgroundRes = array.getResourceId(9, 0);
        titleTextColor = array.getColor(11, iContext.getColor(R.color.th_title_bar_title_text));
        subtitleTextColor = array.getColor(6, iContext.getColor(R.color.th_title_bar_subtitle_text));
        editButtonTintColor = array.getColor(1, iContext.getColor(R.color.th_title_bar_edit_title_button));
        editBackgroundColor = array.getColor(0, iContext.getColor(R.color.th_title_bar_edit_title_bg));
        editTitleTextColorUnused = array.getColor(2, iContext.getColor(R.color.th_title_bar_edit_title_button));
        array.getColor(4, iContext.getColor(R.color.th_title_bar_popup_menu_item_splitter));
        array.getDimensionPixelSize(5, iContext.getResources().getDimensionPixelSize(R.dimen.th_popup_menu_item_splitter_height));
        elevation = array.getDimension(3, getResources().getDimension(R.dimen.th_title_elevation));
        // Recycled only after every read, because a recycled TypedArray can no longer be read.
        array.recycle();
        // Inflating with this view as root attaches the layout and returns the root, so rootView
        // is this TitleBar itself.
        rootView = LayoutInflater.from(iContext).inflate(R.layout.th_title_bar, this);
        viewModeHolder = new ListItemViews();
        // The view and edit layouts use the same child ids, so one binder can fill either holder.
        bindModeViews(viewModeHolder, rootView.findViewById(R.id.mode_view));
        editModeHolder = new ListItemViews();
        bindModeViews(editModeHolder, rootView.findViewById(R.id.mode_edit));
        searchHolder = new CompanionAdRenderer(15, false);
        View mode_search = rootView.findViewById(R.id.mode_search);
        // The slot order set here is what updateButtons, setTitleMode and setSearchText cast back
        // to: first is the search root, second the exit button, third the text field and fourth
        // the clear button.
        searchHolder.first = mode_search;
        searchHolder.second = (ImageView) mode_search.findViewById(R.id.th_btn_exit);
        searchHolder.third = (EditText) mode_search.findViewById(R.id.th_et_search);
        searchHolder.fourth = (ImageView) mode_search.findViewById(R.id.th_btn_clear_search);
        ((ImageView) searchHolder.second).setOnClickListener(new TitleBarClickListener(this, 1));
        // The clear button empties the search field.
        ((ImageView) searchHolder.fourth).setOnClickListener(v -> ((EditText) searchHolder.third).setText(null));
        ((EditText) searchHolder.third).setOnEditorActionListener(new TitleBarEditorActionListener(this, searchHolder));
    }

    /**
     * Looks up the child views that every mode layout shares and stores them in the holder; a
     * progress bar is optional, and when one is found its spinner gets a fixed color filter.
     */
    public static void bindModeViews(ListItemViews holder, View rootView) {
        holder.rootView = rootView;
        holder.iconView = (ImageView) rootView.findViewById(R.id.th_btn_title_left_button);
        holder.trailingIconView = (ImageView) rootView.findViewById(R.id.th_iv_left_button_highlight_dot);
        ProgressBar pb = rootView.findViewById(R.id.th_progress_bar);
        if (pb != null) {
            pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#AAffffff"), PorterDuff.Mode.SRC_IN);
        }
        holder.dividerView = rootView.findViewById(R.id.th_v_title);
        holder.titleView = (TextView) rootView.findViewById(R.id.th_tv_title);
        holder.subtitleView = (TextView) rootView.findViewById(R.id.th_tv_subtitle);
        holder.badgeView = (ImageView) rootView.findViewById(R.id.th_iv_title_end_icon);
        holder.textContainer = (LinearLayout) rootView.findViewById(R.id.ll_right_button_container);
    }

    /**
     * Edit mode has its own background color; view and search modes share the title background.
     */
    private int getBgColor() {
        return titleMode == ToolbarAction.Edit ? editBackgroundColor : titleBackgroundColor;
    }

    /**
     * Filters the current mode's list down to visible items and keeps their order; search mode
     * reads viewModeButtons here. When the source list is null, the result is an empty list, not
     * null.
     */
    private List<TitleButtonInfo> getButtonItems() {
        List<TitleButtonInfo> visibleList = titleMode == ToolbarAction.Edit ? editModeButtons : viewModeButtons;
        List<TitleButtonInfo> buttonItems = new ArrayList<>();
        if (visibleList != null) {
            for (TitleButtonInfo item : visibleList) {
                if (item.visible) {
                    buttonItems.add(item);
                }
            }
        }
        return buttonItems;
    }

    /**
     * Full redraw for the current mode: it toggles which layout is shown, fills the title,
     * recolors the background, rebuilds buttons, sets elevation and status-bar icon color, and
     * reapplies insets. It can be called repeatedly; each call installs the same kind of insets
     * listener again.
     */
    public final void updateTitleModeViews() {
        ToolbarAction viewMode = ToolbarAction.View;
        ToolbarAction editMode = ToolbarAction.Edit;
        ListItemViews viewHolder = viewModeHolder;
        CompanionAdRenderer searchHolder = this.searchHolder;
        ListItemViews editModeHolder = this.editModeHolder;
        // In every branch exactly one of the three layouts ends up VISIBLE (0) and the other two
        // GONE (8).
        if (titleMode == viewMode) {
            viewHolder.rootView.setVisibility(0);
            editModeHolder.rootView.setVisibility(8);
            ((View) searchHolder.first).setVisibility(8);
            viewHolder.titleView.setTextColor(titleTextColor);
        } else if (titleMode == editMode) {
            viewHolder.rootView.setVisibility(8);
            editModeHolder.rootView.setVisibility(0);
            ((View) searchHolder.first).setVisibility(8);
            editModeHolder.titleView.setTextColor(editTitleTextColorUnused);
        } else {
            viewHolder.rootView.setVisibility(8);
            editModeHolder.rootView.setVisibility(8);
            ((View) searchHolder.first).setVisibility(0);
            ((EditText) searchHolder.third).setTextColor(titleTextColor);
            ((EditText) searchHolder.third).setHintTextColor(Color.argb(Math.round(Color.alpha(titleTextColor) * 0.5f), Color.red(titleTextColor), Color.green(titleTextColor), Color.blue(titleTextColor)));
        }
        // The background goes on rootView, which is this view, so it sits behind all three
        // layouts.
        rootView.setBackgroundColor(getBgColor());

        if (titleMode == viewMode) {

            FrameLayout viewModeMiddleContainer = viewHolder.rootView.findViewById(R.id.fl_middle_view_container);
            FrameLayout viewModeCustomContainer = viewHolder.rootView.findViewById(R.id.fl_custom_middle_view_container);
            // View mode always shows the standard middle container and hides the custom one.
            viewModeCustomContainer.setVisibility(8);
            viewModeMiddleContainer.setVisibility(0);
            // With no label, both title and subtitle are hidden and the rest of this branch is
            // skipped, so padding and badge stay as they were.
            if (TextUtils.isEmpty(viewHolder.labelText)) {
                viewHolder.titleView.setVisibility(8);
                viewHolder.subtitleView.setVisibility(8);
            } else {
                viewHolder.titleView.setVisibility(0);
                viewHolder.titleView.setText(viewHolder.labelText);
                if (viewHolder.titleTypeface != null) {
                    viewHolder.titleView.setTypeface(viewHolder.titleTypeface);
                }
                viewHolder.titleView.setTextColor(titleTextColor);
                viewHolder.badgeView.setColorFilter(titleTextColor);
                if (TextUtils.isEmpty(null)) {
                    viewHolder.subtitleView.setVisibility(8);
                    viewHolder.titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
                } else {
                    viewHolder.subtitleView.setVisibility(0);
                    viewHolder.subtitleView.setText(null);
                    viewHolder.subtitleView.setTextColor(subtitleTextColor);
                    viewHolder.titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
                }
                // Without a left button the title gets 15dp on its start side, which is right
                // padding in RTL and left padding otherwise; with a left button the padding is
                // zero.
                if (leftButtonInfo == null) {
                    if (DeviceUtils.isRtl(getContext())) {
                        viewHolder.titleView.setPadding(0, 0, LocaleUtils.dpToPx(15.0f), 0);
                        viewHolder.subtitleView.setPadding(0, 0, LocaleUtils.dpToPx(15.0f), 0);
                    } else {
                        viewHolder.titleView.setPadding(LocaleUtils.dpToPx(15.0f), 0, 0, 0);
                        viewHolder.subtitleView.setPadding(LocaleUtils.dpToPx(15.0f), 0, 0, 0);
                    }
                } else {
                    viewHolder.titleView.setPadding(0, 0, 0, 0);
                    viewHolder.subtitleView.setPadding(0, 0, 0, 0);
                }
                // The end badge and the title click handling are reset on every labeled redraw, so
                // a badge or click set on these views elsewhere is cleared here.
                viewHolder.badgeView.setImageDrawable(null);
                viewHolder.badgeView.setVisibility(8);
                viewHolder.dividerView.setBackground(null);
                viewHolder.dividerView.setClickable(false);
                viewHolder.dividerView.setOnClickListener(null);
            }
        } else if (titleMode == editMode) {
            editModeHolder.titleView.setText(editModeHolder.labelText);
            if (editModeHolder.titleTypeface != null) {
                editModeHolder.titleView.setTypeface(editModeHolder.titleTypeface);
            }
            // Text size is set only when the title was GONE, so a size set while it was visible is
            // kept.
            if (editModeHolder.titleView.getVisibility() == 8) {
                editModeHolder.titleView.setVisibility(0);
                editModeHolder.titleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
            }
            if (TextUtils.isEmpty(null)) {
                editModeHolder.subtitleView.setVisibility(8);
            } else {
                editModeHolder.subtitleView.setVisibility(0);
                editModeHolder.subtitleView.setText(null);
            }
        }
        // Buttons are rebuilt after the layout switch because updateButtons reads titleMode and
        // the holder fields set above.
        updateButtons();
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setElevation(elevation);
        updateStatusBarTextColor();

        // Applies the stored insets at once; this does nothing until some have been received.
        applyInsets(windowInsets);

        if (autoInsetsEnabled) {
            // The listener consumes nothing and returns the insets unchanged, so child views still
            // get them; only system bars and the display cutout count toward the padding.
            ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
                applyInsets(insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()));
                return insets;
            });
        }
    }

    /**
     * Rebuilds the left button and the right-hand button row for the current mode, then tints the
     * search exit and clear buttons; in search mode only those two search buttons are touched.
     */
    public final void updateButtons() {
        ToolbarAction viewMode = ToolbarAction.View;
        ToolbarAction editMode = ToolbarAction.Edit;
        if (titleMode == viewMode) {
            if (leftButtonInfo != null) {
                viewModeHolder.iconView.setImageDrawable(AppCompatResources.getDrawable(getContext(), leftButtonInfo.icon.a));
                viewModeHolder.iconView.setColorFilter(buttonTintColor);
                viewModeHolder.iconView.setImageAlpha(buttonAlpha);
                if (buttonBackgroundRes != 0) {
                    viewModeHolder.iconView.setBackgroundResource(buttonBackgroundRes);
                }
                viewModeHolder.iconView.setOnClickListener(leftButtonInfo.listener);
                viewModeHolder.iconView.setVisibility(0);
                viewModeHolder.trailingIconView.setVisibility(8);
            } else {
                viewModeHolder.iconView.setVisibility(8);
            }
        } else if (titleMode == editMode) {
            // Edit mode always shows a close icon on the left, wired to TitleBarClickListener with
            // argument 0; view mode uses leftButtonInfo instead.
            editModeHolder.iconView.setImageResource(R.drawable.th_ic_vector_title_close);
            editModeHolder.iconView.setColorFilter(editButtonTintColor);
            editModeHolder.iconView.setImageAlpha(buttonAlpha);
            editModeHolder.iconView.setOnClickListener(new TitleBarClickListener(this, 0));
            if (editModeHolder.iconView.getVisibility() == 8) {
                editModeHolder.iconView.setVisibility(0);
            }
        }
        if (titleMode == viewMode) {
            // The id map is cleared and refilled from the full list, hidden buttons included,
            // before the row is drawn.
            buttonsById.clear();
            if (viewModeButtons != null) {
                for (Object item : viewModeButtons) {
                    TitleButtonInfo buttonInfo = (TitleButtonInfo) item;
                    int id = buttonInfo.itemId;
                    if (id > 0) {
                        buttonsById.put(id, buttonInfo);
                    }
                }
            }
            viewModeHolder.textContainer.removeAllViews();
            // In view mode, a limit of 0 or less shows no right buttons at all.
            if (viewModeHolder.maxLines > 0) {
                List<TitleButtonInfo> tempButtonList = getButtonItems();
                if (!tempButtonList.isEmpty()) {
                    int size = tempButtonList.size();
                    // Example: 5 visible buttons with a limit of 3 give min 3, and since 3 < 5 one
                    // slot goes to the more button, so 2 buttons plus more appear. With 3 buttons
                    // and a limit of 3, all 3 show unless showSubtitle is set, which drops to 2
                    // plus more.
                    int maxMsgs = Math.min(size, viewModeHolder.maxLines);
                    // One slot is left for the "more" button
                    if (viewModeHolder.showSubtitle || maxMsgs < size) {
                        maxMsgs--;
                    }
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    for (int i = 0; i < maxMsgs; i++) {
                        TitleButtonInfo buttonInfo = tempButtonList.get(i);
                        // Inflated against the container without attaching, so the container's
                        // layout params are used; the view is then added by hand.
                        View buttonView = inflater.inflate(R.layout.th_title_button, viewModeHolder.textContainer, false);
                        bindButton(buttonView, buttonInfo, i, buttonTintColor, buttonAlpha);
                        viewModeHolder.textContainer.addView(buttonView);
                    }
                    // The more button gets the whole visible list and the index of the first
                    // button left out.
                    if (tempButtonList.size() > maxMsgs) {
                        View buttonView = inflater.inflate(R.layout.th_title_button, viewModeHolder.textContainer, false);
                        bindMoreButton(buttonView, tempButtonList, maxMsgs);
                        viewModeHolder.textContainer.addView(buttonView);
                    }
                }
            }
        } else if (titleMode == editMode) {
            // Edit mode needs a positive limit and throws otherwise, while view mode just shows no
            // buttons.
            if (editModeHolder.maxLines <= 0) {
                throw new IllegalArgumentException("");
            }
            editModeHolder.textContainer.removeAllViews();
            List<TitleButtonInfo> buttonItems = getButtonItems();
            if (!buttonItems.isEmpty()) {
                int size = buttonItems.size();
                int maxMsgs = Math.min(size, editModeHolder.maxLines);
                if (editModeHolder.showSubtitle || maxMsgs < size) {
                    maxMsgs--;
                }
                for (int i = 0; i < maxMsgs; i++) {
                    // Inflated without a parent, so explicit wrap_content params (-2, -2) are
                    // passed to addView.
                    View buttonView = View.inflate(getContext(), R.layout.th_title_button, null);
                    TitleButtonInfo buttonInfo = buttonItems.get(i);
                    int alpha = buttonAlpha;
                    bindButton(buttonView, buttonInfo, i, editButtonTintColor, alpha);
                    editModeHolder.textContainer.addView(buttonView, new LinearLayout.LayoutParams(-2, -2));
                    // Only drawn edit buttons with a positive id are added, and the map is not
                    // cleared in this branch.
                    int id = buttonInfo.itemId;
                    if (id > 0) {
                        buttonsById.append(id, buttonInfo);
                    }
                }
                if (buttonItems.size() > maxMsgs) {
                    View buttonView = View.inflate(getContext(), R.layout.th_title_button, null);
                    bindMoreButton(buttonView, buttonItems, maxMsgs);
                    editModeHolder.textContainer.addView(buttonView, new LinearLayout.LayoutParams(-2, -2));
                }
            }
        }
        ((ImageView) searchHolder.second).setColorFilter(buttonTintColor);
        ((ImageView) searchHolder.fourth).setColorFilter(buttonTintColor);
        ((ImageView) searchHolder.second).setImageAlpha(buttonAlpha);
        ((ImageView) searchHolder.fourth).setImageAlpha(buttonAlpha);
        // The search buttons get the shared button background only when one is configured.
        if (buttonBackgroundRes != 0) {
            ((ImageView) searchHolder.second).setBackgroundResource(buttonBackgroundRes);
            ((ImageView) searchHolder.fourth).setBackgroundResource(buttonBackgroundRes);
        }
    }

    /**
     * Pads the root by the left, top and right insets, while bottom padding is always 0 and the
     * bottom inset is only logged. Null insets are ignored and leave the stored value as it was.
     */
    public final void applyInsets(Insets insets) {
        if (rootView != null && insets != null) {
            int right = insets.right;
            int top = insets.top;
            int left = insets.left;
            rootView.setPadding(left, top, right, 0);
            // Stored so that updateTitleModeViews can apply the same padding again.
            windowInsets = insets;
            LOGGER.debug("refreshInsetsPadding, left: " + left + ", top: " + top + ", right: " + right
                    + ", bottom: " + insets.bottom);
        }
    }

    /**
     * Sets the status-bar icons to light or dark appearance based on the current mode's background
     * color.
     */
    public final void updateStatusBarTextColor() {
        Activity iActivity = null;

        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found; a context chain with no
        // Activity ends with null, and the method returns early.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                iActivity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (iActivity == null) {
            LOGGER.debug("activity is null, skip setStatusBarTextColor");
            return;
        }
        // Only a VISIBLE bar (0) affects the status bar; INVISIBLE and GONE both skip.
        if (getVisibility() != 0) {
            LOGGER.debug("titleBar is invisible, skip setStatusBarTextColor");
            return;
        }
        int color = getBgColor();
        // A color int of 0 is fully transparent, so nothing is changed.
        if (color == 0) {
            LOGGER.debug("color is transparent, skip setStatusBarTextColor");
            return;
        }
        // 灰色以上的系统栏色，才需要将字体蒙板黑色
        // ColorUtils.calculateLuminance(color): 0代表颜色最深，1代表最浅
        boolean isLightTheme = ColorUtils.calculateLuminance(color) > 0.5;
        // Example: white has luminance 1.0, which is above 0.5, so a light status bar with dark
        // icons is requested; black has 0.0 and gets light icons.
        Window window = iActivity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(isLightTheme);
    }

    /**
     * Fills one inflated title button: it shows an icon when iconHolder is set and a text label
     * otherwise, then applies tint, alpha, background and the click handler.
     */
    public final void bindButton(View view, final TitleButtonInfo buttonInfo, final int position, int tintColor, int alpha) {
        RelativeLayout buttonContainer = (RelativeLayout) view.findViewById(R.id.rl_right_button_container);
        ImageView iconView = (ImageView) view.findViewById(R.id.ib_right_button);
        TextView textView = (TextView) view.findViewById(R.id.tv_right_button);
        ImageView highlightDot = (ImageView) view.findViewById(R.id.iv_highlight_dot);
        TextView highlightText = (TextView) view.findViewById(R.id.tv_highlight_text);

        // nameHolder carries either a literal string in bits or a string resource id in position,
        // and bits wins whenever it is not null.
        BitReader nameHolder = buttonInfo.nameHolder;
        if (buttonInfo.iconHolder != null) {
            Drawable icon = AppCompatResources.getDrawable(getContext(), buttonInfo.iconHolder.a);
            if (icon != null) {
                iconView.setImageDrawable(icon);
                // Animated icons are started here, because setting an AnimationDrawable does not
                // run it.
                if (icon instanceof AnimationDrawable) {
                    ((AnimationDrawable) icon).start();
                }
            }
            iconView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            if (nameHolder != null) {
                String name = nameHolder.bits;
                if (name == null) {
                    name = getContext().getString(nameHolder.position);
                }
                // An icon-only button exposes its resolved name through a long-click handler on
                // the container.
                buttonContainer.setOnLongClickListener(new TitleBarLongClickListener(this, name));
            }
        } else {
            iconView.setVisibility(View.GONE);
            if (nameHolder != null) {
                int nameId = nameHolder.position;
                String bits = nameHolder.bits;
                // If the label resolves to empty text, the text view keeps the visibility it was
                // inflated with.
                if (!TextUtils.isEmpty(bits != null ? bits : getContext().getString(nameId))) {
                    textView.setText(bits != null ? bits : getContext().getString(nameId));
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Tint is applied only to buttons that ask for it; the others keep their drawable colors
        // and inflated text colors.
        if (buttonInfo.useColorFilter) {
            iconView.setColorFilter(tintColor);
            textView.setTextColor(tintColor);
        }
        iconView.setImageAlpha(alpha);
        // Text alpha is the same value scaled to 0 to 1, so 255 gives 1.0 and 128 about 0.5.
        textView.setAlpha(alpha / 255f);
        if (buttonBackgroundRes != 0) {
            buttonContainer.setBackgroundResource(buttonBackgroundRes);
            iconView.setBackgroundResource(buttonBackgroundRes);
        }
        if (buttonInfo.onClickListener != null) {
            // The click goes on the container, not the icon, and passes the clicked container to
            // onViewCallback.
            buttonContainer.setOnClickListener(buttonInfo.onClickListener::onViewCallback);
        }

        if (!TextUtils.isEmpty(null)) {
            highlightText.setText(null);
            highlightText.setVisibility(View.VISIBLE);
            highlightDot.setVisibility(View.GONE);
        } else {
            highlightDot.setVisibility(View.GONE);
            highlightText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a made-up button with the more icon and string; clicking it opens a PopupMenu of the
     * list items from index i onward.
     */
    public final void bindMoreButton(View itemView, List list, int i) {
        // i equal to the list size is allowed and simply gives an empty menu.
        if (i > list.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        }
        TitleButtonInfo titleButtonInfo = new TitleButtonInfo();
        titleButtonInfo.position = 1;
        titleButtonInfo.visible = true;
        titleButtonInfo.useColorFilter = true;
        titleButtonInfo.colorFilterRes = 0;
        titleButtonInfo.iconHolder = new b_2(R.drawable.th_ic_vector_more);
        String string = getContext().getString(R.string.more);
        titleButtonInfo.nameHolder = new BitReader(string, 0);
        // The more button lists the buttons that did not fit, from position i on.
        titleButtonInfo.onClickListener = anchor -> {
            PopupMenu menu = new PopupMenu(getContext(), anchor);
            for (int k = i; k < list.size(); k++) {
                BitReader name = ((TitleButtonInfo) list.get(k)).nameHolder;
                // Each menu item's id and order are its list index k, so the click handler below
                // maps back with list.get; a null nameHolder gives an empty title.
                menu.getMenu().add(0, k, k, name == null ? "" : name.bits != null ? name.bits : getContext().getString(name.position));
            }
            menu.setOnMenuItemClickListener(item -> {
                // Example: with i = 2 and five items, ids 2, 3 and 4 are added; picking id 3 calls
                // the fourth item's listener with the more button's container as the view.
                TitleButtonInfo picked = (TitleButtonInfo) list.get(item.getItemId());
                if (picked.onClickListener != null) {
                    picked.onClickListener.onViewCallback(anchor);
                }
                return true;
            });
            menu.show();
        };
        // Uses the view-mode tint and alpha even when called for edit mode.
        bindButton(itemView, titleButtonInfo, i - 1, buttonTintColor, buttonAlpha);
    }

    public TitleBarController getConfigure() {
        return configure;
    }

    public MenuItemData getLeftButtonInfo() {
        return leftButtonInfo;
    }

    public ToolbarAction getTitleMode() {
        return titleMode;
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it records the old mode and redraws, then
     * moves focus: entering Search focuses the field and asks for the keyboard, and any other mode
     * clears the field's focus and hides the keyboard.
     */
    public final void setTitleMode(ToolbarAction titleMode) {
        if (this.titleMode != titleMode) {
            ToolbarAction old = this.titleMode;
            this.titleMode = titleMode;
            previousTitleMode = old;
            updateTitleModeViews();
            updateStatusBarTextColor();
            View rootView;
            switch (old) {
                case Edit:
                    rootView = editModeHolder.rootView;
                    break;
                case Search:
                    rootView = (View) searchHolder.first;
                    break;
                default:
                    rootView = viewModeHolder.rootView;
                    break;
            }
            switch (this.titleMode) {
                case Edit:
                    rootView = editModeHolder.rootView;
                    break;
                case Search:
                    rootView = (View) searchHolder.first;
                    break;
                default:
                    rootView = viewModeHolder.rootView;
                    break;
            }
            if (this.titleMode == ToolbarAction.Search) {
                ((EditText) searchHolder.third).requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput((View) searchHolder.third, 1);
                    return;
                }
                return;
            }
            ((EditText) searchHolder.third).clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides the keyboard using this window's application token instead of the search
                // field's own token.
                imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * Overrides View.isInEditMode, so every caller, framework code included, gets whether the bar
     * is in edit title mode.
     */
    @Override
    public final boolean isInEditMode() {
        return titleMode == ToolbarAction.Edit;
    }

    /**
     * Stores the color, and while in edit mode also paints the edit layout's root; in other modes
     * it takes effect through getBgColor on the next redraw.
     */
    public void setEditTitleBackgroundColor(int iBgColor) {
        editBackgroundColor = iBgColor;
        if (titleMode == ToolbarAction.Edit) {
            editModeHolder.rootView.setBackgroundColor(iBgColor);
        }
    }


    /**
     * Sets the view-mode limit on right buttons; it takes effect on the next updateButtons call.
     */
    public void setRightButtonCount(int iMaxMsgs) {
        viewModeHolder.maxLines = iMaxMsgs;
    }



    public void setSearchText(String iText) {
        ((EditText) searchHolder.third).setText(iText);
        // The cursor moves to the end only in search mode; a null text just clears the field.
        if (titleMode == ToolbarAction.Search && iText != null) {
            ((EditText) searchHolder.third).setSelection(iText.length());
        }
    }

    /**
     * Stores the color and paints the view layout in view mode or the search layout in search
     * mode; in edit mode it only stores the color for when the mode changes back.
     */
    public void setTitleBackgroundColor(int iBgColor) {
        titleBackgroundColor = iBgColor;
        View it = viewModeHolder.rootView;
        if (titleMode == ToolbarAction.View) {
            it.setBackgroundColor(iBgColor);
        } else if (titleMode == ToolbarAction.Search) {
            ((View) searchHolder.first).setBackgroundColor(iBgColor);
        }
    }
}
