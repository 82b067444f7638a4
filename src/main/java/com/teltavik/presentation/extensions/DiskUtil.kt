/*
 * Defines a composable extension on DiskUtil that asks the user for write access to external
 * storage through Accompanist's permission state as soon as it is composed. It never reads the
 * result, so code that needs the grant has to check for it separately.
 */
package com.teltavik.presentation.extensions

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.teltavik.fenvidex.util.storage.DiskUtil

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun DiskUtil.RequestStoragePermission() {
    val writeExternalStoragePermissionState =
        rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    LaunchedEffect(key1 = Unit) {
        // Ask for the permission once, as soon as this composable enters the composition
        writeExternalStoragePermissionState.launchPermissionRequest()
    }
}
