/*
 * Holds a shared web page's fields as strings that start empty; Gson maps each field to its JSON
 * key, for example pagetype to page_type.
 */
package kr.co.telbera.openrider.common.share

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShareWebData {
    @SerializedName("url")
    var url = ""

    @SerializedName("type")
    @Expose
    var type = ""

    @SerializedName("title")
    @Expose
    var title =""

    @SerializedName("description")
    @Expose
    var description = ""

    @SerializedName("page_type")
    @Expose
    var pagetype = ""

    @SerializedName("image")
    @Expose
    var image = ""

}
