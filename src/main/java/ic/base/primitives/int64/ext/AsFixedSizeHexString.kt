/*
 * Renders an Int64 as exactly sixteen zero-padded lowercase hex digits, e.g. 255 gives
 * 00000000000000ff.
 */
package ic.base.primitives.int64.ext

import ic.base.primitives.int64.Int64

inline val Int64.asFixedSizeHexString get() = "%016x".format(this)
