/*
 * A private function object that does nothing when invoked.
 */
package ic.base.arrays.ext

private object ForEachEmptyAction : () -> Unit {

	override fun invoke() {
		// Does nothing
	}

}
