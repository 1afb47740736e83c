/*
 * Base type for a named cohort a device can be assigned to.
 */
package ic.android.util

abstract class DeviceCohort {

	abstract val name: String

}
