/*
 * Contract for the stored user record and its accelerator and proton counters, which are read
 * directly or changed by a delta.
 */
package com.rendanix.training.atom.fusion.provider

import com.rendanix.training.atom.fusion.provider.database.model.User

interface DataProvider {
    fun getUser(): User
    fun updateUser(user: User)
    fun getAcceleratorsCount(): Int
    fun getProtonsCount(): Int
    fun changeAcceleratorsCount(value: Int)
    fun changeProtonsCount(value: Int)
}
