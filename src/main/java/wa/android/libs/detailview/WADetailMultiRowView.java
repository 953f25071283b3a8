/*
 * Builds one horizontal row of a detail screen, with children chosen by its RowType: a caller's
 * custom view, one text block, a name and value with a spacer, the same plus an icon that can
 * start a mobile, phone or mail action, or an index, a name and an arrow. A constructor stores the
 * type and context and calls initial(), which picks pixel sizes from the screen width and sets the
 * row's own padding. confirm() builds the children at first attach from the index, name and value
 * fields, so the setters must run before that. The size fields are static, so every row shares
 * them.
 */
package wa.android.libs.detailview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import junit.framework.Assert;

import wa.android.common.R;
import wa.android.libs.groupview.OnIconClickedActions;

public class WADetailMultiRowView extends WADetailRowView {
 
	/**
	 * Size set for screens narrower than 640 px; the _720 set below is roughly 1.5 times these
	 * values, e.g. name text of 20 px becomes 30.
	 */
	private static final int ROW_WIDTH_480 = 442;
	private static final int TEXT_SIZE_NAME_480 = 20; // px
	private static final int TEXT_SIZE_VALUE_480 = 24; // px
	private static final int TEXT_SIZE_COLON_480 = 20;
	private static final int TEXT_SIZE_TEXT_480 = 20; // px
	private static final int CONTENT_TEXT_SIZE_480 = 22; // px
	private static final int ROW_HEIGHT_480 = 60; // px
	private static final int ROW_PADDING_LEFT_480 = 12; // px
	private static final int ROW_PADDING_TOP_480 = 12; // px
	private static final int ROW_PADDING_RIGHT_480 = 12; // px
	private static final int ROW_PADDING_BOTTOM_480 = 12; // px
	private static final int ROW_TEXT_PADDING_LEFT_480 = 20; // px
	private static final int ROW_TEXT_PADDING_RIGHT_480 = 20; // px
	private static final int ROW_TEXT_PADDING_TOP_480 = 22; // px
	private static final int ROW_TEXT_PADDING_BOTTOM_480 = 22; // px
	private static final int inc_INDEX_WIDTH_480 = 34; // px
	private static final int inc_NAME_WIDTH_480 = 320; // px
	private static final int inc_INDEX_MARGIN_LEFT_480 = 2; // px
	private static final int inc_NAME_MARGIN_LEFT_480 = 12; // px
	private static final int inc_ARRAY_MARGIN_LEFT_480 = 8; // px
	private static final int ncv_NAME_WIDTH_480 = 140; // px
	private static final int ncv_NAME_PADDING_LEFT_480 = 19; // px
	private static final int ncv_C_WIDTH_480 = 20; // px
	private static final int ncvi_NAME_WIDTH_480 = 120; // px
	private static final int ncvi_VALUE_WIDTH_480 = 220; // px

