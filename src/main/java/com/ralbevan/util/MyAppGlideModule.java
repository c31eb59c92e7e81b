/*
 * Subclasses Glide's AppGlideModule without overriding anything, keeping Glide's default
 * configuration.
 */
package com.ralbevan.util;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
