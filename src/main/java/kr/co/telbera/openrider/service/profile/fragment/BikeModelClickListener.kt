/*
 * Lets the user edit the bike model. A click opens a model input dialog filled with the fragment's
 * current model. The dialog listener reaches that same fragment through the click listener that
 * created it, and on confirm it stores the new text and redraws the model row.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.Context
import android.view.View
import kr.co.telbera.openrider.service.profile.dialog.DialogMyBikeModel
import kr.co.telbera.openrider.service.profile.interfaces.InterfaceDialogMyBikeModelInput

internal class BikeModelClickListener(val fragment: MyBikeFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
        try {
            DialogMyBikeModel(
                fragment.activity as Context,
                fragment.strBikeModel,
                BikeModelDialogListener(this)
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

internal class BikeModelDialogListener(private val parent: BikeModelClickListener) : InterfaceDialogMyBikeModelInput {
    override fun onClickTwo(strBikeModel: String) {
        parent.fragment.setBikeModel(strBikeModel)
        parent.fragment.setLayoutBikeModel(strBikeModel)
    }

    /**
     * Picking the dialog's other button leaves the fragment's model as it was.
     */
    override fun onClickOne() {
    }
}
