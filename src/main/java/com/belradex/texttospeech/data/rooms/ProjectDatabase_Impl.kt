/*
 * Room database implementation for the single project table: createOpenHelper wires RoomOpenHelper
 * to ProjectOpenCallback, createInvalidationTracker watches project, and projectDao builds the DAO
 * once with its three adapters. ProjectOpenCallback reaches the protected builder callbacks and
 * the open steps only through openCallbacks and openDatabase. No auto-migrations or auto-migration
 * specs are declared.
 */
package com.belradex.texttospeech.data.rooms

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import data.project.ProjectDao
import data.project.ProjectDeletionUpdateAdapter
import dao.ProjectInsertionAdapter
import dbcallback.ProjectOpenCallback
import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ProjectDatabase_Impl : ProjectDatabase() {
  @Volatile
  private var _projectDao: ProjectDao? = null

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper checks the stored schema against the two hash strings, and
    // ProjectOpenCallback is given this instance so it can call openDatabase.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, ProjectOpenCallback(this),
        "6cb2cdfa34f1d276bdb71d77c74bdfc0", "f3e648a0e875f1cbaf9b5ba255f1dd5f")
    val _context: Context = config.context
    val _supportConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false)
    return config.sqliteOpenHelperFactory.create(_supportConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only project is tracked, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "project")
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ProjectDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()

    return _autoMigrations
  }

  public override fun clearAllTables() {
    // Room's check makes this call fail on the main thread unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `project`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs in finally, so the checkpoint and VACUUM follow even a failed delete. VACUUM is
      // skipped while an outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The callbacks given to the builder, for ProjectOpenCallback, which cannot reach the protected
   * field itself.
   */
  internal val openCallbacks: List<Callback>?
    get() = mCallbacks

  /**
   * Marks the database open and starts invalidation tracking, then tells the builder's callbacks.
   */
  internal fun openDatabase(db: SupportSQLiteDatabase) {
    // mDatabase is set first, so the database counts as open before tracking starts and before any
    // builder callback's onOpen runs.
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  public override fun projectDao(): ProjectDao {
    val _existing = _projectDao
    if (_existing != null) {
      return _existing
    }
    // Double-checked creation of the DAO and its adapters
    synchronized(this) {
      // The second check under the lock stops two threads that both missed the fast path from
      // building two DAOs. The volatile field publishes the fully wired DAO to the unlocked read.
      if (_projectDao == null) {
        val _dao = ProjectDao()
        _dao.database = this
        // One ProjectDeletionUpdateAdapter class serves both deletion, with 0, and update, with 1.
        _dao.insertionAdapter = ProjectInsertionAdapter(this, 0)
        _dao.deletionAdapter = ProjectDeletionUpdateAdapter(this, 0)
        _dao.updateAdapter = ProjectDeletionUpdateAdapter(this, 1)
        _projectDao = _dao
      }
      return _projectDao!!
    }
  }
}
