/*
 * A RecyclerView holder whose row view is the ImageView itself. It also defines a listener for the
 * delete, pick and detail actions on a photo row, each of which is handed the holder.
 */
package photos;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that is a single photo.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {

    private final ImageView photo;

    public PhotoViewHolder(ImageView photo) {
        super(photo);
        this.photo = photo;
    }

    public ImageView getPhoto() {
        return photo;
    }

    public interface OnPhotoClickListener {
        void onClickDeletePhoto(PhotoViewHolder photo);

        void onClickPickPhoto(PhotoViewHolder photo);

        void onClickDetailPhoto(PhotoViewHolder photo);
    }
}
