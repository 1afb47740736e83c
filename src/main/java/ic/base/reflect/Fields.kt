/*
 * Shortcuts that wrap a class in NonStaticFields or StaticFields views of its fields.
 */
package ic.base.reflect

inline val Class<*>.nonStaticFields get() = NonStaticFields(this)


inline val Class<*>.staticFields get() = StaticFields(this)
