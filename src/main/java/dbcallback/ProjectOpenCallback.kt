/*
 * RoomOpenHelper calls these hooks as it opens the database file: createAllTables and onCreate for
 * a new file, dropAllTables on a destructive fallback, the migrate hooks and onValidateSchema
 * around migrations, and onOpen once the file is ready. onValidateSchema rebuilds the expected
 * project table column by column and compares it with what the file holds, so createAllTables and
 * that description must change together.
 */
package dbcallback

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belradex.texttospeech.data.rooms.ProjectDatabase_Impl

/**
 * Creates, drops and checks the project table for RoomOpenHelper. The schema must stay the one
 * both hashes in ProjectDatabase_Impl were computed from.
 */
@Suppress("DEPRECATION")
class ProjectOpenCallback(private val database: ProjectDatabase_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every column is NOT NULL, which is why the insertion adapter binds all thirteen, and
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `project` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `mode` TEXT NOT NULL, `language` TEXT NOT NULL, `voice` TEXT NOT NULL, `gender` TEXT NOT NULL, `displayIndex` INTEGER NOT NULL, `content` TEXT NOT NULL, `filePath` TEXT NOT NULL, `pitch` REAL NOT NULL, `speed` REAL NOT NULL, `volume` REAL NOT NULL, `time` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room compares this stored hash with its expected one on open, and the fixed id 42 with
        // INSERT OR REPLACE keeps a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cb2cdfa34f1d276bdb71d77c74bdfc0')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `project`")
        // The table is already gone when the callbacks hear of the destructive migration, and a
        // null callback list is skipped.
        database.openCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.openCallbacks?.forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.openDatabase(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>(13)
        // The arguments are name, type, not-null, primary-key position and default: id has
        // position 1, and every other column has 0 and no default.
        columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["name"] = TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["mode"] = TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["language"] = TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["voice"] = TableInfo.Column("voice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["gender"] = TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["displayIndex"] = TableInfo.Column("displayIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["content"] = TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["filePath"] = TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["pitch"] = TableInfo.Column("pitch", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["speed"] = TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["volume"] = TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["time"] = TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // No foreign keys or indices are expected, so adding either to the table without listing
        // it here fails validation.
        val expected = TableInfo("project", columns, HashSet(0), HashSet(0))
        val existing = TableInfo.read(db, "project")
        if (expected != existing) {
            // A false result carries both descriptions, so the mismatch can be read from the
            // error.
            return RoomOpenHelper.ValidationResult(false,
                "project(com.belradex.texttospeech.data.models.Project).\n Expected:\n$expected\n Found:\n$existing")
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
