/*
 * Fuel kinds; name() returns each constant exactly as written, and ordinal follows declaration
 * order starting from Petrol at 0.
 */
package tma.udrive.model.fuel

enum class FuelType {

    Petrol,
    Diesel,
    LPG,
    AC,
    DC;

}
