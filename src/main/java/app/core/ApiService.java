package app.core;

import com.cynofen.model.BeanCategory;
import com.cynofen.model.BeanImages;
import com.cynofen.model.BeanSplash;

import p7.b_2;
import r7.c_2;
import r7.e_2;
import r7.o_2;

/**
 * Every call sends key_hash. Page and id are passed as strings, so callers convert numbers before
 * calling. Each path is relative to baseUrl.
 */
public interface ApiService {

    @e_2
    @o_2("index.php")
    b_2<BeanSplash> getSplash(
            @c_2("key_hash") String key_hash,
            @c_2("token") String token,
            @c_2("type") String type,
            @c_2("id") String id
    );

    @e_2
    @o_2("images.php")
    b_2<BeanImages> getImages(
            @c_2("key_hash") String key_hash,
            @c_2("cat_id") String cat_id,
            @c_2("page") String page
    );

    @e_2
    @o_2("category.php")
    b_2<BeanCategory> getCategories(
            @c_2("key_hash") String key_hash,
            @c_2("page") String page,
            @c_2("keyword") String keyword
    );


}
