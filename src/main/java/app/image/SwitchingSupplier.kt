/*
 * Produces the value for one numbered case on demand. For case 0 the same buffered stream is read
 * up to three times: a peek for bounds and mime type, an optional peek for EXIF orientation, then
 * a consuming read for the pixels. The first two results choose the sample size, density scaling
 * and bitmap config. A mirror or rotation is then applied by redrawing onto a new bitmap. Cases 1
 * to 10 resolve a Koin view model from an activity or fragment, and any other id reads a
 * preference list.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build

import com.belradex.texttospeech.ui.activities.FeedbackActivity
import com.belradex.texttospeech.ui.activities.PremiumActivity
import com.belradex.texttospeech.ui.activities.SearchActivity
import com.belradex.texttospeech.ui.fragments.ProjectSheetFragment
import com.belradex.texttospeech.ui.fragments.SettingsFragment
import com.belradex.texttospeech.ui.fragments.NoticeFragment
import com.belradex.texttospeech.ui.fragments.SubscriptionFragment
import com.belradex.texttospeech.ui.fragments.HomeFragment
import com.belradex.texttospeech.ui.fragments.ListFragment
import com.belradex.texttospeech.ui.fragments.OnboardingFragment
import app.data.PrefsStore
import app.projects.viewmodel.SettingViewModel
import app.projects.viewmodel.ProjectListViewModel

import androidx.exifinterface.media.ExifInterface
import coil.decode.DecodeResult
import coil.decode.ExifOrientationPolicy
import coil.decode.ResourceMetadata
import coil.size.Scale
import coil.size.Size
import android.graphics.ColorSpace
import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import okio.BufferedSource
import okio.Source
import okio.buffer
import org.koin.core.scope.Scope
import java.io.InputStream
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import utils.ImageUtils

// Builds one value per case: 0 decodes a bitmap, the others resolve view models or a list.
@OptIn(KoinInternalApi::class)
class SwitchingSupplier(
    val target: Any,
    val caseId: Int
) : Function0<Any> {
    /**
     * The target is cast to the type each case expects, so a target that does not match its caseId
     * fails with ClassCastException. The else branch covers every id outside 0 to 10, negatives
     * included.
     */
    override fun invoke(): Any {
        when (caseId) {
            0 -> {
                val options = BitmapFactory.Options()
                // Case 0 needs a ThrottledDecoder as target; its source, request options and EXIF
                // policy drive every choice below.
                val decoder = target as ThrottledDecoder
                val imageSource = decoder.source
                // Reads go through this wrapper, which exposes any read exception as its exception
                // property; that property is checked and rethrown after each pass.
                val safeSource = ExceptionCatchingSource(imageSource.source())
                val bufferedSource = Sources.buffer(safeSource)

                // Read only the bounds and mime type first.
                options.inJustDecodeBounds = true
                // Peeking leaves bufferedSource unconsumed, so the EXIF pass and the real decode
                // still start at the first byte. With inJustDecodeBounds set, only the out fields
                // are filled.
                val boundsSource = Sources.buffer(PeekSource(bufferedSource))
                BitmapFactory.decodeStream(SourceInputStream(boundsSource), null, options)
                // A null result from BitmapFactory does not say why, so a read error recorded by
                // the wrapper is rethrown here rather than surfacing later as an undecodable
                // image.
                safeSource.exception?.let { throw it }
                // Cleared so the final decode produces pixels instead of only bounds.
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val readExif = when (decoder.precision) {
                    ExifOrientationPolicy.IGNORE -> false
                    // RESPECT_PERFORMANCE reads EXIF only for mime types in ExifSupport.mimeTypes;
                    // an unknown (null) mime type skips it.
                    ExifOrientationPolicy.RESPECT_PERFORMANCE -> outMimeType != null && ExifSupport.mimeTypes.contains(outMimeType)
                    ExifOrientationPolicy.RESPECT_ALL -> true
                }
                val exifData: ExifData = if (readExif) {
                    val exifSource = Sources.buffer(PeekSource(bufferedSource))
                    val exif = ExifInterface(ExifInputStream(SourceInputStream(exifSource)))
                    // EXIF orientation values 2, 4, 5 and 7 include a mirror. A missing or
                    // non-numeric tag counts as 1, meaning no change.
                    val flipAttribute = exif.getAttribute("Orientation")
                    val flipOrientation = if (flipAttribute != null) {
                        try {
                            flipAttribute.toInt()
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    val isFlipped = flipOrientation == 2 || flipOrientation == 7 || flipOrientation == 4 || flipOrientation == 5
                    val rotationAttribute = exif.getAttribute("Orientation")
                    val rotationOrientation = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.toInt()
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Standard EXIF mapping: 6 gives 90 degrees with no flip, 7 gives 90 with a
                    // flip, and 4 gives 180 with a flip.
                    val degrees = when (rotationOrientation) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(degrees, isFlipped)
                } else {
                    ExifData.NONE
                }
                // Checked again because the EXIF pass also reads through the wrapper.
                safeSource.exception?.let { throw it }

                options.inMutable = false
                val request = decoder.request
                // inPreferredColorSpace exists only from API 26, so older devices decode in the
                // default color space.
                if (Build.VERSION.SDK_INT >= 26) {
                    val colorSpace = request.colorSpace
                    if (colorSpace != null) {
                        ColorSpaceCompat.setPreferredColorSpace(options, colorSpace)
                    }
                }
                options.inPremultiplied = request.premultipliedAlpha
                val rotationDegrees = exifData.rotationDegrees
                var desiredConfig = request.config
                val flipHorizontally = exifData.isFlipped
                // A mirror or rotation is later drawn through a Canvas, so a missing or HARDWARE
                // config is replaced by ARGB_8888 to keep that redraw on a software bitmap.
                if ((flipHorizontally || rotationDegrees > 0) && (desiredConfig == null || BitmapConfigs.isHardware(desiredConfig))) {
                    desiredConfig = Bitmap.Config.ARGB_8888
                }

                // JPEG carries no alpha channel, so when allowed, an ARGB_8888 request drops to
                // RGB_565, which halves the bytes per pixel.
                if (request.allowRgb565 && desiredConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    desiredConfig = Bitmap.Config.RGB_565
                }

                // An image whose natural config is RGBA_F16 keeps that depth unless a HARDWARE
                // bitmap was asked for; otherwise the desired config, possibly null, is used.
                options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && desiredConfig != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    desiredConfig
                }

                val metadata = imageSource.metadata
                val context = request.context
                val size = request.size
                // A resource at original size is not sampled. Instead, inScaled with the two
                // densities makes BitmapFactory scale it from the resource density to the screen
                // density; for example, 160 to 480 triples each side.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val width = options.outWidth
                    val height = options.outHeight
                    // Bounds could not be read, so the image is decoded as is, with no sampling or
                    // scaling.
                    if (width <= 0 || height <= 0) {
                        options.inSampleSize = 1
                        options.inScaled = false
                    } else {
                        // Calculate the original decoded bitmap size.
                        val originalWidth = if (rotationDegrees == 90 || rotationDegrees == 270) height else width
                        val originalHeight = if (rotationDegrees == 90 || rotationDegrees == 270) width else height

                        val scale = request.scale
                        // Size.ORIGINAL keeps the image's own dimension; otherwise the requested
                        // dimension is converted by ImageUtils.toPx.
                        val destinationWidth = if (size == Size.ORIGINAL) {
                            originalWidth
                        } else {
                            ImageUtils.toPx(size.width, scale)
                        }
                        val destinationHeight = if (size == Size.ORIGINAL) {
                            originalHeight
                        } else {
                            ImageUtils.toPx(size.height, scale)
                        }

                        // Calculate how much to downsample the original bitmap.
                        val widthSampleSize = Integer.highestOneBit(originalWidth / destinationWidth)
                        val heightSampleSize = Integer.highestOneBit(originalHeight / destinationHeight)
                        var downsampleSize = when (scale) {
                            Scale.FILL -> minOf(widthSampleSize, heightSampleSize)
                            Scale.FIT -> maxOf(widthSampleSize, heightSampleSize)
                        }
                        // A target larger than the image gives a ratio of 0 and highestOneBit(0) =
                        // 0, so the value is raised to 1, meaning no downsampling.
                        if (downsampleSize < 1) {
                            downsampleSize = 1
                        }
                        options.inSampleSize = downsampleSize

                        // Calculate how much to scale the downsampled bitmap.
                        val widthPercent = destinationWidth / (originalWidth / downsampleSize.toDouble())
                        val heightPercent = destinationHeight / (originalHeight / downsampleSize.toDouble())
                        var scaleFactor: Double = when (scale) {
                            Scale.FILL -> maxOf(widthPercent, heightPercent)
                            Scale.FIT -> minOf(widthPercent, heightPercent)
                        }
                        // An inexact size never upscales: any factor above 1 is capped at 1, which
                        // turns scaling off.
                        if (request.allowInexactSize && scaleFactor > 1.0) {
                            scaleFactor = 1.0
                        }

                        // A factor of exactly 1.0 means the sampled bitmap already matches, so no
                        // density scaling is requested.
                        options.inScaled = scaleFactor != 1.0
                        if (options.inScaled) {
                            if (scaleFactor > 1.0) {
                                // Use the density attributes to upscale the bitmap.
                                val dataSize = Int.MAX_VALUE
                                options.inDensity = MathUtils.roundToInt(dataSize / scaleFactor)
                                options.inTargetDensity = dataSize
                            } else {
                                // Use the density attributes to scale down the bitmap.
                                options.inDensity = Int.MAX_VALUE
                                // A factor of 1000/1500 sets inTargetDensity to about 1431655765,
                                // two thirds of inDensity.
                                options.inTargetDensity = MathUtils.roundToInt(Int.MAX_VALUE * scaleFactor)
                            }
                        }
                    }
                }

                // This pass consumes bufferedSource, and use closes it afterwards even if decoding
                // throws.
                val decoded = bufferedSource.use {
                    BitmapFactory.decodeStream(SourceInputStream(it), null, options)
                }
                // Checked before the null test, so a read failure is reported as its own exception
                // rather than as the generic null-bitmap error below.
                safeSource.exception?.let { throw it }

                checkNotNull(decoded) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                }
                var bitmap: Bitmap = decoded

                // Tagged with the screen density so the BitmapDrawable draws it at its decoded
                // pixel size.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Fix the orientation based on the EXIF data.
                if (flipHorizontally || rotationDegrees > 0) {
                    val matrix = Matrix()

                    // Scale the bitmap.
                    val pivotX = bitmap.width / 2f
                    val pivotY = bitmap.height / 2f
                    if (flipHorizontally) {
                        matrix.postScale(-1f, 1f, pivotX, pivotY)
                    }

                    // Rotate the bitmap.
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), pivotX, pivotY)
                    }

                    // Move the transformed bounds back to the origin.
                    val mappedBounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).apply { matrix.mapRect(this) }
                    // Rotating about the center can move the bounds off the origin. For example, a
                    // 400x200 bitmap turned 90 degrees maps to left 100, top -100, so it is
                    // shifted by (-100, 100) to fill the new 200x400 bitmap.
                    if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
                        matrix.postTranslate(-mappedBounds.left, -mappedBounds.top)
                    }
                    // For 90 and 270 degrees the output swaps width and height; a null config
                    // falls back to ARGB_8888.
                    val rotatedBitmap = if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    // Draw the bitmap onto the created canvas.
                    val canvas = Canvas(rotatedBitmap)
                    canvas.drawBitmap(bitmap, matrix, DecodeUtils.paint)
                    // The decoded bitmap is freed once drawn, because only the transformed copy is
                    // returned.
                    bitmap.recycle()
                    bitmap = rotatedBitmap
                }

                // The flag marks the result as not at full resolution whenever it was downsampled
                // or density scaled.
                return DecodeResult(BitmapDrawable(context.resources, bitmap), options.inSampleSize > 1 || options.inScaled)
            }
            1 -> {
                // Cases 1 to 10 share one pattern: the owner's ViewModelStore, default creation
                // extras and Koin scope go to Koin, so the view model is held in that owner's
                // store.
                val activity = target as FeedbackActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(activity)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            2 -> {
                val activity = target as PremiumActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(activity)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            3 -> {
                // Unlike cases 1 and 2, this activity case resolves SettingViewModel.
                val activity = target as SearchActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(activity)
                return KoinViewModels.viewModelOf(SettingViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as SettingViewModel
            }
            4 -> {
                // Fragment cases use the fragment's own store, so each fragment gets its own
                // ProjectListViewModel rather than sharing the activity's.
                val fragment = target as OnboardingFragment
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(fragment)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            5 -> {
                val fragment = target as ProjectSheetFragment
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(fragment)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            6 -> {
                // The SettingViewModel comes from the host activity's store, so it is shared with
                // the activity rather than scoped to this fragment.
                val activity = (target as ProjectSheetFragment).requireActivity()
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(activity)
                return KoinViewModels.viewModelOf(SettingViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as SettingViewModel
            }
            7 -> {
                val fragment = target as SettingsFragment
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(fragment)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            8 -> {
                val fragment = target as NoticeFragment
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(fragment)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            9 -> {
                val fragment = target as SubscriptionFragment
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(fragment)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            10 -> {
                val fragment = target as HomeFragment
                val viewModelStore = fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = KoinScopes.scopeOf(fragment)
                return KoinViewModels.viewModelOf(ProjectListViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope) as ProjectListViewModel
            }
            else -> {
                // requireContext throws if the fragment is not attached; the list is returned as
                // an ArrayList with unchecked element type.
                val context = (target as ListFragment).requireContext()
                return PrefsStore(context, 1).items as ArrayList<*>
            }
        }
    }
}

// The helpers below forward the calls above to the real APIs: Koin, okio and the Android SDK.

// Koin's resolveViewModel with the owner's store, extras and scope.
@OptIn(KoinInternalApi::class)
private object KoinViewModels {
    /**
     * No qualifier, key or parameters are passed, so Koin's defaults apply to the lookup.
     */
    fun <T : ViewModel> viewModelOf(vmClass: KClass<T>, store: ViewModelStore, extras: CreationExtras, scope: Scope): T =
        resolveViewModel(vmClass, store, extras = extras, scope = scope)
}

// Koin's scope of an activity or fragment.
@OptIn(KoinInternalApi::class)
private object KoinScopes {
    /**
     * Accepts any ComponentCallbacks owner, which covers both the activities and the fragments
     * used above.
     */
    fun scopeOf(owner: ComponentCallbacks): Scope = owner.getKoinScope()
}

private object Sources {
    /**
     * Adds an okio buffer so the stream can be peeked and read as an InputStream.
     */
    fun buffer(source: Source): BufferedSource = source.buffer()
}

// A source that reads ahead in the given one without consuming it.
private fun PeekSource(upstream: BufferedSource): Source = upstream.peek()

/**
 * Adapts an okio source for BitmapFactory and ExifInterface, which read InputStreams; reading
 * through it consumes the source.
 */
private fun SourceInputStream(source: BufferedSource): InputStream = source.inputStream()

private object MathUtils {
    // Ties round up, results outside the Int range clamp to its limits, and NaN throws.
    fun roundToInt(value: Double): Int = value.roundToInt()
}

private object ColorSpaceCompat {
    /**
     * Only called on API 26 and above, as the caller checks.
     */
    fun setPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace) {
        options.inPreferredColorSpace = colorSpace
    }
}

private object BitmapConfigs {
    /**
     * Identifies the HARDWARE config, which the orientation fix replaces with ARGB_8888.
     */
    fun isHardware(config: Bitmap.Config): Boolean = config == Bitmap.Config.HARDWARE
}

private object DecodeUtils {
    // Dithered and filtered, for the rotated or mirrored copy.
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
