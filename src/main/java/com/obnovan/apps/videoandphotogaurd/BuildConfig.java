package com.obnovan.apps.videoandphotogaurd;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
