/*
 * Common base type for ShowEvent, HideEvent and MessageEvent sent through mStateLiveData.
 */
package com.fenmevex.base.base

abstract class StateActionEvent
