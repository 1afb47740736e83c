package tma.udrive.io.auth.submitregldata

/**
 * Carries no data; success alone is the result.
 */
class SubmitRegistrationDataOutput
