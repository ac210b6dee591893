/*
 * Removes every space from text typed or pasted into a field; returning null leaves the input
 * unchanged when it holds no space.
 */
package com.selnolix.konkaim.ui.contacts

import android.text.InputFilter
import android.text.Spanned

class InputFilterSpace : InputFilter{
    //对空格进行过滤
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if(source!!.isEmpty()){
            return null
        }
        val text = source.subSequence(start, end).toString()
        if(!text.contains(" ")){
            return null
        }
        return text.replace(" ", "")
    }

}
