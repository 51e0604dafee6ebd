/*
 * Shows one content item: a header with a small-resolution background, a poster, a title and an
 * expandable description, an ad banner, and a fragment area below. The item, its view type and an
 * optional push type arrive as Intent extras, and they decide whether a DetailFragment or a
 * SeriesFragment fills detailContainer, each paired with a new presenter. Fragments call back
 * through DetailConnector to swap in a detail view, toggle the header and banner, and show the
 * interstitial ad that is prepared on every resume.
 */
package com.ixmelia.newmedia

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.ixmelia.newmedia.common.TagUtil
import com.ixmelia.newmedia.common.addContentFragment
import com.ixmelia.newmedia.common.replaceContentFragment
import com.ixmelia.newmedia.detail.DetailFragment
import com.ixmelia.newmedia.detail.DetailPresenter
import com.ixmelia.newmedia.enum_.PushType
import com.ixmelia.newmedia.enum_.ViewType
import com.ixmelia.newmedia.series.SeriesFragment
import com.ixmelia.newmedia.series.SeriesPresenter
import com.ixmelia.newmedia.service.AdService
import com.ixmelia.newmedia.vo.ContentVO
import com.ixmelia.newmedia.vo.LinkVO

class DetailActivity : AppCompatActivity(), DetailConnector {
    private var type: ViewType? = null
    private var pushType: PushType? = null
    private var content: ContentVO? = null
    /**
     * Gray placeholder, full disk caching and memory cache kept. The lazy delegate delays
     * getDrawable until setInfoArea first uses it in onCreate, when the activity can already reach
     * its resources.
     */
    private val requestOptions: RequestOptions by lazy {
        RequestOptions()
                .placeholder(ContextCompat.getDrawable(this@DetailActivity, R.color.gray))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
    }
    /**
     * Same as requestOptions, but override(35, 35) makes Glide decode the background at only 35 by
     * 35 pixels, so the ImageView stretches a coarse image as a backdrop.
     */
    private val backgroundOptions: RequestOptions by lazy {
        RequestOptions()
                .placeholder(ContextCompat.getDrawable(this@DetailActivity, R.color.gray))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(35, 35)
    }
    private var adService: AdService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_detail)

        adService = AdService(this)
        adService?.initAdView(findViewById<AdView>(R.id.detailAdView))

        findViewById<Button>(R.id.btnDetailClose).setOnClickListener {
            finish()
        }
        // The safe casts give null when an extra is absent or of another type; a null pushType
        // sends routing by view type below.
        pushType = intent.getSerializableExtra("PUSH_TYPE") as? PushType
        type = intent.getSerializableExtra("VIEW_TYPE") as? ViewType
        content = intent.getSerializableExtra("CONTENT") as? ContentVO

        // Runs before the restore check, so the header is refilled from the Intent on every
        // creation, including after recreation.
        setInfoArea()
        // A recreated activity keeps the fragment that was restored into detailContainer.
        if (savedInstanceState != null) return

        // Any push type opens the detail view directly. Otherwise NEWS_NEW, MOVIE and ETC open the
        // detail view, and every other type, a null type included, falls through to the series
        // list.
        if (pushType != null) {
            addDetail()
        } else {
            when (type) {
                ViewType.NEWS_NEW, ViewType.MOVIE, ViewType.ETC -> {
                    addDetail()
                    return
                }
            }

            addSeries()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume with the ad_front unit, so an interstitial is prepared each time
        // the activity returns before showInterstitialAd may use it.
        adService?.initInterstitialAd(this, getString(R.string.ad_front))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    private fun setInfoArea() {
        val ivBackground = findViewById<View>(R.id.incInfo).findViewById<ImageView>(R.id.ivDetailInfoBackground)
        val ivThumbnail = findViewById<View>(R.id.incInfo).findViewById<ImageView>(R.id.ivDetailInfoPoster)
        val tvTitle = findViewById<View>(R.id.incInfo).findViewById<TextView>(R.id.tvDetailInfoTitle)
        val tvDescription = findViewById<View>(R.id.incInfo).findViewById<TextView>(R.id.tvDetailInfoDescription)

        Glide.with(this)
                .load(content?.convertThumbnailUrl())
                .apply(backgroundOptions)
                .into(ivBackground)

        // thumbnail(0.01f) first shows a version scaled to 1% of the full size until the full
        // poster arrives.
        Glide.with(this)
                .load(content?.convertThumbnailUrl())
                .thumbnail(0.01f)
                .apply(requestOptions)
                .into(ivThumbnail)

        val title = content?.includeSeasonName()
        tvTitle.text = title

        // HTML tags are stripped and then trimmed; a null result leaves the description empty.
        val descriptionText = TagUtil.removeHtmlTag(content?.description)?.trim()
        tvDescription.text = descriptionText

        // isSelected serves as the expanded flag: the first tap selects the view and lifts the
        // line limit and the ellipsis, and the next tap collapses it to 5 lines ending in an
        // ellipsis.
        tvDescription.setOnClickListener {
            it.isSelected = !it.isSelected

            if (!it.isSelected) {
                tvDescription.maxLines = 5
                tvDescription.ellipsize = TextUtils.TruncateAt.END
            } else {
                tvDescription.maxLines = Integer.MAX_VALUE
                tvDescription.ellipsize = null
            }
        }
    }

    /**
     * SeriesFragment gets both the view type and the content, while the detail fragments get only
     * the content.
     */
    private fun addSeries() {
        val fragment = SeriesFragment()
        var bundle = Bundle()
        bundle.putSerializable("VIEW_TYPE", type)
        bundle.putSerializable("CONTENT", content)
        fragment.arguments = bundle

        addContentFragment(this, findViewById<FrameLayout>(R.id.detailContainer).id, fragment)

        SeriesPresenter().attachView(fragment)
    }

    private fun addDetail() {
        val fragment = DetailFragment()
        val bundle = Bundle()
        bundle.putSerializable("CONTENT", content)
        fragment.arguments = bundle

        addContentFragment(this, findViewById<FrameLayout>(R.id.detailContainer).id, fragment)

        DetailPresenter().attachView(fragment)
    }


    /**
     * Replaces, rather than adds to, whatever fragment is in detailContainer, so a detail view
     * takes the series list's place in the same container.
     */
    override fun goDetail(content: ContentVO?) {
        val fragment = DetailFragment()
        val bundle = Bundle()
        bundle.putSerializable("CONTENT", content)
        fragment.arguments = bundle

        replaceContentFragment(this, findViewById<FrameLayout>(R.id.detailContainer).id, fragment)

        DetailPresenter().attachView(fragment)
    }

    override fun showInfo() {
        findViewById<View>(R.id.incInfo).visibility = View.VISIBLE
    }

    /**
     * Hides the banner together with the header; showInfo restores only the header, while
     * parsingFinish restores both.
     */
    override fun hideInfo() {
        findViewById<AdView>(R.id.detailAdView).visibility = View.GONE
        findViewById<View>(R.id.incInfo).visibility = View.GONE
    }

    override fun parsingFinish() {
        showInfo()
        findViewById<AdView>(R.id.detailAdView).visibility = View.VISIBLE
    }

    override fun showInterstitialAd() {
        adService?.showInterstitialAd()
    }

    override fun goLink(link: LinkVO) {}
}
