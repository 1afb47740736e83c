/*
 * Abstract base that pairs BaseUntypedGetter with the UntypedGetterSetter interface.
 */
package ic.interfaces.gettersetter.untyped

import ic.interfaces.getter.untyped.BaseUntypedGetter

abstract class BaseUntypedGetterSetter :

	BaseUntypedGetter(),
	UntypedGetterSetter
