/*
 * Looks up an item matching predicate, rethrowing any NotExists as NotExists.Runtime.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.iterable.untyped.ext.findOrThrowNotExists
import ic.throwables.NotExists

fun <Item> UntypedIterable.find(predicate: (Item) -> Boolean): Item {

    try {

        return findOrThrowNotExists(predicate)

    } catch (doesNotExist: NotExists) {

        throw NotExists.Runtime(doesNotExist)

    }

}
