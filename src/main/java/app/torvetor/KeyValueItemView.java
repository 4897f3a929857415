/*
 * Display-only row pairing a key with a value. The setters only store settings, and
 * updateClickable writes them into the two text views, so changes appear only after it runs again.
 */
package app.torvetor;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.welvelix.common.ui.activity.BaseActivity;

import you.drama.shorts.R;

public final class KeyValueItemView extends ListItemView {

	/**
	 * 0 keeps the layout's size; a nonzero value is applied in dip, so 14 gives 14dp.
	 */
	public float valueTextSize;
	public String key;
	public boolean valueTextBold;
	public String value;
	/**
	 * 0 keeps the layout color for both key and value, so a fully transparent color, whose int is
	 * 0, cannot be set this way.
	 */
	public int keyTextColor;
	public int valueTextColor;

	public KeyValueItemView(BaseActivity activity, String keyTextView, String valueTextView) {
		// Id 0 is enough because isItemClickable is false for this type, so no click ever reports
		// it.
		super(activity, 0);
		keyTextColor = 0;
		valueTextColor = 0;
		valueTextSize = 0.0F;
		valueTextBold = false;
		key = keyTextView;
		value = valueTextView;
	}

	@Override
	public final void updateClickable() {
		super.updateClickable();
		TextView keyDisplay = (TextView) findViewById(R.id.th_tv_list_item_text_key);
		keyDisplay.setText(key);

		if (keyTextColor != 0) {
			keyDisplay.setTextColor(keyTextColor);
		}

		TextView valueDisplay = (TextView) findViewById(R.id.th_tv_list_item_text_value);
		valueDisplay.setText(value);

		if (valueTextColor != 0) {
			valueDisplay.setTextColor(valueTextColor);
		}

		if (valueTextSize != 0.0F) {
			valueDisplay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize);
		}

		// This only ever makes the value bold; false leaves the current typeface as it is.
		if (valueTextBold) {
			Typeface font = valueDisplay.getTypeface();
			valueDisplay.setTypeface(font, Typeface.BOLD);
		}

	}

  @Override
  public int getLayout() {
    return R.layout.th_torvetor_item_view_text_key_value;
  }

  public void setKey(String keyTextView) {
    this.key = keyTextView;
  }

  public void setKeyTextColor(int keyTextColor) {
    this.keyTextColor = keyTextColor;
  }

  public void setValue(String valueTextView) {
    this.value = valueTextView;
  }

  public void setValueTextBold(boolean valueTextBold) {
    this.valueTextBold = valueTextBold;
  }

  public void setValueTextColor(int valueTextColor) {
    this.valueTextColor = valueTextColor;
  }

  public void setValueTextSizeInDip(float valueTextSize) {
    this.valueTextSize = valueTextSize;
  }
}
