package com.zalrizo.android.releaxpuzzle;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
