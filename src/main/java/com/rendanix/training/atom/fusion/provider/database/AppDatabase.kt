/*
 * Room database holding only the User table at schema version 1, with no schema export; UserDao is
 * its single access point.
 */
package com.rendanix.training.atom.fusion.provider.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.rendanix.training.atom.fusion.provider.database.dao.UserDao
import com.rendanix.training.atom.fusion.provider.database.model.User

@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class AppDatabase: RoomDatabase() {

    abstract fun userDao(): UserDao

}
