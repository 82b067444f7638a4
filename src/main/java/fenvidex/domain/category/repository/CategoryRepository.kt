package fenvidex.domain.category.repository

/**
 * The library's categories (the categories and mangas_categories tables).
 */
interface CategoryRepository
