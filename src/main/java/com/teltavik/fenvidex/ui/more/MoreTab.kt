/*
 * Builds the More tab: its animated icon and label, and a screen that turns each menu action into
 * a push onto the Voyager navigator. Content creates a MoreScreenModel, collects its download
 * queue state and passes its flags and reward ad state into MoreScreen as values plus change
 * callbacks. The About entry checks connectivity and activation data before opening activation.
 * The reward entry only sets local state, and RewardDialog is composed while that state is true
 * and the injected service holds no activation code.
 */
package com.teltavik.fenvidex.ui.more

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabOptions
import com.ironsource.mediationsdk.IronSource
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.activation.ActivationScreen
import com.teltavik.fenvidex.ui.activation.ActivationService
import com.teltavik.fenvidex.ui.category.CategoryScreen
import com.teltavik.fenvidex.ui.download.DownloadQueueScreen
import com.teltavik.fenvidex.ui.setting.SettingsScreen
import com.teltavik.fenvidex.ui.stats.StatsScreen
import com.teltavik.fenvidex.util.system.isOnline
import com.teltavik.fenvidex.util.system.toast
import com.teltavik.presentation.more.MoreScreen
import com.teltavik.presentation.util.Tab
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

object MoreTab : Tab {

    @OptIn(ExperimentalAnimationGraphicsApi::class)
    override val options: TabOptions
        @Composable
        get() {
            // The tab is selected when the tab navigator's current tab has this tab's key. The
            // result is passed as the painter's end state, so the enter animation runs forward on
            // selection and back on deselection.
            val isSelected = LocalTabNavigator.current.current.key == key
            val image = AnimatedImageVector.animatedVectorResource(R.drawable.anim_more_enter)
            // Index 4u is this tab's position among the tabs, and the title comes from string
            // resources.
            return TabOptions(
                index = 4u,
                title = stringResource(R.string.label_more),
                icon = rememberAnimatedVectorPainter(image, isSelected),
            )
        }

    override suspend fun onReselect(navigator: Navigator) {
        // Reselecting the tab opens settings with both flags false, the same target that
        // onAppearanceClicked pushes.
        navigator.push(SettingsScreen(isFromMoreTab = false, toDataAndStorage = false))
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // rememberScreenModel keeps one MoreScreenModel for this screen across recompositions
        // instead of creating one on each pass.
        val screenModel = rememberScreenModel { MoreScreenModel() }
        val activationService = Injekt.get<ActivationService>()
        // Collecting as state recomposes on each queue emission. MoreScreen gets it through a
        // lambda, so the value is read only where it is used.
        val downloadQueueState by screenModel.downloadQueueState.collectAsState()
        
        // AÇIKLAMA: Diyaloğun görünüp görünmemesini takip eden değişken
        val showRewardDialog = remember { mutableStateOf(false) }

        // The three settings callbacks differ only in their flags: isFromMoreTab is true only for
        // the settings entry, and toDataAndStorage is true only for backup.
        MoreScreen(
            downloadQueueStateProvider = { downloadQueueState },
            downloadedOnly = screenModel.downloadedOnly,
            onDownloadedOnlyChange = { screenModel.downloadedOnly = it },
            incognitoMode = screenModel.incognitoMode,
            rewardAdState = screenModel.rewardAdManager.rewardAd,
            rewardCooldown = screenModel.rewardAdManager.cooldown.value,
            onIncognitoModeChange = { screenModel.incognitoMode = it },
            onDownloadQueueClick = { navigator.push(DownloadQueueScreen) },
            onCategoryClicked = { navigator.push(CategoryScreen()) },
            onStatsClicked = { navigator.push(StatsScreen()) },
            onSettingsClicked = { navigator.push(SettingsScreen(isFromMoreTab = true, toDataAndStorage = false)) },
            onAppearanceClicked = { navigator.push(SettingsScreen(isFromMoreTab = false, toDataAndStorage = false)) },
            onBackupClicked = { navigator.push(SettingsScreen(isFromMoreTab = false, toDataAndStorage = true)) },
            onAboutClicked = {
                if (context.isOnline()) {
                    // This check uses the screen model's activation service. The reward dialog
                    // gate below uses the one taken from Injekt.
                    val modelActivationService = screenModel.activationService
                    // Etkinleştirilmiş ama Discord kimliği olmayan kullanıcı uyarılır
                    if (!modelActivationService.activationData.activationCode.isNullOrEmpty() &&
                        modelActivationService.activationData.discordId.isNullOrEmpty()
                    ) {
                        context.toast(R.string.activation_not_licensed)
                    } else {
                        // Users with no activation code, or with both a code and a Discord ID,
                        // reach the activation screen.
                        navigator.push(ActivationScreen())
                    }
                } else {
                    // When offline, nothing is pushed and only a toast is shown.
                    context.toast(R.string.in_no_internet)
                }
            },
            onRewardAdClick = { showRewardDialog.value = true } // AÇIKLAMA: Ödül diyaloğunu tetikler
        )

        // AÇIKLAMA: Etkinleştirme kodu yoksa Ödül Diyaloğunu ekranda gösterir
        if (activationService.activationData.activationCode.isNullOrEmpty() && showRewardDialog.value) {
            // The flag is cleared only through onDismissRequest, so the dialog stays composed
            // until it is dismissed or either button is pressed.
            RewardDialog(
                onDismissRequest = { showRewardDialog.value = false },
                onConfirm = {
                    if(IronSource.isRewardedVideoAvailable()) {
                        // The video is requested under the "Rewarded" placement name. If no video
                        // is available, pressing Watch just closes the dialog without any message.
                        IronSource.showRewardedVideo("Rewarded")
                    }
                }
            )
        }
    }

    /**
     * AÇIKLAMA: Reklam (Ödül) işlemi için kullanıcıdan onay isteyen pencere.
     * Onay butonu pencereyi kapatıp reklamı başlatır, diğer buton yalnızca pencereyi kapatır.
     */
    @Composable
    fun RewardDialog(
        onDismissRequest: () -> Unit,
        onConfirm: () -> Unit
    ) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.reward_dialog_not_now)) }
                    // Dismissal runs before onConfirm, so the flag is already false when the ad
                    // starts.
                    TextButton(
                        onClick = {
                            onDismissRequest()
                            onConfirm()
                        },
                    ) {
                        Text(stringResource(R.string.reward_dialog_watch))
                    }
                }
            },
            title = { Text(stringResource(R.string.reward_dialog_title)) },
            text = { Text(stringResource(R.string.reward_dialog_text)) },
        )
    }

}
