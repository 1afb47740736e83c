package ic.struct.value.ephemeral

import ic.struct.value.Val

/**
 * A value that may dissolve at any moment.
 *
 * If a value of this type is not strongly referenced somewhere,
 * it may be collected at any moment.
 *
 * Always make sure you hold a strong reference to an [Ephemeral] object
 * while you need it.
 *
 * Do:
 *
 *     val weakReference = WeakReference(foo)
 *     ...
 *     while (true) {
 *         ...
 *         val foo = weakReference.get() ?: exit()
 *         foo.bar()
 *         ...
 *     }
 *
 * Do not:
 *
 *     val weakReference = WeakReference(foo)
 *     ...
 *     while (true) {
 *         ...
 *         val foo = weakReference.get()
 *         foo?.bar()
 *         ...
 *     }
 */
interface Ephemeral<out Value : Any> : Val<Value?>
