/*
 * Serializable holder of an item's price, author, category, file and URL fields.
 */
package com.torbedor.ireadercartoon.delivery.bean

import java.io.Serializable

class Data : Serializable {

    var Price = 0
    var cp = 0
    var AuthorName = ""
    var CategoryName = ""
    var DownloadType = ""
    var FileId = ""
    var FileName = ""
    var OrderUrl = ""
    var Url = ""
    /**
     * Stays null unless set; DownloadInfo is also Serializable.
     */
    var DownloadInfo: DownloadInfo? = null

}
