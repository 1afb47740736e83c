/*
 * Has no members, so a successful submission yields no data, only a result.
 */
package tma.udrive.io.auth.submitregdata

class SubmitRegistrationDataOutput
