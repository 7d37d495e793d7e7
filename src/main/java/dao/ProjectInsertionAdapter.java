/*
 * Room builds the insert statement from createQuery and, for each Project written, calls bind to
 * fill its thirteen placeholders before running it.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belradex.texttospeech.data.models.Project;

/**
 * Binds a Project to the insert statement. An id of 0 is bound as NULL by nullif, so SQLite
 * generates the id.
 */
public final class ProjectInsertionAdapter extends EntityInsertionAdapter {
   // Only 0 is used: a conflict aborts the insert.
   public final int type;

   public ProjectInsertionAdapter(final RoomDatabase database, final int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final void bind(final SupportSQLiteStatement statement, final Object o) {
      final Project project = (Project)o;
      // The positions 1 to 13 follow the column list in createQuery one to one, so reordering
      // either side alone puts values into the wrong columns.
      statement.bindLong(1, project.getId());
      statement.bindString(2, project.getName());
      statement.bindString(3, project.getMode());
      statement.bindString(4, project.getLanguage());
      statement.bindString(5, project.getVoice());
      statement.bindString(6, project.getGender());
      statement.bindLong(7, project.getDisplayIndex());
      statement.bindString(8, project.getContent());
      statement.bindString(9, project.getFilePath());
      statement.bindDouble(10, project.getPitch());
      statement.bindDouble(11, project.getSpeed());
      statement.bindDouble(12, project.getVolume());
      statement.bindLong(13, project.getTime());
   }

   @Override
   public final String createQuery() {
      // The column list matches the project table created in ProjectOpenCallback, and a nonzero id
      // that already exists makes this insert fail with a constraint error.
      return "INSERT OR ABORT INTO `project` (`id`,`name`,`mode`,`language`,`voice`,`gender`,`displayIndex`,`content`,`filePath`,`pitch`,`speed`,`volume`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
