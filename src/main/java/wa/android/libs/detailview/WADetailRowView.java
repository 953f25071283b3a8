/*
 * Abstract base for one detail row, built on a LinearLayout. A row starts either from a supplied
 * view or from a RowType, and both constructors pass only the context to super. Every accessor is
 * left to subclasses: the custom view, index, name, value, icon resource id and icon description,
 * plus separate listeners for a click on the row and a click on its icon. Together these form the
 * contract a concrete row must fill.
 */
package wa.android.libs.detailview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of a detail view: a custom view, or an index, name, value and icon laid out by its
 * RowType.
 */
public abstract class WADetailRowView extends LinearLayout {

	public WADetailRowView(Context context, View custView) {
		super(context);
	}

	public WADetailRowView(Context context, RowType type) {
		super(context);
	}

	public abstract RowType getRowType();

	public abstract void setOnIconClickListener(OnClickListener onIconClickListener);

	public abstract void setOnRowClickListener(OnClickListener onRowClickListener);

	public abstract View getCustomView();

	public abstract void setCustomView(View customView);

	public abstract String getIndex();

	public abstract void setIndex(String index);

	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getValue();

	public abstract void setValue(String value);

	/**
	 * The icon is given as an Android resource id, not as a drawable.
	 */
	public abstract int getIconResID();

	public abstract void setIconResID(int iconResID);

	public abstract String getIconDes();

	public abstract void setIconDes(String iconDes);
}
