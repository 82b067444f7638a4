package com.teltavik.presentation.category.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Holds fixed composable lambdas as fields, so each is built once and reused across compositions;
 * none captures outer values.
 */
object ComposableSingletonsCategoryDialogsKt {
  @JvmField
  val lambda_1: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951645))
  }

  @JvmField
  val lambda_2: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val lambda_3: @Composable () -> Unit = {
    Text(stringResource(2131951646))
  }

  @JvmField
  val lambda_4: @Composable () -> Unit = {
    Text(stringResource(2131952315))
  }

  @JvmField
  val lambda_5: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
  }

  @JvmField
  val lambda_6: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val lambda_7: @Composable () -> Unit = {
    Text(stringResource(2131951718))
  }

  @JvmField
  val lambda_8: @Composable () -> Unit = {
    Text(stringResource(2131952315))
  }

  @JvmField
  val lambda_9: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
  }

  @JvmField
  val lambda_10: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val lambda_11: @Composable () -> Unit = {
    Text(stringResource(2131951904))
  }

  @JvmField
  val lambda_12: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951674))
  }

  @JvmField
  val lambda_13: @Composable () -> Unit = {
    Text(stringResource(2131951697))
  }

  @JvmField
  val lambda_14: @Composable () -> Unit = {
    Text(stringResource(2131952046))
  }

  @JvmField
  val lambda_15: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951673))
  }

  @JvmField
  val lambda_16: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951651))
  }

  @JvmField
  val lambda_17: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
  }

  @JvmField
  val lambda_18: @Composable () -> Unit = {
    Text(stringResource(2131951697))
  }
}
