/*
 * Glide-based ImageView loaders for paths, URLs, Base64 text, drawable names, resource ids and
 * bitmaps, plus a Bitmap-to-Base64 encoder. Every loader except loadImageFromResourceId caches on
 * disk with DiskCacheStrategy.ALL. Each loader wraps its request in try/catch, so errors thrown
 * while building the request are logged instead of propagating. The image itself loads into the
 * view asynchronously.
 */
package co.obremex.roblox.skins.ext

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.ByteArrayOutputStream

    /**
     * Loads [imagePath]
     */
    fun ImageView.loadImageFromResource(imagePath: String) {
        try {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(context).load(imagePath).apply(options).into(this)
        } catch (e: Exception) {
            Log.e("ImageView", "loadImageFromResource $e")
        }
    }

/**
 * Loads [url]
 */
fun ImageView.loadImageFromUrl(url: String?) {
    // A null url returns before Glide is called, so the view keeps its current image.
    if (url == null) {
        return
    }
    try {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context).load(url).apply(options).into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResource $e")
    }
}

/**
 * Loads [base64]
 */
fun ImageView.loadImageFromBase64(base64: String) {
    try {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The text is decoded to bytes before Glide is called; malformed Base64 throws
        // IllegalArgumentException, which the catch logs.
        val imageBytes: ByteArray = Base64.decode(base64, Base64.NO_WRAP)
        Glide.with(context).load(imageBytes).apply(options).into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResource $e")
    }
}

    /**
     * Loads [resourceName]
     */
    fun ImageView.loadImageFromResourceId(resourceName: String) {
        try {
            // getIdentifier returns 0 when no drawable has this name.
            val imageId: Int =
                resources.getIdentifier(
                    resourceName,
                    "drawable", context.packageName
                )

            Glide.with(context).load(imageId).into(this)
        } catch (e: Exception) {
            Log.e("ImageView", "loadImageFromResourceId $e")
        }
    }

fun ImageView.loadImageFromResourceID(id: Int?) {
    try {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context).load(id).apply(options).into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResource $e")
    }
}

fun ImageView.loadImageFromBitMap(bitmap: Bitmap) {
    try {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context).load(bitmap).apply(options).into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResource $e")
    }
}

fun Bitmap.toBase64String(): String {
    val outputStream = ByteArrayOutputStream()
    // Quality 10 of 100 gives small but lossy output, and JPEG keeps no alpha channel;
    // Base64.DEFAULT breaks the result into lines.
    this.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
    val bytes = outputStream.toByteArray()
    return Base64.encodeToString(bytes, Base64.DEFAULT)
}
