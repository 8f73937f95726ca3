package com.torbedor.base.router.ttsbean

/**
 * 阅读器显示当前阅读位置的高亮文字范围
 */
data class ReadMarkBean (
    val startPos: String?,
    val endPos: String?,
    val byStart: Boolean,
)
