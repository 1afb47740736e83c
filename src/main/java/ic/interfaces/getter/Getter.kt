/*
 * Specializes SafeGetter with None as its exception type; @UnsafeVariance suppresses the variance
 * check on Value.
 */
package ic.interfaces.getter

import ic.throwables.None

interface Getter<out Value> : SafeGetter<@UnsafeVariance Value, None>
