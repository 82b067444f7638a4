/*
 * Exercises CategoryScreenModel under Robolectric with no screen. The test calls its actions and
 * then polls its state until the category names match. assertNames idles the main looper between
 * reads so the model's updates can land. nextEvent reads the first event, which is how the model
 * reports a refused name. One test walks through creating, refusing, renaming, reordering and
 * deleting in sequence, and each step depends on the names left by the one before.
 */
package com.teltavik.fenvidex.ui.category

import com.teltavik.fenvidex.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CategoryScreenModelTest {
    /**
     * Built on first use inside the test, not when the test class is constructed.
     */
    private val model by lazy { CategoryScreenModel() }

    /** Waits until the categories' names are [names], in their order. */
    private fun assertNames(vararg names: String) {
        // Up to 500 rounds of 20 ms, about 10 s, returning as soon as the names match. Afterwards
        // the assertEquals reports the actual names.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            val state = model.state.value as? CategoryScreenState.Success
            if (state?.categories?.map { it.name } == names.toList()) return
            Thread.sleep(20)
        }
        assertEquals(names.toList(), (model.state.value as? CategoryScreenState.Success)?.categories?.map { it.name })
    }

    /**
     * single fails if the name is missing or appears twice.
     */
    private fun category(name: String) = (model.state.value as CategoryScreenState.Success).categories.single { it.name == name }

    /**
     * Suspends until the model emits, and fails after 10 s if nothing arrives.
     */
    private fun nextEvent() = runBlocking { withTimeout(10_000) { model.events.first() } }

    @Test
    fun `creates, refuses a taken name, renames, reorders and deletes`() {
        model.createCategory("Fantasy")
        assertNames("Fantasy")
        model.createCategory("Drama")
        assertNames("Fantasy", "Drama")

        // Differs from "Fantasy" only in case, and the test expects it refused. A rename to
        // "FANTASY" is likewise refused, and both leave the names unchanged.
        model.createCategory("fantasy")
        assertEquals(R.string.error_category_exists, nextEvent())
        model.renameCategory(category("Drama"), "FANTASY")
        assertEquals(R.string.error_category_exists, nextEvent())
        assertNames("Fantasy", "Drama")
        model.renameCategory(category("Drama"), "Sci-fi")
        assertNames("Fantasy", "Sci-fi")

        // Fantasy is first, so moving it down swaps it with Sci-fi, and moving it up swaps them
        // back.
        model.moveDown(category("Fantasy"))
        assertNames("Sci-fi", "Fantasy")
        model.moveUp(category("Fantasy"))
        assertNames("Fantasy", "Sci-fi")

        model.deleteCategory(category("Fantasy").id)
        assertNames("Sci-fi")
        // Once Fantasy is deleted, "Drama" is accepted again and goes after Sci-fi.
        model.createCategory("Drama")
        assertNames("Sci-fi", "Drama")
    }
}
