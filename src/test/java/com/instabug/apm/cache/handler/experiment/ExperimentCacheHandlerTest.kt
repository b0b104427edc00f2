/*
 * Checks the APM experiment cache store that the service locator hands out, working on the SDK's
 * own instabug.db. Experiments are kept per session id, read back in insert order, and removed for
 * all sessions by a clear. When the table is gone, each call returns its failure value and logs
 * one non-fatal.
 */
package com.instabug.apm.cache.handler.experiment

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.instabug.apm.di.ApmServiceLocator
import com.instabug.library.Instabug
import com.instabug.library.networkv2.utils.IBGDomainProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import reportapi.ReportApiServer

@RunWith(RobolectricTestRunner::class)
class ExperimentCacheHandlerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ReportApiServer
    private lateinit var store: ExperimentCacheStore

    @Before
    fun setUp() {
        server = ReportApiServer.start()
        IBGDomainProvider.apiBaseUrl = server.baseUrl()
        Instabug.start(context)
        // The locator may return null; these tests need a store once the SDK has started.
        store = ApmServiceLocator.getExperimentCacheStore()!!
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun keepsEachSessionsExperimentsUntilCleared() {
        // The second field may be null; it is stored and read back as null, and a positive return
        // marks a successful insert.
        val first = listOf(Experiment("checkout", "b"), Experiment("onboarding", null))
        assertTrue(store.insertExperiments(first, "s1") > 0)
        // A session id holding quotes and an OR clause is matched as a plain value.
        assertTrue(store.insertExperiments(listOf(Experiment("search", "a")), "s2' OR '1'='1") > 0)

        assertEquals(first, store.getExperiments("s1"))
        // The quoted id reads back only its own row, and s1 keeps only its own two.
        assertEquals(listOf(Experiment("search", "a")), store.getExperiments("s2' OR '1'='1"))
        // An unknown session gives an empty list, not null.
        assertEquals(emptyList<Experiment>(), store.getExperiments("s3"))

        store.clearExperiments()
        assertEquals(emptyList<Experiment>(), store.getExperiments("s1"))
    }

    @Test
    fun aDatabaseFailureGivesMinusOneOrNothingAndIsReported() {
        // This read makes the SDK open instabug.db and create the table, because DROP TABLE
        // without IF EXISTS fails on a missing table.
        store.getExperiments("s1")
        SQLiteDatabase.openDatabase(context.getDatabasePath("instabug.db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("DROP TABLE apm_experiment") }

        // With the table gone, insert returns -1, read returns an empty list and clear returns
        // without throwing.
        assertEquals(-1L, store.insertExperiments(listOf(Experiment("checkout", "b")), "s1"))
        assertEquals(emptyList<Experiment>(), store.getExperiments("s1"))
        store.clearExperiments()
        // Exactly three logs, one for each failed call above and none for the read before the
        // drop.
        assertEquals(3, ShadowLog.getLogsForTag("IBG-Core").count { it.msg == "Non-fatal: DB execution a sql failed" })
    }
}
