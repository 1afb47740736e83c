package tma.udrive.io.img.get

/**
 * The image address; equal inputs share one cache entry.
 */
data class GetImageInput(val url: String)
