/*
 * Draws a uniform Long from the closed range between two bounds given in either order; for
 * example, (3, 1) yields 1, 2 or 3.
 */
package app.common

import kotlin.random.Random

/** A random number between two bounds, both included, whichever is the larger. */
class RandomLongRange(private val first: Long, private val second: Long) {
    fun random(): Long = Random.nextLong(minOf(first, second), maxOf(first, second) + 1)
}
