/*
 * Declares a Room database file named purchase_db holding premium, SKU detail and purchase
 * entities, shared as one process-wide instance through getInstance.
 */
package com.telvonor.deleted.messages.status.restoremessages.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.db.BillingDao
import app.data.db.PremiumDao
import app.data.db.PurchaseDao
import app.media.model.AugmentedSkuDetails
import app.media.model.PremiumNoAds
import app.media.model.PurchaseWrapper

@Database(
    entities = [
        PremiumNoAds::class,
        AugmentedSkuDetails::class,
        PurchaseWrapper::class
    ],
    version = 1,
    exportSchema = false
)
abstract class LocalBillingDb: RoomDatabase() {
    abstract fun purchaseDao(): PremiumDao
    abstract fun subscriptionDao(): PurchaseDao
    abstract fun historyDao(): BillingDao

    companion object {
        @Volatile private var INSTANCE: LocalBillingDb? = null

        /**
         * The volatile field lets callers skip the lock once it is set, and the second null check
         * inside synchronized stops two threads from building separate instances.
         */
        fun getInstance(context: Context): LocalBillingDb = INSTANCE ?: synchronized(this) {
            // With no migrations given, a schema version change drops and recreates every table.
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                LocalBillingDb::class.java,
                "purchase_db"
            )
                .fallbackToDestructiveMigration()
                .build().also { INSTANCE = it }
        }
    }
}
