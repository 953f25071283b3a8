/*
 * Robolectric runner used by every test here. Its one change keeps org.apache.http classes out of
 * the sandbox's own loading, so they come from the test class path and not from android-all's
 * copies.
 */
package nc.bs.oa.oama.ecm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Every test runs under this: org.apache.http.* comes from httpclient, not android-all's clashing copies. */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The builder starts from the default configuration, so all other instrumentation settings
		// stay as they are.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.build();
	}
}
