/*
 * Reports the compass heading in degrees, from 0 up to 360, derived from accelerometer and
 * magnetometer readings until the returned handle is canceled. One listener is registered with
 * both sensors; each event updates only its own smoothed vector, then the heading is recomputed
 * from both. Both vectors start at zero, so no heading is reported until the filtered readings
 * have grown large enough for getRotationMatrix to succeed.
 */
package ic.android.util.geo

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import ic.android.BaseApplication
import ic.interfaces.cancelable.Cancelable

fun listenOrientation(onOrientationUpdate: (Float) -> Unit): Cancelable {

    val application = BaseApplication.instance
    val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    // This is the low-pass weight: each reading contributes 3 percent, so a reading of 10 on a
    // zero component gives 0.3, and 0.591 if the same reading repeats.
    val alpha = 0.97f

    var gravity = FloatArray(3)
    val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    var magnetometer = FloatArray(3)
    val magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    val sensorEventListener = object: SensorEventListener {

        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0]
                gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1]
                gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2]
            }
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetometer[0] = alpha * magnetometer[0] + (1 - alpha) * event.values[0]
                magnetometer[1] = alpha * magnetometer[1] + (1 - alpha) * event.values[1]
                magnetometer[2] = alpha * magnetometer[2] + (1 - alpha) * event.values[2]
            }
            val rotationMatrix = FloatArray(9)
            val inclinationMatrix = FloatArray(9)
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, magnetometer)) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // orientation[0] is the azimuth in radians, from -pi to pi; after converting to
                // degrees and shifting, -90 becomes (-90 + 360) % 360 = 270.
                val degrees = Math.toDegrees(orientation[0].toDouble()).toFloat()
                val azimuth = (degrees + 360) % 360
                onOrientationUpdate(azimuth)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    }

    sensorManager.registerListener(
        /* listener   = */ sensorEventListener,
        /* sensor     = */ accelerometer,
        /* samplingPeriodUs  = */ SensorManager.SENSOR_DELAY_NORMAL
    )

    sensorManager.registerListener(
        /* listener   = */ sensorEventListener,
        /* sensor     = */ magnetic,
        /* samplingPeriodUs  = */ SensorManager.SENSOR_DELAY_NORMAL
    )

    return object : Cancelable {
        override fun cancel() {
            // Unregisters the listener from every sensor it was registered with.
            sensorManager.unregisterListener(sensorEventListener)
        }
    }

}
