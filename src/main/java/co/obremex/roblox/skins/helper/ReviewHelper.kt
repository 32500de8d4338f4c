/*
 * Counts calls to showReviewIfNeeded in private shared preferences. Each time the count reaches
 * the Remote Config review threshold, it resets the count and starts the Play in-app review flow.
 */
package co.obremex.roblox.skins.helper

import android.app.Activity
import android.content.Context
import co.obremex.roblox.skins.ext.int
import co.obremex.roblox.skins.view.MyApplication
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewHelper {
    companion object {

        private val TAG = "[${ReviewHelper::class.simpleName}]"

        /**
         * Lazy, so MyApplication.getInstance() must be non-null by the first access to count, or
         * the !! throws.
         */
        private val sharedPreferences by lazy { MyApplication.getInstance()!!.getSharedPreferences("REVIEW_HELPER_PREFS", Context.MODE_PRIVATE) }

        private var count: Int by sharedPreferences.int("count", 0)

        fun showReviewIfNeeded(activity: Activity) {
            // With the default threshold of 5, calls one to four only store the new count; the
            // fifth stores 0 and requests a review. A threshold of 0 or less prompts on every
            // call.
            count = count + 1
            if (count >= RemoteConfigHelper.getReviewCount()) {
                count = 0
                showInAppReview(activity)
            }
        }

        fun showInAppReview(context: Activity) {
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            // Launches the review only if the request task succeeded; a failed request is only
            // logged.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(context, reviewInfo)
                    flow.addOnCompleteListener { _ ->
                        dlog(TAG, "done")
                    }
                }
                else {
                    dlog(TAG, task.exception.toString())
                }
            }
        }
    }
}
