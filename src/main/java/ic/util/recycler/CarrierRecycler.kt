/*
 * Pools values together with the carriers that produced them, using a Recycler of entries keyed by
 * Key. A carrier is generated and opened against environment only when no pooled entry is free.
 * Seizing an entry for a key calls initState with that key and then resume, releasing it calls
 * pause, and closing calls close.
 */
package ic.util.recycler

import ic.interfaces.getter.getter1.Getter1
import ic.pattern.carrier.GenerativeCarrier

@Deprecated("")
abstract class CarrierRecycler<Key : Any, Value : Any, Environment : Any> :
		Getter1<Value, Key>
{

	protected abstract val environment: Environment


	protected abstract fun generateValueCarrier (): GenerativeCarrier<Value, Key, Environment, *>


	/**
	 * Keeps the opened value beside its carrier so that get and getCarrier return matching objects
	 * for the same key.
	 */
	private class Entry<Key : Any, Value : Any, Environment : Any> (
			val valueCarrier: GenerativeCarrier<Value, Key, Environment, *>,
			val value: Value
	)


	private val recycler = object : Recycler<Key, Entry<Key, Value, Environment>>() {

		override fun generateValue(): Entry<Key, Value, Environment> {
			val carrier = generateValueCarrier()
			// The value is opened once per entry and kept across reuse; only the key-dependent
			// state is set again on each seize.
			val o = carrier.open(environment)
			return Entry(carrier, o)
		}

		override fun onSeize(key: Key, entry: Entry<Key, Value, Environment>) {
			entry.valueCarrier.initState(key)
			entry.valueCarrier.resume()
		}

		override fun onRelease(entry: Entry<Key, Value, Environment>) {
			entry.valueCarrier.pause()
		}

		override fun onClose(entry: Entry<Key, Value, Environment>) {
			entry.valueCarrier.close()
		}

	}


	fun getCarrier(key: Key): GenerativeCarrier<Value, Key, Environment, *> =
			recycler.get(key).valueCarrier


	override fun get(key: Key): Value =
			recycler.get(key).value


	fun recycle(isInUse: (Key) -> Boolean) = recycler.recycle(isInUse)

	fun recycleAll() = recycler.recycleAll()

	fun close() = recycler.close()


	protected abstract fun isInUse(key: Key): Boolean

}
