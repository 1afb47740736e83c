/*
 * Soft-referenced Ephemeral whose value is the referent, or null once the collector clears it.
 */
package ic.struct.value.ephemeral

import java.lang.ref.SoftReference

class Soft<Value : Any>(value: Value) : SoftReference<Value>(value), Ephemeral<Value> {

    override val value get() = get()

    override fun get() = super<SoftReference>.get()
}
