/*
 * Builds each dialog from the given texts and an answer interface, then shows it at once. Every
 * entry point first returns when the context is null. The two server notices build on
 * showDialogAnswerOne: showDialogNoticeServer fills in the network-error title and the OK text,
 * and showDialogNoticeServerOneBtn builds the body. showDialogMapType builds its dialog by hand
 * from two bindings, with the offline section attached inside the first.
 */
package kr.co.telbera.openrider.common.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.dialog.DialogAnswerOne
import kr.co.telbera.openrider.common.dialog.DialogAnswerTwo
import kr.co.telbera.openrider.common.dialog.DialogAnswerTwoCheckbox
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwoCheckbox
import kr.co.telbera.openrider.databinding.DialogMapTypeBinding
import kr.co.telbera.openrider.databinding.DialogOfflineMapTypeBinding
import kr.co.telbera.openrider.service.history.dialog.DialogHistorySave
import kr.co.telbera.openrider.service.history.interfaces.InterfaceDialogHistorySave
import kr.co.telbera.openrider.service.speedometer.interfaces.InterfaceDialogMapType

/**
 * Shows the app's common dialogs. A null context (a fragment already detached) shows nothing.
 */
object DialogUtil {

    /** One button; without an interface the button only closes the dialog. */
    @JvmStatic
    @JvmOverloads
    fun showDialogAnswerOne(context: Context?, strTitle: String?, strContent: String?, strButton: String?,
                            interfaceDialogAnswerOne: InterfaceDialogAnswerOne? = null) {
        context ?: return
        // An empty lambda stands in for a missing interface, so DialogAnswerOne always gets a
        // non-null listener.
        DialogAnswerOne(context, strTitle, strContent, strButton, interfaceDialogAnswerOne ?: InterfaceDialogAnswerOne { }).show()
    }

    @JvmStatic
    fun showDialogAnswerTwo(context: Context?, strTitle: String?, strContent: String?, strButtonOne: String?, strButtonTwo: String?,
                            interfaceDialogAnswerTwo: InterfaceDialogAnswerTwo) {
        context ?: return
        DialogAnswerTwo(context, strTitle, strContent, strButtonOne, strButtonTwo, interfaceDialogAnswerTwo).show()
    }

    @JvmStatic
    fun showDialogAnswerTwoCheckbox(context: Context?, strTitle: String?, strContent: String?, strCheckBox: String?,
                                    strButtonOne: String?, strButtonTwo: String?,
                                    interfaceDialogAnswerTwoCheckbox: InterfaceDialogAnswerTwoCheckbox) {
        context ?: return
        DialogAnswerTwoCheckbox(context, strTitle, strContent, strCheckBox, strButtonOne, strButtonTwo, interfaceDialogAnswerTwoCheckbox).show()
    }

    /** A notice with an OK button that only closes it. */
    @JvmStatic
    fun showDialogConfirm(context: Context?, strTitle: String?, strContent: String?) {
        context ?: return
        // Passes no interface, so the default argument and the empty listener above apply.
        showDialogAnswerOne(context, strTitle, strContent, context.getString(R.string.dialog_notice_ok))
    }

    /**
     * A failed server answer (OpenriderConstants.ResultCode): the server's message when it sent one, else the network
     * error text, followed by the result code.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialogNoticeServer(context: Context?, strResultCode: String, strMessage: String? = null) {
        context ?: return
        // The caller's message goes on unchanged; the one-button variant chooses between it and
        // the fallback text.
        showDialogNoticeServerOneBtn(context, strResultCode, strMessage, context.getString(R.string.NETWORK_ERROR),
            context.getString(R.string.dialog_notice_ok), null)
    }

    @JvmStatic
    fun showDialogNoticeServerOneBtn(context: Context?, strResultCode: String, strMessage: String?, strTitle: String?,
                                     strButton: String?, interfaceDialogAnswerOne: InterfaceDialogAnswerOne?) {
        context ?: return
        // isNullOrEmpty treats null and "" alike. For example, result code "E01" with message ""
        // shows the network-error content followed by " (E01)".
        val strContent = if (strMessage.isNullOrEmpty()) context.getString(R.string.NETWORK_ERROR_CONTENT) else strMessage
        // The result code is appended in parentheses even when the server sent its own message.
        showDialogAnswerOne(context, strTitle, "$strContent ($strResultCode)", strButton, interfaceDialogAnswerOne)
    }

    @JvmStatic
    fun showDialogHistorySave(context: Context?, mapData: Map<String, String>?, interfaceDialogHistorySave: InterfaceDialogHistorySave) {
        context ?: return
        // mapData goes to DialogHistorySave unchecked, null included.
        DialogHistorySave(context, mapData, interfaceDialogHistorySave).show()
    }

    /**
     * Map choice: Google normal ("G","G"), satellite ("G","S"), terrain ("G","T") or OpenStreetMap ("O","G"), as map
     * type and tile type (OrMapView.setMapType / changeTileType); below them the offline section
     * (dialog_offline_map_type): OSM bicycle ("O_C") or street ("O_G"), whose pick opens the offline map list.
     */
    @JvmStatic
    fun showDialogMapType(context: Context?, interfaceDialogMapType: InterfaceDialogMapType) {
        context ?: return
        // A plain Dialog with OpenriderDialogStyle, not one of the DialogAnswer classes.
        val dialog = Dialog(context, R.style.OpenriderDialogStyle)
        val binding = DialogMapTypeBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        // Local factory: each listener dismisses the dialog before it reports the pair, so the
        // callback runs with the dialog already closed.
        fun select(strMapType: String, strTileType: String) = View.OnClickListener {
            dialog.dismiss()
            interfaceDialogMapType.onClick(strMapType, strTileType)
        }
        binding.dialogMapTypeRlayoutBtGoogleGeneral.setOnClickListener(select("G", "G"))
        binding.dialogMapTypeRlayoutBtGoogleSatellite.setOnClickListener(select("G", "S"))
        binding.dialogMapTypeRlayoutBtGoogleTerrain.setOnClickListener(select("G", "T"))
        binding.dialogMapTypeRlayoutBtOsmStreet.setOnClickListener(select("O", "G"))
        // Closing reports nothing to the interface.
        binding.dialogMapTypeRlayoutClose.setOnClickListener { dialog.dismiss() }
        // attachToRoot true adds the offline section to the main layout's root, so both sections
        // share the one dialog.
        val offline = DialogOfflineMapTypeBinding.inflate(LayoutInflater.from(context), binding.root, true)
        // Both offline picks send the tile type OFF, which none of the online choices above uses.
        offline.dialogOfflineMapTypeRlayoutBtOsmBicycle.setOnClickListener(select("O_C", "OFF"))
        offline.dialogOfflineMapTypeRlayoutBtOsmStreet.setOnClickListener(select("O_G", "OFF"))
        offline.dialogOfflineMapTypeBtButtonClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
