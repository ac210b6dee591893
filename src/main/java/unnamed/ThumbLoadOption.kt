/*
 * Describes the size, format and quality of a thumbnail, built from an untyped map.
 */
package unnamed

import android.graphics.Bitmap

data class ThumbLoadOption(val width:Int,val height:Int,val format:Bitmap.CompressFormat,val quality:Int) {
    companion object{
        /**
         * Every key must map to an Int, and a missing or non-Int value makes its cast throw.
         */
        fun fromMap(map:Map<*,*>):ThumbLoadOption{
            val width=map["width"] as Int
            val height=map["height"] as Int
            val formatInt=map["format"] as Int
            val quality=map["quality"] as Int
            // 0 selects JPEG, and any other number, such as 1 or 5, selects PNG.
            val format=if (formatInt==0) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
            return ThumbLoadOption(width=width,height=height,format=format,quality=quality)
        }
    }
}
