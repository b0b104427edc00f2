/*
 * Clears the termination's in-memory state and then saves it through the terminations cache, so
 * the stored copy does not carry the loaded state.
 */
package com.instabug.terminations.sync

import com.instabug.terminations.di.TerminationsServiceLocator
import com.instabug.terminations.model.Termination

internal object TerminationSaveAction : (Termination) -> Unit {
    private fun clearAndSave(termination: Termination) {
        termination.clearState()

        // Without a context the save is skipped, but the state has already been cleared.
        TerminationsServiceLocator.getContext()?.let {
            TerminationsServiceLocator.getTerminationsCache().saveTermination(
                it,
                termination,
            )
        }
    }

    override fun invoke(termination: Termination) = clearAndSave(termination)
}
