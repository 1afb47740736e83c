/*
 * Maps a compareTo-style sign to OrderRelation: any negative value gives Less, zero gives Equals
 * and any positive value gives Greater.
 */
package ic.base.primitives.int32

import ic.struct.order.OrderRelation

val Int32.asOrderRelation get() =

    if (this < 0) OrderRelation.Less
    else if (this == 0) OrderRelation.Equals
    else OrderRelation.Greater
