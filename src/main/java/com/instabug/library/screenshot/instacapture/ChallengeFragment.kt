package com.instabug.library.screenshot.instacapture

/**
 * Runs screenshot requests.
 */
internal interface ChallengeFragment {
    fun execute(request: CancelRequestCallback)
}
