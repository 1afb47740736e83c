/*
 * Holds the loader that loadImageFromUrl uses; assigning a new one changes loading everywhere.
 */
package ic.graphics.image.loadfromurl

var imageFromUrlLoader: ImageFromUrlLoader = DefaultImageFromUrlLoader
