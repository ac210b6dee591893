/*
 * Adapter for video list rows that sizes each cover from the screen width, picks a scale type from
 * the model flag, and sends taps on four controls to onCellClick with the position, an action and
 * the row's binding. A bind call carrying payloads skips the full rebind and only swaps the like
 * button background, then plays a bounce animation on it.
 */
package com.selnolix.shortvideo.adapter

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.shortvideo.R
import com.selnolix.shortvideo.config.VideoItemClicked
import com.selnolix.shortvideo.databinding.LayoutVideoListItemBinding
import com.selnolix.shortvideo.models.VideoBean
import com.quavinor.kk_animation.Techniques
import unnamed.AnimationUtil
import com.selnolix.konkaim.util.DisplayUtils.dp2px

class ShortVideoAdapter(
    private val list: ArrayList<VideoBean>,
    private val screenWidth: Int,
    private val onCellClick: (Int, VideoItemClicked, LayoutVideoListItemBinding) -> Unit
) : BaseRecyclerAdapter<VideoBean, LayoutVideoListItemBinding>(R.layout.layout_video_list_item) {

    /**
     * Read when continueText is tapped, not when the row is bound: true reports CONTINUE, false
     * reports PLAY_VIDEO.
     */
    var hasUrl = true

    override fun getBaseList(): ArrayList<VideoBean> {
        return list
    }

    override fun bindData(binding: LayoutVideoListItemBinding, position: Int) {
        val layoutParams = binding.videoCover.layoutParams
        layoutParams.width = (screenWidth - dp2px(binding.root.context, 32f))
        // Height follows width at a fixed ratio, e.g. a width of 1048 px gives (1048 ×
        // 0.5277778).toInt() = 553 px.
        layoutParams.height = (layoutParams.width * 0.5277778f).toInt()

        val videoModel = getBaseList()[position]
        // True keeps the cover's aspect with FIT_CENTER; false stretches it to the view with
        // FIT_XY.
        if (videoModel.boolean) {
            binding.videoCover.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            binding.videoCover.scaleType = ImageView.ScaleType.FIT_XY
        }
        binding.videoModel = videoModel

        // Each listener captures the position at bind time, so rows must be rebound after they
        // shift, as the base removal helpers do.
        binding.prePlayButton.setOnClickListener {
            onCellClick.invoke(position, VideoItemClicked.PLAY_VIDEO, binding)
        }
        binding.replayLayout.setOnClickListener {
            onCellClick.invoke(position, VideoItemClicked.REPLAY, binding)
        }
        binding.likeHotLayout.setOnClickListener {
            onCellClick.invoke(position, VideoItemClicked.LIKE, binding)
        }
        binding.continueText.setOnClickListener {
            onCellClick.invoke(position, if (hasUrl) VideoItemClicked.CONTINUE else VideoItemClicked.PLAY_VIDEO, binding)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the superclass path runs the two-argument onBindViewHolder, which calls
        // bindData for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val imageView = holder.itemView.findViewById<ImageView>(R.id.like_btn)
            // Only the first payload counts and it must be an Int: 1 shows the liked drawable, any
            // other value shows the not-liked one.
            when (payloads[0] as Int) {
                1 -> {
                    imageView.background =
                        ResourcesCompat.getDrawable(
                            imageView.context.resources,
                            R.drawable.short_video_like,
                            null
                        )
                }
                else -> {
                    imageView.background = ResourcesCompat.getDrawable(
                        imageView.context.resources,
                        R.drawable.short_video_no_like,
                        null
                    )
                }
            }
            // The bounce runs for 800 ms after every payload update, whichever drawable was set.
            AnimationUtil
                .with(Techniques.BounceAnimator)
                .duration(800)
                .playOn(imageView)
        }
    }
}
