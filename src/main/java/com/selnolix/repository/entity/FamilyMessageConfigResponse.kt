package com.selnolix.repository.entity

/**
 * 查询上传配置
 */
data class FamilyMessageConfigResponse(
    // 後臺返回碼
    val code: Int,
    // 业务数据
    val data: Data,
    // 描述
    val msg: String
) {
    /**
     * The upload switch arrives as an Int flag rather than a Boolean.
     */
    data class Data(
        // 是否开启上传
        val isUpload: Int
    )
}
