package com.teltavik.fenvidex.core;

public final class BuildConfig {
}
