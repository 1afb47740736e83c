package ic.base.vectors.int32rect2

/**
 * Base for rects; subclasses supply x, y, width and height.
 */
abstract class BaseInt32Rect2 : Int32Rect2
