package tma.udrive.io.udriveapi

/**
 * Base address for the search API; it carries no trailing slash.
 */
internal val uDriveApiBaseUrl = "https://my.carshare.example"
