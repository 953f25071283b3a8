package nc.bs.oa.oama.ecm;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.uap.um.core.UMActivity;

import appserver.AppServer;

/**
 * The start command (host's part, not a test): starts the launcher activity of the manifest as
 * Android would, or -Dactivity=&lt;class&gt; (e.g. nc.bs.oa.oama.ecm.Flow_ForwardExtendActivity),
 * with -De.&lt;key&gt;=&lt;value&gt; string extras, prints its screen and writes target/&lt;activity&gt;.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	@Test
	public void start() throws Exception {
		// APP SERVER: the app server replacement (stubs/) is started here, before the app, and
		// the app pointed at it (SharedPreferences "umservice_configure" HOST/PORT; -Dport=<port>,
		// default a free one; its files under target/appserver).
		AppServer server = AppServer.start(Integer.getInteger("port", 0), new File("target", "appserver"));
		RuntimeEnvironment.getApplication().getSharedPreferences("umservice_configure", 0).edit()
				.putString("HOST", "127.0.0.1").putString("PORT", "" + server.getPort()).commit();
		System.out.println("== app server: http://127.0.0.1:" + server.getPort() + "/");

		Intent intent;
		String name = System.getProperty("activity", "");
		if (name.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		}
		// -De.<key>=<value>: a string extra, as am start -e gives (e.g. -De.id=1001 opens that item)
		for (String key : System.getProperties().stringPropertyNames())
			if (key.startsWith("e."))
				intent.putExtra(key.substring(2), System.getProperty(key));
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity act = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();

		View root = act.getWindow().getDecorView();
		System.out.println("== " + cls.getName());
		print(root, "");

		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File png = new File("target", cls.getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screen: " + png.getAbsolutePath());
		server.stop();
	}

	private static void print(View v, String indent) {
		String id = UMActivity.getViewId(v);
		String line = indent + v.getClass().getSimpleName() + ("NULL".equals(id) || "UNKNOWN".equals(id) ? "" : " #" + id);
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			line += " \"" + tv.getText() + "\"" + (tv.getHint() != null ? " (" + tv.getHint() + ")" : "");
		}
		System.out.println(line);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
