/*
 * UntypedGetter is SafeUntypedGetter with its only type argument fixed to None.
 */
package ic.interfaces.getter.untyped

import ic.throwables.None

interface UntypedGetter :

		SafeUntypedGetter <None>
