/*
 * Keeps at most one action per lifecycle event for a wrapped object. Runs that action with the
 * object as receiver when the activity forwards the event.
 */
package com.dralevo.gondi.base

import android.arch.lifecycle.Lifecycle

import java.util.HashMap

/**
 * @Description 生命周期Holder对象的包装
 */
data class LifeCycleHolder<T : Any>(private val t: T) {
    private val lifeMap: MutableMap<Lifecycle.Event, T.() -> Unit> = HashMap()

    /**
     * Returns this so calls can be chained. A second action for the same event throws.
     */
    fun executeInLifeCycle(event: Lifecycle.Event, predicate: T.() -> Unit): LifeCycleHolder<T> {
        if (lifeMap.keys.contains(event)) {
            throw IllegalArgumentException("LifeCycle ${event.name} already added")
        }
        lifeMap.put(event, predicate)
        return this
    }

    fun execute(event: Lifecycle.Event) {
        lifeMap[event]?.let { t.it() }
    }
}
