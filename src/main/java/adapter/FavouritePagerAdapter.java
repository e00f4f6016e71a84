/*
 * Pages through the stored favourites with ImagePagerAdapter's page and toggle; only the way a
 * position's image URL is read differs.
 */
package adapter;

import android.content.Context;

import com.cynofen.model.BeanFav;

import java.util.ArrayList;

/**
 * The favourites' pages: as ImagePagerAdapter, over BeanFav items.
 */
public class FavouritePagerAdapter extends ImagePagerAdapter {

    public FavouritePagerAdapter(Context context, ArrayList favourites) {
        super(context, favourites);
    }

    @Override
    protected String getImage(int position) {
        // Items here must be BeanFav, or this cast fails.
        return ((BeanFav) items.get(position)).getImage();
    }
}