	/**
	 * Size set that initial() copies in when the default display is at least 640 px wide.
	 */
	private static final int ROW_WIDTH_720 = 642;
	private static final int TEXT_SIZE_NAME_720 = 30; // px
	private static final int TEXT_SIZE_VALUE_720 = 36; // px
	private static final int TEXT_SIZE_COLON_720 = 30;
	private static final int TEXT_SIZE_TEXT_720 = 30; // px
	private static final int CONTENT_TEXT_SIZE_720 = 33; // px
	private static final int ROW_HEIGHT_720 = 88; // px
	private static final int ROW_PADDING_LEFT_720 = 18; // px
	private static final int ROW_PADDING_TOP_720 = 18; // px
	private static final int ROW_PADDING_RIGHT_720 = 18; // px
	private static final int ROW_PADDING_BOTTOM_720 = 18; // px
	private static final int ROW_TEXT_PADDING_LEFT_720 = 30; // px
	private static final int ROW_TEXT_PADDING_RIGHT_720 = 30; // px
	private static final int ROW_TEXT_PADDING_TOP_720 = 33; // px
	private static final int ROW_TEXT_PADDING_BOTTOM_720 = 33; // px
	private static final int inc_INDEX_WIDTH_720 = 48; // px
	private static final int inc_NAME_WIDTH_720 = 540; // px
	private static final int inc_INDEX_MARGIN_LEFT_720 = 3; // px
	private static final int inc_NAME_MARGIN_LEFT_720 = 18; // px
	private static final int inc_ARRAY_MARGIN_LEFT_720 = 14; // px
	private static final int ncv_NAME_WIDTH_720 = 210; // px
	private static final int ncv_NAME_PADDING_LEFT_720 = 29; // px
	private static final int ncv_C_WIDTH_720 = 30; // px
	private static final int ncvi_NAME_WIDTH_720 = 180; // px
	private static final int ncvi_VALUE_WIDTH_720 = 360; // px

	
	/**
	 * Working sizes read by confirm(). They start at the 480 values and are static, so once
	 * initial() copies the 720 set in, every later row uses it too; no code here copies the 480
	 * set back.
	 */
	private static int TEXT_SIZE_NAME = TEXT_SIZE_NAME_480; // px
	private static int TEXT_SIZE_VALUE = TEXT_SIZE_VALUE_480; // px
	private static int TEXT_SIZE_COLON = TEXT_SIZE_COLON_480;
	private static int TEXT_SIZE_TEXT = TEXT_SIZE_TEXT_480; // px
	private static int CONTENT_TEXT_SIZE = CONTENT_TEXT_SIZE_480; // px
	private static int ROW_HEIGHT = ROW_HEIGHT_480; // px
	private static int ROW_PADDING_LEFT = ROW_PADDING_LEFT_480; // px
	private static int ROW_PADDING_TOP = ROW_PADDING_TOP_480; // px
	private static int ROW_PADDING_RIGHT = ROW_PADDING_RIGHT_480; // px
	private static int ROW_PADDING_BOTTOM = ROW_PADDING_BOTTOM_480; // px
	private static int ROW_TEXT_PADDING_LEFT = ROW_TEXT_PADDING_LEFT_480; // px
	private static int ROW_TEXT_PADDING_RIGHT = ROW_TEXT_PADDING_RIGHT_480; // px
	private static int ROW_TEXT_PADDING_TOP = ROW_TEXT_PADDING_TOP_480; // px
	private static int ROW_TEXT_PADDING_BOTTOM = ROW_TEXT_PADDING_BOTTOM_480; // px
	private static int inc_INDEX_WIDTH = inc_INDEX_WIDTH_480; // px
	private static int inc_NAME_WIDTH = inc_NAME_WIDTH_480; // px
	private static int inc_INDEX_MARGIN_LEFT = inc_INDEX_MARGIN_LEFT_480; // px
	private static int inc_NAME_MARGIN_LEFT = inc_NAME_MARGIN_LEFT_480; // px
	private static int inc_ARRAY_MARGIN_LEFT = inc_ARRAY_MARGIN_LEFT_480; // px
	private static int ncv_NAME_WIDTH = ncv_NAME_WIDTH_480; // px
	private static int ncv_NAME_PADDING_LEFT = ncv_NAME_PADDING_LEFT_480; // px
	private static int ncv_C_WIDTH = ncv_C_WIDTH_480; // px
	private static int ncvi_NAME_WIDTH = ncvi_NAME_WIDTH_480; // px
	private static int ncvi_VALUE_WIDTH = ncvi_VALUE_WIDTH_480; // px

	/**
	 * Comes from the custom-view constructor or setCustomView() and is added as is for CUSTOMIZE
	 * rows, so it must not already have a parent, since addView() throws in that case.
	 */
	private View customView = null;
	/**
	 * confirm() rebuilds this as an ImageView for the icon and index types; setIconResID() sets it
	 * to a plain View with a background.
	 */
	private View iconView = null;

	private String index = null;
	private String name = null;
	private String value = null;

	/**
	 * -1 means no icon resource has been set; setOnIconClickListener() asserts that it has been
	 * changed.
	 */
	private int iconResID = -1;

	private String iconDes = null;

	private RowType type;

	/**
	 * Kept so confirm() can create the child views and the icon click actions can receive it.
	 */
	private Context context;

	/**
	 * The type is forced to CUSTOMIZE, so confirm() adds custView as the row's only child.
	 */
	public WADetailMultiRowView(Context context, View custView) {
		super(context, custView);
		customView = custView;
		this.type = RowType.CUSTOMIZE;
		this.context = context;
		initial();
	}

	/**
	 * Children are chosen by type at first attach; index, name and value stay null until their
	 * setters run.
	 */
	public WADetailMultiRowView(Context context, RowType type) {
		super(context, type);
		this.type = type;
		this.context = context;
		initial();
	}

