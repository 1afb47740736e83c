/*
 * Uses Unit as state, so snapshotState just runs the overridable onSnapshotState hook.
 */
package ic.design.control

abstract class BaseControllerWithEnv <Subject, Environment>:
	BaseStatefulControllerWithEnv<Subject, Unit, Environment>()
{


	public override fun snapshotState() {

		onSnapshotState()

	}

	protected open fun onSnapshotState() = Unit


}
