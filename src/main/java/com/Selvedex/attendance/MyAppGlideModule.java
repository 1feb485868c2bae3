package com.Selvedex.attendance;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide v4 uses this new annotation to create a GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
