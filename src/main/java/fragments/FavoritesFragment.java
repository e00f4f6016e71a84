/*
 * Shows every stored favourite in a grid, backed by the live RealmResults from DataManager. The
 * anonymous CardAdapter reads through those results each time it binds and gives no name, so
 * captions are hidden. A tap sends only the position to FavouriteGallery, not the list.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.FavouriteGallery;
import com.cynofen.R;
import com.cynofen.model.BeanFav;

import data.DataManager;
import io.realm.RealmResults;

/**
 * Grid of the stored favourites. A tap opens FavouriteGallery at that favourite.
 */
public class FavoritesFragment extends Fragment {
    /**
     * Set in onCreateView; the adapter dereferences it, so the adapter must not bind before then.
     */
    private RealmResults<BeanFav> favourites;

    private final CardAdapter adapter = new CardAdapter() {
        @Override
        String getImage(int position) {
            return favourites.get(position).getImage();
        }

        @Override
        String getName(int position) {
            return null;
        }

        @Override
        void onClick(int position) {
            Intent intent = new Intent(getActivity(), FavouriteGallery.class);
            intent.putExtra("current_pos", position);
            startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return favourites.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before the adapter is attached below, so getItemCount never sees null.
        favourites = DataManager.getInstance(getActivity()).getFavourites();
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        // The column count comes from an integer resource, so it can differ per configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.columns)));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The results read through to the store, so favourites removed in the gallery leave the grid.
        adapter.notifyDataSetChanged();
    }
}
