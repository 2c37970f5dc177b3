package com.torvira.mmaxc;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
