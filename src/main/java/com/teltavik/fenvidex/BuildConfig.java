package com.teltavik.fenvidex;

public final class BuildConfig {
}
