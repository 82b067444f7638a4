package com.teltavik.fenvidex.source;

public final class BuildConfig {
}
