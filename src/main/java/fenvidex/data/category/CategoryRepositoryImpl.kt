package fenvidex.data.category

import fenvidex.data.DatabaseHandler
import fenvidex.domain.category.repository.CategoryRepository

class CategoryRepositoryImpl(
    private val handler: DatabaseHandler,
) : CategoryRepository
