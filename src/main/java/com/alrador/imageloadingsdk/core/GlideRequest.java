package com.alrador.imageloadingsdk.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * A {@link com.bumptech.glide.RequestBuilder} for use with Generated API extensions to create default extension methods
 * in Applications that depend on Glide's annotation processor.
 *
 * @param <TranscodeType> The type of resource that will be decoded.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {
    /**
     * Copies the settings of another builder into a request with a new transcode class.
     * getDownloadOnlyRequest uses this.
     */
    GlideRequest(
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * GlideRequests.as uses this to start each request.
     */
    GlideRequest(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Rebuilds this request to produce a File and applies the download-only options. Returning
        // GlideRequest keeps the generated return types on the download path.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }


    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#sizeMultiplier(float)
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0, fromInclusive = false) float sizeMultiplier) {
        // Every override below only narrows the return type with an unchecked cast. The cast holds
        // only while the superclass returns this builder or another of the same runtime class. The
        // annotation allows values above 0 up to 1. For example, 0.5 asks for half the target
        // width and height.
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#useUnlimitedSourceGeneratorsPool(boolean)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // A flag setter. Like the rest, it returns GlideRequest so calls can be chained.
        return (GlideRequest)
                super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#useAnimationPool(boolean)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#onlyRetrieveFromCache(boolean)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the request does not fetch from its source if the resource is missing from
        // the caches.
        return (GlideRequest)
                super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#diskCacheStrategy(DiskCacheStrategy)
     * @see DiskCacheStrategy
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#priority(Priority)
     * @see Priority
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#placeholder(Drawable)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // placeholder is shown while loading. fallback is shown when the model is null. error is
        // shown when loading fails.
        return (GlideRequest) super.placeholder(drawable);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#placeholder(int)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#fallback(Drawable)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#fallback(int)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        // The resource-id form of fallback.
        return (GlideRequest) super.fallback(resourceId);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#error(Drawable)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#error(int)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // The resource-id form of error.
        return (GlideRequest) super.error(resourceId);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#theme(Resources.Theme)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#skipMemoryCache(boolean)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#override(int, int)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // The target size in pixels, replacing the size taken from the view.
        return (GlideRequest) super.override(width, height);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#override(int)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int size) {
        // Sets the same value for width and height. override(200) equals override(200, 200).
        return (GlideRequest) super.override(size);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#signature(Key)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        // Changing the key makes the cached entries stored under the old key no longer match.
        return (GlideRequest) super.signature(key);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#set(Option, Object)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // Y ties the option to its value type, so a mismatched value does not compile.
        return (GlideRequest) super.set(option, y);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#decode(Class)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#encodeFormat(Bitmap.CompressFormat)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest) super.encodeFormat(format);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#encodeQuality(int)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest) super.encodeQuality(quality);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#frame(long)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        // Time is in microseconds. For example, 1 second is frame(1000000).
        return (GlideRequest) super.frame(frameTimeMicros);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#format(DecodeFormat)
     * @see DecodeFormat
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#disallowHardwareConfig()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#downsample(DownsampleStrategy)
     * @see DownsampleStrategy
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#timeout(int)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> timeout(int timeoutMs) {
        // Timeout is in milliseconds.
        return (GlideRequest) super.timeout(timeoutMs);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#optionalCenterCrop()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#centerCrop()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#optionalFitCenter()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#fitCenter()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#optionalCenterInside()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#centerInside()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#optionalCircleCrop()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#circleCrop()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#transform(Transformation)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // The single-transformation form.
        return (GlideRequest) super.transform(transformation);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#transform(Transformation...)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap>... transformations) {
        // This non-final varargs method cannot carry @SafeVarargs, so its warnings are suppressed
        // instead.
        return (GlideRequest) super.transform(transformations);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#transforms(Transformation...)
     * @see Transformation
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(
            @NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#optionalTransform(Transformation)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        // The optional forms skip resource types that have no matching transformation. The plain
        // forms do not skip them.
        return (GlideRequest) super.optionalTransform(transformation);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#optionalTransform(Class, Transformation)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequest) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#transform(Class, Transformation)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        // This applies the transformation only to resources of resourceClass.
        return (GlideRequest) super.transform(resourceClass, transformation);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#dontTransform()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#dontAnimate()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#apply(BaseRequestOptions)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // The given options are merged onto this request's options.
        return (GlideRequest) super.apply(options);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#transition(TransitionOptions)
     * @see TransitionOptions
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The transition must accept TranscodeType or a supertype of it.
        return (GlideRequest) super.transition(transitionOptions);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#listener(RequestListener)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // listener replaces any listeners already set. addListener below appends one instead.
        return (GlideRequest) super.listener(requestListener);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#addListener(RequestListener)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.addListener(requestListener);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#error(RequestBuilder)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(
            @Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // This builder is started only if this request fails. It must produce the same
        // TranscodeType.
        return (GlideRequest) super.error(errorBuilder);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#thumbnail(RequestBuilder)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> thumbnailBuilder) {
        return (GlideRequest) super.thumbnail(thumbnailBuilder);
    }

    @NonNull
    @CheckResult
    @SafeVarargs
    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    public final GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // Must be final: @SafeVarargs is only allowed on instance methods that cannot be
        // overridden.
        return (GlideRequest) super.thumbnail(thumbnails);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#thumbnail(float)
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Unlike sizeMultiplier, the range here includes 0.
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(Object)
     * @see GlideRequests
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object object) {
        // This is the only load overload without @CheckResult.
        return (GlideRequest<TranscodeType>) super.load(object);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(Bitmap)
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(Drawable)
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(String)
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(Uri)
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(File)
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(Integer)
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // Accepts both raw and drawable resource ids.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(URL)
     * @see GlideRequests
     */
    @Override
    @Deprecated
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     * @see RequestBuilder#load(byte[])
     * @see GlideRequests
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
        return (GlideRequest<TranscodeType>) super.load(bytes);
    }

    /**
     * See the Glide generated API extension documentation for usage and semantics.
     *
     *
     * @see Object#clone()
     * @see GlideRequests
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns a copy, so changes to it do not reach this builder. The cast keeps GlideRequest
        // return types on the copy.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
