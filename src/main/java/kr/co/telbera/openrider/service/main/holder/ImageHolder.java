/*
 * View holder for a list item whose root view is itself an ImageView, exposed directly for
 * binding.
 */
package kr.co.telbera.openrider.service.main.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
