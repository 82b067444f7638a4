package fenvidex.domain.source.repository

/**
 * Name and language kept for sources that are no longer installed (the sources table).
 */
interface StubSourceRepository
