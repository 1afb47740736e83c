/*
 * Presents a source countable map with each value passed through a conversion, sharing the
 * source's key set. Nothing is cached, so the conversion reruns on every get.
 */
package ic.struct.map.countable.convertvalues

import ic.struct.map.countable.BaseCountableMap
import ic.struct.map.countable.CountableMap

abstract class ConvertValuesCountableMap<
		Key, Value, SourceValue
>: BaseCountableMap<Key, Value>() {

	protected abstract val sourceCountableMap: CountableMap<Key, SourceValue>

	protected abstract fun convertValue(sourceValue: SourceValue): Value


	override val keys get() = sourceCountableMap.keys


	// An absent key yields null without calling convertValue.
	override fun get(key: Key): Value? {
		return sourceCountableMap[key]?.let { convertValue(it) }
	}

}
