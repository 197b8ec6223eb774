// Stand-in for EasyFloat (com.lzf.easyfloat, not served): set-up of the float's inflated view.
package com.lzf.easyfloat.interfaces

import android.view.View

fun interface OnInvokeView {
    fun invoke(view: View)
}
