package com.selralin;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
