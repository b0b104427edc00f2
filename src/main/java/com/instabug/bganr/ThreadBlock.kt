/*
 * Parses one thread's section of a thread dump into JSON. Header fields come from the block's
 * first line (name, prio, tid, state), and frames come from each "at Class.method(location)" line.
 * toThreadJson builds the entry for the threads list, with frames capped. toErrorJson builds the
 * crash entry, with the exception line put before the frames.
 */
package com.instabug.bganr

import java.util.regex.Pattern
import org.json.JSONObject

internal class ThreadBlock(internal val threadBlock: String) {

    /**
     * Regex groups: 1 name, 2 prio, 3 tid, 4 state word; for "\"main\" prio=5 tid=1 Runnable" they
     * are main, 5, 1 and Runnable. find() runs once, on first use.
     */
    private val attrsMatcher by lazy {
        "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*".toPattern()
            .matcher(threadBlock).apply { find() }
    }

    /**
     * group() throws when find() matched nothing, and runCatching turns that into false.
     */
    fun isMainThread() = kotlin.runCatching { attrsMatcher.group(1) == "main" }
        .getOrDefault(false)

    fun isTerminated() =
        kotlin.runCatching { attrsMatcher.group(4) == Thread.State.TERMINATED.name }
            .getOrDefault(false)

    fun toThreadJson(isMain: Boolean, maxNestingDepth: Int): JSONObject {
        return JSONObject().apply {
            val threadInfo = toThreadInfoJson()
            val (stackTrace, droppedFrames) = buildStackTrace(maxNestingDepth)
            // isMain is true only when the caller allows it and the block is the main thread.
            threadInfo.put("isMain", isMainThread() && isMain)
            threadInfo.put("isCrashing", false)
            threadInfo.put("stackTrace", stackTrace)
            threadInfo.put("droppedFrames", droppedFrames)
            put("thread", threadInfo)
        }
    }

    fun toErrorJson(message: String, exception: String): JSONObject {
        return JSONObject().apply {
            put("thread", toThreadInfoJson())
            put("error", JSONObject().apply {
                put("name", message)
                put("exception", exception)
                put("stackTrace", buildStackTrace(exceptionString = exception).first)
                getTopFrame()?.let { put("location", it) }
            })
        }
    }

    private fun toThreadInfoJson(): JSONObject {
        return JSONObject().apply {
            // This uses a fresh matcher instead of attrsMatcher. If find fails, the first group()
            // call throws and no header fields are added, and any throw skips the fields after it.
            val infoMatcher =
                "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*".toPattern()
                    .matcher(threadBlock)
            infoMatcher.find()
            kotlin.runCatching {
                infoMatcher.group(1)?.let {
                    put("threadName", it)
                }
                infoMatcher.group(3)?.toLongOrNull()?.let {
                    put("threadId", it)
                }
                infoMatcher.group(2)?.toIntOrNull()?.let {
                    put("threadPriority", it)
                }
                infoMatcher.group(4)?.let {
                    put("threadState", it)
                }
            }
            val groupMatcher = "group=\"(.*)\"".toPattern().matcher(threadBlock)
            groupMatcher.find()
            kotlin.runCatching {
                // A missing group stores null, which leaves no threadGroup key; a failed find
                // throws inside runCatching and adds nothing.
                put("threadGroup", groupMatcher.group(1)?.let { JSONObject().apply { put("name", it) } })
            }
        }
    }

    private fun buildStackTrace(
        nestingDepth: Int = Int.MAX_VALUE,
        exceptionString: String? = null
    ): Pair<String, Int> {
        var frameCount = 0
        val builder = StringBuilder()
        exceptionString?.run { builder.appendLine(this) }
        // frameCount rises for every frame, so frames past nestingDepth are still counted: 12
        // frames at depth 10 append 10 and report 2 dropped. The default depth drops none.
        frameSequence().onEach { frameCount++ }.filter { frameCount <= nestingDepth }
            .forEach { builder.append(it.first) }
        return builder.toString() to (frameCount - nestingDepth).coerceAtLeast(0)
    }

    private fun getTopFrame(): String? {
        val frame = frameSequence().firstOrNull()?.second ?: return null
        // "Foo.java:42" is kept as it is, "Native Method" becomes "Native Method:-2", and any
        // other location without a colon gets ":-1".
        return frame.takeIf { Pattern.compile("(.*):(.*)").matcher(frame).matches() }
            ?: (frame + ':' + if (frame == "Native Method") -2 else -1)
    }

    // Pairs each printed frame line with the location written between its parentheses
    private fun frameSequence() = sequence {
        // (?i) makes the match case-insensitive, and because . does not cross line breaks, each
        // match covers one line from its start to the closing parenthesis.
        val matcher = Pattern.compile("(?i).*at [\\w.$<>]+\\.[\\w$<>]+\\((.*)\\)").matcher(threadBlock)
        while (matcher.find()) {
            yield("${matcher.group()}\n" to matcher.group(1))
        }
    }
}
