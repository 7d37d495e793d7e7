/*
 * Performs a single insert, delete or update of one Project through the DAO's prepared-statement
 * adapters, each inside its own database transaction. Each branch acquires a statement from its
 * adapter, binds the project, runs the statement and releases it. Only then does it mark the
 * transaction successful, so any failure rolls the write back.
 */
package data.project;

import com.belradex.texttospeech.data.models.Project;
import com.belradex.texttospeech.data.rooms.ProjectDatabase_Impl;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import dao.ProjectInsertionAdapter;
import kotlin.Unit;

/**
 * Runs one project write inside its own transaction. Type 0 returns the new row id as a Long, and
 * the other types return Unit.INSTANCE.
 */
public final class ProjectWriteCallable implements Callable {
   // 0 inserts, 1 deletes, any other value updates
   public final int type;
   public final Project project;
   /**
    * Supplies the database and the insertion, deletion and update adapters that call() reads.
    */
   public final ProjectDao dao;

   public ProjectWriteCallable(final ProjectDao dao, final Project project, final int i) {
      this.type = i;
      this.dao = dao;
      this.project = project;
   }

   @Override
   public final Object call() {
      switch (this.type) {
         case 0: {
            final ProjectDatabase_Impl projectDatabase_Impl = (ProjectDatabase_Impl)this.dao.database;
            // beginTransaction sits outside the try so that endTransaction pairs only with a
            // transaction that began.
            projectDatabase_Impl.beginTransaction();
            Long value;
            try {
               final ProjectInsertionAdapter projectDaoFactory = this.dao.insertionAdapter;
               final Project project = this.project;
               // Every acquired statement goes back through release in the inner finally, even if
               // bind or the insert throws.
               final SupportSQLiteStatement statement = projectDaoFactory.acquire();
               long rowId;
               try {
                  projectDaoFactory.bind(statement, project);
                  // executeInsert returns the new row id, or -1 when no row was inserted.
                  rowId = statement.executeInsert();
               }
               finally {
                  projectDaoFactory.release(statement);
               }
               value = rowId;
               // Reached only when the insert and the release both finished; if anything threw
               // first, endTransaction rolls back instead of committing.
               projectDatabase_Impl.setTransactionSuccessful();
            }
            finally {
               projectDatabase_Impl.endTransaction();
            }
            // value holds the boxed rowId; any throw above skips this return.
            return value;
         }
         case 1: {
            final ProjectDatabase_Impl projectDatabase_Impl2 = (ProjectDatabase_Impl)this.dao.database;
            projectDatabase_Impl2.beginTransaction();
            try {
               // What this statement does depends on the type the DAO's deletionAdapter was built
               // with; this branch only binds and runs it.
               final ProjectDeletionUpdateAdapter projectDeletionUpdateAdapter = (ProjectDeletionUpdateAdapter)this.dao.deletionAdapter;
               final Project project2 = this.project;
               final SupportSQLiteStatement statement2 = projectDeletionUpdateAdapter.acquire();
               try {
                  projectDeletionUpdateAdapter.bind(statement2, project2);
                  // The affected-row count is discarded, so deleting a project with no matching
                  // row still returns Unit.INSTANCE.
                  statement2.executeUpdateDelete();
               }
               finally {
                  projectDeletionUpdateAdapter.release(statement2);
               }
               projectDatabase_Impl2.setTransactionSuccessful();
            }
            finally {
               projectDatabase_Impl2.endTransaction();
            }
            return Unit.INSTANCE;
         }
         // Every type other than 0 and 1 runs the DAO's updateAdapter.
         default: {
            final ProjectDatabase_Impl projectDatabase_Impl3 = (ProjectDatabase_Impl)this.dao.database;
            projectDatabase_Impl3.beginTransaction();
            try {
               final ProjectDeletionUpdateAdapter projectDeletionUpdateAdapter2 = (ProjectDeletionUpdateAdapter)this.dao.updateAdapter;
               final Project project3 = this.project;
               final SupportSQLiteStatement statement3 = projectDeletionUpdateAdapter2.acquire();
               try {
                  projectDeletionUpdateAdapter2.bind(statement3, project3);
                  // As with delete, an update that matches no row is not reported.
                  statement3.executeUpdateDelete();
               }
               finally {
                  projectDeletionUpdateAdapter2.release(statement3);
               }
               projectDatabase_Impl3.setTransactionSuccessful();
            }
            finally {
               projectDatabase_Impl3.endTransaction();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
