package data.project;

import com.belradex.texttospeech.data.models.Project;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a Project to the delete or update statement chosen by type. createQuery and bind must
 * agree on the number and order of placeholders.
 */
public final class ProjectDeletionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 deletes by id, any other value updates the whole row
   public final int type;

   public ProjectDeletionUpdateAdapter(final RoomDatabase database, final int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final void bind(final SupportSQLiteStatement statement, final Object o) {
      switch (this.type) {
         case 0: {
            // The delete needs only the id. No other field of the project is read.
            statement.bindLong(1, ((Project)o).getId());
            break;
         }
         default: {
            final Project project = (Project)o;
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
            // Placeholder 14 is the WHERE id. It gets the same id as placeholder 1, so an update
            // never moves a row to a new id.
            statement.bindLong(14, project.getId());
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
            // With OR ABORT, a constraint failure stops this statement with an error and undoes
            // the changes it had made.
            return "UPDATE OR ABORT `project` SET `id` = ?,`name` = ?,`mode` = ?,`language` = ?,`voice` = ?,`gender` = ?,`displayIndex` = ?,`content` = ?,`filePath` = ?,`pitch` = ?,`speed` = ?,`volume` = ?,`time` = ? WHERE `id` = ?";
         }
      }
   }
}
