/*
 * Pending-vote states. The vote sync sends POST for USER_VOTED_UP and DELETE otherwise.
 */
package com.instabug.featuresrequest.models;

/**
 * A vote the user made that the server has not yet received. NOTHING means in sync.
 */
public enum VoteAction {
    NOTHING,
    USER_VOTED_UP,
    USER_UN_VOTED
}
