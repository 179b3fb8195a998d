/*
 * Reads and writes the single User table through Room statement adapters. Insert, delete and
 * update each wrap a prepared adapter in a transaction that commits only when the adapter returns
 * normally. The two reads run raw queries through a pooled RoomSQLiteQuery and always release the
 * cursor and statement. Insert and update share bindUser, so their bind positions follow the same
 * column order.
 */
package com.rendanix.training.atom.fusion.provider.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.rendanix.training.atom.fusion.provider.database.model.User;

/**
 * Room implementation of UserDao for the User table. Each write runs in its own transaction.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insert, so the INSERT statement text is fixed for this
   * instance's lifetime.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns the next id. For
        // example, a User with id 0 gets a fresh row id, while a User with id 5 is inserted as 5,
        // and OR ABORT fails if 5 already exists.
        return "INSERT OR ABORT INTO `User`(`id`,`name`,`isPro`,`adsRemoved`,`standardModeScore`,`standardModeProgress`,`accelerators`,`protons`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, so the other fields of the passed User are ignored.
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, id included, with the ninth parameter picking the row. OR
        // REPLACE lets a conflict on id replace the clashing row instead of failing.
        return "UPDATE OR REPLACE `User` SET `id` = ?,`name` = ?,`isPro` = ?,`adsRemoved` = ?,`standardModeScore` = ?,`standardModeProgress` = ?,`accelerators` = ?,`protons` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
        // Parameter 9 is the WHERE id, bound from the same getId as parameter 1, so the row keeps
        // its id.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * Positions 1 to 8 follow the column order in both the INSERT and UPDATE texts, and Booleans
   * become 1 or 0. Reordering here must match both queries.
   */
  private static void bindUser(SupportSQLiteStatement stmt, User value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getName());
    stmt.bindLong(3, value.isPro() ? 1 : 0);
    stmt.bindLong(4, value.getAdsRemoved() ? 1 : 0);
    stmt.bindLong(5, value.getStandardModeScore());
    stmt.bindLong(6, value.getStandardModeProgress());
    stmt.bindLong(7, value.getAccelerators());
    stmt.bindLong(8, value.getProtons());
  }

  @Override
  public void insertUser(User user) {
    // setTransactionSuccessful is reached only when the insert returns normally. On an exception,
    // endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(User user) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(User user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getUser() {
    // Returns the first row the query yields, or null on an empty table. The other query shows
    // only User is selected here, so getUser suits callers that keep one user.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user LIMIT 1", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final User _result;
      if (_cursor.moveToFirst()) {
        // Column positions are looked up by name, so SELECT * column order does not matter. A
        // stored nonzero integer reads back as true.
        _result = new User(
            _cursor.getLong(_cursor.getColumnIndexOrThrow("id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("isPro")) != 0,
            _cursor.getInt(_cursor.getColumnIndexOrThrow("adsRemoved")) != 0,
            _cursor.getInt(_cursor.getColumnIndexOrThrow("standardModeScore")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("standardModeProgress")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("accelerators")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("protons")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned whether building the User succeeds
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUsersCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM user", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // count(*) always yields one row, and the 0 fallback covers only a cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
