/*
 * Builds one ViewPager page per item: it inflates the page layout, has Picasso load the item's
 * image URL, and binds a toggle to the favourites kept by DataManager. getImage is the one hook a
 * subclass overrides to read the URL from another item type, and every other method works on
 * positions only. Pages are added to the container when created and removed when destroyed, and
 * the page view itself is the key object that ViewPager matches back to its page.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cynofen.R;
import com.cynofen.model.BeanImages;
import com.squareup.picasso.Picasso;

import data.DataManager;

import java.util.ArrayList;

/**
 * One page a GIF, with a toggle that adds it to the favourites or removes it.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    protected final ArrayList items;

    public ImagePagerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    protected String getImage(int position) {
        // Items must be BeanImages.Detail here; subclasses holding other types override this
        // method.
        return ((BeanImages.Detail) items.get(position)).getImage();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final String image = getImage(position);
        View page = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        Picasso.with(context).load(image).into((ImageView) page.findViewById(R.id.imgGallery));
        ToggleButton favourite = page.findViewById(R.id.btnFavourite);
        // The state is set before the listener is attached, so restoring it does not write to the
        // store.
        favourite.setChecked(DataManager.getInstance(context).isFavourite(image));
        favourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    DataManager.getInstance(context).addFavourite(image);
                } else {
                    DataManager.getInstance(context).removeFavourite(image);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
