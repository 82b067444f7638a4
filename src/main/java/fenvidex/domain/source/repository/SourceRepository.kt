package fenvidex.domain.source.repository

/**
 * Sources seen from the database: their manga, favorites and non-library manga.
 */
interface SourceRepository
