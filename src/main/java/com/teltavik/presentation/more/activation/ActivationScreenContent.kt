/*
 * Renders the activation screen for a successful state as one lazy list: a code entry field while
 * not activated and online, an optional error line, the linked account id once activated, a device
 * info card and a toggleable VIP FAQ. A submitted code passes local checks before it is written to
 * the "activation_code" preference and handed to activateMethod. The preference is observed as
 * Compose state, so the field's subtitle follows the stored value. DeviceInfoItem and
 * QuestionVipItem are small layouts used only as rows inside that list.
 */
package com.teltavik.presentation.more.activation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.network.NetworkPreferences
import com.teltavik.fenvidex.util.system.isOnline
import com.teltavik.fenvidex.util.system.toast
import com.teltavik.presentation.more.settings.widget.ActivateEditTextPreferenceWidget
import java.util.regex.Pattern
import fenvidex.presentation.core.components.material.padding
import fenvidex.presentation.core.util.collectAsState
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

// Activation codes are UUIDs
val pattern: Pattern =
    Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}\$", Pattern.MULTILINE)

/**
 * Items depend on state.activated: the entry field and the FAQ appear only before activation, and
 * the id line only after it. The device card is always shown. activateMethod receives a code only
 * after every local check in onValidationSuccess passes.
 */
@Composable
fun ActivationScreenContent(
    state: ActivationScreenState.Success,
    paddingValues: PaddingValues,
    activateMethod: (activationCode: String) -> Unit,
) {
    val context = LocalContext.current
    val lazyState = rememberLazyListState()
    // NetworkPreferences comes from the Injekt registry, and remember keeps the lookup from
    // repeating on each recomposition.
    val prefs: NetworkPreferences = remember { Injekt.get() }
    val activationCodePref = prefs.preferenceStore.getString("activation_code", "")
    // This is a delegated state read, so a set() on the preference recomposes the list with the
    // new subtitle.
    val activationCode by activationCodePref.collectAsState()
    var loading = false
    // The state is seeded once from state.error. Because remember has no key, a later state
    // carrying a different error does not replace this copy while the composable stays in the
    // composition.
    val error = remember { mutableStateOf(state.error) }
    // The FAQ starts collapsed and is toggled by clicking the question item near the end of the
    // list.
    val showFaq = remember { mutableStateOf(false) }
    stringResource(R.string.label_activation)

    LazyColumn(
        state = lazyState,
        contentPadding = paddingValues,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
    ) {
        // Connectivity is read at composition time. The submit callback checks it again, since the
        // network can drop between drawing the field and pressing submit.
        if (state.activated.not() && context.isOnline()) {
            item {
                ActivateEditTextPreferenceWidget(
                    title = stringResource(R.string.activation_code),
                    subtitle = activationCode,
                    icon = Icons.Filled.Key,
                    onValidationSuccess = {
                        loading = true
                        context.toast(R.string.activation_code_checking)
                        val result = when {
                            // The checks run in order and the first match wins: offline, then the
                            // preference default, then the UUID shape. For example, "abc" entered
                            // while online passes the first two checks and fails the pattern, so
                            // the invalid-code toast is shown and false is returned.
                            !context.isOnline() -> {
                                context.toast(R.string.no_network_connection)
                                false
                            }
                            // Input equal to the preference's default value is rejected with the
                            // same toast as a malformed code.
                            it == activationCodePref.defaultValue() -> {
                                context.toast(R.string.invalid_activation_code)
                                false
                            }
                            // The matcher must consume the whole input, so surrounding spaces or
                            // extra characters make a UUID-looking code fail.
                            pattern.matcher(it).matches().not() -> {
                                context.toast(R.string.invalid_activation_code)
                                false
                            }
                            else -> {
                                // The code is persisted before activateMethod is called. Returning
                                // true reports success back to the widget.
                                activationCodePref.set(it)
                                activateMethod(it)
                                true
                            }
                        }
                        loading = false
                        result
                    },
                    onValidationError = {
                        if (it.annotatedString.text.isBlank()) {
                            // For blank text the result is the pattern mismatch, which is true.
                            // Non-blank text always yields false here, leaving format checks to
                            // onValidationSuccess.
                            pattern.matcher(it.annotatedString.text).matches().not()
                        } else false
                    },
                )
            }
        }

        // The message is shown only when the remembered error text is non-empty.
        if (error.value.isNotEmpty()) {
            item {
                Text(
                    color = MaterialTheme.colorScheme.error,
                    text = error.value,
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(horizontal = MaterialTheme.padding.extraLarge,
                        vertical = MaterialTheme.padding.medium),
                )
            }
        }

        if (state.activated) {
            item {
                // The label and state.data.discordId are joined with a single space.
                Text(
                    "${stringResource(R.string.info_discord_id)} ${state.data.discordId}",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(horizontal = MaterialTheme.padding.extraLarge,
                        vertical = MaterialTheme.padding.medium),
                )
            }
        }

        item {
            Text(
                stringResource(R.string.info_devices),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(horizontal = MaterialTheme.padding.extraLarge,
                    vertical = MaterialTheme.padding.large),
            )
            // The full-width card lists three DeviceInfoItem rows in a fixed order: Android
            // version, phone type and MAC address, each passed without an icon.
            ElevatedCard(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = MaterialTheme.padding.medium,
                        vertical = MaterialTheme.padding.small),
                shape = MaterialTheme.shapes.extraLarge,
            ) {
                Column(
                    modifier = Modifier
                        .padding(MaterialTheme.padding.medium),
                ) {
                    DeviceInfoItem(stringResource(R.string.info_android_version), MaterialTheme.typography.bodyMedium, state.data.anrdoidVersion, MaterialTheme.typography.labelSmall, null)
                    DeviceInfoItem(stringResource(R.string.info_phone_type), MaterialTheme.typography.bodyMedium, state.data.phoneType, MaterialTheme.typography.labelSmall, null)
                    DeviceInfoItem(stringResource(R.string.info_mac_address), MaterialTheme.typography.bodyMedium, state.data.macAddress, MaterialTheme.typography.labelSmall, null)
                }
            }
        }

        if (state.activated.not()) {
            item {
                QuestionVipItem(
                    title = "What the VIP server thing?",
                    titleStyle = MaterialTheme.typography.bodyMedium,
                    subtitle = "let support the developers",
                    subtitleStyle = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.clickable { showFaq.value = !showFaq.value },
                )
            }
            // When showFaq is true, the FAQ section is added as its own list item directly after
            // the question.
            if (showFaq.value) item(content = ComposableSingletonsActivationScreenContent.vipFaqSection)
        }
    }
}

