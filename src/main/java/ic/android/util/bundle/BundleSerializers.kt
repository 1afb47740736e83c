/*
 * Shared, mutable registry of serializers that the Bundle set operator tries in insertion order.
 */
package ic.android.util.bundle

import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList

val bundleSerializers: EditableList<BundleSerializer> = ArrayEditableList()

fun addBundleSerializer(bundleSerializer: BundleSerializer) {
    bundleSerializers.add(bundleSerializer)
}
