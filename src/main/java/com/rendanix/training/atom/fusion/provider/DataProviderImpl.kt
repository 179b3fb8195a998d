/*
 * Keeps a single user row in the app database and reads and writes it through the user DAO.
 * Construction inserts a default User when the table is empty, so getUser has a row to return from
 * then on. Every counter change is a read, an add and a write-back of the whole row.
 */
package com.rendanix.training.atom.fusion.provider

import com.rendanix.training.atom.fusion.provider.database.AppDatabase
import com.rendanix.training.atom.fusion.provider.database.model.User

class DataProviderImpl(private val database: AppDatabase) : DataProvider {


    init {
        if (database.userDao().getUsersCount() == 0) {
            database.userDao().insertUser(User())
        }
    }

    override fun getUser() = database.userDao().getUser()

    override fun updateUser(user: User) {
        database.userDao().updateUser(user)
    }

    override fun getAcceleratorsCount(): Int = getUser().accelerators

    override fun getProtonsCount(): Int = getUser().protons

    /**
     * value is added as given, so a negative value subtracts.
     */
    override fun changeAcceleratorsCount(value: Int) {
        val user = getUser()
        user.accelerators += value
        database.userDao().updateUser(user)
    }

    /**
     * Follows the same read, add and write-back steps as changeAcceleratorsCount, applied to
     * protons.
     */
    override fun changeProtonsCount(value: Int) {
        val user = getUser()
        user.protons += value
        database.userDao().updateUser(user)
    }
}
