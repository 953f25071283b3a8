package wa.android.libs.groupview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What tapping a row's icon does with its value: a mobile number gets a message, a telephone
 * number is dialled, an address gets a mail.
 */
public class OnIconClickedActions {

	public static void onMobileIconClicked(Context context, String value) {
		start(context, Intent.ACTION_SENDTO, "smsto:" + value);
	}

	public static void onTelIconClicked(Context context, String value) {
		start(context, Intent.ACTION_DIAL, "tel:" + value);
	}

	public static void onMailIconClicked(Context context, String value) {
		start(context, Intent.ACTION_SENDTO, "mailto:" + value);
	}

	private static void start(Context context, String action, String uri) {
		context.startActivity(new Intent(action, Uri.parse(uri)));
	}
}
