/*
 * Builds a ConvertValuesCountableMap from a source map and a conversion lambda, with both
 * overrides forwarding to the captured arguments.
 */
package ic.struct.map.countable.convertvalues

import ic.struct.map.countable.CountableMap

fun <Key, Value, SourceValue : Any>  ConvertValuesCountableMap(
	sourceCountableMap: CountableMap<Key, SourceValue>,
	convertValue: (SourceValue) -> Value
) : ConvertValuesCountableMap<Key, Value, SourceValue>
= object : ConvertValuesCountableMap<Key, Value, SourceValue>() {

	override val sourceCountableMap get() = sourceCountableMap

	override fun convertValue(sourceValue: SourceValue) = convertValue.invoke(sourceValue)

}
