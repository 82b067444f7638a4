package fenvidex.view

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * libraryView.sq defines the view only; it has no labelled queries yet.
 */
class LibraryViewQueries(
  driver: SqlDriver,
) : TransacterImpl(driver)
