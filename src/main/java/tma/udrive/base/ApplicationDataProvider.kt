package tma.udrive.base

/**
 * Value holder built once by Koin; userToken is read anew at each use and may be empty.
 */
class ApplicationDataProvider(
    val userAgent: String,
    val applicationLanguage: String,
    private val getUserToken: () -> String,
) {
    val userToken get() = getUserToken()
}
