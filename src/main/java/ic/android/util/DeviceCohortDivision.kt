package ic.android.util

/**
 * Subclasses must supply a non-empty cohort list; an empty one makes the modulo divide by zero.
 */
abstract class DeviceCohortDivision<out Cohort : DeviceCohort> {

	// The same device always lands in the same cohort for a given seed
	val cohort: Cohort
		get() = cohorts[(deviceId + seed).hashCode().mod(cohorts.size)]

	protected abstract val cohorts: List<Cohort>

	/**
	 * Defaults to the class name, so two divisions over the same devices split them independently.
	 */
	protected open val seed: String
		get() = javaClass.name

}
