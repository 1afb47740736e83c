package tma.udrive.model.calltoaction

/**
 * A button text and the link it opens.
 */
data class CallToAction(
    val text: String,
    val url: String
)
