/*
 * Serializable download record with version, type, file id, name, size and two download URLs.
 */
package com.torbedor.ireadercartoon.delivery.bean

import java.io.Serializable

class DownloadInfo : Serializable {
    var Version = 0
    var cp = 0
    var Type = ""
    var FileId = ""
    var FileName = ""
    var FileSize = ""
    var DownloadUrl = ""
    var Ebk3DownloadUrl = ""

}
