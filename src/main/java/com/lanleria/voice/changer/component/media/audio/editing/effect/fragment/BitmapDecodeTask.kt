/*
 * Either wraps a CustomEffectFragment in a CustomEffectAdapter or, for any other kind, decodes an
 * image from the source held by target into a drawable. The decode makes three passes over the
 * same source. A bounds-only pass fills outWidth, outHeight and outMimeType. An optional pass
 * reads the EXIF Orientation tag, and then the full decode runs. Between passes the code picks a
 * bitmap config, a power-of-two inSampleSize and a density ratio for the remaining scale, then
 * redraws the bitmap when the orientation needs a flip or rotation. The drawable is returned with
 * a flag telling whether sampling or scaling happened.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.CustomEffectAdapter

import wr.c0_2
import wr.e0_2
import wr.y_2

import kotlin.math.roundToInt

import z9.k_2
import z9.l_2
import z9.o_2

/**
 * kind selects what invoke does: 0 builds an adapter and any other value decodes an image; target
 * must have the matching type or the cast throws ClassCastException.
 */
class BitmapDecodeTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return CustomEffectAdapter(target as CustomEffectFragment)
            else -> {
                val decoder = target as z9.b_2
                val options = BitmapFactory.Options()
                val requestOptions = decoder.b
                val input = decoder.a.source()
                val safeSource = z9.b_2.a_2(input)
                val bufferedSource = y_2.b(safeSource)

                // Determine the image's width and height.
                options.inJustDecodeBounds = true
                // The bounds pass does not read bufferedSource directly but goes through a
                // separate y_2.b(c0_2(...)) chain; bufferedSource itself is consumed only by the
                // final decode.
                val boundsSource = y_2.b(c0_2(bufferedSource))
                BitmapFactory.decodeStream(e0_2.a(boundsSource), null, options)
                // If safeSource.b holds a throwable after a pass it is rethrown here, and the same
                // check follows each later pass.
                safeSource.b?.let { throw it }
                // Reset before the full decode; otherwise decodeStream would again fill only the
                // bounds and return no pixels.
                options.inJustDecodeBounds = false
                o_2.a
                val outMimeType = options.outMimeType

                // Read any EXIF data embedded in the image.
                val exifData = if (decoder.d.a(outMimeType)) {
                    f5.a_2.o
                    val exifSource = y_2.b(c0_2(bufferedSource))
                    val exifStream = e0_2.a(exifSource)
                    val exif = f5.a_2(l_2(exifStream))
                    val orientation = exif.c(1, "Orientation")
                    // EXIF Orientation values 2, 4, 5 and 7 are the mirrored variants; e.g. 7
                    // yields flipped = true and 90 degrees below, a mirror followed by a quarter
                    // turn.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exif.c(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    k_2(flipped, degrees)
                } else {
                    k_2.c
                }
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                safeSource.b?.let { throw it }

                // Calculate the decode configuration.
                options.inMutable = false
                val colorSpaceKey: w9.h_2.b_2<ColorSpace> = ka.h_2.c
                val colorSpace = w9.i_2.b(requestOptions, colorSpaceKey)
                val context = requestOptions.a
                if (colorSpace != null) {
                    options.inPreferredColorSpace = w9.i_2.b(requestOptions, colorSpaceKey)
                }
                options.inPremultiplied = w9.i_2.b(requestOptions, ka.h_2.d)
                var config: Bitmap.Config? = w9.i_2.b(requestOptions, ka.h_2.b)
                // The flip/rotate step redraws the pixels through a software Canvas into a new
                // bitmap, which cannot use HARDWARE, so such images fall back to ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                if (w9.i_2.b(requestOptions, ka.h_2.g) && config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    // JPEG carries no alpha, so when the ka.h_2.g option is set, RGB_565 halves
                    // memory without losing transparency.
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                // A source that reports RGBA_F16 keeps that wider format unless HARDWARE was
                // requested.
                options.inPreferredConfig =
                    if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }

                // Calculate the target size for the image.
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // For a 90 or 270 degree turn the stored width and height swap, so the target
                    // size applies to the image as it will be shown.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val size = requestOptions.b
                    val scale = requestOptions.c
                    // Width in the high 32 bits, height in the low 32 bits.
                    val dstSize = z9.i_2.a(srcWidth, srcHeight, size, scale, w9.i_2.b(requestOptions, ka.g_2.b))
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()
                    // This is the largest power of two not above the source-to-target ratio:
                    // 4000/1000 = 4 stays 4, while 3000/1000 = 3 becomes 2.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    // Case index of the scale mode, as laid down in the library's mapping table.
                    val scaleCases = z9.i_2.a_2.`$SwitchMap$la$f_2`
                    // Case 1 takes the smaller sample, keeping the decode at least target-sized on
                    // both sides; case 2 takes the larger. E.g. 4000x3000 into 1000x1000 gives
                    // samples 4 and 2, and case 1 picks 2.
                    var sampleSize = when (scaleCases[scale.ordinal]) {
                        1 -> Math.min(widthSample, heightSample)
                        2 -> Math.max(widthSample, heightSample)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A target larger than the source makes the integer ratio 0, and
                    // highestOneBit(0) is 0, so the sample is clamped to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    val widthPercent = dstWidth / (srcWidth / sample)
                    val heightPercent = dstHeight / (srcHeight / sample)
                    // This is the ratio still left after sampling; continuing the example, case 1
                    // gets max(1000/2000, 1000/1500) ≈ 0.667.
                    var scaleFactor = when (scaleCases[scale.ordinal]) {
                        1 -> Math.max(widthPercent, heightPercent)
                        2 -> Math.min(widthPercent, heightPercent)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // For INEXACT requests the image is never enlarged beyond its sampled size.
                    if (requestOptions.d == la.c_2.INEXACT && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val isUnscaled = scaleFactor == 1.0
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        // Scale through the density ratio.
                        if (scaleFactor > 1.0) {
                            // BitmapFactory scales by inTargetDensity / inDensity; using
                            // Int.MAX_VALUE as one side keeps the ratio as precise as an Int
                            // allows, e.g. 0.667 gives a target density near 1.43 billion.
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    // Without positive bounds no target size can be worked out, so the image
                    // decodes at full size with no scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // Decode the bitmap.
                var bitmap: Bitmap? = bufferedSource.use {
                    BitmapFactory.decodeStream(e0_2.a(it), null, options)
                }
                safeSource.b?.let { throw it }

                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode" +
                            " the image data read from the image source (e.g. network, disk, or memory) as it's" +
                            " not encoded as a valid image format.",
                    )
                }

                // Set the bitmap's density.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply any necessary transformations.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2f
                    val centerY = bitmap.height / 2f

                    // Flip the bitmap in the X-axis.
                    if (isFlipped) {
                        // The flip is posted before the rotation, so the mirror is applied first.
                        matrix.postScale(-1f, 1f, centerX, centerY)
                    }

                    // Rotate the bitmap.
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }

                    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // Mapping the original bounds shows where the turned image lands; e.g. a 90
                    // degree turn about the centre of a 400x200 bitmap moves its box to left 100,
                    // top -100, so it is shifted by (-100, 100).
                    matrix.mapRect(rect)

                    // Ensure the bitmap's top left stays at (0, 0).
                    if (rect.left != 0f || rect.top != 0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }

                    // Create a new bitmap with the correct size and config.
                    val newBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    // Draw the transformed bitmap.
                    Canvas(newBitmap).drawBitmap(bitmap, matrix, o_2.a)
                    // The source bitmap is recycled once drawn, and only newBitmap is used after
                    // this point.
                    bitmap.recycle()
                    bitmap = newBitmap
                }

                // Create the drawable.
                val drawable = w9.r_2.b(BitmapDrawable(context.resources, bitmap))
                // True when the decode was reduced by sampling or resized by density scaling.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                return z9.h_2(drawable, isSampled)
            }
        }
    }
}
