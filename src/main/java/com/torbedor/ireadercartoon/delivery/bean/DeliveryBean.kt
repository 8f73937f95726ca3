/*
 * Serializable bean whose string, int and flag fields default to empty, zero or false.
 */
package com.torbedor.ireadercartoon.delivery.bean

import java.io.Serializable

class DeliveryBean : Serializable {
    var source = ""
    var goTab = ""
    var detail: Detail? = null
    var platform = ""
    var category = 0
    var resourceId = ""
    var channel_id = ""
    var isPopOrder = false
}
