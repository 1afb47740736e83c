/*
 * Abstract base that pairs BaseUntypedGetter1 with the UntypedGetterSetter1 interface.
 */
package ic.interfaces.gettersetter.gettersetter1.untyped

import ic.interfaces.getter.getter1.untyped.BaseUntypedGetter1

abstract class BaseUntypedGetterSetter1<Arg> :

	BaseUntypedGetter1<Arg>(),
	UntypedGetterSetter1<Arg>
