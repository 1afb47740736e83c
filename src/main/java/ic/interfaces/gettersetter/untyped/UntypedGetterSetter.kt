/*
 * Joins UntypedGetter with a Setter of Any? to give untyped read and write access.
 */
package ic.interfaces.gettersetter.untyped

import ic.interfaces.getter.untyped.UntypedGetter
import ic.interfaces.setter.Setter

interface UntypedGetterSetter :

		UntypedGetter,
		Setter <Any?>
