// Stand-in for EasyFloat (com.lzf.easyfloat, not served): where a dragged float settles.
package com.lzf.easyfloat.enums

enum class SidePattern { DEFAULT, LEFT, RIGHT, TOP, BOTTOM, LEFT_RIGHT, TOP_BOTTOM, RESULT_LEFT, RESULT_RIGHT, RESULT_HORIZONTAL }
