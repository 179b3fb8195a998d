/*
 * Room data access for User rows. Inserting a row whose key already exists aborts with an error,
 * while updates replace on conflict; getUser returns just the first row found and getUsersCount
 * counts all rows.
 */
package com.rendanix.training.atom.fusion.provider.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.rendanix.training.atom.fusion.provider.database.model.User

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertUser(user: User)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUser(user: User)

    @Delete
    fun deleteUser(user: User)

    @Query("SELECT * FROM user LIMIT 1")
    fun getUser(): User

    @Query("SELECT count(*) FROM user")
    fun getUsersCount(): Int
}
