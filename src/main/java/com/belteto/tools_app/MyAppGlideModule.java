/*
 * Registers an app-level Glide module with default settings so Glide's annotation processor can
 * generate its API.
 */
package com.belteto.tools_app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
final public class MyAppGlideModule extends AppGlideModule {
}
