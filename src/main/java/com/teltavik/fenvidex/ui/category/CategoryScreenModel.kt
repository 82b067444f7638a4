/*
 * Holds the category list and any open category dialog in one screen state, and turns user actions
 * into repository writes on IO coroutines. The actions never set the list themselves. Each write
 * comes back through the repository flow collected in init, which rebuilds the Success state and
 * carries the dialog over. A name that would duplicate another is refused: a string id goes out on
 * the events channel and nothing is written.
 */
package com.teltavik.fenvidex.ui.category

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.fenvidex.R
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.category.model.Category
import fenvidex.domain.category.repository.CategoryRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class CategoryScreenModel(
    private val categoryRepository: CategoryRepository = Injekt.get(),
) : StateScreenModel<CategoryScreenState>(CategoryScreenState.Loading) {

    /**
     * The channel has no buffer, so send suspends the launching coroutine until the screen
     * collects the id, and receiveAsFlow hands each id to only one collector.
     */
    private val _events = Channel<Int>()

    /**
     * String ids of the messages to show.
     */
    val events = _events.receiveAsFlow()

    init {
        screenModelScope.launchIO {
            categoryRepository.getAllAsFlow().collectLatest { categories ->
                mutableState.update {
                    // The first list turns Loading into Success with no dialog; later lists keep
                    // whatever dialog was open.
                    CategoryScreenState.Success(categories, (it as? CategoryScreenState.Success)?.dialog)
                }
            }
        }
    }

    fun createCategory(name: String) {
        screenModelScope.launchIO {
            val categories = categoryRepository.getAll()
            // The check ignores case, so "Action" is refused when "action" already exists.
            if (categories.any { it.name.equals(name, ignoreCase = true) }) {
                _events.send(R.string.error_category_exists)
                return@launchIO
            }
            // The new category goes after the highest order: orders 0, 1 and 4 give 5, and an
            // empty list gives 0.
            categoryRepository.insert(name, (categories.maxOfOrNull { it.order } ?: -1) + 1, 0)
        }
    }

    fun renameCategory(category: Category, name: String) {
        screenModelScope.launchIO {
            // The category itself is skipped, so changing only the case of its own name is
            // allowed.
            if (categoryRepository.getAll().any { it.id != category.id && it.name.equals(name, ignoreCase = true) }) {
                _events.send(R.string.error_category_exists)
                return@launchIO
            }
            categoryRepository.updatePartial(category.id, name = name)
        }
    }

    fun deleteCategory(categoryId: Long) {
        screenModelScope.launchIO { categoryRepository.delete(categoryId) }
    }

    fun moveUp(category: Category) = move(category, -1)

    fun moveDown(category: Category) = move(category, 1)

    /**
     * Moves [category] [offset] places, then numbers every category by its place.
     */
    private fun move(category: Category, offset: Int) {
        screenModelScope.launchIO {
            val categories = categoryRepository.getAll().toMutableList()
            val index = categories.indexOfFirst { it.id == category.id }
            // An unknown id, a move up from the first place or a move down from the last place
            // does nothing.
            if (index == -1 || index + offset !in categories.indices) return@launchIO
            // With [A, B, C] and B moving down, removeAt(1) leaves [A, C], then add(2, B) gives
            // [A, C, B].
            categories.add(index + offset, categories.removeAt(index))
            // Every order is rewritten as its list position 0..n-1, one update per category, which
            // also closes gaps left by inserts or deletes.
            categories.forEachIndexed { order, it -> categoryRepository.updatePartial(it.id, order = order.toLong()) }
        }
    }

    fun showDialog(dialog: CategoryDialog) {
        // Does nothing while the state is Loading, since only Success holds a dialog.
        mutableState.update { (it as? CategoryScreenState.Success)?.copy(dialog = dialog) ?: it }
    }

    fun dismissDialog() {
        mutableState.update { (it as? CategoryScreenState.Success)?.copy(dialog = null) ?: it }
    }
}

sealed interface CategoryDialog {
    data object Create : CategoryDialog
    data class Rename(val category: Category) : CategoryDialog
    data class Delete(val category: Category) : CategoryDialog
}
