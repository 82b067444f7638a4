package com.teltavik.presentation.components

import androidx.appcompat.app.ActionBar
import androidx.compose.material.SurfaceKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.`Modifier$_CC`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.compose.ui.graphics.vector.VectorKt
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.commonmark.node.SourceSpans

internal object ComposableSingletonsAppBar13 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The overflow icon is built on first use and cached afterwards.
            val cached: ImageVector? = ActionBar._moreVert
            val vector: ImageVector
            if (cached != null) {
                vector = cached
            } else {
                // Default size 24 by 24 on a 24 by 24 viewport, so one path unit maps to one dp.
                val builder = `ImageVector$Builder`(
                    "Outlined.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f,
                    0L, 0, false, 96
                )
                val emptyPath = VectorKt.EmptyPath
                val color = SolidColor(Color.Black)
                // First dot starts at its bottom point (12, 8) and traces a radius-2 circle around
                // (12, 6).
                val spans: SourceSpans = `Modifier$_CC`.m(12.0f, 8.0f)
                spans.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                spans.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                spans.close()
                // Second dot, centred at (12, 12); the dots sit 6 units apart on the column x =
                // 12.
                spans.moveTo(12.0f, 10.0f)
                spans.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                spans.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                spans.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                spans.close()
                // Third dot, centred at (12, 18); each close() ends its own subpath.
                spans.moveTo(12.0f, 16.0f)
                spans.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                spans.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                spans.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                spans.close()
                // Only paths added before build() end up in the vector, so this must come first.
                `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, spans.sourceSpans, 0, color, 1.0f, 2, 1.0f)
                vector = builder.build()
                // Stored after a successful build so later compositions reuse it;
                // ComposableSingletonsTabbedDialog2 keeps its own copy elsewhere.
                ActionBar._moreVert = vector
            }
            IconKt.Icon_ww6aTOc(
                vector,
                SurfaceKt.stringResource(
                    com.ironsource.sdk.mediation.R.string.abc_action_menu_overflow_description,
                    composer
                ),
                null,
                0L,
                composer,
                0,
                12
            )
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
