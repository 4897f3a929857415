/*
 * Turns sensor readings into shake callbacks: the first three values are divided by standard
 * gravity and combined into one magnitude, and shakeListener.b() is called above 2.3. Both
 * callbacks return at once when nf.a_2.b(this) is true and pass any Throwable to nf.a_2.a.
 */
package app.util2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector : SensorEventListener {
    @JvmField
    var shakeListener: d_2? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (nf.a_2.b(this)) return
        try {
        } catch (th: Throwable) {
            nf.a_2.a(this, th)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (nf.a_2.b(this)) return
            try {
                if (shakeListener == null) return

                val sensorX = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val sensorY = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val sensorZ = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()

                // Acceleration in multiples of g.
                val shakeFactor = Math.sqrt(sensorZ * sensorZ + (sensorY * sensorY + sensorX * sensorX))

                // Values (20, 15, 9.81) give about 2.04, 1.53 and 1.0, magnitude ≈ 2.74, so b()
                // runs; resting at (0, 0, 9.81) gives 1.0.
                if (shakeFactor > 2.3) {
                    shakeListener?.b()
                }
            } catch (th: Throwable) {
                nf.a_2.a(this, th)
            }
        }
}