/**
 * Lays out "title : subtitle" in one row. The title is bold and limited to a single line. The
 * subtitle is drawn at 78% onSurface alpha after a 5dp gap and is omitted entirely when null.
 */
@Composable
private fun DeviceInfoItem(
    title: String,
    titleStyle: TextStyle,
    subtitle: String?,
    subtitleStyle: TextStyle,
    icon: ImageVector?,
) {
    Column(verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small)) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("$title : ", style = titleStyle.copy(fontWeight = FontWeight.Bold), maxLines = 1)
            subtitle?.let {
                Text(
                    text = it,
                    style = subtitleStyle.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(
                            alpha = .78f,
                        ),
                    ),
                    modifier = Modifier.padding(start = 5.dp),
                )
            }
        }
    }
}

/**
 * Lays out a two-line question block: a bold title, then a subtitle dimmed to 78% onSurface alpha
 * and indented 5dp. The caller's modifier goes on the Column, so a clickable modifier makes the
 * whole block respond to taps.
 */
@Composable
internal fun QuestionVipItem(
    title: String,
    titleStyle: TextStyle,
    subtitle: String,
    subtitleStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small)) {
        Text(title, style = titleStyle.copy(fontWeight = FontWeight.Bold))
        Text(
            text = subtitle,
            style = subtitleStyle.copy(
                color = MaterialTheme.colorScheme.onSurface.copy(
                    alpha = .78f,
                ),
            ),
            modifier = Modifier.padding(start = 5.dp, bottom = 7.dp),
        )
    }
}
