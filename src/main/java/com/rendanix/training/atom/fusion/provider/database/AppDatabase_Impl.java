/*
 * Builds and opens the SQLite database for AppDatabase through Room, with one User table at schema
 * version 1. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, checks and
 * opens the schema. createInvalidationTracker watches User. clearAllTables empties the table and
 * compacts the file. userDao hands out one lazily built UserDao_Impl shared by all callers.
 */
package com.rendanix.training.atom.fusion.provider.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.rendanix.training.atom.fusion.provider.database.dao.UserDao;
import com.rendanix.training.atom.fusion.provider.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of AppDatabase, found by Room.databaseBuilder through its name. It creates
 * the User table at version 1 and checks it on migration.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The same value is written into room_master_table on create and passed to RoomOpenHelper twice.
   * On open, the stored value is compared with it to tell whether the schema on disk matches.
   */
  private static final String IDENTITY_HASH = "a5c1f0e0d4b7f2f1e6c0b3d2a9f8e7c6";

  /**
   * Volatile so that the unlocked read in userDao sees a fully built DAO once another thread has
   * published it.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that the open helper compares with the
    // version stored on disk.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The Boolean fields isPro and adsRemoved are stored as INTEGER columns. Every column is
        // NOT NULL, so a row must supply all eight values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isPro` INTEGER NOT NULL, `adsRemoved` INTEGER NOT NULL, `standardModeScore` INTEGER NOT NULL, `standardModeProgress` INTEGER NOT NULL, `accelerators` INTEGER NOT NULL, `protons` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under a fixed id, so running creation again overwrites
        // the hash instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the invalidation tracker is set up, because the
        // tracker needs it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema for comparison. The last argument gives the primary key position,
        // which is 1 for id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(8);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUser.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0));
        _columnsUser.put("adsRemoved", new TableInfo.Column("adsRemoved", "INTEGER", true, 0));
        _columnsUser.put("standardModeScore", new TableInfo.Column("standardModeScore", "INTEGER", true, 0));
        _columnsUser.put("standardModeProgress", new TableInfo.Column("standardModeProgress", "INTEGER", true, 0));
        _columnsUser.put("accelerators", new TableInfo.Column("accelerators", "INTEGER", true, 0));
        _columnsUser.put("protons", new TableInfo.Column("protons", "INTEGER", true, 0));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Any mismatch in columns, types, nullability or keys stops opening with both schemas in
        // the message.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.rendanix.training.atom.fusion.provider.database.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the SQLite backend is chosen by
    // whoever built that configuration.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only User is tracked, so only changes to User notify observers.
    return new InvalidationTracker(this, "User");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction, so the cleared pages are written from the WAL.
      // SQLite refuses VACUUM inside a transaction, so it runs only when none is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
