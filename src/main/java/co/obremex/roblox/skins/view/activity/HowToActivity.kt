/*
 * Shows a static help screen inflated through view binding and closes it when its close button is
 * tapped.
 */
package co.obremex.roblox.skins.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.obremex.roblox.skins.databinding.ActivityHowToBinding

class HowToActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHowToBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHowToBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
    }

    private fun initUI() {
        binding.apply {
            btnClose.setOnClickListener {
                // Finishing removes this screen, so the screen beneath it on the back stack shows
                // again.
                finish()
            }
        }

    }
}
