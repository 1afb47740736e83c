/*
 * Registry of global handlers that receive each activity create and destroy event.
 */
package ic.android.ui.activity.lifecycle

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

internal val globalActivityLifecycleHandlers: EditableSet<GlobalActivityLifecycleHandler<*>> = HashSet()
