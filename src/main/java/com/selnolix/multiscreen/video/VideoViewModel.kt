package com.selnolix.multiscreen.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The video detail page's view model (VideoDetailYXActivity makes it through the application factory). */
class VideoViewModel(application: Application) : AndroidViewModel(application)
