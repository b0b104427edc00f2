/*
 * Links form a chain read from newest to oldest: previous() points one version back and returns
 * null at the oldest step.
 */
package com.instabug.library.internal.storage.cache.dbv2.migration;

import androidx.annotation.Nullable;

/**
 * One step of a database's upgrade chain: brings the schema to {@link #getVersion()} from the
 * version of {@link #previous()}.
 */
public interface DatabaseMigration {

    void upgrade();

    @Nullable
    DatabaseMigration previous();

    int getVersion();
}
