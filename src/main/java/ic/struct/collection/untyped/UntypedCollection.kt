/*
 * Defines an untyped, countable collection with ready implementations that are empty, backed by an
 * array or backed by a Java iterable; by default count walks every item, and FromArray uses the
 * array size instead.
 */
package ic.struct.collection.untyped

import ic.annotations.ToOverride
import ic.base.arrays.Arrays
import ic.interfaces.action.Action1
import ic.interfaces.countable.Countable
import ic.interfaces.iterable.untyped.UntypedIterable
import ic.interfaces.iterable.untyped.ext.forEach

interface UntypedCollection: UntypedIterable, Countable {


	class Empty: BaseUntypedCollection() {

		override fun implementForEach(action: Action1<Any?>) {
		}

	}


	open class FromArray (private val array: Array<out Any?>): BaseUntypedCollection() {

		override val count get() = array.size

		override fun implementForEach(action: Action1<Any?>) {
			array.forEach { action.run(it) }
		}

	}


	class FromJavaIterable (private val iterable: Iterable<*>):
			BaseUntypedCollection() {

		override fun implementForEach(action: Action1<Any?>) {
			iterable.forEach { action.run(it) }
		}

	}


	/**
	 * Empty and FromJavaIterable keep this default, so each read of count costs a full pass.
	 */
	@ToOverride
	override val count get() = run { var n = 0; forEach { n++ }; n }


	class Default (vararg items: Any?): FromArray(items) {

		/**
		 * Both secondary constructors turn their input into an array and spread it into the vararg
		 * primary constructor.
		 */
		constructor (items: ic.interfaces.iterable.Iterable<Any?>): this(
				*items.toJavaList().toTypedArray())

		constructor (items: Iterable<*>): this(*Arrays.javaIterableToArray(items))

	}


}
