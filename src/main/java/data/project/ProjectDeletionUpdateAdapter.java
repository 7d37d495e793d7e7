/*
 * Binds a Project to one of two statements on the project table, picked by the type given at
 * construction: a delete matched on id, or an update that rewrites every column. Room takes the
 * SQL from createQuery and calls bind for each entity, so the placeholder indexes bound there must
 * line up with that SQL.
 */
package data.project;

import com.belradex.texttospeech.data.models.Project;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProjectDeletionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 deletes by id, any other value updates the whole row
   public final int type;

   public ProjectDeletionUpdateAdapter(final RoomDatabase database, final int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final void bind(final SupportSQLiteStatement supportStatement, final Object o) {
      // Goes through the wrapper, whose bindLong takes the value first, so the calls below reach
      // Room with index and value in Room's order.
      bind(new CompiledStatement(supportStatement), o);
   }

   public final void bind(final CompiledStatement statement, final Object o) {
      switch (this.type) {
         case 0: {
            // The delete SQL has one placeholder, so only the id is bound.
            statement.bindLong(((Project)o).getId(), 1);
            break;
         }
         default: {
            final Project project = (Project)o;
            // Indexes 1 to 13 follow the SET column order in createQuery; a change to either list
            // must be made in both.
            statement.bindLong(project.getId(), 1);
            statement.bindString(2, project.getName());
            statement.bindString(3, project.getMode());
            statement.bindString(4, project.getLanguage());
            statement.bindString(5, project.getVoice());
            statement.bindString(6, project.getGender());
            statement.bindLong(project.getDisplayIndex(), 7);
            statement.bindString(8, project.getContent());
            statement.bindString(9, project.getFilePath());
            statement.bindDouble(10, project.getPitch());
            statement.bindDouble(11, project.getSpeed());
            statement.bindDouble(12, project.getVolume());
            statement.bindLong(project.getTime(), 13);
            // Index 14 fills the WHERE placeholder with the same id, so the row is found by its
            // stored id; if none matches, nothing changes.
            statement.bindLong(project.getId(), 14);
            break;
         }
      }
   }

   @Override
   public final String createQuery() {
      switch (this.type) {
         case 0: {
            return "DELETE FROM `project` WHERE `id` = ?";
         }
         default: {
            // OR ABORT makes SQLite abort the statement on a constraint conflict.
            return "UPDATE OR ABORT `project` SET `id` = ?,`name` = ?,`mode` = ?,`language` = ?,`voice` = ?,`gender` = ?,`displayIndex` = ?,`content` = ?,`filePath` = ?,`pitch` = ?,`speed` = ?,`volume` = ?,`time` = ? WHERE `id` = ?";
         }
      }
   }

   // Forwards to Room's SupportSQLiteStatement; bindLong takes the value first, as the calls above use it.
   private static final class CompiledStatement {
      private final SupportSQLiteStatement statement;

      CompiledStatement(final SupportSQLiteStatement statement) {
         this.statement = statement;
      }

      void bindLong(final long value, final int index) {
         statement.bindLong(index, value);
      }

      void bindString(final int index, final String value) {
         statement.bindString(index, value);
      }

      void bindDouble(final int index, final double value) {
         statement.bindDouble(index, value);
      }
   }
}
