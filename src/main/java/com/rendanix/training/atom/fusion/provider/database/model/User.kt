/*
 * Room entity mapping one row of the User table: a name, the isPro and adsRemoved flags,
 * standard-mode score and progress, and counts of accelerators and protons, each with a default.
 */
package com.rendanix.training.atom.fusion.provider.database.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "User")
data class User(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id") var id: Long = 0,
        @ColumnInfo(name = "name") var name: String = "",
        @ColumnInfo(name = "isPro") var isPro: Boolean = false,
        @ColumnInfo(name = "adsRemoved") var adsRemoved: Boolean = false,
        @ColumnInfo(name = "standardModeScore") var standardModeScore: Int = 0,
        @ColumnInfo(name = "standardModeProgress") var standardModeProgress: Int = 1,
        @ColumnInfo(name = "accelerators") var accelerators: Int = 1,
        @ColumnInfo(name = "protons") var protons: Int = 30
)
