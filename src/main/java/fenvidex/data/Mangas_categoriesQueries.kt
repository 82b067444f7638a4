package fenvidex.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * mangas_categories.sq defines the table only; it has no labelled queries yet.
 */
class Mangas_categoriesQueries(
  driver: SqlDriver,
) : TransacterImpl(driver)
