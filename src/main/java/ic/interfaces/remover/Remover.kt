/*
 * A remover whose SafeRemover failure type is fixed to None.
 */
package ic.interfaces.remover

import ic.throwables.None

interface Remover: SafeRemover<None>
