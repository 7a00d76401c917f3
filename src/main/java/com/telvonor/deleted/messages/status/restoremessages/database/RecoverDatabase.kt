/*
 * Provides one shared Room database, recover_database, for group and message entities, reached
 * through ChatDao and created lazily by getInstance.
 */
package com.telvonor.deleted.messages.status.restoremessages.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.db.ChatDao
import app.media.model.Group
import app.media.model.Message
import c.a.a.a.a.a.migration.DatabaseMigrations

@Database(
    entities = [Group::class, Message::class],
    version = 3,
    exportSchema = false
)
abstract class RecoverDatabase : RoomDatabase() {

    abstract fun recoverDao(): ChatDao

    companion object {
        @Volatile
        private var INSTANCE: RecoverDatabase? = null

        fun getInstance(context: Context): RecoverDatabase {
            return INSTANCE ?: synchronized(this) {
                // An existing version 1 or 2 file runs the listed migrations in order up to
                // version 3. No destructive fallback is set, so a version with no migration path
                // makes Room throw instead of dropping data.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    RecoverDatabase::class.java,
                    "recover_database"
                ) .addMigrations(
                    DatabaseMigrations.MIGRATION_1_2,
                    DatabaseMigrations.MIGRATION_2_3
                ).build().also { db ->
                    INSTANCE = db
                }
            }
        }
    }
}
