/*
 * Stand-in for the platform's android.test.suitebuilder.annotation.MediumTest (the legacy test
 * library is not served in working form): marks a test method as a medium test.
 */
package android.test.suitebuilder.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MediumTest {
}
