/*
 * Shows one category's images in a RecyclerView, with Picasso loading each URL into the holder's
 * ImageView. A tap sends the whole list, the tapped position and the category id to ImageGallery
 * in the intent, so the gallery can page through the same items.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.ImageGallery;
import com.cynofen.R;
import com.cynofen.model.BeanImages;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of one category's images. A tap opens ImageGallery at that image.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    /**
     * The last page loaded into the list, set by ImagesActivity.
     */
    public static int page = 1;

    private final Context context;
    /**
     * Layout resource inflated for each item; it must contain an imgGif view.
     */
    private final int layout;
    private final ArrayList images;
    private final String catId;

    public ImageAdapter(Context context, int layout, ArrayList images, String catId) {
        this.context = context;
        this.layout = layout;
        this.images = images;
        this.catId = catId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Picasso.with(context).load(((BeanImages.Detail) images.get(position)).getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageGallery.class);
                // Sent as a Serializable extra: the list is an ArrayList and BeanImages.Detail
                // implements Serializable.
                intent.putExtra("list", images);
                // Read at tap time rather than captured at bind time, so the index stays right if
                // items moved after binding.
                intent.putExtra("current_pos", holder.getAdapterPosition());
                intent.putExtra("cat_id", catId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does no view search.
         */
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgGif);
        }
    }
}
