package com.selnolix.multiscreen.video

/** The adapter VideoDetailYXActivity keeps for its page (made on first use with the activity; the page's lists set their own). */
class RecycleViewAdapter(val activity: VideoDetailYXActivity)
