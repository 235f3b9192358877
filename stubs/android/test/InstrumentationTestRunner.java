/*
 * Stand-in for the platform's android.test.InstrumentationTestRunner (the legacy test library is
 * not served in working form): the instrumentation that a benchmark runner extends. Whoever
 * starts it hands its arguments to onCreate, as `am instrument` does.
 */
package android.test;

import android.app.Instrumentation;

public class InstrumentationTestRunner extends Instrumentation {
}
