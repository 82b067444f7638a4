package fenvidex.domain.updates.repository

/**
 * Recent chapters of library manga (updatesView).
 */
interface UpdatesRepository
