/*
 * Shows the premium offer screen and handles its purchase and exit paths. On create it reads
 * whether it was opened from home, builds a BillingProcessor whose handler reports purchases back
 * here, and wires the subscribe, continue and back controls. A successful purchase stores premium
 * in SharedPrefPPT, and the storage screen reads that flag to hide its ad. The processor is
 * created in onCreate and released in onDestroy.
 */
package com.calvenex.pptreader.ui.premium

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseInfo
import com.calvenex.pptreader.adutilsppt.ShowInterAds
import com.calvenex.pptreader.databinding.PremiumActivityBinding
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import timber.log.Timber

class ActivityPremium : AppCompatActivity() {
    private lateinit var binding : PremiumActivityBinding
    private lateinit var prefs: SharedPrefPPT
    /**
     * Set from the "fromMain" extra; it decides whether leaving returns to the home screen below
     * or starts a new one.
     */
    private var fromHome: Boolean = false
    private var bp:BillingProcessor? = null
    private var readyToPurchase = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding= PremiumActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getExtrasFromIntent()

        // The purchase handler writes premium into prefs, so prefs is assigned before initBilling.
        prefs= SharedPrefPPT(this)
        initBilling()
        clickListeners()
    }
    private fun getExtrasFromIntent(){
        if (intent.extras!=null){
            fromHome= intent.getBooleanExtra("fromMain",false)
        }
    }
    private val PRODUCT_ID="lifetime_sub_catchy"
    private val LICENSE_KEY="YOUR_LICENSE_KEY"
    private val MERCHANT_ID="YOUR_MERCHANT_ID"
    private fun initBilling(){

        bp = BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, object : com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler{
            override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
                // Persists premium; ActivityInternalStorage checks isPremium() and hides its top
                // ad layout when it is set.
                prefs.setpremium(true)

            }

            override fun onBillingError(errorCode: Int, error: Throwable?) {
                showToast("onBillingError: $errorCode")
            }

            override fun onBillingInitialized() {
                readyToPurchase = true

            }

            override fun onPurchaseHistoryRestored() {
                    // After a history restore this only logs each owned product id; the premium
                    // flag is left unchanged.
                    bp!!.let {

                        for(sku in it.listOwnedProducts()) {
                            Timber.d("Owned Managed Product: $sku")
                        }
                    }
            }



        })

    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    }

    private fun clickListeners(){

        binding.btnSubscribe.setOnClickListener {
            applyForSubscription()

        }
        binding.tvContinueWithAds.setOnClickListener {
            // When the screen was opened from home, finishing returns there. When it came from the
            // splash screen, which passes no extras, HomeActivity is started first.
            if (fromHome){
                finish()
            }else{
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
            // The interstitial is requested after finish(), with this activity as context.
            ShowInterAds.showInterstitial(this)
        }
        binding.ivBack.setOnClickListener {
            if (fromHome){
                finish()
            }else{
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
            ShowInterAds.showInterstitial(this)
        }


    }
    private fun applyForSubscription(){
        // Does nothing when bp is null; the result arrives later through onProductPurchased or
        // onBillingError.
        bp?.purchase(this, PRODUCT_ID)
    }

    override fun onDestroy() {
        if (bp != null) {
            bp!!.release()
        }
        super.onDestroy()
    }
    /**
     * Empty body with no super call, so the system back key leaves the screen open; only ivBack or
     * tvContinueWithAds leave it.
     */
    override fun onBackPressed() {
    }

}
