/*
 * Declares three form-encoded POST calls against the Retrofit base URL. Each one sends a key_hash
 * field plus its own parameters, and Gson turns the response body into the matching Bean type.
 */
package app.core;

import com.cynofen.model.BeanCategory;
import com.cynofen.model.BeanImages;
import com.cynofen.model.BeanSplash;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The paths are relative, so Retrofit resolves them under the base URL's folder, which is why
     * that URL ends in '/'.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<BeanSplash> getSplash(
            @Field("key_hash") String key_hash,
            @Field("token") String token,
            @Field("type") String type,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("images.php")
    Call<BeanImages> getImages(
            @Field("key_hash") String key_hash,
            @Field("cat_id") String cat_id,
            @Field("page") String page
    );

    @FormUrlEncoded
    @POST("category.php")
    Call<BeanCategory> getCategories(
            @Field("key_hash") String key_hash,
            @Field("page") String page,
            @Field("keyword") String keyword
    );


}
