/*
 * Shows the application's selected photo paths as 300-pixel cropped thumbnails and reorders them
 * in place. The list held is the one the selection screen and the preview read, so swap's change
 * reaches their numbers and slideshow with no copying back. refresh redraws every row after the
 * list was changed elsewhere.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zaltaRio.createvideofromphoto.MyApplication;
import com.zaltaRio.createvideofromphoto.R;
import com.zaltaRio.createvideofromphoto.activity.ImageEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The selected photos of the swap screen, in the order the video will show them.
 */
public class ImageEditAdapter extends RecyclerView.Adapter<ImageEditAdapter.ImageHolder> {
    private final ImageEditActivity activity;
    private final ArrayList<String> images;

    public ImageEditAdapter(ImageEditActivity activity) {
        this.activity = activity;
        // the application's own list, so a swap here is the order the video uses
        images = MyApplication.getInstance().getSelectedImages();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.row_image_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Thumbnails are decoded at 300 by 300 and cropped, not at full size.
        Picasso.with(activity).load(new File(images.get(position))).resize(300, 300).centerCrop().into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void swap(int from, int to) {
        // Both positions must be in range, or Collections.swap throws IndexOutOfBoundsException;
        // swapping 1 and 2 in [a, b, c] gives [a, c, b].
        Collections.swap(images, from, to);
        notifyItemMoved(from, to);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        ImageHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        }
    }
}
