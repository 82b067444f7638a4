/*
 * Holds two Compose tests under Robolectric. The first checks that TabbedScreen opens on
 * startIndex and that clicking a tab label swaps the content shown. The second drives
 * SearchToolbar through a query state kept outside the composition, where null means closed and ""
 * means open and empty. It checks opening, typing, clearing, and closing.
 */
package com.teltavik.presentation.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.teltavik.fenvidex.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabbedScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun opensOnStartIndexAndSwitchesTabs() {
        rule.setContent {
            TabbedScreen(
                titleRes = null,
                tabs = listOf(
                    TabContent(R.string.action_search) { _, _ -> Text("first content") },
                    TabContent(R.string.action_retry) { _, _ -> Text("second content") },
                ),
                startIndex = 1,
            )
        }
        // assertDoesNotExist shows that the unselected tab's content is absent from the semantics
        // tree, not merely hidden.
        rule.onNodeWithText("second content").assertIsDisplayed()
        rule.onNodeWithText("first content").assertDoesNotExist()

        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("first content").assertIsDisplayed()
        rule.onNodeWithText("second content").assertDoesNotExist()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun searchToolbarClearKeepsSearchOpenAndUpClosesIt() {
        // The callback's writes to this state recompose SearchToolbar. The value starts as null,
        // so the toolbar starts closed and shows its title.
        var query by mutableStateOf<String?>(null)
        rule.setContent {
            SearchToolbar(
                searchQuery = query,
                onChangeSearchQuery = { query = it },
                titleContent = { Text("Title") },
            )
        }
        // Opening sets the query to "" rather than leaving it null. Reset stays absent while the
        // query is empty.
        rule.onNodeWithContentDescription("Search").performClick()
        assertEquals("", query)
        rule.onNodeWithContentDescription("Reset").assertDoesNotExist()

        // hasSetTextAction finds the search field without depending on its label.
        rule.onNode(hasSetTextAction()).performTextInput("dragon")
        assertEquals("dragon", query)

        // Reset clears the text back to "" but leaves search open, so the title stays hidden.
        rule.onNodeWithContentDescription("Reset").performClick()
        assertEquals("", query)
        rule.onNodeWithText("Title").assertDoesNotExist()

        // Navigate up closes search by setting the query to null, and the title comes back.
        rule.onNodeWithContentDescription("Navigate up").performClick()
        assertEquals(null, query)
        rule.onNodeWithText("Title").assertIsDisplayed()
    }
}
