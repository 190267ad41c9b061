package com.hihonor.hm.remoteconfig.entity

/**
 * json返回原始内容
 * @property httpCode Http状态码，非异常时有效，无异常时值为0
 * @property serviceCode 服务端状态码，非异常时有效，异常时值为-1
 * @property message 服务端返回的异常信息
 */
internal data class FailureInfo(var httpCode: Int, val serviceCode: Int, val message: String, val exception: Exception?)
