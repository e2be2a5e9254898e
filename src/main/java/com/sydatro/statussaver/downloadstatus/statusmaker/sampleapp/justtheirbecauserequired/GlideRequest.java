/*
 * Subclasses Glide's request builder so that its option and load methods return GlideRequest
 * instead of the base type, which keeps chained calls on this type from start to finish. Each
 * override except getDownloadOnlyRequest passes its arguments unchanged to RequestBuilder and
 * casts the returned builder back. These casts rely on the superclass returning this builder or a
 * copy made from it. GlideRequests creates instances through the four-argument constructor, and
 * getDownloadOnlyRequest derives File-typed copies through the two-argument one. No state is added
 * here; all options live in the superclass.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.justtheirbecauserequired;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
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

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable
{
	/**
	 * Copies the state of another builder while switching the result type to transcodeClass, as
	 * getDownloadOnlyRequest does below.
	 */
	GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other)
	{
		super(transcodeClass, other);
	}
	
	/**
	 * Starts a fresh request bound to one Glide instance, request manager and context;
	 * GlideRequests.as calls this constructor.
	 */
	GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context)
	{
		super(glide, requestManager, transcodeClass, context);
	}
	
	@NonNull
	@CheckResult
	@Override
	protected GlideRequest<File> getDownloadOnlyRequest()
	{
		// Builds a File-typed copy of this request and then applies the superclass's
		// DOWNLOAD_ONLY_OPTIONS, so a download-only request derived from this builder is again a
		// GlideRequest.
		return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> sizeMultiplier(float value)
	{
		// Glide accepts only values from 0 to 1 and throws IllegalArgumentException outside that
		// range; 0.5 asks for half the target width and height.
		return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag)
	{
		return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> useAnimationPool(boolean flag)
	{
		return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag)
	{
		// With true, the request fails instead of fetching the source when the resource is not
		// already cached.
		return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy)
	{
		return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> priority(@NonNull Priority priority)
	{
		return (GlideRequest<TranscodeType>) super.priority(priority);
	}
	
	/**
	 * Placeholder, fallback and error each come in a Drawable form and a resource-id form. The
	 * placeholder shows while the load runs, the fallback shows when the model is null, and the
	 * error image shows when the load fails.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable)
	{
		return (GlideRequest<TranscodeType>) super.placeholder(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId)
	{
		return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable)
	{
		return (GlideRequest<TranscodeType>) super.fallback(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId)
	{
		return (GlideRequest<TranscodeType>) super.fallback(resourceId);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error(@Nullable Drawable drawable)
	{
		return (GlideRequest<TranscodeType>) super.error(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error(@DrawableRes int resourceId)
	{
		return (GlideRequest<TranscodeType>) super.error(resourceId);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme)
	{
		return (GlideRequest<TranscodeType>) super.theme(theme);
	}
	
	/**
	 * With true, the result is kept out of the in-memory cache; disk caching is controlled
	 * separately by diskCacheStrategy.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> skipMemoryCache(boolean skip)
	{
		return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
	}
	
	/**
	 * Fixes the target size in pixels instead of measuring the view. The single-argument form
	 * below uses one number for both sides, so override(200) equals override(200, 200).
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> override(int width, int height)
	{
		return (GlideRequest<TranscodeType>) super.override(width, height);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> override(int size)
	{
		return (GlideRequest<TranscodeType>) super.override(size);
	}
	
	/**
	 * Mixes an extra key into the cache key, so loads of the same model with different signatures
	 * are cached separately.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> signature(@NonNull Key signature)
	{
		return (GlideRequest<TranscodeType>) super.signature(signature);
	}
	
	@NonNull
	@CheckResult
	@Override
	public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value)
	{
		return (GlideRequest<TranscodeType>) super.set(option, value);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass)
	{
		return (GlideRequest<TranscodeType>) super.decode(decodeClass);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format)
	{
		return (GlideRequest<TranscodeType>) super.encodeFormat(format);
	}
	
	/**
	 * Compression quality for encoded bitmaps, checked to lie between 0 and 100.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> encodeQuality(int quality)
	{
		return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
	}
	
	/**
	 * Chooses which video frame to decode, given in microseconds: 2000000 picks the frame at two
	 * seconds.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> frame(long frameTimeMicros)
	{
		return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format)
	{
		return (GlideRequest<TranscodeType>) super.format(format);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> disallowHardwareConfig()
	{
		return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy)
	{
		return (GlideRequest<TranscodeType>) super.downsample(strategy);
	}
	
	/**
	 * Timeout in milliseconds, used when Glide loads over HTTP.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> timeout(int timeout)
	{
		return (GlideRequest<TranscodeType>) super.timeout(timeout);
	}
	
	/**
	 * Each optional transform is skipped for resource types it cannot handle. The matching
	 * required form, such as centerCrop below, makes the load fail for an unsupported type
	 * instead.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCenterCrop()
	{
		return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> centerCrop()
	{
		return (GlideRequest<TranscodeType>) super.centerCrop();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalFitCenter()
	{
		return (GlideRequest<TranscodeType>) super.optionalFitCenter();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> fitCenter()
	{
		return (GlideRequest<TranscodeType>) super.fitCenter();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCenterInside()
	{
		return (GlideRequest<TranscodeType>) super.optionalCenterInside();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> centerInside()
	{
		return (GlideRequest<TranscodeType>) super.centerInside();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalCircleCrop()
	{
		return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> circleCrop()
	{
		return (GlideRequest<TranscodeType>) super.circleCrop();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation)
	{
		return (GlideRequest<TranscodeType>) super.transform(transformation);
	}
	
	/**
	 * When several bitmap transformations are passed, they are combined into one and applied in
	 * the order given.
	 */
	@NonNull
	@SuppressWarnings({"unchecked", "varargs"})
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations)
	{
		return (GlideRequest<TranscodeType>) super.transform(transformations);
	}
	
	/**
	 * Marked deprecated; the varargs transform above takes the same arguments.
	 */
	@SuppressWarnings({"unchecked", "varargs"})
	@Deprecated
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations)
	{
		return (GlideRequest<TranscodeType>) super.transforms(transformations);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation)
	{
		return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
	}
	
	@NonNull
	@CheckResult
	@Override
	public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass,
	                                                         @NonNull Transformation<Y> transformation)
	{
		return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
	}
	
	/**
	 * The class-keyed forms register a transformation for one resource class only, for example a
	 * Transformation keyed to Bitmap.
	 */
	@NonNull
	@CheckResult
	@Override
	public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass,
	                                                 @NonNull Transformation<Y> transformation)
	{
		return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
	}
	
	/**
	 * Removes any transformations already set, including those that came from default options.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> dontTransform()
	{
		return (GlideRequest<TranscodeType>) super.dontTransform();
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> dontAnimate()
	{
		return (GlideRequest<TranscodeType>) super.dontAnimate();
	}
	
	/**
	 * Merges a whole options object into this builder; settings it carries override the same
	 * settings made earlier.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions)
	{
		return (GlideRequest<TranscodeType>) super.apply(requestOptions);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions)
	{
		return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
	}
	
	/**
	 * listener replaces any listeners set before, while addListener appends to them. Passing null
	 * to listener clears them all.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener)
	{
		return (GlideRequest<TranscodeType>) super.listener(requestListener);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener)
	{
		return (GlideRequest<TranscodeType>) super.addListener(requestListener);
	}
	
	/**
	 * Runs the given request when this one fails and shows its result in place of an error
	 * drawable.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder)
	{
		return (GlideRequest<TranscodeType>) super.error(errorBuilder);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest)
	{
		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
	}
	
	@NonNull
	@SafeVarargs
	@CheckResult
	@Override
	public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnailRequests)
	{
		return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
	}
	
	/**
	 * Loads a scaled copy of the same model as the thumbnail, again limited to 0 to 1: 0.1
	 * requests a tenth of the main target's width and height.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier)
	{
		return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
	}
	
	/**
	 * Accepts a model of any type. Glide picks a loader for it when the load runs, so an
	 * unsupported model fails at that point rather than here.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@Nullable Object model)
	{
		return (GlideRequest<TranscodeType>) super.load(model);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap)
	{
		return (GlideRequest<TranscodeType>) super.load(bitmap);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@Nullable Drawable drawable)
	{
		return (GlideRequest<TranscodeType>) super.load(drawable);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@Nullable String string)
	{
		return (GlideRequest<TranscodeType>) super.load(string);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@Nullable Uri uri)
	{
		return (GlideRequest<TranscodeType>) super.load(uri);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@Nullable File file)
	{
		return (GlideRequest<TranscodeType>) super.load(file);
	}
	
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId)
	{
		return (GlideRequest<TranscodeType>) super.load(resourceId);
	}
	
	@NonNull
	@CheckResult
	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	public GlideRequest<TranscodeType> load(@Nullable URL url)
	{
		return (GlideRequest<TranscodeType>) super.load(url);
	}
	
	/**
	 * Unless they were set earlier, Glide turns off both disk and memory caching for byte array
	 * models.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<TranscodeType> load(@Nullable byte[] model)
	{
		return (GlideRequest<TranscodeType>) super.load(model);
	}
	
	/**
	 * Copies the builder so that option changes on the copy leave this one untouched, which lets a
	 * shared base request be reused.
	 */
	@SuppressWarnings("CheckResult")
	@Override
	public GlideRequest<TranscodeType> clone()
	{
		return (GlideRequest<TranscodeType>) super.clone();
	}
}
