/*
 * Holds four reusable icon lambdas, each drawing one Material outlined vector through Icon. The
 * two arrow icons pass an empty contentDescription. The edit and delete icons look up their
 * description through stringResource when they compose. Like the other singletons, each lambda is
 * created once and reused.
 */
package com.teltavik.presentation.category.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.ArrowDropUp
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletonsCategoryListItemKt {
  @JvmField
  val moveUpIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.ArrowDropUp,
      contentDescription = ""
    )
  }

  @JvmField
  val moveDownIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.ArrowDropDown,
      contentDescription = ""
    )
  }

  /**
   * Its description id matches renameTitle's in the dialog singletons, so editing one string
   * changes both.
   */
  @JvmField
  val renameIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Edit,
      contentDescription = stringResource(2131951718)
    )
  }

  @JvmField
  val deleteIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Outlined.Delete,
      contentDescription = stringResource(2131951655)
    )
  }
}
