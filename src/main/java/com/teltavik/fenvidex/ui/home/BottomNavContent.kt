package com.teltavik.fenvidex.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composer
import androidx.compose.runtime.produceState
import com.teltavik.presentation.util.isTabletUi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.jvm.internal.Lambda

internal object BottomNavContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (!isTabletUi(composer)) {
            AnimatedVisibility(
                // Visible until the home screen sends a different value
                visible = produceState(composer, true) {
                    // collectLatest keeps only the newest value, and receiveAsFlow hands each
                    // event to a single collector.
                    HomeScreen.showBottomNavEvent.receiveAsFlow().collectLatest { value = it }
                }.value,
                modifier = null,
                enter = expandVertically(),
                exit = shrinkVertically(),
                label = null,
                content = `ComposableSingletons$HomeScreenKt`.lambda_2,
                composer,
                200064
            )
        }
    }
}
