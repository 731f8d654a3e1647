/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that does nothing until
 * executed or enqueued. Every method sends the same two fixed headers, and max-age=0 asks caches
 * to revalidate rather than serve a stored reply. Several paths already carry a fixed query
 * string, and Retrofit appends the @Query parameters after it. For example, getPosts(2, 10) adds
 * page=2&count=10 to that string.
 */
package app.network;

import app.model.PackageInfo;
import app.model.result.CategoryList;
import app.model.result.CategoryPage;
import app.model.result.FavoriteVideoItem;
import app.model.result.VideoCategoryItem;
import app.model.result.VideoListPage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ApiService {

    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_posts/?api_key=YOUR_API_KEY")
    Call<VideoListPage> getPosts(@Query("page") int page, @Query("count") int count);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_category_posts/?api_key=YOUR_API_KEY")
    Call<CategoryPage> getCategoryPosts(@Query("id") int id, @Query("page") int page, @Query("count") int count);

    /**
     * This path has no fixed query string; the device id is sent as user_unique_id.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_user_token")
    Call<VideoCategoryItem> getUserToken(@Query("user_unique_id") String deviceId);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_search_results/?api_key=YOUR_API_KEY")
    Call<VideoListPage> searchPosts(@Query("search") String query, @Query("count") int count);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_category_index/?api_key=YOUR_API_KEY")
    Call<CategoryList> getCategoryIndex();

    /**
     * The id is a String here, unlike the int id of getCategoryPosts.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_post_detail")
    Call<FavoriteVideoItem> getPostDetail(@Query("id") String postId);

    /**
     * Both this call and getPackageName map their reply onto PackageInfo.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_privacy_policy/?api_key=YOUR_API_KEY")
    Call<PackageInfo> getPrivacyPolicy();

    @Headers({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @GET("api/get_package_name")
    Call<PackageInfo> getPackageName();

}
