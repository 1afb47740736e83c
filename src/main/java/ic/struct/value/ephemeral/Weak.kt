/*
 * Weak-referenced Ephemeral whose value is the referent, or null after collection.
 */
package ic.struct.value.ephemeral

import java.lang.ref.WeakReference

class Weak<Value : Any>(value: Value) : WeakReference<Value>(value), Ephemeral<Value> {

    override val value get() = get()

    /**
     * super<WeakReference> selects the reference's own get(), because Val also declares get() and
     * the two must be told apart.
     */
    override fun get() = super<WeakReference>.get()
}
