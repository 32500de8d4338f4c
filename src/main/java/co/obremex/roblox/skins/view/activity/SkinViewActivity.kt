/*
 * Shows a 3D body model wearing a texture built from a skin's downloaded shirt and pant images,
 * and lets the user switch body models, like the skin, and save its texture as a PNG. onCreate
 * copies a model from assets, creates the SceneLoader and the GL surface view, and, if the intent
 * carries a Skin, starts processSkin. processSkin downloads every skin file in parallel, decodes
 * them into shirtImage and pantImage, and hands them to processToLoadSkin. processToLoadSkin
 * composes the texture, keeps it as skinBitmap and as JPEG bytes in byteOutput, and posts it to
 * the scene. Downloading goes through an interstitial, a temporary PNG, a FileProvider URI and a
 * create-document picker whose result saveFileLauncher writes. Local broadcasts about billing and
 * app-open ads toggle the banner container.
 */
package co.obremex.roblox.skins.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.api.ApiClient
import co.obremex.roblox.skins.api.ApiService
import co.obremex.roblox.skins.config.AppConfig
import co.obremex.roblox.skins.databinding.ActivitySkinViewBinding
import co.obremex.roblox.skins.ext.getSaveBool
import co.obremex.roblox.skins.ext.removeUnwantedCharacter
import co.obremex.roblox.skins.ext.save
import co.obremex.roblox.skins.helper.AppOpenManager
import co.obremex.roblox.skins.helper.PaywallHelper
import co.obremex.roblox.skins.helper.RealmHelper
import co.obremex.roblox.skins.helper.RemoteConfigHelper
import co.obremex.roblox.skins.model.ActionRequest
import co.obremex.roblox.skins.model.DataResponse
import co.obremex.roblox.skins.model.FavoriteSkin
import co.obremex.roblox.skins.model.Skin
import co.obremex.roblox.skins.renderer.ModelSurfaceView
import co.obremex.roblox.skins.renderer.SceneLoader
import co.obremex.roblox.skins.renderer.createTexttureImageFrom
import co.obremex.roblox.skins.view.dialog.AlertMessageDialog

import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import org.andresoviedo.util.android.ContentUtils

class SkinViewActivity : AdActivity() {
    /**
     * Stays null until the review-flow request started in initRateInApp succeeds; askForReview
     * does nothing while it is null.
     */
    private var reviewInfo: ReviewInfo? = null
    /**
     * Assigned first thing in onCreate by initRateInApp, so it is ready before any save can
     * finish.
     */
    private lateinit var manager: ReviewManager

    companion object {
        private const val FULLSCREEN_DELAY = 10000
    }

    /**
     * Wraps the default Realm instance opened in onCreate; onDestroy closes that realm.
     */
    lateinit var realmManager: RealmHelper
    private lateinit var binding : ActivitySkinViewBinding
    /**
     * JPEG bytes of the last composed texture, or null until one exists; loadSkinType reapplies
     * them after the scene is rebuilt for another body model.
     */
    private var byteOutput: ByteArray? = null

    /**
     * File URI of the current body model, copied from assets into the cache directory; it is
     * replaced before each call to initSceneLoader.
     */
    var paramUri: Uri? = null

