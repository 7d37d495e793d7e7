/*
 * Room database exposing the project DAO, plus a public static field that can hold one shared
 * instance.
 */
package com.belradex.texttospeech.data.rooms;

import androidx.room.RoomDatabase;

import data.project.ProjectDao;

public abstract class ProjectDatabase extends RoomDatabase {
    public static ProjectDatabase instance;

    public abstract ProjectDao projectDao();
}
