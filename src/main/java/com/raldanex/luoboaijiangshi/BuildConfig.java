package com.raldanex.luoboaijiangshi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
