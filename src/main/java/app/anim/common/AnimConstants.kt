/*
 * Shared animation durations, scale, ratio and stiffness values, plus two string keys for saved
 * switch state.
 */
package app.anim.common

// 常量
const val DURATION_LONG = 800L
const val DURATION_MEDIUM = 300L
const val DURATION_SHORT = 200L

const val SCALE_FACTOR = 2f
const val RATIO_SMALL = 0.2
const val RATIO_MEDIUM = 0.15

const val STIFFNESS_HIGH = 14.5
const val STIFFNESS_LOW = 12.0

const val SWITCH_STATE_KEY = "switch_state"
const val CHECKED_KEY = "checked"
