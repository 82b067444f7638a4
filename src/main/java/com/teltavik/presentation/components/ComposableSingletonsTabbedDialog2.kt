package com.teltavik.presentation.components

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
import org.acra.util.StubCreator
import org.commonmark.node.SourceSpans

internal object ComposableSingletonsTabbedDialog2 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The overflow icon is built on first use and cached afterwards.
            val cached: ImageVector? = StubCreator._moreVert
            val vector: ImageVector
            if (cached != null) {
                vector = cached
            } else {
                // Named Filled.MoreVert yet drawn from the same path data as the outlined icon in
                // ComposableSingletonsAppBar13; 24 dp on a 24-unit viewport.
                val builder = `ImageVector$Builder`(
                    "Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f,
                    0L, 0, false, 96
                )
                val emptyPath = VectorKt.EmptyPath
                val color = SolidColor(Color.Black)
                // Three radius-2 dots centred at (12, 6), (12, 12) and (12, 18); each starts at a
                // dot's top or bottom point.
                val spans: SourceSpans = `Modifier$_CC`.m(12.0f, 8.0f)
                spans.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                spans.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                spans.close()
                spans.moveTo(12.0f, 10.0f)
                spans.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                spans.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                spans.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                spans.close()
                spans.moveTo(12.0f, 16.0f)
                spans.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                spans.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                spans.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                spans.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                spans.close()
                // Fill is solid black; the path must be added before build() to appear in the
                // vector.
                `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, spans.sourceSpans, 0, color, 1.0f, 2, 1.0f)
                vector = builder.build()
                // Cached apart from ActionBar._moreVert, so this icon and the app bar's are each
                // built once.
                StubCreator._moreVert = vector
            }
            // Overflow icon described by resource 2131952084, not the overflow-menu description
            // string the app bar uses.
            IconKt.Icon_ww6aTOc(
                vector,
                SurfaceKt.stringResource(2131952084, composer),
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
