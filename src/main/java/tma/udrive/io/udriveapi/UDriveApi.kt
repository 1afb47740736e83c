package tma.udrive.io.udriveapi

/**
 * Base address for the search API; it carries no trailing slash. The system property
 * udrive.api.base.url points it elsewhere (e.g. at a local stand-in).
 */
internal val uDriveApiBaseUrl: String get() = System.getProperty("udrive.api.base.url") ?: "https://my.carshare.example"
