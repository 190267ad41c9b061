package com.hihonor.hm.remoteconfig.entity

/**
 * 配置请求的响应内容
 * @property statusCode Response状态码
 * @property statusMessage Response状态描述
 * @property configItems 配置（key-value）数据
 * @property configVersion 配置版本
 */
class ConfigResponseBody(
    val statusCode: Int,
    val statusMessage: String,
    val configItems: List<ConfigItem>,
    val configVersion: Int
)
