/*
 * Abstract base that joins BaseSafeUntypedGetter, with None as its type argument, to
 * UntypedGetter.
 */
package ic.interfaces.getter.untyped

import ic.throwables.None

abstract class BaseUntypedGetter

	:

		BaseSafeUntypedGetter <
		None
		>(),
		UntypedGetter