	/**
	 * Reads the display width in pixels. For example, a width of 720 is at least 640, so the 720
	 * set is copied into the static fields, while a width of 480 keeps the defaults. Because the
	 * width is in raw pixels, the choice rests on physical width and not on density.
	 */
	private void initial() {
		int screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		if (screenWidth >= 640) {
			ROW_HEIGHT = ROW_HEIGHT_720; // px
			TEXT_SIZE_NAME = TEXT_SIZE_NAME_720; // px
			TEXT_SIZE_VALUE = TEXT_SIZE_VALUE_720; // px
			TEXT_SIZE_COLON = TEXT_SIZE_COLON_720;
			TEXT_SIZE_TEXT = TEXT_SIZE_TEXT_720; // px
			ROW_PADDING_LEFT = ROW_PADDING_LEFT_720;
			ROW_PADDING_TOP = ROW_PADDING_TOP_720;
			ROW_PADDING_RIGHT = ROW_PADDING_RIGHT_720;
			ROW_PADDING_BOTTOM = ROW_PADDING_BOTTOM_720;
			inc_INDEX_WIDTH = inc_INDEX_WIDTH_720;
			inc_NAME_WIDTH = inc_NAME_WIDTH_720;
			inc_INDEX_MARGIN_LEFT = inc_INDEX_MARGIN_LEFT_720;
			inc_NAME_MARGIN_LEFT = inc_NAME_MARGIN_LEFT_720;
			inc_ARRAY_MARGIN_LEFT = inc_ARRAY_MARGIN_LEFT_720;
			ncv_NAME_WIDTH = ncv_NAME_WIDTH_720;
			ncv_NAME_PADDING_LEFT = ncv_NAME_PADDING_LEFT_720;
			ncv_C_WIDTH = ncv_C_WIDTH_720;
			ncvi_NAME_WIDTH = ncvi_NAME_WIDTH_720;
			ncvi_VALUE_WIDTH = ncvi_VALUE_WIDTH_720;
			ROW_TEXT_PADDING_LEFT = ROW_TEXT_PADDING_LEFT_720;
			ROW_TEXT_PADDING_RIGHT = ROW_TEXT_PADDING_RIGHT_720;
			ROW_TEXT_PADDING_TOP = ROW_TEXT_PADDING_TOP_720;
			ROW_TEXT_PADDING_BOTTOM = ROW_TEXT_PADDING_BOTTOM_720;
			CONTENT_TEXT_SIZE = CONTENT_TEXT_SIZE_720; // px
		}

		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Text and custom rows get padding on all four sides because their height comes from their
		// content.
		if (type == RowType.TEXT || type == RowType.CUSTOMIZE) {
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(params);
			this.setPadding(ROW_PADDING_LEFT, ROW_PADDING_TOP,
					ROW_PADDING_RIGHT, ROW_PADDING_BOTTOM);
		} else {
			// The other types get no top or bottom padding; the name and value types instead fix a
			// spacer's height at ROW_HEIGHT.
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(params);
			this.setPadding(ROW_PADDING_LEFT, 0, ROW_PADDING_RIGHT, 0);
		}
	}

	/**
	 * Returns the type given at construction, which is CUSTOMIZE for the custom-view constructor.
	 */
	@Override
	public RowType getRowType() {
		return this.type;
	}

	@Override
	protected void onAttachedToWindow() {
		// Children are added here, so name, value, index and the custom view must be set before
		// the row is attached, and later setter calls don't change what is shown. They are added
		// on the first attach only, so a row that is detached and attached again keeps its set.
		if (getChildCount() == 0) {
			confirm();
		}
	}

