/*
 * Exposes a read-only size whose type each implementer chooses.
 */
package ic.interfaces.sizeable

interface Sizeable<Size> {
	val size: Size
}
