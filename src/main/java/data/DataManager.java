/*
 * Holds one Realm and the favourites stored in it, shared through a static instance that
 * getInstance(Context) builds on first use. Adding checks for an existing row first, so this class
 * stores one URL at most once. Removing deletes every row with that URL.
 */
package data;

import android.content.Context;

import com.cynofen.model.BeanFav;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Holds the app's Realm and the favourites kept in it.
 */
public class DataManager {
    private static DataManager instance;
    private final Realm realm;

    private DataManager() {
        // Realm must be initialised before the first instance is built.
        realm = Realm.getDefaultInstance();
    }

    public static DataManager init(Context context) {
        instance = new DataManager();
        return instance;
    }

    public static DataManager getInstance() {
        // Returns null until init or getInstance(Context) has run.
        return instance;
    }

    public static DataManager getInstance(Context context) {
        return instance != null ? instance : init(context);
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Live: reads through to what is stored.
     */
    public RealmResults<BeanFav> getFavourites() {
        return realm.where(BeanFav.class).findAll();
    }

    public boolean isFavourite(String image) {
        return realm.where(BeanFav.class).equalTo("image", image).findAll().size() > 0;
    }

    public void addFavourite(String image) {
        if (isFavourite(image)) {
            return;
        }
        BeanFav fav = new BeanFav();
        fav.setImage(image);
        // Any change to the store has to happen inside a write transaction.
        realm.beginTransaction();
        realm.copyToRealm(fav);
        realm.commitTransaction();
    }

    public void removeFavourite(String image) {
        realm.beginTransaction();
        realm.where(BeanFav.class).equalTo("image", image).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }
}
