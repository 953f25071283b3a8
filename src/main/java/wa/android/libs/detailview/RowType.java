package wa.android.libs.detailview;

/**
 * The kinds of detail row; the type picks which children a row shows.
 */
public enum RowType {
	CUSTOMIZE, TEXT, NAME_C_VALUE, NAME_C_VALUE_ICON, NAME_C_VALUE_ICON_MOBILE, NAME_C_VALUE_ICON_TEL, NAME_C_VALUE_ICON_MAIL, INDEX_NAME_CLICKABLE
}