	/**
	 * Adds children to this horizontal LinearLayout from left to right in addView() order, with a
	 * shared gray text colour. A type that has no case here leaves the row empty.
	 */
	private void confirm() {

		// add child views and setup layout param according by type
		int cText = Color.rgb(100, 100, 100);

		switch (type) {
		case CUSTOMIZE:
			this.addView(customView);
			break;

		// Shows only value; name and index are not read for this type.
		case TEXT:

			TextView tvText = new TextView(context);
			tvText.setGravity(Gravity.CENTER_VERTICAL);
			tvText.setTextColor(cText);
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CONTENT_TEXT_SIZE);
			tvText.setPadding(ROW_TEXT_PADDING_LEFT, ROW_TEXT_PADDING_TOP,
					ROW_TEXT_PADDING_RIGHT, ROW_TEXT_PADDING_BOTTOM);
			tvText.setText(this.value);
			this.addView(tvText);
			break;

		case NAME_C_VALUE:
			TextView tvName = new TextView(context);
			TextView tvValue = new TextView(context);
			TextView tvC = new TextView(context);
			// The one-argument setTextSize() is read by the platform as scaled pixels, while the
			// other text sizes here are raw pixels. This spacer's fixed height sets the row
			// height, e.g. 60 px on a narrow screen.
			tvC.setTextSize(TEXT_SIZE_COLON);
			tvC.setHeight(ROW_HEIGHT);
			// The spacer shows three spaces when name is null or empty and no text otherwise; its
			// width stays ncv_C_WIDTH either way.
			if (name == null || "".equalsIgnoreCase(name)) {
				tvC.setText("   ");
			} else {
				tvC.setText("");
			}
			tvC.setWidth(ncv_C_WIDTH);
			tvC.setTextColor(cText);

			// A fixed name width with right gravity lines every name up against the spacer, so
			// values start at the same x in each row of this type. On a narrow screen that is 12
			// px padding + 140 + 20 = 172 px.
			tvName.setWidth(ncv_NAME_WIDTH);
			tvName.setPadding(ncv_NAME_PADDING_LEFT, 0, 0, 0);
			tvName.setGravity((Gravity.RIGHT));
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			tvName.setText(this.name);
			tvName.setTextColor(cText);

			// The value gets no width or colour, so it wraps its text and keeps the TextView's
			// default colour.
			tvValue.setGravity(Gravity.LEFT);
			tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_VALUE);
			tvValue.setText(this.value);

			this.addView(tvName);
			this.addView(tvC);
			this.addView(tvValue);
			break;

		// All four icon types share this layout. The inner switch below changes only the image,
		// the NAME_C_VALUE_ICON name sizing and the click action.
		case NAME_C_VALUE_ICON:
		case NAME_C_VALUE_ICON_MOBILE:
		case NAME_C_VALUE_ICON_TEL:
		case NAME_C_VALUE_ICON_MAIL:
			TextView tvName1 = new TextView(context);
			TextView tvValue1 = new TextView(context);
			TextView tvC1 = new TextView(context);
			// Replaces any view set by setIconResID(), so for these types the image comes from the
			// drawables chosen below.
			iconView = new ImageView(context);

			tvC1.setTextColor(cText);
			tvC1.setText(" : ");
			tvC1.setHeight(ROW_HEIGHT);

			// Defaults for the three contact types: a 120 px name and a 220 px value on a narrow
			// screen. NAME_C_VALUE_ICON overrides the name width below.
			tvName1.setWidth(ncvi_NAME_WIDTH);
			tvName1.setGravity(Gravity.RIGHT);
			tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			tvName1.setText(this.name);
			tvName1.setTextColor(cText);

