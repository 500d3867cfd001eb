/*
 * Hands out compiled SQL statements for a Room database, reusing one lazily compiled statement
 * while it is free. Callers pair acquire with release.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement(private val database: RoomDatabase) {
    private val inUse = AtomicBoolean(false)
    private val lazyStatement = lazy { createStatement() }

    fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        // When the shared copy is taken, this caller gets a separately compiled statement.
        return if (inUse.compareAndSet(false, true)) {
            lazyStatement.value
        } else createStatement()
    }

    private fun createStatement(): SupportSQLiteStatement {
        val query = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    protected abstract fun createQuery(): String

    fun release(statement: SupportSQLiteStatement) {
        // Identity check, so releasing a separately compiled statement leaves the flag set.
        if (statement === lazyStatement.value) inUse.set(false)
    }
}
