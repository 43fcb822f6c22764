package com.velrozo.sheetninja;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
