/*
 * Splits a thread-dump stream into thread blocks and adds each one to a ThreadsReportBuilder
 * capped by thread and frame limits. It returns the pair the builder produces. parseTrace takes
 * the limits from the commons threading-limits provider, while parseTraceWithLimits receives them
 * directly.
 */
package com.instabug.bganr

import com.instabug.commons.di.CommonsLocator
import java.io.InputStream

internal class TraceParser {

    fun parseTrace(
        traceStream: InputStream,
        message: String,
        exception: String
    ): Pair<*, *> {

        val threadingLimitsProvider = CommonsLocator.getThreadingLimitsProvider()

        return parseTraceWithLimits(
            traceStream,
            message,
            exception,
            threadingLimitsProvider.provideThreadsLimit(),
            threadingLimitsProvider.provideFramesLimit()
        )
    }

    fun parseTraceWithLimits(
        traceStream: InputStream,
        message: String,
        exception: String,
        maxThreads: Int,
        maxFramesPerThread: Int
    ): Pair<*, *> {

        val report = ThreadsReportBuilder(maxThreads, maxFramesPerThread, message, exception)

        // Blank blocks are dropped before being wrapped as ThreadBlock, so they never count toward
        // the thread limit.
        ThreadBlockParser().parseThreads(traceStream)
            .filterNot(String::isBlank)
            .map(::ThreadBlock)
            .forEach(report::addThread)

        return report.build()
    }
}
