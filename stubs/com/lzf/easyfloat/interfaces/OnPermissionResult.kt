// Stand-in for EasyFloat (com.lzf.easyfloat, not served): overlay permission answer.
package com.lzf.easyfloat.interfaces

interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}
