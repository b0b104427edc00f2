package com.instabug.bganr

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Transform that creates a matched regex matcher for thread data.
 */
internal class ThreadHeaderMatcherFactory(private val threadDump: ThreadBlock) : () -> Matcher {

    /**
     * ^ anchors to the block start; find() runs once, so group() throws if nothing matched.
     */
    override fun invoke(): Matcher {
        // group `1` = thread name, `2` = prio, `3` = tid, `4` = thread state
        return Pattern.compile("^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*")
            .matcher(threadDump.threadBlock)
            .apply { find() }
    }

}
