/*
 * Walks the nested type classes of each listed R class. For every static int field, it looks up
 * the resource at that id and expects the resource's type and entry name to equal the nested class
 * and field names. Ids that resolve to nothing are skipped, so the count guard and the two string
 * checks make sure the walk really matched shipped resources.
 */
package nc.bs.oa.oama.ecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

/** Every resource the app ships sits at the id that the hand-written R classes give its name. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {
	private static final Class<?>[] R_CLASSES = { R.class, nc.bs.oa.oama.ecm.feedback.R.class,
			nc.bs.oa.oama.push.R.class, wa.android.libs.htmltools.R.class, wa.android.app.task.R.class,
			wa.android.common.R.class, wa.android.walibpiccompress.R.class,
			com.example.walibuploadattachment.R.class, com.example.wamoduletaskv63.R.class };

	@Test
	public void resourcesSitAtTheirRIds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> r : R_CLASSES)
			for (Class<?> type : r.getDeclaredClasses()) {
				// Fields of styleable are attribute indexes and arrays, not resource ids, so they
				// cannot be looked up.
				if (type.getSimpleName().equals("styleable"))
					continue;
				for (Field f : type.getDeclaredFields()) {
					// Instance fields and non-int fields, such as int arrays, are not resource ids
					// and are skipped.
					if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class)
						continue;
					// The fields are static, so a null receiver reads them.
					int id = f.getInt(null);
					String name;
					try {
						name = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
					} catch (Resources.NotFoundException e) {
						continue; // not shipped: no job uses it
					}
					// The message names the full field, so a failure shows which R entry points at
					// the wrong resource.
					assertEquals(r.getName() + "." + type.getSimpleName() + "." + f.getName(),
							type.getSimpleName() + "/" + f.getName(), name);
					found++;
				}
			}
		// Requiring at least two matches keeps a walk that skipped everything from passing.
		assertTrue(found >= 2);
		assertEquals("正在加载数据…", res.getString(R.string.loadingData));
		assertEquals("协同办公", res.getString(R.string.app_name));
	}
}
