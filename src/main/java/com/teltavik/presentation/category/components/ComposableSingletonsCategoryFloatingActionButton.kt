package com.teltavik.presentation.category.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletonsCategoryFloatingActionButtonKt {
  /**
   * Shows the same resource id as createAddText in the dialog singletons, resolved for the current
   * locale.
   */
  @JvmField
  val addText: @Composable () -> Unit = {
    Text(stringResource(2131951645))
  }

  @JvmField
  val addIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Add,
      contentDescription = ""
    )
  }
}
