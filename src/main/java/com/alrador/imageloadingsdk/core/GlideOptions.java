package com.alrador.imageloadingsdk.core;

import com.bumptech.glide.request.RequestOptions;

/**
 * The SDK's request options, as Glide's annotation processor would generate them; GlideRequests keeps its defaults in
 * this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
