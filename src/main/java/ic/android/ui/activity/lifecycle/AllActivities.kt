/*
 * Shared set of live activities, filled and emptied by onActivityCreate and onActivityDestroy.
 */
package ic.android.ui.activity.lifecycle

import android.app.Activity
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

internal val allActivities: EditableSet<Activity> = HashSet()
