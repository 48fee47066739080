/*
 * Interpolator for a damped oscillation toward 1: returns 1 minus
 * e^(−input/damping)·cos(frequency·input), which is 0 at input 0.
 */
package app.interpolator

import android.view.animation.Interpolator

import kotlin.math.E
import kotlin.math.cos
import kotlin.math.pow

class DampedCosineInterpolator constructor(val damping : Double, val frequency : Double) : Interpolator {

    override fun getInterpolation(input: Float): Float {

        return (-1*((E.pow(-input / damping)) * cos(frequency * input)) + 1).toFloat()

    }
}