    private val backgroundColor = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f)
    private val LOAD_TEXTURE_DELAY = 500L

    /**
     * Bound to the main looper in onCreate; until then the ?.post calls in loadSkinType and
     * loadTexture are skipped.
     */
    private var handler: Handler? = null
    var gLView: ModelSurfaceView? = null
        private set
    var scene: SceneLoader? = null
        private set


    private var immersiveMode = false
    var dialog: AlertDialog? = null
    /**
     * Lets the global-layout listener in setupBannerAdmob load the banner only on its first
     * callback, because the listener is never removed and runs on every layout pass.
     */
    private var initialLayoutComplete = false



    /**
     * Registered with LocalBroadcastManager at the end of onCreate and unregistered in onDestroy;
     * any other action is ignored.
     */
    private val broadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                "BROADCAST_BILLING_CHANGED" -> handleBillingChanged()
            }
        }
    }

    /**
     * Passes the current AppOpenManager state rather than a value from the intent, so the banner
     * is hidden while an app-open ad is showing.
     */
    private val appOpenAdBroadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "BROADCAST_APP_OPEN_SHOW" -> {
                        handleAppOpenShow(AppOpenManager.isShowing())
                    }
                }
            }
        }
    }

    /**
     * Read from the "_skin" intent extra; the like button and the download path both depend on it.
     */
    var skin: Skin? = null
    /**
     * Either image stays null when the skin has no matching file; both are passed on as they are
     * to createTexttureImageFrom.
     */
    var shirtImage: Bitmap? = null
    var pantImage: Bitmap? = null

    private var isLiked: Boolean = false
    private var isDownloaded = false
    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires; it receives the document chosen in the
     * create-document picker.
     */
    private val saveFileLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            if(isFinishing) return@registerForActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK result is expected to carry the URI of the created document;
                // cancelled results fall through and nothing is written.
                val uri = result.data!!.data!!
                val outputStream = contentResolver.openOutputStream(uri)!!
                try {
                    // Writes the composed texture as PNG; the quality argument has no effect on
                    // PNG output.
                    skinBitmap?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                    showMessage("Save file successfully!")
                    // A review prompt may follow only after a successful write.
                    checkFirstDownloadAndReviewApp()
                } catch (e: Exception) {
                    Toast.makeText(this,"something went wrong" + e.message,Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }

            }
        }

    /**
     * Computes the AdMob adaptive banner width in dp from the container width. For example, a
     * container 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = binding.bannerContainer.width.toFloat()
        // The container is 0 px wide before its first layout, so the full screen width is used
        // instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySkinViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The review info and the banner are requested before the model and skin are set up.
        initRateInApp()
        initBanner()

        handler = Handler(mainLooper)

        // The woman model is the default, which matches the WOMAN argument passed to
        // updateButtonView below.
        paramUri = Uri.fromFile(getFileFromAssets(this, "girl.dae"))
        // The scene exists before the surface view is built and before any texture is posted to
        // it.
        initSceneLoader()
        updateButtonView(AppConfig.SkinType.WOMAN)

        // If the GL view cannot be created, only a toast is shown and the activity stays open
        // without a 3D view; trimIndent strips the literal's blank first and last lines and its
        // common indentation.
        try {
            gLView = ModelSurfaceView(this)
            val surfaceLayout: FrameLayout = findViewById(R.id.frame)
            surfaceLayout.addView(gLView)
        } catch (e: Exception) {
            Toast.makeText(
                this,
                ("\n" +
                        "     Error loading OpenGL view:\n" +
                        "     " + e.message + "\n" +
                        "                ").trimIndent(),
                Toast.LENGTH_LONG
            ).show()
        }



        binding.bottomSkinViewLayout.btnMan?.setOnClickListener {
            loadSkinType(AppConfig.SkinType.MAN)
        }
        binding.bottomSkinViewLayout.btnWoman?.setOnClickListener {
            loadSkinType(AppConfig.SkinType.WOMAN)
        }
        binding.bottomSkinViewLayout.btnRocky?.setOnClickListener {
            loadSkinType(AppConfig.SkinType.ROCKY)
        }
        binding.bottomSkinViewLayout.btnRounded?.setOnClickListener {
            loadSkinType(AppConfig.SkinType.ROUNDED)
        }


        // Liking sends a "like" action and stores the whole skin as JSON under its id; unliking
        // only removes the stored favourite and sends nothing to the server.
        binding.bottomSkinViewLayout.btnLike.setOnClickListener {
            isLiked = !isLiked
            if (isLiked) {
                sendAction("like")
                val favorite = FavoriteSkin()
                favorite.id = skin!!.id
                favorite.data = Gson().toJson(skin)
                realmManager.save(favorite)
            } else {
                realmManager.removeFavourite(skin!!.id!!)
            }
            updateLikeStatus()
        }

        binding.bottomSkinViewLayout.btnDownload.setOnClickListener {
            // The download runs in the callback passed to showInterstitial rather than right after
            // the tap.
            showInterstitial { downloadSkin() }
        }

        binding.btnBack.setOnClickListener {
            finish()
        }

        realmManager = RealmHelper(Realm.getDefaultInstance())

        // The like state starts from whether a favourite with this skin's id is already stored.
        if(intent!= null && intent.getSerializableExtra("_skin") !=null){
            skin = intent.getSerializableExtra("_skin") as Skin
            skin?.let {
                isLiked = realmManager.getFavourite(it.id!!).isNotEmpty()
                updateLikeStatus()

                // Starts the asynchronous downloads; the title is set right away, while the
                // texture arrives later.
                processSkin(it)
                binding.bottomSkinViewLayout.skinname.text = it.title
            }
        }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadCastReceiver, IntentFilter("BROADCAST_BILLING_CHANGED"))

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(appOpenAdBroadCastReceiver, IntentFilter("BROADCAST_APP_OPEN_SHOW"))

    }

    /**
     * Each call builds and initialises a new SceneLoader that replaces the previous one; nothing
     * is created once the activity is finishing.
     */
    private fun initSceneLoader() {
        if(isFinishing) return
        scene = SceneLoader(this)
        scene!!.init()
    }


    /**
     * Receivers, the realm and both banner views are released before super.onDestroy.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadCastReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appOpenAdBroadCastReceiver)
        realmManager.realm.close()
        admobBannerView?.destroy()
        maxBannerView?.destroy()
        super.onDestroy()
    }

    /**
     * Returns without feedback when there is no skin, no title or no composed bitmap. Otherwise it
     * writes a temporary PNG, turns it into a content URI and opens the save picker with it.
     */
    private fun downloadSkin() {
        if (skin == null || skin!!.title == null) {
            return
        }

        var skinName = skin!!.title!!.removeUnwantedCharacter()
        // File.createTempFile rejects prefixes shorter than 3 characters, so short names get a
        // fixed prefix; for example "ab" becomes "roblox_skin_ab".
        if (skinName.length < 3) {
            skinName = "roblox_skin_$skinName"
        }


        if (skinBitmap == null) {
            return
        }

        val file = saveTempFileToDisplay(skinBitmap!!, skinName)

        val uri: Uri? = try {
            // The authority string has to match the FileProvider declared for the app, or
            // getUriForFile throws.
            FileProvider.getUriForFile(
                this,
                "co.obremex.roblox.skins.provider",
                file
            )
        } catch (e: java.lang.Exception) {
            // A failed URI lookup is only logged, and the save picker is not opened.
            Log.e("TAG", "onPermissionGranted: $e")
            null
        }

        if (uri != null) {
            saveSkinFile(uri)
        }
    }

    fun isExternalStorageWritable(): Boolean {
        val state: String = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            return true
        }
        return false
    }

    /**
     * defer postpones the blocking request until subscription, so it runs on the scheduler chosen
     * by subscribeOn in processSkin; any failure, including a missing body, becomes an error
     * emission.
     */
    private fun observableSkin(url: String): Observable<Response> {
        return Observable.defer {
            try {
                Log.d("skin_url", url)
                val client = ApiClient.createNonService()
                val request: Request = Request.Builder()
                    .url(url)
                    .build()

                val response = client.newCall(request).execute()
                // The body is read in full and closed here, on the io thread, so the main thread
                // only reads it from memory.
                Observable.just(response.newBuilder().body(response.body!!.bytes().toResponseBody(response.body!!.contentType())).build())

            } catch (e: Exception) {
                Observable.error(e)
            }
        }
    }

    /**
     * Creates one request per skin file and zips them, so all responses are handled together, in
     * file order, on the main thread. A null file list does nothing; an empty list makes zip emit
     * nothing, so no texture is built.
     */
    private fun processSkin(skin: Skin) {
        val observables: MutableList<Observable<Response>> = mutableListOf()
        if (skin.files != null) {

            for (file in skin.files!!) {
                val url = file.url!!
                val response = observableSkin(url)
                observables.add(response)
            }

            val zipped = Observable.zip(observables) { objects -> objects.toList() as List<Response> }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            zipped.subscribe(
                onNext@{ responses: List<Response> ->
                    val isSuccessful = responses.all { it.isSuccessful }
                    if (!isSuccessful)
                        return@onNext
                    for (response in responses) {
                        val requestUrl = response.request.url
                        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
                        // which leaves that image null.
                        val buffer = response.body!!.byteStream().readBytes()
                        // Files are sorted by URL: one containing "shirt" fills shirtImage, and
                        // any other URL fills pantImage, so with two such URLs the later one wins.
                        if (requestUrl.toString().contains("shirt")) {
                            shirtImage = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
                        } else {
                            pantImage = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
                        }
                    }

                    try {
                        // Failures while composing or loading the texture show a toast instead of
                        // reaching the subscriber's error handler.
                        processToLoadSkin()
                    } catch (e: Exception) {
                        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
                    }
                },
                { error: Throwable ->
                    Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
                }
            )

        }
    }

    private fun processShirtUrl() {

        val client = OkHttpClient()

        // Create a request to the specified URL
        val request: Request = Request.Builder()
            .url(skin!!.files!![0].url!!)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("TAG", "onFailure: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                // Get the response body
                val responseBody: ResponseBody? = response.body

                // Convert the response body to a byte array
                val byteArray: ByteArray = responseBody!!.byteStream().readBytes()
                shirtImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                processToLoadSkin()
            }
        })
    }

    /**
     * Composed texture kept for saving; it is written as PNG, while the renderer gets JPEG bytes.
     */
    private var skinBitmap: Bitmap? = null
    /**
     * Updates the type label, then composes the pant and shirt images into one texture. The
     * callback stores both the bitmap and its JPEG bytes, so that a later model switch and the
     * download can reuse them without fetching again.
     */
    fun processToLoadSkin() {
        updateSkinType()
        createTexttureImageFrom(
            pantImage, shirtImage, null, this
        ) { bitmap ->
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            skinBitmap = bitmap
            byteOutput = outputStream.toByteArray()

            byteOutput?.let {
                loadTexture(it)
            }
        }
    }

    /**
     * Posts to the main looper so that it can be called from any thread. Both images give "Pant
     * and Shirt", a missing pant gives "Shirt", and every other case, including both missing,
     * gives "Pant".
     */
    private fun updateSkinType(){
        Handler(Looper.getMainLooper())
            .post {
                val type = if(pantImage !=null && shirtImage!=null){
                    "Pant and Shirt"
                }  else {
                    if(pantImage==null){
                        "Shirt"
                    }else{
                        "Pant"
                    }
                }
                binding.bottomSkinViewLayout.skinType.text = type
            }
    }

    private fun haveElement(element: String): Boolean {
        if (skin?.files == null) return false
        return skin!!.files!!.any { file -> file.file_name?.contains(element) == true }
    }

    private fun saveSkinFile(bitmap: Bitmap, fileName: String): Observable<File> {
        return Observable.defer {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(path, fileName)
            if (file.exists()) {
                file.delete()
            }
            try {
                val out = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
                Observable.just(file)
            } catch (e: Exception) {
                e.printStackTrace()
                Observable.error(e)
            }
        }

    }

    /**
     * createTempFile inserts random digits between the prefix and ".png", for example "MySkin"
     * becomes "MySkin12345.png"; that generated name later becomes the picker's suggested title.
     * It also records the file in imageUri.
     */
    private fun saveTempFileToDisplay(bitmap: Bitmap, fileName: String): File {
        val file = File.createTempFile(fileName, ".png", filesDir)
        val outputStream = FileOutputStream(file)
        imageUri = Uri.fromFile(file)
        // Save the Bitmap to the file
        outputStream.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file
    }

    private fun updateLikeStatus(){
        // The icon changes 100 ms later on the main looper, not at once.
        Handler(Looper.getMainLooper())
            .postDelayed({
                binding.bottomSkinViewLayout.btnLike.setImageResource(
                    if(isLiked)
                        R.drawable.ic_liked
                    else
                        R.drawable.ic_like
                )
            }, 100L)
    }

    fun updateDownloadStatus(){
        binding.bottomSkinViewLayout.btnDownload.text = if(isDownloaded) "OPEN" else "DOWNLOAD"
    }

    /**
     * Sends the action on the io scheduler; the outcome is only logged, and the user sees nothing
     * either way.
     */
    private fun sendAction(action: String) {
        val id = skin!!.id!!
        val actionRequest = ActionRequest(action, id)
        ApiClient.create(ApiService::class.java)
            .sendAction(actionRequest)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<DataResponse> {
                override fun onError(e: Throwable) {
                    Log.e("TAG", "onError: $e")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: DataResponse) {
                    Log.d("TAG", "onSuccess: $t")
                    if (action == "like") {
                        runOnUiThread {
                        }
                    }
                }
            })
    }

    fun getBackgroundColor(): FloatArray {
        return FloatArray(4)
    }

    /**
     * Copies an asset into the cache directory once; an existing file with that name is reused
     * without checking its contents. A missing asset throws IOException.
     */
    @Throws(IOException::class)
    fun getFileFromAssets(context: Context, fileName: String): File {
        val file = File(context.cacheDir, fileName)

        if (!file.exists()) {
            FileOutputStream(file).use { outputStream ->
                context.assets.open(fileName).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }

        return file
    }

    /**
     * The buttons and paramUri change at once, while the scene rebuild is posted to the handler
     * and runs after the current click handling. Any saved texture bytes are then queued again, so
     * they reach the new scene after a further LOAD_TEXTURE_DELAY.
     */
    fun loadSkinType(type: AppConfig.SkinType){
        updateButtonView(type)
        paramUri = Uri.fromFile(getFileFromAssets(this, type.fileName))
        handler?.post {
            initSceneLoader()
            if (byteOutput != null) {
                loadTexture(byteOutput!!)
            }
        }
    }

    /**
     * Only the button for the current type is disabled, so the loaded model cannot be reloaded and
     * every other type stays selectable.
     */
    private fun updateButtonView(skinType: AppConfig.SkinType){
        binding.bottomSkinViewLayout.btnWoman.isEnabled = skinType != AppConfig.SkinType.WOMAN
        binding.bottomSkinViewLayout.btnMan.isEnabled = skinType != AppConfig.SkinType.MAN
        binding.bottomSkinViewLayout.btnRounded.isEnabled = skinType != AppConfig.SkinType.ROUNDED
        binding.bottomSkinViewLayout.btnRocky.isEnabled = skinType != AppConfig.SkinType.ROCKY
    }
    /**
     * The texture is applied LOAD_TEXTURE_DELAY (500 ms) later, posted on the main-looper
     * handler, so the call returns before the texture is applied.
     */
    fun loadTexture(uri: Uri) {
        handler?.postDelayed({
            ContentUtils.setThreadActivity(this)
            scene!!.loadTexture(null, uri)
        }, LOAD_TEXTURE_DELAY)
    }

    /**
     * Like the Uri overload, this is delayed; scene is read when the runnable runs, so the texture
     * goes to whichever scene exists at that moment.
     */
    fun loadTexture(byteArray: ByteArray){
        handler?.postDelayed({
            ContentUtils.setThreadActivity(this)
            scene!!.loadTexture(null, byteArray)
        }, LOAD_TEXTURE_DELAY)
    }

    /**
     * Set by saveTempFileToDisplay to the file URI of the latest temporary PNG.
     */
    var imageUri: Uri? = null
    /**
     * Runs on the UI thread and dismisses any dialog still showing, so at most one message dialog
     * is open; it does nothing once the activity is finishing.
     */
    fun showMessage(s: String) {
        if(isFinishing) return
        runOnUiThread {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            val builder = AlertMessageDialog(this)
            builder.lblMessage.text = s

            builder.btnOK.setOnClickListener {
                builder.dialog?.dismiss()
            }

            dialog = builder.create()
            dialog!!.show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    /**
     * Opens the system create-document picker with the temporary file's name as the suggested
     * title. The initial location can be passed only on API 26 and later. The "download" action is
     * sent when the picker opens, before the user confirms a location.
     */
    private fun saveSkinFile(pickerInitialUri: Uri) {
        try {
            val skinName = File(pickerInitialUri.path).name
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_TITLE, skinName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri)
            }
            sendAction("download")
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            saveFileLauncher.launch(intent)
        } catch (e: java.lang.Exception) {
            // Covers failures to start the picker, such as no activity being able to handle
            // ACTION_CREATE_DOCUMENT.
            Toast.makeText(this, R.string.create_document_exception, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for a review only while the stored FIRST_DOWNLOAD flag is true; this method does not
     * change the flag.
     */
    private fun checkFirstDownloadAndReviewApp(){
        val isFirstDownload = getSaveBool("FIRST_DOWNLOAD")
        if(!isFirstDownload) return
        askForReview()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key marks the result as cancelled before the default handling closes the
            // activity.
            setResult(Activity.RESULT_CANCELED) //Set the result to be returned
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Requests ReviewInfo up front, because launching the review flow needs an object obtained
     * earlier.
     */
    private fun initRateInApp(){
        manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                Log.d("MainActivity", "initRateInApp: ${request.result}")
                reviewInfo = request.result
            } else {
                Log.e("MainActivity", "initRateInApp: ${request.exception}", )
            }
        }
    }

    /**
     * Does nothing without ReviewInfo; a successful flow stores REVIEWED as true, while a failed
     * one is only logged.
     */
    private fun askForReview(){
        reviewInfo?.let {
            val flow = manager.launchReviewFlow(this, it)
            flow.addOnCompleteListener { _ ->
                if(flow.isSuccessful){
                    save("REVIEWED", true)
                    Log.d("MainActivity", "askForReview: ${flow.isSuccessful}")
                } else{
                    Log.e("MainActivity", "askForReview: ${flow.exception?.message}")
                }
            }
        }
    }

// ##########BANNER#########

    private var admobBannerView : AdView?  = null
    private var maxBannerView : MaxAdView?  = null
    private var mInterstitialAd: InterstitialAd? = null
    private var retryAttempt = 0.0

    /**
     * Starts with the container hidden; the AppLovin banner is chosen over the AdMob one when both
     * are enabled.
     */
    private fun initBanner() {
        binding.bannerContainer.visibility = View.GONE
        if (RemoteConfigHelper.getBannerEnabledApplovin())
            setupBannerMax()
        else if (RemoteConfigHelper.getBannerEnabledAdmob()) {
            setupBannerAdmob()
        }
    }

    private fun setupBannerMax(){
        if (!RemoteConfigHelper.getBannerEnabledApplovin() || PaywallHelper.isPurchased) {
            binding.bannerContainer.visibility = View.GONE
            return
        }
        binding.bannerContainer.visibility = View.VISIBLE
        maxBannerView = MaxAdView(RemoteConfigHelper.getBannerIdApplovin(), this)
        // For example, 50 dp on a phone at density 3 gives 150 px.
        val heightDp = if (AppLovinSdkUtils.isTablet(this)) 90 else 50
        val heightPx = AppLovinSdkUtils.dpToPx(this, heightDp)
        // The banner spans the container's width.
        maxBannerView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)

        binding.bannerContainer.removeAllViews()
        binding.bannerContainer.addView(maxBannerView)
        maxBannerView?.loadAd()
    }

    /**
     * The AdView is added to the container first, but its size and unit id are set only on the
     * first layout pass, because the adaptive size needs the container's measured width.
     */
    private fun setupBannerAdmob(){
        if (!RemoteConfigHelper.getBannerEnabledAdmob() || PaywallHelper.isPurchased){
            binding.bannerContainer.visibility = View.GONE
            return
        }

        admobBannerView = AdView(this)
        binding.bannerContainer.removeAllViews()
        binding.bannerContainer.addView(admobBannerView)
        initialLayoutComplete = false
        // Load the banner once the container has its width
        binding.bannerContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
            }
        }
        binding.bannerContainer.visibility = View.VISIBLE
    }

    /**
     * Sets the size and unit id, then requests an ad; the first-layout guard keeps these setters
     * to a single call for this AdView.
     */
    private fun loadBanner() {
        admobBannerView?.setAdSize(getAdSize())
        admobBannerView?.adUnitId = RemoteConfigHelper.getBannerIdAdmob()
        val adRequest = AdRequest.Builder().build()
        admobBannerView?.loadAd(adRequest)
    }

    /**
     * Only the AdMob banner is paused and resumed with the activity.
     */
    override fun onPause() {
        admobBannerView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        admobBannerView?.resume()
    }

    /**
     * Visibility follows only the purchase flag, shown whenever nothing has been purchased.
     */
    public fun handleBillingChanged() {
        binding.bannerContainer?.let {
            it.visibility = if (PaywallHelper.isPurchased) View.GONE else View.VISIBLE
        }
    }

    /**
     * While an app-open ad is showing the banner is hidden; afterwards it depends on the general
     * banner flag and on the purchase state.
     */
    public fun handleAppOpenShow(showing: Boolean) {
        if (showing)
            binding.bannerContainer?.let { it.visibility = View.GONE }
        else
            binding.bannerContainer?.let {
                it.visibility = if (RemoteConfigHelper.getBannerEnable() && !PaywallHelper.isPurchased) View.VISIBLE else View.GONE
            }

    }
}