			tvValue1.setWidth(ncvi_VALUE_WIDTH);
			tvValue1.setGravity(Gravity.LEFT);
			tvValue1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_VALUE);
			tvValue1.setText(this.value);

			LinearLayout.LayoutParams ivP = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ivP.setMargins(inc_ARRAY_MARGIN_LEFT, 0, 0, 0);
			iconView.setLayoutParams(ivP);

			switch (type) {
			case NAME_C_VALUE_ICON:
				// Takes the NAME_C_VALUE name width and padding and a blank spacer, so these rows
				// line up with plain name and value rows.
				tvName1.setWidth(ncv_NAME_WIDTH);
				tvName1.setPadding(ncv_NAME_PADDING_LEFT, 0, 0, 0);
				tvName1.setGravity((Gravity.RIGHT));
				tvC1.setText("   ");
				((ImageView) iconView)
						.setImageResource(R.drawable.wadetail_row_array);
				break;
			case NAME_C_VALUE_ICON_MOBILE:
				((ImageView) iconView)
						.setImageResource(R.drawable.wadetail_row_mobile);
				// The listener goes on the whole row, not only the icon. A null value still passes
				// this check, since only an empty string is excluded. The listener reads the value
				// field when clicked, so a later setValue() changes the action but not the shown
				// text; setOnRowClickListener() replaces this listener.
				if (!"".equals(value)) {
					this.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							System.out.println(" mobile icon");
							OnIconClickedActions.onMobileIconClicked(context,
									value);
						}
					});
				}
				break;
			case NAME_C_VALUE_ICON_TEL:
				((ImageView) iconView)
						.setImageResource(R.drawable.wadetail_row_tel);
				if (!"".equals(value)) {
					this.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							System.out.println(" tel icon");
							OnIconClickedActions.onTelIconClicked(context,
									value);
						}
					});
				}
				break;
			case NAME_C_VALUE_ICON_MAIL:
				((ImageView) iconView)
						.setImageResource(R.drawable.wadetail_row_email);
				if (!"".equals(value)) {
					this.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							System.out.println(" mail icon");
							OnIconClickedActions.onMailIconClicked(context,
									value);
						}
					});
				}
				break;
			default:
				break;
			}

			this.addView(tvName1);
			this.addView(tvC1);
			this.addView(tvValue1);
			this.addView(iconView);
			break;

		case INDEX_NAME_CLICKABLE:
			TextView tvIndex2 = new TextView(context);
			TextView tvName2 = new TextView(context);
			TextView tvC2 = new TextView(context);
			tvC2.setTextSize(TEXT_SIZE_COLON);
			iconView = new ImageView(context);

			// Fixed widths line up index and name across rows. On a narrow screen the arrow starts
			// 2 + 34 + 12 + 320 + 8 = 376 px after the 12 px left padding.
			LinearLayout.LayoutParams tvIP = new LinearLayout.LayoutParams(
					inc_INDEX_WIDTH, LayoutParams.WRAP_CONTENT);
			tvIP.setMargins(inc_INDEX_MARGIN_LEFT, 0, 0, 0);
			tvIndex2.setLayoutParams(tvIP);
			tvIndex2.setGravity(Gravity.RIGHT);
			tvIndex2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			tvIndex2.setText(this.index);

			LinearLayout.LayoutParams tvNP = new LinearLayout.LayoutParams(
					inc_NAME_WIDTH, LayoutParams.WRAP_CONTENT);
			tvNP.setMargins(inc_NAME_MARGIN_LEFT, 0, 0, 0);
			// A single line with an end ellipsis keeps long names inside the fixed name width, so
			// the arrow stays in place.
			tvName2.setSingleLine();
			tvName2.setEllipsize(TextUtils.TruncateAt.END);
			tvName2.setLayoutParams(tvNP);
			tvName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			tvName2.setText(this.name);

			LinearLayout.LayoutParams ivNP2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ivNP2.setMargins(inc_ARRAY_MARGIN_LEFT, 0, 0, 0);
			iconView.setLayoutParams(ivNP2);
			((ImageView) iconView)
					.setImageResource(R.drawable.wadetail_row_array);

			this.addView(tvIndex2);
			this.addView(tvName2);
			this.addView(iconView);
			// tvC2 holds no text and comes last, after the arrow.
			this.addView(tvC2);
			break;

		default:
			break;
		}
	}

	/**
	 * Only checks that an icon resource was set; it throws junit's AssertionFailedError while
	 * iconResID is still -1.
	 */
	@Override
	public void setOnIconClickListener(OnClickListener onIconClickListener) {
		Assert.assertTrue(iconResID != -1);
	}

	/**
	 * A view holds one click listener, so this replaces the one confirm() sets for a contact row,
	 * and confirm() replaces this one if it runs later.
	 */
	@Override
	public void setOnRowClickListener(OnClickListener onRowClickListener) {
		this.setOnClickListener(onRowClickListener);
	}

	@Override
	public View getCustomView() {
		return customView;
	}

	@Override
	public void setCustomView(View customView) {
		this.customView = customView;
	}

	@Override
	public String getIndex() {
		return index;
	}

	@Override
	public void setIndex(String index) {
		this.index = index;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int getIconResID() {
		return iconResID;
	}

	/**
	 * A positive id builds a plain View with that drawable as its background. A zero or negative
	 * id is stored but keeps the earlier iconView. confirm() replaces iconView for the icon and
	 * index types.
	 */
	@Override
	public void setIconResID(int iconResID) {
		this.iconResID = iconResID;
		if (iconResID > 0) {
			iconView = new View(context);
			iconView.setBackgroundResource(iconResID);
		}
	}

	@Override
	public String getIconDes() {
		return iconDes;
	}

	/**
	 * Stored and returned only; confirm() does not read it.
	 */
	@Override
	public void setIconDes(String iconDes) {
		this.iconDes = iconDes;
	}

}
