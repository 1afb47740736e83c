package tma.udrive.base

/**
 * Plain value holder built once by Koin; userToken may be empty.
 */
class ApplicationDataProvider(
    val userAgent: String,
    val applicationLanguage: String,
    val userToken: String,
)
