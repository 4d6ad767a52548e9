/*
 * Runs the group edit request off the main thread behind a progress dialog. When the server's
 * reply has result true, it reloads the group through JobSelectGroup. Any other reply, or a
 * missing result field, ends the job with nothing further shown.
 */
package kr.co.telbera.openrider.service.group.activity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.utils.OpenriderUtil

import org.json.JSONObject

/**
 * This class are for execute GroupModify job
 * @param activity
 */
internal class ModifyGroupJob(private val activity: GroupCreateActivity) {
    suspend fun run() {
        var dialogProgress : DialogProgress? = null

        try {
            dialogProgress = DialogProgress(activity)
            dialogProgress.show()
        } catch(e: Exception) {
            e.printStackTrace()
        }

        val jParam = JSONObject()
        val jTmpData = Ref.ObjectRef<JSONObject>()
        // Starts as an empty object, so the result check reads something non-null even when the
        // work fails before storing a reply.
        jTmpData.element = JSONObject()

        withContext(Dispatchers.Default) {
            ModifyGroupWork(activity, jParam, jTmpData).run()
        }

        try {
            if (dialogProgress != null && dialogProgress.isShowing) {
                dialogProgress.dismiss()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        try{
            if(OpenriderUtil.isHasJSONData(jTmpData.element, "result")) {
                if (jTmpData.element.getBoolean("result")) {
                    activity.JobSelectGroup().start()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
