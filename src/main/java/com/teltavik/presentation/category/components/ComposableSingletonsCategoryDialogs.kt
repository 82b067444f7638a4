/*
 * Holds single, app-wide composable lambdas that each draw one Material 3 Text from a string
 * resource id, for callers to pass as slot content. Lambdas typed RowScope.() -> Unit fit
 * row-scoped slots such as Material 3 button content, and the plain ones fit title or label slots.
 * Because each is a @JvmField on an object, it is built once and the same instance is reused on
 * every composition. The text itself is looked up through stringResource each time a slot
 * composes, so it follows the current configuration.
 */
package com.teltavik.presentation.category.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletonsCategoryDialogsKt {
  @JvmField
  val createAddText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951645))
  }

  /**
   * Every cancel-text field here (create, rename, delete, change) uses this same resource id, so
   * editing that one string changes all four.
   */
  @JvmField
  val createCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val createTitle: @Composable () -> Unit = {
    Text(stringResource(2131951646))
  }

  /**
   * Uses the same resource id as renameNameLabel.
   */
  @JvmField
  val createNameLabel: @Composable () -> Unit = {
    Text(stringResource(2131952315))
  }

  /**
   * Uses the same id as deleteOkText and changeOkText.
   */
  @JvmField
  val renameOkText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
  }

  @JvmField
  val renameCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val renameTitle: @Composable () -> Unit = {
    Text(stringResource(2131951718))
  }

  @JvmField
  val renameNameLabel: @Composable () -> Unit = {
    Text(stringResource(2131952315))
  }

  @JvmField
  val deleteOkText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
  }

  @JvmField
  val deleteCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val deleteTitle: @Composable () -> Unit = {
    Text(stringResource(2131951904))
  }

  /**
   * Its id differs by one from changeEditText's, so the two are separate strings.
   */
  @JvmField
  val noCategoriesEditText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951674))
  }

  /**
   * Uses the same resource id as changeTitle.
   */
  @JvmField
  val noCategoriesTitle: @Composable () -> Unit = {
    Text(stringResource(2131951697))
  }

  @JvmField
  val noCategoriesMessage: @Composable () -> Unit = {
    Text(stringResource(2131952046))
  }

  @JvmField
  val changeEditText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951673))
  }

  @JvmField
  val changeCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val changeOkText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
  }

  @JvmField
  val changeTitle: @Composable () -> Unit = {
    Text(stringResource(2131951697))
  }
}
