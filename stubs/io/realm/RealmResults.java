// Stand-in for Realm's live results (Realm itself can't load here: it is native code): every read
// goes through to the objects the Realm holds now.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final ArrayList<RealmObject> objects;
    private final RealmQuery<E> query;

    RealmResults(Realm realm, ArrayList<RealmObject> objects, RealmQuery<E> query) {
        this.realm = realm;
        this.objects = objects;
        this.query = query;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<E> matching() {
        ArrayList<E> result = new ArrayList<>();
        for (RealmObject object : objects) {
            if (query.matches(object)) {
                result.add((E) object);
            }
        }
        return result;
    }

    @Override
    public E get(int location) {
        return matching().get(location);
    }

    @Override
    public int size() {
        return matching().size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        return objects.removeAll(matching());
    }
}
