/*
 * Stand-in for the platform's android.test.InstrumentationTestCase (the legacy test library is
 * not served in working form): a JUnit 3 test case that holds the instrumentation its runner
 * injects.
 */
package android.test;

import android.app.Instrumentation;

import junit.framework.TestCase;

public class InstrumentationTestCase extends TestCase {
	private Instrumentation instrumentation;

	public void injectInstrumentation(Instrumentation instrumentation) {
		this.instrumentation = instrumentation;
	}

	public Instrumentation getInstrumentation() {
		return instrumentation;
	}
}
