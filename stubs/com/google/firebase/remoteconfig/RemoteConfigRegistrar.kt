// Stand-in for Firebase Remote Config (firebase-config, not served on Maven Central): registers
// one FirebaseRemoteConfig per FirebaseApp, made with the app's context. FirebaseApp finds it
// through a meta-data entry of ComponentDiscoveryService in the manifest.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

class RemoteConfigRegistrar : ComponentRegistrar {

    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseRemoteConfig::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { FirebaseRemoteConfig(it.get(Context::class.java)) }
            .build(),
    )
}
