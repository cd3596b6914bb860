/*
 * Room database whose only table stores PPTEntity rows. One instance is built lazily and shared by
 * the process, and callers reach the table through the DAO that getDatabaseInstance's result
 * returns.
 */
package com.calvenex.pptreader.dbppt.databaseppt

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.dbppt.pptdao.PPTDao

@Database(entities = [PPTEntity::class], version =1, exportSchema = false)
abstract class PPTDatabase : RoomDatabase() {
    abstract fun getDocumentPPTDao(): PPTDao

    companion object {

        private const val DB_NAME = "pptDatabase"

        @Volatile
        private var sInstance: PPTDatabase? = null

        // One caller at a time, so two threads asking first do not build two databases.
        @JvmStatic
        @Synchronized
        fun getDatabaseInstance(context: Context): PPTDatabase? {

            // Built only on the first call; later calls return the same instance and ignore the
            // context they pass.
            if (sInstance == null) {
                // With destructive fallback, a schema version change drops stored rows instead of
                // migrating them.
                sInstance = Room.databaseBuilder(
                    context,
                    PPTDatabase::class.java,
                    DB_NAME
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }

            return sInstance
        }
    }

}
