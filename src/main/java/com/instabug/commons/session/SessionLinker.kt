package com.instabug.commons.session

/**
 * Ties incidents to the SDK sessions they happened in. An incident carries its session's id (the
 * session directory's name), so nothing more is kept here.
 */
class SessionLinker
