package ic.math

import kotlin.math.PI
import kotlin.math.atan2

/**
 * 计算弧度
 * @param x x坐标值
 * @param y y坐标值
 * @return [-pi,pi]弧度
 */
fun atan (x: Double, y: Double) = atan2(y, x)

/**
 * 计算弧度范围
 * @param x x坐标值
 * @param y y坐标值
 * @param periodStart 周期的开始值
 * @return [periodStart,periodStart+2pi)弧度
 */
fun atan (x: Double, y: Double, periodStart: Double): Double {
	// Arguments are swapped into atan2 order (y, x).
	var result = atan2(y, x)
	// Shifts by whole turns until the result falls in [periodStart, periodStart+2pi).
	while (result < periodStart) { result += 2 * PI }
	while (result >= periodStart + 2 * PI) { result -= 2 * PI }
	return result
}
