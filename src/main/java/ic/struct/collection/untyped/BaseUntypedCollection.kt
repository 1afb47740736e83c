/*
 * Base class combining the untyped iterable base with UntypedCollection.
 */
package ic.struct.collection.untyped

import ic.interfaces.iterable.untyped.BaseUntypedIterable

abstract class BaseUntypedCollection: BaseUntypedIterable(), UntypedCollection
