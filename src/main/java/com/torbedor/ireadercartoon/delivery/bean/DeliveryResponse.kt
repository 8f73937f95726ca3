/*
 * Response whose nullable body carries a nullable DeliveryBean under extension.
 */
package com.torbedor.ireadercartoon.delivery.bean

import com.torbedor.shortplay.login.bean.BaseResponse

class DeliveryResponse : BaseResponse() {
    var body: Body? = null

    class Body {
        var extension: DeliveryBean? = null
    }
}
