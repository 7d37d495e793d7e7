/*
 * Runs a prebuilt Room query against the project table and turns the cursor into Project objects.
 * The query, its bound arguments and queryType are fixed at construction; queryType only decides
 * whether call() gathers every row into an ArrayList or returns the first row's Project, or null
 * when there is none. Each branch opens a cursor through DbCursors and reads the thirteen columns
 * by name. It then closes the cursor and releases the query in a finally, so one instance serves a
 * single call().
 */
package data.project;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.belradex.texttospeech.data.models.Project;
import com.belradex.texttospeech.data.rooms.ProjectDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object, and a caller must cast to ArrayList or
 * Project depending on queryType.
 */
public final class ProjectQueryCallable implements Callable {
   /**
    * call() releases this query in every branch, so it belongs to this callable alone and must not
    * be run or released elsewhere.
    */
   public final RoomSQLiteQuery query;
   /**
    * Types 2 and 3 yield one Project or null; 0, 1, 4, 5 and any other value yield an ArrayList of
    * all rows.
    */
   public final int queryType;
   /**
    * Only its database field is read, cast to ProjectDatabase_Impl in each branch.
    */
   public final ProjectDao dao;

   public ProjectQueryCallable(final ProjectDao dao, final RoomSQLiteQuery query, final int i) {
      this.queryType = i;
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      // Every branch repeats the same open, read, close and release steps, so a change to the
      // columns or to the Project constructor has to be made in all seven.
      switch (this.queryType) {
         case 0: {
            // A DAO holding any other RoomDatabase fails this cast with ClassCastException before
            // a cursor exists, so nothing is left open.
            final ProjectDatabase_Impl projectDatabase_Impl = (ProjectDatabase_Impl)this.dao.database;
            final RoomSQLiteQuery query = this.query;
            // The cursor is opened before the try, so the finally below only ever covers a cursor
            // that exists.
            final Cursor cursor = DbCursors.select(projectDatabase_Impl, query);
            try {
               // Columns are looked up by name, so the SELECT may list them in any order or carry
               // extra ones; a missing column throws here, inside the try, so the cursor is still
               // closed and the query released.
               final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               final int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mode");
               final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "language");
               final int voiceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "voice");
               final int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
               final int displayIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "displayIndex");
               final int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content");
               final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
               final int pitchColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pitch");
               final int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
               final int volumeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
               final int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
               // Presized from the row count; an empty result gives an empty list, never null.
               final ArrayList list = new ArrayList(cursor.getCount());
               // A fresh cursor sits before the first row, so moveToNext visits each row once, in
               // the order the query returns them.
               while (cursor.moveToNext()) {
                  // Arguments follow the Project constructor order: id, name, mode, language,
                  // voice, gender, displayIndex as int, content, filePath, pitch, speed and volume
                  // as float, then time as long. Swapping two string columns would still compile,
                  // so keep this order matched to the constructor.
                  list.add(new Project(cursor.getLong(idColumn), cursor.getString(nameColumn), cursor.getString(modeColumn), cursor.getString(languageColumn), cursor.getString(voiceColumn), cursor.getString(genderColumn), cursor.getInt(displayIndexColumn), cursor.getString(contentColumn), cursor.getString(filePathColumn), cursor.getFloat(pitchColumn), cursor.getFloat(speedColumn), cursor.getFloat(volumeColumn), cursor.getLong(timeColumn)));
               }
               // Returning from the try still runs the finally first; the Projects hold values
               // already read out, so closing the cursor does not affect them.
               return list;
            }
            finally {
               // Runs on success and on any exception from the reads, closing the cursor before
               // the query goes back.
               cursor.close();
               // Hands the query back to Room for reuse; it must not be executed after this, which
               // is why each instance serves one call().
               query.release();
            }
         }
         // Same steps and result shape as type 0: a list of every row.
         case 1: {
            final ProjectDatabase_Impl projectDatabase_Impl2 = (ProjectDatabase_Impl)this.dao.database;
            final RoomSQLiteQuery query2 = this.query;
            final Cursor cursor2 = DbCursors.select(projectDatabase_Impl2, query2);
            try {
               final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
               final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "name");
               final int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "mode");
               final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "language");
               final int voiceColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "voice");
               final int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "gender");
               final int displayIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "displayIndex");
               final int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "content");
               final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "filePath");
               final int pitchColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "pitch");
               final int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "speed");
               final int volumeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "volume");
               final int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor2, "time");
               // Example: a query matching three rows yields a list of size 3, and one matching
               // none yields an empty list.
               final ArrayList list2 = new ArrayList(cursor2.getCount());
               while (cursor2.moveToNext()) {
                  list2.add(new Project(cursor2.getLong(idColumn), cursor2.getString(nameColumn), cursor2.getString(modeColumn), cursor2.getString(languageColumn), cursor2.getString(voiceColumn), cursor2.getString(genderColumn), cursor2.getInt(displayIndexColumn), cursor2.getString(contentColumn), cursor2.getString(filePathColumn), cursor2.getFloat(pitchColumn), cursor2.getFloat(speedColumn), cursor2.getFloat(volumeColumn), cursor2.getLong(timeColumn)));
               }
               return list2;
            }
            finally {
               cursor2.close();
               query2.release();
            }
         }
         // Types 2 and 3 read at most one row instead of building a list.
         case 2: {
            final ProjectDatabase_Impl projectDatabase_Impl3 = (ProjectDatabase_Impl)this.dao.database;
            final RoomSQLiteQuery query3 = this.query;
            final Cursor cursor3 = DbCursors.select(projectDatabase_Impl3, query3);
            try {
               // As in type 0, every column is looked up before moveToFirst, so even an empty
               // result throws if the query lacks a column.
               final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
               final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "name");
               final int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "mode");
               final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "language");
               final int voiceColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "voice");
               final int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "gender");
               final int displayIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "displayIndex");
               final int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "content");
               final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "filePath");
               final int pitchColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "pitch");
               final int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "speed");
               final int volumeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "volume");
               final int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "time");
               // Stays null when the cursor is empty, so callers of this type must handle a null
               // result.
               Project project = null;
               // Only the first row is read; with three matching rows the other two are skipped,
               // so the query's own ORDER BY or LIMIT decides which one comes back.
               if (cursor3.moveToFirst()) {
                  project = new Project(cursor3.getLong(idColumn), cursor3.getString(nameColumn), cursor3.getString(modeColumn), cursor3.getString(languageColumn), cursor3.getString(voiceColumn), cursor3.getString(genderColumn), cursor3.getInt(displayIndexColumn), cursor3.getString(contentColumn), cursor3.getString(filePathColumn), cursor3.getFloat(pitchColumn), cursor3.getFloat(speedColumn), cursor3.getFloat(volumeColumn), cursor3.getLong(timeColumn));
               }
               return project;
            }
            finally {
               cursor3.close();
               // Released even after a Project was built, since the Project is made only from
               // values read out of the cursor.
               query3.release();
            }
         }
         // Same single-row reading as type 2: the first row, or null.
         case 3: {
            final ProjectDatabase_Impl projectDatabase_Impl4 = (ProjectDatabase_Impl)this.dao.database;
            final RoomSQLiteQuery query4 = this.query;
            final Cursor cursor4 = DbCursors.select(projectDatabase_Impl4, query4);
            try {
               final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "id");
               final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "name");
               final int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "mode");
               final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "language");
               final int voiceColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "voice");
               final int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "gender");
               final int displayIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "displayIndex");
               final int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "content");
               final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "filePath");
               final int pitchColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "pitch");
               final int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "speed");
               final int volumeColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "volume");
               final int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor4, "time");
               Project project2 = null;
               if (cursor4.moveToFirst()) {
                  project2 = new Project(cursor4.getLong(idColumn), cursor4.getString(nameColumn), cursor4.getString(modeColumn), cursor4.getString(languageColumn), cursor4.getString(voiceColumn), cursor4.getString(genderColumn), cursor4.getInt(displayIndexColumn), cursor4.getString(contentColumn), cursor4.getString(filePathColumn), cursor4.getFloat(pitchColumn), cursor4.getFloat(speedColumn), cursor4.getFloat(volumeColumn), cursor4.getLong(timeColumn));
               }
               return project2;
            }
            finally {
               // Runs even when reading the first row throws, so an exception still leaves no
               // cursor open.
               cursor4.close();
               query4.release();
            }
         }
         // Type 4 gathers every row, exactly as type 0 does.
         case 4: {
            final ProjectDatabase_Impl projectDatabase_Impl5 = (ProjectDatabase_Impl)this.dao.database;
            final RoomSQLiteQuery query5 = this.query;
            final Cursor cursor5 = DbCursors.select(projectDatabase_Impl5, query5);
            try {
               final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "id");
               final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "name");
               final int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "mode");
               final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "language");
               final int voiceColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "voice");
               final int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "gender");
               final int displayIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "displayIndex");
               final int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "content");
               final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "filePath");
               final int pitchColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "pitch");
               final int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "speed");
               final int volumeColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "volume");
               final int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor5, "time");
               // Presized like type 0; with no rows the list comes back empty.
               final ArrayList list3 = new ArrayList(cursor5.getCount());
               while (cursor5.moveToNext()) {
                  list3.add(new Project(cursor5.getLong(idColumn), cursor5.getString(nameColumn), cursor5.getString(modeColumn), cursor5.getString(languageColumn), cursor5.getString(voiceColumn), cursor5.getString(genderColumn), cursor5.getInt(displayIndexColumn), cursor5.getString(contentColumn), cursor5.getString(filePathColumn), cursor5.getFloat(pitchColumn), cursor5.getFloat(speedColumn), cursor5.getFloat(volumeColumn), cursor5.getLong(timeColumn)));
               }
               // Type 4's list holds every row in cursor order and may be empty.
               return list3;
            }
            finally {
               cursor5.close();
               query5.release();
            }
         }
         // Type 5 also gathers every row, as type 0 does.
         case 5: {
            final ProjectDatabase_Impl projectDatabase_Impl6 = (ProjectDatabase_Impl)this.dao.database;
            final RoomSQLiteQuery query6 = this.query;
            // Each branch opens its own cursor; none is shared or kept after call() returns.
            final Cursor cursor6 = DbCursors.select(projectDatabase_Impl6, query6);
            try {
               final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "id");
               final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "name");
               final int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "mode");
               final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "language");
               final int voiceColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "voice");
               final int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "gender");
               final int displayIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "displayIndex");
               final int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "content");
               final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "filePath");
               final int pitchColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "pitch");
               final int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "speed");
               final int volumeColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "volume");
               final int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor6, "time");
               final ArrayList list4 = new ArrayList(cursor6.getCount());
               // Each row becomes a new Project in cursor order, so duplicate rows in the result
               // give duplicate entries.
               while (cursor6.moveToNext()) {
                  list4.add(new Project(cursor6.getLong(idColumn), cursor6.getString(nameColumn), cursor6.getString(modeColumn), cursor6.getString(languageColumn), cursor6.getString(voiceColumn), cursor6.getString(genderColumn), cursor6.getInt(displayIndexColumn), cursor6.getString(contentColumn), cursor6.getString(filePathColumn), cursor6.getFloat(pitchColumn), cursor6.getFloat(speedColumn), cursor6.getFloat(volumeColumn), cursor6.getLong(timeColumn)));
               }
               return list4;
            }
            finally {
               cursor6.close();
               query6.release();
            }
         }
         // Any queryType outside 0 to 5, negatives included, lands here and returns a full list,
         // never a single Project.
         default: {
            final ProjectDatabase_Impl projectDatabase_Impl7 = (ProjectDatabase_Impl)this.dao.database;
            final RoomSQLiteQuery query7 = this.query;
            final Cursor cursor7 = DbCursors.select(projectDatabase_Impl7, query7);
            try {
               final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "id");
               final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "name");
               final int modeColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "mode");
               final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "language");
               final int voiceColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "voice");
               final int genderColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "gender");
               final int displayIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "displayIndex");
               final int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "content");
               final int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "filePath");
               final int pitchColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "pitch");
               final int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "speed");
               final int volumeColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "volume");
               final int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor7, "time");
               final ArrayList list5 = new ArrayList(cursor7.getCount());
               while (cursor7.moveToNext()) {
                  // Uses the same thirteen column indexes as the other branches; changing the
                  // Project constructor means changing all seven of these calls.
                  list5.add(new Project(cursor7.getLong(idColumn), cursor7.getString(nameColumn), cursor7.getString(modeColumn), cursor7.getString(languageColumn), cursor7.getString(voiceColumn), cursor7.getString(genderColumn), cursor7.getInt(displayIndexColumn), cursor7.getString(contentColumn), cursor7.getString(filePathColumn), cursor7.getFloat(pitchColumn), cursor7.getFloat(speedColumn), cursor7.getFloat(volumeColumn), cursor7.getLong(timeColumn)));
               }
               return list5;
            }
            finally {
               // Closed and released as in every branch, whether the reads succeed or throw.
               cursor7.close();
               query7.release();
            }
         }
      }
   }

   /** Runs a query through Room's DBUtil, without a cancellation signal. */
   private static final class DbCursors {
      /**
       * The returned cursor belongs to the caller, which must close it, as each branch of call()
       * does in its finally; the false and null are passed on unchanged.
       */
      static Cursor select(final RoomDatabase db, final RoomSQLiteQuery query) {
         return DBUtil.query(db, query, false, null);
      }
   }
}
