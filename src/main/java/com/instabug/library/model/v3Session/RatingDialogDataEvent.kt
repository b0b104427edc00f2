package com.instabug.library.model.v3Session

import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogSessionData

/**
 * The session event that carries a detected rating dialog.
 */
internal class RatingDialogDataEvent(val data: RatingDialogSessionData)
