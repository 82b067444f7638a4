package fenvidex.presentation.core.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import fenvidex.presentation.core.components.material.padding

/**
 * A button under the empty screen's message: its label, icon and what a tap does.
 */
data class EmptyScreenAction(
    val stringRes: Int,
    val icon: ImageVector,
    val onClick: () -> Unit,
)

/**
 * The message for a screen with nothing to show, centred, with a row of actions under it when
 * there are any. A [message] is shown in place of the string resource's.
 */
@Composable
fun EmptyScreen(
    stringRes: Int,
    modifier: Modifier = Modifier,
    actions: List<EmptyScreenAction>? = null,
    message: String? = null,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = MaterialTheme.padding.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message ?: stringResource(stringRes),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )

        if (!actions.isNullOrEmpty()) {
            Row(
                modifier = Modifier.padding(top = MaterialTheme.padding.medium),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
            ) {
                actions.forEach {
                    TextButton(onClick = it.onClick) {
                        Icon(imageVector = it.icon, contentDescription = null)
                        Spacer(modifier = Modifier.width(MaterialTheme.padding.small))
                        Text(text = stringResource(it.stringRes))
                    }
                }
            }
        }
    }
}
