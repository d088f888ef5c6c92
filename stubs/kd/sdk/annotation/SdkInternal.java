// Stand-in for the host platform's SDK annotation; the host is not served by any registry.
package kd.sdk.annotation;

import java.lang.annotation.Documented;

/**
 * Marks a class as internal to the SDK.
 */
@Documented
public @interface SdkInternal {
}
