/*
 * Shared card adapter for the grids. Subclasses give the item count and supply the image, name and
 * tap handling for each position, while this class inflates card_images and binds them. A null
 * name hides the caption.
 */
package fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.R;
import com.squareup.picasso.Picasso;

/**
 * The grid cards of the home and favourites screens: a GIF, an optional name, and a tap.
 */
abstract class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {

    abstract String getImage(int position);

    abstract String getName(int position);

    abstract void onClick(int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_images, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Picasso.with(holder.itemView.getContext()).load(getImage(position)).into(holder.image);
        String name = getName(position);
        holder.name.setText(name);
        // GONE rather than INVISIBLE, so the caption takes no space on unnamed cards such as those
        // in the favourites grid.
        holder.name.setVisibility(name == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it reflects moves made after binding;
                // it can be NO_POSITION while the item is being removed.
                CardAdapter.this.onClick(holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgGif);
            name = itemView.findViewById(R.id.txtName);
        }
    }
}
